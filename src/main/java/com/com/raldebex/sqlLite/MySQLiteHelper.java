/*
 * Creates and queries the app's local SQLite database. SQLiteOpenHelper calls onCreate on the
 * first open to build both tables, and onUpgrade drops and rebuilds them when DATABASE_VERSION
 * rises. Videos are added and deleted one at a time and read back in insertion order;
 * notifications are read through one shared query, filtered by type or not. Every read closes its
 * cursor in a finally block.
 */
package com.com.raldebex.sqlLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.com.raldebex.bean.ItemBean;
import com.com.raldebex.bean.NotificationBean;
import com.com.raldebex.downloaderTask.ResponseString;

import java.util.ArrayList;
import java.util.List;

/**
 * The app database: tableVideos holds one row per downloaded video (item name, file name), and
 * tableNotifications holds the received notifications (date, message, type "M" or "E").
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade, which drops both tables, so every stored download row and
     * notification is lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "CIE1.db";

    private static final String TABLE_VIDEOS = "tableVideos";
    private static final String KEY_ITEM_NAME = "itemName";
    private static final String KEY_FILE_NAME = "fileName";

    private static final String TABLE_NOTIFICATIONS = "tableNotifications";
    private static final String KEY_DATE = "date";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_TYPE = "type";

    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT id records insertion order; every read sorts by it.
        db.execSQL("CREATE TABLE " + TABLE_VIDEOS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_ITEM_NAME + " TEXT, " + KEY_FILE_NAME + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_NOTIFICATIONS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_DATE + " TEXT, " + KEY_MESSAGE + " TEXT, " + KEY_TYPE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEOS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);
        onCreate(db);
    }

    public boolean tableExists(SQLiteDatabase db, String tableName) {
        // The name is bound as a parameter and matched against sqlite_master, so only real tables,
        // not indexes or views, count.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * No unique constraint, so adding the same file twice gives two rows.
     */
    public void addVideos(ItemBean itemBean) {
        ContentValues values = new ContentValues();
        values.put(KEY_ITEM_NAME, itemBean.getItemName());
        values.put(KEY_FILE_NAME, itemBean.getFileName());
        getWritableDatabase().insert(TABLE_VIDEOS, null, values);
    }

    public void deleteVideo(String fileName) {
        // Removes every row with this file name, duplicates included.
        getWritableDatabase().delete(TABLE_VIDEOS, KEY_FILE_NAME + " = ?", new String[]{fileName});
    }

    /**
     * Every downloaded video, in the order the downloads finished.
     */
    public List<ItemBean> getAllVideos() {
        List<ItemBean> videoList = new ArrayList<ItemBean>();
        Cursor cursor = getReadableDatabase().query(TABLE_VIDEOS, new String[]{KEY_ITEM_NAME, KEY_FILE_NAME},
                null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                ItemBean itemBean = new ItemBean();
                // Indexes 0 and 1 follow the projection order: item name, then file name.
                itemBean.setItemName(cursor.getString(0));
                itemBean.setFileName(cursor.getString(1));
                videoList.add(itemBean);
            }
        } finally {
            cursor.close();
        }
        return videoList;
    }

    /**
     * Every notification, of both types.
     */
    public List<NotificationBean> getAllNotifications() {
        // A null selection and null arguments return every row.
        return getNotifications(null, null);
    }

    public List<NotificationBean> getAllMotivationalProNotifications() {
        // The type column must equal this string exactly for a row to match.
        return getNotifications(KEY_TYPE + " = ?", new String[]{ResponseString.MOTIVATIONAL_PRO_NOTIFICATION});
    }

    public List<NotificationBean> getAllEnglishProNotifications() {
        return getNotifications(KEY_TYPE + " = ?", new String[]{ResponseString.ENGLISH_PRO_NOTIFICATION});
    }

    /**
     * Never null: no matching row gives an empty list.
     */
    private List<NotificationBean> getNotifications(String selection, String[] selectionArgs) {
        List<NotificationBean> notificationList = new ArrayList<NotificationBean>();
        Cursor cursor = getReadableDatabase().query(TABLE_NOTIFICATIONS, new String[]{KEY_DATE, KEY_MESSAGE},
                selection, selectionArgs, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                NotificationBean notificationBean = new NotificationBean();
                notificationBean.setDate(cursor.getString(0));
                notificationBean.setMessage(cursor.getString(1));
                notificationList.add(notificationBean);
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return notificationList;
    }
}
