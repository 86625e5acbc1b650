/*
 * Applies one kind of write to a whole collection. Each method prepares a single statement from
 * the adapter, passes it to the matching ModelPersister method for each element in iteration
 * order, and closes it in finally. An empty collection returns before any statement is prepared.
 * Results for each element are discarded, so a failed insert or an unmatched update does not stop
 * the loop; an exception does stop it, after the statement is closed.
 */
package app.database.writer;

import java.util.Collection;
import java.util.Iterator;

import app.database.statement.DatabaseStatement;
import app.database.statement.DatabaseWrapper;

public final class ModelWriter {

    /**
     * Also supplies the adapter that prepares the statements, so the writer and persister share
     * one modelAdapter.
     */
    public final ModelPersister modelPersister;

    public ModelWriter(ModelPersister modelPersister) {
        this.modelPersister = modelPersister;
    }

    /**
     * Locks this writer, and each per-element call also locks the persister.
     */
    public final synchronized void deleteAll(Collection collection, DatabaseWrapper databaseWrapper) {
        if (collection.isEmpty()) {
            return;
        }
        DatabaseStatement deleteStatement = this.modelPersister.modelAdapter.getDeleteStatement(databaseWrapper);
        try {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                this.modelPersister.deleteWithStatement(deleteStatement, databaseWrapper, it.next());
            }
        } finally {
            deleteStatement.close();
        }
    }

    public final synchronized void insertAll(Collection collection, DatabaseWrapper databaseWrapper) {
        if (collection.isEmpty()) {
            return;
        }
        DatabaseStatement insertStatement = this.modelPersister.modelAdapter.getInsertStatement(databaseWrapper);
        try {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                this.modelPersister.insertWithStatement(insertStatement, databaseWrapper, it.next());
            }
        } finally {
            insertStatement.close();
        }
    }

    public final synchronized void saveAll(Collection collection, DatabaseWrapper databaseWrapper) {
        if (collection.isEmpty()) {
            return;
        }
        // saveAll needs both statements because any element may be updated or inserted; both are
        // closed afterwards.
        DatabaseStatement insertStatement = this.modelPersister.modelAdapter.getInsertStatement(databaseWrapper);
        DatabaseStatement updateStatement = this.modelPersister.modelAdapter.getUpdateStatement(databaseWrapper);
        try {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                this.modelPersister.saveWithStatements(it.next(), databaseWrapper, insertStatement, updateStatement);
            }
        } finally {
            insertStatement.close();
            updateStatement.close();
        }
    }

    public final synchronized void updateAll(Collection collection, DatabaseWrapper databaseWrapper) {
        if (collection.isEmpty()) {
            return;
        }
        DatabaseStatement updateStatement = this.modelPersister.modelAdapter.getUpdateStatement(databaseWrapper);
        try {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                this.modelPersister.updateWithStatement(updateStatement, databaseWrapper, it.next());
            }
        } finally {
            updateStatement.close();
        }
    }
}
