/*
 * Stand-in for Google Play Games services; the service is not rebuilt.
 * A real-time room, and the rooms of every player in this process: two or four apps in one JVM play
 * with each other as phones do through the service. The static members are the service's own
 * workings, which Games and GoogleApiClient call.
 */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A class here, while the service's Room is an interface. Every listener call below runs inside
 * the static call that causes it, before that call returns; the service answers later instead.
 */
public final class Room {

	private static final ArrayList<Room> sRooms = new ArrayList<Room>();
	private static final Map<String, OnInvitationReceivedListener> sInvitationListeners =
			new HashMap<String, OnInvitationReceivedListener>();
	private static int sNextRoom;
	private static int sNextInvitation;

	private final String mRoomId = "room" + ++sNextRoom;
	/** The opener's config: the auto-match criteria and variant that others must ask with. */
	private final RoomConfig mConfig;
	/** Participants that make the room full: the opener, the invitees and the auto-matched. */
	private final int mNeeded;
	private boolean mConnected;
	private int mNextParticipant;
	private final ArrayList<Participant> mParticipants = new ArrayList<Participant>();
	/** Each participant id's config, with the listeners that hear the room. */
	private final Map<String, RoomConfig> mConfigs = new HashMap<String, RoomConfig>();
	/** Open invitations to this room, and the player each one is for. */
	private final Map<Invitation, String> mInvitations = new HashMap<Invitation, String>();

	private Room(RoomConfig config) {
		mConfig = config;
		mNeeded = 1 + config.mInvitees.size() + config.minAutoMatchPlayers();
	}

	public String getRoomId() {
		return mRoomId;
	}

	public ArrayList<Participant> getParticipants() {
		return new ArrayList<Participant>(mParticipants);
	}

	public String getParticipantId(String playerId) {
		Participant participant = participantOf(playerId);
		return participant == null ? null : participant.getParticipantId();
	}

	/** Auto-match joins an open room of the same criteria and variant; else this opens a room. */
	public static void create(String playerId, RoomConfig config) {
		Room room = null;
		for (Room open : sRooms) {
			if (config.mInvitees.isEmpty() && !open.mConnected && open.mConfig.matches(config)) {
				room = open;
				break;
			}
		}
		if (room == null) {
			room = new Room(config);
			sRooms.add(room);
		}
		Participant opener = room.add(playerId, config);
		config.mUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
		for (String invitee : config.mInvitees) {
			Invitation invitation = new Invitation("invitation" + ++sNextInvitation, opener);
			room.mInvitations.put(invitation, invitee);
			OnInvitationReceivedListener listener = sInvitationListeners.get(invitee);
			if (listener != null) {
				listener.onInvitationReceived(invitation);
			}
		}
		room.joined(opener);
	}

	/** Accepts the config's invitation; an invitation that is used or whose room is gone fails. */
	public static void join(String playerId, RoomConfig config) {
		for (Room room : sRooms) {
			for (Invitation invitation : room.mInvitations.keySet()) {
				if (invitation.getInvitationId().equals(config.mInvitationId)) {
					room.mInvitations.remove(invitation);
					Participant joiner = room.add(playerId, config);
					config.mUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
					room.joined(joiner);
					return;
				}
			}
		}
		config.mUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_INTERNAL_ERROR, null);
	}

	public static void leave(String playerId, RoomUpdateListener listener, String roomId) {
		for (Room room : sRooms) {
			Participant leaver = room.participantOf(playerId);
			if (room.mRoomId.equals(roomId) && leaver != null) {
				room.remove(leaver);
				listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
				room.peerLeft(leaver);
				return;
			}
		}
		listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
	}

	/** A player whose client disconnects drops out of every room. */
	public static void drop(String playerId) {
		for (Room room : new ArrayList<Room>(sRooms)) {
			Participant dropped = room.participantOf(playerId);
			if (dropped != null) {
				RoomConfig config = room.remove(dropped);
				config.mStatusListener.onDisconnectedFromRoom(room);
				room.peerLeft(dropped);
			}
		}
	}

	/** Delivers a copy of the data, from the sender's participant id, to the recipient in the room. */
	public static void send(String playerId, byte[] data, String roomId, String recipientParticipantId) {
		for (Room room : sRooms) {
			String sender = room.getParticipantId(playerId);
			RoomConfig recipient = room.mConfigs.get(recipientParticipantId);
			if (room.mRoomId.equals(roomId) && sender != null && recipient != null) {
				recipient.mMessageListener.onRealTimeMessageReceived(new RealTimeMessage(sender, data.clone()));
				return;
			}
		}
	}

	public static void listen(String playerId, OnInvitationReceivedListener listener) {
		sInvitationListeners.put(playerId, listener);
	}

	public static ArrayList<Invitation> invitationsFor(String playerId) {
		ArrayList<Invitation> invitations = new ArrayList<Invitation>();
		for (Room room : sRooms) {
			for (Map.Entry<Invitation, String> open : room.mInvitations.entrySet()) {
				if (open.getValue().equals(playerId)) {
					invitations.add(open.getKey());
				}
			}
		}
		return invitations;
	}

	private Participant participantOf(String playerId) {
		for (Participant participant : mParticipants) {
			if (participant.getPlayerId().equals(playerId)) {
				return participant;
			}
		}
		return null;
	}

	private Participant add(String playerId, RoomConfig config) {
		Participant participant = new Participant("p" + ++mNextParticipant, playerId);
		mParticipants.add(participant);
		mConfigs.put(participant.getParticipantId(), config);
		return participant;
	}

	/** Tells those already in that the joiner came; once the room is full, connects everyone. */
	private void joined(Participant joiner) {
		for (Participant participant : getParticipants()) {
			if (participant != joiner) {
				mConfigs.get(participant.getParticipantId()).mStatusListener.onPeerJoined(this,
						Collections.singletonList(joiner.getParticipantId()));
			}
		}
		if (!mConnected && mParticipants.size() == mNeeded) {
			mConnected = true;
			for (Participant participant : getParticipants()) {
				RoomConfig config = mConfigs.get(participant.getParticipantId());
				config.mStatusListener.onConnectedToRoom(this);
				config.mUpdateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, this);
			}
		}
	}

	/** Removes the participant, and the room once it is empty; returns the participant's config. */
	private RoomConfig remove(Participant participant) {
		mParticipants.remove(participant);
		if (mParticipants.isEmpty()) {
			sRooms.remove(this);
		}
		return mConfigs.remove(participant.getParticipantId());
	}

	private void peerLeft(Participant leaver) {
		for (Participant participant : getParticipants()) {
			mConfigs.get(participant.getParticipantId()).mStatusListener.onPeerLeft(this,
					Collections.singletonList(leaver.getParticipantId()));
		}
	}

}
