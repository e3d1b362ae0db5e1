/*
 * Stand-in for Google Play Games services; the service is not rebuilt.
 * It keeps scores and achievements per player; the screens are not rebuilt, so the calls that open
 * one return its Intent.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {

	public static final String EXTRA_PLAYER_IDS = "players";

	public static final class Players {
		public static String getCurrentPlayerId(GoogleApiClient client) {
			return client.getPlayerId();
		}
	}

	public static final class Leaderboards {
		/** The best score of each "<player id>/<leaderboard id>". */
		public static final Map<String, Long> scores = new HashMap<String, Long>();

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			client.getPlayerId();
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			String key = client.getPlayerId() + "/" + leaderboardId;
			Long best = scores.get(key);
			// A higher score always wins here, unlike the real service, which ranks by each
			// leaderboard's set order and may keep the lower score.
			if (best == null || score > best) {
				scores.put(key, score);
			}
		}
	}

	public static final class Achievements {
		/** Each "<player id>/<achievement id>" unlocked, and the steps of each. */
		public static final Set<String> unlocked = new HashSet<String>();
		public static final Map<String, Integer> steps = new HashMap<String, Integer>();

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			client.getPlayerId();
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}

		public static void unlock(GoogleApiClient client, String id) {
			unlocked.add(client.getPlayerId() + "/" + id);
		}

		public static void incrementImmediate(GoogleApiClient client, String id, int numSteps) {
			String key = client.getPlayerId() + "/" + id;
			Integer now = steps.get(key);
			// Steps grow with no cap and never unlock the achievement, unlike the real service,
			// which unlocks it once the steps reach its total.
			steps.put(key, (now == null ? 0 : now) + numSteps);
		}
	}

	public static final class Invitations {
		/** The inbox screen's Intent, with the player's invitations under "invitations". */
		public static Intent getInvitationInboxIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_INVITATIONS")
					.putParcelableArrayListExtra("invitations", Room.invitationsFor(client.getPlayerId()));
		}

		public static void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
			Room.listen(client.getPlayerId(), listener);
		}
	}

	public static final class RealTimeMultiplayer {
		public static Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
			client.getPlayerId();
			return new Intent("com.google.android.gms.games.SELECT_OPPONENTS")
					.putExtra("min_players", minPlayers).putExtra("max_players", maxPlayers);
		}

		public static Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
			client.getPlayerId();
			return new Intent("com.google.android.gms.games.SHOW_WAITING_ROOM")
					.putExtra("room_id", room.getRoomId()).putExtra("min_participants", minParticipantsToStart);
		}

		public static void create(GoogleApiClient client, RoomConfig config) {
			Room.create(client.getPlayerId(), config);
		}

		public static void join(GoogleApiClient client, RoomConfig config) {
			Room.join(client.getPlayerId(), config);
		}

		public static void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
			Room.leave(client.getPlayerId(), listener, roomId);
		}

		/** The callback for the delivery report is not rebuilt: messages always arrive. */
		public static void sendReliableMessage(GoogleApiClient client, Object callback, byte[] messageData,
				String roomId, String recipientParticipantId) {
			Room.send(client.getPlayerId(), messageData, roomId, recipientParticipantId);
		}

		public static void sendUnreliableMessage(GoogleApiClient client, byte[] messageData, String roomId,
				String recipientParticipantId) {
			// Unreliable messages take the same path as reliable ones here, unlike the real
			// service, where they may be lost or come out of order.
			Room.send(client.getPlayerId(), messageData, roomId, recipientParticipantId);
		}
	}

}
