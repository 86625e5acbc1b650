/*
 * Keeps the test-mode dialog's views in step with its view model while the dialog's view is
 * started. The combined kind runs under repeatOnLifecycle on the view lifecycle owner and launches
 * two child coroutines. One renders each state emission into the option buttons and the notice
 * text, and the other turns each save event into a short toast. Both collectors are cancelled when
 * the view drops below STARTED and are started again when it returns to STARTED.
 */
package app.email

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.pronunciation3.CoursePronunciationFeatureOverride
import app.testmode3.TestModeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Observers of the test-mode dialog, selected by [kind]: 0 renders the state, 1 shows the save
 * outcome, and any other kind runs both while the view is started.
 */
class TestModeObserveJob(
    val fragment: ReviewSettingsDialog,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /** The launch form the sheet uses (ReviewSettingsDialog starts kind 2 in its view scope). */
    constructor(fragment: ReviewSettingsDialog, completion: Continuation<*>?, kind: Int) : this(fragment, kind)

    override suspend fun invoke(scope: CoroutineScope) = observe()

    /**
     * Kinds 0 and 1 collect until cancelled. Every binding access uses !!, which throws if the
     * binding is null when an emission arrives.
     */
    suspend fun observe() {
        when (kind) {
            0 -> {
                fragment.viewModel.state.collect { s ->
                    val cfg = s.config
                    fragment.binding!!.optionButton1.text = "Kịch bản chấm: " +
                            cfg.evaluateScenario.ifEmpty { "mặc định (mid 62)" }
                    fragment.binding!!.optionButton2.text = "Kịch bản phân tích: " +
                            cfg.analyzeScenario.ifEmpty { "theo kịch bản chấm" }
                    fragment.binding!!.optionButton3.text = "Cờ tính năng: " +
                            when (cfg.feature) {
                                CoursePronunciationFeatureOverride.FOLLOW_CONFIG -> "theo config_iap"
                                CoursePronunciationFeatureOverride.ENABLED -> "BẬT"
                                CoursePronunciationFeatureOverride.DISABLED -> "TẮT"
                            }
                    fragment.binding!!.optionButton4.text = "ASR chậm: ${ReviewSettingsDialog.formatDuration(cfg.asrDelay)}"
                    fragment.binding!!.optionButton5.text =
                        "Phân tích chậm: ${ReviewSettingsDialog.formatDuration(cfg.analyzeDelay)}"
                    fragment.binding!!.optionButton6.text = "Mất mạng: " +
                            if (cfg.networkLoss) "BẬT" else "TẮT"
                    // The trial count is read from the state itself, not from its config.
                    fragment.binding!!.optionButton7.text = "Lượt thử đã dùng: " + s.trialUsed
                    fragment.binding!!.gameNoticeText.text =
                        "Kịch bản giả chỉ chạy khi bật công tắc \"Course pronunciation · " +
                                "dữ liệu giả\" ở màn Test Mode. " +
                                "Ghi đè cờ + lượt thử chạy cả với server thật."
                }
            }

            1 -> {
                fragment.viewModel.events.collect { outcome ->
                    val msg = when (outcome) {
                        TestModeEvent.SAVED ->
                            "Đã lưu — lượt chấm/phân tích kế tiếp dùng cấu hình mới"
                        TestModeEvent.TEST_MODE_OFF ->
                            "Test Mode đang tắt — không ghi gì"
                    }
                    // requireContext throws if the fragment is detached when an event arrives.
                    Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Each collector gets its own launch because both collect calls return only on
                    // cancellation. Calling them one after the other would mean the second never
                    // runs.
                    launch { TestModeObserveJob(fragment, 0).observe() }
                    launch { TestModeObserveJob(fragment, 1).observe() }
                }
            }
        }
    }
}
