/*
 * Reads a prebuilt read-only dictionary database from the app's files directory: word entries from
 * the javi table, kanji by level from kanji, grammar points from grammar and their example
 * sentences from example. The SQLiteOpenHelper base only supplies the name; the connection
 * actually used is the database field, opened lazily by whichever query method runs first and
 * reused until closeDatabase sets it back to null. Because onCreate is empty, the file must
 * already be in place before any query runs. Word lookups turn the JSON in the mean column into
 * typed meaning lists with Gson, and the list methods page through rows by offset and limit.
 */
package com.belmevex.heyjapan.database.other;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.explain.grammar.ExampleGrammarObject;
import com.belmevex.heyjapan.new_jlpt.model.explain.theory.Theory;
import com.belmevex.heyjapan.new_jlpt.model.explain.theory.TheoryGrammarObject;
import com.belmevex.heyjapan.new_jlpt.model.explain.theory.TheoryKanjiObject;
import com.belmevex.heyjapan.new_jlpt.model.explain.theory.TheoryVocabMeanObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TheoryDB extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    /**
     * Shared connection; null until the first query method runs and again after closeDatabase.
     */
    private SQLiteDatabase database;
    private final Context context;

    public TheoryDB(Context context) {
        // The helper's name and the file that openDatabase opens come from the same string
        // resource.
        super(context, context.getString(R.string.theory_db_name), null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    // Opens the prepared database file from the app's files directory; null if it can't be opened
    private SQLiteDatabase openDatabase() {
        try {
            File filePath = new File(context.getFilesDir() + "/" + context.getString(R.string.theory_db_name));
            // OPEN_READONLY means nothing in this class can write to the file.
            return SQLiteDatabase.openDatabase(filePath.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteCantOpenDatabaseException e) {
            return null;
        }
    }

    public Theory getTheoryData(String word) {
        // An empty Theory is returned when the file can't be opened, no row matches, or a query
        // error is caught and logged.
        Theory theory = new Theory();
        try {
            if (this.database == null) {
                this.database = openDatabase();
                if (this.database == null) return theory;
            }
            Cursor cursor = database.rawQuery("SELECT * FROM javi WHERE word = ? LIMIT 1",
                    new String[]{String.valueOf(word)});
            cursor.moveToFirst();
            // LIMIT 1 means the loop body runs at most once, so the fields come from a single row.
            while (!cursor.isAfterLast()) {
                theory.setWord(cursor.getString(cursor.getColumnIndex("word")));
                theory.setPhonetic(cursor.getString(cursor.getColumnIndex("phonetic")));
                theory.setMean(cursor.getString(cursor.getColumnIndex("mean")));
                theory.setHan(cursor.getString(cursor.getColumnIndex("han")));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException | IllegalStateException e) {
            Log.e("TheoryDbException", "" + e.getMessage());
        }
        return theory;
    }

    /**
     * Builds word entries from javi: exact mode compares with = and marks each datum as matched,
     * while partial mode uses LIKE with the word wrapped in percent signs, so "abc" becomes
     * "%abc%" and matches any entry containing it. limit is appended to the SQL as the row cap. On
     * a caught error the rows collected so far are returned.
     */
    private List<WordJSONObject.Datum> getVocabData(String word, boolean matchExact, int limit) {
        List<WordJSONObject.Datum> data = new ArrayList<>();

        try {
            if (this.database == null) {
                this.database = openDatabase();
                if (this.database == null) return data;
            }

            String query = "SELECT * FROM javi WHERE word " +
                    (matchExact ? "= ? LIMIT " : "LIKE ? LIMIT ") +
                    limit;
            String argument = matchExact ? String.valueOf(word) : "%" + word + "%";

            Cursor cursor = database.rawQuery(query, new String[]{argument});
            cursor.moveToFirst();

            // Gson needs a TypeToken to know the element type of the generic list at runtime.
            Type listType = new TypeToken<ArrayList<TheoryVocabMeanObject>>(){}.getType();
            while (!cursor.isAfterLast()) {
                WordJSONObject.Datum datum = new WordJSONObject.Datum();
                datum.setWord(cursor.getString(cursor.getColumnIndex("word")));
                datum.setPhonetic(cursor.getString(cursor.getColumnIndex("phonetic")));
                datum.setMatches(matchExact);

                String meanJson = cursor.getString(cursor.getColumnIndex("mean"));
                // Null or empty mean text leaves means unset; invalid JSON is swallowed, and an
                // empty parsed list also leaves means unset, so the datum still carries word and
                // phonetic.
                if (meanJson != null && !meanJson.isEmpty()) {
                    ArrayList<WordJSONObject.Mean> means = new ArrayList<>();
                    ArrayList<TheoryVocabMeanObject> theoryMeans = null;
                    try {
                        theoryMeans = new Gson().fromJson(meanJson, listType);
                    } catch (JsonSyntaxException ignored) {
                    }
                    if (theoryMeans != null) {
                        for (TheoryVocabMeanObject tvmo : theoryMeans) {
                            means.add(new WordJSONObject.Mean(tvmo.getMean(), tvmo.getKind()));
                        }
                    }
                    if(!means.isEmpty()) datum.setMeans(means);
                }

                data.add(datum);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException | IllegalStateException e) {
            Log.e("TheoryDbException", "" + e.getMessage());
        } catch(OutOfMemoryError ignored) {
        }

        return data;
    }

    /**
     * Returns the exact entry first, followed by up to 20 partial matches; since "%word%" also
     * matches the word itself, the exact entry can appear again in the second part. Null comes
     * back if either lookup yields nothing, which includes the file failing to open.
     */
    public WordJSONObject getVocabDetail(String word) {
        List<WordJSONObject.Datum> data = getVocabData(word, true, 1);
        if (data == null || data.isEmpty()) return null;

        WordJSONObject detail = new WordJSONObject();
        ArrayList<WordJSONObject.Datum> mergedData = new ArrayList<>(data);

        data = getVocabData(word, false, 20);
        if (data == null || data.isEmpty()) return null;
        mergedData.addAll(data);
        detail.setData(mergedData);
        return detail;
    }

    /**
     * Clearing the field makes the next query method reopen the file.
     */
    public void closeDatabase() {
        if (database != null) database.close();
        database = null;
    }

    /**
     * Counts the kanji at one level; level is written straight into the SQL as a number.
     */
    public int getTotalLessonKanji(int level) {
        if (this.database == null) {
            this.database = openDatabase();
        }
        Cursor cursor = this.database.rawQuery("SELECT COUNT(kanji) FROM kanji WHERE level == " + level, null);
        cursor.moveToFirst();
        int freeCount = cursor.getInt(0);
        cursor.close();
        return freeCount;
    }

    public List<TheoryKanjiObject> getKanjiList(int level, int limit, int offset) {
        List<TheoryKanjiObject> kanjiList = new ArrayList<>();
        if (this.database == null) {
            this.database = openDatabase();
        }
        // SQLite reads LIMIT a,b as offset a and count b, so offset 20 with limit 10 yields the
        // 21st to 30th kanji of that level.
        Cursor cursor = this.database.rawQuery("SELECT * FROM kanji WHERE level == " + level + " LIMIT " + offset + "," + limit, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Columns are read by name, but the constructor arguments must stay in
            // TheoryKanjiObject's parameter order.
            kanjiList.add(new TheoryKanjiObject(
                    cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("kanji")),
                    cursor.getString(cursor.getColumnIndex("mean")),
                    cursor.getInt(cursor.getColumnIndex("level")),
                    cursor.getString(cursor.getColumnIndex("on")),
                    cursor.getString(cursor.getColumnIndex("kun")),
                    cursor.getString(cursor.getColumnIndex("img")),
                    cursor.getString(cursor.getColumnIndex("detail")),
                    cursor.getString(cursor.getColumnIndex("freq")),
                    cursor.getString(cursor.getColumnIndex("comp")),
                    cursor.getInt(cursor.getColumnIndex("stroke_count")),
                    cursor.getString(cursor.getColumnIndex("compDetail")),
                    cursor.getString(cursor.getColumnIndex("examples"))
            ));
            cursor.moveToNext();
        }
        cursor.close();
        return kanjiList;
    }

    public TheoryKanjiObject getKanjiObject(String kanji) {
        if (this.database == null) {
            this.database = openDatabase();
        }
        // Null is returned both when the file can't be opened and when no kanji row matches.
        if (this.database == null) return null;
        Cursor cursor = this.database.rawQuery("SELECT * FROM kanji WHERE kanji == ? LIMIT 1",
                new String[]{String.valueOf(kanji)});
        TheoryKanjiObject kanjiObject = null;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            kanjiObject = new TheoryKanjiObject(
                    cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("kanji")),
                    cursor.getString(cursor.getColumnIndex("mean")),
                    cursor.getInt(cursor.getColumnIndex("level")),
                    cursor.getString(cursor.getColumnIndex("on")),
                    cursor.getString(cursor.getColumnIndex("kun")),
                    cursor.getString(cursor.getColumnIndex("img")),
                    cursor.getString(cursor.getColumnIndex("detail")),
                    cursor.getString(cursor.getColumnIndex("freq")),
                    cursor.getString(cursor.getColumnIndex("comp")),
                    cursor.getInt(cursor.getColumnIndex("stroke_count")),
                    cursor.getString(cursor.getColumnIndex("compDetail")),
                    cursor.getString(cursor.getColumnIndex("examples"))
            );
            cursor.moveToNext();
        }
        cursor.close();
        return kanjiObject;
    }

    public int getTotalLessonGrammar(int level) {
        if (this.database == null) {
            this.database = openDatabase();
        }
        // For level 3 the pattern sent is "*N3*", so rows are counted whose level text matches
        // that pattern.
        Cursor cursor = this.database.rawQuery("SELECT COUNT(struct) FROM grammar WHERE level MATCH \"*N" + level + "*\"", null);
        cursor.moveToFirst();
        int totalCount = cursor.getInt(0);
        cursor.close();
        return totalCount;
    }

    public List<TheoryGrammarObject> getGrammarList(int level, int limit, int offset) {
        List<TheoryGrammarObject> grammarList = new ArrayList<>();
        if (this.database == null) {
            this.database = openDatabase();
        }
        // Uses the same MATCH pattern as getTotalLessonGrammar, so that count tells how far offset
        // and limit can page through here.
        Cursor cursor = this.database.rawQuery("SELECT * FROM grammar WHERE level MATCH \"*N" + level + "*\" LIMIT " + offset + "," + limit, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            grammarList.add(new TheoryGrammarObject(
                    cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("struct")),
                    cursor.getString(cursor.getColumnIndex("detail")),
                    cursor.getString(cursor.getColumnIndex("level")),
                    cursor.getString(cursor.getColumnIndex("struct_vi")),
                    cursor.getString(cursor.getColumnIndex("category"))
            ));
            cursor.moveToNext();
        }
        cursor.close();
        return grammarList;
    }

    /**
     * Runs one query per id, so examples follow the order of grammarIds; LIMIT 1 takes at most one
     * example per id, and an id with no row adds nothing.
     */
    public List<ExampleGrammarObject> getExampleGrammars(List<String> grammarIds) {
        List<ExampleGrammarObject> exampleList = new ArrayList<>();
        if (this.database == null) {
            this.database = openDatabase();
        }
        for (String id : grammarIds) {
            Cursor cursor = this.database.rawQuery("SELECT * FROM example WHERE id == " + id + " LIMIT 1", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                exampleList.add(new ExampleGrammarObject(
                        cursor.getString(cursor.getColumnIndex("content")),
                        cursor.getString(cursor.getColumnIndex("trans")),
                        cursor.getString(cursor.getColumnIndex("mean"))
                ));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return exampleList;
    }
}
