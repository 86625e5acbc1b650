package com.belmevex.heyjapan.database;

import com.belmevex.heyjapan.model.WordItem_Table;
import com.belmevex.heyjapan.model.db.WordItem;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * The `data_word` database: the JSON of saved words, grammar points and stroke data, keyed by the
 * word text.
 */
public final class WordDB {
    private WordDB() {
    }

    /** Saves the item under its word, replacing any earlier copy. */
    public static void saveData(WordItem item) {
        FlowManager.getModelAdapter(WordItem.class).save(item);
    }

    public static boolean checkExistData(String word) {
        return SQLite.select().from(WordItem.class)
                .where(WordItem_Table.word.eq(word)).querySingle() != null;
    }

    /** The stored JSON, or an empty string when nothing is stored. */
    public static String loadDataJson(String word) {
        WordItem item = SQLite.select().from(WordItem.class)
                .where(WordItem_Table.word.eq(word)).querySingle();
        return item == null || item.dataJson == null ? "" : item.dataJson;
    }
}
