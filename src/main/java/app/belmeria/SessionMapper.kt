/*
 * Turns backend DTOs into domain objects: quota counts, game access, a full notebook session, and
 * the study-mode tiles shown for it. It also builds the source filter DTO for an outgoing session
 * request. toSession drives the main path: it maps each word through toWord, which uses toExample
 * and toWritingSegments, and it calls toAvailableModes in non-strict mode and toLessonInfo.
 * Problems in the data are reported through the caller's warn callback or by dropping entries,
 * never by throwing. The only shared state is the immutable datePattern regex.
 */
package app.belmeria

import app.helpers2.AppHelpers
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import syrevel.BlockReason
import syrevel.GameAccess
import syrevel.BlockedReason
import syrevel.ModeTile
import syrevel.ModeDisplay
import syrevel.NotebookSession
import syrevel.SessionRequest
import syrevel.SessionType
import syrevel.SourceType
import syrevel.StudyMode
import syrevel.BelmeRiaAudioVoice
import syrevel.BelmeRiaSessionWord
import syrevel.BelmeRiaWordAudio
import syrevel.BelmeRiaWordExample
import syrevel.VocabSessionSource
import syrevel.VnbState
import syrevel.DevGameTrial
import syrevel.BelmeRiaWritingSegment

object SessionMapper {

    /**
     * Used with matches, so the whole trimmed string must have this digit shape; month and day
     * ranges are not checked.
     */
    val datePattern = Regex("\\d{4}-\\d{2}-\\d{2}")

    fun toCounts(dto: BelmeRiaEntitlementQuotaDto?): DevGameTrial {
        val limit = dto?.limit ?: 0
        val used = dto?.used ?: 0
        // Without a backend remaining value it is derived and clamped: limit 5, used 7 gives -2,
        // stored as 0. A null dto gives 0/0/0 and not unlimited.
        val remaining = (dto?.remaining ?: (limit - used)).coerceAtLeast(0)
        return DevGameTrial(
            limit = limit,
            used = used,
            remaining = remaining,
            isUnlimited = dto?.isUnlimited ?: false,
        )
    }

    fun toLessonInfo(dto: BelmeRiaGameAccessDto): GameAccess {
        // A negative trial count from the backend becomes 0, and a missing platinum flag counts as
        // false.
        return GameAccess(
            trialsRemaining = (dto.trialsRemaining ?: 0).coerceAtLeast(0),
            paywallEventKey = dto.paywallEventKey,
            requiresPlatinum = dto.requiresPlatinum ?: false,
        )
    }

