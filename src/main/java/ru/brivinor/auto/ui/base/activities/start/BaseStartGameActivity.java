/*
 * Runs a two-player online quiz over Google Play Games real-time multiplayer and settles which
 * player's question set both sides use. onChoosed leads to sign-in, then startQuickGame creates an
 * auto-matched room, onRoomCreated opens the waiting room, and a 20-second timer falls back to a
 * bot game. Incoming messages starting with true or false carry a result to the MessageListener;
 * others go to checkHowFirst, which compares question sets and calls showOnlineGame. mRoom and
 * startQuestions are the state these steps share.
 */
package ru.brivinor.auto.ui.base.activities.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Random;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.ui.game_online.RateListener;
import ru.brivinor.auto.utils.NetworkUtilities;

public abstract class BaseStartGameActivity extends BaseStartAdsActivity implements RateListener, RoomUpdateListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener {

	/**
	 * Becomes true only through the waiting-room timeout and is reset each time a new waiting room
	 * opens.
	 */
	private boolean isGameWithBot = false;
	public boolean isGameWithBot() {
		return isGameWithBot;
	}
	
	private boolean isRunGame = false;
	public boolean isRunGame() {
		return isRunGame;
	}
	public void setRunGame(boolean isRunGame) {
		this.isRunGame = isRunGame;
	}
	
	@Override
	public void onSignInSucceeded() {
		// isChoosed is set by onChoosed, so a sign-in started from there goes straight into
		// matchmaking; clearing it stops a later sign-in from starting another game.
		if(isChoosed) {
			startQuickGame();
			isChoosed = false;
		}
		showFullScreenAds();
	}

	@Override
	public void onSignInFailed() {
		showFullScreenAds();
	}
	
	public boolean isChoosed = false;
	@Override
	public void onChoosed() {
		isChoosed = true;
		// Without a network no sign-in is attempted but isChoosed stays true, so any later
		// successful sign-in still starts a quick game.
		if(NetworkUtilities.isNetworkAvailable()) {
			GlobalBannerConstatnts.isAfterShowTapJoy = true;
			super.beginUserInitiatedSignIn();
		} else
			Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
	}

