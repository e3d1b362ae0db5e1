package com.garsalin.revolt2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Play Games bridge for Main. It handles sign-in, leaderboards, achievements and real-time rooms,
 * tracks up to 8 players with their DB index and memory values, and queues received data for
 * polling.
 */
public final class GooglePuls implements GameHelper.GameHelperListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener, OnInvitationReceivedListener{

	/** Client configuration constants. Use to configure the GameHelper behavior.
	 * Use CLIENT_ALL to request all available clients. */
	/** Request only the Play Games client. */
	public static final int CLIENT_GAMES = 0x01;

	/** Request only the Play PLUS client. */
	public static final int CLIENT_PLUS      = 0x02;

	/** Request the AppState client. */
	public static final int CLIENT_APPSTATE  = 0x04;

	/** Request all available clients (Play Games, Plus and AppState). */
	public static final int CLIENT_ALL       = CLIENT_GAMES | CLIENT_PLUS | CLIENT_APPSTATE;
	private static final String TAG = "GooglePuls";

	//제공할 서비스들
	public int mRequestedClients = CLIENT_GAMES;
	public String[] mAdditionalScopes;

	public Main m_MainActivity;
	public GameHelper mHelper;

	public GooglePuls(){
	}

	public GooglePuls(int clientsToUse){
		setRequestedClients(clientsToUse);
	}

	public GooglePuls(Main MainActivity){
		m_MainActivity = MainActivity;
	}

	public void OnCreate(Bundle savedInstanceState){//게임헬퍼 얻기
		
		Log.d(TAG,"mHelper = new GameHelper(m_MainActivity,mRequestedClients);");
		// getGameHelper builds the helper from m_MainActivity, so this instance must have come
		// from the Main constructor. OnCreate must run before any other method uses mHelper or
		// PlayerInfoList.
		if(mHelper == null) {
			getGameHelper();
		}

		mHelper.setup(this);
		Log.d(TAG,"mHelper.setup(this);");

		//그 외에 초기화 설정
		PlayerInfoList = new PlayerInfo[8];
		// There is a fixed 8 slots: slot 0 is this device, and 1 to 7 are peers.
		for(int i = 0 ; i < 8 ; i++){
			PlayerInfoList[i] = new PlayerInfo();
		}
	}

	public void onStart(){//게임헬퍼 시작
		Log.d(TAG,"mHelper.onStart(m_MainActivity);");
		mHelper.onStart(m_MainActivity);
	}

