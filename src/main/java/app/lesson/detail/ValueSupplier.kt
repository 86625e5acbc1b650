/*
 * Computes a value each time it is invoked, chosen by the integer kind given at construction.
 * Depending on the kind, the value is an argument list, a new fragment, a sound pool, a locale, a
 * time zone, a clock reading, an empty voucher model or a reflected method. Kinds that do not
 * return fall through to Unit, and any kind not listed returns a monotonic millisecond reading.
 */
package app.lesson.detail

import android.database.sqlite.SQLiteDatabase
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.SystemClock
import app.japanese.KanaRomaji
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import localization.ModePickerArg
import app.dispatch9.HistoryFragment as EntryFragment
import app.dispatch9.FilterFragment
import app.dispatch9.LogFragment
import app.dispatch9.WordListFragment
import syrevel.SessionType
import syrevel.SourceType
import syrevel.WordGroup
import app.billing.model.VoucherGetResponseModel
import app.billing.model.VoucherListResponseModel
import app.billing.model.VoucherUseResponseModel
import java.util.Locale
import java.util.TimeZone

class ValueSupplier(private val type: Int) : () -> Any? {
    /**
     * The owner argument is discarded; only the kind decides the result.
     */
    constructor(owner: Any?, type: Int) : this(type)

    override fun invoke(): Any? {
        when (type) {
            0 -> {
            }

            // kind 1 moved to app.lesson.detail.IntHolderInitSupplier (nothing creates it).

            2 -> {
                val sourceType = SourceType.FAVORITE

                return listOf(ModePickerArg(SessionType.PRACTICE, sourceType))
            }

            3 -> {
                // One practice argument per SourceType, in declaration order.
                return SourceType.entries.map { ModePickerArg(SessionType.PRACTICE, it) }
            }

            4 -> {
                return WordGroup.entries.map { group -> with(com.bumptech.glide.UiHelpers2) { group.toFilterSpec() } }
            }

            5 -> {
                // Kinds 5 to 8 create a new fragment on every call, never a shared instance.
                return EntryFragment()
            }

            6 -> {
                return LogFragment()
            }

            7 -> {
                return FilterFragment()
            }

            8 -> {
                return WordListFragment()
            }

            // kind 9 moved to app.lesson.detail.QuizRunnerIndexInitSupplier (nothing creates it).

            10 -> {}

            11 -> {
                // Raises the stored selectPremium count by one and yields Unit.
                AppPreferences.getInstance()
                    .selectPremium = AppPreferences.getInstance().selectPremium + 1
            }

            12 -> {
                val p = PlatinumTouchpointSentenceDetailActivity.DEFAULT_FLAGS
            }

            // kind 13 moved to app.lesson.detail.KanaWordTextsSupplier (nothing creates it).

            14 -> {
                // Keys are rewritten character by character while values are kept; for example,
                // U+30AB becomes U+304B. If two keys become equal, mapKeys keeps the later entry.
                return KanaRomaji.table.mapKeys { (key, _) ->
                    key.map { ch ->
                        val code = ch.code
                        // Katakana to hiragana: the blocks lie 96 code points apart; U+30F4 maps to U+3094.
                        when {
                            code in 12449 until 12532 -> (code - 96).toChar()
                            code == 12532 -> 12436.toChar()
                            else -> ch
                        }
                    }.joinToString("")
                }
            }

            15 -> {
                // Each call builds a new pool with up to six streams, which the caller owns and
                // must release.
                return SoundPool.Builder()
                    .setMaxStreams(6)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                    )
                    .build()
            }

            16 -> {}

            17 -> {
                return true
            }

            18 -> {
                return Locale.getDefault()
            }

            19 -> {
                return Locale.getDefault()
            }

            20 -> {
                return TimeZone.getDefault()
            }

            21 -> {
                // Kinds 21 to 23 return a new, empty voucher response on each call.
                return VoucherUseResponseModel()
            }

            22 -> {
                return VoucherGetResponseModel(null)
            }

            23 -> {
                return VoucherListResponseModel()
            }

            24 -> {
                // Returns the accessible Method, or null when the lookup or the access change
                // throws anything.
                return try {
                    SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
                        .apply { isAccessible = true }
                } catch (_: Throwable) {
                    null
                }
            }

            // kind 25 moved to app.lesson.detail.SessionBeginTransactionMethodSupplier (nothing creates it).

            26 -> {
                // Milliseconds since boot, counting deep sleep.
                return SystemClock.elapsedRealtime()
            }

            27 -> {
                return TimeZone.getDefault()
            }

            28 -> {
                return System.currentTimeMillis()
            }

            else -> {
                // nanoTime has an arbitrary origin, so this value is only useful for measuring
                // intervals, not as a date.
                return System.nanoTime() / 1_000_000L
            }
        }
        // Kinds 0, 10, 11, 12 and 16 have no return and end here.
        return Unit
    }
}
