package com.garsalin.revolt2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePulsTest {

	private final List<ActivityController<Main>> mStarted = new ArrayList<ActivityController<Main>>();
	/** Each test matches at its own level, so no room of another test is joined. */
	private static int sLevel = 1;

	@After
	public void stopApps() {
		for (ActivityController<Main> controller : mStarted) {
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
	}

	private ActivityController<Main> launch(Intent intent) {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class, intent).setup();
		mStarted.add(controller);
		return controller;
	}

	private GooglePuls app() {
		return launch(new Intent(Intent.ACTION_MAIN)).get().m_GooglePuls;
	}

	private static String player(GooglePuls app) {
		return Games.Players.getCurrentPlayerId(app.mHelper.getApiClient());
	}

	/** Plays the screen that the app opened last with the result given, and returns the screen's Intent. */
	private static Intent answer(GooglePuls app, int resultCode, Intent data) {
		Intent screen = shadowOf(app.m_MainActivity).getNextStartedActivity();
		shadowOf(app.m_MainActivity).receiveResult(screen, resultCode, data);
		return screen;
	}

	/** Quick match: DB index and memory for each app in turn, all waiting rooms answered RESULT_OK. */
	private static void quickmatch(int type, int[] indexAndMemory, GooglePuls... apps) {
		int level = ++sLevel;
		for (int i = 0; i < apps.length; i++) {
			apps[i].SetUserLevel(level);
			apps[i].setMyDBIdex(indexAndMemory[2 * i]);
			apps[i].setMemory(indexAndMemory[2 * i + 1]);
			apps[i].Quickmatch(type);
		}
		for (GooglePuls app : apps) {
			answer(app, Activity.RESULT_OK, null);
		}
	}

	/** a invites b through the player picker; returns b's invitation as its inbox shows it. */
	private static Invitation invite(GooglePuls a, GooglePuls b) {
		a.FriendInvite();
		answer(a, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS,
				new ArrayList<String>(Arrays.asList(player(b)))));
		ArrayList<Invitation> inbox = Games.Invitations.getInvitationInboxIntent(b.mHelper.getApiClient())
				.getParcelableArrayListExtra("invitations");
		return inbox.get(0);
	}

	@Test
	public void signInSignOutStaysOutAcrossARestart() {
		ActivityController<Main> controller = launch(new Intent(Intent.ACTION_MAIN));
		GooglePuls app = controller.get().m_GooglePuls;
		assertTrue(app.isGooglePulsSignedIn());

		app.GooglePulsLogout();
		controller.pause().stop().restart().start().resume();
		assertFalse(app.isGooglePulsSignedIn());

		app.GooglePulsLogin();
		assertTrue(app.isGooglePulsSignedIn());
	}

	@Test
	public void leaderboardScoresOnlyWhileSignedIn() {
		GooglePuls app = app();
		String key = player(app) + "/board";

		app.setLeaderboardsPoint("board/1500");
		assertEquals(Long.valueOf(1500), Games.Leaderboards.scores.get(key));
		app.ShowLeaderboards();
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS",
				shadowOf(app.m_MainActivity).getNextStartedActivity().getAction());

		app.GooglePulsLogout();
		app.setLeaderboardsPoint("board/2000");
		assertEquals(Long.valueOf(1500), Games.Leaderboards.scores.get(key));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> app.setLeaderboardsPoint("board"));
	}

	@Test
	public void achievementsUnlockAndCount() {
		GooglePuls app = app();
		String player = player(app);

		app.setAchievementUnLock("first");
		app.setAchievementCount("count");
		app.setAchievementCount("count");
		assertTrue(Games.Achievements.unlocked.contains(player + "/first"));
		assertFalse(Games.Achievements.unlocked.contains(player + "/count"));
		assertEquals(Integer.valueOf(2), Games.Achievements.steps.get(player + "/count"));
		app.ShowAchievement();
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS",
				shadowOf(app.m_MainActivity).getNextStartedActivity().getAction());
	}

	@Test
	public void quickMatchElectsTheSameHostOnEveryDevice() {
		GooglePuls a = app(), b = app();
		quickmatch(0, new int[] {5, 4096, 9, 2048}, a, b);
		assertTrue(a.getMatchingCheck() && b.getMatchingCheck());
		assertEquals(5, a.getHostIndex());
		assertEquals(5, b.getHostIndex());

		GooglePuls[] four = {app(), app(), app(), app()};
		quickmatch(1, new int[] {5, 2048, 9, 2048, 3, 1024, 7, 512}, four);
		for (GooglePuls app : four) {
			assertEquals(4, app.mParticipants.size());
			assertEquals(9, app.getHostIndex());
		}

		GooglePuls failed = app();
		failed.m_MainActivity.ShowProgressDialog();
		failed.onRoomCreated(GamesStatusCodes.STATUS_INTERNAL_ERROR, null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void friendInviteAcceptedFromTheInbox() {
		GooglePuls a = app(), b = app();
		Invitation invitation = invite(a, b);
		assertTrue(b.NewInviteCheck());

		b.InviteBox();
		assertFalse(b.NewInviteCheck());
		answer(b, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, invitation));

		assertNotNull(a.mRoomId);
		assertEquals(a.mRoomId, b.mRoomId);
		assertEquals(2, b.mParticipants.size());
	}

	@Test
	public void anInvitationThatLaunchedTheAppIsAcceptedOnSignIn() {
		GooglePuls a = app();
		Invitation invitation = invite(a, app());

		GooglePuls launched = launch(new Intent(Intent.ACTION_MAIN).putExtra(Multiplayer.EXTRA_INVITATION, invitation))
				.get().m_GooglePuls;

		assertNotNull(a.mRoomId);
		assertEquals(a.mRoomId, launched.mRoomId);
	}

	@Test
	public void dataReachesOnePlayerOrAllFirstInFirstOut() {
		GooglePuls a = app(), b = app(), c = app(), d = app();
		quickmatch(1, new int[] {1, 1, 2, 1, 3, 1, 4, 1}, a, b, c, d);

		a.ToSend(2);
		a.ToSendData("to b".getBytes());
		a.ToSendData("no target".getBytes());
		assertArrayEquals("to b".getBytes(), b.ReceiveData());
		assertNull(b.ReceiveData());
		assertNull(c.ReceiveData());

		a.SendDataTCP("tcp".getBytes());
		a.SendDataUDP("udp".getBytes());
		for (GooglePuls peer : new GooglePuls[] {b, c, d}) {
			assertArrayEquals("tcp".getBytes(), peer.ReceiveData());
			assertArrayEquals("udp".getBytes(), peer.ReceiveData());
			assertNull(peer.ReceiveData());
		}
		assertNull(a.ReceiveData());
	}

	@Test
	public void leavingResetsTheMatchAndUpdatesThePeers() {
		GooglePuls a = app(), b = app();
		quickmatch(0, new int[] {1, 1, 2, 1}, a, b);
		a.MultiPlayleaveRoom();
		assertNull(a.mRoomId);
		assertFalse(a.getMatchingCheck());
		assertEquals(0, a.getHostIndex());
		assertEquals(1, b.mParticipants.size());

		for (int result : new int[] {Activity.RESULT_CANCELED, GamesActivityResultCodes.RESULT_LEFT_ROOM}) {
			GooglePuls c = app(), d = app();
			c.Quickmatch(0);
			d.Quickmatch(0);
			answer(c, result, null);
			assertNull(c.mRoomId);
			assertEquals(1, d.mParticipants.size());
		}
	}

	@Test
	public void stoppingOrDisconnectingLeavesTheRoom() {
		ActivityController<Main> stopped = launch(new Intent(Intent.ACTION_MAIN));
		GooglePuls a = stopped.get().m_GooglePuls, b = app(), c = app();
		quickmatch(1, new int[] {1, 1, 2, 1, 3, 1, 4, 1}, a, b, c, app());

		stopped.pause().stop();
		assertNull(a.mRoomId);
		assertEquals(3, b.mParticipants.size());

		b.GooglePulsLogout();
		assertNull(b.mRoomId);
		assertFalse(b.getMatchingCheck());
		assertEquals(2, c.mParticipants.size());
	}

	@Test
	public void malformedIndexMessagesAreDropped() {
		GooglePuls a = app(), b = app();
		b.Quickmatch(0);
		a.Quickmatch(0);
		for (String malformed : new String[] {"S", "S\u0005\u00011", "S\u0001\u0001x2"}) {
			a.SendDataTCP(malformed.getBytes());
		}
		assertEquals(0, b.PlayerInfoList[1].mPlayerDBIdex);
		assertNull(b.ReceiveData());

		a.SendDataTCP("S\u0001\u000173".getBytes());
		assertEquals(7, b.PlayerInfoList[1].mPlayerDBIdex);
		assertEquals(3, b.PlayerInfoList[1].mMemory);
	}

	@Test
	public void dbIndexOfZeroOrBelowIsIgnored() {
		GooglePuls app = app();
		app.setMyDBIdex(4);
		app.setMyDBIdex(0);
		app.setMyDBIdex(-1);
		assertEquals(4, app.PlayerInfoList[0].mPlayerDBIdex);
	}
}
