/*
 * Stand-in for Google Play Games services; the service is not rebuilt.
 * A client connects at once, as its own player.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.games.multiplayer.realtime.Room;

public final class GoogleApiClient {

	private static int sNextPlayer;

	private final Activity mActivity;
	private final String mPlayerId;
	private boolean mConnected;

	public GoogleApiClient(Activity activity) {
		mActivity = activity;
		mPlayerId = "player" + ++sNextPlayer;
	}

	/**
	 * Returns the connection hint: the launching intent's extras, where an invitation that launched
	 * the app stands under Multiplayer.EXTRA_INVITATION.
	 */
	public Bundle connect() {
		// Connects at once; the real client connects asynchronously, hint via onConnected.
		mConnected = true;
		return mActivity.getIntent().getExtras();
	}

	/** A player who disconnects drops out of the rooms they are in. */
	public void disconnect() {
		if (mConnected) {
			mConnected = false;
			Room.drop(mPlayerId);
		}
	}

	public void reconnect() {
		disconnect();
		connect();
	}

	public boolean isConnected() {
		return mConnected;
	}

	/** The signed-in player's id; the service refuses a client that is not connected. */
	public String getPlayerId() {
		if (!mConnected) {
			throw new IllegalStateException("GoogleApiClient is not connected");
		}
		return mPlayerId;
	}

}
