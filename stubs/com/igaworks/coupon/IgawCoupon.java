/*
 * Stand-in for the IGAWorks coupon SDK; ad services are not rebuilt. It knows only the coupons that
 * a test's own call issues, and each redeems once. The login screen behind showCouponDialog's flag
 * is not rebuilt.
 */
package com.igaworks.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.igaworks.coupon.interfaces.CouponCallbackListener;

import java.util.HashMap;
import java.util.Map;

public class IgawCoupon {

	/** Coupon code to whether it has been used. */
	private static final Map<String, Boolean> sCoupons = new HashMap<String, Boolean>();

	/** For tests only: the service now knows this code. */
	public static void issueCoupon(String code) {
		sCoupons.put(code, false);
	}

	/** Shows a code field (android.R.id.edit) and a button (android.R.id.button1) that redeems it. */
	public static void showCouponDialog(Activity activity, boolean showLoginUI, final CouponCallbackListener listener) {
		final Dialog dialog = new Dialog(activity);
		final EditText code = new EditText(activity);
		code.setId(android.R.id.edit);
		Button redeem = new Button(activity);
		redeem.setId(android.R.id.button1);
		redeem.setText("OK");
		redeem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				redeem(dialog, code.getText().toString(), listener);
			}
		});
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(code);
		layout.addView(redeem);
		dialog.setTitle("Coupon");
		dialog.setContentView(layout);
		dialog.show();
	}

	public static void checkCoupon(Activity activity, String code, CouponCallbackListener listener) {
		redeem(null, code, listener);
	}

	private static void redeem(Dialog dialog, String code, CouponCallbackListener listener) {
		Boolean used = sCoupons.get(code);
		if (code == null || code.isEmpty()) {
			listener.run(dialog, false, "Enter a coupon code.");
		} else if (used == null) {
			listener.run(dialog, false, "Unknown coupon code.");
		} else if (used) {
			listener.run(dialog, false, "This coupon has been used.");
		} else {
			sCoupons.put(code, true);
			listener.run(dialog, true, "Coupon " + code + " redeemed.");
		}
	}

}
