package com.belmevex.heyjapan.database;

import app.notifysave.NotifyItem;
import com.belmevex.heyjapan.database.item.NotifyItem_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/** The saved-notifications database: one stored notification JSON per id key, with its language. */
public final class NotifyDB {
    private NotifyDB() {
    }

    /** Saves the item under its id, replacing any earlier copy. */
    public static void saveResult(NotifyItem item) {
        FlowManager.getModelAdapter(NotifyItem.class).save(item);
    }

    public static boolean checkExistResult(String id) {
        return SQLite.select().from(NotifyItem.class)
                .where(NotifyItem_Table.id.eq(id)).querySingle() != null;
    }
}
