package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

/**
 * The notebook's source for the favourites kept by the older word store ([VocabDataStore] reads
 * them from the saved word JSON). Written from its implementer; it declares no members yet.
 */
interface LegacyFavoritesDataSource
