package app.coroutines

import alphabet.home.KanaChartFragment
import app.course.model.SubLevelType
import app.onboarding2.LanguageSelectionFragment
import callbacks.PairCallback

/**
 * Shared two-argument callback whose behaviour [kind] picks; [target] is the object it acts on.
 * Kind 6: a kana cell click of [KanaChartFragment]'s chart (TrophyAdapter passes the cell's
 * position and its displayed character), which marks the cell and speaks it. Kind 13: a course
 * row tapped in [LanguageSelectionFragment]'s list (ItemAdapter.onItemClick: course id and
 * sub-level, null for a course without sub-levels), which selects that course.
 */
// Kinds 15 (ReportDetailAction's report send), 22 (the test-writing callback's course load) and 26/27
// (VocabSyncContinuation's cached word-list rewrites) are built only by classes nothing creates;
// no body is written for them.
class SwitchLambda(@JvmField val target: Any?, @JvmField val kind: Int) : PairCallback {

    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (kind) {
            6 -> (target as KanaChartFragment).selectAndPlay(p0 as Int, p1 as String)
            13 -> (target as LanguageSelectionFragment).viewModel.selectCourse(p0 as String, p1 as SubLevelType?)
            else -> throw IllegalStateException("SwitchLambda: no body for kind $kind")
        }
        return Unit
    }
}
