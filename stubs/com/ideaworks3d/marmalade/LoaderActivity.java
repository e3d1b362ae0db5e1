/*
 * Stand-in for the native engine's loader activity; the engine is not rebuilt. It keeps the running
 * activity and the focus-loss flag, loads the native stand-in (stubs/engine.c), and counts the
 * MessageBoxComplete calls that reach the engine.
 */
package com.ideaworks3d.marmalade;

import android.app.Activity;
import android.os.Bundle;

public class LoaderActivity extends Activity
{
   public static LoaderActivity m_Activity;
   public static int m_MessageBoxCompleteCount;

   private boolean m_IgnoreFocusLoss;

   static
   {
      System.loadLibrary("engine");
   }

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      m_Activity = this;
   }

   public boolean getIgnoreFocusLoss()
   {
      return m_IgnoreFocusLoss;
   }

   public void setIgnoreFocusLoss(boolean ignoreFocusLoss)
   {
      m_IgnoreFocusLoss = ignoreFocusLoss;
   }
}
