package app.ui4

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Build
import android.util.Log
import app.subtitle.AppCallbackAdapter
import emojifont.EmojiFontConfig
import emojifont.EmojiFontLoader
import emojifont.SignatureAdapterApi28
import fonts.EmojiFontRequest
import app.common.BaseDecoderUtils
import java.util.Collections

/**
 * Moved from [AppHelpers] (app.ui4): emoji2's default font-provider config (buildEmojiConfig); no app code calls it. An earlier round had dropped it;
 * the lines stand as they stood in the first commit.
 */
class EmojiFontConfigBuilder {
    companion object {

        /**
         * Identifies the system emoji font provider and builds a font-request emoji config.
         */
        @JvmStatic
        fun buildEmojiConfig(context: Context): EmojiFontConfig? {
            val installer: AppCallbackAdapter =
                if (Build.VERSION.SDK_INT >= 28) SignatureAdapterApi28(16) else AppCallbackAdapter(16)
            val pm = context.packageManager
            BaseDecoderUtils.checkNotNull(pm, "Package manager required to locate emoji font provider")
            val emojiIntent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            val providers = pm.queryIntentContentProviders(emojiIntent, 0)
            var systemProvider: ProviderInfo? = null
            for (resolveInfo in providers) {
                val providerInfo = resolveInfo.providerInfo ?: continue
                val appInfo = providerInfo.applicationInfo
                // Flag bit 1 is ApplicationInfo.FLAG_SYSTEM, so only a provider from a system app
                // is used; the first such match wins.
                if (appInfo != null && (appInfo.flags and 1) == 1) {
                    systemProvider = providerInfo
                    break
                }
            }
            val fontRequest = if (systemProvider != null) {
                try {
                    val authority = systemProvider.authority
                    val pkg = systemProvider.packageName
                    val signatures = installer.getSignatures(pm, pkg)
                    val certList = ArrayList<ByteArray>()
                    signatures.forEach { certList.add(it.toByteArray()) }
                    // All of the package's signatures go into one signing set, so the request
                    // names a single set of certificates.
                    val signingSets = Collections.singletonList(certList)
                    EmojiFontRequest(authority, pkg, "emojicompat-emoji-font", signingSets, null, null)
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                null
            }
            // No system provider or no signatures means null, and callers get no emoji config.
            if (fontRequest == null) return null
            return EmojiFontConfig(EmojiFontLoader(context, fontRequest))
        }
    }
}
