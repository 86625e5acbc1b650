/*
 * Owns three values built lazily from the given components: each is created on its first read,
 * synchronized by default, and the same instance is returned after that.
 */
package app.ads3

import app.ads.factory.SwitchingSupplier
import app.ads.factory.ProviderFunction

class ComponentHolder(
    androidComponent: AndroidComponent,
    applicationComponent: ApplicationComponent,
) {
    private val sdk: ChallengeUiEvent by lazy(SwitchingSupplier(2, androidComponent, applicationComponent))
    fun getSdk(): ChallengeUiEvent {
        return sdk
    }

    val defaults by lazy(ServiceFactory2.DEFAULT)

    val helper by lazy(ProviderFunction(this, 6))

}
