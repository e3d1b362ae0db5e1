/*
 * Handles system broadcasts on behalf of a Main instance. On a connectivity change it reads the
 * active and Wi-Fi network info and passes 1 or 0 to Main.onNetworkState. On a package install it
 * reads the package name from the intent data.
 */
package com.garsalin.revolt2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

public class RevoltReceiver extends BroadcastReceiver {

	private final static String TAG = "RevoltReceiver";
	private Main m_main;

	public RevoltReceiver() {}

	public RevoltReceiver(Main p_main) {
		m_main = p_main;
	}

	@Override
	public void onReceive(Context p_context, Intent p_intent) {

		final String mAction = p_intent.getAction();

		Log.d(TAG, "onReceive() action=" + mAction);

		// The action is compared by calling equals on it, so the intent must carry a non-null
		// action.
		if (mAction.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			try {

				ConnectivityManager mConnectMgr = (ConnectivityManager)p_context.getSystemService(Context.CONNECTIVITY_SERVICE);
				// Returns null when no network is active, which yields state 0 below.
				NetworkInfo active = mConnectMgr.getActiveNetworkInfo();
				NetworkInfo wifi = mConnectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				int mOnNetworkState = 0;
				// The state is only reported when there is Wi-Fi info; otherwise nothing is sent.
				if (wifi != null) {
					// wifi is non-null here, so the state is 1 exactly when an active network
					// exists, else 0.
					mOnNetworkState = (active != null) && (wifi != null) ? 1 : 0;
					m_main.onNetworkState(mOnNetworkState);
					Log.d(TAG, "m_main.onNetworkState=" + mOnNetworkState);
				}
			} catch (Exception e) {
				// Any exception here is reported through RvUtil.ToastL with a message built from
				// this class's tag, and is not rethrown.
				RvUtil.ToastL(m_main, "Network_" + TAG);
			}
			return;
		} else if (mAction.equals(Intent.ACTION_PACKAGE_REMOVED)) {
		} else if (mAction.equals(Intent.ACTION_PACKAGE_ADDED)) {
			Log.d(TAG, "201 action.equals(intent.ACTION_PACKAGE_ADDED) : AGENT INSTALL COMPLATE");

			Uri dataUri = p_intent.getData();
			// Package broadcasts carry a package: URI, so the scheme-specific part is the package
			// name.
			String pkgName = dataUri.getSchemeSpecificPart();

			return;
		}
	}

}
