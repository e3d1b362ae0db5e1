/*
 * Shows a modal OK alert on the loader activity and tells native code when it closes. A call first
 * saves the activity's ignore-focus-loss flag and forces it on while the dialog is up. On
 * dismissal the saved value is put back, then the native completion hook is called. If the
 * activity is finishing, no dialog appears and no completion call is made.
 */
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.ideaworks3d.marmalade.LoaderActivity;

@SuppressWarnings("unused")
class MessageBox implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener
{
   static  final   String  TAG             = "MessageBox";

   private String  m_MessageText;
   private String  m_MessageTitle;
   /**
    * Caller's focus-loss setting, saved before the dialog and restored in onDismiss.
    */
   private boolean m_IgnoreFocusLoss;

   /**
    * A method returning int, not a constructor; it returns 0 whether the dialog is shown or
    * skipped, so the outcome comes only through MessageBoxComplete.
    */
   public int MessageBox(String title, String message)
   {
      m_MessageText  = message;
      m_MessageTitle = title;
      if (LoaderActivity.m_Activity.isFinishing())
      {
         Log.i(TAG, "activity is finishing... skipping messageBox");
      }
      else
      {
         m_IgnoreFocusLoss = LoaderActivity.m_Activity.getIgnoreFocusLoss();
         // Set only after saving, so the restore puts back the caller's value.
         LoaderActivity.m_Activity.setIgnoreFocusLoss(true);
         AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(LoaderActivity.m_Activity);
         dialogBuilder.setTitle(m_MessageTitle);
         dialogBuilder.setMessage(m_MessageText);
         dialogBuilder.setPositiveButton("OK", this);
         Dialog dialog = dialogBuilder.create();
         // A dismiss listener fires however the dialog closes, not just through the OK button.
         dialog.setOnDismissListener(this);
         dialog.show();
      }
      return 0;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      // Dismissing triggers onDismiss, which does the restore and the completion call.
      dialog.dismiss();
   }

   @Override
   public void onDismiss(DialogInterface dialog)
   {
      LoaderActivity.m_Activity.setIgnoreFocusLoss(m_IgnoreFocusLoss);
      MessageBoxComplete();
   }

   public static native void MessageBoxComplete();
}
