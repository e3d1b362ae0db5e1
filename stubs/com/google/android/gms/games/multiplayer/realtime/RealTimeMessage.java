/*
 * Stand-in for Google Play Games services; the service is not rebuilt.
 */
package com.google.android.gms.games.multiplayer.realtime;

/**
 * Lacks the service's isReliable.
 */
public final class RealTimeMessage {

	private final String mSenderParticipantId;
	private final byte[] mMessageData;

	RealTimeMessage(String senderParticipantId, byte[] messageData) {
		mSenderParticipantId = senderParticipantId;
		mMessageData = messageData;
	}

	public String getSenderParticipantId() {
		return mSenderParticipantId;
	}

	public byte[] getMessageData() {
		return mMessageData;
	}

}
