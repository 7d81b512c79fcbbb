package com.syrazo.systemui.musicplayer;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

/**
 * Album art of the media store's songs.
 */
public class MediaUtils {

	private static final String TAG = "MediaUtils";
	private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

	/**
	 * Returns the album's art, or the song's own where the album is unknown (albumId below 0), or
	 * null where the media store has none.
	 */
	public static Bitmap getArtworkFromFile(Context context, long songId, long albumId) {
		Uri uri = albumId < 0
				? Uri.parse("content://media/external/audio/media/" + songId + "/albumart")
				: ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
		try {
			ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
			// openFileDescriptor can return null, which counts as no art.
			if (pfd == null) {
				return null;
			}
			try {
				// decodeFileDescriptor returns null for data it cannot decode, so null also means
				// unreadable art.
				return BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
			} finally {
				pfd.close();
			}
		} catch (Exception e) {
			Log.w(TAG, "no artwork for song " + songId + ": " + e.getMessage());
			return null;
		}
	}
}
