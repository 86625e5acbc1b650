package app.dispatch12

import alerts.ChoiceDialogBuilder
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.ShapeBackgrounds
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationIntroActivity
import gamification.BottleCelebration
import app.gamification3.CelebrationItem
import gamification.CelebrationScenario
import gamification.DailyCelebration
import gamification.DebugPresets
import app.gamification3.GamificationConfig
import gamification.GamificationState
import gamification.GoalCelebration
import gamification.LastStudyDay
import gamification.MilestoneCelebration
import gamification.OptionComparator
import app.gamification3.PresetOption
import gamification.Stage
import gamification.StageCelebration
import listeners.ChoiceClickListener
import rules.DateSource
import rules.GamificationRules
import stageup.StageUpSheet
import streaks.StreakMilestones
import testmode.GamificationExchangeBottomSheet
import app.debug.testmode.GamificationRepairBottomSheet
import app.debug.testmode.LogEntry
import app.debug.testmode.TestModeFragment
import viewmodels.ExchangePhase
import viewmodels.ExchangePreview
import viewmodels.GoalPreview
import viewmodels.IntroPreview
import viewmodels.PreviewScenario
import viewmodels.RepairPhase
import viewmodels.RepairPreview
import viewmodels.StagePreview

/**
 * Moved from [CallbackRunner] (app.dispatch12): execute kinds 22, 23 and 24: the test-mode gamification previews. Nothing in the tree creates it; an earlier
 * round had dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor
 * parameters.
 */
