/*
 * Runs the billing wrappers against the IapPlugin double. A payment reads back "Cancel" with no
 * receipt until IapPlugin.markPaid marks the product. After that it reads back the product id, a
 * receipt and a txid. An empty product id, or any request after IapPluginExit, reads "Error". A
 * command checks ownership, and GetState gives 0 or 1 once, then -1.
 */
package com.skplanet.dev.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.skplanet.dodo.IapPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void paymentIsCancelledUntilPaidAndAnErrorWithoutAProduct() {
		PaymentFragment payment = new PaymentFragment();
		payment.IapPlugin(mActivity, "development");

		// requestPayment returns true even when the payment is cancelled; the outcome shows only
		// in GetResponsPID.
		assertTrue(payment.requestPayment("item1"));
		assertEquals("Cancel", payment.GetResponsPID());
		assertNull(payment.GetReceipt());

		IapPlugin.markPaid("item1");
		assertTrue(payment.requestPayment("item1"));
		assertEquals("item1", payment.GetResponsPID());
		assertNotNull(payment.GetReceipt());
		assertNotNull(payment.GetTxid());

		payment.requestPayment("");
		assertEquals("Error", payment.GetResponsPID());
		payment.IapPluginExit();
		payment.requestPayment("item1");
		assertEquals("Error", payment.GetResponsPID());
	}

	@Test
	public void ownershipIsReadOnce() {
		CommandFragment command = new CommandFragment();
		command.IapPlugin(mActivity, "development");

		assertTrue(command.requestCommand("item2"));
		assertEquals(0, command.GetState());
		// The second read gives -1 because the first read used the state up.
		assertEquals(-1, command.GetState());

		IapPlugin.markPaid("item2");
		command.requestCommand("item2");
		assertEquals(1, command.GetState());
		assertEquals(-1, command.GetState());
		command.IapPluginExit();
	}
}
