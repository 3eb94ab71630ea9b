/*
 * Wraps one SQLite database, igo.db, for the caches, with thin insert, query, update and delete
 * calls. Every call asks the SQLiteOpenHelper for a handle, so the file is opened and created or
 * upgraded on first use. beginTransation and endTransation must be called as a pair on the same
 * thread, and endTransation always marks the work as successful, so a transaction started here can
 * only commit. SchemaHelper creates seven tables on first open and upgrades databases from
 * versions 0x30000 and 0x40000.
 */
package com.selvirio.igoshow.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IgoDatabase implements ApiConstants {

    private static final String DB_NAME = "igo.db";
    /**
     * When this value is above the version stored in the file, SQLiteOpenHelper calls onUpgrade
     * with the old version.
     */
    private static final int DB_VERSION = 0x50000;

    private SchemaHelper helper;

    public IgoDatabase(Context context) {
        helper = new SchemaHelper(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Android SQLite transactions belong to the thread that begins them, so writes meant to be
     * grouped must run on this thread until endTransation.
     */
    public void beginTransation() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
    }

    public void endTransation() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Success is marked unconditionally, so every write made since beginTransation is
        // committed.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void insert(String table, ContentValues cv) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // With a null column hack, an empty ContentValues cannot produce a row.
        db.insert(table, null, cv);
    }

    public Cursor query(String table, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // No GROUP BY or HAVING is passed; the caller owns the returned cursor and must close it.
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Returns the number of rows removed; a null whereClause removes every row in the table.
        return db.delete(table, whereClause, whereArgs);
    }

    public int update(String table, ContentValues cv, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.update(table, cv, whereClause, whereArgs);
    }

    public static final class SchemaHelper extends SQLiteOpenHelper {

        public SchemaHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, dbName, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only when the database file does not exist yet; user_info is keyed by
            // global_id.
            db.execSQL("CREATE TABLE user_info(" + "_id TEXT," + "user_index INTEGER," + "global_id TEXT PRIMARY KEY,"
                    + "user_name TEXT," + "nick_name TEXT," + "user_img_url TEXT," + "ticket_id TEXT,"
                    + "money_count INTEGER," + "asset_dou_count INTEGER," + "recv_dou_count INTEGER,"
                    + "next_rich_exp INTEGER," + "role TEXT," + "next_zhubo_exp INTEGER" + ");");

            db.execSQL("CREATE TABLE badge_info(" + "_id TEXT PRIMARY KEY," + "user_global_id TEXT," + "id TEXT,"
                    + "category TEXT," + "type_id INTEGER," + "title TEXT," + "level INTEGER," + "image TEXT" + ");");

            db.execSQL("CREATE TABLE chat_content(" + "_id TEXT PRIMARY KEY," + "message_type INTEGER,"
                    + "message_id TEXT," + "from_nick TEXT," + "from_id TEXT," + "to_nick TEXT," + "to_id TEXT,"
                    + "content TEXT," + "extra1 TEXT," + "extra2 TEXT," + "extra3 TEXT," + "room_id TEXT,"
                    + "is_confirm INTEGER," + "role TEXT," + "time BIGINT" + ");");

            db.execSQL("CREATE TABLE records_info(" + "_id TEXT PRIMARY KEY," + "records_global_id TEXT,"
                    + "records_nick_name TEXT," + "records_user_image_url TEXT," + "records_target_gid TEXT,"
                    + "records_room_id TEXT," + "records_anchor_level INTEGER," + "time BIGINT);");

            db.execSQL("CREATE TABLE car_info(" + "_id TEXT PRIMARY KEY," + "car_global_id TEXT,"
                    + "car_brand TEXT," + "car_des TEXT);");

            db.execSQL("CREATE TABLE search_history(" + "_id TEXT PRIMARY KEY," + "keywords TEXT,"
                    + "search_global_id TEXT," + "search_time BIGINT);");

            db.execSQL("CREATE TABLE file_cache(" + "_id TEXT PRIMARY KEY, " + "file_path TEXT, "
                    + "last_touch_time BIGINT);");

        }

        /*
         * (non-Javadoc)
         * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only a database at version 0x30000 gets the role columns; it then also passes the
            // next block, so both blocks run in order.
            if (newVersion > oldVersion && oldVersion == 0x30000) {
                db.execSQL("ALTER TABLE user_info ADD COLUMN role TEXT");
                db.execSQL("ALTER TABLE chat_content ADD COLUMN role TEXT");
            }
            // Example: going from 0x40000 to 0x50000 skips the block above, creates search_history
            // and file_cache, and rebuilds records_info; badge_info and car_info are not touched,
            // and other old versions get no change.
            if (newVersion > oldVersion && (oldVersion == 0x30000 || oldVersion == 0x40000)) {
                db.execSQL("CREATE TABLE search_history(" + "_id TEXT PRIMARY KEY," + "keywords TEXT,"
                        + "search_global_id TEXT," + "search_time BIGINT);");
                db.execSQL("CREATE TABLE file_cache(" + "_id TEXT PRIMARY KEY, " + "file_path TEXT, "
                        + "size BIGINT, " + "last_touch_time BIGINT);");

                // The upgrade from 0x30000 or 0x40000 discards all rows in records_info. The table comes back
                // empty with the onCreate columns.
                db.execSQL("DROP TABLE records_info");
                db.execSQL("CREATE TABLE records_info(" + "_id TEXT PRIMARY KEY," + "records_global_id TEXT,"
                        + "records_nick_name TEXT," + "records_user_image_url TEXT," + "records_target_gid TEXT,"
                        + "records_room_id TEXT," + "records_anchor_level INTEGER," + "time BIGINT);");
            }

        }
    }
}
