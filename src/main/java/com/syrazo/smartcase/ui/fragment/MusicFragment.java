/*
 * Lock-window tab that shows now-playing info, with playback controls and a camera shortcut. While
 * resumed, it listens for the music service's prepare and completion broadcasts. Prepare fills in
 * the title, artist and album art from the item in the intent and shows the play state; completion
 * resets that state. Button taps send package-scoped intents to MusicService for next, previous,
 * play or pause, so the display changes only when the service reports back, apart from the play
 * toggle's own flip.
 */
package com.syrazo.smartcase.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syrazo.smartcase.R;
import com.syrazo.smartcase.ui.LockWindowActivity;
import com.syrazo.systemui.camera.CameraActivity;
import com.syrazo.systemui.musicplayer.MediaUtils;
import com.syrazo.systemui.musicplayer.MusicRetriever;
import com.syrazo.systemui.musicplayer.MusicService;

public class MusicFragment  extends LockWindowActivity.TabFragment implements View.OnClickListener {

	private View view;
	private Button btnCamera;
	/**
	 * Passed to registerReceiver so onReceive runs on the looper of the thread that constructed
	 * this fragment.
	 */
	private final Handler mHandler = new Handler();
	private ImageView mAlbumartImage;
	private TextView mTitleText;
	private TextView mArtistText;
	private ToggleButton mPlayButton;
	private Button mRewindButton;
	private Button mSkipButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(getActivity(), R.layout.lock_window_music, null);
		btnCamera = (Button) view.findViewById(R.id.btn_camera);
		mAlbumartImage = (ImageView) view.findViewById(R.id.albumartImage);
		mTitleText = (TextView) view.findViewById(R.id.titleText);
		mArtistText = (TextView) view.findViewById(R.id.artistText);
		
        mPlayButton = (ToggleButton) view.findViewById(R.id.btn_playpause);
        mSkipButton = (Button) view.findViewById(R.id.btn_playnext);
        mRewindButton = (Button) view.findViewById(R.id.btn_playpre);
        
		
		btnCamera.setOnClickListener(mCameraListener);
		mPlayButton.setOnClickListener(this);
		mSkipButton.setOnClickListener(this);
		mRewindButton.setOnClickListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(MusicService.ACTION_PREPARE);
		filter.addAction(MusicService.ACTION_COMPLETION);
		// Paired with the unregister in onPause, so broadcasts sent while paused are not seen and
		// the views keep their old info until the next prepare.
		getActivity().registerReceiver(mMusicInfoReceiver, filter, null, mHandler);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(mMusicInfoReceiver);
	}
	
	View.OnClickListener mCameraListener = new View.OnClickListener() {
		public void onClick(View v) {
			startActivity(new Intent(getActivity(), CameraActivity.class));
		}
	};
	
	BroadcastReceiver mMusicInfoReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(MusicService.ACTION_PREPARE.equals(action)) {
			    // The item arrives serialized in the "itemInfo" extra; the album art is loaded
			    // from its id and album id.
			    MusicRetriever.Item info = (MusicRetriever.Item) intent.getSerializableExtra("itemInfo");
                // Marks playing as soon as a track is prepared.
                mPlayButton.setChecked(true);
                mTitleText.setText(info.getTitle());
                mArtistText.setText(info.getArtist());
                mAlbumartImage.setImageBitmap(MediaUtils.getArtworkFromFile(getActivity(), info.getId(), info.getAlbumId()));
			}else if(MusicService.ACTION_COMPLETION.equals(action)) {
                mPlayButton.setChecked(false);
            }
		}
	};
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_playnext:
		    // setPackage keeps the service intent within this app, which startService requires of
		    // action-only intents on Android 5.0 and later.
		    getActivity().startService(new Intent(MusicService.ACTION_NEXT).setPackage(getActivity().getPackageName()));
			break;
		case R.id.btn_playpre:
		    getActivity().startService(new Intent(MusicService.ACTION_PREVIOUS).setPackage(getActivity().getPackageName()));
			break;
		case R.id.btn_playpause:
		    // The toggle has already flipped when onClick runs, so checked means the user asked to
		    // play.
		    getActivity().startService(new Intent(mPlayButton.isChecked() ? MusicService.ACTION_PLAY : MusicService.ACTION_PAUSE).setPackage(getActivity().getPackageName()));
			break;
		}
	}
}
