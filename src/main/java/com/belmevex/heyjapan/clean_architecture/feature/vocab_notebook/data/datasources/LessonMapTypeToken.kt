/*
 * Gson type token for the lesson-to-Tried map, keeping its generic types.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import com.google.gson.reflect.TypeToken

class LessonMapTypeToken : TypeToken<LinkedHashMap<String, Tried>>()
