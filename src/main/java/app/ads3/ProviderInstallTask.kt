/*
 * Acts as a no-argument function that asks ProviderInstaller to install the security provider in
 * the background, with the caller serving as the result listener.
 */
package app.ads3

import com.google.android.gms.security.ProviderInstaller
import kotlin.jvm.internal.Lambda

/**
 * Installs the security provider asynchronously, logging any failure.
 */
class ProviderInstallTask(
    @JvmField val caller: LoadCardsCoroutine // Implements ProviderInstaller.ProviderInstallListener
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        try {
            // Exceptions thrown during this call are logged, not rethrown.
            ProviderInstaller.installIfNeededAsync(caller.context, caller)
        } catch (e: Exception) {
            Logger2.e("ProviderInstaller", e)
        }
    }
}