	public void startQuickGame() {
		// quick-start a game with 1 random opponent (2 players minimum)
		if (mRoom != null) {
			Games.RealTimeMultiplayer.leave(getApiClient(), this, mRoom.getRoomId());
		}
		
		// Exactly one auto-matched opponent, minimum 1 and maximum 1, with no exclusive role mask,
		// giving two-player rooms.
		Bundle am = RoomConfig.createAutoMatchCriteria(1, 1, 0);
		RoomConfig.Builder rtmConfigBuilder = makeBasicRoomConfigBuilder();
		rtmConfigBuilder.setAutoMatchCriteria(am);
		RoomConfig roomConfig = rtmConfigBuilder.build();

		showProgressDialog(getString(R.string.creating_room));
		
		// The result arrives asynchronously in onRoomCreated, which closes this progress dialog.
		Games.RealTimeMultiplayer.create(getApiClient(), roomConfig);
		
		// The screen stays on during matchmaking; the room callbacks clear the flag when creation,
		// joining or connection fails, or when the room disconnects.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	// Construct the basic room config that all new games should start with
	private RoomConfig.Builder makeBasicRoomConfigBuilder() {
		// RoomConfig.builder(this) registers this activity for room updates and the setters add it
		// as message and status listener, so every callback below lands here.
		return RoomConfig.builder(this)
				.setMessageReceivedListener(this)
				.setRoomStatusUpdateListener(this);
	}

	protected final static int RC_WAITING_ROOM = 10002;
	
	public Room mRoom;
	
	protected final Handler mHandler = new Handler();
	
	/**
	 * After 20000 ms the runnable marks the game as against a bot and closes the waiting room. The
	 * flag is reset to false first, and an earlier room's pending timeout is dropped, so neither
	 * carries over.
	 */
	private void showWaitingRoom(Room room) {
		mHandler.removeCallbacksAndMessages(null);
		
		Runnable mRunnable = new Runnable() {
			
			@Override
			public void run() {
				isGameWithBot = true;
				finishActivity(RC_WAITING_ROOM);
			} 
		};
		
		mHandler.postDelayed(mRunnable, 20000);
		
		isGameWithBot = false;
		// The 2 asks the waiting room for two connected participants, including this player,
		// before play can begin.
		Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(getApiClient(), room, 2);
		
		// show waiting room UI
		startActivityForResult(i, RC_WAITING_ROOM);
		mRoom = room;
	}
	
	/**
	 * Exclusive upper bound for question numbers: random picks lie in 0..1199, and received
	 * numbers outside that range drop the message.
	 */
	private final static int MAX_QUESTIONS = 1200;
	/**
	 * Holds this player's five picks after getRandomMessage, or the opponent's set once it wins in
	 * checkHowFirst; null until this side has sent a set.
	 */
	public int[] startQuestions;
	
	private void checkHowFirst(String s) {
		// Acts only once this side has sent its own set, then parses the first five
		// underscore-separated fields; too few fields, a non-number or an out-of-range value drops
		// the message.
		if(startQuestions != null) {
			int[] newQuestions = new int[5];
			String[] mas = s.split("_");
			if (mas.length < newQuestions.length) {
				return;
			}
			try {
				for (int k = 0; k < newQuestions.length; k++) {
					newQuestions[k] = Integer.parseInt(mas[k]);
					if (newQuestions[k] < 0 || newQuestions[k] >= MAX_QUESTIONS) {
						return;
					}
				}
			} catch (NumberFormatException e) {
				Log.v("AutoQuiz", e.toString());
				return;
			}
			// Each set scores the product of its numbers plus one, so a zero still counts:
			// 0_1_2_3_4 scores 1*2*3*4*5 = 120 and 1_2_3_4_5 scores 2*3*4*5*6 = 720.
			int myValue = (startQuestions[0] + 1) * (startQuestions[1] + 1) * (startQuestions[2] + 1) 
					* (startQuestions[3] + 1) * (startQuestions[4] + 1);
			int opponentValue = (newQuestions[0] + 1) * (newQuestions[1] + 1) * (newQuestions[2] + 1) 
					* (newQuestions[3] + 1) * (newQuestions[4] + 1);
			
			// The higher score decides the shared set: a larger opponent score replaces
			// startQuestions, a smaller one keeps ours, and both branches start the game.
			if(opponentValue > myValue) {
				startQuestions = newQuestions;
				showOnlineGame();
			} else if(opponentValue < myValue) {
				showOnlineGame();
			} else if(opponentValue == myValue) {
				// On a tie there is no winner, so a fresh random set is drawn and sent to run the
				// comparison again.
				sendMessageToAllInRoom();
			}
		}
	}
	
	/**
	 * Requires mRoom. It overwrites startQuestions before sending. It sends to everyone
	 * except the current player. Participants without a Player object are always sent to.
	 */
	protected void sendMessageToAllInRoom() {
		byte[] mess = getRandomMessage();
		for (Participant p : mRoom.getParticipants()) {
			if(p.getPlayer() == null) {
				Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, mess, mRoom.getRoomId(), p.getParticipantId());
			} else {
				if (!p.getPlayer().getPlayerId().equals(Games.Players.getCurrentPlayerId(getApiClient()))) {
					Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, mess, mRoom.getRoomId(), p.getParticipantId());
				}
			}
		}
	}
	
	private byte[] getRandomMessage() {
		// Draws five distinct numbers in 0..1199, retrying any duplicate, stores them as this
		// player's set and encodes them as text such as 17_402_5_999_3.
		startQuestions = new int[5];
		Random ran = new Random();
		int i = 0;
		while (i < 5) {
			int numb = ran.nextInt(MAX_QUESTIONS);
			boolean isThis = false;
			for(int j = 0; j < i; j++) {
				if(numb == startQuestions[j]) {
					isThis = true;
					break;
				}
			}
			
			if(!isThis) {
				startQuestions[i] = numb;
				i++;
			}
		}
		
		String s = Integer.toString(startQuestions[0]) + "_" + Integer.toString(startQuestions[1]) + "_" + Integer.toString(startQuestions[2]) + "_" + Integer.toString(startQuestions[3]) + "_" + Integer.toString(startQuestions[4]); 
		return s.getBytes();
	}
	
	/**
	 * Encodes a result as flag_success_percent, e.g. true_3_75, and sends it to every participant
	 * but the current player; the leading true or false is how onRealTimeMessageReceived tells it
	 * apart from a question set. Requires mRoom.
	 */
	public void sendMyResult(boolean b, int success, int percent) {
		String data = Boolean.toString(b) + "_" + Integer.toString(success) + "_" + Integer.toString(percent);
		for (Participant p : mRoom.getParticipants()) {
			if(p.getPlayer() == null) {
				Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, data.getBytes(), mRoom.getRoomId(), p.getParticipantId());
			} else {
				if (!p.getPlayer().getPlayerId().equals(Games.Players.getCurrentPlayerId(getApiClient()))) {
					Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, data.getBytes(), mRoom.getRoomId(), p.getParticipantId());
				}
			}
		}
	}
	
	public interface MessageListener {
		public void onInputRequestMessage(boolean b, int success, int percent);
	}
	
	private MessageListener mGameListener;
	
	public void initializeListener(MessageListener l) {
		mGameListener = l;
	}
	
	@Override
	public void onRoomConnecting(Room room) {
		
	}
	
	@Override
	public void onRoomAutoMatching(Room room) {
		
	}
	
	@Override
	public void onPeerInvitedToRoom(Room room, List<String> peers) {
		
	}
	
	@Override
	public void onPeerDeclined(Room room, List<String> peers) {
		
	}
	
	@Override
	public void onPeerJoined(Room room, List<String> peers) {
		
	}
	
	@Override
	public void onPeerLeft(Room room, List<String> peers) {
		
	}
	
	@Override
	public void onConnectedToRoom(Room room) {
		
	}
	
	@Override
	public void onDisconnectedFromRoom(Room room) {
		dismissDialog();
		// Leaves using the stored mRoom rather than the room argument, then clears the
		// keep-screen-on flag set by startQuickGame.
		Games.RealTimeMultiplayer.leave(getApiClient(), this, mRoom.getRoomId());
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
	}
	
	@Override
	public void onPeersConnected(Room room, List<String> peers) {
		
	}
	
	@Override
	public void onPeersDisconnected(Room room, List<String> peers) {
		
	}
	
	@Override
	public void onP2PConnected(String participantId) {
		
	}
	
	@Override
	public void onP2PDisconnected(String participantId) {
		
	}
	
	@Override
	public void onRoomCreated(int statusCode, Room room) {
		dismissDialog();
		Log.d("room-status", " - " + statusCode);
		// Only a successful creation leads to the waiting room; on failure the dialog closes and
		// matchmaking simply stops.
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
		} else {
			// show the waiting room UI
			showWaitingRoom(room);
		}
	}
	
	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		dismissDialog();
		Log.d("room-status", " - " + statusCode);
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);			
		}
	}
	
	@Override
	public void onLeftRoom(int statusCode, String roomId) {

	}
	
	@Override
	public void onRoomConnected(int statusCode, Room room) {
		dismissDialog();
		Log.d("room-status", " - " + statusCode);
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
		}
		// The room is stored whatever the status code, so later sends use this room.
		mRoom = room;
	}
	
	protected abstract void showOnlineGame();
	
	@Override
	public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {
	    byte[] bytes = realTimeMessage.getMessageData();
	    String s = null;
		try {
			s = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.v("AutoQuiz", e.toString());
		}
	    // A result with fewer than three fields, no registered listener or non-numeric numbers is
	    // dropped; if decoding failed, s is null and the message is ignored.
	    if (s != null && (s.startsWith("true") || s.startsWith("false"))) {
	    	String[] parts = s.split("_");
	    	if (parts.length < 3 || mGameListener == null) {
	    		return;
	    	}
	    	int success;
	    	int percent;
	    	try {
	    		success = Integer.parseInt(parts[1]);
	    		percent = Integer.parseInt(parts[2]);
	    	} catch (NumberFormatException e) {
	    		Log.v("AutoQuiz", e.toString());
	    		return;
	    	}
	    	mGameListener.onInputRequestMessage(Boolean.parseBoolean(parts[0]), success, percent);
	    } else {
	    	if (s != null) {
	    		checkHowFirst(s);
	    	}
	    }
	}
	
}
