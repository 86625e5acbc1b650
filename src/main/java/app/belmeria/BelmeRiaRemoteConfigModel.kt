/*
 * Maps a Gson-parsed remote config payload for the vocab notebook onto the domain NotebookConfig,
 * filling gaps from fixed defaults. The nested DTOs mirror the JSON shape, with every field
 * nullable so that an absent key and an explicit JSON null are treated alike. toConfig walks each
 * section, keeps remote values where present and sometimes sanity-checked, and otherwise takes the
 * matching value from DEFAULT_CONFIG in the companion. Reminder time, language codes, voice and
 * survey keys are normalised or validated, and bad input there falls back instead of throwing.
 */
package app.belmeria

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import syrevel.Conveyor
import syrevel.GameTimers
import syrevel.MemoryMatch
import syrevel.NotebookConfig
import syrevel.BelmeRiaReminderConfig
import syrevel.BelmeRiaReminderCopy
import syrevel.Slash
import syrevel.BelmeRiaAudioVoice
import syrevel.BelmeRiaSurveyConfig
import syrevel.WhackConfig

/**
 * Vocab-notebook feature flags + timings (all optional; unset fields take defaults in [toConfig]):
 *   enabled
 *   game.slash.{timer_sec, combo_thresholds, hint_quota,
 *               wave_ms, launch_stagger_ms, recall_ms, next_word_delay_ms}
 *   game.conveyor.{timer_sec, cross_ms, drag_threshold_dp, hint_quota}
 *   game.whack.{timer_sec, penalty_sec, hint_quota, max_rounds, card_up_ms, rise_stagger_ms, wave_gap_ms, toast_ms, speaker_lit_ms, feedback_timeout_ms}
 *   game.memory_match.{timer_sec, hint_quota, warn_sec, wrong_flip_back_ms, peek_ms}
 *   vocab_audio_voice "female" | "male"   top-level (not under game)
 */
