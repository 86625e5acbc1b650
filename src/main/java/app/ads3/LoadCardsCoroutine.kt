package app.ads3

import android.content.Context
import android.content.Intent
import com.google.android.gms.security.ProviderInstaller

/**
 * Receives the outcome of the security-provider install that ProviderInstallTask starts with
 * [context]. Written from that caller: a successful install needs no action, a failed one is
 * logged with its error code.
 */
class LoadCardsCoroutine(@JvmField val context: Context) : ProviderInstaller.ProviderInstallListener {
    override fun onProviderInstalled() = Unit

    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
        Logger2.e("ProviderInstaller failed: $errorCode", null)
    }
}
