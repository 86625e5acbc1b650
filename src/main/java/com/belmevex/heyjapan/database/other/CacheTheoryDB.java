/*
 * Keeps a local SQLite cache of translated text in translate_google.db, one row per language,
 * original text and translation. Callers store a pair with insertIntoTheDatabase, can test for a
 * cached pair with isExistsData, and read it back with getTranslate. The table has no key or
 * unique constraint, so inserting the same pair twice keeps both rows.
 */
package com.belmevex.heyjapan.database.other;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CacheTheoryDB extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "translate_google.db";
    private static final int DB_VERSION = 1;

    public static String TABLE_TRAN = "translate";
    public static String ITEM_LANGUAGE = "language";
    public static String ITEM_ORI = "orig";
    public static String ITEM_TRAN = "trans";

    private static final String CREATE_TABLE_TRAN = "CREATE TABLE " + TABLE_TRAN +
            "(" + ITEM_LANGUAGE + " TEXT," +
            ITEM_ORI + " TEXT," +
            ITEM_TRAN + " TEXT)";

    public CacheTheoryDB(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_TRAN);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertIntoTheDatabase(String language, String orig, String tran) {
        SQLiteDatabase db;
        ContentValues cValues = new ContentValues();
        db = this.getWritableDatabase();
        cValues.put(ITEM_LANGUAGE, language);
        cValues.put(ITEM_ORI, orig);
        cValues.put(ITEM_TRAN, tran);
        db.insert(TABLE_TRAN, null, cValues);
        // Each insert opens and then closes the connection itself.
        db.close();
    }

    public boolean isExistsData(String text, String language) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("Select * from " + TABLE_TRAN + " where " + ITEM_ORI + " = ? AND"
                + " language = ?", new String[]{String.valueOf(text), String.valueOf(language)});

        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    public String getTranslate(String originalText, String language) {
        // Returned unchanged when no row matches or a query error is caught, so callers get the
        // text "null" rather than a null reference.
        String trans = "null";
        try {
            String selectQuery = "SELECT trans FROM translate WHERE orig = ? AND language = ? LIMIT 1";

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery,
                    new String[]{String.valueOf(originalText), String.valueOf(language)});

            if (cursor.moveToFirst()) {
                // LIMIT 1 in the query means this loop body runs at most once.
                do {
                    trans = cursor.getString(cursor.getColumnIndex(ITEM_TRAN));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException | IllegalStateException e) {
            Log.e("CacheTheoryDB", "" + e.getMessage());
        } catch (OutOfMemoryError ignored) {
        }
        return trans;
    }
}