data class BelmeRiaRemoteConfigModel(
    @SerializedName("enabled") private val enabled: Boolean? = null,
    @SerializedName("game") private val game: GameDto? = null,
    @SerializedName("vocab_audio_voice") private val audioVoice: String? = null,
    @SerializedName("languages") private val languages: List<String>? = null,
    @SerializedName("reminder") private val reminder: ReminderDto? = null,
    @SerializedName("survey") private val survey: JsonElement? = null,
) {
    /**
     * Reminder section; when the whole object is absent, toConfig uses DEFAULT_CONFIG.reminder as
     * is, but when present, each field falls back on its own.
     */
    data class ReminderDto(
        @SerializedName("enabled") val enabled: Boolean? = null,
        @SerializedName("time") val time: String? = null,                    // "HH:mm"
        @SerializedName("content") val content: Map<String, ReminderCopyDto?>? = null,  // keyed by language (e.g. "en")
    )

    /**
     * One language's notification texts; every string may stay null, and toConfig copies them
     * across without substituting defaults.
     */
    data class ReminderCopyDto(
        @SerializedName("due_title") val dueTitle: String? = null,
        @SerializedName("due_body") val dueBody: String? = null,
        @SerializedName("due_body_no_count") val dueBodyNoCount: String? = null,
        @SerializedName("comeback_title") val comebackTitle: String? = null,
        @SerializedName("comeback_body") val comebackBody: String? = null,
        @SerializedName("comeback_body_no_count") val comebackBodyNoCount: String? = null,
    )

    /**
     * Groups the per-game sections; a missing game object or a missing game inside it makes every
     * field of that game come from DEFAULT_CONFIG.
     */
    data class GameDto(
        @SerializedName("slash") val slash: SlashDto? = null,
        @SerializedName("conveyor") val conveyor: ConveyorDto? = null,
        @SerializedName("whack") val whack: WhackDto? = null,
        @SerializedName("memory_match") val memoryMatch: MemoryMatchDto? = null,
    )

    /**
     * Durations ending in Ms are read as Long and counts or seconds as Int, matching the domain
     * Slash types they are copied into.
     */
    data class SlashDto(
        @SerializedName("timer_sec") val timerSec: Int? = null,
        @SerializedName("combo_thresholds") val comboThresholds: List<Int>? = null,
        @SerializedName("hint_quota") val hintQuota: Int? = null,
        @SerializedName("wave_ms") val waveMs: Long? = null,
        @SerializedName("launch_stagger_ms") val launchStaggerMs: Long? = null,
        @SerializedName("recall_ms") val recallMs: Long? = null,
        @SerializedName("next_word_delay_ms") val nextWordDelayMs: Long? = null,
    )

    /**
     * A drag_threshold_dp of zero or below is discarded in toConfig, and the default for it is
     * null.
     */
    data class ConveyorDto(
        @SerializedName("timer_sec") val timerSec: Int? = null,
        @SerializedName("cross_ms") val crossMs: Long? = null,
        @SerializedName("drag_threshold_dp") val dragThresholdDp: Int? = null,
        @SerializedName("hint_quota") val hintQuota: Int? = null,
    )

    /**
     * Feeds WhackConfig positionally, so the argument order in toConfig, not this field order,
     * decides which value lands where.
     */
    data class WhackDto(
        @SerializedName("timer_sec") val timerSec: Int? = null,
        @SerializedName("penalty_sec") val penaltySec: Int? = null,
        @SerializedName("hint_quota") val hintQuota: Int? = null,
        @SerializedName("max_rounds") val maxRounds: Int? = null,
        @SerializedName("card_up_ms") val cardUpMs: Long? = null,
        @SerializedName("rise_stagger_ms") val riseStaggerMs: Long? = null,
        @SerializedName("wave_gap_ms") val waveGapMs: Long? = null,
        @SerializedName("toast_ms") val toastMs: Long? = null,
        @SerializedName("speaker_lit_ms") val speakerLitMs: Long? = null,
        @SerializedName("feedback_timeout_ms") val feedbackTimeoutMs: Long? = null,
    )

    /**
     * Field order here differs from MemoryMatch's constructor order, where warnSec comes last;
     * toConfig passes them positionally, so the two Long durations must not be swapped.
     */
    data class MemoryMatchDto(
        @SerializedName("timer_sec") val timerSec: Int? = null,
        @SerializedName("hint_quota") val hintQuota: Int? = null,
        @SerializedName("warn_sec") val warnSec: Int? = null,
        @SerializedName("wrong_flip_back_ms") val wrongFlipBackMs: Long? = null,
        @SerializedName("peek_ms") val peekMs: Long? = null,
    )

    /** Convert parsed DTO into the domain [NotebookConfig], filling unset fields from defaults. */
    fun toConfig(): NotebookConfig {
        // Every fallback below reads from DEFAULT_CONFIG; the short aliases only shorten the
        // per-field lookups.
        val d = BelmeRiaRemoteConfigModel.DEFAULT_CONFIG
        val dSlash = d.gameTimers.slash
        val dConveyor = d.gameTimers.conveyor
        val dWhack = d.gameTimers.whack
        val dMemory = d.gameTimers.memoryMatch
        // Apart from the checks written inline, remote numbers pass through unchanged, so a
        // negative timer or quota reaches the domain config as sent. comboThresholds keeps only
        // positive entries and falls back when none remain: [4, 0, 6] becomes [4, 6], while [0,
        // -2] or [] becomes [3, 5].
        return NotebookConfig(
            enabled = enabled ?: d.enabled,
            gameTimers = GameTimers(
                slash = Slash(
                    timerSec = game?.slash?.timerSec ?: dSlash.timerSec,
                    comboThresholds = game?.slash?.comboThresholds?.filter { it > 0 }?.takeIf { it.isNotEmpty() }
                        ?: dSlash.comboThresholds,
                    hintQuota = game?.slash?.hintQuota ?: dSlash.hintQuota,
                    waveMs = game?.slash?.waveMs ?: dSlash.waveMs,
                    launchStaggerMs = game?.slash?.launchStaggerMs ?: dSlash.launchStaggerMs,
                    recallMs = game?.slash?.recallMs ?: dSlash.recallMs,
                    nextWordDelayMs = game?.slash?.nextWordDelayMs ?: dSlash.nextWordDelayMs,
                ),
                conveyor = Conveyor(
                    timerSec = game?.conveyor?.timerSec ?: dConveyor.timerSec,
                    crossMs = game?.conveyor?.crossMs ?: dConveyor.crossMs,
                    dragThresholdDp = game?.conveyor?.dragThresholdDp?.takeIf { it > 0 } ?: dConveyor.dragThresholdDp,
                    hintQuota = game?.conveyor?.hintQuota ?: dConveyor.hintQuota,
                ),
                whack = WhackConfig(
                    game?.whack?.timerSec ?: dWhack.timerSec, // timerSec
                    game?.whack?.penaltySec ?: dWhack.penaltySec, // penaltySec
                    game?.whack?.hintQuota ?: dWhack.hintQuota, // hintQuota
                    game?.whack?.maxRounds ?: dWhack.maxRounds, // maxRounds
                    game?.whack?.cardUpMs ?: dWhack.cardUpMs, // cardUpMs
                    game?.whack?.riseStaggerMs ?: dWhack.riseStaggerMs, // riseStaggerMs
                    game?.whack?.waveGapMs ?: dWhack.waveGapMs, // waveGapMs
                    game?.whack?.toastMs ?: dWhack.toastMs, // toastMs
                    game?.whack?.speakerLitMs ?: dWhack.speakerLitMs, // speakerLitMs
                    game?.whack?.feedbackTimeoutMs ?: dWhack.feedbackTimeoutMs, // feedbackTimeoutMs
                ),
                memoryMatch = MemoryMatch(
                    game?.memoryMatch?.timerSec ?: dMemory.timerSec, // timerSec
                    game?.memoryMatch?.hintQuota ?: dMemory.hintQuota, // hintQuota
                    game?.memoryMatch?.wrongFlipBackMs ?: dMemory.wrongFlipBackMs, // wrongFlipBackMs
                    game?.memoryMatch?.peekMs ?: dMemory.peekMs, // peekMs
                    game?.memoryMatch?.warnSec ?: dMemory.warnSec, // warnSec
                ),
            ),
            audioVoice = audioVoice?.trim()?.let {
                // Only "male" in any letter case, after trimming, selects MALE; any other string,
                // even an empty one, gives FEMALE, and only a missing key uses the default.
                // Languages are trimmed and lowercased, blank or null entries are dropped and
                // duplicates merge in the set, so ["EN", " en", ""] becomes {"en"}, and an empty
                // list yields an empty set rather than null.
                if (it.equals("male", ignoreCase = true)) BelmeRiaAudioVoice.MALE else BelmeRiaAudioVoice.FEMALE
            } ?: d.audioVoice,
            // Optional; stays null when the key is missing.
            wordLanguages = languages?.mapNotNull { it?.trim()?.lowercase()?.takeIf { s -> s.isNotEmpty() } }?.toSet(),
            reminder = reminder?.let { rem ->
                val (h, m) = rem.time?.trim()?.split(":")
                    ?.takeIf { it.size == 2 && it[1].length == 2 }
                    ?.let { val hh = it[0].toIntOrNull()?.takeIf { v -> v in 0..23 }; val mm = it[1].toIntOrNull()?.takeIf { v -> v in 0..59 }; if (hh != null && mm != null) hh to mm else null }
                    ?: (d.reminder.hour to d.reminder.minute)
                // The time must split into exactly two parts with a two-digit minute, hour 0..23
                // and minute 0..59; otherwise both hour and minute fall back together. For example
                // "7:05" gives 7 and 5, but "07:5", "24:00" or "7:30:00" use the default time.
                BelmeRiaReminderConfig(
                    enabled = rem.enabled ?: d.reminder.enabled,
                    hour = h,
                    minute = m,
                    copies = (rem.content ?: emptyMap()).mapNotNull { (lang, copy) ->
                        val k = lang.trim().lowercase().takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                        // Language keys are trimmed and lowercased, and entries with a blank key
                        // or a null copy are skipped. If two keys normalise to the same code, as
                        // "EN" and "en" do, toMap keeps the one that comes later in the map's
                        // iteration order.
                        if (copy == null) return@mapNotNull null
                        k to BelmeRiaReminderCopy(copy.dueTitle, copy.dueBody, copy.dueBodyNoCount, copy.comebackTitle, copy.comebackBody, copy.comebackBodyNoCount)
                    }.toMap(),
                )
            } ?: d.reminder,
            survey = (survey as? JsonObject)?.let { obj ->
                    fun getBoolean(key: String): Boolean? =
                        obj.get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean
                    // Type checks mean a string such as "true" or "3" counts as missing and takes
                    // the literal fallback rather than failing. asInt then turns 2.0 into 2 but
                    // rejects 1e10 as too large for an Int.
                    fun getDouble(key: String): Double? =
                        obj.get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asDouble
                    // Accepts only whole numbers from 1 up to Int.MAX_VALUE.
                    fun Double.asInt(): Int? = takeIf { it == Math.floor(it) && it >= 1 && it <= Int.MAX_VALUE.toDouble() }?.toInt()
                    // These literal fallbacks apply per key once survey is a JSON object. A
                    // missing survey, or one that is an array or primitive, uses
                    // BelmeRiaSurveyConfig.DEFAULT instead. For example, done_after 0 or 1.5
                    // becomes 1.
                    BelmeRiaSurveyConfig(
                        getBoolean("enabled") ?: true, // enabled
                        getBoolean("first_quit") ?: true, // firstQuit
                        getBoolean("done") ?: true, // done
                        getDouble("done_after")?.asInt() ?: 1, // doneAfter
                        getDouble("done_max_sessions")?.asInt() ?: 2, // doneMaxSessions
                        getDouble("gap_days")?.asInt() ?: 1, // gapDays
                    )
                } ?: BelmeRiaSurveyConfig.DEFAULT,
        )
    }

    /**
     * Properties are initialised in declaration order on first access to the companion; building
     * DEFAULT does not call toConfig, so DEFAULT_CONFIG need not exist yet at that point.
     */
    companion object {
        /**
         * An empty model with every field null; converting it with toConfig yields the same field
         * values as DEFAULT_CONFIG.
         */
        val DEFAULT = BelmeRiaRemoteConfigModel()
        // Fallback values used by toConfig() for anything the remote config leaves unset.
        val DEFAULT_CONFIG: NotebookConfig = NotebookConfig(
            enabled = false,
            gameTimers = GameTimers(
                slash = Slash(
                    timerSec = 100,
                    comboThresholds = listOf(3, 5),
                    hintQuota = 3,
                    waveMs = 4900L,
                    launchStaggerMs = 200L,
                    recallMs = 1200L,
                    nextWordDelayMs = 200L,
                ),
                conveyor = Conveyor(
                    timerSec = 120,
                    crossMs = 4000L,
                    dragThresholdDp = null,
                    hintQuota = 3,
                ),
                whack = WhackConfig(
                    120, // timerSec
                    4, // penaltySec
                    3, // hintQuota
                    3, // maxRounds
                    2600L, // cardUpMs
                    160L, // riseStaggerMs
                    500L, // waveGapMs
                    1200L, // toastMs
                    1600L, // speakerLitMs
                    2500L, // feedbackTimeoutMs
                ),
                memoryMatch = MemoryMatch(
                    120, // timerSec
                    3, // hintQuota
                    800L, // wrongFlipBackMs
                    3000L, // peekMs
                    15, // warnSec
                ),
            ),
            audioVoice = BelmeRiaAudioVoice.FEMALE,
            wordLanguages = null,
            reminder = BelmeRiaReminderConfig.DEFAULT,
            survey = BelmeRiaSurveyConfig.DEFAULT,
        )
    }
}
