package app.stub

import androidx.lifecycle.ViewModel

/**
 * Declares no members of its own. All behavior comes from ViewModel.
 */
class AppViewModel : ViewModel() {

}
