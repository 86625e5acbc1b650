/*
 * Provides one Comparator whose ordering is picked by an integer kind. The orders are newest- or
 * oldest-first file dates, descending file names, null-first natural order, byte-array and Int
 * orders, newest-first history items and liked-first tips. Each branch casts both arguments, so a
 * wrong type throws ClassCastException.
 */
package app.core

import java.io.File

/**
 * Comparator whose ordering is chosen by [kind].
 */
class SortComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        1 -> {
            a as File
            b as File
            b.lastModified().compareTo(a.lastModified())
        }

        6 -> {
            a as File
            b as File
            a.lastModified().compareTo(b.lastModified())
        }

        // Nulls sort first, and two non-null values use the first one's own compareTo.
        8 -> when {
            a === b -> 0
            a == null -> -1
            b == null -> 1
            else -> (a as Comparable<Any>).compareTo(b)
        }

        13 -> {
            a as File
            b as File
            b.name.compareTo(a.name)
        }

        16 -> {
            a as ByteArray
            b as ByteArray
            // Shorter arrays come first. For equal lengths, the first differing byte decides as a
            // signed value: [1,-1] sorts before [1,3].
            if (a.size != b.size) a.size - b.size else {
                var cmp = 0
                for (k in a.indices) {
                    if (a[k] != b[k]) {
                        cmp = a[k] - b[k]
                        break
                    }
                }
                cmp
            }
        }

        18 -> {
            a as Int
            b as Int
            // -1 sorts before every other value, and the rest sort ascending: -1, 2, 7.
            if (a == -1) {
                if (b == -1) 0 else -1
            } else if (b == -1) 1 else a - b
        }

        27 -> {
            a as com.belmevex.heyjapan.model.history.ObjectHistory
            b as com.belmevex.heyjapan.model.history.ObjectHistory
            val a1 = 0
            // A later getTime() sorts first, and equal times give 0.
            val b1: Int = if (a.getTime() == b.getTime()) a1
            else if (a.getTime() <= b.getTime()) 1
            else -1
            b1
        }

        28 -> {
            a as com.belmevex.heyjapan.model.TipsLearningJSONObject.Tip
            b as com.belmevex.heyjapan.model.TipsLearningJSONObject.Tip
            // Liked tips come first in ascending id order and never compare equal. A non-liked a
            // returns 1 against a liked b, and two non-liked tips give 0.
            if (a.isLike() && b.isLike()) {
                if (a.id <= b.id) -1 else 1
            } else {
                if (a.isLike() && !b.isLike()) -1
                else if (a.isLike() || !b.isLike()) 0 else 1
            }
        }

        // kinds 0, 2-5, 7, 9-12, 14, 15, 17 and 19-26 (library orders R8 merged in) moved to app.core.SortComparatorLibraryOrders
        // (nothing creates them).
        else -> {
            // Every kind not listed above, including 0, orders history items newest-first, the
            // same as kind 27.
            a as com.belmevex.heyjapan.model.history.ObjectHistory
            b as com.belmevex.heyjapan.model.history.ObjectHistory
            if (a.getTime() == b.getTime()) 0
            else if (a.getTime() <= b.getTime()) 1
            else -1
        }
    }
}
