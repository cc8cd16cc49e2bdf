/*
 * Stand-in for the player's music-library content provider (authority
 * com.galrovex.nrg.plyaer.db.MusicLibruary), which lives in the player app and not in this skin:
 * an in-memory SQLite database with the tables the skin reads and writes, colors, colors_preset
 * and background_themes. The last path segment of a uri names the table.
 */
package com.galrovex.nrg.player.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class MusicLibrary extends ContentProvider {

    public static final String AUTHORITY = "com.galrovex.nrg.plyaer.db.MusicLibruary";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE colors (_id INTEGER PRIMARY KEY, property INTEGER, color INTEGER, preset INTEGER)");
                db.execSQL("CREATE TABLE colors_preset (_id INTEGER PRIMARY KEY, immutable TEXT)");
                db.execSQL("CREATE TABLE background_themes (_id INTEGER PRIMARY KEY, path TEXT, repeat TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(uri.getLastPathSegment(), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
