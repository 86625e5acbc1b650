package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

import android.content.Context
import android.os.RemoteException
import androidx.fragment.app.W_2
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import app.fensatix.CrashShieldHandler
import kotlinx.coroutines.flow.catch
import app.tagged.AppContextHolder

/**
 * Moved from [AlphabetDataSource]: the Facebook SDK's install-referrer listener (its (client, w) constructor, onInstallReferrerServiceDisconnected, onInstallReferrerSetupFinished), library code that R8 merged into AlphabetDataSource with no
 * app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read and a constructor that sets them.
 */
class InstallReferrerStateHandler : InstallReferrerStateListener {
    private val K_SHARED_PREF_NAME = "com.facebook.AccessTokenManager.SharedPreferences"
    private val K_PREFERENCES_IS_REFERRER_UPDATED = "is_referrer_updated"
    private val K_PREFERENCES_PACKAGE_NAME = "com.facebook.sdk.appEventPreferences"
    private val K_PREFERENCES_INSTALL_REFERRER = "install_referrer"

    @JvmField
    val kind: Int

    /**
     * Its type depends on the constructor used, and each method casts it to the type it expects.
     */
    @JvmField
    var payload: Any? = null

    constructor(client: InstallReferrerClient, w: W_2) {
        kind = 2
        payload = client
    }


    override fun onInstallReferrerServiceDisconnected() {
    }


    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val mReferrerClient = payload as InstallReferrerClient
        if (CrashShieldHandler.isCrashed(this)) {
            return
        }
        try {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    val response: ReferrerDetails
                    try {
                        response = mReferrerClient.installReferrer
                    } catch (e: RemoteException) {
                        try {
                            mReferrerClient.endConnection()
                        } catch (ex: Exception) {
                            // a failure while closing the connection is ignored
                        }
                        return
                    }
                    val referrerUrl = response.installReferrer
                    // The referrer is stored only when it contains one of the two markers.
                    if (referrerUrl != null && (referrerUrl.contains("fb") || referrerUrl.contains(
                            "facebook"))
                    ) {
                        AppContextHolder.getContext().getSharedPreferences(K_PREFERENCES_PACKAGE_NAME,
                            Context.MODE_PRIVATE).edit().putString(K_PREFERENCES_INSTALL_REFERRER,
                            referrerUrl).apply()
                    }
                    // The updated flag is set for OK and FEATURE_NOT_SUPPORTED. It stays unset for
                    // SERVICE_UNAVAILABLE.
                    AppContextHolder.getContext().getSharedPreferences(
                        K_PREFERENCES_PACKAGE_NAME, Context.MODE_PRIVATE).edit()
                        .putBoolean(K_PREFERENCES_IS_REFERRER_UPDATED, true).apply()
                }
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> AppContextHolder.getContext().getSharedPreferences(
                    K_PREFERENCES_PACKAGE_NAME, Context.MODE_PRIVATE).edit()
                    .putBoolean(K_PREFERENCES_IS_REFERRER_UPDATED, true).apply()
                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                }
            }
            try {
                mReferrerClient.endConnection()
            } catch (e: Exception) {
                // a failure while closing the connection is ignored
            }
        } catch (t: Throwable) {
            CrashShieldHandler.reportCrash(this, t)
        }
    }
}
