/*
 * Stores local data in an SQLite file through xUtils: breeds cached per user, chat messages, one
 * login and one user profile. All instances share one static DbManager, and getInstance returns a
 * single shared object. Each method catches DbException, prints it and returns an empty list, 0 or
 * null instead of throwing. Login fields go through DesUtil.encrypt when saved and DesUtil.decrypt
 * when loaded, so saveLogin and loadAccount work as a pair.
 */
package models.supplier.db;

import java.util.ArrayList;
import java.util.List;

import models.supplier.ChatMessage;
import models.supplier.DesUtil;
import models.supplier.LoginInfo;
import models.supplier.BreedCache;
import models.supplier.UserInfo;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SupplierDao {

	private static SupplierDao instance;
	/**
	 * Shared by every instance, including ones built with the public constructor; only a
	 * constructor call that finds it null opens the database.
	 */
	private static DbManager db;
	private final int pageSize = 10;

	public SupplierDao() {
		if (db == null) {
			try {
				db = x.getDb(createDaoConfig());
			} catch (DbException e) {
				// A failure to open is rethrown unchecked, so construction fails rather than
				// leaving db null for later calls.
				throw new IllegalStateException(e);
			}
		}
	}

	public static SupplierDao getInstance() {
		synchronized (SupplierDao.class) {
			if (instance == null) {
				instance = new SupplierDao();
			}
		}
		return instance;
	}

	/**
	 * Linear scan that calls equals on each stored code, so codes already in the list must not be
	 * null; replaceBreeds uses it to keep only the first entry per code.
	 */
	private boolean containsBreedCode(List<BreedCache> list, String breedCode) {

		for (BreedCache breedCache : list) {
			if (breedCache.getBreedCode().equals(breedCode)) {
				return true;
			}
		}

		return false;
	}

	private DbManager.DaoConfig createDaoConfig() {
		return new DbManager.DaoConfig()
				.setDbName("hp_supplier.db").setDbVersion(1)
				.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
					@Override
					public void onUpgrade(
							DbManager db,
							int oldVersion,
							int newVersion) {
					}
				});
	}

	/********************************************* breed **********************************************/

	public List<BreedCache> loadBreeds(String user) {
		// Always returns a fresh, non-null list: the rows whose col_userid equals user, or an
		// empty list when none match or the query fails.
		List<BreedCache> list = new ArrayList<>();

		try {

			List<BreedCache> breeds = db.selector(BreedCache.class)
										.where("col_userid", "=", user)
										.findAll();

			if (breeds != null) {
				list.addAll(breeds);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

		return list;
	}

	public void deleteMessages(List<ChatMessage> messages) {


		try {

			if (messages != null && messages.size() > 0) {
				db.delete(messages);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void replaceBreeds(List<BreedCache> list, String user) {

		// A null list skips everything, leaving the user's stored rows as they were.
		if (list != null) {

			try {

				// Old rows for this user are deleted before the new ones are saved; if save then
				// fails, the user is left with no cached breeds and the error is only printed.
				db.delete(BreedCache.class, WhereBuilder.b("col_userid", "=", user));

				List<BreedCache> breeds = new ArrayList<>();

				// Every entry is stamped with user, but only the first of each breed code is kept:
				// codes A, B, A save two rows, the first A and B.
				for (BreedCache cache : list) {
					cache.setUserId(user);
					if (!containsBreedCode(breeds, cache.getBreedCode())) {
						breeds.add(cache);
					}
				}

				db.save(breeds);

			} catch (DbException e) {
				e.printStackTrace();
			}
		}

	}

	/********************************************* chat message **********************************************/

	public void saveMessage(ChatMessage message) {
		if (message != null) {
			try {
				db.saveOrUpdate(message);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/********************************************* login info **********************************************/
	public void saveLogin(LoginInfo loginInfo) {

		try {

			// Deleting every LoginInfo row first keeps at most one stored login; passing null just
			// clears it.
			db.delete(LoginInfo.class);

			if (loginInfo != null) {

				// Encrypts the caller's object in place, so after this call its username and
				// password hold the encrypted values.
				loginInfo.setUsername(DesUtil.encrypt(loginInfo.getUsername()));
				loginInfo.setPassword(DesUtil.encrypt(loginInfo.getPassword()));

				db.save(loginInfo);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/********************************************* user info **********************************************/
	public void saveUserInfo(UserInfo userInfo) {

		try {

			db.delete(UserInfo.class);

			if (userInfo != null) {
				db.save(userInfo);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List<ChatMessage> loadMessages() {

		List<ChatMessage> list = new ArrayList<>();

		try {
			List<ChatMessage> messages = db.selector(ChatMessage.class)
										   .orderBy("db_id", true)
										   .findAll();
			if (messages != null) {
				list.addAll(messages);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

		return list;
	}

	public int countUnread() {

		try {
			// Counts the rows whose col_is_read is 0 by loading them all and taking the size; a
			// failure or a null result gives 0.
			List<ChatMessage> messages = db.selector(ChatMessage.class)
										   .where("col_is_read", "=", 0)
										   .findAll();

			if (messages != null) {
				return messages.size();
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

		return 0;
	}

	public UserInfo loadUserInfo() {

		try {
			return db.selector(UserInfo.class).findFirst();

		} catch (DbException e) {
			e.printStackTrace();
		}

		return null;
	}

	public void deleteUserInfo() {
		try {
			db.delete(UserInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void deleteAccount() {
		try {
			db.delete(LoginInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public LoginInfo loadAccount() {

		try {
			// Decrypts the loaded entity in place; the result is null when no login is stored or
			// the query fails.
			LoginInfo loginInfo = db.selector(LoginInfo.class).findFirst();

			if (loginInfo != null) {
				loginInfo.setUsername(DesUtil.decrypt(loginInfo.getUsername()));
				loginInfo.setPassword(DesUtil.decrypt(loginInfo.getPassword()));
			}

			return loginInfo;

		} catch (DbException e) {
			e.printStackTrace();
		}

		return null;
	}

}
