package app.coroutines

import logging.LogHelper
import app.video.PracticeParams
import app.coroutine.continuation.VideoSettingsViewModel

/**
 * Moved from app.coroutines.UnitSyncCoroutine.updateVideoSettings: nothing in the tree calls it (the three UnitSyncCoroutine(...) calls in the tree pass
 * argument lists this class has no constructor for); video report send; VideoSettingsViewModel has no videoSource.api.
 */
class VideoReportSender {

    // Sends the video report and publishes whether it succeeded
    suspend fun updateVideoSettings(vm: VideoSettingsViewModel, params: PracticeParams, position: Int, resultKey: String) {
        // Any exception from the report call counts as failure.
        val success = try {
            vm.videoSource.api.fetch(vm.settings, params, position, resultKey)
        } catch (e: Exception) {
            LogHelper.log(6, "Video report lỗi: " + e.message, null)
            false
        }

        vm.mutableRomajiEnabled.value = success
    }
}
