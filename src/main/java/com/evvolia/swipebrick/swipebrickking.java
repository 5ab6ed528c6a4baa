/*
 * Bridges a Cocos2d-x brick game's native code to Android services: Google Play Games sign-in,
 * two-player real-time rooms, leaderboards, achievements and cloud saved games, plus in-app
 * billing and AdMob banner, interstitial and rewarded ads. Requests arrive at mHandler as Message
 * codes and run on the main thread, while results go back through the static native done* methods,
 * mostly as a 13-byte buffer whose first byte is a J_ code. Peer traffic is a fixed-length byte
 * array led by a P_ code, broadcast to joined participants and decoded in
 * onRealTimeMessageReceived. Actions that need sign-in park their code in mSigninNextAction and
 * replay it from onSignInSucceeded. At startup it also downloads ad and configuration data and may
 * schedule a repeating job; the static mAct set in onCreate must exist before the handler, ad
 * helpers or billing listeners run.
 */
package com.evvolia.swipebrick;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.support.exitpage.ExitActivity;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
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
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.example.games.basegameutils.SaveGame;
import com.evvolia.admob.EvvoliaAdMob;
import com.evvolia.door.callShop;
import com.evvolia.google.IabBroadcastReceiver;
import com.evvolia.google.IabHelper;
import com.evvolia.google.IabResult;
import com.evvolia.google.Inventory;
import com.evvolia.google.Purchase;
import com.puzzlegamezonenew.brickbreaker.R;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseGameActivity for its sign-in helper and implements the connection, room, message,
 * invitation and billing broadcast listeners, so every one of those callbacks lands on this single
 * instance.
 */
