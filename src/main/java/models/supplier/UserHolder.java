/*
 * Static cache of the current UserInfo, loaded from SupplierDao on the first getUser call;
 * clearUser makes the next call reload.
 */
package models.supplier;

import models.supplier.db.SupplierDao;

public class UserHolder {
	private static UserInfo user;

	public static UserInfo getUser() {
		if (user == null) {
			user = SupplierDao.getInstance().loadUserInfo();
		}
		
		return user;
	}

	public static void setUser(UserInfo myUser) {
		user = myUser;
	}
	
	public static void clearUser() {
		user = null;
	}
}
