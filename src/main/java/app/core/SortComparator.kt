package app.core

import alphabet.lesson.viewmodel.AbstractChatState
import app.state.ViewState
import app.tracking.AdjustTracker
import app.attributes.CustomAttribute
import app.trackselection.ActionCallback
import app.trackselection.ActionListener
import app.trackselection.BankTransferFragment
import app.trackselection.LevelRepository
import app.segment.SegmentItem
import app.callbacks.AdsInitCallback
import app.sorting.SortableItem
import app.keyed.KeyedItem
import app.reports.TimedItem
import app.comparison.BackAction
import app.comparison.CompareChain
import app.ads3.AdsSorter
import app.dispatch8.DispatchItem
import reminders.ReportFileStore
import androidx.media3.common.Format
import com.yandex.div.core.state.DivStatePath
import java.io.File
import java.util.Collections

/**
 * Comparator whose ordering is chosen by [kind].
 */
class SortComparator(val kind: Int) : Comparator<Any?> {
    /**
     * The cast in each branch throws ClassCastException if the arguments are not of the type that
     * kind expects.
     */
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0 -> {
            a as TimedItem
            b as TimedItem
            val ta = a.time
            // A null time on a sorts it first, and a null time on b sorts it last. Otherwise later
            // times come first.
            if (ta == null) -1 else b.time?.compareTo(ta) ?: 1
        }

        1 -> {
            a as File
            b as File
            // Most recently modified files come first. Kind 6 gives the ascending order.
            b.lastModified().compareTo(a.lastModified())
        }

        2 -> {
            a as CustomAttribute
            b as CustomAttribute
            a.name.compareTo(b.name)
        }

        3 -> {
            a as AdjustTracker
            b as AdjustTracker
            val ta = a.time
            if (ta == null) -1 else b.time?.compareTo(ta) ?: 1
        }

        4 -> {
            a as AbstractChatState
            b as AbstractChatState
            a.info.order.compareTo(b.info.order)
        }

        5 -> {
            a as ViewState
            b as ViewState
            a.timestamp.compareTo(b.timestamp)
        }

        6 -> {
            a as File
            b as File
            a.lastModified().compareTo(b.lastModified())
        }

        // compareFunction must return a Number, which is narrowed to Int.
        7 -> (AdsSorter.compareFunction.invoke(a, b) as Number).toInt()
        // Nulls sort first. Identical references count as equal without calling compareTo.
        8 -> when {
            a === b -> 0
            a == null -> -1
            b == null -> 1
            else -> (a as Comparable<Any>).compareTo(b)
        }

        9 -> DivStatePath.Companion.a(a as DivStatePath, b as DivStatePath)
        10 -> {
            a as SortableItem
            b as SortableItem
            val c = a.priority.compareTo(b.priority)
            if (c == 0) a.name.compareTo(b.name) else c
        }

        11 -> {
            a as DispatchItem
            b as DispatchItem
            // Higher secondaryScore comes first. Ties fall back to ascending firstKey, then
            // ascending secondKey.
            var c = b.secondaryScore.compareTo(a.secondaryScore)
            if (c == 0) {
                c = a.firstKey.compareTo(b.firstKey)
                if (c == 0) c = a.secondKey.compareTo(b.secondKey)
            }
            c
        }

        12 -> {
            a as DispatchItem
            b as DispatchItem
            // All three keys are descending here, unlike kind 11.
            var c = b.primaryScore.compareTo(a.primaryScore)
            if (c == 0) {
                c = b.firstKey.compareTo(a.firstKey)
                if (c == 0) c = b.secondKey.compareTo(a.secondKey)
            }
            c
        }

        13 -> {
            a as File
            b as File
            b.name.compareTo(a.name)
        }

        14 -> {
            a as File
            b as File
            val k = ReportFileStore.prefixLength
            // Only the first prefixLength characters are compared. A shorter name makes substring
            // throw StringIndexOutOfBoundsException.
            a.name.substring(0, k).compareTo(b.name.substring(0, k))
        }

        15 -> {
            a as KeyedItem
            b as KeyedItem
            a.key.compareTo(b.key)
        }