    fun toSession(
        dto: BelmeRiaSessionDto,
        requestedType: SessionType,
        fallbackDate: String?,
        warn: (String) -> Unit,
    ): NotebookSession {
        // Loại phiên theo backend; không nhận ra → rơi về loại đã yêu cầu.
        val type = ValueParser.findSessionTypeByKeyword(dto.sessionType ?: dto.kind) ?: requestedType
        val backendId = dto.sessionId?.toString()

        // Words that toWord rejects are dropped, so words can be shorter than the backend list.
        val words = (dto.words ?: emptyList()).mapNotNull { toWord(it) }

        // srs_effect lạ chỉ warn, lượt vẫn mở.
        val srsEffect = dto.srsEffect?.trim()?.lowercase()
            ?.takeIf { it.isNotEmpty() && it != "none" }
        // An empty value or "none" counts as no effect; any other value only produces a warning
        // and the session still opens.
        if (srsEffect != null) warn("srs_effect bất thường '$srsEffect' (lượt $backendId) — client vẫn mở lượt")

        val rawDate = listOfNotNull(dto.serverDay, dto.sessionDay).map { it.trim() }
        // serverDay is checked before sessionDay. If neither matches, fallbackDate is used, and if
        // that is null too, sessionDay ends up as an empty string.
        val date = rawDate.firstOrNull { datePattern.matches(it) } ?: fallbackDate

        // Non-strict mode keeps the backend's own state for platinum tiles.
        val availableModes = toAvailableModes(dto.availableModes, type, strict = false, warn = warn)

        // blocked may be a plain string or an object with a reason field; an object whose reason
        // is not a primitive becomes "unknown".
        val blockedRaw = when (val b = dto.blocked) {
            is JsonPrimitive -> b.asString
            is JsonObject -> b.asJsonObject.get("reason").let { r ->
                if (r is JsonPrimitive) r.asString ?: "unknown" else "unknown"
            }
            else -> null
        }?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
        // An explicit blocked value always wins, and any unrecognised reason maps to
        // NO_MODE_AVAILABLE. A session with no id is also blocked, so NONE needs both an id and no
        // blocked value.
        val block = when {
            blockedRaw != null -> when (blockedRaw) {
                "no_mode_available" -> BlockReason.NO_MODE_AVAILABLE
                "no_words" -> BlockReason.NO_WORDS
                "no_unactivated_favorites" -> BlockReason.NO_UNACTIVATED_FAVORITES
                "no_due_words" -> BlockReason.NO_DUE_WORDS
                else -> BlockReason.NO_MODE_AVAILABLE
            }
            backendId == null -> BlockReason.NO_MODE_AVAILABLE
            else -> BlockReason.NONE
        }

        // The backend wordCount is preferred over the parsed word count. A source whose type name
        // does not resolve is dropped entirely rather than kept partly filled.
        return NotebookSession(
            sessionId = backendId,
            sessionType = type,
            sessionDay = date.orEmpty(),
            expiresAtMs = ValueParser.parseFlexibleTimestamp(dto.expiresAt),
            wordCount = dto.wordCount ?: words.size,
            today = dto.today?.let { AppHelpers.toMarginInsets(it) },
            source = dto.source?.let { s ->
                VocabSessionSource(
                    type = ValueParser.findSourceTypeByName(s.type) ?: return@let null,
                    id = s.id?.takeIf { it.isNotBlank() },
                    name = s.name ?: "",
                    includesDueToday = s.includesDueToday ?: false,
                    null,
                )
            },
            markDoneLessonId = dto.markDoneTarget?.lessonId?.takeIf { it.isNotBlank() },
            gameAccess = dto.gameAccess?.let { toLessonInfo(it) },
            tiles = availableModes,
            words = words,
            block = block,
            replayOf = dto.replayOf?.toString(),
        )
    }

    /**
     * Returns null when the id a case needs is missing. For example, NEW_LEARNING with LESSON and
     * no sourceId gives null, while NEW_LEARNING with any other source type always gives "all".
     */
    fun toFilter(request: SessionRequest): BelmeRiaSessionSourceRefDto? {
        val st = request.sourceType
        val sid = request.sourceId
        val uid = request.unitId
        return when (request.type) {
            SessionType.NEW_LEARNING ->
                if (st != SourceType.LESSON) BelmeRiaSessionSourceRefDto("all")
                else sid?.let { BelmeRiaSessionSourceRefDto(st.key, it) }
            SessionType.REVIEW -> when (st) {
                null, SourceType.ALL -> BelmeRiaSessionSourceRefDto("all")
                SourceType.LESSON -> sid?.let { BelmeRiaSessionSourceRefDto(st.key, it) }
                // Morning and evening lessons prefer unitId under "vocab_lesson" and fall back to
                // sourceId under their own key.
                SourceType.VOCAB_LESSON_EVENING, SourceType.VOCAB_LESSON_MORNING,
                -> uid?.let { BelmeRiaSessionSourceRefDto("vocab_lesson", it) }
                    ?: sid?.let { BelmeRiaSessionSourceRefDto(st.key, it) }
                // This case sends unitId under the "lesson" key and gives null when unitId is
                // absent.
                SourceType.VOCAB_LESSON_REVIEW -> uid?.let { BelmeRiaSessionSourceRefDto("lesson", it) }
                else -> BelmeRiaSessionSourceRefDto(st.key)
            }
            // ACTIVATION ignores all ids. Every other session type needs unitId, or the result is
            // null.
            SessionType.ACTIVATION -> BelmeRiaSessionSourceRefDto("favorite")
            else -> uid?.let { BelmeRiaSessionSourceRefDto("vocab_lesson", it) }
        }
    }

