package com.facebook;

import android.util.Log;

/** The project's debug log. */
public class jM {

	public static void jLOG(String tag, String message) {
		// Debug level, shown in logcat under the given tag.
		Log.d(tag, message);
	}

}