        16 -> {
            a as ByteArray
            b as ByteArray
            // A shorter array always sorts first. Arrays of equal length compare at the first
            // differing byte as signed values, so 0x80 (-128) sorts before 0x7F (127).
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

        17 -> {
            a as Format
            b as Format
            b.bitrate - a.bitrate
        }

        18 -> {
            a as Int
            b as Int
            // -1 sorts before every other value, and two -1 values are equal. For example, [5, -1,
            // 2] becomes [-1, 2, 5].
            if (a == -1) {
                if (b == -1) 0 else -1
            } else if (b == -1) 1 else a - b
        }

        19 -> {
            a as List<*>
            b as List<*>
            // Only the first element of each list is compared, so an empty list throws
            // IndexOutOfBoundsException.
            val bf0 = a[0] as BankTransferFragment
            val bf0b = b[0] as BankTransferFragment
            bf0.index.compareTo(bf0b.index)
        }

        20 -> {
            a as List<Any>
            b as List<Any>
            // Groups compare by their kind-23 maximum, then by size, then by their kind-24
            // maximum. Collections.max throws on an empty list.
            val mA = Collections.max(a, SortComparator(23)) as LevelRepository
            val mB = Collections.max(b, SortComparator(23)) as LevelRepository
            CompareChain.ofResult(LevelRepository.compare(mA, mB)).compareInts(a.size, b.size).compareWith(
                Collections.max(a, SortComparator(24)) as LevelRepository,
                Collections.max(b, SortComparator(24)) as LevelRepository,
                SortComparator(24)
            ).result()
        }

        21 -> {
            a as List<Comparable<Any>>
            b as List<Comparable<Any>>
            val sA = Collections.max(a) as ActionListener
            val sB = Collections.max(b) as ActionListener
            sA.compareWith(sB)
        }

        22 -> {
            a as List<Any>
            b as List<Any>
            val k0 = a[0] as SegmentItem
            val k1 = b[0] as SegmentItem
            k0.compareWith(k1)
        }

        23 -> LevelRepository.compare(a as LevelRepository, b as LevelRepository)
        24 -> {
            a as LevelRepository
            b as LevelRepository
            val highest0 = a.isSelected
            val rank0 = a.rank
            var set = ActionCallback.NONE
            // Only a's flags choose the direction; the direction is reversed unless a is both
            // selected and locked.
            if (!(highest0 && a.isLocked)) set = set.reverse()
            val forceLowest = a.config.forceLowestBitrate
            var s = BackAction.start
            // When a's config forces the lowest bitrate, rank is compared first, in the reversed
            // direction.
            if (forceLowest) {
                s = s.compareWith(rank0, b.rank, ActionCallback.NONE.reverse())
            }
            s.compareWith(a.sortKey, b.sortKey, set).compareWith(rank0, b.rank, set).result()
        }

        25 -> {
            a as AdsInitCallback
            b as AdsInitCallback
            a.id - b.id
        }

        26 -> {
            a as AdsInitCallback
            b as AdsInitCallback
            a.score.compareTo(b.score)
        }

        27 -> {
            a as com.belmevex.heyjapan.model.history.ObjectHistory
            b as com.belmevex.heyjapan.model.history.ObjectHistory
            val a1 = 0
            // Later times come first, and equal times give 0.
            val b1: Int = if (a.getTime() == b.getTime()) a1
            else if (a.getTime() <= b.getTime()) 1
            else -1
            b1
        }

        28 -> {
            a as com.belmevex.heyjapan.model.user.TipsLearningJSONObject.Tip
            b as com.belmevex.heyjapan.model.user.TipsLearningJSONObject.Tip
            // Liked tips come first. Two liked tips order by ascending id, and equal ids give -1.
            // Two unliked tips are equal.
            if (a.isLike() && b.isLike()) {
                if (a.id <= b.id) -1 else 1
            } else {
                if (a.isLike() && !b.isLike()) -1
                else if (a.isLike() || !b.isLike()) 0 else 1
            }
        }

        else -> {
            // Any kind not listed above orders like kind 27.
            a as com.belmevex.heyjapan.model.history.ObjectHistory
            b as com.belmevex.heyjapan.model.history.ObjectHistory
            if (a.getTime() == b.getTime()) 0
            else if (a.getTime() <= b.getTime()) 1
            else -1
        }
    }
}
