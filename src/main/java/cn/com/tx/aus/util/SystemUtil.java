/*
 * Checks whether a fixed package name is installed: getPackageInfo throws NameNotFoundException
 * when it is absent, which gives false.
 */
package cn.com.tx.aus.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtil {
	public static boolean hasInstallWechat(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
