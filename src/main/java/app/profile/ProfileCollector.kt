/*
 * Starts one collection for ProfileActivity by case: 0 feeds view-model state and 1 feeds events
 * into a ProfileObserver of the same case; any other case runs BackgroundTaskContinuation each
 * time the activity reaches STARTED, until it is destroyed.
 */
package app.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileActivity
import vocab.notebook.ui.BackgroundTaskContinuation

class ProfileCollector(private val activity: ProfileActivity, private val case: Int) {
    suspend fun collect()  {
        when(case){
            0->{
                activity.viewModel.state.collect(ProfileObserver(activity, 0))
            }
            1->{
                activity.viewModel.events.collect(ProfileObserver(activity, 1))
            }
            else->{
                activity.repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    BackgroundTaskContinuation(activity, null, 19)
                )
            }
        }
    }
}
