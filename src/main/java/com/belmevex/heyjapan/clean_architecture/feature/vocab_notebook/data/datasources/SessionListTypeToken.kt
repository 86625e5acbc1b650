/*
 * Gson type token for a list of legacy favorite models, keeping the element type.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import com.google.gson.reflect.TypeToken
import app.belmeria.BelmeRiaLegacyFavoriteModel

class SessionListTypeToken : TypeToken<List<BelmeRiaLegacyFavoriteModel>>()
