/*
 * Stand-in for Google Play Games services; the service is not rebuilt.
 * A player in a room; a room lists only the players who have joined it.
 */
package com.google.android.gms.games.multiplayer;

public final class Participant {

	public static final int STATUS_JOINED = 2;

	private final String mParticipantId;
	private final String mPlayerId;

	public Participant(String participantId, String playerId) {
		mParticipantId = participantId;
		mPlayerId = playerId;
	}

	public String getParticipantId() {
		return mParticipantId;
	}

	public String getPlayerId() {
		return mPlayerId;
	}

	public String getDisplayName() {
		return mPlayerId;
	}

	/**
	 * Always joined, unlike the service's.
	 */
	public int getStatus() {
		return STATUS_JOINED;
	}

}
