/*
 * Keeps a per-lesson record of the last backfill try (signature and time) as one JSON map in
 * preferences, capped at 500 lessons. enqueue rewrites the whole map with that lesson at the
 * newest end, and tryEnqueue reads the map back to judge whether a repeat try is still recent.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import com.google.gson.Gson
import app.prefs.PreferencesHelper
import java.lang.reflect.Type
import java.util.LinkedHashMap

class BackfillTriedStore(
    private val storage: PreferencesHelper,
) : BackfillTriedRegistry {
    companion object {
        private const val KEY_BACKFILL_TRIED = "vocab_notebook_u_backfill_tried"
        private const val MAX_ENTRIES = 500

        private val gson = Gson()
        private val mapType: Type = LessonMapTypeToken().type
    }

    @Synchronized
    override fun enqueue(lessonId: String, nowMs: Long, signature: String) {
        val read = readMap()
        // Removing first makes the re-put land at the end of insertion order, so trimming keeps
        // the most recently tried lessons.
        read.remove(lessonId)
        read[lessonId] = Tried(signature = signature, atMs = nowMs)
        val trimmed = read.entries
            .toList()
            .takeLast(MAX_ENTRIES)
            .associate { it.key to it.value }
        storage.putValue(KEY_BACKFILL_TRIED, gson.toJson(trimmed))
    }

    /** True when [lessonId] was tried with the same [signature] less than seven days before [nowMs]. */
    @Synchronized
    override fun tryEnqueue(lessonId: String, nowMs: Long, signature: String): Boolean {
        val prev = readMap()[lessonId] ?: return false
        return prev.signature == signature && (nowMs - prev.atMs) < 7L * 24L * 60L * 60L * 1000L
    }

    private fun readMap(): LinkedHashMap<String, Tried> {
        // Missing, non-string or malformed stored data all yield an empty map.
        return runCatching {
            val json = storage.getValue(KEY_BACKFILL_TRIED) as? String
            gson.fromJson<LinkedHashMap<String, Tried>>(json, mapType)
        }
            .getOrNull() ?: linkedMapOf()
    }
}
