/*
 * A started service that loads the song list once in onCreate and plays it with a single
 * MediaPlayer, driven by the action of each start intent. playCurrent resets the player and
 * prepares the current song asynchronously. onPrepared then starts it and broadcasts the current
 * Item; onCompletion only broadcasts and does not advance. mPrepared keeps PLAY and PAUSE from
 * acting on a player that is still preparing.
 */
package com.syrazo.systemui.musicplayer;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

/**
 * Plays the media store's songs for the lock window's music page, told by the PLAY, PAUSE, NEXT
 * and PREVIOUS actions; it broadcasts Prepare with the song's Item when a song starts, and
 * Completion when it ends.
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener {

	static final String TAG = "MusicService";
	public static final String ACTION_PLAY = "com.syrazo.systemui.musicplayer.action.PLAY";
	public static final String ACTION_PAUSE = "com.syrazo.systemui.musicplayer.action.PAUSE";
	public static final String ACTION_NEXT = "com.syrazo.systemui.musicplayer.action.NEXT";
	public static final String ACTION_PREVIOUS = "com.syrazo.systemui.musicplayer.action.PREVIOUS";
	public static final String ACTION_PREPARE = "com.syrazo.systemui.musicplayer.action.Prepare";
	public static final String ACTION_COMPLETION = "com.syrazo.systemui.musicplayer.action.Completion";

	private List<MusicRetriever.Item> mItems;
	private int mCurrent;
	MediaPlayer mPlayer;
	private boolean mPrepared;

	@Override
	public void onCreate() {
		super.onCreate();
		MusicRetriever retriever = new MusicRetriever(getContentResolver());
		retriever.prepare();
		mItems = retriever.getItems();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent == null ? null : intent.getAction();
		// With no songs, every action is only logged. This also keeps the modulo steps below from
		// dividing by zero.
		if (mItems.isEmpty()) {
			Log.i(TAG, "no songs for " + action);
		} else if (ACTION_PLAY.equals(action)) {
			if (mPrepared) {
				mPlayer.start();
			} else {
				playCurrent();
			}
		} else if (ACTION_PAUSE.equals(action)) {
			if (mPrepared && mPlayer.isPlaying()) {
				mPlayer.pause();
			}
		} else if (ACTION_NEXT.equals(action)) {
			// The index wraps around: with 3 songs, next from index 2 gives (2+1)%3 = 0.
			mCurrent = (mCurrent + 1) % mItems.size();
			playCurrent();
		} else if (ACTION_PREVIOUS.equals(action)) {
			// Adding the size before subtracting keeps the value non-negative: from index 0 with 3
			// songs, (0+3-1)%3 = 2.
			mCurrent = (mCurrent + mItems.size() - 1) % mItems.size();
			playCurrent();
		}
		return START_NOT_STICKY;
	}

	private void playCurrent() {
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
			mPlayer.setOnPreparedListener(this);
			mPlayer.setOnCompletionListener(this);
		} else {
			mPlayer.reset();
		}
		// The flag is cleared before the new source is set, so a PLAY or PAUSE that arrives during
		// preparation sees the player as not ready.
		mPrepared = false;
		try {
			mPlayer.setDataSource(this, mItems.get(mCurrent).getURI());
			mPlayer.prepareAsync();
		} catch (Exception e) {
			Log.e(TAG, "playCurrent error: ", e);
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		mPrepared = true;
		player.start();
		// Item is Serializable, which lets it travel as the itemInfo extra.
		sendBroadcast(new Intent(ACTION_PREPARE).putExtra("itemInfo", mItems.get(mCurrent)));
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		sendBroadcast(new Intent(ACTION_COMPLETION));
	}

	@Override
	public void onDestroy() {
		if (mPlayer != null) {
			mPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
