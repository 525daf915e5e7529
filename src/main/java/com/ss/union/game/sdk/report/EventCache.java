/*
 * Stores report events in one SQLite table of rows (_id, ts, name, json), reached through one
 * shared instance. Each method gets the database from db(), which opens it only once
 * SdkContextHolder has a context. Until then each method returns its empty value: -1, 0, an empty
 * list, or nothing. The dispatcher inserts and counts per event. query prunes expired rows and
 * then reads the oldest batch. delete removes rows by the ids that query puts into each
 * EventRecord. Failures are logged and turned into those same empty values.
 */
package com.ss.union.game.sdk.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ss.union.game.sdk.common.util.SdkContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件缓存：未上报的事件存在数据库中，上报成功后删除，超过保留期（ReportManager.RETENTION_MS）的丢弃。
 * Without an SDK context nothing is stored.
 */
class EventCache
{
    private static final String DB_NAME = "lg_report_events.db";
    private static final String TABLE = "events";

    private static final EventCache instance = new EventCache();

    private SQLiteOpenHelper helper;

    static EventCache getInstance()
    {
        return instance;
    }

    /**
     * Opened on first use once the SDK context is set; null before.
     */
    private synchronized SQLiteDatabase db()
    {
        // synchronized keeps two threads from building two helpers. A helper is created only once
        // a context exists, so calls made before that retry on their next use.
        if (helper == null)
        {
            Context context = SdkContextHolder.getContext();
            if (context == null)
            {
                return null;
            }
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1)
            {
                @Override
                public void onCreate(SQLiteDatabase db)
                {
                    // AUTOINCREMENT ids only grow, so ordering by _id is insertion order and a
                    // deleted id is not handed out again.
                    db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ts INTEGER, name TEXT, json TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
                {
                }
            };
        }
        // The first open creates the file and runs onCreate; later calls reuse the open database.
        return helper.getWritableDatabase();
    }

    /**
     * Row id of the stored event, -1 when it could not be stored.
     */
    long insert(EventRecord record)
    {
        try
        {
            SQLiteDatabase db = db();
            if (db == null)
            {
                return -1L;
            }
            ContentValues values = new ContentValues();
            values.put("ts", record.getTimestamp());
            values.put("name", record.getEventName());
            values.put("json", record.toJsonString());
            // SQLiteDatabase.insert itself returns -1 on failure, so callers need only test for a
            // negative id.
            return db.insert(TABLE, null, values);
        }
        catch (Exception e)
        {
            ReportLogger.error("事件存储失败", e);
            return -1L;
        }
    }

    int count()
    {
        try
        {
            SQLiteDatabase db = db();
            return db == null ? 0 : (int) DatabaseUtils.queryNumEntries(db, TABLE);
        }
        catch (Exception e)
        {
            ReportLogger.error("事件计数失败", e);
            return 0;
        }
    }

    /**
     * The oldest events first, at most limit; events past the retention period are deleted first.
     */
    List<EventRecord> query(int limit)
    {
        List<EventRecord> records = new ArrayList<EventRecord>();
        Cursor cursor = null;
        try
        {
            SQLiteDatabase db = db();
            if (db == null)
            {
                return records;
            }
            // ts is compared with System.currentTimeMillis, so it holds epoch milliseconds. Rows
            // older than now minus the retention period are dropped before the read.
            long oldest = System.currentTimeMillis() - ReportManager.RETENTION_MS;
            db.delete(TABLE, "ts < ?", new String[]{String.valueOf(oldest)});
            // The index reads below depend on this projection's column order, and the limit is
            // passed as SQL LIMIT text.
            cursor = db.query(TABLE, new String[]{"_id", "ts", "name", "json"}, null, null, null, null, "_id ASC", String.valueOf(limit));
            while (cursor.moveToNext())
            {
                records.add(new EventRecord(cursor.getLong(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        catch (Exception e)
        {
            // Records read before the failure are still returned.
            ReportLogger.error("事件读取失败", e);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return records;
    }

    void delete(List<Long> ids)
    {
        try
        {
            SQLiteDatabase db = db();
            if (db == null || ids.isEmpty())
            {
                return;
            }
            db.beginTransaction();
            try
            {
                for (Long id : ids)
                {
                    db.delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
                }
                db.setTransactionSuccessful();
            }
            finally
            {
                // A throwing delete skips setTransactionSuccessful, so endTransaction rolls back
                // the whole batch; either all ids go or none do.
                db.endTransaction();
            }
        }
        catch (Exception e)
        {
            ReportLogger.error("事件删除失败", e);
        }
    }
}
