/*
 * A content provider that answers every query with a cursor of the songs added through addSong, in
 * the order added. The cursor has the four columns MusicRetriever reads. The URI, selection and
 * sort order are ignored, and insert, update and delete change nothing.
 */
package com.syrazo.systemui.musicplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Test stand-in for the media store: the songs that a test adds, in that order.
 */
public class MediaStoreStandIn extends ContentProvider {

	private final java.util.List<Object[]> songs = new java.util.ArrayList<Object[]>();

	public void addSong(long id, long albumId, String title, String artist) {
		// Row values follow the column order set in query: id, album id, title, artist.
		songs.add(new Object[] { id, albumId, title, artist });
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Only these four columns exist, so a reader asking getColumnIndex for any other column
		// gets -1.
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST });
		for (Object[] song : songs) {
			cursor.addRow(song);
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
