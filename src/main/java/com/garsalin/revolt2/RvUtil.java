/*
 * Shows the given text as a long toast in the given context.
 */
package com.garsalin.revolt2;

import android.content.Context;
import android.widget.Toast;

public final class RvUtil {

	public static void ToastL(Context p_context, String p_text) {
		Toast.makeText(p_context, p_text, Toast.LENGTH_LONG).show();
	}

}
