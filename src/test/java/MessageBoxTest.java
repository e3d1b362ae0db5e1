/*
 * Checks the MessageBox bridge on a running Main. The call returns 0 at once and shows an
 * AlertDialog with the given title, the text and an OK button, while the activity ignores focus
 * loss. Tapping OK closes the dialog, clears that flag and adds one to the engine's completion
 * count. A finishing activity gets no dialog.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.garsalin.revolt2.Main;
import com.ideaworks3d.marmalade.LoaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest {

	@Test
	public void showsTheMessageAndTellsTheEngineOnOk() {
		Robolectric.buildActivity(Main.class).setup();
		// The count is static and shared across tests, so the check compares it against its value
		// here.
		int told = LoaderActivity.m_MessageBoxCompleteCount;

		assertEquals(0, new MessageBox().MessageBox("Title", "Text"));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Title", shadowOf(dialog).getTitle());
		assertEquals("Text", shadowOf(dialog).getMessage());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertTrue(LoaderActivity.m_Activity.getIgnoreFocusLoss());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(dialog.isShowing());
		assertFalse(LoaderActivity.m_Activity.getIgnoreFocusLoss());
		assertEquals(told + 1, LoaderActivity.m_MessageBoxCompleteCount);
	}

	@Test
	public void noDialogWhileTheActivityIsFinishing() {
		Robolectric.buildActivity(Main.class).setup().get().finish();
		// reset drops any dialog left over from setup, so the null check sees only the call below.
		ShadowAlertDialog.reset();

		new MessageBox().MessageBox("Title", "Text");

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
