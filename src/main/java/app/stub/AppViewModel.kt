package app.stub

import androidx.lifecycle.f0

/**
 * Declares no members of its own. All behavior comes from f0.
 */
class AppViewModel : f0() {

}
