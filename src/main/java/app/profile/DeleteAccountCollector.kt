package app.profile

import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileDeleteAccountActivity
import app.account.state.TransientError

/**
 * Type 0 expects DeleteAccountUiState and any other type TransientError; a value of the wrong
 * class throws ClassCastException.
 */
class DeleteAccountCollector(
    private val activity: ProfileDeleteAccountActivity,
    private val type: Int
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(type) {
        // kind 0 moved to app.profile.DeleteAccountStateRender (nothing creates it).
        else -> {
            val error = value as TransientError
            activity.toastController.showToast(
                activity.getString(android.support.v4.media.session.a_2.W(error.error))
            )
        }
        }
    }

}
