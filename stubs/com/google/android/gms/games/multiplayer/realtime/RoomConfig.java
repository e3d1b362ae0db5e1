/*
 * Stand-in for Google Play Games services; the service is not rebuilt.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

public final class RoomConfig {

	RoomUpdateListener mUpdateListener;
	RoomStatusUpdateListener mStatusListener;
	RealTimeMessageReceivedListener mMessageListener;
	final ArrayList<String> mInvitees = new ArrayList<String>();
	Bundle mAutoMatchCriteria;
	int mVariant = -1;
	String mInvitationId;

	/** Counts exclude the player who asks. The role mask is not rebuilt. */
	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
		criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
		return criteria;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	int minAutoMatchPlayers() {
		return mAutoMatchCriteria == null ? 0 : mAutoMatchCriteria.getInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS);
	}

	/** Whether an auto-match room opened with this config takes a player who asks with the other. */
	boolean matches(RoomConfig other) {
		return mAutoMatchCriteria != null && other.mAutoMatchCriteria != null && mVariant == other.mVariant
				&& minAutoMatchPlayers() == other.minAutoMatchPlayers()
				&& mAutoMatchCriteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS)
						== other.mAutoMatchCriteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS);
	}

	public static final class Builder {

		private final RoomConfig mConfig = new RoomConfig();

		/**
		 * Accepts a null listener, unlike Play Games, which throws.
		 */
		Builder(RoomUpdateListener listener) {
			mConfig.mUpdateListener = listener;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			mConfig.mInvitees.addAll(playerIds);
			return this;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			mConfig.mMessageListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			mConfig.mStatusListener = listener;
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
			mConfig.mAutoMatchCriteria = autoMatchCriteria;
			return this;
		}

		/**
		 * Accepts any variant; Play Games allows only -1 or a positive value.
		 */
		public Builder setVariant(int variant) {
			mConfig.mVariant = variant;
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId) {
			mConfig.mInvitationId = invitationId;
			return this;
		}

		/**
		 * Returns the builder's own config each time, so later setter calls still change it; Play
		 * Games makes a new one.
		 */
		public RoomConfig build() {
			return mConfig;
		}

	}

}
