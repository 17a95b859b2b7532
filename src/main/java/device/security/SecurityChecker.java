package device.security;

import android.content.Context;

import java.io.FileDescriptor;

import javax.crypto.Cipher;

import ui.permission.PermissionItem;

/**
 * 用户资源使用校验
 */
public class SecurityChecker {
	
	/**
	 * 判断是否存在Taint跟踪方法
	 */
	public static boolean isTaintPresent() {
		boolean isTaintTrackingPresent = false;

		try {
			// Only ClassNotFoundException counts as absence. Other class-load errors propagate to
			// the caller.
			Class.forName("dalvik.system.Taint");
			isTaintTrackingPresent = true;
		} catch (ClassNotFoundException e) {
			isTaintTrackingPresent = false;
		}

		return isTaintTrackingPresent;
	}
	
	/**
	 * 判断是否具有该权限
	 */
	public static boolean checkPermission(Context mContext,String permName) {
		return PermissionItem.isPermissionGranted(mContext, permName);
	}
	
	/**
	 * 判断是否有被篡改过文件
	 */
	public static boolean isFrameworkTampered() {
	    boolean isTampered = false;
	 
	    // 标准类中出现了本不存在的字段，视为被篡改
	    try {
	        // Both probes always run, so the result is true if either public field exists.
	        FileDescriptor.class.getField("name");
	        isTampered = true; 
	    } catch (NoSuchFieldException ignored) { }
	 
	    try {
	        Cipher.class.getField("key");
	        isTampered = true;
	    } catch (NoSuchFieldException ignored) { }
	 
	    return isTampered;
	}

}