    /**
     * Key lạ → warn + bỏ ô; bỏ ô trùng;
     * lượt Ôn tập / kích hoạt bỏ ô non-core (UC-03).
     * `strict`: ô platinum đang hiện bị khoá platinum.
     */
    fun toAvailableModes(
        list: List<BelmeRiaAvailableModeDto>?,
        sessionType: SessionType,
        strict: Boolean,
        warn: (String) -> Unit,
    ): ArrayList<ModeTile> {
        // Insertion order is kept, so the first accepted entry for each mode wins and later
        // duplicates are skipped.
        val seen = LinkedHashSet<StudyMode>()
        val result = ArrayList<ModeTile>()
        for (item in list.orEmpty()) {
            val id = StudyMode.fromKey(item.key)
            if (id == null) {
                warn("available_modes: khoá lạ '${item.key}' — bỏ ô")
                continue
            }
            // Review and activation sessions keep only core modes. This runs before the duplicate
            // check, so a rejected entry never claims its mode in seen.
            if ((sessionType == SessionType.REVIEW || sessionType == SessionType.ACTIVATION) && !id.isCore) {
                // UC-03: lượt Ôn tập / kích hoạt chỉ giữ ô core
                warn("available_modes: lượt Ôn tập không có '${id.key}' (UC-03) — bỏ ô")
                continue
            }
            if (!seen.add(id)) continue

            val reason = item.blockedReason?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
            // A blank reason means no reason at all; any unrecognised text becomes UNKNOWN.
            val blockedReason = when (reason) {
                null -> null
                "platinum_required" -> BlockedReason.PLATINUM_REQUIRED
                "missing_audio" -> BlockedReason.MISSING_AUDIO
                "mode_disabled" -> BlockedReason.MODE_DISABLED
                "not_enough_distinct_kanji" -> BlockedReason.NOT_ENOUGH_DISTINCT_KANJI
                "not_enough_words" -> BlockedReason.NOT_ENOUGH_WORDS
                "odd_word_count" -> BlockedReason.ODD_WORD_COUNT
                else -> BlockedReason.UNKNOWN
            }
            val declared = item.state?.trim()?.lowercase()
            // && binds tighter than ||, so the tile is locked when a platinum mode has reason
            // platinum_required, or whenever the state is declared locked_platinum. Locked takes
            // precedence over done.
            val state = when {
                id.requiresPlatinum && blockedReason == BlockedReason.PLATINUM_REQUIRED
                    || declared == "locked_platinum" -> VnbState.LOCKED_PLATINUM
                declared == "done" -> VnbState.DONE
                else -> VnbState.ACTIVE
            }
            // Anything other than "show", including a missing value, hides the tile.
            val visibility = when (item.display?.trim()?.lowercase()) {
                "show" -> ModeDisplay.SHOW
                else -> ModeDisplay.HIDE
            }
            // enabled vắng → locked_platinum disabled, còn lại enabled.
            val enabled = item.enabled ?: (state != VnbState.LOCKED_PLATINUM)

            val built = ModeTile(
                mode = id,
                display = visibility,
                enabled = enabled,
                state = state,
                blockedReason = blockedReason,
                minWordCount = item.minWordCount,
            )
            // Strict mode changes only platinum modes that are shown. For example, a shown
            // platinum tile that is ACTIVE and enabled becomes LOCKED_PLATINUM, disabled, with
            // reason PLATINUM_REQUIRED.
            result.add(
                if (!strict || !id.requiresPlatinum || visibility != ModeDisplay.SHOW) built
                else built.copy(
                    state = VnbState.LOCKED_PLATINUM,
                    enabled = false,
                    blockedReason = BlockedReason.PLATINUM_REQUIRED,
                )
            )
        }
        return result
    }

