/*
 * Handles theme chooser clicks: action 0 closes the activity, and any other action applies the
 * theme whose id matches the view model's selection. Three routes are tried in order, each ending
 * the click. A non-default theme that is offline and not yet previewing is tracked as not applied
 * and starts a refresh job. A downloadable theme whose state is not Idle is queued. Otherwise the
 * theme is selected offline, and only an Applied result is tracked and refreshes.
 */
package app.image

import android.view.View
import androidx.lifecycle.viewModelScope
import app.flow2.ThemeChooserRefreshJob
import app.flow2.ThemeChooserViewModel
import app.theme.remote.DownloadState
import app.theme3.ThemeSelectResult
import com.belmevex.heyjapan.clean_architecture.feature.theme.presentation.ThemeChooserActivity
import kotlinx.coroutines.launch

class ThemeChooserClickListener(
    private val activity: ThemeChooserActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.finish()
            else -> {
                val viewModel = activity.viewModel.value as ThemeChooserViewModel
                // With no theme matching the selected id, the click does nothing.
                val theme = viewModel.themes.firstOrNull { it.id == viewModel.selectedThemeId } ?: return
                val packId = theme.id
                val needsPreview = !theme.isDefault
                        && !viewModel.networkMonitor.connectivity.isConnected()
                        && viewModel.previewing[packId] != true

                if (needsPreview) {
                    viewModel.trackApplyEvent(theme, false)
                    viewModel.viewModelScope.launch(block = ThemeChooserRefreshJob(viewModel, null, 0))
                    return
                }

                if (theme.isDownloadable && viewModel.getDownloadState(packId) != DownloadState.Idle) {
                    // add returns false for a pack already pending, so repeat clicks neither reset
                    // its progress nor enqueue it twice.
                    if (viewModel.pendingDownloads.add(packId)) {
                        viewModel.inFlightStates[packId] = DownloadState.Downloading(0)
                        viewModel.effectChannel.enqueue(packId)
                        viewModel.emitState()
                    }
                    return
                }

                when (val result = viewModel.selectOfflineTheme(packId)) {
                    is ThemeSelectResult.Applied -> {
                        viewModel.trackApplyEvent(theme, true)
                        viewModel.viewModelScope.launch(block = ThemeChooserRefreshJob(viewModel, null, 1))
                    }
                    is ThemeSelectResult.Unavailable -> Unit

                }

            }

        }
    }
}