class GamificationPreviewActions(val kind: Int, val target: Any?, val payload: Any?) {
    fun execute() {
        when (kind) {
            22 -> {
                val fragment = target as TestModeFragment
                val scenario = payload as CelebrationScenario
                val context = fragment.requireContext()
                val viewModel = fragment.viewModel
                val milestones = viewModel.config.milestones
                val today = (viewModel.dateSource as DateSource).today()
                // first throws if the configured milestones yield no days.
                val milestoneDay = StreakMilestones.days(milestones).first()
                val items: List<CelebrationItem> = when (scenario.ordinal) {
                    0 -> {
                        val days = StreakMilestones.days(milestones)
                        // Day 7 is kept unless it is already a milestone. With milestones 3, 7 and
                        // 14, the first free day in 1..200 is 1. If every day in that range were a
                        // milestone, first would throw.
                        var freeDay = 7
                        // Use 7 unless it is already a milestone, then the first free day in 1..200.
                        if (days.contains(7)) {
                            freeDay = (1..200).first { !days.contains(it) }
                        }
                        listOf(MilestoneCelebration(freeDay))
                    }
                    1 -> listOf(MilestoneCelebration(milestoneDay))
                    2 -> listOf(StageCelebration(Stage.ST01, Stage.ST02, milestoneDay))
                    3 -> {
                        // Pairs consecutive stages ST01→ST02 through ST04→ST05, giving four
                        // celebrations. Each uses the destination stage's required days, or 0 when
                        // that stage has no requirement.
                        val requirements = GamificationConfig.DEFAULT.stageRequirements
                            .associateBy({ it.stage }, { it.days })
                        listOf(Stage.ST01, Stage.ST02, Stage.ST03, Stage.ST04, Stage.ST05).zipWithNext { from, to ->
                            MilestoneCelebration(requirements[to] ?: 0, false, from, to)
                        }
                    }
                    4 -> listOf(BottleCelebration(2, 3))
                    5 -> listOf<CelebrationItem>(MilestoneCelebration(milestoneDay), BottleCelebration(2, 3))
                    6 -> {
                        // The date is one day before the date source's today.
                        val dates = listOf(GamificationRules.shiftDate(-1, today))
                        listOf(GoalCelebration(dates, 1, 1, 12, Stage.ST05))
                    }
                    7 -> {
                        val yesterday = GamificationRules.shiftDate(-1, today)
                        listOf(DailyCelebration(12, 12, yesterday))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                val intent: Intent? = ShapeBackgrounds.S(context, items, true)
                // When no screen can be built for the scenario, a message is shown instead of
                // starting an activity.
                if (intent == null) {
                    fragment.showMessage("Không dựng được màn cho kịch bản này")
                } else {
                    fragment.startActivity(intent)
                }
            }
            23 -> {
                val fragment = target as TestModeFragment
                val entry = payload as LogEntry
                // Nothing is shown until the view model holds a state.
                val state = fragment.viewModel.state.current() as GamificationState?
                if (state != null) {
                    val ordinal = entry.ordinal
                    val title = entry.label
                    when (ordinal) {
                        0 -> {
                            val viewModel = fragment.viewModel
                            // Milestones with zero or negative days are ignored. If none remain,
                            // the default config's milestones are used instead.
                            var milestoneDays = viewModel.config.milestones.filter { it.days > 0 }.map { it.days }
                            if (milestoneDays.isEmpty()) {
                                milestoneDays = GamificationConfig.DEFAULT.milestones.map { it.days }
                            }
                            val presets = listOf(
                                PresetOption(0, "0 · chưa có chuỗi"),
                                PresetOption(1, "1 ngày")
                            )
                            val milestoneOptions = ArrayList<PresetOption>()
                            for (days in milestoneDays.sorted()) {
                                // For milestones 3 and 7 this adds options 2, 3, 6 and 7 to the
                                // presets 0 and 1. distinctBy keeps the first of any repeated
                                // value, so for a milestone of 1 the preset labels win over the
                                // generated ones.
                                val before = days - 1
                                milestoneOptions.addAll(
                                    listOf(
                                        PresetOption(before, "$before · còn 1 bài là lên mốc $days"),
                                        PresetOption(days, "$days · đang đứng ở mốc")
                                    )
                                )
                            }
                            val options = (presets + milestoneOptions)
                                .distinctBy { it.value }
                                .filter { it.value >= 0 }
                                .sortedWith(OptionComparator(0))
                            fragment.showValuePicker(title, options, state.streak, fragment.viewModel::setStreak)
                        }
                        1 -> {
                            val viewModel = fragment.viewModel
                            val waterPerBottle = viewModel.config.waterPerBottle
                            // With 100 water per bottle this offers 90. It never drops below 1, so
                            // with 5 per bottle it offers 1. When that equals waterPerBottle,
                            // distinctBy keeps only the "almost enough" entry.
                            var almostEnough = waterPerBottle - 10
                            if (almostEnough < 1) {
                                almostEnough = 1
                            }
                            val options = listOf(
                                PresetOption(0, "0 · rỗng"),
                                PresetOption(almostEnough, "$almostEnough · thiếu một ít, nút đổi bình còn khoá"),
                                PresetOption(waterPerBottle, "$waterPerBottle · vừa đủ đổi bình"),
                                PresetOption(waterPerBottle * 2, "${waterPerBottle * 2} · đổi được 2 bình"),
                                PresetOption(waterPerBottle * 5, "${waterPerBottle * 5} · dư dả")
                            )
                                .distinctBy { it.value }
                                .filter { it.value >= 0 }
                                .sortedWith(OptionComparator(1))
                            fragment.showValuePicker(title, options, state.water, fragment.viewModel::setWater)
                        }
                        2 -> {
                            fragment.viewModel
                            fragment.showValuePicker(
                                title,
                                DebugPresets.bottleOptions,
                                state.bottles,
                                fragment.viewModel::setBottles
                            )
                        }
                        3 -> {
                            val days = LastStudyDay.entries.toTypedArray()
                            var lastStudyDay: LastStudyDay? = null
                            val current = fragment.viewModel.state.current() as GamificationState?
                            if (current != null) {
                                lastStudyDay = current.lastStudyDay
                            }
                            val builder = ChoiceDialogBuilder(fragment.requireContext()).setTitle("Ngày cuối đã học")
                            val labels = days.map { it.label + " — " + it.detail }
                            builder.setSingleChoiceItems(
                                labels.toTypedArray(),
                                days.indexOf(lastStudyDay),
                                ChoiceClickListener(3, fragment, days)
                            )
                            builder.show()
                        }
                        4 -> {
                            val used = state.freeRescueUsed
                            val choices = listOf(
                                false to "Còn lượt — sheet cứu chuỗi bản MIỄN PHÍ",
                                true to "Đã dùng tháng này — sheet bản TRẢ NƯỚC (phải đủ nước)"
                            )
                            val builder = ChoiceDialogBuilder(fragment.requireContext()).setTitle("Lượt cứu miễn phí")
                            val labels = choices.map { it.second }.toTypedArray()
                            // Preselects the row whose flag matches the stored freeRescueUsed
                            // value.
                            val checked = choices.indexOfFirst { it.first == used }
                            builder.setSingleChoiceItems(labels, checked, ChoiceClickListener(2, fragment, choices))
                            builder.show()
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            24 -> {
                val fragment = target as TestModeFragment
                val scenario = payload as PreviewScenario
                val parentFragmentManager = fragment.parentFragmentManager
                val config = fragment.viewModel.config
                // All previews are built for day 15. Repair scenarios 0, 2 and 6 pass half of
                // amount and the rest pass double. Exchange scenarios pair half a bottle's worth
                // with INSUFFICIENT and double with CONFIRM.
                val amount = GamificationRules.baseAmount(15, config)
                val stage = GamificationRules.stageAt(15, config)
                val waterPerBottle = config.waterPerBottle
                val preview: Any = when (scenario.ordinal) {
                    0 -> PreviewScenario.repairPreview(amount, stage, true, amount / 2, RepairPhase.OFFER)
                    1 -> PreviewScenario.repairPreview(amount, stage, false, amount * 2, RepairPhase.OFFER)
                    2 -> PreviewScenario.repairPreview(amount, stage, false, amount / 2, RepairPhase.OFFER)
                    3 -> PreviewScenario.repairPreview(amount, stage, false, amount * 2, RepairPhase.PROCESSING)
                    4 -> PreviewScenario.repairPreview(amount, stage, false, amount * 2, RepairPhase.SUCCESS)
                    5 -> PreviewScenario.repairPreview(amount, stage, false, amount * 2, RepairPhase.FAILED)
                    6 -> PreviewScenario.repairPreview(amount, stage, true, amount / 2, RepairPhase.DECLINING)
                    7 -> ExchangePreview(waterPerBottle * 2, 2, waterPerBottle, ExchangePhase.CONFIRM)
                    8 -> ExchangePreview(waterPerBottle / 2, 2, waterPerBottle, ExchangePhase.INSUFFICIENT)
                    9 -> ExchangePreview(waterPerBottle * 2, 2, waterPerBottle, ExchangePhase.PROCESSING)
                    10 -> ExchangePreview(waterPerBottle * 2, 3, waterPerBottle, ExchangePhase.SUCCESS)
                    11 -> ExchangePreview(waterPerBottle / 2, 3, waterPerBottle, ExchangePhase.SUCCESS)
                    12 -> ExchangePreview(waterPerBottle * 2, 2, waterPerBottle, ExchangePhase.FAILED)
                    13 -> StagePreview(stage)
                    14 -> IntroPreview
                    15 -> GoalPreview
                    else -> throw NoWhenBranchMatchedException()
                }
                if (preview is RepairPreview) {
                    // Showing after state is saved would make the fragment transaction throw. The
                    // tag check also stops a second sheet from stacking on repeated taps.
                    if (!parentFragmentManager.isStateSaved &&
                        parentFragmentManager.findFragmentByTag("GamificationRepairBottomSheet") == null
                    ) {
                        val sheet = GamificationRepairBottomSheet()
                        val bundle = Bundle()
                        val offer = preview.offer
                        bundle.putInt("days", offer.days)
                        bundle.putBoolean("free", offer.free)
                        bundle.putInt("price", offer.price)
                        bundle.putInt("water", preview.water)
                        bundle.putString("stage", preview.stage.code)
                        // The phase travels as its enum name, not its ordinal.
                        bundle.putString("preview_phase", preview.phase.name)
                        sheet.arguments = bundle
                        sheet.show(parentFragmentManager, "GamificationRepairBottomSheet")
                    }
                } else if (preview is ExchangePreview) {
                    if (!parentFragmentManager.isStateSaved &&
                        parentFragmentManager.findFragmentByTag("GamificationExchangeBottomSheet") == null
                    ) {
                        val sheet = GamificationExchangeBottomSheet()
                        val bundle = Bundle()
                        bundle.putInt("arg_water", preview.water)
                        bundle.putInt("arg_bottles", preview.bottles)
                        bundle.putInt("arg_price", preview.price)
                        bundle.putString("arg_preview_phase", preview.phase.name)
                        sheet.arguments = bundle
                        sheet.show(parentFragmentManager, "GamificationExchangeBottomSheet")
                    }
                } else if (preview is StagePreview) {
                    StageUpSheet.show(parentFragmentManager, 15, preview.stage)
                } else if (preview == IntroPreview) {
                    val context = fragment.requireContext()
                    val loggedIn = fragment.viewModel.accountRepository.isLoggedIn()
                    context.startActivity(
                        Intent(context, GamificationIntroActivity::class.java).putExtra("extra_logged_in", loggedIn)
                    )
                } else {
                    // Any preview type not handled above throws.
                    if (preview != GoalPreview) {
                        throw NoWhenBranchMatchedException()
                    }
                    val context = fragment.requireContext()
                    val intent = Intent(context, GamificationIntroActivity::class.java)
                        .putExtra("extra_goal_only", true)
                    fragment.startActivity(intent)
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
