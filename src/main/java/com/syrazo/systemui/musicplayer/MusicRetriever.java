/*
 * Loads the songs that the external media store flags as music into a list of Item records, in the
 * store's default sort order. getItems returns that same list object, so a later prepare changes
 * what earlier callers hold.
 */
package com.syrazo.systemui.musicplayer;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's songs from the media store, in its order.
 */
public class MusicRetriever {

	private final ContentResolver mContentResolver;
	private final List<Item> mItems = new ArrayList<Item>();

	public MusicRetriever(ContentResolver contentResolver) {
		mContentResolver = contentResolver;
	}

	/**
	 * Loads the music files of the media store, replacing what was loaded before.
	 */
	public void prepare() {
		// The list is cleared first so a repeated prepare replaces the songs instead of appending
		// them. A null cursor then leaves the list empty.
		mItems.clear();
		// The selection IS_MUSIC = 1 keeps only audio flagged as music. A null projection asks for
		// all columns.
		Cursor cursor = mContentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
				MediaStore.Audio.Media.IS_MUSIC + " = ?", new String[] { "1" },
				MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
		if (cursor == null) {
			return;
		}
		try {
			// Column indexes are looked up once by name, because the result's column order is not
			// fixed.
			int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
			int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
			int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
			int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
			while (cursor.moveToNext()) {
				mItems.add(new Item(cursor.getLong(idColumn), cursor.getLong(albumIdColumn),
						cursor.getString(titleColumn), cursor.getString(artistColumn)));
			}
		} finally {
			cursor.close();
		}
	}

	public List<Item> getItems() {
		return mItems;
	}

	public static class Item implements Serializable {
		private static final long serialVersionUID = 1L;
		private final long id;
		private final long albumId;
		private final String title;
		private final String artist;

		public Item(long id, long albumId, String title, String artist) {
			this.id = id;
			this.albumId = albumId;
			this.title = title;
			this.artist = artist;
		}

		public long getId() {
			return id;
		}

		public long getAlbumId() {
			return albumId;
		}

		public String getTitle() {
			return title;
		}

		public String getArtist() {
			return artist;
		}

		/**
		 * Builds the song's content URI by appending its id to the external audio URI; for
		 * example, id 42 ends in /42. MusicService plays from this URI.
		 */
		public Uri getURI() {
			return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
		}
	}
}
