/*
 * Checks how Main is wired. Launching makes it LoaderActivity's current activity, signs it in to
 * Play Games and registers a RevoltReceiver for connectivity changes, which destroying removes
 * again. Connectivity broadcasts should set the network state to 1 while a network is active and
 * to 0 when none is. A package-added broadcast for the agent package should leave a log line under
 * the RevoltReceiver tag.
 */
package com.garsalin.revolt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.ideaworks3d.marmalade.LoaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void launchStartsThePlayGamesBridgeAndTheNetworkReceiver() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

		assertSame(main, LoaderActivity.m_Activity);
		assertTrue(main.m_GooglePuls.isGooglePulsSignedIn());
		List<BroadcastReceiver> receivers = shadowOf(main.getApplication()).getReceiversForIntent(connectivity);
		assertTrue(receivers.get(0) instanceof RevoltReceiver);

		controller.pause().stop().destroy();
		assertTrue(shadowOf(main.getApplication()).getReceiversForIntent(connectivity).isEmpty());
	}

	@Test
	public void networkAndPackageBroadcastsReachTheReceiver() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ConnectivityManager connectivity = main.getApplication().getSystemService(ConnectivityManager.class);

		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling the main looper delivers the queued broadcast before the state is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, main.m_NetworkState);

		NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The active network is cleared while the WiFi entry stays, and the test expects 0 from
		// that state.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, main.m_NetworkState);

		// Clearing the log first makes get(0) the line from this broadcast.
		ShadowLog.clear();
		// setClass addresses the broadcast to RevoltReceiver directly, not through the
		// connectivity filter that Main registers.
		main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + RvConfigLocale.REVOLT_AGENT_PACKAGE_NAME))
				.setClass(main, RevoltReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("RevoltReceiver").get(0).msg.endsWith(Intent.ACTION_PACKAGE_ADDED));
	}
}
