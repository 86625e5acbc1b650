/*
 * State for a finished load: load registers the state with an owner when one is given, then
 * transitions.
 */
package app.ads3

import android.content.Context

class LoadedState(state: String) : AbstractLoadState(state) {

    companion object {
        val LOADED = LoadedState("loaded")
    }

    override fun load(owner: LoadOwner?, trackingEvent: TrackingEvent?, context: Context?, omManager: ChallengeUiEvent, identity: Identity) {
        // The owner must be a LoadOwnerImpl, or the cast throws.
        owner?.also { (it as LoadOwnerImpl).register(this@LoadedState) }
        transition(trackingEvent, context, omManager, identity, null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Every LoadedState equals every other, whatever its state string, matching the constant
        // hash.
        return other is LoadedState
    }

    override fun hashCode(): Int {
        return 569258845
    }

    override fun toString(): String {
        return "Loaded"
    }
}
