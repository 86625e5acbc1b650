/*
 * Holds preferences, a string supplier, WordDB's JSON loader, a Gson instance and the Gson type
 * for lists of legacy favorite models.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import com.google.gson.Gson
import com.belmevex.heyjapan.database.WordDB
import app.prefs.PreferencesHelper
import app.provider.StringSupplier
import java.lang.reflect.Type

class VocabDataStore(
    private val storage: PreferencesHelper,
    private val client: StringSupplier,
) : LegacyFavoritesDataSource {
    private val loadJson: (String) -> String = WordDB::loadDataJson

    val gson: Gson = Gson()

    companion object {
        private val listType: Type = SessionListTypeToken().type
    }
}
