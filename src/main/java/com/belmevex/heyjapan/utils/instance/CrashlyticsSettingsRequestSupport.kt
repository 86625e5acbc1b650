package com.belmevex.heyjapan.utils.instance

import android.text.TextUtils
import android.util.Log
import crashlytics.CrashlyticsLogger
import installation.FirebaseInstallation
import option.DebugOption
import app.holder3.TaggedHolder
import app.holder.VariantHolder
import java.net.HttpURLConnection
import org.json.JSONObject

/**
 * Moved from [DelegateHolder]: Crashlytics' settings roles: the settings-response parser (parseSettingsResponse) and the settings request's header and app-info builders (addCrashlyticsHeaders, createAppInfoMap), a library role that R8 merged into DelegateHolder and that no app
 * code calls. An earlier round had dropped it; the lines stand as they stood in the first commit, with the wrapped
 * value they read.
 */
class CrashlyticsSettingsRequestSupport {
    @JvmField
    var wrapped: Any? = null

    constructor(wrapped: Any?) {
        this.wrapped = wrapped
    }

    fun parseSettingsResponse(response: VariantHolder): JSONObject? {
        val self = this.wrapped as String
        val httpStatusCode = response.index
        val logger = CrashlyticsLogger.instance
        logger.debug("Settings response code was: $httpStatusCode")
        // Any of 200, 201, 202 or 203 counts as success. Every other status returns null.
        return if (httpStatusCode == HttpURLConnection.HTTP_OK || httpStatusCode == HttpURLConnection.HTTP_CREATED || httpStatusCode == HttpURLConnection.HTTP_ACCEPTED || httpStatusCode == HttpURLConnection.HTTP_NOT_AUTHORITATIVE) {
            val responseBody = response.payload as String?
            try {
                // A null body makes !! throw. That is caught below like a parse failure, so the
                // result is null.
                JSONObject(responseBody!!)
            } catch (e: Exception) {
                logger.error("Failed to parse settings JSON from $self", e)
                logger.error("Settings response $responseBody", null)
                null
            }
        } else {
            val message = String.format("Settings request failed; (status: %s) from %s", httpStatusCode, self)
            // The failure is logged only when the error level is loggable, but null is returned
            // either way.
            if (!logger.isLoggable(Log.ERROR)) null else {
                Log.e("FirebaseCrashlytics", message, null)
                null
            }
        }
    }


    companion object {
        /**
         * The client type, version and Accept headers are always set. Every other header is
         * skipped when its value is null.
         */
        fun addCrashlyticsHeaders(headers: TaggedHolder, option: DebugOption) {
            (option.appId as String?)?.let {
                headers.putHeader("X-CRASHLYTICS-GOOGLE-APP-ID", it)
            }

            headers.putHeader("X-CRASHLYTICS-API-CLIENT-TYPE", "android")
            headers.putHeader("X-CRASHLYTICS-API-CLIENT-VERSION", "20.0.4")
            headers.putHeader("Accept", "application/json")

            (option.deviceModel as String?)?.let {
                headers.putHeader("X-CRASHLYTICS-DEVICE-MODEL", it)
            }

            (option.osBuildVersion as String?)?.let {
                headers.putHeader("X-CRASHLYTICS-OS-BUILD-VERSION", it)
            }

            (option.osDisplayVersion as String?)?.let {
                headers.putHeader("X-CRASHLYTICS-OS-DISPLAY-VERSION", it)
            }

            // installationId must be a FirebaseInstallation. A null id leaves that header out.
            val installationId = (option.installationId as FirebaseInstallation).fetch().id
            installationId?.let {
                headers.putHeader("X-CRASHLYTICS-INSTALLATION-ID", it)
            }
        }

        fun createAppInfoMap(info: DebugOption): HashMap<String, String?> {
            val tempAppInfo = HashMap<String, String?>()
            tempAppInfo["build_version"] = info.buildVersion as String?
            tempAppInfo["display_version"] = info.displayVersion as String?
            tempAppInfo["source"] = info.source.toString()
            val instance = info.instanceId as String?
            if (!TextUtils.isEmpty(instance)) {
                tempAppInfo["instance"] = instance
            }
            return tempAppInfo
        }
    }
}
