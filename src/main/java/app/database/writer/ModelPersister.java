/*
 * Writes single model objects through the shared modelAdapter, which binds values, handles foreign
 * keys and supplies statements. The *WithStatement methods take a statement the caller owns and
 * leave it open, so batch callers can reuse it; insert and update get their own statement and
 * close it in finally even if the write throws. Every public write locks this persister, and each
 * successful write sends a change notification with a numeric code that differs by operation.
 */
package app.database.writer;

import app.media.MediaCodecHelper;

import com.raizlabs.android.dbflow.config.f_2;

import app.database.adapter.ModelAdapter;
import app.database.statement.DatabaseStatement;
import app.database.statement.DatabaseWrapper;

public final class ModelPersister {

    /**
     * Must be set before any call, since every method dereferences it.
     */
    public ModelAdapter modelAdapter;

    public final synchronized boolean deleteWithStatement(DatabaseStatement wrapper, DatabaseWrapper wrapper2, Object obj) {
        boolean deleted;
        this.modelAdapter.deleteForeignKeys(obj, wrapper2);
        this.modelAdapter.bindToDeleteStatement(wrapper, obj);
        // A count of zero rows means nothing matched the bound key, so no notification is sent.
        if (wrapper.executeUpdateDelete() != 0) {
            deleted = true;
        } else {
            deleted = false;
        }
        if (deleted) {
            MediaCodecHelper.getInstance().notifyModelChanged(obj, this.modelAdapter, 4);
        }
        // Runs whether or not a row was deleted, writing 0 back through the adapter.
        this.modelAdapter.updateAutoIncrement(obj, 0);
        return deleted;
    }

    public final DatabaseWrapper getWritableDatabase() {
        return f_2.c(this.modelAdapter.getModelClass()).f();
    }

    public final synchronized long insertWithStatement(DatabaseStatement wrapper, DatabaseWrapper wrapper2, Object obj) {
        // Foreign keys are saved first, using the same database wrapper as the insert.
        this.modelAdapter.saveForeignKeys(obj, wrapper2);
        this.modelAdapter.bindToInsertStatement(wrapper, obj);
        long id = wrapper.executeInsert();
        // Any id of 0 or more counts as inserted; -1 or lower skips both the id write-back and the
        // notification.
        if (id > -1) {
            this.modelAdapter.updateAutoIncrement(obj, id);
            MediaCodecHelper.getInstance().notifyModelChanged(obj, this.modelAdapter, 2);
        }
        return id;
    }

    public final synchronized long insert(Object obj, DatabaseWrapper wrapper) {
        long id;
        DatabaseStatement insertStatement = this.modelAdapter.getInsertStatement(wrapper);
        try {
            id = insertWithStatement(insertStatement, wrapper, obj);
        } finally {
            insertStatement.close();
        }
        return id;
    }

    public final synchronized boolean saveWithStatements(Object obj, DatabaseWrapper wrapper, DatabaseStatement wrapper2, DatabaseStatement wrapper3) {
        boolean saved;
        // Updates when the row exists. A failed update falls through to an insert, the same as a
        // missing row does.
        if (this.modelAdapter.exists(obj, wrapper)) {
            saved = updateWithStatement(wrapper3, wrapper, obj);
        } else {
            saved = false;
        }
        if (!saved) {
            if (insertWithStatement(wrapper2, wrapper, obj) > -1) {
                saved = true;
            } else {
                saved = false;
            }
        }
        // A successful save sends its own notification in addition to the one sent by the update
        // or insert.
        if (saved) {
            MediaCodecHelper.getInstance().notifyModelChanged(obj, this.modelAdapter, 1);
        }
        return saved;
    }

    public final synchronized boolean updateWithStatement(DatabaseStatement wrapper, DatabaseWrapper wrapper2, Object obj) {
        boolean updated;
        this.modelAdapter.saveForeignKeys(obj, wrapper2);
        this.modelAdapter.bindToUpdateStatement(wrapper, obj);
        if (wrapper.executeUpdateDelete() != 0) {
            updated = true;
        } else {
            updated = false;
        }
        if (updated) {
            MediaCodecHelper.getInstance().notifyModelChanged(obj, this.modelAdapter, 3);
        }
        return updated;
    }

    public final synchronized boolean update(Object obj, DatabaseWrapper wrapper) {
        boolean updated;
        DatabaseStatement updateStatement = this.modelAdapter.getUpdateStatement(wrapper);
        try {
            updated = updateWithStatement(updateStatement, wrapper, obj);
        } finally {
            updateStatement.close();
        }
        return updated;
    }
}
