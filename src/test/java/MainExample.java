/*
 * Walks through an app start and checks nothing. It broadcasts a sticky connectivity change, sets
 * up Main, shows a MessageBox and taps its OK. Then it prints the Play Games sign-in state, the
 * network state and how many times the engine heard the box close.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.garsalin.revolt2.Main;
import com.ideaworks3d.marmalade.LoaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The README's start: Android starts Main, then the engine's part runs. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class MainExample {

	@Test
	public void start() {
		// Android keeps the last connectivity change sticky, so the receiver hears it on registering.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// setup runs create, start and resume, so the receiver registers here and gets the sticky
		// broadcast at once.
		Robolectric.buildActivity(Main.class).setup();

		Main main = (Main) LoaderActivity.m_Activity;
		new MessageBox().MessageBox("Revolt2", "Welcome!");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("message box: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the click queued before the values are printed.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("signed in to Play Games: " + main.m_GooglePuls.isGooglePulsSignedIn());
		System.out.println("network state: " + main.m_NetworkState);
		System.out.println("engine told the message box closed: " + LoaderActivity.m_MessageBoxCompleteCount + " time(s)");
	}
}
