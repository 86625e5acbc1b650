package app.callback

import actions.LessonLaunchTask
import course.LessonStatus
import app.course.model.LanmelixLesson
import app.course.model.UnitInfo
import dialogs.AppUtils
import app.dispatch6.HomeFragmentAction
import app.dispatch6.HomeLearningFragment
import navigation.GameAction
import app.lesson2.ConfirmSheetFragment

/**
 * Moved from [MultiActionTask] (app.callback): execute kinds 6 and 7 (with the kind-6 (game, status, fragment, flag) constructor): HomeLearningFragment's unit and Lanmelix-lesson status handling of another version. Nothing in the tree creates it for this; an
 * earlier round had dropped it without a note. The lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class HomeLessonStatusActions(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) {

    /**
     * Argument order differs from the primary constructor: the fragment becomes target, status
     * goes in first and game in second, which is the order kind 6 in execute() reads them.
     */
    constructor(game: UnitInfo, status: LessonStatus, fragment: HomeLearningFragment, flag: Boolean) : this(fragment, status, game, 6)

    fun execute() {
        when (kind) {
            6 -> {
                    val fragment = target as HomeLearningFragment
                    val status = first as LessonStatus
                    val game = second as UnitInfo
                    // A missing position becomes -1, the same anchor used for Locked.
                    val anchor = game.position ?: -1
                    val retryCount = game.name ?: ""
                    val stateLabel = when(status) {
                        LessonStatus.Active -> "active"
                        LessonStatus.Locked -> "inactive"
                        LessonStatus.LockedPremium -> "inactive premium"
                        LessonStatus.Completed -> "done"
                        LessonStatus.InProgress -> "inprogress"
                    }
                    // Analytics are logged before the status check, so taps on locked entries are
                    // counted too.
                    fragment.analyticsHelper().tracker.logLessonClick(1, retryCount, stateLabel, "game")
                    fragment.analyticsHelper().tracker.logGameOpen()
                    when(status) {
                        LessonStatus.Active -> {
                        }
                        // Locked and LockedPremium dispatch their own GameAction and return. Every
                        // other status falls through to the normal dispatch below.
                        LessonStatus.Locked -> {
                            fragment.gameViewModel().dispatch(GameAction(-1, false))
                            return
                        }
                        LessonStatus.LockedPremium -> {
                            fragment.gameViewModel().dispatch(GameAction(anchor, true))
                            return
                        }
                        LessonStatus.Completed -> {
                        }
                        LessonStatus.InProgress -> {
                        }
                    }
                    fragment.gameViewModel().dispatch(GameAction(anchor, false))
                    return
            }
            7 -> {
                    val fragment = target as HomeLearningFragment
                    val status = first as LessonStatus
                    val lanmelix = second as LanmelixLesson
                    val id = lanmelix.id
                    val lanmelixLesson = fragment.conversationViewModel().findLesson(id)
                    // Analytics are skipped when the lesson is not found, but the status handling
                    // below still runs.
                    if (lanmelixLesson != null) {
                        val retryCount = lanmelixLesson.title ?: ""
                        val stateLabel = when(status) {
                            LessonStatus.Active -> "active"
                            LessonStatus.Locked -> "inactive"
                            LessonStatus.LockedPremium -> "inactive premium"
                            LessonStatus.Completed -> "done"
                            LessonStatus.InProgress -> "inprogress"
                        }
                        fragment.analyticsHelper().tracker.logLessonClick(1, retryCount, stateLabel, "conversation")
                        fragment.analyticsHelper().tracker.logConversationOpen()
                    }
                    when(status) {
                        LessonStatus.Active -> {
                        }
                        LessonStatus.Locked -> {
                            val childFragmentManager = fragment.childFragmentManager
                            val action = HomeFragmentAction(fragment, 9)
                            if (childFragmentManager.N()) {
                                return
                            }
                            val sheet = ConfirmSheetFragment()
                            sheet.onConfirm = action
                            sheet.show(childFragmentManager, sheet.tag)
                            return
                        }
                        LessonStatus.LockedPremium -> {
                            val unlockId = fragment.conversationViewModel().findLesson(id)?.title ?: ""
                            AppUtils.showPremiumDialog(fragment.childFragmentManager, unlockId, HomeFragmentAction(fragment, 10))
                            return
                        }
                        LessonStatus.Completed -> {
                        }
                        // InProgress throws here, unlike the game and review branches, where it is
                        // treated like Active.
                        LessonStatus.InProgress -> throw Bo.j_2()
                    }
                    // The lesson is looked up again; the launch is skipped if it is not found.
                    val lessonData = fragment.conversationViewModel().findLesson(id)
                    if (lessonData != null) {
                        bp.C_2.w(
                            androidx.lifecycle.a0_2.h(fragment),
                            null,
                            LessonLaunchTask(
                                fragment,
                                id,
                                lessonData,
                                status,
                                null,
                                9,
                            ),
                            3,
                        )
                    }
                    return
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
