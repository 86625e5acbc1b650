package app.subtitle

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.util.Log
import androidx.media3.common.Format
import app.billing.model.IapConfigEntry
import alphabet.lesson.viewmodel.AchievementResponse
import app.quasalia.ExpiryPushType
import app.report3.AccountType
import app.support.facade.AppFacade
import app.support4.DiskCache
import auth.TokenKeys
import bitmap.BitmapRequest
import cache.CacheKey
import callback.HostCallback
import chips.ChipSelection
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.DownloadListener
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonSyntaxException
import encoder.Encoder
import encoder.EncoderContext
import encoding.EncoderUtils
import errors.ErrorHandler
import errors.HandledException
import app.reminder.Host
import loadstate.AbstractLoadState
import parser.FormatParserFactory
import app.coroutine.state.ActivityActionListener
import popup.PopupCallbackFactory
import belmeria.LoadState
import state.LoadStateFactory
import java.io.File
import java.lang.reflect.Type

/**
 * Shared callback implementation; [variant] only changes what [toString] reports.
 */
open class AppCallbackAdapter(@JvmField val variant: Int) : LoadStateFactory, DownloadListener, DiskCache,
    Encoder, FormatParserFactory, ErrorHandler, AchievementResponse, PopupCallbackFactory, TokenKeys {

    /**
     * Uses variant 28, so toString falls back to the default.
     */
    constructor(host: Host) : this(28)

    override fun refreshAccessTokenKey(): String = "refresh_access_token"

    override fun igRefreshTokenKey(): String = "ig_refresh_token"
    /**
     * No format is supported.
     */
    override fun supportsFormat(format: Format): Boolean {
        return false;
    }

    /**
     * Returns a fixed support level.
     */
    override fun getSupportLevel(format: Format): Int {
        return 1;
    }
    /**
     *
     * @throws IllegalStateException always, as no format is supported.
     */
    override fun createParser(format: Format): ActivityActionListener {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    override fun onBitmap(bitmap: Bitmap, subtitle: BitmapRequest) {
    }

    override fun clear
            (buffers: Any) {
        (buffers as MutableList<*>).clear()
    }

    override fun createLoadState(chipBuilder: ChipSelection): LoadState {
        return AbstractLoadState(
            chipBuilder.idToChip as Context,
            chipBuilder.checkedIds as String, chipBuilder.host as HostCallback,
            chipBuilder.singleSelection,
            chipBuilder.selectionRequired
        )
    }

    override fun getFile(key: CacheKey): File? {
        return null
    }

    override fun write(key: CacheKey, instructions: AppFacade) {

    }


    override fun throwError(error: HandledException): Any {
        // Never returns normally; the return type is only nominal.
        throw error

    }

    override fun onSuccess(fileName: String) {
        // Handle successful download
        Log.d("PaywallVideo", "Download completed for: $fileName")
    }

    override fun release() {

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

    @Suppress("ConvertToStringTemplate")
    override fun decode(input: EncoderContext) {
        val inputBuffer: String = input.message
        val subtitle: StringBuilder = input.output

        // Collect 6-bit values and pack every four of them into three characters
        val buffer = StringBuilder()
        while (input.hasMoreCharacters()) {
            val c: Int = input.currentChar()
            when {
                // Values 0x20..0x3F are kept as they are and 0x40..0x5E become 0x00..0x1E, so 0x1F
                // stays free for the terminator appended after the loop.
                c in 0x20..0x3F -> buffer.append(c.toChar())
                c < 0x40 || c > 0x5E -> EncoderUtils.illegalCharacter(c.toChar())
                else -> buffer.append((c - 0x40).toChar())
            }
            input.position++

            if (buffer.length >= 4) {
                // The buffer never holds more than four values, because each full group is flushed
                // here and then removed.
                subtitle.append(decodeChunk(buffer))
                buffer.delete(0, 4)

                // Leave this mode once the look-ahead picks another one
                if (EncoderUtils.lookAhead(inputBuffer, input.position, 4) != 4) {
                    input.mode = 0
                    break
                }
            }
        }

        // Terminate the remaining values
        buffer.append('\u001F')
        try {
            val length = buffer.length
            if (length == 0) {
                return
            }

            // Only the terminator is left
            if (length == 1) {
                input.updateSymbolInfo(subtitle.length)
                var bytesInCue: Int = input.symbolInfo.dataCapacity - subtitle.length
                val bytesLeftInBuffer: Int = inputBuffer.length - input.skipAtEnd - input.position
                if (bytesLeftInBuffer > bytesInCue) {
                    input.updateSymbolInfo( subtitle.length + 1)
                    bytesInCue = input.symbolInfo.dataCapacity - subtitle.length
                }
                // Returns without writing the terminator when the remaining input fits in the
                // capacity and that capacity is at most two.
                if (bytesLeftInBuffer <= bytesInCue && bytesInCue <= 2) return
            }

            // At most three values remain after the loop, so with the terminator the buffer holds
            // at most four.
            check(length <= 4) { "Count must not exceed 4" }
            // This is the number of real values, without the terminator.
            val count: Int = length - 1
            val decodedChunk: String = decodeChunk(buffer)
            var isLastRound = !input.hasMoreCharacters() && count <= 2

            if (count <= 2) {
                input.updateSymbolInfo( subtitle.length + count)
                val bytesInCue: Int = input.symbolInfo.dataCapacity - subtitle.length
                // With room for at least three more characters, the partial chunk is written after
                // all.
                if (bytesInCue >= 3) {
                    input.updateSymbolInfo( subtitle.length + decodedChunk.length)
                    isLastRound = false
                }
            }

            if (isLastRound) {
                input.symbolInfo = null
                // The last values are not written; the position moves back by count so those
                // characters are read again.
                input.position = input.position - count
            } else {
                subtitle.append(decodedChunk)
            }
        } finally {
            // Runs on every exit, including the early returns above, so the mode always goes back
            // to 0 after this call.
            input.mode = 0
        }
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
                planIds = IapConfigEntry.planIds,
                installmentPlanIds = IapConfigEntry.installmentPlanIds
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
                planIds = IapConfigEntry.planIds,
                installmentPlanIds = IapConfigEntry.installmentPlanIds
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
                ?: defaultCfg.copy(bankCodeAliases = defaultCfg.support ?: emptyMap())

            // Plan ids missing from the config fall back to the static defaults.
            return merged.copy(
                planIds = merged.packagesPremium ?: IapConfigEntry.planIds,
                installmentPlanIds = merged.packagesPlatinum ?: IapConfigEntry.installmentPlanIds
            )
        }

        @JvmStatic
        fun findByCode(code: String): ExpiryPushType? {
            // Returns the first match and null when none matches.
            for (item in ExpiryPushType.entries) {
                if (item.code == code) {
                    return item
                }
            }
            return null
        }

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
