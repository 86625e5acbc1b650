/*
 * Keeps the generic list type past erasure, so Gson builds typed BundledStrokeKana entries.
 */
package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

import com.google.gson.reflect.TypeToken

class BundledStrokeKanaListType : TypeToken<List<BundledStrokeKana>>()
