/*
 * Supplies one Comparator over Any whose rule is chosen by the integer kind given at construction.
 * Each kind casts both arguments to one expected type and compares a single key, so a caller must
 * pair a kind with a list of that type or a ClassCastException is thrown. Kinds that swap the left
 * and right arguments sort in descending order, or put true before false.
 */
package app.gamification3

import app.config6.FakeConfigEntry
import app.course.model.SubLevel
import app.dialog4.ConfigHolder
import app.report3.Report
import app.sale2.LocalSaleState
import app.util6.CelebrationDialogs
import app.viewpager.PagerItem
import billing.IapProduct
import platinum.challenge.PlatinumAlphabetTipRow
import syrevel.CourseLesson
import syrevel.JlptLevelProgress
import syrevel.ModeTile
import syrevel.NotebookUnit
import syrevel.SourceType
import syrevel.StudyMode
import syrevel.BelmeRiaSourceRef
import syrevel.VocabWhackCard

class SortComparator(private val kind: Int) : Comparator<Any> {
    override fun compare(leftValue: Any, rightValue: Any): Int = when (kind) {
        0 -> compareValues((leftValue as GamificationTestChoice).value, (rightValue as GamificationTestChoice).value)
        1 -> compareValues((leftValue as GamificationTestChoice).value, (rightValue as GamificationTestChoice).value)
        2 -> compareValues((leftValue as LevelRepository).level, (rightValue as LevelRepository).level)
        // Arguments are swapped, so entries whose hasFakeValue is true come first; compareValues
        // alone would order false before true.
        3 -> compareValues((rightValue as FakeConfigEntry).hasFakeValue(), (leftValue as FakeConfigEntry).hasFakeValue())
        // Ascending by position, taken from the sign of the difference.
        4 -> (leftValue as PagerItem).position - (rightValue as PagerItem).position
        // Swapped arguments put lifetime products before the others.
        5 -> compareValues((rightValue as IapProduct).isLifetime, (leftValue as IapProduct).isLifetime)
        // Newest reports come first because the arguments are swapped; a createdAt whose parse
        // result is null counts as 0 and so sorts after every parsed time.
        6 -> compareValues(CelebrationDialogs.parseTimestamp((rightValue as Report).createdAt) ?: 0L, CelebrationDialogs.parseTimestamp((leftValue as Report).createdAt) ?: 0L)
        // Ascending by each array's first element.
        7 -> (leftValue as IntArray)[0] - (rightValue as IntArray)[0]
        // Strings missing from ConfigHolder.priorities get priority 6, so a listed key with
        // priority 2 sorts before an unlisted one.
        8 -> compareValues(ConfigHolder.priorities[leftValue as String] ?: 6, ConfigHolder.priorities[rightValue as String] ?: 6)
        9 -> compareValues((leftValue as CourseLesson).order, (rightValue as CourseLesson).order)
        10 -> compareValues((leftValue as NotebookUnit).order, (rightValue as NotebookUnit).order)
        // COLLECTION sources come first, because their predicate is false and false orders before
        // true; all other source types tie.
        11 -> compareValues((leftValue as BelmeRiaSourceRef).type != SourceType.COLLECTION, (rightValue as BelmeRiaSourceRef).type != SourceType.COLLECTION)
        // Swapped arguments give descending percent, so the largest sale comes first.
        12 -> compareValues((rightValue as LocalSaleState).percent, (leftValue as LocalSaleState).percent)
        13 -> compareValues((leftValue as StudyMode).sortOrder, (rightValue as StudyMode).sortOrder)
        14 -> compareValues((leftValue as NotebookUnit).order, (rightValue as NotebookUnit).order)
        15 -> compareValues((leftValue as PlatinumAlphabetTipRow).rowIndex, (rightValue as PlatinumAlphabetTipRow).rowIndex)
        16 -> compareValues((leftValue as VocabWhackCard).holeIndex, (rightValue as VocabWhackCard).holeIndex)
        // A null subLevelId maps to Int.MAX_VALUE, which places such sublevels after every one
        // that has an id.
        17 -> compareValues((leftValue as SubLevel).subLevelId?.ordinal ?: Int.MAX_VALUE, (rightValue as SubLevel).subLevelId?.ordinal ?: Int.MAX_VALUE)
        // Ascending by the declaration order of each level's enum constant.
        18 -> compareValues((leftValue as JlptLevelProgress).level.ordinal, (rightValue as JlptLevelProgress).level.ordinal)
        else -> compareValues((leftValue as ModeTile).mode.sortOrder, (rightValue as ModeTile).mode.sortOrder)
    }
}
