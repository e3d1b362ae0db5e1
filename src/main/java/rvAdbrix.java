/*
 * Forwards tracking calls for first-time experience, user ID, purchase and retention straight to
 * the Igaw SDK classes. It also runs coupon flows whose results arrive later through callbacks.
 * Each coupon request resets a shared result to -1, and its callback sets it to 1 or 0 along with
 * a message. Callers poll the two getters to learn the outcome.
 */
import android.app.Dialog;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.igaworks.IgawCommon;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.coupon.IgawCoupon;
import com.igaworks.coupon.interfaces.CouponCallbackListener;

class rvAdbrix
{
    /**
     * -1 means no result yet, 1 success, 0 failure.
     */
    private int mCouponResult = -1;
    /**
     * Not cleared when a request starts, so while the result is -1 this may still hold the
     * previous request's message.
     */
    private String mCouponResultMsg;

    public int adbrixInit(String testKey, String realKey) {
        // @TODO: The parameters are currently unused.

        return 0;
    }

    public void adbrixFirstTimeExperience(String activityName) {
        IgawAdbrix.firstTimeExperience(activityName);
    }

    public void adbrixSetUserId(String userId) {
        IgawCommon.setUserId(userId);
    }

    public void adbrixBuy(String purchaseJson) {
        IgawAdbrix.buy(purchaseJson);
    }

    public void adbrixRetention(String retentionCode) {
        IgawAdbrix.retention(retentionCode);
    }

    public void adbrixShowCouponDialog(boolean showLoginUI) {
        // Reset before the request so a poll cannot report the previous outcome as this one.
        mCouponResult = -1;
        IgawCoupon.showCouponDialog(
                LoaderActivity.m_Activity,
                showLoginUI,
                new CouponCallbackListener() {
                    public void run(Dialog dialog, boolean result, String resultMsg) {
                        mCouponResult = result ? 1 : 0;
                        mCouponResultMsg = resultMsg;
                        // The callback may get no dialog; when it gets one, it closes it once a
                        // result is recorded.
                        if (dialog != null)
                            dialog.dismiss();
                    }
                }
        );
    }

    public void adbrixCheckCoupon (String couponCode) {
        // Same reset as the dialog flow; this callback records the result but leaves any dialog
        // alone.
        mCouponResult = -1;
        IgawCoupon.checkCoupon(
                LoaderActivity.m_Activity,
                couponCode,
                new CouponCallbackListener() {
                    public void run(Dialog dialog, boolean result, String resultMsg) {
                        mCouponResult = result ? 1 : 0;
                        mCouponResultMsg = resultMsg;
                    }
                }
        );
    }

    /**
     * Returns -1 until a callback for a request has set the value.
     */
    public int adbrixGetCouponResult () {
        return mCouponResult;
    }

    public String adbrixGetCouponResultMsg () {
        return mCouponResultMsg;
    }
    
}
