package app.testmode2

import alphabet.home.UiActionCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestWritingActivity
import kotlinx.coroutines.CoroutineScope

class TestWritingCollectJob(
    val activity: TestWritingActivity,
    val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                // Thu sự kiện UI từ ViewModel; không bao giờ kết thúc.
                val viewModel = activity.viewModel
                // collect suspends until the coroutine is cancelled.
                viewModel.uiState.collect(UiActionCollector(activity, 17))
            }

            else -> {
                // Chỉ thu sự kiện khi màn hình ở trạng thái STARTED.
                activity.repeatOnLifecycle(Lifecycle.State.STARTED, TestWritingCollectJob(activity, 0))
            }
        }
    }
}
