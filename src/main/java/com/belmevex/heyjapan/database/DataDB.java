package com.belmevex.heyjapan.database;

import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.DataItem_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * The `data_app` database: cached JSON documents keyed by type. A language code, when given, is
 * part of the key, so each language keeps its own copy of a document.
 */
public final class DataDB {
    private DataDB() {
    }

    /** The stored key for a type in a language; an empty or null language leaves the type as is. */
    public static String keyOf(String type, String language) {
        return language == null || language.isEmpty() ? type : type + "_" + language;
    }

    /** Saves the item under its type in the given language, replacing any earlier copy. */
    public static void saveData(DataItem item, String language) {
        FlowManager.getModelAdapter(DataItem.class).save(new DataItem(keyOf(item.type, language), item.dataJson));
    }

    /** Saves the item under its own type, replacing any earlier copy. */
    public static void saveData(DataItem item) {
        FlowManager.getModelAdapter(DataItem.class).save(item);
    }

    /** The stored JSON, or an empty string when nothing is stored. */
    public static String loadData(String type, String language) {
        DataItem item = SQLite.select().from(DataItem.class)
                .where(DataItem_Table.type.eq(keyOf(type, language))).querySingle();
        return item == null || item.dataJson == null ? "" : item.dataJson;
    }

    public static boolean checkExistData(String type, String language) {
        return SQLite.select().from(DataItem.class)
                .where(DataItem_Table.type.eq(keyOf(type, language))).querySingle() != null;
    }

    /** Removes the item stored under the type itself. */
    public static void deleteData(String type) {
        SQLite.delete().from(DataItem.class).where(DataItem_Table.type.eq(type)).execute();
    }
}
