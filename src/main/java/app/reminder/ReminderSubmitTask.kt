/*
 * Turns the bottom sheet's text fields into one view model command chosen by actionType. Each
 * branch reads fragment.testDataViewModel, sends the command when the input validates, and
 * otherwise writes a Vietnamese error text into the summary. Nothing is sent on a failure, so the
 * summary is the only feedback.
 */
package app.reminder

import app.callbacks3.ActionCallback
import app.ui.binding.LessonItemBinding
import syrevel.InvalidError
import syrevel.LessonReviewStore
import syrevel.SetWordsDueToday
import syrevel.SetWordsState
import syrevel.ShiftDays
import syrevel.ValidResult
import syrevel.VocabLookup
import syrevel.WordFlag

/**
 * Reads the input fields, validates them and sends one command to the view model:
 * 0 shifts days, 1 marks words due today, anything else sets word state.
 */
class ReminderSubmitTask(
    private val fragment: BelmeRiaTestDataBottomSheet,
    private val binding: LessonItemBinding,
    private val actionType: Int,
) : ActionCallback {

    override fun execute() {
        when (actionType) {
            0 -> {
                val viewModel = fragment.testDataViewModel
                val raw = binding.daysInput.text.toString()
                // The input is trimmed before parsing, so " 12 " gives ShiftDays(12), while "0",
                // "401" or non-digits become null and show the range message.
                val days = raw.trim().toIntOrNull()
                    ?.takeIf { it in 1..400 }
                val command = days?.let { ShiftDays(it) }
                if (command != null) viewModel.sendAction(command)
                else viewModel.setSummary("Số ngày phải là số nguyên 1–400")
            }
            1 -> {
                val viewModel = fragment.testDataViewModel
                val ids = VocabLookup.parseNumberList(binding.idsInput.text.toString())
                // parseNumberList yields null for bad input, which skips the command; otherwise
                // the ids are copied into a new ArrayList for the command.
                val command = ids?.let { SetWordsDueToday(ArrayList(it)) }
                if (command != null) viewModel.sendAction(command)
                else viewModel.setSummary("Danh sách id: số nguyên dương cách nhau dấu phẩy, tối đa 200 id")
            }
            else -> {
                val viewModel = fragment.testDataViewModel
                val idsText = binding.idsInput.text.toString()
                val levelText = binding.levelInput.text.toString()
                val dueInText = binding.dueInput.text.toString()
                // The flag comes from the current UI state, not from a text field, and counts as
                // something to set unless it is NONE.
                val flag = viewModel.uiState.value.selectedFlag
                val ids = VocabLookup.parseNumberList(idsText)
                // Checks run in the order ids, level, due-in, nothing-set, and the first failure
                // is the one reported.
                val result = if (ids == null) {
                    InvalidError(LessonReviewStore.IDS)
                } else {
                    // A blank field parses to a null value; null result means out of range or not a number
                    val level = VocabLookup.parseNumberInRange(levelText, 0..5)
                    if (level == null) {
                        InvalidError(LessonReviewStore.LEVEL)
                    } else {
                        val dueIn = VocabLookup.parseNumberInRange(dueInText, -400..400)
                        if (dueIn == null) {
                            InvalidError(LessonReviewStore.DUE_IN_DAYS)
                        } else if (level.value == null && dueIn.value == null && flag == WordFlag.NONE) {
                            InvalidError(LessonReviewStore.NOTHING_SET)
                        } else {
                            ValidResult(SetWordsState(ArrayList(ids), level.value, dueIn.value, flag))
                        }
                    }
                }
                when (result) {
                    is ValidResult -> viewModel.sendAction(result.command)
                    is InvalidError -> viewModel.setSummary(
                        when (result.error) {
                            LessonReviewStore.IDS -> "Danh sách id: số nguyên dương cách nhau dấu phẩy, tối đa 200 id"
                            LessonReviewStore.LEVEL -> "Bậc: để trống hoặc số nguyên 0–5"
                            LessonReviewStore.DUE_IN_DAYS -> "due_in_days: để trống hoặc số nguyên −400–400 (âm = quá hạn)"
                            LessonReviewStore.NOTHING_SET -> "Chưa chọn gì để đặt: nhập bậc, due_in_days hoặc chọn cờ"
                        },
                    )
                }
            }
        }
    }
}
