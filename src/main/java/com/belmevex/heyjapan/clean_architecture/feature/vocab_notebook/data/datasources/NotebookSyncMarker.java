/*
 * Empty marker interface with no methods; ReminderMemoStore implements it.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

public interface NotebookSyncMarker {
}
