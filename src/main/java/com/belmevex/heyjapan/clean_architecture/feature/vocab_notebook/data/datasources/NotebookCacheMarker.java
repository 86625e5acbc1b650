/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

public interface NotebookCacheMarker {
}
