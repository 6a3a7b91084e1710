/*
 * isConnected asks for the active network again on every call, so the answer is never cached here;
 * a caller that wants a fresh answer calls it again or builds a new checker.
 */
package com.elritor.business_directory;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, from the ConnectivityManager of the context
 * it is given.
 */
class NetworkChecker {

	private final Context context;

	NetworkChecker(Context context) {
		this.context = context;
	}

	boolean isConnected() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline; so does a network that exists but
		// is not connected.
		return info != null && info.isConnected();
	}
}
