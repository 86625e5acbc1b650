// Moved from VideoSummaryActionHandler kind 0: nothing creates this kind.
package app.video.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryActivity

/** The pron list's result on the video summary: code 3301 marks the first sentence as failed. */
internal class VideoSummaryListResultHandler(
    private val activity: VideoSummaryActivity,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
                // Only this result code sets the failure flag. Other codes leave preferences and
                // button state unchanged.
                if (result.resultCode == 3301) {
                    val viewModel = activity.summaryViewModel
                    viewModel.preferences.put("ptc_p3_first_sentence_failed", true)
                    viewModel.updateButtonState()
                }
    }
}
