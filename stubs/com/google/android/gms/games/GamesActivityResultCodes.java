/*
 * Stand-in for Google Play Games services; the service is not rebuilt.
 */
package com.google.android.gms.games;

/**
 * Parcels only the id, unlike the service.
 */
public final class GamesActivityResultCodes {
	public static final int RESULT_RECONNECT_REQUIRED = 10001;
	public static final int RESULT_LEFT_ROOM = 10005;
}
