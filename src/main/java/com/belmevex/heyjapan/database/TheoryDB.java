/*
 * Reads Japanese study content from a read-only SQLite file in the app's files directory:
 * dictionary entries from javi, kanji by level, and grammar points with their example sentences.
 * Every query first opens the file lazily into the shared database field, so all lookups reuse one
 * handle until closeDatabase drops it. The two vocab lookups and getTheoryData catch SQL and
 * cursor errors and return empty results. The kanji, grammar and example queries let those errors
 * reach the caller. Mean columns in javi hold JSON that Gson turns into meaning lists.
 */
package com.belmevex.heyjapan.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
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

    /**
     * Passed to the helper constructor; onUpgrade does nothing, so raising it changes no data
     * here.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * One handle shared by every query method; null means not yet opened or already closed, and
     * each query reopens it on demand.
     */
    private SQLiteDatabase database;
    private Context context;

    public TheoryDB(Context context) {
        super(context, context.getString(R.string.theory_db_name), null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Left empty because the queries open the file directly through openDatabase, so these helper
     * hooks create and migrate nothing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Builds the path from the files directory and the same name string the constructor passes to
     * the helper. A missing or unreadable file throws an SQLiteException, which is an
     * SQLException, so only the callers that catch it recover.
     */
    private SQLiteDatabase openDatabase() {
        File file = new File(context.getFilesDir() + "/" + context.getString(R.string.theory_db_name));
        return SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Returns an empty Theory, never null, when the word has no row or the query fails, so callers
     * must check its fields rather than the reference.
     */
    public Theory getTheoryData(String word) {
        Theory theoryObject = new Theory();
        try {
            if (database == null) database = openDatabase();
            // A null word becomes the text "null" through String.valueOf, so it searches for that
            // literal instead of failing.
            Cursor cursor = database.rawQuery("SELECT * FROM javi WHERE word = ? LIMIT 1", new String[]{String.valueOf(word)});
            cursor.moveToFirst();
            // LIMIT 1 means this loop runs at most once; with no row, moveToFirst leaves the
            // cursor after the end and nothing is set.
            while (!cursor.isAfterLast()) {
                theoryObject.setWord(cursor.getString(cursor.getColumnIndex("word")));
                theoryObject.setPhonetic(cursor.getString(cursor.getColumnIndex("phonetic")));
                theoryObject.setMean(cursor.getString(cursor.getColumnIndex("mean")));
                theoryObject.setHan(cursor.getString(cursor.getColumnIndex("han")));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException | IllegalStateException e) {
            Log.e("TheoryDbException", "" + e.getMessage());
        }
        return theoryObject;
    }

    /**
     * equal picks an exact match and otherwise a substring LIKE search, capped at limit rows. Each
     * row becomes a Datum whose matches flag records which search found it. A failure returns
     * whatever rows were collected before it, possibly none.
     */
    private List<WordJSONObject.Datum> getVocabData(String word, boolean equal, int limit) {
        List<WordJSONObject.Datum> data = new ArrayList<>();
        try {
            if (database == null) database = openDatabase();
            String sql = equal
                    ? "SELECT * FROM javi WHERE word = ? LIMIT " + limit
                    : "SELECT * FROM javi WHERE word LIKE ? LIMIT " + limit;
            // For example, word "食" with equal false binds "%食%" and finds any entry containing
            // that character.
            String arg = equal ? String.valueOf(word) : "%" + word + "%";
            Cursor cursor = database.rawQuery(sql, new String[]{arg});
            cursor.moveToFirst();
            // Built once outside the loop because every row's mean JSON has the same list shape.
            Type type = new TypeToken<ArrayList<TheoryVocabMeanObject>>() {}.getType();
            while (!cursor.isAfterLast()) {
                WordJSONObject.Datum datum = new WordJSONObject.Datum();
                datum.setWord(cursor.getString(cursor.getColumnIndex("word")));
                datum.setPhonetic(cursor.getString(cursor.getColumnIndex("phonetic")));
                datum.setMatches(equal);
                String meanJSON = cursor.getString(cursor.getColumnIndex("mean"));
                if(meanJSON != null && !meanJSON.isEmpty()) {
                    ArrayList<WordJSONObject.Mean> means = new ArrayList<>();
                    ArrayList<TheoryVocabMeanObject> meansObj = null;
                    // Malformed JSON is swallowed, so the row is still added, only without
                    // meanings.
                    try {
                        meansObj = new Gson().fromJson(meanJSON, type);
                    } catch (JsonSyntaxException ignored) {
                    }
                    if (meansObj != null) {
                        for (TheoryVocabMeanObject meanObj : meansObj) {
                            means.add(new WordJSONObject.Mean(meanObj.getMean(), meanObj.getKind()));
                        }
                    }
                    // An empty or unparsable meaning list leaves the Datum's means untouched
                    // instead of setting an empty list.
                    if (!means.isEmpty()) datum.setMeans(means);
                }
                data.add(datum);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException | IllegalStateException e) {
            Log.e("TheoryDbException", "" + e.getMessage());
        }
        return data;
    }

    /**
     * Returns null unless an exact row exists. Otherwise the list starts with that exact row,
     * followed by up to 20 substring matches.
     */
    public WordJSONObject getVocabDetail(String word) {
        List<WordJSONObject.Datum> data = getVocabData(word, true, 1);
        if(data.isEmpty())
            return null;
        WordJSONObject wordJSONObject = new WordJSONObject();
        List<WordJSONObject.Datum> dataList = new ArrayList<>(data);
        // The substring search also matches the exact word itself, so that word can appear twice,
        // first with matches true and then with false.
        data = getVocabData(word, false, 20);
        dataList.addAll(data);
        wordJSONObject.setData(dataList);
        return wordJSONObject;
    }

    /**
     * Safe to call repeatedly; the next query reopens the file because the field is reset to null.
     */
    public void closeDatabase() {
        if(database != null) database.close();
        database = null;
    }

    public int getTotalLessonKanji(int level) {
        if(database == null) database = openDatabase();
        // COUNT(kanji) counts only rows whose kanji column is not null. The level is joined into
        // the SQL as a number.
        Cursor cursor = database.rawQuery("SELECT COUNT(kanji) FROM kanji WHERE level == " + level, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    public List<TheoryKanjiObject> getKanjiList(int level, int limit, int offset) {
        List<TheoryKanjiObject> kanjiList = new ArrayList<>();
        if(database == null) database = openDatabase();
        // SQLite reads "LIMIT offset,limit" as skip-then-take. For example, level 3, limit 20 and
        // offset 40 returns rows 41 to 60 of that level, in the table's default order because no
        // ORDER BY is given.
        Cursor cursor = database.rawQuery("SELECT * FROM kanji WHERE level == " + level + " LIMIT " + offset + "," + limit, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TheoryKanjiObject kanjiObject = new TheoryKanjiObject(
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
                    cursor.getString(cursor.getColumnIndex("examples")));
            kanjiList.add(kanjiObject);
            cursor.moveToNext();
        }
        cursor.close();
        return kanjiList;
    }

    /**
     * Returns null when no kanji row matches, unlike getTheoryData, which returns an empty object.
     */
    public TheoryKanjiObject getKanjiObject(String kanji) {
        if (database == null) database = openDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM kanji WHERE kanji == ? LIMIT 1", new String[]{String.valueOf(kanji)});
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
                    cursor.getString(cursor.getColumnIndex("examples")));
            cursor.moveToNext();
        }
        cursor.close();
        return kanjiObject;
    }

    public int getTotalLessonGrammar(int level) {
        if(database == null) database = openDatabase();
        // MATCH runs a full-text search on the level column; level 2 builds the pattern "*N2*".
        Cursor cursor = database.rawQuery("SELECT COUNT(struct) FROM grammar WHERE level MATCH \"*N" + level + "*\"", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * Uses the same level pattern as getTotalLessonGrammar, so the count and the pages it splits
     * into use one filter.
     */
    public List<TheoryGrammarObject> getGrammarList(int level, int limit, int offset) {
        List<TheoryGrammarObject> grammarList = new ArrayList<>();
        if(database == null) database = openDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM grammar WHERE level MATCH \"*N" + level + "*\" LIMIT " + offset + "," + limit, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TheoryGrammarObject grammarObject = new TheoryGrammarObject(
                    cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("struct")),
                    cursor.getString(cursor.getColumnIndex("detail")),
                    cursor.getString(cursor.getColumnIndex("level")),
                    cursor.getString(cursor.getColumnIndex("struct_vi")),
                    cursor.getString(cursor.getColumnIndex("category")));
            grammarList.add(grammarObject);
            cursor.moveToNext();
        }
        cursor.close();
        return grammarList;
    }

    /**
     * Runs one query per id and keeps the input order. An id with no row adds nothing, so the
     * result can be shorter than the input.
     */
    public List<ExampleGrammarObject> getExampleGrammars(List<String> examples) {
        List<ExampleGrammarObject> grammarExList = new ArrayList<>();
        if(database == null) database = openDatabase();
        for(String idEx : examples) {
            // The id is written into the SQL as given, without quotes, so each entry must be a
            // bare numeric value such as "12".
            Cursor cursor = database.rawQuery("SELECT * FROM example WHERE id == " + idEx + " LIMIT 1", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ExampleGrammarObject grammarExObj = new ExampleGrammarObject(
                        cursor.getString(cursor.getColumnIndex("content")),
                        cursor.getString(cursor.getColumnIndex("trans")),
                        cursor.getString(cursor.getColumnIndex("mean")));
                grammarExList.add(grammarExObj);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return grammarExList;
    }
}
