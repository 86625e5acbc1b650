/*
 * Picks, by index, a deferred getter for one of the activity's view-model inputs.
 */
package app.profile

import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileDeleteAccountActivity

/**
 * Any index other than 0 or 1 falls through to creation extras.
 */
private fun ProfileDeleteAccountActivity.activityViewModelSupplier(index: Int): () -> Any = when (index) {
    0 -> { { defaultViewModelProviderFactory } }
    1 -> { { viewModelStore } }
    else -> { { defaultViewModelCreationExtras } }
}
