/*
 * Holds a RemoteConfigOverrides instance, kept in a field named database, given at construction.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import app.remoteconfig.RemoteConfigOverrides;

public final class NotebookDatabaseHolder {
    public final RemoteConfigOverrides database;

    public NotebookDatabaseHolder(RemoteConfigOverrides database) {
        this.database = database;
    }
}
