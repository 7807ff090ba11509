/*
 * Keeps a local SQLite table of videos, each with a text id, a video path and an image path.
 * Callers get a database from getDatabase and pass it to queryVideos or insertVideo. Both of those
 * close it when done, so each operation needs a fresh getDatabase call.
 */
package com.eldaza.screenflash.colorthemes.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldaza.screenflash.colorthemes.model.MediaItem;

import java.util.ArrayList;

public final class VideoDbHelper extends SQLiteOpenHelper {

    private VideoDbHelper(Context context, String dbName) {
        // Schema version 1 with no cursor factory.
        super(context, dbName, null, 1);
    }

    private static VideoDbHelper instance;

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // id is the primary key, so a second row with the same id is rejected.
        db.execSQL(
                "create table video (id text primary key not null,srcVideoPath text,srcImgPath text)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Synchronized so only one helper is ever built; contexts passed after the first call are
     * ignored.
     */
    public static synchronized SQLiteDatabase getDatabase(Context context, boolean readOnly) {
        if (instance == null) {
            instance = new VideoDbHelper(context, "loveDataBase.db");
        }
        return readOnly
                ? instance.getReadableDatabase()
                : instance.getWritableDatabase();
    }

    public static ArrayList<MediaItem> queryVideos(SQLiteDatabase database) {
        ArrayList<MediaItem> videoList = new ArrayList<>();

        // Selects every column and row with no ORDER BY, so the list order is whatever SQLite
        // returns.
        Cursor cursor = database.query("video", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String videoId = cursor.getString(cursor.getColumnIndex("id"));
            String videoPath = cursor.getString(cursor.getColumnIndex("srcVideoPath"));
            String imagePath = cursor.getString(cursor.getColumnIndex("srcImgPath"));
            videoList.add(new MediaItem(videoId, videoPath, imagePath));
        }
        cursor.close();
        // Closes the database that was passed in, so that object cannot be used again.
        database.close();
        return videoList;
    }

    public static void insertVideo(SQLiteDatabase database, String videoId, String videoPath, String imagePath) {
        ContentValues values = new ContentValues();
        values.put("id", videoId);
        values.put("srcVideoPath", videoPath);
        values.put("srcImgPath", imagePath);
        // On a conflict such as a duplicate id, insert returns -1 instead of throwing, and that
        // result is dropped.
        database.insert("video", null, values);
        database.close();
    }
}
