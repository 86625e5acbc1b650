/*
 * Keeps word search round results as one JSON list per game and language, stored in StringDB under
 * "word_search_<idWordGame>_<lang>". saveRoundResult reads the list through getRoundResultData,
 * replaces any entry for the same round, and writes the whole list back with Gson.
 * deleteRoundResultData removes the key.
 */
package com.belmevex.heyjapan.utils.helper;

import com.belmevex.heyjapan.database.StringDB;
import com.belmevex.heyjapan.model.db.StringItem;
import com.belmevex.heyjapan.model.word_search.WordSearchRoundResultObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WordSearchHelper {

    public static void saveRoundResult(int idWordGame, int lang, String textJp, String textKana, int round, int total, int time, Map<String, int[][]> gridWord) {
        List<WordSearchRoundResultObject> list  = getRoundResultData(idWordGame, lang);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Only the first entry for the round is removed, and the new one is appended. Saving round
        // 2 over rounds [1, 2, 3] leaves the order [1, 3, 2].
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getRound() == round) {
                    list.remove(i);
                    break;
                }
            }
        }
        list.add(new WordSearchRoundResultObject(lang, textJp, textKana, round, total, time, gridWord));
        Gson gson = new Gson();
        StringDB.saveData(new StringItem("word_search_" + idWordGame + "_" + lang, gson.toJson(list)));
    }

    public static List<WordSearchRoundResultObject> getRoundResultData (int idWordGame, int lang) {

        // A missing key or an empty stored string gives null, not an empty list, so callers must
        // check for null.
        if (!StringDB.checkExistData("word_search_" + idWordGame + "_" + lang)) return null;

        String json = StringDB.loadDataJson("word_search_" + idWordGame + "_" + lang);
        if (json != null && !json.isEmpty()) {
            Gson gson = new Gson();
            // The TypeToken carries the element type, which generic erasure would otherwise lose,
            // so Gson builds WordSearchRoundResultObject items.
            Type type = new TypeToken<ArrayList<WordSearchRoundResultObject>>(){}.getType();
            return gson.fromJson(json, type);
        } else {
            return null;
        }
    }

    public static void deleteRoundResultData (int idWordGame, int lang) {
        if (!StringDB.checkExistData("word_search_" + idWordGame + "_" + lang)) return;
        StringDB.deleteData("word_search_" + idWordGame + "_" + lang);
    }
}
