package app.subtitle

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Log
import app.billing.model.IapConfigEntry
import app.quasalia.ExpiryPushType
import app.report3.AccountType
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.DownloadListener
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonSyntaxException
import app.reminder.Host
import java.lang.reflect.Type

/**
 * Shared callback implementation; [variant] only changes what [toString] reports.
 */
open class AppCallbackAdapter(@JvmField val variant: Int) : DownloadListener {

    /**
     * Uses variant 28, so toString falls back to the default.
     */
    constructor(host: Host) : this(28)

    // The library roles R8 merged in (Facebook token keys, media3 SubtitleParser.Factory, Glide's disk-cache adapter, ZXing's
    // EDIFACT encoder and other callbacks) moved to app.subtitle.AppCallbackAdapterLibraryRoles (nothing uses them; its only
    // instance is PreDownloader's download listener).

    override fun onSuccess(fileName: String) {
        // Handle successful download
        Log.d("PaywallVideo", "Download completed for: $fileName")
    }

    override fun toString(): String {
        return when (variant) {
            22 -> "EmptyConsumer"
            else -> super.toString()
        }
    }

    /**
     * Returns the [Signature]s for the given package.
     */
    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException if the package is not installed.
        val packageInfo =
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        return packageInfo.signatures
    }

    companion object {
        @JvmField
        var instance: AppCallbackAdapter? = null

        /**
         * Returns [first] unless it is null or [JsonNull], otherwise [second].
         */
        @JvmStatic
        fun firstPresent(first: JsonElement?, second: JsonElement?): JsonElement? {
            // Loads IapConfigEntry's defaults
            IapConfigEntry.planIds
            // An explicit JSON null counts as absent, so second is returned.
            return first?.takeIf { it !is JsonNull } ?: second
        }

        @JvmStatic
        fun parseCountryConfig(json: String, countryCode: String): IapConfigEntry {
            if (json.isEmpty()) return IapConfigEntry(
                packagesPremium = IapConfigEntry.planIds,
                packagesPlatinum = IapConfigEntry.installmentPlanIds
            )

            val type: Type = object : TypeToken<HashMap<String, IapConfigEntry?>?>() {

            }.type

            // Unparsable JSON, and JSON that parses to null, fall back to the same result as empty
            // input.
            val map = try {
               Gson().fromJson<Map<String, IapConfigEntry?>>(json, type)
            } catch (e: JsonSyntaxException) {
                null
            } ?: return IapConfigEntry(
                packagesPremium = IapConfigEntry.planIds,
                packagesPlatinum = IapConfigEntry.installmentPlanIds
            )

            // A missing "default" entry becomes an empty entry.
            val defaultCfg = map["default"] ?: IapConfigEntry()

            // An alias is used only if the map has an entry for it; otherwise the code is looked
            // up as given.
            val resolvedCode = IapConfigEntry.bankCodeAliases[countryCode]
                ?.let { if (map.containsKey(it)) it else null }
                ?: countryCode

            // Without an entry for the code, the defaults are used and their support map becomes
            // the alias map.
            val merged = map[resolvedCode]?.mergeWith(defaultCfg)
                ?: defaultCfg.copy(support = defaultCfg.support ?: emptyMap())

            // Plan ids missing from the config fall back to the static defaults.
            return merged.copy(
                packagesPremium = merged.packagesPremium ?: IapConfigEntry.planIds,
                packagesPlatinum = merged.packagesPlatinum ?: IapConfigEntry.installmentPlanIds
            )
        }

        // findByCode(code) moved to app.subtitle.ExpiryPushTypeLookup (nothing calls it; the enum here has no code strings).

        @JvmStatic
        fun findByName(name: String): ExpiryPushType? {
            for (item in ExpiryPushType.entries) {
                if (item.name == name) {
                    return item
                }
            }
            return null
        }

        @JvmStatic
        fun resolveAccountType(id: String): AccountType? = when {
            // The admin check comes first, so an admin id wins even if it is a positive number.
            AccountType.isAdmin(id) -> AccountType.HEY_ADMIN
            (id.toIntOrNull() ?: 0) > 0 ->
                AccountType.HEYJAPAN_V2
            else -> null
        }

        /**
         * Packs up to four 6-bit values into up to three characters.
         * @param characters StringBuilder which contains the 6-bit values
         * @return The packed characters; fewer than three when fewer than four values are given
         */
        @JvmStatic
        fun decodeChunk(characters: StringBuilder): String {
            val length = characters.length
            // Callers must pass at least one value.
            check(length != 0) { "StringBuilder must not be empty" }

            // Merge the values into one integer and split it into 3 bytes
            val chunk: Int = ((if (length < 1) 0 else characters[0].code) shl 18) +
                    ((if (length < 2) 0 else characters[1].code) shl 12) +
                    ((if (length < 3) 0 else characters[2].code) shl 6) +
                    ((if (length < 4) 0 else characters[3].code))
            val char1 = (chunk shr 16 and 0xFF).toChar()
            val char2 = (chunk shr 8 and 0xFF).toChar()
            val char3 = (chunk and 0xFF).toChar()

            // Keep as many characters as the input allows
            val decoded = StringBuilder(3)
            decoded.append(char1)
            // One value gives one character, two give two, and three or four give three.
            if (length >= 2) decoded.append(char2)
            if (length >= 3) decoded.append(char3)
            return decoded.toString()
        }


    }
}