    /**
     * Returns null, and the word is dropped, when there is no usable id or the word text is blank
     * after line breaks are stripped.
     */
    private fun toWord(e: BelmeRiaSessionWordDto): BelmeRiaSessionWord? {
        // A trimmed non-empty wordId is preferred; otherwise the numeric vocabularyId is turned
        // into a string.
        val wordId = e.wordId?.trim()?.takeIf { it.isNotEmpty() } ?: e.vocabularyId?.toString() ?: return null
        val word = ValueParser.stripLineBreaks(e.word).takeIf { !it.isBlank() } ?: return null
        val male = e.audio?.male?.takeIf { !it.isBlank() }
        val female = e.audio?.female?.takeIf { !it.isBlank() }
        // An audio object is created only when at least one voice URL is non-blank.
        val audio = if (male != null || female != null) BelmeRiaWordAudio(male, female) else null
        val wordKana = ValueParser.stripLineBreaks(e.wordKana)
        // audioUrl takes what audio.forVoice(FEMALE) returns, and falls back to e.audioUrl when
        // that is null or there is no audio. Unknown supported-mode keys are dropped.
        return BelmeRiaSessionWord(
            vocabularyId = wordId,
            word = word,
            wordKana = wordKana,
            wordRomaji = ValueParser.normalizeWhitespace(e.wordRomaji),
            meaning = e.mean ?: "",
            audioUrl = audio?.forVoice(BelmeRiaAudioVoice.FEMALE) ?: e.audioUrl,
            imageUrl = e.imageUrl,
            kanjiKey = e.kanjiKey,
            supportedModes = e.supportedModes.orEmpty()
                .mapNotNull { StudyMode.fromKey(it) }.toSet(),
            examples = e.examples.orEmpty().mapNotNull { toExample(it) },
            writingSegments = toWritingSegments(e.writing?.segments.orEmpty(), e.wordKana, e.wordRomaji),
            strokeSvgUrl = e.writing?.strokeSvgUrl,
            distractorIds = e.distractorIds.orEmpty(),
            audio = audio,
            charStrokeSvgUrls = e.writing?.segments.orEmpty()
                .mapNotNull { seg ->
                    // chỉ segment đúng một ký tự có nét viết
                    val t = seg.text?.trim()
                        ?.takeIf { it.isNotEmpty() && it.codePointCount(0, it.length) == 1 }
                        ?: return@mapNotNull null
                    // A character counts as one code point, so a surrogate pair passes. If two
                    // segments have the same character, toMap keeps the later URL.
                    val url = seg.strokeSvgUrl?.trim()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                    t to url
                }.toMap(),
        )
    }

    private fun toExample(w: BelmeRiaSessionExampleDto): BelmeRiaWordExample? {
        // ja is preferred over text; a blank result drops the example.
        val ja = (w.ja ?: w.text)?.takeIf { !it.isBlank() } ?: return null
        return BelmeRiaWordExample(ja, w.kana, w.romaji, w.mean, w.audioUrl)
    }

    /**
     * Without group markers, each non-blank segment maps one to one. With groups, everything
     * collapses into a single segment for the whole word.
     */
    private fun toWritingSegments(
        segments: List<BelmeRiaWritingSegmentDto>,
        wordKana: String?,
        wordRomaji: String?,
    ): List<BelmeRiaWritingSegment> {
        // Segments with blank text are removed before the group check, so they never affect
        // grouping.
        val segs = segments.filter { !it.text.isNullOrBlank() }
        val hasGroups = segs.any { it.group != null }
        if (segs.isEmpty() || !hasGroups) {
            return segs.map {
                BelmeRiaWritingSegment(it.text ?: "", it.kana ?: "", ValueParser.normalizeWhitespace(it.romaji))
            }
        }
        val text = segs.joinToString("") { it.text ?: "" }
        // segment thiếu kana → dùng kana của cả từ.
        val kana = if (segs.any { it.kana.isNullOrBlank() }) {
            // If any segment lacks kana, the whole word's kana is used instead of segment kana.
            ValueParser.stripLineBreaks(wordKana)
        } else {
            // re-group client-side (adjacency)
            val groups = ArrayList<ArrayList<BelmeRiaWritingSegmentDto>>()
            // Only adjacent segments with equal group join. Groups A, A, B, A form three groups,
            // not two.
            for (s in segs) {
                if (groups.isNotEmpty() && groups.last().firstOrNull()?.group == s.group) {
                    groups.last().add(s)
                } else {
                    groups.add(arrayListOf(s))
                }
            }
            groups.joinToString("") { items -> items.joinToString("") { it.kana ?: "" } }
        }
        // The merged segment's romaji comes from the whole word, not from the segments.
        return listOf(BelmeRiaWritingSegment(text, kana, ValueParser.normalizeWhitespace(wordRomaji)))
    }
}
