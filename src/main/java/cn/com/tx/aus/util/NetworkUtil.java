/*
 * Reports whether the active connection is none, Wi-Fi or mobile.
 */
package cn.com.tx.aus.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	public enum NetState {
		NONE, WIFI, MOBILE
	}

	public static NetState CheckNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network and a network that is not yet connected both count as NONE.
		if (info == null || !info.isConnected())
			return NetState.NONE;
		// Any connected type other than Wi-Fi is reported as MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetState.WIFI : NetState.MOBILE;
	}
}