	public void onStop(){//게임 헬퍼 중지
		leaveRoom();//방을 나간다.
		mHelper.onStop();
	}
	public void onActivityResult(int requestCode, int responseCode, Intent intent){
		// The helper sees every result first, so sign-in resolution results are handled. The
		// progress dialog closes on any result.
		mHelper.onActivityResult(requestCode, responseCode, intent);

		m_MainActivity.HideProgressDialog();
		switch (requestCode) {
		case RC_SELECT_PLAYERS:
			// we got the result from the "select players" UI -- ready to create the room
			handleSelectPlayersResult(responseCode, intent);
			Log.d(TAG,"onActivityResult RC_SELECT_PLAYERS ============= ");
			break;
		case RC_INVITATION_INBOX:
			handleInvitationInboxResult(responseCode, intent);
			Log.d(TAG,"onActivityResult RC_INVITATION_INBOX ============= ");
			break;
		case RC_WAITING_ROOM:
			// dismissWaitingRoom finishes the waiting-room activity itself, and the result that
			// comes back is not a player's choice, so it is ignored.
			if(mWaitRoomDismissedFromCode)
				break;

			if (responseCode == Activity.RESULT_OK) { 
				// 모든 플레이어가 대기실에 들어온 경우
				Log.d(TAG,"onActivityResult  RC_WAITING_ROOM ============= ");
				// Own index and memory go out only once everyone is in the room. mMatchingCheck
				// then lets the caller see that the match is ready.
				broadcastDBIndex();
				mMatchingCheck = true;
			}//플레이어가 나가길 원하는 경우
			else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) { 
				leaveRoom();
				Log.d(TAG,"onActivityResult GamesActivityResultCodes.RESULT_LEFT_ROOM ============= ");
			}//취소당한 경우
			else if (responseCode == Activity.RESULT_CANCELED) {
				leaveRoom();
				Log.d(TAG,"onActivityResult RESULT_CANCELED ============= ");
			}
			break;
		}
	}

	public void SetUserLevel(int level){
		mMyLevel = level;
	}
	public boolean isGooglePulsSignedIn(){//구글플러스 로그인이 되었는지 알수 있는 함수
		return mHelper.isSignedIn();
	}
	public void GooglePulsLogin(){//로그인 요청
		mHelper.beginUserInitiatedSignIn();
	}
	public void GooglePulsLogout(){
		mHelper.signOut();
	}

	public void ShowLeaderboards(){
		m_MainActivity.startActivityForResult(
				Games.Leaderboards.getAllLeaderboardsIntent(mHelper.getApiClient()), 100);
	}
	public void ShowAchievement(){
			m_MainActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mHelper.getApiClient()),101);
	}

	public void setLeaderboardsPoint(String Ranks_Char){//랭크 점수 추가
		// The input format is "<leaderboard id>/<score>". For example, a score part of 1500
		// submits 1500. Parsing runs before the sign-in check, so malformed input throws even when
		// signed out.
		String[] rankParts = Ranks_Char.split("/");
		int iPoint  = Integer.parseInt(rankParts[1]);

		if(isGooglePulsSignedIn()){
			Games.Leaderboards.submitScore(mHelper.getApiClient(),rankParts[0], iPoint);
		}
		Log.d(TAG,"setLeaderboardsPoint(int iPoint ,int iPoint2) ===" + Ranks_Char);
	}

	public void setAchievementUnLock(String achievementID){//업적점수 언락
		if(isGooglePulsSignedIn()){
			Games.Achievements.unlock(mHelper.getApiClient(), achievementID);
		}
	}

	public void setAchievementCount(String achievementID){//카운트형 업적
		if(isGooglePulsSignedIn()){			
			Games.Achievements.incrementImmediate(mHelper.getApiClient(), achievementID, 1);
			Log.d(TAG,"setLeaderboardsPoint(int iPoint ,int iPoint2) ===" + achievementID);
		}
	}
	// 추가 부분
	private ProgressDialog progressDialog = null;
	public void Quickmatch(int iType){//빠른 멀티 플레이
		m_MainActivity.ShowProgressDialog();
		startQuickGame(iType);
	}

	public void HideProgress(){
		m_MainActivity.HideProgressDialog();
	}

	public void FriendInvite(){//초대 요청
		m_MainActivity.ShowProgressDialog();
		Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(mHelper.getApiClient(), 1, 3);
		m_MainActivity.startActivityForResult(intent, RC_SELECT_PLAYERS);
		Log.d(TAG,"FriendInvite() ============= ");
	}
	public void InviteBox(){//초대받은 리스트 요청
		m_MainActivity.ShowProgressDialog();
		Intent intent = Games.Invitations.getInvitationInboxIntent(mHelper.getApiClient());
		m_MainActivity.startActivityForResult(intent, RC_INVITATION_INBOX);
		Log.d(TAG,"InviteBox() ============= ");
		// Opening the inbox clears the flag that NewInviteCheck reports.
		mNewInvite = false;
	}

	public void onConnectedToRoom(Room room) {//룸에 들어왔을때
		Log.d(TAG,"onConnectedToRoom =================");
		m_MainActivity.HideProgressDialog();
		mRoomId = room.getRoomId();

		// 현재 플레이어 등록
		mParticipants = room.getParticipants();
		mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(mHelper.getApiClient()));

		// Slot 0 keeps the index and memory set before joining. Only the peer slots are wiped for
		// the new room.
		for(int i = 1 ; i < 8 ; i++){
			PlayerInfoList[i].mPlayerID = null;
			PlayerInfoList[i].mPlayerDBIdex = 0;
			PlayerInfoList[i].mMemory = 0;
		}

		PlayerInfoList[0].mPlayerID = mMyId;
		Log.d(TAG,"onConnectedToRoom ============= " + PlayerInfoList[0].mMemory);
	}

	public void onDisconnectedFromRoom(Room room) {//접속이 끊어졌을 때 발생
		// The room id is cleared first, so the following leaveRoom only resets state and sends no
		// leave request for a room that is already gone.
		mRoomId = null;
		Log.d(TAG, "onDisconnectedFromRoom ============= ");
		leaveRoom();

		m_MainActivity.HideProgressDialog();
	}

	public void onJoinedRoom(int statusCode, Room room) {
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			return;
		}
		Log.d(TAG,"onJoinedRoom ============= " + room);
		// show waiting room UI
		showWaitingRoom(room);
		m_MainActivity.HideProgressDialog();
	}

	public void onLeftRoom(int statusCode, String roomId) {//룸을 나올 경우 호출
		// After leaving, the API client is reconnected.
		mHelper.reconnectClient();
		Log.d(TAG,"onLeftRoom ============= " + roomId);
	}	
	public void onP2PConnected(String participantId) {//플레이어가 연결됨으로 설정되었을때
		Log.d(TAG,"onP2PConnected ============= " + participantId);
	}

	public void onP2PDisconnected(String participantId) {//플레이어가 끊어졌을 경우
		Log.d(TAG,"onP2PDisconnected ============= " + participantId);
	}

	public void onPeerDeclined(Room room, List<String> arg1) {
		updateRoom(room);
		Log.d(TAG,"onPeerDeclined ============= ");
	}

	public void onPeerInvitedToRoom(Room room, List<String> arg1) {
		updateRoom(room);
		Log.d(TAG,"onPeerInvitedToRoom ============= ");
	}

	public void onPeerJoined(Room room, List<String> arg1) {
		updateRoom(room);
		Log.d(TAG,"onPeerJoined ============= ");
	}

	public void onPeerLeft(Room room, List<String> peersWhoLeft) {
		updateRoom(room);
		Log.d(TAG,"onPeerLeft ============= ");
	}

	public void onPeersConnected(Room room, List<String> peers) {
		updateRoom(room);
		Log.d(TAG,"onPeersConnected ============= ");

	}

	public void onPeersDisconnected(Room room, List<String> peers) {
		updateRoom(room);
		Log.d(TAG,"onPeersDisconnected ============= ");

	}
	public void onRealTimeMessageReceived(RealTimeMessage rtm) {//받은 메세지 처리
		//데이터 받은 상태 확인 변수 활성화
		mbCheckReceive = true;

		byte[] buf = rtm.getMessageData();
		String sender = rtm.getSenderParticipantId();

		if (buf != null) {//버퍼가 있고 
			// 버퍼의 0번째 값이 S이면 
			if(buf.length > 0 && buf[0] == (byte)'S'){
				if(!isValidIndexMessage(buf)){
					Log.d(TAG,"onRealTimeMessageReceived malformed index message size = " + buf.length);
					mbCheckReceive = false;
					return;
				}
				byte[] bIndex = new byte[buf[1]];
				System.arraycopy(buf, 3, bIndex, 0, bIndex.length);

				byte[] bMemory = new byte[buf[2]];
				System.arraycopy(buf, 3 + bIndex.length, bMemory, 0, bMemory.length);

				// Slot 0 is the local player, so a peer takes the first free slot from 1 to 7,
				// where free means DB index 0. If all seven are taken, the announcement is
				// dropped. A sender is not matched against slots it already holds.
				for(int i = 1 ; i < 8 ; i++){
					if(PlayerInfoList[i].mPlayerDBIdex == 0){

						PlayerInfoList[i].mPlayerDBIdex = Integer.parseInt(new String(bIndex));
						PlayerInfoList[i].mMemory = Integer.parseInt(new String(bMemory));
						PlayerInfoList[i].mPlayerID = sender;
						Log.d(TAG,"onRealTimeMessageReceived SSSSS mPlayerDBIdex = " + PlayerInfoList[i].mPlayerDBIdex);
						Log.d(TAG,"onRealTimeMessageReceived SSSSS mPlayerID = " + PlayerInfoList[i].mPlayerID);
						Log.d(TAG,"onRealTimeMessageReceived SSSSS  mMemory= " + PlayerInfoList[i].mMemory);
						break;
					}
				}
				int iCount = 0;
				for(int i = 0 ; i < 8 ; i++){
					if(PlayerInfoList[i].mPlayerDBIdex != 0)
						iCount++;	
				}

				// mParticipants includes this device, so the host is chosen only once slot 0 holds
				// a positive index from setMyDBIdex and every peer has announced.
				if(iCount == mParticipants.size()){//DB등록 다받았으면
					CheckHostState();
				}
			}
			else if(buf.length > 0){//일반 버퍼인 경우 리스트에 추가한다.
				ReceiveData.add(buf);
				Log.d(TAG,"onRealTimeMessageReceived size = " + ReceiveData.size());
			}

			//데이터 받은 상태 확인 변수 비활성화
			mbCheckReceive = false;
		}
	}

	private static boolean isValidIndexMessage(byte[] buf) {
		if (buf.length < 3) return false;
		int indexLength = buf[1];
		int memoryLength = buf[2];
		// Length bytes are signed, so a field of 128 or more digits reads as negative and is
		// rejected. The length check keeps both arraycopy calls in onRealTimeMessageReceived
		// inside the buffer.
		if (indexLength < 0 || memoryLength < 0 || 3 + indexLength + memoryLength > buf.length) return false;
		try {
			Integer.parseInt(new String(buf, 3, indexLength));
			Integer.parseInt(new String(buf, 3 + indexLength, memoryLength));
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	public void onRoomAutoMatching(Room room) {
		updateRoom(room);
		Log.d(TAG,"onRoomAutoMatching ============= ");

	}

	public void onRoomConnected(int statusCode, Room room) {
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			return;
		}
		Log.d(TAG,"onRoomConnected ============= ");
		updateRoom(room);
	}

	public void onRoomConnecting(Room room) {
		updateRoom(room);
		Log.d(TAG,"onRoomConnecting ============= ");
	}

	public void onRoomCreated(int statusCode, Room room) {//룸이 생성된 경우
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			m_MainActivity.HideProgressDialog();
			return;
		}
		Log.d(TAG,"onRoomCreated ============= ");
		showWaitingRoom(room);    
	}
	// 여기서부터 시작입니다! 이제 당신은 게임 서비스에 접속된 사용자입니다.
	public void onSignInSucceeded() {
		// This registers for invitations once signed in. An invitation that the helper already
		// holds is accepted straight away.
		Games.Invitations.registerInvitationListener(mHelper.getApiClient(), this);

		if (mHelper.getInvitationId() != null) {
			// 이 값이 null 인 경우, 통상적으로 사용자가 Google+를 통해서
			// 앱에 접속하는 경우가 아닙니다.
			acceptInviteToRoom(mHelper.getInvitationId());
			return;
		}

	}

	public void onSignInFailed() {

	}

	public void onInvitationReceived(Invitation invitation) {//초대를 받음
		mIncomingInvitationId = invitation.getInvitationId();
		Log.d(TAG,"onInvitationReceived ===== ");

		Toast.makeText(m_MainActivity, invitation.getInviter().getDisplayName() + " Invites you to a multiplayer match.",
				Toast.LENGTH_SHORT).show();

		mNewInvite = true;
	}

	public void onInvitationRemoved(String invitationId) {
		// An id is cleared only if it matches the stored one, so removing some other invitation
		// keeps the current one.
		if (mIncomingInvitationId != null && mIncomingInvitationId.equals(invitationId)) {
			mIncomingInvitationId = null;
		}
	}

	/*****************Multiplay영역********************/
	// 여기에 우리는 모든 멀티플레이어API안에 있는 메소드들을 놓아둘것이다!
	final static int RC_SELECT_PLAYERS = 10000;
	final static int RC_INVITATION_INBOX = 10001;
	final static int RC_WAITING_ROOM = 10002;
	String mRoomId = null;
	// My participant ID in the currently active game
	String mMyId = null;

	int mMyDBIdex = 0;
	int mMyMemory = 0;
	int mMyLevel = 0;

	//넘어온 데이터 리스트
	ArrayList<byte[]> ReceiveData = new ArrayList<byte[]>();
	//데이터 수신 체킹용 변수
	boolean mbCheckReceive = false;
	//그에 대한 겟 함수
	public byte[] ReceiveData(){	
		byte[] buf = null;
		// The queue is first in, first out. This returns null when it is empty or while a message
		// is being handled.
		if(ReceiveData.size() > 0 && !mbCheckReceive){
			Log.d(TAG,"ReceiveData count ========== " + ReceiveData.size());
			buf = ReceiveData.get(0);
			ReceiveData.remove(0);
		}
		return buf;
	}

	public int getHostIndex(){
		return HostIndex;
	}

	int HostIndex = 0;
	/**
	 * Every device runs this over the same announcements, so all pick the same host. The highest
	 * memory wins, and a tie goes to the higher DB index. Example: (5, 2048), (9, 2048) and (3,
	 * 1024) give host 9.
	 */
	void CheckHostState() {

		int iIdex = 0;
		int iMemory = 0;
		for(int i = 0 ; i < 8 ; i++){
			if(PlayerInfoList[i].mPlayerDBIdex != 0){
				Log.d(TAG,"mPlayerDBIdex " + PlayerInfoList[i].mPlayerDBIdex);
				Log.d(TAG,"PlayerInfoList[i].mMemory " + PlayerInfoList[i].mMemory + " = iMemory " + iMemory);	
				if(PlayerInfoList[i].mMemory > iMemory){
					iIdex = PlayerInfoList[i].mPlayerDBIdex;
					iMemory = PlayerInfoList[i].mMemory;
				}
				else if(PlayerInfoList[i].mMemory == iMemory && PlayerInfoList[i].mPlayerDBIdex > iIdex){
					iIdex = PlayerInfoList[i].mPlayerDBIdex;
				}
			}
		}
		HostIndex = iIdex;

		Log.d(TAG,"CheckHostState ============= " + iIdex);
	}

	//broadcastDBIndex에서 보낼 내 DB 인덱스를 등록하는 함수
	public void setMyDBIdex(int index){
		// Zero marks an empty slot, so values of zero or less are ignored and the previous index
		// is kept.
		if(index > 0){
			mMyDBIdex = index;
			PlayerInfoList[0].mPlayerDBIdex = index;
		}
	}
	//위와 동일 (메모리 값)
	public void setMemory(int iMemory){
		mMyMemory = iMemory;
		PlayerInfoList[0].mMemory = iMemory;
	}

	//중요변수
	int mToSendMessage = 0;

	//외부에서 셋팅하는 함수
	public void ToSend(int ToSend){
		Log.d(TAG,"ToSend ============= " + ToSend);
		mToSendMessage = ToSend;
	}

	//mToSendMessage로 지정된 상대에게 데이터를 보낸다
	public void ToSendData(byte[] buf) {
		//전송할 메세지가 있는 경우
		Log.d(TAG,"ToSendData ============= " + mToSendMessage);
		if(mToSendMessage > 0){
			int iIdex = -1;

			// Only peer slots are searched, so a message never goes back to this device.
			for(int i = 1 ; i < 8 ; i++){//1번부터 7번까지 탐색
				if(PlayerInfoList[i].mPlayerDBIdex == mToSendMessage){//매칭되는 아이디를 찾으면 그 번호를 입력
					iIdex = i;
					break;
				}
			}
			//매칭되는 플레이어가 없으면 보내지 않는다.
			if(iIdex > 0){
				Log.d(TAG,"ToSendData ============= " + PlayerInfoList[iIdex].mPlayerID);
				//데이터를 준다.
				if(PlayerInfoList[iIdex].mPlayerID != null){
					Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(), null, buf, mRoomId, 
							PlayerInfoList[iIdex].mPlayerID);
					Log.d(TAG,"ToSendData ============= " + PlayerInfoList[iIdex].mPlayerID);
				}
			}
			// The target is used once. It is cleared whether or not a send happened, so ToSend
			// must come before every ToSendData.
			mToSendMessage = 0;//0을 넣어서 다시 리셋
		}
	}
	class PlayerInfo{
		String mPlayerID = null;
		int mPlayerDBIdex = 0;
		int mMemory = 0;
	}
	PlayerInfo[] PlayerInfoList;

	void broadcastMemory(){

	}

	public void SendDataUDP(byte[] buf){
		if (mRoomId == null) {
			return;
		}

		// This skips this device and anyone not yet joined. A null buffer sends nothing.
		for (Participant p : mParticipants) {
			if (p.getParticipantId().equals(mMyId)) 
				continue;
			if (p.getStatus() != Participant.STATUS_JOINED) 
				continue;
			if (buf != null) {
				// 상대방에게 버퍼 전송
				Games.RealTimeMultiplayer.sendUnreliableMessage(mHelper.getApiClient(), buf, mRoomId, p.getParticipantId());
			}
		}
	}
	
	public void SendDataTCP(byte[] buf){
		if (mRoomId == null) {
			return;
		}

		// This is the same filtering as SendDataUDP, but on the reliable channel.
		for (Participant p : mParticipants) {
			if (p.getParticipantId().equals(mMyId)) 
				continue;
			if (p.getStatus() != Participant.STATUS_JOINED) 
				continue;
			if (buf != null) {
				// 상대방에게 버퍼 전송
				Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(), null, buf, mRoomId, p.getParticipantId());
			}
		}
	}

	void broadcastDBIndex() {
		// Index announcement wire format: 'S', index length, memory length, then the decimal
		// digits of the DB index and of the memory value. Example: index 42 and memory 1024 give
		// 'S',2,4,"42","1024", a 9-byte message.
		byte[] buf = new byte[3];
		buf[0] = (byte)'S';//시작을 알리는 S를 입력
		byte[] bIndex = String.valueOf(mMyDBIdex).getBytes();//내 디비 인덱스값을 가져온다.
		buf[1] = (byte)bIndex.length;//인덱스의 렝스 길이를 버퍼로 만든다.
		byte[] bMemory = String.valueOf(mMyMemory).getBytes();
		buf[2] = (byte)bMemory.length;//메모리의 렝스 길이를 버퍼로 만든다.

		byte[] SendData = new byte[buf[1] + buf[2] + buf.length];
		Log.d(TAG,"broadcastDBIndex = " + buf[1] + " = " + buf[2]);
		Log.d(TAG,"broadcastDBIndex SendData = " + SendData.length);
		System.arraycopy(buf, 0, SendData, 0, buf.length);
		Log.d(TAG,"System.arraycopy(buf, 0, SendData, 0, buf.length)");
		System.arraycopy(bIndex, 0, SendData, buf.length, bIndex.length);
		Log.d(TAG,"System.arraycopy(bIndex, buf.length, SendData, 0, bIndex.length);");
		System.arraycopy(bMemory, 0, SendData, buf.length + bIndex.length, bMemory.length);
		Log.d(TAG,"System.arraycopy(bMemory, buf.length + bIndex.length, SendData, 0, bMemory.length)");

		for (Participant p : mParticipants) {
			if (p.getParticipantId().equals(mMyId)) 
				continue;
			if (p.getStatus() != Participant.STATUS_JOINED) 
				continue;

			// 상대방에게 인덱스 전송
			Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(), null, SendData, mRoomId, p.getParticipantId());
		}
	}

	private void handleSelectPlayersResult(int response, Intent data) {
		if (response != Activity.RESULT_OK) {
			return;
		}

		// get the invitee list
		final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

		// get auto-match criteria
		Bundle autoMatchCriteria = null;
		int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
		int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
		// Auto-match criteria are attached only when the picker asked for at least one
		// auto-matched slot.
		if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
			autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers,maxAutoMatchPlayers, 0);}

		// create the room
		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
		roomConfigBuilder.addPlayersToInvite(invitees);
		roomConfigBuilder.setMessageReceivedListener(this);
		roomConfigBuilder.setRoomStatusUpdateListener(this);
		if (autoMatchCriteria != null) {
			roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
		}
		// Game variables are reset before the room request, so callbacks from the new room find
		// fresh state.
		resetGameVars();
		Games.RealTimeMultiplayer.create(mHelper.getApiClient(), roomConfigBuilder.build());
	}


	boolean mMatchingCheck = false;
	public boolean getMatchingCheck(){
		return mMatchingCheck;
	}

	private void handleInvitationInboxResult(int response, Intent data) {//초청한경우
		if (response != Activity.RESULT_OK) {
			Log.d(TAG,"handleInvitationInboxResult===== ");
			return;
		}
		Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
		// accept invitation
		acceptInviteToRoom(inv.getInvitationId());
	}


	void leaveRoom() {//룸을 나가는 경우
		mSecondsLeft = 0;
		if (mRoomId != null) {
			Games.RealTimeMultiplayer.leave(mHelper.getApiClient(), this, mRoomId);
			// mRoomId is cleared right after leave, so a second call makes no second leave request
			// but still resets the local state.
			mRoomId = null;

			Log.d(TAG,"leaveRoom =================" + mRoomId);
		}
		ReceiveData.clear();

		mMatchingCheck = false;
		HostIndex = 0;
		// Slot 0 survives, so this device's index and memory carry over to the next match.
		for(int i = 1 ; i < 8 ; i++){
			PlayerInfoList[i].mPlayerID = null;
			PlayerInfoList[i].mPlayerDBIdex = 0;
			PlayerInfoList[i].mMemory = 0;
		}
	}

	// Participants who are playing
	ArrayList<Participant> mParticipants = null;

	// If non-null, this is the id of the invitation we received via the
	// invitation listener
	String mIncomingInvitationId = null;

	// Message buffer for sending messages
	byte[] mMsgBuf = new byte[2];

	public void MultiPlayleaveRoom() {//멀티 플레이에서 나가기
		if(mRoomId != null)
			leaveRoom();
	}
	void acceptInviteToRoom(String invId) {//초청받으면 실행
		// accept the invitation
		Log.d(TAG,"acceptInviteToRoom() ============= ");

		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
		roomConfigBuilder.setInvitationIdToAccept(invId).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);

		resetGameVars();
		Games.RealTimeMultiplayer.join(mHelper.getApiClient(), roomConfigBuilder.build());
	}
	void startQuickGame(int iSort) {//빠른 매칭을 할경우

		int iMin = 1;
		int iMax = 3;
		// Auto-match counts exclude this device. A positive iSort asks for exactly 3 opponents,
		// for 4 players. Otherwise it asks for exactly 1 opponent, for 2 players.
		if(iSort > 0){
			iMin = 3;
			}
		else{
			iMax = 1;
		}

		//자동 매칭 조건을 셋팅한다. 
		Bundle am = RoomConfig.createAutoMatchCriteria(iMin,iMax, 0);

		RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
		rtmConfigBuilder.setMessageReceivedListener(this);
		rtmConfigBuilder.setRoomStatusUpdateListener(this);
		rtmConfigBuilder.setAutoMatchCriteria(am);
		// The variant splits the matching pool, so only players whose variant is the same level
		// are matched. A level of 0 or less leaves it unset.
		if(mMyLevel > 0)
			rtmConfigBuilder.setVariant(mMyLevel); // 난이도

		resetGameVars();
		Games.RealTimeMultiplayer.create(mHelper.getApiClient(), rtmConfigBuilder.build());
	}


	boolean mNewInvite = false;
	public boolean NewInviteCheck(){
		return mNewInvite;
	}

	// Time/score
	static final int GAME_DURATION = 20; // 20 seconds

	void resetGameVars() {//게임의 여러 변수들을 초기화
		mSecondsLeft = GAME_DURATION;
		mScore = 0;
		mParticipantScore.clear();
		mFinishedParticipants.clear();

		Log.d(TAG,"resetGameVars ============= ");
	}

	boolean mMultiplayer = false;

	void startGame(boolean multiplayer) {//시작하는 경우
		mMultiplayer = multiplayer;
		broadcastScore(false);

		// 1초 뒤에 gameTick()을 한 번 실행한다.
		final Handler h = new Handler();
		// One tick is scheduled a second later. gameTick does not post itself again.
		h.postDelayed(new Runnable() {
			public void run() {
				if (mSecondsLeft > 0)
					gameTick();
			}
		}, 1000);
	}

	void broadcastScore(boolean finalScore) {
		if (!mMultiplayer) return; // 만일 멀티플레이가 아닐경우 끝내준다.

		// finished message
		mMsgBuf[0] = (byte) (finalScore ? 'F' : 'U'); 
		// Only the low 8 bits of the score are sent; for example, 300 arrives as 44. The buffer is
		// shared, so each call overwrites the previous one.
		mMsgBuf[1] = (byte) mScore;

		for (Participant p : mParticipants) {
			if (p.getParticipantId().equals(mMyId)) 
				continue;
			if (p.getStatus() != Participant.STATUS_JOINED) 
				continue;

			// The final score ('F') uses the reliable channel. Running updates ('U') use the
			// unreliable one.
			if (finalScore) {
				// 중요 메세지를 보낸다. 이경우 메세지가 도착하게끔 보장해 준다.
				Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(), null, mMsgBuf,
						mRoomId, p.getParticipantId());
			}
			else {
				// 빠른 메세지를 보낸다. 이경우 메시지가 갈수도,안갈수도 있다.
				Games.RealTimeMultiplayer.sendUnreliableMessage(mHelper.getApiClient(), mMsgBuf, mRoomId, 
						p.getParticipantId());
			}
		}
	}

	//참가자 목록을 갱신하고 진행 창을 닫는다.
	void updateRoom(Room room) {
		mParticipants = room.getParticipants();
		m_MainActivity.HideProgressDialog();
	}

	// mSecondsLeft: 만일 게임에 이용한다면, 이값은 남아있는 초가 얼마나 있는지 나타냅니다. 
	int mSecondsLeft = -1; 
	int mScore = 0; // 사용자들의 점수

	// 참가자별 점수
	Map<String, Integer> mParticipantScore = new HashMap<String, Integer>(); 

	// 결승선을 통과한 플레이어들
	Set<String> mFinishedParticipants = new HashSet<String>(); 

	//게임 틱일 경우 실행
	void gameTick() {
		// The count stops at 0, and the final score is sent on the tick that reaches 0 and on any
		// later tick.
		if (mSecondsLeft > 0)
			--mSecondsLeft;

		if (mSecondsLeft <= 0) {

			broadcastScore(true);
		}
	}

	void showWaitingRoom(Room room) {
		Log.d(TAG,"showWaitingRoom =================" + room);

		m_MainActivity.HideProgressDialog();
		mWaitRoomDismissedFromCode = false;
		// The waiting-room UI needs 2 connected participants, this device included, before it
		// offers to start.
		Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(mHelper.getApiClient(), room, 2);
		m_MainActivity.startActivityForResult(i, RC_WAITING_ROOM);
	}

	// Dismiss the waiting room UI, if it's currently visible:
	void dismissWaitingRoom() {
		Log.d(TAG,"dismissWaitingRoom =================");

		m_MainActivity.HideProgressDialog();
		mWaitRoomDismissedFromCode = true;
		m_MainActivity.finishActivity(RC_WAITING_ROOM);
	}
	boolean mWaitRoomDismissedFromCode = false;//코드에서 대기실을 닫았는지 여부

	public GameHelper getGameHelper() {
		if (mHelper == null) {
			mHelper = new GameHelper(m_MainActivity, mRequestedClients);
		}
		return mHelper;
	}

	/**
	 * 사용할 클라이언트와 추가 스코프를 설정한다.
	 * @param clientsToUse 플레이어에게 제공되는 서비스를 정의하는 클라이언트
	 * @param additionalScopes 지정된 구글 사용자를 제공하는 스코프 부여
	 * 		(구글 플레이 서비스에 대한 자세한 권한)
	 */
	public void setRequestedClients(int clientsToUse, String... additionalScopes) {
		mRequestedClients = clientsToUse;
		mAdditionalScopes = additionalScopes;
	}
}
