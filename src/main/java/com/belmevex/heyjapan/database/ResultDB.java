package com.belmevex.heyjapan.database;

import com.belmevex.heyjapan.model.ResultItem;
import com.belmevex.heyjapan.model.ResultItem_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * The results database: downloaded JSON (for example a theory lesson's words and grammar) stored
 * under an id key.
 */
public final class ResultDB {
    private ResultDB() {
    }

    /** Saves the item under its id, replacing any earlier copy. */
    public static void saveResult(ResultItem item) {
        FlowManager.getModelAdapter(ResultItem.class).save(item);
    }

    public static boolean checkExistResult(String id) {
        return SQLite.select().from(ResultItem.class)
                .where(ResultItem_Table.id.eq(id)).querySingle() != null;
    }

    /** The stored JSON, or an empty string when nothing is stored. */
    public static String loadResult(String id) {
        ResultItem item = SQLite.select().from(ResultItem.class)
                .where(ResultItem_Table.id.eq(id)).querySingle();
        return item == null || item.getDataJson() == null ? "" : item.getDataJson();
    }

    /** Removes the item stored under the id, if any. */
    public static void deleteResult(String id) {
        SQLite.delete().from(ResultItem.class).where(ResultItem_Table.id.eq(id)).execute();
    }
}
