/*
 * Runs the engine as a LoaderActivity and hands the lifecycle on to the Play Games bridge.
 * onCreate builds the bridge and registers RevoltReceiver for connectivity changes, and onDestroy
 * unregisters it. onStart, onStop and onActivityResult pass through to the bridge. One progress
 * dialog at a time is shown and hidden on request, and onNetworkState keeps the state that the
 * receiver last reported.
 */
package com.garsalin.revolt2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.ideaworks3d.marmalade.LoaderActivity;

/**
 * The app's activity. It runs the engine, owns the Play Games bridge and hears network changes
 * through RevoltReceiver.
 */
public class Main extends LoaderActivity {

	public GooglePuls m_GooglePuls;
	/** The last network state reported: 1 connected, 0 not. */
	public int m_NetworkState;

	private RevoltReceiver m_Receiver;
	private ProgressDialog m_ProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_GooglePuls = new GooglePuls(this);
		m_GooglePuls.OnCreate(savedInstanceState);

		m_Receiver = new RevoltReceiver(this);
		registerReceiver(m_Receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onStart() {
		super.onStart();
		m_GooglePuls.onStart();
	}

	@Override
	protected void onStop() {
		// The bridge stops before the superclass does, the reverse of onStart, which starts the
		// superclass first.
		m_GooglePuls.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(m_Receiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		m_GooglePuls.onActivityResult(requestCode, resultCode, data);
	}

	public void ShowProgressDialog() {
		// The null check stops repeat calls from stacking dialogs; HideProgressDialog clears the
		// field, so the next call shows a new one.
		if (m_ProgressDialog == null) {
			m_ProgressDialog = ProgressDialog.show(this, null, "Loading...", true);
		}
	}

	public void HideProgressDialog() {
		if (m_ProgressDialog != null) {
			m_ProgressDialog.dismiss();
			m_ProgressDialog = null;
		}
	}

	public void onNetworkState(int state) {
		m_NetworkState = state;
	}
}
