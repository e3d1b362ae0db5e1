/*
 * Stand-in for the IGAWorks coupon SDK; ad services are not rebuilt.
 */
package com.igaworks.coupon.interfaces;

import android.app.Dialog;

public interface CouponCallbackListener {
	void run(Dialog dialog, boolean result, String resultMsg);
}
