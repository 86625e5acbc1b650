package entitlement

import app.state.EntitlementRefresher
import javax.inject.Inject
import javax.inject.Singleton

/** Loads the device entitlement (premium/platinum from owned purchases) once at start-up. */
@Singleton
class EntitlementLoader @Inject constructor(private val refresher: EntitlementRefresher) {
    fun load() {
        refresher.refresh()
    }
}
