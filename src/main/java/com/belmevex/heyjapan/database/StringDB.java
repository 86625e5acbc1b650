package com.belmevex.heyjapan.database;

import com.belmevex.heyjapan.model.db.StringItem;
import com.belmevex.heyjapan.model.db.StringItem_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * The `data_string` database: JSON strings stored under an id key (for example the word search
 * lists, "word_search_<game>_<lang>").
 */
public final class StringDB {
    private StringDB() {
    }

    /** Saves the item under its id, replacing any earlier copy. */
    public static void saveData(StringItem item) {
        FlowManager.getModelAdapter(StringItem.class).save(item);
    }

    public static boolean checkExistData(String id) {
        return SQLite.select().from(StringItem.class)
                .where(StringItem_Table.id.eq(id)).querySingle() != null;
    }

    /** The stored JSON, or an empty string when nothing is stored. */
    public static String loadDataJson(String id) {
        StringItem item = SQLite.select().from(StringItem.class)
                .where(StringItem_Table.id.eq(id)).querySingle();
        return item == null || item.dataJson == null ? "" : item.dataJson;
    }

    public static void deleteData(String id) {
        SQLite.delete().from(StringItem.class).where(StringItem_Table.id.eq(id)).execute();
    }
}
