package com.syrazo.systemui.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syrazo.smartcase.R;
import com.syrazo.smartcase.ui.LockWindowActivity;
import com.syrazo.smartcase.ui.LockWindowActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

	private final Application context = RuntimeEnvironment.getApplication();
	private MediaStoreStandIn store;
	private LockWindowActivity window;

	@Before
	public void setUp() {
		store = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		window = LockWindowActivityTest.startOnPage(1);
	}

	private void addSong(long id, String title, String artist) {
		store.addSong(id, 7, title, artist);
		MusicRetriever.Item item = new MusicRetriever.Item(id, 7, title, artist);
		// Gives the song's URI a 3000 ms duration with zero preparation delay, so the shadow
		// player prepares it at once and completes after 3000 ms of looper time.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, item.getURI()),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	private static void idle() {
		// Runs every task queued on the main looper, so posted UI updates and player callbacks
		// land before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks play on the music page and runs the service that the manifest resolves it to. */
	private MusicService clickPlay() throws Exception {
		window.findViewById(R.id.btn_playpause).performClick();
		Intent play = shadowOf(context).getNextStartedService();
		assertEquals("com.syrazo.systemui.musicplayer.action.PLAY", play.getAction());
		// Resolving through the package manager checks that the manifest routes the PLAY intent to
		// MusicService, because Robolectric records the started intent but does not run the
		// service itself.
		String name = context.getPackageManager().resolveService(play, 0).serviceInfo.name;
		assertEquals(MusicService.class.getName(), name);
		ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class, play);
		// Start id 1 is used here and later commands pass 2.
		controller.create().startCommand(0, 1);
		idle();
		return controller.get();
	}

	private void command(MusicService service, String action) {
		service.onStartCommand(new Intent("com.syrazo.systemui.musicplayer.action." + action), 0, 2);
		idle();
	}

	private void assertShows(String title, String artist) {
		assertEquals(title, ((TextView) window.findViewById(R.id.titleText)).getText().toString());
		assertEquals(artist, ((TextView) window.findViewById(R.id.artistText)).getText().toString());
	}

	@Test
	public void playNextPreviousPauseAndCompletion() throws Exception {
		addSong(11, "Song A", "Artist A");
		addSong(12, "Song B", "Artist B");
		ToggleButton play = (ToggleButton) window.findViewById(R.id.btn_playpause);

		MusicService service = clickPlay();
		assertShows("Song A", "Artist A");
		assertTrue(play.isChecked());
		assertTrue(service.mPlayer.isPlaying());

		// With two songs the order wraps: NEXT from B returns to A, and PREVIOUS from A goes back
		// to B.
		command(service, "NEXT");
		assertShows("Song B", "Artist B");
		command(service, "NEXT");
		assertShows("Song A", "Artist A");
		command(service, "PREVIOUS");
		assertShows("Song B", "Artist B");
		command(service, "PREVIOUS");
		assertShows("Song A", "Artist A");

		command(service, "PAUSE");
		assertFalse(service.mPlayer.isPlaying());
		command(service, "PLAY");
		assertTrue(service.mPlayer.isPlaying());

		// Advancing 3000 ms reaches the end of the current song's registered duration, after which
		// the play toggle is expected to be unchecked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertFalse(play.isChecked());
	}

	@Test
	public void emptyStorePlaysNothing() throws Exception {
		MusicService service = clickPlay();
		// With an empty store, the service is expected to leave its player null and the title
		// empty.
		assertNull(service.mPlayer);
		assertEquals("", ((TextView) window.findViewById(R.id.titleText)).getText().toString());
	}
}
