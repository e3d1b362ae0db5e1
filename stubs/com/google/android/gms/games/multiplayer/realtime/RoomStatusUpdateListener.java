/*
 * Stand-in for Google Play Games services; the service is not rebuilt.
 */
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

/**
 * Lacks most of the service's callbacks.
 */
public interface RoomStatusUpdateListener {
	void onConnectedToRoom(Room room);

	void onDisconnectedFromRoom(Room room);

	void onPeerJoined(Room room, List<String> participantIds);

	void onPeerLeft(Room room, List<String> participantIds);
}
