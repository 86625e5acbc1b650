package app.core

import app.state.AbstractChatState
import app.state.ViewState
import app.tracking.AdjustTracker
import app.attributes.CustomAttribute
import app.trackselection.ActionCallback
import app.trackselection.ActionListener
import app.trackselection.BankTransferFragment
import app.trackselection.LevelRepository
import app.trackselection.SegmentItem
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
 * Moved from [SortComparator] (app.core) kinds 0, 2-5, 7, 9-12, 14, 15, 17 and 19-26: library roles R8 merged into this comparator (the Facebook SDK's instrument-report order, Adjust's and analytics attribute orders, DivKit's state paths, Crashlytics' report-file orders, media3's format and track-selection orders and ad-network orders; kept together as one comparator). Nothing in the tree creates them (creators pass
 * kind 27; the other kept kinds are 1, 6, 8, 13, 16, 18, 28 and else); an earlier round had dropped them. The lines stand as they stood in the first commit.
 */
class SortComparatorLibraryOrders(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0 -> {
            a as TimedItem
            b as TimedItem
            val ta = a.time
            // A null time on a sorts it first, and a null time on b sorts it last. Otherwise later
            // times come first.
            if (ta == null) (if (b.time == null) 0 else -1) else b.time?.compareTo(ta) ?: 1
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
            if (ta == null) (if (b.time == null) 0 else -1) else b.time?.compareTo(ta) ?: 1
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
        // compareFunction must return a Number, which is narrowed to Int.
        7 -> (AdsSorter.compareFunction.invoke(a, b) as Number).toInt()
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
        17 -> {
            a as Format
            b as Format
            b.bitrate - a.bitrate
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
        else -> throw IllegalArgumentException("kind $kind")
    }
}