public class swipebrickking extends BaseGameActivity
	        implements GoogleApiClient.ConnectionCallbacks,
	        GoogleApiClient.OnConnectionFailedListener,
	        RealTimeMessageReceivedListener, RoomStatusUpdateListener,
	        RoomUpdateListener, OnInvitationReceivedListener ,IabBroadcastReceiver.IabBroadcastListener
{
	/**
	 * Cap used by processSnapshotOpenResult: a conflict is resolved and re-examined only while the
	 * incremented retry count is below this, so at most three resolve calls happen per open.
	 */
	private static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;
	private static final boolean DEBUG_ON=false;
	
	public static swipebrickking mAct = null;

	boolean m_bQuickStartGame = true;
////////////////////////////////////////
	private final static int TEST_MODE=0;
////////////////////////////////////////
	private final static int T_STORE          = 1;
	private final static int OLLEH_MARKET     = 2;
	private final static int OZ_STORE         = 3;
	private final static int GOOGLE_MARKET    = 4;
	private final static int NAVER_STORE      = 5;
	private final static int SAMSUNG_STORE    = 6;	
	/**
	 * Chooses the MSG_MOREGAMES branch; with GOOGLE_MARKET it opens the product page for mstrPid
	 * through callShop.shopProductGoogle.
	 */
	public static int m_nMarketKind=GOOGLE_MARKET;
	//////////////////////////////////////
	// IN APP
	private static final int CH_TEST = 1111;
	/**
	 * Purchase SKUs whose array index is the contract with native code: MSG_CHARGE passes an index
	 * in arg1, and a consumed purchase reports its index through chargeResult, so
	 * swipebrick_ruby_10000 travels as 2.
	 */
	public static String[] ITEM_CODE = {
		"swipebrick_ruby_3000",
		"swipebrick_ruby_5000",
		"swipebrick_ruby_10000",
		"swipebrick_ruby_30000",
		"swipebrick_ruby_50000",
		"swipebrick_ruby_100000",
		"swipebrick_rpack_10000",
		"swipebrick_rpack_50000"
	};
	//////////////////////////////////////
	private String GAMEID = "1264";
	private final String ADCOLONY_ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
	public final String CHARGE_GAME = "1";
	public final String FREE_GAME = "0";
	private static final String MY_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private static final String MY_MIDAD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private static final String MY_INTERAD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	final int MOVEMSGFOR_BYTE_LEN=100;
	final int MOVEMSGFOR_FLOAT_LEN=25;
	final int YUTSTACK_BYTE_LEN=8;
	final int YUTSTACK_INT_LEN=2;
	final int MOVEMSG_LEN=10;
	
	/**
	 * Length of byte-coded peer messages and of mJniMsg: byte 0 is a code and byte 1 an optional
	 * small argument; onRealTimeMessageReceived drops any peer message whose length is neither
	 * this nor INTMESSAGE_LEN.
	 */
	static final int MESSAGE_LEN = 13;
	/**
	 * Length of integer peer messages built by SendIntMessage: one code byte plus three 4-byte
	 * ints at offsets 1, 5 and 9 fill 13 bytes and leave the last byte zero; that extra byte is
	 * what lets a receiver tell the two formats apart by length alone.
	 */
	static final int INTMESSAGE_LEN = 14;
	
	/**
	 * Shared outgoing buffer for doneGooPlayMessage; each caller sets byte 0, and byte 1 when it
	 * carries an argument, just before the call. Background tasks build their own local buffer
	 * instead of using this one.
	 */
	public byte[] mJniMsg = new byte[MESSAGE_LEN];
	// Request Code
	final static int RC_SELECT_PLAYERS = 10000;
	final static int RC_INVITATION_INBOX = 10001;
	final static int RC_WAITING_ROOM = 10002;
	/**
	 * Request code for purchase flows started by MSG_CHARGE; onActivityResult hands every result
	 * to mHelper first so it can recognise this one.
	 */
	final static int RC_REQUEST = 10003;
	
	/**
	 * Only index 0 is used: it holds the MSG_ code to replay after sign-in, or 0 for none. It fits
	 * in a byte because every deferred code (20, 60, 61, 70, 71) is below 128.
	 */
	public byte mSigninNextAction[] = new byte[4];
	
	/**
	 * Codes for Message.what handled by MyHandler; arg1 and arg2 carry parameters, such as the win
	 * and lose counts of MSG_WINLOSECOUNT or the ITEM_CODE index of MSG_CHARGE.
	 */
	public static final int MSG_WINLOSECOUNT = 22;
	public static final int MSG_SELECTMAP = 23;
	public static final int MSG_GAME_STANDBY = 24;
	public static final int MSG_GAME_BREAKBALLCOUNT = 25;
	public static final int MSG_GAME_MULTIWIN = 26;
	public static final int MSG_GAME_MULTILOSE = 27;
	public static final int MSG_GAME_REMATCH = 28;
	public static final int MSG_EXITWATINGROOM = 30;
	public static final int MSG_GAME_EXIT = 31;
	/**
	 * J_ codes go to native code as byte 0 of mJniMsg or as the first argument of doneIntMessage;
	 * they never share a channel with MSG_ codes, so equal values such as 122 do not clash.
	 */
	public static final byte J_INVITE = 110;
	public static final byte J_AGREE = 111;
	public static final byte J_GOO = 112;
	public static final byte J_BACK = 113;
	public static final byte J_SAVEDGAME_RELOAD = 114;
	public static final byte J_SAVEDGAME_SAVE = 115;
	public static final byte J_DISCONNECT = 116;
	public static final byte J_ERROR = 117;
	public static final byte J_WAIT = 121;
	public static final byte J_PURCHASE = 122;
	
	
	public static final byte J_GAME_STANDBY = 101;
	public static final byte J_LOADFREEADCOMPLUT = 102;
	public static final byte J_ENEMYWIN = 103;
	public static final byte J_ENEMYLOSE = 104;
	public static final byte J_GAME_REMATCH = 105;
	public static final byte J_GAME_EXIT = 106;
	public static final byte J_GAME_ENEMYEXIT = 107;
	public static final byte J_GAME_DISCONNECT = 108;
	public static final byte J_REWARD = 118;
	public static final byte J_FREEREWARD = 119;
	public static final byte J_ACHIEVEMENTCALLBACK = 120;
	public static final byte J_NATION = 98;
	public static final byte J_GAME_BREAKBALLCOUNT = 99;
	
	/**
	 * P_ codes lead every peer message. Nation, standby, win, lose, rematch and exit travel as
	 * 13-byte messages, while P_GAME_MYSCORE, P_GAME_SELECTMAP and P_GAME_BREAKBALLCOUNT are sent
	 * through SendIntMessage and arrive as 14-byte integer messages.
	 */
	public static final byte P_NATION  = 66;
	public static final byte P_GAME_STANDBY = 69;
	public static final byte P_GAME_MYSCORE = 67;
	public static final byte P_GAME_SELECTMAP = 68;
	public static final byte P_GAME_MYWIN = 71;
	public static final byte P_GAME_MYLOSE = 72;
	public static final byte P_GAME_REMATCH = 73;
	public static final byte P_GAME_EXIT = 74;
	public static final byte P_GAME_BREAKBALLCOUNT = 70;

	
	public static final int MSG_RECOMMAND = 101;
	public static final int MSG_SAVEDGAME_SAVE = 42;
	public static final int MSG_SAVEDGAME_LOAD = 43;
	
	public static final int MSG_VER = 122;

	public static final int MSG_NATION = 21;
	public static final int MSG_MULTIGAME = 20;
	public static final int MSG_FREEADREQUEST = 55;
	public static final int MSG_SHOWFREEAD = 54;
	public static final int MSG_REWORD = 53;
	
	public static final int MSG_CHARGE = 51;
	public static final int MSG_EXIT = 52;

	public static final int MSG_GOOLOGIN = 40;
	public static final int MSG_GOOLOGOUT = 41;    
	public static final int MSG_INVITEFRIEND_VIEW = 60;
	public static final int MSG_INVITATION_VIEW = 61;
	public static final int MSG_ACCEPT_INVITE = 64;
	public static final int MSG_DISCONNECT = 66;
	public static final int MSG_LEADERBOARD_VIEW = 70;
	public static final int MSG_ACHIEVEMENTS_VIEW = 71;
	public static final int MSG_LEADERRECORD_STAGETOTALSTAR = 73;
	public static final int MSG_LEADERRECORD_11BLOCKBESTSCORE = 74;
	public static final int MSG_LEADERRECORD_MULTIWINCOUNT = 75;
	
	public static final int MSG_ACHIEVEMENTS_RECODE = 78;
	public static final int MSG_SHOWMIDAD = 80;
	public static final int MSG_HIDEMIDAD = 81;
	public static final int MSG_SHOWAD = 82;
	public static final int MSG_HIDEAD = 83;
	public static final int MSG_FULLAD = 84;
	public static final int MSG_FACEBOOK_LINK = 90;
	public static final int MSG_YOUTUBE_LINK = 91;
	public static final int MSG_SHARELINK = 92;
	public static final int MSG_TOAST = 93;
	public static final int MSG_HELP= 94;
	public static final int MSG_MOREGAMES= 103;
	public static final int MSG_REVIEW= 102;
	public static final int MSG_GMOBIRIXLINK= 104;
	
	/**
	 * Values of arg1 for MSG_ACHIEVEMENTS_RECODE, each mapped to one achievement string resource;
	 * any other value unlocks nothing.
	 */
	public final int achievement_10_stars = 0;
	public final int achievement_100_stars = 1;
	public final int achievement_500_stars = 2;
	public final int achievement_1000_stars = 3;
	public final int achievement_1500_stars = 4;
	
	// REQUEST CODE USED INTERNALLY TO RESOLVE ERRORS
	final static int RE_LEADERBOARD = 2000;
	final static int RE_ACHIEVEMENTS = 2001;
	// Room ID where the currently active game is taking place; null if we're
	// not playing.
	String mRoomId = null;

	// The participants in the currently active game
	 ArrayList<Participant> mParticipants = null;

	// My participant ID in the currently active game
	 String mMyId = null;

	// If non-null, this is the id of the invitation we received via the
	// invitation listener
	public String mIncomingInvitationId = null;
	
	/**
	 * Local stores that receive the raw downloaded ad data and configuration text in
	 * DownloadAdTask and DownloadDefaultConfigurationTask.
	 */
	DatabaseHandler db;
	DefaultConfigDatabaseHandler configDB;
	Handler mDelayHandler;
	Runnable mDelayedTask;
	boolean mExiting;
	
	public final int THREAD_NONE = 0;
	public final int THREAD_CH_CHANGE = 1;
	public final int THREAD_FRIST_WH = 2;
	public final int THREAD_FORMATION = 3;
	public final int THREAD_GAME_START = 4;
	
	/**
	 * Runs once billing setup finishes. On failure it does nothing, so no receiver is registered
	 * and no inventory is queried; on success it registers the purchase-update receiver, whose
	 * callback is receivedBroadcast, then asks for inventory with SKU details for every ITEM_CODE
	 * entry.
	 */
	class SetupListener implements IabHelper.OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result) {
			Log.w("msg", "Log 1");
			if(!result.isSuccess()) {
				;
			} else {
				// IAB is fully set up.
				mBroadcastReceiver = new IabBroadcastReceiver(mAct);
				IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
				registerReceiver(mBroadcastReceiver, broadcastFilter);
				
				try {
					List<String> moreSkus = new ArrayList<String>();
					for(String item : ITEM_CODE) {
						moreSkus.add(item);
					}
					// A helper already busy throws IabAsyncInProgressException, which is ignored,
					// so the query is just skipped.
					mHelper.queryInventoryAsync(true, moreSkus, null, mGotInventoryListener);
				} catch (IabHelper.IabAsyncInProgressException e) {
				}
			
			}
		}
			
	}
	
	/**
	 * Forwards rewarded-video events to native code: a finished load and each earned reward are
	 * reported, and closing the ad starts loading the next one.
	 */
	class RewardedVideoListener implements RewardedVideoAdListener {
		public void onRewarded(RewardItem rewardItem) {
			Log.w("msg", "Log 2");
			my_debug("onRewarded "+rewardItem.getAmount());
			// The reward amount travels as arg1 of J_FREEREWARD; arg2 and arg3 are 0.
			doneIntMessage(J_FREEREWARD,rewardItem.getAmount(),0,0);
		}
		
		public void onRewardedVideoAdClosed() {
			Log.w("msg", "Log 3");
			my_debug("onRewardedVideoAdClosed ");
			// Requests the next ad right after close; rewardAdRequest itself skips the load while
			// one is still loaded.
			rewardAdRequest();
		}
		
		public void onRewardedVideoAdFailedToLoad(int errorCode) {
			Log.w("msg", "Log 4");
			my_debug("onRewardedVideoAdFailedToLoad ");
		}
		
		public void onRewardedVideoAdLeftApplication() {
			Log.w("msg", "Log 5");
			my_debug("onRewardedVideoAdLeftApplication ");
		}
		
		public void onRewardedVideoAdLoaded() {
			Log.w("msg", "Log 6");
			my_debug("onRewardedVideoAdLoaded ");
			// Tells native code an ad is ready, after which MSG_SHOWFREEAD can show it.
			doneIntMessage(J_LOADFREEADCOMPLUT,0,0,0);
		}
		
		public void onRewardedVideoAdOpened() {
			Log.w("msg", "Log 7");
			my_debug("onRewardedVideoAdOpened ");
		}
		
		public void onRewardedVideoStarted() {
			Log.w("msg", "Log 8");
			my_debug("onRewardedVideoStarted ");
		}
	}
	
	/**
	 * Static so static helpers and listeners reach it; set in onCreate, and MSG_EXIT and onDestroy
	 * dispose it and set it to null.
	 */
	public static IabHelper mHelper = null;

	// UUID
	public static String mStrUUID = null;

	/**
	 * Codes sent through doneCountryCode and doneLangageCode; onCreate picks them from the network
	 * country and the default locale language.
	 */
	public  final int NATIONKIND_ENG = 0;
	public  final int NATIONKIND_KR = 1;
	public  final int NATIONKIND_JP = 2;
	public  final int NATIONKIND_ZH_TW = 3;
	public  final int NATIONKIND_ES = 4;
	public  final int NATIONKIND_RU = 5;
	public  final int NATIONKIND_PT= 6;
	public  final int NATIONKIND_DE= 7;
	public  final int NATIONKIND_FR= 8;
	public  final int NATIONKIND_ZH_CN= 9;
	public  final int NATIONKIND_IT= 10;
	public  final int NATIONKIND_TH= 11;
	public  final int NATIONKIND_IN= 12;
	public  final int NATIONKIND_VI= 13;
	public  final int NATIONKIND_HI= 14;
	public  final int NATIONKIND_TR= 15;

	public int m_nNationKind=0;

	public final int SAVEDGAMEKIND_RESULT=0;
	public final int SAVEDGAMEKIND_ETC=1;

	private boolean mAutoStartSignInflow = true;
	private boolean mResolvingConnectionFailure = false;
	private boolean mSignInClicked = false;
	
	/**
	 * Created as a field initializer while the activity is constructed on the main thread, so its
	 * messages run on the main looper and may touch views and dialogs.
	 */
	public MyHandler mHandler = new MyHandler(this);

	/**
	 * Turns each Message.what code into a Play Games, ad, billing, link or save-game action.
	 * Actions needing sign-in run only when m_bConnected and isSignedIn both hold; otherwise they
	 * show the wait dialog, store the code in mSigninNextAction[0] and start sign-in, and
	 * onSignInSucceeded posts the same code back here.
	 */
	public class MyHandler extends Handler {
		private final WeakReference<swipebrickking> mActivity;

		public MyHandler(swipebrickking activity) {
			mActivity = new WeakReference<swipebrickking>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			Log.w("msg", "Log 14");
			swipebrickking activity = mActivity.get();
			if (activity != null) {
				Log.w("msg", "Log 15");
				super.handleMessage(msg);
				my_debug("handleMessage ="+msg.what+","+msg.arg1+","+msg.arg2+", handleMessage"+msg.toString());
				// Any exception thrown by a case, such as a missing save file or an unknown
				// package, is caught below and dropped, so the rest of that case is skipped
				// without any report.
				try {
					switch(msg.what) {			
					case MSG_GOOLOGIN:// GOOGLE LOGIN					
						mAct.beginUserInitiatedSignIn();

						break;
					case MSG_NATION:
						mAct.sendNationCode();
						break;
					case MSG_GOOLOGOUT:// GOOGLE LOGOUT
						mAct.signOut();
						break;					

					case MSG_MULTIGAME:			
						// With a live connection it matches one random opponent at once; otherwise
						// the code is parked and sign-in starts, after which onSignInSucceeded
						// re-sends MSG_MULTIGAME and this branch runs again.
						if(mAct.m_bConnected && mAct.isSignedIn()){
							my_debug("showWaitDialog1 =========");
							mAct.showWaitDialog();
							mAct.startQuickGame();
						}else{					
							my_debug("showWaitDialog2 =========");
							mAct.showWaitDialog();
							mAct.mSigninNextAction[0] = MSG_MULTIGAME;
							mAct.beginUserInitiatedSignIn();
						}
						break;
					case MSG_INVITEFRIEND_VIEW://INviting Friends
						if(mAct.m_bConnected && mAct.isSignedIn()){
							my_debug("showWaitDialog3 =========");
							mAct.showWaitDialog();
							// select exactly one opponent
							Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(
									mAct.getApiClient(), 1, 1);
							// The chosen opponent comes back to onActivityResult under
							// RC_SELECT_PLAYERS, which creates the room through
							// handleSelectPlayersResult.
							mAct.startActivityForResult(intent, RC_SELECT_PLAYERS);
						}else{
							my_debug("MSG_INVITEFRIEND_VIEW");
							mAct.mSigninNextAction[0] = MSG_INVITEFRIEND_VIEW;
							mAct.showWaitDialog();
							mAct.beginUserInitiatedSignIn();
						}
						break;
					case MSG_INVITATION_VIEW://Inviting Friends CHACK					
						if(mAct.m_bConnected && mAct.isSignedIn()){
							my_debug("showWaitDialog5 =========");
							mAct.showWaitDialog();
							// show list of invitations
							Intent intent = Games.Invitations.getInvitationInboxIntent(
									mAct.getApiClient());
							// The picked invitation comes back under RC_INVITATION_INBOX and is
							// joined through handleInvitationInboxResult.
							mAct.startActivityForResult(intent, RC_INVITATION_INBOX);
						}else{
							my_debug("MSG_INVITATION_VIEW");
							mAct.mSigninNextAction[0] = MSG_INVITATION_VIEW;
							mAct.showWaitDialog();
							mAct.beginUserInitiatedSignIn();
						}
						break;
					case MSG_ACCEPT_INVITE://Inviting Friends accept
						// Joins the invitation stored by onInvitationReceived, then clears the
						// stored id.
						mAct.acceptInviteToRoom(mAct.mIncomingInvitationId);
						mAct.mIncomingInvitationId = null;
						break;		

					// Tells native code of an error before leaving the room, then closes the wait
					// dialog.
					case MSG_DISCONNECT://DISCONNECT
						mAct.mJniMsg[0] = J_ERROR;
						doneGooPlayMessage(mAct.mJniMsg);
						mAct.leaveRoom();
						mAct.dissmissWaitDialog();
						break;						

					case MSG_WINLOSECOUNT:
						// Counts are kept in fields and sent to the peer in one integer message,
						// win count at offset 1 and lose count at offset 5.
						mAct.m_nMultiWinCount = msg.arg1;
						mAct.m_nMultiLoseCount = msg.arg2;
						mAct.SendIntMessage(P_GAME_MYSCORE,mAct.m_nMultiWinCount,mAct.m_nMultiLoseCount,0);
						break;

					case MSG_SELECTMAP:
						// arg1 becomes the first int of a 14-byte message, so the peer receives
						// P_GAME_SELECTMAP through ReceiveIntMessage and doneIntMessage.
						mAct.SendIntMessage(P_GAME_SELECTMAP,msg.arg1,0,0);
						break;

					case MSG_GAME_BREAKBALLCOUNT:
						mAct.SendIntMessage(P_GAME_BREAKBALLCOUNT,msg.arg1,0,0);				
						break;

					case MSG_GAME_MULTIWIN:
					{
						// The win, lose, rematch, exit and standby cases send a 13-byte message
						// whose only set byte is the P_ code; a fresh array keeps them apart from
						// mJniMsg.
						byte[] mSendMsg = new byte[MESSAGE_LEN];
						mSendMsg[0] = P_GAME_MYWIN;
						mAct.broadcastMessage(mSendMsg);
						break;
					}

					case MSG_GAME_MULTILOSE:
					{
						byte[] mSendMsg = new byte[MESSAGE_LEN];
						mSendMsg[0] = P_GAME_MYLOSE;
						mAct.broadcastMessage(mSendMsg);
						break;
					}

					case MSG_GAME_REMATCH:
					{
						byte[] mSendMsg = new byte[MESSAGE_LEN];
						mSendMsg[0] = P_GAME_REMATCH;
						mAct.broadcastMessage(mSendMsg);
						break;
					}

					case MSG_GAME_EXIT:
					{
						byte[] mSendMsg = new byte[MESSAGE_LEN];
						mSendMsg[0] = P_GAME_EXIT;
						mAct.broadcastMessage(mSendMsg);
						// Leaves only after the exit message is sent, since broadcastMessage needs
						// mRoomId and leaveRoom clears it.
						mAct.leaveRoom();
						break;
					}

					case MSG_GAME_STANDBY:
					{
						byte[] mSendMsg = new byte[MESSAGE_LEN];
						mSendMsg[0] = P_GAME_STANDBY;
						mAct.broadcastMessage(mSendMsg);
						break;
					}
					
					case MSG_ACHIEVEMENTS_VIEW:
						if(mAct.m_bConnected && mAct.isSignedIn()){
							mAct.startActivityForResult(Games.Achievements.getAchievementsIntent(mAct.getApiClient()),
							                       RE_ACHIEVEMENTS);
						}else{
							mAct.mSigninNextAction[0] = MSG_ACHIEVEMENTS_VIEW;
							mAct.showWaitDialog();
							mAct.beginUserInitiatedSignIn();
						}						
						break;

					case MSG_LEADERBOARD_VIEW:
						if(mAct.m_bConnected && mAct.isSignedIn()){
							mAct.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mAct.getApiClient()),
									RE_LEADERBOARD);
						}else{
							mAct.mSigninNextAction[0] = MSG_LEADERBOARD_VIEW;
							mAct.showWaitDialog();
							mAct.beginUserInitiatedSignIn();
						}
						break;

					case MSG_EXITWATINGROOM:
						// Acts only while the wait dialog is up. Clearing m_bQuickStartGame makes
						// onRoomCreated leave a room whose creation finishes after this cancel
						// instead of showing its waiting room.
						if(waitDialog != null ) {
							mAct.m_bQuickStartGame = false;
							Log.w("msg", "finishActivity 507");
							mAct.finishActivity(RC_INVITATION_INBOX);
							mAct.finishActivity(RC_WAITING_ROOM);
							mAct.dissmissWaitDialog();
							mAct.leaveRoom();
						}
						break;

					case MSG_MOREGAMES:

						switch( m_nMarketKind ) {
						case T_STORE:
							mAct.startActivity(callShop.shopProductSK(mAct, mAct.mstrPid));
							break;
						case OLLEH_MARKET:
							mAct.startActivity(callShop.shopProductKT(mAct.mstrPid));
							break;
						case OZ_STORE:
							mAct.startActivity( callShop.shopProductLG(mAct,mAct.mstrPid ) );
							break;
						case GOOGLE_MARKET:
							mAct.startActivity( callShop.shopProductGoogle(mAct.mstrPid ) );
							break;
						case NAVER_STORE:
							mAct.startActivity( new Intent("android.intent.action.VIEW",
	                                Uri.parse( mAct.mstrPid )) );
						case SAMSUNG_STORE:
							break;
						default:
							break;
						}
						break;					
					case MSG_RECOMMAND:
						mAct.startActivity( shopDeveloperSiteGoogle(mAct) );
						break;	
					case MSG_REVIEW:	
						mAct.startActivity( callShop.shopProductGoogle(getPackageName()) );				
						break;						

					case MSG_CHARGE:// 충전 
						// arg1 indexes ITEM_CODE; the outcome comes back through onActivityResult
						// to mPurchaseFinishedListener. Without a billing helper nothing happens.
						if(mHelper!=null)		
							mHelper.launchPurchaseFlow(mAct,
									ITEM_CODE[msg.arg1], RC_REQUEST,
									mPurchaseFinishedListener); 
						
						break;
					case MSG_EXIT://EXIT
						// Releases ads, billing and the purchase receiver; mHelper and
						// mBroadcastReceiver are set to null so onDestroy skips them.
						if(myAdmob!=null)	myAdmob.destroy();
						if(mHelper!=null){
							mHelper.dispose();
							mHelper = null;
						}
						if(mAct.mBroadcastReceiver != null){
							unregisterReceiver(mAct.mBroadcastReceiver);
							mAct.mBroadcastReceiver = null;
						}						
						break;
					case MSG_REWORD://Reword Ad ON
						doReward(mStrUUID);
						break;	
					case MSG_SHOWFREEAD:						
						Log.w("msg", "mRewardedVideoAd show");
						// Shows only an ad that is already loaded; otherwise nothing happens until
						// J_LOADFREEADCOMPLUT reports a load.
						if (mRewardedVideoAd.isLoaded()) {
							mRewardedVideoAd.show();
						}
						break;
					case MSG_FREEADREQUEST:
						if( !mRewardedVideoAd.isLoaded() ){
							rewardAdRequest();
						}
						break;
					case MSG_SHOWMIDAD:
						showmidAd();
						break;	
					case MSG_HIDEMIDAD:
						hidemidAd();
						break;	
					case MSG_SHOWAD:
						showAd();
						break;	
					case MSG_HIDEAD:
						hideAd();
						break;	
					case MSG_FULLAD:
						doFullAdOn();
						break;						
					case MSG_LEADERRECORD_STAGETOTALSTAR:
						Games.Leaderboards.submitScore(mAct.getApiClient(),
								mAct.getString(R.string.leaderboard_7_classic_ranking), msg.arg1);
						break;
					case MSG_LEADERRECORD_MULTIWINCOUNT:
						Games.Leaderboards.submitScore(mAct.getApiClient(),
								mAct.getString(R.string.leaderboard_multiplayer_ranking), msg.arg1);
						break;
					case MSG_LEADERRECORD_11BLOCKBESTSCORE:
						Games.Leaderboards.submitScore(mAct.getApiClient(),
								mAct.getString(R.string.leaderboard_11classic_ranking), msg.arg1);
						break;

					case MSG_ACHIEVEMENTS_RECODE:
						switch(msg.arg1){							
						case achievement_10_stars:
							Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.achievement_10_stars));
							break;
						case achievement_100_stars:
							Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.achievement_100_stars));
							break;
						case achievement_500_stars:
							Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.achievement_500_stars));
							break;
						case achievement_1000_stars:
							Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.achievement_1000_stars));
							break;
						case achievement_1500_stars:
							Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.achievement_1500_stars));		
							break;
						}
						break;	

					case MSG_FACEBOOK_LINK:
						mAct.startActivity( new Intent("android.intent.action.VIEW",Uri.parse("https://www.facebook.com/sampledeveloper")) );		
						break;	
					case MSG_YOUTUBE_LINK:
						goEvvoliaYouTube();
						break;
					case MSG_GMOBIRIXLINK:
						mAct.startActivity( shopDeveloperSiteGoogle(mAct) );
						break;	
					case MSG_HELP:	
					{
						mAct.m_strLanguage = Locale.getDefault().getLanguage();
						String url;
						if (mAct.m_strLanguage.equals("ko"))
							url = "";
						else
							url = "";
						mAct.startActivity(new Intent("android.intent.action.VIEW",Uri.parse(url)));
						break;	
					}
					case MSG_SHARELINK:
						try{
							Intent i = new Intent(Intent.ACTION_SEND);
							i.setType("text/plain");
							// Shares a store link built from this package name through the system
							// chooser; a failure is printed and ignored.
							i.putExtra(Intent.EXTRA_SUBJECT, mAct.getString(com.daimajia.slider.library.R.string.app_name));
							i.putExtra(Intent.EXTRA_TEXT,
									"\n\n"+"https://play.google.com/store/apps/details?id=" + mAct.getPackageName()+"\n");
							mAct.startActivity(Intent.createChooser(i, "Share via"));						
						}catch(Exception e){
							e.printStackTrace();
						}
						break;

					case MSG_TOAST:
						// Cancels the previous toast first so rapid messages replace each other
						// instead of queueing; mStrToast must be set before this message is sent.
						if(mAct.m_ToastMsg != null)
							mAct.m_ToastMsg.cancel();

						mAct.m_ToastMsg = Toast.makeText(mAct,mAct.mStrToast, Toast.LENGTH_SHORT);
						mAct.m_ToastMsg.show();
						break;

					case MSG_VER:
						// Reports the installed versionCode to native code; a failed package
						// lookup falls to the outer catch.
						doneVerCode(mAct.getPackageManager().getPackageInfo(mAct.getPackageName(), PackageManager.GET_META_DATA).versionCode);
						break;	
					case MSG_SAVEDGAME_SAVE:
					{
						// arg1 picks one of the four save slots, 0 to 3: the local file at
						// mStrSaveGamePath is read in one read sized by available() and uploaded
						// under the snapshot name in mStrSaveGameIndex.
						FileInputStream fis = new FileInputStream(mAct.mStrSaveGamePath[msg.arg1]);
						byte[] data = new byte[fis.available()];
						fis.read(data);
						fis.close();
						mAct.saveGameData(new String(data), mAct.mStrSaveGameIndex[msg.arg1]);
						break;
					}
					case MSG_SAVEDGAME_LOAD:
						// Downloads slot arg1 on a background task; see loadFromSnapshot.
						mAct.loadFromSnapshot(msg.arg1);
						break;
					default:
						Log.w("msg", "default");
						break;
					}
				} catch (Exception e){
				}
				
			}

		}
	};



	//IAP Variables.
	// Provides purchase notification while this app is running
	IabBroadcastReceiver mBroadcastReceiver = null;

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Only logs; items are granted after consumption in mConsumeFinishedListener, not here.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {				
			Log.w("msg", "Log 13");
		}
	};


	// Listener that's called when we finish saving a game to the snapshot
	class SaveResultCallback 
	implements ResultCallback<Snapshots.CommitSnapshotResult> {
		@Override
		public void onResult(Snapshots.CommitSnapshotResult snapshotCommitResult) {
			Log.w("msg", "Log 12");
			if(snapshotCommitResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)
			{// SUCCESS
				my_debug("Save OK.");
			}
		}

	}
	
	/**
	 * Posted to the UI thread by showWaitDialog; creating the dialog sets waitDialog, which is
	 * what stops later show requests.
	 */
	class ShowWaitDialogTask implements Runnable {
		@Override
		public void run() {
			Log.w("msg", "Log 9");
			waitDialog = ProgressDialog.show(mAct, 
					"",
					mAct.getResources().getString(R.string.please_wait),
					true);
		}
	};

	/**
	 * Hops to the UI thread a second time before touching the dialog, so it works even when run
	 * from another thread.
	 */
	class DismissWaitDialogTask implements Runnable {
		@Override
		public void run() {
			Log.w("msg", "Log 11");
			mAct.runOnUiThread(new HideDialogTask());
		}
		
		class HideDialogTask implements Runnable {
			@Override
			public void run() {
				Log.w("msg", "Log 10");
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
				}
				// Cleared even when the dialog was not showing, so the next showWaitDialog can
				// create a fresh one.
				waitDialog = null;
			}
		}
	};

	/**
	 * Copy of the last 13-byte peer message; receiveNationCode reads its bytes 1 and 2, so it must
	 * be filled before the switch dispatches.
	 */
	public byte[] 	 mRecvMsg = new byte[MESSAGE_LEN];
	/**
	 * True from onSignInSucceeded until onSignInFailed or onSignOutSucceeded; together with
	 * isSignedIn it gates every sign-in dependent action.
	 */
	public		boolean		m_bConnected = false;
	private		int m_nMultiWinCount = 0;
	private		int m_nMultiLoseCount = 0;
	
	public String mStrBlockPos=null;	

	// Active Sub ThreadType
	public int mThreadType=0;

	public Toast m_ToastMsg = null;
	public String mStrToast=null;
	
	// Saved game
	public String[] mStrSaveGameIndex = new String[4];
	/**
	 * Four save slots: index k pairs the local file path in mStrSaveGamePath[k] with the snapshot
	 * name in mStrSaveGameIndex[k]; the kind values 0 to 3 index both arrays.
	 */
	public String[] mStrSaveGamePath = new String[4];
	SaveGame mSaveGame = new SaveGame();
	public String m_strLanguage=null;
	public String mstrPid=null;	
	public String strContry = "";
	String mPackageName = "";
	
	
	EvvoliaAdMob  myAdmob = null;
	private RewardedVideoAd mRewardedVideoAd;
	
	
	/**
	 * Parses the configuration JSON: is_service_enabled counts as true only when its text is
	 * exactly true, total_in_day must parse as an int, and each time_rollout element is kept as a
	 * string. Any exception, including a bad number or a missing key, yields getDefaultConfigModel
	 * rather than a partial model.
	 */
	public ConfigModel getConfigModel(String string)
	{
		
		ArrayList<String> time_rollout = new ArrayList<String>();

		
		try {
		    JSONObject mainResultTabs = new JSONObject(string);
		    boolean is_service_enabled = false;
			String is_service_Enabled = mainResultTabs.get("is_service_enabled").toString();
			if(is_service_Enabled.matches("true"))
			{
				is_service_enabled = true;
			}
			else
			{
				is_service_enabled = false;
			}
			int total_in_day = Integer.parseInt(mainResultTabs.get("total_in_day").toString());
		    
		    JSONArray time_rollout_ = new JSONArray(mainResultTabs.get("time_rollout").toString());
		    
		    for(int k=0;k<time_rollout_.length();k++)
		    {
		    	time_rollout.add(time_rollout_.get(k).toString());
		    }
		    
			return new ConfigModel(is_service_enabled, total_in_day, time_rollout);
		} catch (JSONException e) {
			return getDefaultConfigModel();
			
		} catch (Exception e) {
			return getDefaultConfigModel();
			
		}
		
	}
	
	/**
	 * Fallback used whenever the configuration cannot be parsed: enabled, a total of 1, and
	 * rollout values 9, 13 and 20.
	 */
	public ConfigModel getDefaultConfigModel()
	{
		ArrayList<String> time_rollout = new ArrayList<String>();
		

	    time_rollout.add("9");
	    time_rollout.add("13");
	    time_rollout.add("20");
	    
	    return new ConfigModel(true, 1, time_rollout);
	}
	
	/**
	 * Rebuilds five parallel AdData lists from the ad JSON. The top level maps keys to objects
	 * whose values are arrays of app entries; each complete entry appends one value to every list,
	 * so index i describes the same app in all five. An empty string leaves all lists empty.
	 */
	public void addDataTODataModel(String string)
	{
		AdData.data_more_app_link = new ArrayList<String>();
		AdData.data_more_app_name = new ArrayList<String>();
		AdData.data_more_app_icon = new ArrayList<String>();
		AdData.data_more_app_desc = new ArrayList<String>();
		AdData.data_more_app_banner = new ArrayList<String>();
		
		if(string.length()!=0)
		{
			try {
			    JSONObject mainResultTabs = new JSONObject(string);
			    // Starts at 1, so the top-level entry at index 0 of names() is skipped.
			    for(int kk=1;kk<mainResultTabs.length();kk++)
			    {
			    	JSONObject mainObj = new JSONObject(mainResultTabs.get(mainResultTabs.names().getString(kk)).toString());
			    	for(int i=0;i<mainObj.length();i++)
			    	{
			    		JSONArray todaybest = mainObj.getJSONArray(mainObj.names().getString(i));
			    		
			    		for(int j=0;j<todaybest.length();j++)
			    		{
			    			JSONObject obj = new JSONObject(todaybest.get(j).toString());
			    			// All five fields are read before any list changes, so an entry
			    			// missing one field is skipped whole and the lists stay aligned.
			    			try{
			    			String link = obj.get("pkg_name").toString(), name = obj.get("app_name").toString(), icon = obj.get("icon_url").toString();
			    			String desc = obj.get("app_desc").toString(), banner = obj.get("banner_url").toString();
			    			AdData.data_more_app_link.add(link);
			    			AdData.data_more_app_name.add(name);
			    			AdData.data_more_app_icon.add(icon);
			    			AdData.data_more_app_desc.add(desc);
			    			AdData.data_more_app_banner.add(banner);
			    			}
			    			catch(Exception e)
			    			{
			    				
			    			}
			    			}

			    	}
			    }
			} catch (JSONException e) {
			    e.printStackTrace();
			} catch (Exception e) {
			    e.printStackTrace();
			}
		}
	}
	
	/**
	 * Counts any active network as connected, without checking whether it is usable yet.
	 */
	private boolean isNetworkConnected() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		Log.w("msg", "Log 17");
	    return cm.getActiveNetworkInfo() != null;
	}
	
	/**
	 * Cancels the pending delayed task, marks the activity as exiting, finishes it and opens
	 * ExitActivity in its place; a null mDelayHandler throws inside the try and is ignored.
	 */
	@Override
	public void onBackPressed() {
		Log.w("msg", "Log 18");
		try{
		mDelayHandler.removeCallbacks(mDelayedTask);
		}
		catch(Exception e)
		{
			
		}
		mExiting=true;
		finish();
	    	Log.w("msg", "Log 19");
	    Intent i = new Intent(this, ExitActivity.class);	
		startActivity(i);

    }
	
	/**
	 * Fetches the configuration text on a background thread, then on the UI thread stores it in
	 * configDB and schedules the repeating job when the parsed model is enabled.
	 */
	private class DownloadDefaultConfigurationTask extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			 HttpURLConnection connection = null;
		        BufferedReader reader = null;

		        try {
		        	URL url = new URL( params[0] );
					Log.w("msg", ""+url);
		            connection = (HttpURLConnection) url.openConnection();
		            connection.connect();

		            InputStream stream = connection.getInputStream();

		            reader = new BufferedReader(new InputStreamReader(stream));

		            StringBuffer buffer = new StringBuffer();
		            String line = "";

		            while ((line = reader.readLine()) != null) {
		                buffer.append(line+"\n");
		                Log.d("Response: ", "> " + line);
		                
		            }

		            return buffer.toString();

		        } catch (MalformedURLException e) {
		            e.printStackTrace();
		        } catch (IOException e) {
		            e.printStackTrace();
		        } finally {
		            if (connection != null) {
		                connection.disconnect();
		            }
		            try {
		                if (reader != null) {
		                    reader.close();
		                }
		            } catch (IOException e) {
		                e.printStackTrace();
		            }
		        }
		        // Reached after a malformed URL or an I/O failure, so onPostExecute receives null.
		        return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
	        super.onPostExecute(result);

	        configDB.addContact(result);

			Log.w("msg", ""+result);
	        // When parsing fails the default model applies, which is enabled, so scheduling still
	        // happens.
	        ConfigModel model = getConfigModel(result);
	       
	        if(model.isServiceEnabled())
	        {
	        	scheduleTODAYN();
	        }

	    }
	}
	
	/**
	 * Downloads the ad data text, stores it in db, and after the first completed download also
	 * starts the configuration download.
	 */
	private class DownloadAdTask extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			Log.w("msg", "Log 16");
			 HttpURLConnection connection = null;
		        BufferedReader reader = null;

		        try {
		         
		        	URL url = new URL( params[0] );
					Log.w("msg", ""+url);
		            connection = (HttpURLConnection) url.openConnection();
		            connection.connect();

		            InputStream stream = connection.getInputStream();

		            reader = new BufferedReader(new InputStreamReader(stream));

		            StringBuffer buffer = new StringBuffer();
		            String line = "";

		            while ((line = reader.readLine()) != null) {
		                buffer.append(line+"\n");
		                Log.d("Response: ", "> " + line);
		                
		            }

		            return buffer.toString();

		        } catch (MalformedURLException e) {
		            e.printStackTrace();
		        } catch (IOException e) {
		            e.printStackTrace();
		        } finally {
		            if (connection != null) {
		                connection.disconnect();
		            }
		            try {
		                if (reader != null) {
		                    reader.close();
		                }
		            } catch (IOException e) {
		                e.printStackTrace();
		            }
		        }
		        return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
	        super.onPostExecute(result);

	        db.addContact(result);

			Log.w("msg", ""+result);
	        SharedPreferences prefs = getSharedPreferences(AdData.MY_PREFS_NAME, MODE_PRIVATE);  // Private so that it can only be accessed by current app
	        // isFrist defaults to 1, so only the first completed download triggers the
	        // configuration task; the flag is written as 0 before that task starts, so later runs
	        // skip it.
	        int this_time = prefs.getInt("isFrist", 1); // Default value used when the key is not found
	        Log.w("msg", "Post Execute");
	        if(this_time == 1)  // check if this is first time load
	         {
	        	 SharedPreferences.Editor editor = getSharedPreferences(AdData.MY_PREFS_NAME, MODE_PRIVATE).edit();
		            editor.putInt("isFrist", 0);
		            editor.apply();
	        		new DownloadDefaultConfigurationTask().execute("http://ads.example/www/serverdata/defaultconfiguration.php");
	        }

	    }
	}
	
	/**
	 * Schedules the repeating job through GrowHelper from the next hour at AdData.MINUTE, and
	 * enables the boot receiver through GrowHelper as well.
	 */
	public void scheduleTODAYN()
	{
		Calendar firstCalendar = Calendar.getInstance(TimeZone.getDefault());
		// Adding to HOUR_OF_DAY rolls the date over: at 23:30 on the last day of a month the
		// fields become hour 0 of the first of the next month. MONTH is passed 0-based, as
		// Calendar reports it.
		firstCalendar.add(Calendar.HOUR_OF_DAY, 1);
		
		GrowHelper.scheduleRepeatingRTCN(this, firstCalendar.get(Calendar.YEAR), firstCalendar.get(Calendar.MONTH), firstCalendar.get(Calendar.DAY_OF_MONTH), firstCalendar.get(Calendar.HOUR_OF_DAY),
                  AdData.MINUTE);
		GrowHelper.enableBootReceiver(this);
		
	}
	
	/**
	 * Starts the background download when online, sets mAct before the billing helper and its
	 * listeners need it, reports country and language codes to native code, then sets up rewarded
	 * and AdMob ads. The AdMob setup is last and its exceptions are printed and ignored, so a
	 * failure there does not stop the activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setRequestedClients(11);
		super.onCreate(savedInstanceState);
		Log.w("msg", "Log 20");
        Fabric.with(this, new Answers(), new Crashlytics());
        
        db = new DatabaseHandler(this);
        configDB = new DefaultConfigDatabaseHandler(this);
        
        if(isNetworkConnected())
		{
        	new DownloadAdTask().execute("http://ads.example/www/serverdata/getadsdata.php");
		}
        
        @SuppressWarnings("deprecation")
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);	
	    strContry = tm.getNetworkCountryIso();
		// Assigned before IabHelper is built from it and before setup callbacks, which register
		// the receiver with mAct.
		mAct = this;
		mHelper = new IabHelper(swipebrickking.mAct,GAMEID,FREE_GAME);	
		mHelper.enableDebugLogging(true);
		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.

		mHelper.startSetup(new SetupListener());	
				
		// An empty network country, as on a device with no network operator, is reported as zz.
		if (strContry.length() == 0 ){
			doneGooPlayNation("zz");
		}else{		
			doneGooPlayNation(strContry);
		}
	
		// Only kr and jp get their own country code; everything else, including zz, counts as ENG.
		if (strContry.equals("kr")){
			doneCountryCode(NATIONKIND_KR);
		}else if (strContry.equals("jp")){
			doneCountryCode(NATIONKIND_JP);
		}else{
			doneCountryCode(NATIONKIND_ENG);
		}

		m_strLanguage = Locale.getDefault().getLanguage();
		
		if (m_strLanguage.equals("ko")){
			doneLangageCode(NATIONKIND_KR);
		}else if(m_strLanguage.equals("ja")){
			doneLangageCode(NATIONKIND_JP);
		}else if(m_strLanguage.equals("zh")){
			// Chinese is split by full locale: only zh_CN maps to ZH_CN, while zh_TW, zh_HK or
			// plain zh map to ZH_TW.
			if(Locale.getDefault().toString().equals("zh_CN"))
				doneLangageCode(NATIONKIND_ZH_CN);
			else
				doneLangageCode(NATIONKIND_ZH_TW);
		}else if(m_strLanguage.equals("es")){
			doneLangageCode(NATIONKIND_ES);
		}else if(m_strLanguage.equals("ru")){
			doneLangageCode(NATIONKIND_RU);
		}else if(m_strLanguage.equals("pt")){
			doneLangageCode(NATIONKIND_PT);
		}else if(m_strLanguage.equals("de")){
			doneLangageCode(NATIONKIND_DE);
		}else if(m_strLanguage.equals("fr")){
			doneLangageCode(NATIONKIND_FR);
		}else if(m_strLanguage.equals("it")){
			doneLangageCode(NATIONKIND_IT);
		}else if(m_strLanguage.equals("th")){
			doneLangageCode(NATIONKIND_TH);
		}else if(m_strLanguage.equals("in")){
			// Java reports Indonesian with the legacy language code in.
			doneLangageCode(NATIONKIND_IN);
		}
		else if(m_strLanguage.equals("vi")){
			doneLangageCode(NATIONKIND_VI);
		}
		else if(m_strLanguage.equals("hi")){
			doneLangageCode(NATIONKIND_HI);
		}else if(m_strLanguage.equals("tr")){
			doneLangageCode(NATIONKIND_TR);
		}
		else{
			doneLangageCode(NATIONKIND_ENG);
		}
		keepScreenOn();

		// Retrieve Package Name
		mPackageName=getApplication().getPackageName();

		// Limits the Cocos2d-x view to single-touch input.
		Cocos2dxGLSurfaceView.getInstance().setMultipleTouchEnabled(false);

		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoListener());
		// Called after the listener is set so the load result reaches RewardedVideoListener.
		rewardAdRequest();
		try{
			
			myAdmob = new EvvoliaAdMob(this);
			myAdmob.createBannerAd(Gravity.TOP | Gravity.CENTER_HORIZONTAL,MY_AD_UNIT_ID,130,1280);
			myAdmob.createMiddleAd(AdSize.MEDIUM_RECTANGLE,Gravity.TOP | Gravity.CENTER_HORIZONTAL,MY_MIDAD_UNIT_ID,null);
			myAdmob.createFullAd(MY_INTERAD_UNIT_ID);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * MultiDex.install runs here, before onCreate, so classes in secondary dex files can load.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
	  super.attachBaseContext(newBase);
	  MultiDex.install(this);
	}
	
	/**
	 * Gives focus back to the GL view, then resumes both ad sources before the base class resumes.
	 */
	@Override
	protected void onResume() {
		Log.w("msg", "Log 20");
		my_debug("onResume1~~~~~~~~~~~~~~~~~~~~~~~~~~1 ");		
		if(getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance())
			Cocos2dxGLSurfaceView.getInstance().requestFocus();
		if(mRewardedVideoAd != null)mRewardedVideoAd.resume();
		if(myAdmob != null) myAdmob.resume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.w("msg", "Log 21");
		my_debug("onPause1~~~~~~~~~~~~~~~~~~~~~~~~~~");
		if(myAdmob != null) myAdmob.pause();		
		if(mRewardedVideoAd != null)mRewardedVideoAd.pause();	
		super.onPause();
	}
	
	@Override
	public void onStart() {
		Log.w("msg", "Log 22");
		super.onStart();
	}

	/**
	 * Any stop ends multiplayer: native code gets J_GAME_EXIT, the peer gets P_GAME_EXIT, then the
	 * room is left. The broadcast comes before leaveRoom because leaveRoom clears mRoomId, which
	 * broadcastMessage requires.
	 */
	@Override
	public void onStop() {
		Log.w("msg", "Log 23");
		my_debug("onStop5~~~~~~~~~~~~~~~~~~~~~~~~~~");		
		mJniMsg[0] = J_GAME_EXIT;		
		doneGooPlayMessage(mJniMsg);
		byte[] mSendMsg = new byte[MESSAGE_LEN];
		mSendMsg[0] = P_GAME_EXIT;
		broadcastMessage(mSendMsg);
		leaveRoom();
		dissmissWaitDialog();
		super.onStop();
		
	}
	
	/**
	 * Releases ads and billing, nulls the references so static helpers find nothing, and
	 * unregisters the purchase receiver if setup had registered it.
	 */
	@Override
	protected void onDestroy() {		
		Log.w("msg", "Log 24");
		if(myAdmob != null) myAdmob.destroy();
		if(mHelper!=null)try{mHelper.dispose();}catch(IabHelper.IabAsyncInProgressException e){e.printStackTrace();}
		if(mRewardedVideoAd != null)mRewardedVideoAd.destroy();
		myAdmob = null;
		mHelper = null;
		mRewardedVideoAd = null;
		if(mBroadcastReceiver != null){
			unregisterReceiver(mAct.mBroadcastReceiver);
			mAct.mBroadcastReceiver = null;
		}
		Log.w("msg", "onDestroy");
		super.onDestroy();		
	}

	/**
	 * These only log; sign-in state is tracked through onSignInSucceeded, onSignInFailed and
	 * onSignOutSucceeded below.
	 */
	@Override
	public void onConnected(@Nullable Bundle bundle) {
		Log.w("msg", "Log 25");
	}

	@Override
	public void onConnectionSuspended(int i) {
		Log.w("msg", "Log 26");
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
		Log.w("msg", "Log 27");
	}


	/**
	 * Sends the two-letter network country to the peer in bytes 1 and 2 after P_NATION; for kr the
	 * message is 66, then the bytes of k and r, and ten zero bytes.
	 */
	void sendNationCode(){
		Log.w("msg", "Log 28");

		byte mSendMsg[] = new byte[MESSAGE_LEN];				
		mSendMsg[0] = P_NATION;
		byte temp[] = strContry.getBytes();
		my_debug("sendNationCode = "+temp);
		// Anything not exactly two bytes, including an empty country, is sent as zz, so the
		// receiver always finds two characters.
		if (temp.length != 2){
			temp = "zz".getBytes();
			System.arraycopy(temp, 0, mSendMsg, 1, 2);
			my_debug("mSendMsg = "+mSendMsg[1]);
			broadcastMessage(mSendMsg);
		}else{			
			System.arraycopy(temp, 0, mSendMsg, 1, 2);
			my_debug("mSendMsg = "+mSendMsg[1]);
			broadcastMessage(mSendMsg);
		}
	}

	/**
	 * Decodes the peer's country from bytes 1 and 2 of mRecvMsg, which onRealTimeMessageReceived
	 * fills first.
	 */
	void receiveNationCode(){		
		Log.w("msg", "Log 29");
		byte receivebyte[] = new byte[2];
		System.arraycopy(mRecvMsg, 1, receivebyte, 0, 2);
		doneGooPlayEnemyNation(new String (receivebyte));
	}

	/**
	 * Treats every byte after the code byte as text, so a buffer of n bytes yields a string from n
	 * - 1 bytes.
	 */
	void receiveBlockPos(byte[] buf){
		Log.w("msg", "Log 30");
		int size = buf.length;
		byte receivebyte[] = new byte[size-1];
		System.arraycopy(buf, 1, receivebyte, 0, size-1);
		doneEnemyBlockPos(new String (receivebyte));
	}
	
	/**
	 * Packs a code and three ints into a 14-byte message: SendIntMessage(P_GAME_SELECTMAP, 3, 0,
	 * 0) produces 68, 0, 0, 0, 3, eight zero bytes for the other ints and a final 0.
	 */
	void SendIntMessage(byte kind,int msg1,int msg2,int msg3){
		Log.w("msg", "Log 31");
		my_debug("SendIntMessage = "+kind+" / "+ msg1);
		byte mSendMsg[] = new byte[INTMESSAGE_LEN];				
		mSendMsg[0] = kind;
		byte bMsg1[] = IntToBytes(msg1);	
		byte bMsg2[] = IntToBytes(msg2);
		byte bMsg3[] = IntToBytes(msg3);
		System.arraycopy(bMsg1, 0, mSendMsg, 1, 4);
		System.arraycopy(bMsg2, 0, mSendMsg, 5, 4);
		System.arraycopy(bMsg3, 0, mSendMsg, 9, 4);
		broadcastMessage(mSendMsg);
	}
	
	/**
	 * Reverses SendIntMessage: ints are read from offsets 1, 5 and 9, and the original P_ code is
	 * passed on as the first argument of doneIntMessage, so on this path native code sees P_ codes
	 * rather than J_ codes.
	 */
	void ReceiveIntMessage(byte[] receivebyte){
		Log.w("msg", "Log 32");
		my_debug("ReceiveIntMessage1 === "+receivebyte.length);	
		byte temp[] = new byte[4];
		System.arraycopy(receivebyte, 1, temp, 0, 4);		
		int msg1 = ByteToInt(temp );
		my_debug("ReceiveIntMessage2 ===msg1="+msg1);
		System.arraycopy(receivebyte,5 , temp, 0, 4);		
		int msg2 = ByteToInt(temp);
		my_debug("ReceiveIntMessage2 ===msg2="+0);
		System.arraycopy(receivebyte,9 , temp, 0, 4);		
		int msg3 = ByteToInt(temp);		
		my_debug("ReceiveIntMessage2 ===msg3="+msg3);
		my_debug(receivebyte[0]+"/"+msg1+"/"+msg2+"/"+msg3);
		doneIntMessage(receivebyte[0],msg1,msg2,msg3);		
	}

	/**
	 * Assembles a big-endian int: {0, 0, 1, 2} gives 258, and four 0xFF bytes give -1 because the
	 * sum wraps in int arithmetic. Expects at least four bytes.
	 */
	public static int ByteToInt(byte[] src) 
	{
		Log.w("msg", "Log 33");
		int value;
		value = ((src[0] & 0xFF) << 24) +
				((src[1] & 0xFF) << 16) + 
				((src[2] & 0xFF) << 8) + 
				((src[3] & 0xFF) << 0);
		return value;
	}

	/**
	 * Returns the big-endian bytes of n, most significant first, as ByteToInt expects: 258 becomes
	 * {0, 0, 1, 2} and -1 becomes four 0xFF bytes.
	 */
	public static byte[] IntToBytes(int n) 
	{
		Log.w("msg", "Log 34");
		byte[] buf = new byte[4];		
		buf[3] = (byte) (n & 0xFF);    	       
		buf[2] = (byte) ((n >> 8) & 0xFF);    
		buf[1] = (byte) ((n >> 16) & 0xFF);   
		buf[0] = (byte) ((n >> 24) & 0xFF);		

		byte[] newbuf=new byte[4];

		newbuf[0]=(byte) (buf[0] | (byte) ((n & 0xFF000000) >> 24));
		newbuf[1]=(byte) (buf[1] | (byte) ((n & 0x00FF0000) >> 16));
		newbuf[2]=(byte) (buf[2] | (byte) ((n & 0x0000FF00) >> 8));
		newbuf[3]=(byte) (buf[3] | (byte) ((n & 0x000000FF)));    	  		

		return newbuf;    	
	}



	/**
	 * Sends reliably to every other participant whose status is joined; nothing is sent until
	 * onConnectedToRoom has set the room id, own id and participant list.
	 */
	void broadcastMessage(byte[] mSendMsg){
		Log.w("msg", "Log 35");
		// Send to every other participant.
		my_debug("broadcastMessage ="+mSendMsg[0]);
		if(mRoomId == null || mMyId == null || mParticipants == null)
			return;

		my_debug("===== broadcastMessage0 ============ ");
		for (Participant p : mParticipants) {
			if (p.getParticipantId().equals(mMyId))
				continue;
			// Invited, declined or departed players are skipped.
			if (p.getStatus() != Participant.STATUS_JOINED)
				continue;
			my_debug("===== broadcastMessage1 ============ "+mSendMsg[0]+" //"+mSendMsg[1]+" //send ID" + p.getParticipantId());
			Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, mSendMsg, mRoomId,
					p.getParticipantId());	
			mSendMsg[0] = 0;	
			mSendMsg[1] = 0;	

		}
	}



	////////////////////////////////////////////////////////////////////////////////////////
	// functions for RealTimeMultiplayer //

	// Handle messages received through the real-time protocol.
	@Override
	public void onRealTimeMessageReceived(RealTimeMessage message) {
		Log.w("msg", "Log 36");
		byte[] buf = message.getMessageData();
		my_debug("onRealTimeMessageReceived  "+ buf.length + " / "+buf[0]+"/"+buf[1]+"/"+buf);

		// The format is chosen by length: 14 bytes is an integer message, 13 a byte message, and
		// any other length is dropped.
		if(buf.length == INTMESSAGE_LEN){
			ReceiveIntMessage(buf);
			return;
		}else if(buf.length != MESSAGE_LEN){
			return;
		}

		// Copied before dispatch because receiveNationCode reads this shared copy, not buf.
		System.arraycopy(buf, 0, mRecvMsg, 0, MESSAGE_LEN);
		switch(buf[0]){
		
		case P_NATION:
			receiveNationCode();
			break;
			
		case P_GAME_STANDBY:
			mJniMsg[0] = J_GAME_STANDBY;
			doneGooPlayMessage(mJniMsg);
			break;

		// Break-ball counts are sent as integer messages, so a 13-byte one carries nothing to act
		// on.
		case P_GAME_BREAKBALLCOUNT:
			break;

		case P_GAME_EXIT:
			mJniMsg[0] = J_GAME_EXIT;
			doneGooPlayMessage(mJniMsg);
			break;

		case P_GAME_MYWIN:
			mJniMsg[0] = J_ENEMYWIN;
			doneGooPlayMessage(mJniMsg);
			break;

		case P_GAME_MYLOSE:
			mJniMsg[0] = J_ENEMYLOSE;
			doneGooPlayMessage(mJniMsg);
			break;

		case P_GAME_REMATCH:
			mJniMsg[0] = J_GAME_REMATCH;
			doneGooPlayMessage(mJniMsg);			
			break;				
		}

	}



	/*
	 * LeaveFromRoom
	 * 방 떠났을 주는 함수
	 */
	public void leaveRoom() {
		Log.w("msg", "Log 37");
		// Clears only mRoomId; mParticipants is cleared later in onLeftRoom. With no room this
		// does nothing.
		if (mRoomId != null) {

			Games.RealTimeMultiplayer.leave(getApiClient(), this, mRoomId);
			mRoomId = null;
		}
	}


	/*
	 * StartQuickGame
	 * 자동 방 생성 하는 함수
	 */

	public void startQuickGame() {
		Log.w("msg", "Log 38");
		// quick-start a game with 1 randomly selected opponent
		my_debug("==== startQuickGame ====");
		final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;
		// Exactly one auto-matched opponent and an exclusive bit mask of 0, so no role restriction
		// applies.
		Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
				MIN_OPPONENTS, MAX_OPPONENTS, 0);
		RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
		rtmConfigBuilder.setMessageReceivedListener(this);
		rtmConfigBuilder.setRoomStatusUpdateListener(this);
		rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
		RoomConfig rtmConfig = rtmConfigBuilder.build();
		Games.RealTimeMultiplayer.create(getApiClient(), rtmConfig);
		// Set after create so onRoomCreated shows the waiting room instead of leaving;
		// MSG_EXITWATINGROOM clears it to cancel.
		m_bQuickStartGame = true;
	}

	private RoomConfig.Builder makeBasicRoomConfigBuilder() {
		Log.w("msg", "Log 39");
		return RoomConfig.builder(this).setMessageReceivedListener(this)
				.setRoomStatusUpdateListener(this);
	}



	// Called when we get an invitation to play a game. The invitation id is
	// stored and the native side is notified.
	// This callback is only used after sign-in registers the invitation
	// listener.
	@Override
	public void onInvitationReceived(Invitation invitation) {
		Log.w("msg", "Log 40");
		my_debug("onInvitationReceived====");
		// Only one pending invitation is kept, and a newer one overwrites the id; native code
		// learns of it through J_INVITE and can accept with MSG_ACCEPT_INVITE.
		mIncomingInvitationId = invitation.getInvitationId();
		mJniMsg[0] = J_INVITE;     	  	 	
		doneGooPlayMessage(mJniMsg);            
	}

	@Override
	public void onInvitationRemoved(String invitationId) {
		Log.w("msg", "Log 41");
		// Clears the id only when the removed invitation is the stored one, but always tells
		// native code J_DISCONNECT and leaves any room.
		if (mIncomingInvitationId != null && mIncomingInvitationId.equals(invitationId)) {
			mIncomingInvitationId = null;
		}
		mJniMsg[0] = J_DISCONNECT;   
		doneGooPlayMessage(mJniMsg);
		leaveRoom();
	}

	// Indicates we are now connecting to the room
	@Override
	public void onRoomConnecting(Room room) {
		Log.w("msg", "Log 42");
	}

	// Indicates that we are auto matching the room
	@Override
	public void onRoomAutoMatching(Room room) {
		Log.w("msg", "Log 43");
	}

	// Indicates new people are invited to the room
	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participants) {
		Log.w("msg", "Log 44");
	}

	// Indicates some peers have declined
	@Override
	public void onPeerDeclined(Room room, List<String> peers) {
		Log.w("msg", "Log 45");
	}

	@Override
	public void onPeerJoined(Room room, List<String> peers) {
		Log.w("msg", "Log 46");
	}

	// Indicates that peers have left.
	@Override
	public void onPeerLeft(Room room, List<String> peers) {
		Log.w("msg", "Log 47");
	}

	// Indicates that we have successfully connected to the room
	@Override
	public void onConnectedToRoom(Room room) {
		Log.w("msg", "Log 48");
		// Fills the three fields broadcastMessage checks, so peer messages can be sent only after
		// this runs.
		my_debug("onConnectedToRoom =====");
		// record the room ID
		mRoomId = room.getRoomId();

		// save the participants
		mParticipants = room.getParticipants();

		// identify ourselves
		mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
	}

	// Indicates that we have disconnected from the room
	@Override
	public void onDisconnectedFromRoom(Room room) { 
		Log.w("msg", "Log 49");
		// Clears the room id without calling leave, since the connection is already gone; native
		// code hears J_GAME_ENEMYEXIT.
		mRoomId = null;
		mJniMsg[0] = J_GAME_ENEMYEXIT;

		doneGooPlayMessage(mJniMsg);	     				
		dissmissWaitDialog();
	}


	// Indicates the changes to peers.
	// Like, Status becomes connected or disconnected.
	@Override
	public void onPeersConnected(Room room, List<String> peers) {
		Log.w("msg", "Log 50");
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> peers) {
		Log.w("msg", "Log 51");
	}

	@Override
	public void onP2PConnected(String participantId) {
		Log.w("msg", "Log 52");
	}

	@Override
	public void onP2PDisconnected(String participants) {		
		Log.w("msg", "Log 53");
	}

	@Override
	public void onRoomCreated(int statusCode, Room room) {
		Log.w("msg", "Log 54");
		my_debug("onRoomCreated =="+statusCode+"//"+room.getStatus()+"//"+room);
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			my_debug("not Netword connecting 1");
			mJniMsg[0] = J_ERROR;
			doneGooPlayMessage(mJniMsg);
			leaveRoom();
			dissmissWaitDialog();
			return;
		}
		// A cancel arriving between create and this callback clears m_bQuickStartGame, so the new
		// room is left rather than shown.
		if (m_bQuickStartGame){
			mRoomId = room.getRoomId();
			// show the waiting room UI
			showWaitingRoom(room);
		}else{
			leaveRoom();
		}

	}

	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		Log.w("msg", "Log 57");
		my_debug("onJoinedRoom ==");
		// Same failure handling as onRoomCreated: J_ERROR, leave, dismiss. On success the joiner
		// is shown the waiting room too.
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			my_debug("not Netword connecting 2");
			mJniMsg[0] = J_ERROR;
			doneGooPlayMessage(mJniMsg);
			leaveRoom();
			dissmissWaitDialog();
			return;
		}
		showWaitingRoom(room);
	}



	/*
	 * ArenaWaitScreen
	 * 대기방 띄우는 함수
	 */
	private void showWaitingRoom(Room room) {
		Log.w("msg", "Log 58");
		my_debug("showWaitingRoom.====== ");
		// minimum number of players required for our game
		final int MIN_PLAYERS = 2;
		// Two players, this one and one opponent, are required by the waiting room, whose result
		// comes back under RC_WAITING_ROOM; any stored invitation id is dropped because a room is
		// now in use.
		Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(getApiClient(),
				room, MIN_PLAYERS);
		mIncomingInvitationId = null;
		// show waiting room UI
		startActivityForResult(i, RC_WAITING_ROOM);
	}

	// Called when we've successfully left the room (this happens a result of
	// voluntarily leaving
	// via a call to leaveRoom(). If we get disconnected, we get
	// onDisconnectedFromRoom()).
	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		Log.w("msg", "Log 59");
		// Completes leaveRoom: the participant list is dropped here, after the room id.
		mParticipants = null;
	}

	// Called when we are connected to the room. Reports the opponent's name.
	@Override
	public void onRoomConnected(int statusCode, Room room) {
		Log.w("msg", "Log 60");
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			my_debug("not Netword connecting 3");
			mJniMsg[0] = J_ERROR;
			doneGooPlayMessage(mJniMsg);
			leaveRoom();
			dissmissWaitDialog();
			return;
		}else{
			
			mParticipants = room.getParticipants();
			// Reports the first joined opponent's display name and stops; if mRoomId is null no
			// name is sent.
			if(mRoomId != null)
			for(Participant p : mParticipants) {
				if (p.getParticipantId().equals(mMyId))
					continue;
				if (p.getStatus() != Participant.STATUS_JOINED)
					continue;
				doneGooPlayEnemyName(p.getDisplayName());
				return;
			}
		}
	}



	// Called when Sign in fails.
	@Override
	public void onSignInFailed() {		
		Log.w("msg", "Log 61");
		mJniMsg[0] = J_GOO;
		mJniMsg[1] = 0 ;      	  	 	
		doneGooPlayMessage(mJniMsg);   
		m_bConnected = false;		
		// A failed sign-in also drops any parked action, so it does not replay after a later
		// sign-in.
		mSigninNextAction[0] = 0;
	}

	// Called when Sign in succeeds.
	@Override
	public void onSignInSucceeded() {
		Log.w("msg", "Log 62");
		my_debug("onSignInSucceeded =====");
		mJniMsg[0] = J_GOO;
		mJniMsg[1] = 1 ;      	  	 	
		doneGooPlayMessage(mJniMsg);
		m_bConnected = true;
		dissmissWaitDialog();		
		// Replays the parked MSG_ code through mHandler, then clears it; the invitation listener
		// is registered only here, after a successful sign-in, which is when onInvitationReceived
		// can start firing.
		if(mSigninNextAction[0] != 0){
			mAct.mHandler.sendMessage(Message.obtain(mAct.mHandler, mSigninNextAction[0]));
		}
		mSigninNextAction[0] = 0;
		Games.Invitations.registerInvitationListener(getApiClient(), this);
		
		loadAchievements(mAct.getApiClient());
	}

	@Override
	public void onSignOutSucceeded() {
		Log.w("msg", "Log 63");
		mJniMsg[0] = J_GOO;
		mJniMsg[1] = 0 ;      	  	 	
		doneGooPlayMessage(mJniMsg);    		
		m_bConnected = false;		
		dissmissWaitDialog();
		mSigninNextAction[0] = 0;
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	// activity result handling

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		Log.w("msg", "Log 64");
		my_debug("request = " + request + "response = " + response + "data =" + data);
		// Results mHelper does not claim go to the base class; every request code then still
		// reaches the switch below.
		if (!mHelper.handleActivityResult(request, response, data)) {
			super.onActivityResult(request, response, data);
		}
		my_debug("onActivityResult2222");
		switch (request) {
		case RC_SELECT_PLAYERS:
			// we got the result from the "select players" UI -- ready to create the room
			my_debug("RC_SELECT_PLAYERS ============== ");
			// OK moves on to room creation; cancel backs out, tells native code J_BACK and closes
			// any open invitation inbox.
			if(response == RESULT_OK)
			{
				my_debug("RC_SELECT_PLAYERS RESULT_OK============== ");
				showWaitDialog();
				handleSelectPlayersResult(response, data);
			}			
			else if(response == RESULT_CANCELED){
				dissmissWaitDialog();
				leaveRoom();
				mJniMsg[0] = J_BACK;      	  	 	
				doneGooPlayMessage(mJniMsg); 
				Log.w("msg", "finishActivity 1482");
				finishActivity(RC_INVITATION_INBOX);
			}
			break;
		case RC_INVITATION_INBOX:
			// we got the result from the "select invitation" UI (invitation inbox). We're
			// ready to accept the selected invitation:
			my_debug("RC_INVITATION_INBOX ============== ");
			if(response == RESULT_OK)
			{
				my_debug("RC_INVITATION_INBOX RESULT_OK============== ");
				showWaitDialog();
				handleInvitationInboxResult(response, data);			
			}		
			else if(response == RESULT_CANCELED){
				my_debug("RC_INVITATION_INBOX RESULT_CANCELED============== ");
				dissmissWaitDialog();
				leaveRoom();
				mJniMsg[0] = J_BACK;      	  	 	
				doneGooPlayMessage(mJniMsg); 
				Log.w("msg", "finishActivity 1501");
				finishActivity(RC_INVITATION_INBOX);
			}
			
			break;
		// OK means the room is ready and native code gets J_WAIT; leaving or cancelling closes the
		// waiting room UI and leaves the room without notifying native code.
		case RC_WAITING_ROOM:
			// we got the result from the "waiting room" UI.
			if (response == Activity.RESULT_OK) {
				// ready to start playing		
				dissmissWaitDialog();
				Log.w("msg", "finishActivity 1515");
				finishActivity(RC_WAITING_ROOM);
				mJniMsg[0] = J_WAIT;     	  	 	
				doneGooPlayMessage(mJniMsg);    
			} else if (response == GamesActivityResultCodes.RESULT_LEFT_ROOM) {

				dissmissWaitDialog();
				my_debug("ThreadEnd Reason RESULT_LEFT_ROOM)");
				Log.w("msg", "finishActivity 1523");
				finishActivity(RC_WAITING_ROOM);
				leaveRoom();	
			} else if (response == RESULT_CANCELED) {				
				my_debug("ThreadEnd Reason RESULT_LEFT_ROOM)");
				dissmissWaitDialog();
				Log.w("msg", "finishActivity 1530");
				finishActivity(RC_WAITING_ROOM);
				leaveRoom();							
			}		
			break;		

		}
	}

	// Handle the result of the invitation inbox UI, where the player can pick an
	// invitation to accept. We react by accepting the selected invitation, if any.
	private void handleInvitationInboxResult(int response, Intent data) {
		Log.w("msg", "Log 65");
		my_debug("handleInvitationInboxResult-0");
		// Sets m_bQuickStartGame back to true, undoing an earlier MSG_EXITWATINGROOM cancel.
		if (response != RESULT_OK) {
			return;
		}else {
			m_bQuickStartGame = true;
		my_debug("handleInvitationInboxResult-1");			
		Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
		
		my_debug("handleInvitationInboxResult-2");
		// accept invitation
		acceptInviteToRoom(inv.getInvitationId());
		}
	}


	// Accept the given invitation.
	void acceptInviteToRoom(String invId) {
		Log.w("msg", "Log 66");
		// accept the invitation
		my_debug("== acceptInviteToRoom ==");

		// Joining reports through onJoinedRoom, and peer messages and status updates route back to
		// this activity.
		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
		roomConfigBuilder.setInvitationIdToAccept(invId)
		.setMessageReceivedListener(this)
		.setRoomStatusUpdateListener(this);

		showWaitDialog();
		Games.RealTimeMultiplayer.join(getApiClient(), roomConfigBuilder.build());
	}

	// Handle the result of the "Select players UI" we launched when the user clicked the
	// "Invite friends" button. We react by creating a room with those players.
	private void handleSelectPlayersResult(int response, Intent data) {
		Log.w("msg", "Log 67");
		if (response != Activity.RESULT_OK) {
			my_debug("*** select players UI cancelled, " + response);
			return;
		}

		my_debug("== handleSelectPlayersResult ==");

		// get the invitee list
		final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
		int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
		int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);


		// get auto-match criteria
		Bundle autoMatchCriteria = null;

		// Auto-match criteria are added only when the select players UI asked for auto-matched
		// slots; otherwise only the chosen invitees are invited.
		if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
			autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
					minAutoMatchPlayers, maxAutoMatchPlayers, 0);
			my_debug("Automatch criteria: " + autoMatchCriteria);
		}

		// create the room
		my_debug("Creating room...");
		RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
		rtmConfigBuilder.addPlayersToInvite(invitees);
		rtmConfigBuilder.setMessageReceivedListener(this);
		rtmConfigBuilder.setRoomStatusUpdateListener(this);
		if (autoMatchCriteria != null) {
			rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
		}
		showWaitDialog();
		// The outcome arrives through onRoomCreated.
		Games.RealTimeMultiplayer.create(getApiClient(), rtmConfigBuilder.build());
		my_debug("Room created, waiting for it to be ready...");
	}



	public static void goEvvoliaYouTube(){
		Log.w("msg", "Log 88");
	}

	
	/**
	 * These static ad helpers go through mAct, so they need onCreate to have run; with no myAdmob
	 * they do nothing.
	 */
	public static void showAd() {
		Log.w("msg", "Log 68");
		if (mAct.myAdmob != null)
			mAct.myAdmob.bannerOnlyView(true);
	}

	public static void hideAd() {
		Log.w("msg", "Log 69");
		if (mAct.myAdmob != null)
			mAct.myAdmob.bannerOnlyView(false);
	}

	public static void showmidAd() {
		Log.w("msg", "Log 70");
		if (mAct.myAdmob != null)
			mAct.myAdmob.admobsView(false,true,false);
				
	}

	public static void hidemidAd() {
		Log.w("msg", "Log 71");
		if (mAct.myAdmob != null)
			mAct.myAdmob.admobsView(false,false,false);		
	}

	public static void doFullAdOn(){
		Log.w("msg", "Log 72");
		if(mAct.myAdmob != null) mAct.myAdmob.fullOnlyView();
	}	

	void keepScreenOn() {			
		Log.w("msg", "Log 73");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	// Clears the flag that keeps the screen on.
	void stopKeepingScreenOn() {
		Log.w("msg", "Log 74");
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Static and shared by every show and dismiss call; non-null means a dialog has been created
	 * and not yet dismissed.
	 */
	static ProgressDialog waitDialog = null;

	private void showWaitDialog(){
		Log.w("msg", "Log 75");
		// Creation is posted to the UI thread, so this may be called from background callbacks.
		if(waitDialog == null){
			mAct.runOnUiThread(new ShowWaitDialogTask());
		}
	}

	public void dissmissWaitDialog(){
		Log.w("msg", "Log 76");
		// Does nothing when no dialog exists, so extra dismiss calls have no effect.
		if(waitDialog != null){
			mAct.runOnUiThread(new DismissWaitDialogTask());
		}

	}



	// do not delete below
	public static native void doneVerCode(int nVerCode);
	/**
	 * Implemented in the game's native library; each call hands a result or event from this
	 * activity to the game engine.
	 */
	public static native void doneGooPlayMessage(byte[] msg); 	
	public static native void doneIntMessage(byte what,int arg1,int arg2,int arg3);
	public static native void doneGooPlayNation(String nation);	
	public static native void doneGooPlayEnemyNation(String nation);			
	public static native void doneEnemyBlockPos(String rcvString);	
	public static native void doneGooPlayEnemyName(String Name);	
	public static native void doneCountryCode(int nCountryCode);
	public static native void doneLangageCode(int nLangageCode);
	public static native void doneInappList(String String);
	public static native void setRewardAd(int State); 


	/**
	 * Opens the developer page: if the Play Store package is installed its launch intent is reused
	 * with VIEW, BROWSABLE and the page URI; if the lookup throws NameNotFoundException, a plain
	 * VIEW intent for the same URI is used.
	 */
	public static final Intent shopDeveloperSiteGoogle(Activity activity) 
	{ 
		Log.w("msg", "Log 77");
		Log.w("msg", "More game");
		Intent intent = null; 
		String devUrl = "https://play.google.com/store/apps/developer?id=Sample+Developer"; 
		try { 
			if (activity.getPackageManager() 
					.getApplicationInfo("com.android.vending", 
							0).packageName.equals("com.android.vending")) 
			{ 
				intent = activity.getPackageManager() 
						.getLaunchIntentForPackage("com.android.vending"); 
				intent.setAction("android.intent.action.VIEW"); 
				intent.addCategory("android.intent.category.BROWSABLE"); 
				intent.setData(Uri.parse(devUrl)); 
			} 
			else
			{
				intent = new Intent("android.intent.action.VIEW", 
						Uri.parse(devUrl)); 
			}
		} catch (PackageManager.NameNotFoundException e) 
		{ 
			intent = new Intent("android.intent.action.VIEW", 
					Uri.parse(devUrl)); 
		} 
		return intent; 

	} 

	/**
	 * Writes data into the open snapshot and commits it with an empty metadata change, which also
	 * closes it. The commit result only reaches SaveResultCallback; callers always get null, and
	 * exceptions are printed and swallowed.
	 */
	public PendingResult<Snapshots.CommitSnapshotResult> writeSnapshot(Snapshot snapshot, byte[] data, Bitmap coverImage, String desc) {
		Log.w("msg", "Log 79");
		try{
			// Set the data payload for the snapshot
			snapshot.getSnapshotContents().writeBytes(data);
			my_debug("SavegameData 1");
			// Create the change operation
			SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder().build();
			my_debug("SavegameData 2");

			PendingResult<Snapshots.CommitSnapshotResult> pendingResult;
			try {
				pendingResult = Games.Snapshots.commitAndClose(getApiClient(), snapshot, metadataChange);
				pendingResult.setResultCallback(new SaveResultCallback());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uploads one slot's text to the named snapshot. The open, which creates the snapshot if
	 * missing, waits on a background thread; conflict handling and the write follow in
	 * onPostExecute. Nothing happens when not signed in.
	 */
	private void saveGameData(String strSaveGameData ,String  strSaveGameName) {
		Log.w("msg", "Log 78");
		my_debug("saveGameData ="+strSaveGameData+" ,saveName ="+strSaveGameName);
		if (m_bConnected == true && isSignedIn() == true) {
			final String saveData = strSaveGameData;	
			final String saveName = strSaveGameName;
			AsyncTask<Void, Void, Snapshots.OpenSnapshotResult> task =
					new AsyncTask<Void, Void, Snapshots.OpenSnapshotResult>() {
				@Override
				protected Snapshots.OpenSnapshotResult doInBackground(
						Void... params) {

					PendingResult<Snapshots.OpenSnapshotResult> pendingResult;
					Snapshots.OpenSnapshotResult opResult = null;
					// Sign-in is checked again because it can end between scheduling and running.
					if (m_bConnected == true && isSignedIn() == true) {
						// Open the saved game using its name.
						try {
							pendingResult = Games.Snapshots.open(getApiClient(), saveName, true);
							opResult = pendingResult.await();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						return null;
					}

					return opResult;
				}

				@Override
				protected void onPostExecute(Snapshots.OpenSnapshotResult result) {					
					if (result == null) {
						my_debug("Error snapshot open result is null");
					}
					else {
						// A null from conflict handling, after a failed status or repeated
						// conflicts, skips the write.
						Snapshot toWrite = 
								processSnapshotOpenResult(result, 0);
						if (toWrite != null) {
							writeSnapshot(toWrite, saveData.getBytes(), null, null);
						}
					}
					
				}
			};

			task.execute();

		}
	}

	/**
	 * Decides whether downloaded cloud data should replace the local file, with length as the
	 * test: longer cloud text wins. With 120 cloud characters and 80 local it returns true; with
	 * 80 and 80 it returns false and tells native code J_SAVEDGAME_RELOAD with 4, one past the
	 * last slot index 3.
	 */
	private boolean isCompareStageResult(String savedGameData, String path) {
		Log.w("msg", "Log 82");
	my_debug("saveData = "+savedGameData);	
	byte[] mJniMsg = new byte[MESSAGE_LEN];	// its own: this runs off the UI thread
	FileInputStream fis = null;
	String strSave = "";

	try {
		fis = new FileInputStream(path);

		while (true) {
			int data = fis.read();			
			if (data != -1) {
				strSave = strSave + (char) data;
			} else {
				break;
			}
		}
		my_debug("strSave ="+strSave);
		
		try {
			fis.close();
		} catch (IOException ex) {
		}
		if(savedGameData.length() > strSave.length())//that is New
		{	
			my_debug("length long");
			return true;
		}else{					//that is Old

			my_debug("length shut");
			mJniMsg[0] = J_SAVEDGAME_RELOAD;
			mJniMsg[1] = 4;
			doneGooPlayMessage(mJniMsg);
			return false;
		} 

	} catch (FileNotFoundException ex) {
		// With no local file yet the cloud copy is always taken.
		return true;
	} catch (IOException ex) {
		// On a read error the text read so far is compared by the same length rule.
		if (fis == null) {
			return true;
		}

		try {
			fis.close();		
		} catch (IOException ex2) {	
		}

		boolean bResult = false;		
		if(savedGameData.length() <= strSave.length())
		{	
			my_debug("length shut");
			mJniMsg[0] = J_SAVEDGAME_RELOAD;
			mJniMsg[1] = 4;
			doneGooPlayMessage(mJniMsg);			
			bResult = false;
		}else{
			my_debug("length long");
			bResult = true;
		} 

		return bResult;
	} catch (Throwable th) {
		if (fis == null) {
			return true;
		}
		try {
			fis.close();
		} catch (IOException ex) {
		}		
		th.printStackTrace();
		return false;
	}

}

/**
 * Turns an open result into a writable snapshot. OK and contents-unavailable return the snapshot
 * as is; on a conflict the copy with the later last-modified time wins, a tie keeping the first,
 * the conflict is resolved and awaited, and the new result is examined again by recursion. Any
 * other status, or running out of retries, returns null.
 */
Snapshot processSnapshotOpenResult(Snapshots.OpenSnapshotResult open, int retryCount) {
	Log.w("msg", "Log 81");
	// Incremented first: from 0, three conflicts in a row give resolve calls at counts 1, 2 and 3,
	// and after the third the 3 < 3 test fails and null is returned.
	retryCount++;

	int status = open.getStatus().getStatusCode();			

	my_debug("Save Result status: " + status);

	Snapshot resolvedSnapshot = null;	

	if (status == GamesStatusCodes.STATUS_OK) {			
		return open.getSnapshot();	

	} else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) {			
		return open.getSnapshot();

	} else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {

		Snapshot snapshot = open.getSnapshot();				

		Snapshot conflictSnapshot = open.getConflictingSnapshot();			

		// keep the most recently modified snapshot
		resolvedSnapshot = snapshot;

		if (snapshot.getMetadata().getLastModifiedTimestamp() < 
				conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
			resolvedSnapshot = conflictSnapshot;					
		}			

		try {
			PendingResult<Snapshots.OpenSnapshotResult> resolveResult = Games.Snapshots.resolveConflict(getApiClient(), 
					open.getConflictId(), resolvedSnapshot);				
			open = resolveResult.await();

			if (retryCount < MAX_SNAPSHOT_RESOLVE_RETRIES) {						
				return processSnapshotOpenResult(open, retryCount);
			} 
		} catch (IllegalStateException ex) {					
			Log.w("PwdBook:GameSyncService", "IllegalStateException during read()");
		}
	}

	//Fail, return null.			
	return null;			
}


/**
 * Downloads slot kind on a background thread; when the cloud text is longer than the local file it
 * overwrites the file and reports J_SAVEDGAME_RELOAD with the slot number, while empty or
 * not-longer data reports 4 and a failed open reports nothing. The snapshot is discarded, not
 * committed, because it is only read.
 */
public void loadFromSnapshot(final int kind) {
	Log.w("msg", "Log 80");
	my_debug("loadFromSnapshot 0 //"+m_bConnected+"//"+isSignedIn());
	if (m_bConnected == true && isSignedIn() == true){

		my_debug("loadFromSnapshot 0");
		AsyncTask<Void, Void, Integer> task =
				new AsyncTask<Void, Void, Integer>() {
			@Override
			public Integer doInBackground(
					Void... params) {												

				int status = -1;

				byte[] mJniMsg = new byte[MESSAGE_LEN];	// its own: this runs off the UI thread

				if (m_bConnected == true && isSignedIn() == true){

					my_debug("loadFromSnapshot kind "+kind);
					my_debug("loadFromSnapshot 1 "+mStrSaveGameIndex[kind]);

					my_debug("loadFromSnapshot 1-1");
					// The blocking await happens here, on the background thread.
					PendingResult<Snapshots.OpenSnapshotResult> pendingResult =
							Games.Snapshots.open(getApiClient(), mStrSaveGameIndex[kind] , true);
					Snapshots.OpenSnapshotResult opResult =
							pendingResult.await();

					my_debug("loadFromSnapshot 2");
					if (opResult.getStatus().isSuccess()) {

						my_debug("loadFromSnapshot 3");
						Snapshot snapshot = opResult.getSnapshot();


						my_debug("loadFromSnapshot 4");
						byte[] data;
						try {
							data = snapshot.getSnapshotContents().readFully();

							String strData = new String(data);

							my_debug("== LoadgameData1 ="+strData+" length ="+strData.length());

							// Empty cloud data is reported as 4 and never written over the local
							// file.
							if (strData.length()==0){
								mJniMsg[0] = J_SAVEDGAME_RELOAD;
								mJniMsg[1] = 4;
								doneGooPlayMessage(mJniMsg);	
							}else{

								// Writes only when isCompareStageResult accepts the cloud copy;
								// that method reports 4 itself when it refuses.
								if(isCompareStageResult(strData,mStrSaveGamePath[kind])){
									FileOutputStream fos = null ;
									try {	
										my_debug("loadFromSnapshot 2-2 ");

										fos = new FileOutputStream(
												mStrSaveGamePath[kind]);						
										fos.write(strData.getBytes());					
										if (fos != null){
											try {
												fos.close();
												System.out.println("loadFromSnapshot 3-1 "+kind);
												// Success message: byte 1 carries the slot number 0
												// to 3 as a byte.
												mJniMsg[0] = J_SAVEDGAME_RELOAD;
												mJniMsg[1] = (byte)kind;
												doneGooPlayMessage(mJniMsg);
												my_debug("loadFromSnapshot 3-3 ");
											} catch (IOException e) {
												my_debug("loadFromSnapshot 3-4 e ="+e.getMessage());
											}						
										}	

									} catch (FileNotFoundException e) {
										// A local file that cannot be opened for writing reports
										// 4.
										try{
											mJniMsg[0] = J_SAVEDGAME_RELOAD;
											mJniMsg[1] = 4;
											doneGooPlayMessage(mJniMsg);
											my_debug("loadFromSnapshot 2-3Not File ");
										}finally{
											if (fos != null){
												try {
													fos.close();
													System.out.println("loadFromSnapshot 3-1 "+kind);
													mJniMsg[0] = J_SAVEDGAME_RELOAD;
													mJniMsg[1] = (byte)kind;
													doneGooPlayMessage(mJniMsg);
													my_debug("loadFromSnapshot 3-3 ");
												} catch (IOException e1) {
													my_debug("loadFromSnapshot 3-4 e ="+e1.getMessage());
												}						
											}											
										} 

									} catch (IOException e) {
										try{
											mJniMsg[0] = J_SAVEDGAME_RELOAD;
											mJniMsg[1] = 4;
											doneGooPlayMessage(mJniMsg);
											my_debug("loadFromSnapshot 2-4 not read ");
										}finally{
											if (fos != null){
												try {
													fos.close();
													System.out.println("loadFromSnapshot 3-1 "+kind);
													mJniMsg[0] = J_SAVEDGAME_RELOAD;
													mJniMsg[1] = (byte)kind;
													doneGooPlayMessage(mJniMsg);
													my_debug("loadFromSnapshot 3-3 ");
												} catch (IOException e1) {
													my_debug("loadFromSnapshot 3-4 e ="+e1.getMessage());
												}						
											}											
										} 

									}
								}
							}

						} catch (IOException e2) {
							my_debug("Error while reading Snapshot."+e2);
						}					
						// Discards after every successful open, whether the read worked or not.
						Games.Snapshots.discardAndClose(getApiClient(), snapshot);
					} else {
						my_debug("Error while loading: "+opResult.getStatus().getStatusCode());
					}
					// The status code becomes the task result, which onPostExecute ignores; -1
					// marks a run that found the user signed out.
					status = opResult.getStatus().getStatusCode();
				}	
				return status;					

			}

			@Override
			public void onPostExecute(Integer status) {

			}
		};

		// Execute the async task!
		task.execute();
	}
}


public static void doReward(String p_strUuid) {
	Log.w("msg", "Log 83");

}

void my_debug(String p_buf) {
	Log.w("msg", ""+p_buf);
	
}

/**
 * Shows a purchase error as a dialog whose single OK button just closes it.
 */
public void purError(String p_msg)
{
	Log.w("msg", "Log 84");
	AlertDialog.Builder bid = new AlertDialog.Builder(this);
	bid.setMessage(p_msg);
	bid.setNeutralButton("OK",null);
	bid.create().show();
}

/**
 * Reports a granted purchase as J_PURCHASE with the ITEM_CODE index in arg1.
 */
public static void chargeResult(int p_nRing)
{
	Log.w("msg", "Log 85");
	doneIntMessage(J_PURCHASE, p_nRing, 0, 0);
}

/**
 * Called when the purchase-update broadcast arrives; re-queries inventory, and a query already
 * running makes it skip.
 */
@Override
public void receivedBroadcast() {
	Log.w("msg", "Log 86");
	try {
		mHelper.queryInventoryAsync(mGotInventoryListener);
	} catch (IabHelper.IabAsyncInProgressException e) {
	}
}
/**
 * On success a SKU found in ITEM_CODE is consumed rather than granted here, so it can be bought
 * again and the grant follows in mConsumeFinishedListener; an unknown SKU is neither consumed nor
 * granted.
 */
IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		if(result.isFailure()){
			purError("Failed to purchase the item");
		}
		else {
			for(String item : ITEM_CODE) {
				if(info.getSku().equals(item)) {
					try {
						mHelper.consumeAsync(info, mConsumeFinishedListener);
					} catch (IabHelper.IabAsyncInProgressException e) {
					}
					break;
				}
			}
		}
	}	
};

// Called when consumption is complete
IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener(){
	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result){
		if(result.isSuccess() == true) {
			for(int i=0; i<ITEM_CODE.length; i++) {
				if(purchase.getSku().equals(ITEM_CODE[i])) {					
					// Grants by index: consuming swipebrick_ruby_10000 calls chargeResult(2). A
					// failed consume shows the error dialog and grants nothing.
					chargeResult(i);
					return;
				}
			}
			
		}
		else {
			purError("Failed to purchase the item");
		}
	}
};


/**
 * Unlocks achiID at once and, when the result has the unlocked status code, tells native code
 * J_ACHIEVEMENTCALLBACK with type in byte 1; nothing happens when signed out.
 */
public void sendAchievement(final int type,String achiID){
	Log.w("msg", "Log 87");
	if(isSignedIn()){
		PendingResult<Achievements.UpdateAchievementResult> pendingResult = Games.Achievements.unlockImmediate(mAct.getApiClient(), achiID);
		pendingResult.setResultCallback(			
				new ResultCallback<Achievements.UpdateAchievementResult>(){
					@Override
					public void onResult(Achievements.UpdateAchievementResult result) {
						// Only that exact status counts; any other code, errors included, sends
						// nothing.
						if(result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED){
							mJniMsg[0] = J_ACHIEVEMENTCALLBACK;
							mJniMsg[1] = (byte)type ;      	  	 	
							doneGooPlayMessage(mJniMsg);
						}			             
					}	                
				}	            	
				);	            
	}
}


public void setAnalytics(final String calls){
	Log.w("msg", "Log 89");
}

/**
 * After each sign-in, loads achievement states with a forced reload and passes them, together with
 * the current game metadata, to extractAchievements.
 */
public void loadAchievements(final GoogleApiClient googleApiClient){
	Log.w("msg", "Log 90");
	my_debug("loadAchievements == 11");
	PendingResult<Achievements.LoadAchievementsResult> loadAchievements = Games.Achievements.load(googleApiClient, true);
	loadAchievements.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>()
			{
				@Override
				public void onResult( Achievements.LoadAchievementsResult achievements )  {
					my_debug("loadAchievements == 22 ");
					extractAchievements(achievements,Games.GamesMetadata.getCurrentGame(googleApiClient));
				}
			});
}


/**
 * Joins the state integer of each achievement with a pipe, in buffer order: states 0, 1 and 2 give
 * 0|1|2, and zero achievements give an empty string.
 */
public void extractAchievements( Achievements.LoadAchievementsResult achievements ,Game game  ){
	Log.w("msg", "Log 91");
	String strAchievementList = "";
	AchievementBuffer buffer = achievements.getAchievements();		        		
	
	// Loops to the game's total achievement count, so it relies on the buffer holding at least
	// that many entries.
	for (int i =0; i< game.getAchievementTotalCount() ; i++){
		Achievement ach = buffer.get(i);		        			
		if(i==0)strAchievementList = String.valueOf(ach.getState());
		else strAchievementList = strAchievementList + "|" + String.valueOf(ach.getState());		        			
	}
	// The buffer is released before native code is called, since only the built string is passed
	// on.
	buffer.release();
	doneAchievementList(strAchievementList);
}
    /**
     * Native receiver for the pipe-joined achievement state list.
     */
    public native static void doneAchievementList(String strAchievementList);
    
    
    public void onTokenRefresh() {
        Log.w("msg", "Log 92");
    }

    /**
     * Starts a load only when no ad is loaded; called at startup, after each close and by
     * MSG_FREEADREQUEST.
     */
    public void rewardAdRequest(){
		Log.w("msg", "Log 93");
		if( !mRewardedVideoAd.isLoaded() ){
			mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",new AdRequest.Builder().build());
		}
	}
    
}
