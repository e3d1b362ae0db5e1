/*
 * Stand-in for Google Play Games services; the service is not rebuilt.
 */
package com.google.android.gms.games.multiplayer;

/**
 * Lacks the service's onInvitationRemoved.
 */
public interface OnInvitationReceivedListener {
	void onInvitationReceived(Invitation invitation);
}
