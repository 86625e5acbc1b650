/*
 * Reads vocabulary lessons from the prebuilt read-only vocab_theory.db in the app's files
 * directory, using one table per meaning language chosen by getNameTable. The database field is
 * opened on first use by any query method and reused until closeDatabase clears it; since onCreate
 * is empty, the file must already exist. Callers page through a level with getTotalLessonVocab and
 * getVocabList and look up a single word with getTheoryVocabObject.
 */
package com.belmevex.heyjapan.database.other;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belmevex.heyjapan.model.theory.TheoryVocabObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TheoryVocabDB extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "vocab_theory.db";
    private SQLiteDatabase database;
    private final Context context;

    public TheoryVocabDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    private SQLiteDatabase openDatabase() {
        // No exception is caught here, so an SQLiteException from opening surfaces in whichever
        // query method triggered it.
        return SQLiteDatabase.openDatabase(new File(context.getFilesDir() + "/" + DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public void closeDatabase() {
        if (database != null) database.close();
        database = null;
    }

    public int getTotalLessonVocab(int level, String lang) {
        if (this.database == null) {
            this.database = openDatabase();
        }
        // Counts the words of one level in the table for lang, for example "zh-TW" counts from
        // word_tw.
        Cursor cursor = this.database.rawQuery("SELECT COUNT(word) FROM " + getNameTable(lang) + " WHERE level == " + level, null);
        cursor.moveToFirst();
        int freeCount = cursor.getInt(0);
        cursor.close();
        return freeCount;
    }

    // Each language has its own vocabulary table; English is the fallback
    private String getNameTable(String lang) {
        // The switch compares exact strings, so "en", "zh-cn" or any other code falls to word_en;
        // lang must not be null, since a switch on a null String throws NullPointerException.
        switch (lang) {
            case "zh-CN":
                return "word_cn";
            case "zh-TW":
                return "word_tw";
            case "vi":
                return "word";
            default:
                return "word_en";
        }
    }

    public List<TheoryVocabObject> getVocabList(int level, int limit, int offset, String lang) {
        List<TheoryVocabObject> kanjiList = new ArrayList<>();
        if (this.database == null) {
            this.database = openDatabase();
        }
        // Offset comes first in SQLite's LIMIT a,b, so offset 0 with limit 15 returns the first 15
        // words of the level.
        Cursor cursor = this.database.rawQuery("SELECT * FROM " + getNameTable(lang) + " WHERE level == " + level +
                                                        " LIMIT " + offset + "," + limit, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            kanjiList.add(new TheoryVocabObject(
                    cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("word")),
                    cursor.getString(cursor.getColumnIndex("phonetic")),
                    cursor.getString(cursor.getColumnIndex("mean")),
                    cursor.getInt(cursor.getColumnIndex("level"))
            ));
            cursor.moveToNext();
        }
        cursor.close();
        return kanjiList;
    }

    public TheoryVocabObject getTheoryVocabObject(String word, String lang) {
        if (this.database == null) {
            this.database = openDatabase();
        }
        Cursor cursor = this.database.rawQuery("SELECT * FROM " + getNameTable(lang) + " WHERE word = ? LIMIT 1",
                new String[]{String.valueOf(word)});
        // Stays null when no row has this word; LIMIT 1 means at most one row replaces it.
        TheoryVocabObject vocabObject = null;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            vocabObject = new TheoryVocabObject(
                    cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("word")),
                    cursor.getString(cursor.getColumnIndex("phonetic")),
                    cursor.getString(cursor.getColumnIndex("mean")),
                    cursor.getInt(cursor.getColumnIndex("level"))
            );
            cursor.moveToNext();
        }
        cursor.close();
        return vocabObject;
    }
}
