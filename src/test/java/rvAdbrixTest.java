/*
 * Drives rvAdbrix against the IgawAdbrix and IgawCoupon doubles. Init returns 0, and each tracking
 * call lands in IgawAdbrix.events in call order, tagged with the user id set first. A coupon code
 * issued once redeems with result 1 and a message that names it. A second try or an empty code
 * gives 0 and a message that is not empty. The coupon dialog keeps the result at -1 until a code
 * is typed and OK is tapped, then redeems it and closes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.garsalin.revolt2.Main;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.coupon.IgawCoupon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class rvAdbrixTest {

	private final rvAdbrix mAdbrix = new rvAdbrix();

	@Test
	public void trackingReachesTheAdServiceInOrder() {
		// events is static and outlives each test, so it is cleared to hold only this test's
		// calls.
		IgawAdbrix.events.clear();
		assertEquals(0, mAdbrix.adbrixInit("test", "real"));

		mAdbrix.adbrixSetUserId("u1");
		mAdbrix.adbrixFirstTimeExperience("tutorial");
		mAdbrix.adbrixBuy("{\"item\":\"gem\"}");
		mAdbrix.adbrixRetention("day2");

		assertEquals(Arrays.asList("u1 firstTimeExperience tutorial", "u1 buy {\"item\":\"gem\"}", "u1 retention day2"),
				IgawAdbrix.events);
	}

	@Test
	public void aCouponRedeemsOnce() {
		Robolectric.buildActivity(Main.class).setup();
		IgawCoupon.issueCoupon("CODE1");

		mAdbrix.adbrixCheckCoupon("CODE1");
		assertEquals(1, mAdbrix.adbrixGetCouponResult());
		assertTrue(mAdbrix.adbrixGetCouponResultMsg().contains("CODE1"));

		mAdbrix.adbrixCheckCoupon("CODE1");
		assertEquals(0, mAdbrix.adbrixGetCouponResult());
		mAdbrix.adbrixCheckCoupon("");
		assertEquals(0, mAdbrix.adbrixGetCouponResult());
		assertFalse(mAdbrix.adbrixGetCouponResultMsg().isEmpty());
	}

	@Test
	public void theCouponDialogRedeemsTheCodeTypedAndCloses() {
		Robolectric.buildActivity(Main.class).setup();
		IgawCoupon.issueCoupon("CODE2");

		mAdbrix.adbrixShowCouponDialog(false);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(-1, mAdbrix.adbrixGetCouponResult());

		((EditText) dialog.findViewById(android.R.id.edit)).setText("CODE2");
		dialog.findViewById(android.R.id.button1).performClick();
		// Idling runs the work the click queued before the result is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, mAdbrix.adbrixGetCouponResult());
		assertFalse(dialog.isShowing());
	}
}
