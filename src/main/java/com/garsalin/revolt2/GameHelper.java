package com.garsalin.revolt2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

/**
 * Keeps the Play Games client of one activity: it connects on start unless the player signed out,
 * and tells its listener how each sign-in ended.
 */
public class GameHelper {

	public interface GameHelperListener {
		void onSignInSucceeded();

		void onSignInFailed();
	}

	private Activity mActivity;
	private GoogleApiClient mGoogleApiClient;
	private GameHelperListener mListener;
	/** Set by signOut, so the player stays out across starts until signing in again. */
	private boolean mSignedOut = false;
	/** The invitation that came with the connection, the one that launched the app. */
	private String mInvitationId = null;

	/** clientsToUse: GooglePuls' CLIENT_ values; the games client serves them all. */
	public GameHelper(Activity activity, int clientsToUse) {
		// setup must run first; until then mGoogleApiClient is null. clientsToUse is ignored.
		mActivity = activity;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		mGoogleApiClient = new GoogleApiClient(mActivity);
	}

	public void onStart(Activity activity) {
		// Keeps a player who signed out from being signed in again by a restart.
		if (!mSignedOut) {
			connect();
		}
	}

	public void onStop() {
		mGoogleApiClient.disconnect();
	}

	/** A Play Games screen that ends with RESULT_RECONNECT_REQUIRED needs the client connected anew. */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (responseCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
			reconnectClient();
		}
	}

	public boolean isSignedIn() {
		return mGoogleApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		// Cleared first, so later starts connect again.
		mSignedOut = false;
		if (isSignedIn()) {
			// Already connected still reports success, so each request gets an answer.
			mListener.onSignInSucceeded();
		} else {
			connect();
		}
	}

	public void signOut() {
		mSignedOut = true;
		mGoogleApiClient.disconnect();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public void reconnectClient() {
		// Bypasses connect: the listener hears nothing and mInvitationId stays as it was.
		mGoogleApiClient.reconnect();
	}

	public String getInvitationId() {
		return mInvitationId;
	}

	private void connect() {
		Bundle connectionHint = mGoogleApiClient.connect();
		Invitation invitation = connectionHint == null ? null
				: connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);
		// Reset on every connect; one without an invitation sets it to null.
		mInvitationId = invitation == null ? null : invitation.getInvitationId();
		if (mGoogleApiClient.isConnected()) {
			mListener.onSignInSucceeded();
		} else {
			mListener.onSignInFailed();
		}
	}

}
