/*
 * Converts a video pronunciation-evaluation response into the app's display models, and also holds
 * unrelated static helpers for WAV byte writing, dialog arguments and bundle results, analytics, a
 * press animation and toast placement. The main path starts in toPracticeEvaluation, which hands
 * each part of the response to a mapper: mapSegments, mapPronunciationErrors,
 * toPronunciationPitch, mapCharHighlights and mapSummaryErrorLines. Every mapper turns a null list
 * into an empty one and drops entries that lack required fields, so callers never get null
 * collections. Grades are read from strings through toPronunciationGrade, so all mappers share its
 * fallback rules. The only shared state is two mutable static flags, flagReady and enabled.
 */
package app.events.persistence

import com.belmevex.heyjapan.R
import app.session3.AnalyticsLogger
import app.alphabet3.AlphabetValue
import app.alphabet3.Lesson
import app.alphabet3.Review
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.ShapeBackgrounds
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import app.common.BaseDecoderUtils
import app.callbacks3.ActionCallback
import video.dto.VideoCharHighlightDto
import video.dto.VideoContourPointDto
import video.dto.VideoContourStPointDto
import video.dto.VideoEvaluateResponse
import video.dto.VideoPitchDto
import video.dto.VideoPracticeErrorDto
import video.dto.VideoSegmentDto
import com.belmevex.heyjapan.utils.animation.AnimationHelper.CycleInterpolator as PresetInterpolator
import app.video.PracticeEvaluation
import app.video.PronunciationSegment
import app.video.VideoSummaryErrorLine
import app.dispatch.HashUtils as TrackingHelpers
import languages.LanguageEntry
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams as CoordinatorLayoutParams
import localization.LocalizedText
import localization.NameLoginRequired
import localization.NameResult
import localization.NameSheetRequest
import vocab.notebook.dialog.ActionDispatcher
import vocab.notebook.dialog.BelmeRiaNameBottomSheet
import app.dialog.ElevationPreDrawListener
import app.dialog2.AlphabetHomePrepareDialog
import press.ScaleEndAction
import pronunciation.HighlightType
import pronunciation.PitchPoint
import pronunciation.PitchStPoint
import pronunciation.PitchSyllable
import pronunciation.PronunciationErrorItem
import pronunciation.PronunciationGrade
import pronunciation.PronunciationPitch
import pronunciation.SampleCharHighlight
import syrevel.SessionType
import com.google.android.material.bottomsheet.BottomSheetDialog as ModalSheetDialog
import app.ads3.EventTracker
import androidx.core.view.ViewCompat as ViewAnimations
import java.lang.ref.WeakReference
import app.collector.PaywallAnalytics
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject

/**
 * Every working member is a static in the companion object; the two host hooks have empty bodies
 * and do nothing when called.
 */
abstract class ContentMappers {

    fun onHostStart() {}
    fun onHostStop() {}

    companion object {
        /**
         * Set by the gamification screens when, opened from the intro, the user asks to start
         * learning; the screen then closes.
         */
        @JvmField
        var flagReady: Boolean = false

        /**
         * Every DEFAULT_ constant in this object is zero, including DEFAULT_LEVEL and DEFAULT_TYPE
         * further down.
         */
        const val DEFAULT_MODE = 0
        const val DEFAULT_STATE = 0
        const val DEFAULT_INDEX = 0
        const val DEFAULT_OFFSET = 0
        const val DEFAULT_FLAGS = 0
        const val DEFAULT_COUNT = 0
        const val DEFAULT_POSITION = 0

        /** Writes [value] as 4 bytes, least significant first (the WAV header byte order). */
        @JvmStatic
        fun writeIntLE(out: java.io.DataOutput, value: Int) {
            // For example, 44100 (0x0000AC44) is written as the bytes 0x44, 0xAC, 0x00, 0x00;
            // DataOutput.write keeps only the low 8 bits of each argument.
            out.write(value and 0xFF)
            out.write((value shr 8) and 0xFF)
            out.write((value shr 16) and 0xFF)
            out.write((value shr 24) and 0xFF)
        }

        /** Writes the low 16 bits of [value] as 2 bytes, least significant first. */
        @JvmStatic
        fun writeShortLE(out: java.io.DataOutput, value: Int) {
            // Bits above 16 are ignored, so 65537 is written the same as 1 (0x01, 0x00), and -1 is
            // written as 0xFF, 0xFF.
            out.write(value and 0xFF)
            out.write((value shr 8) and 0xFF)
        }

        @JvmField
        var enabled: Boolean = false

        const val DEFAULT_LEVEL = 0
        const val DEFAULT_TYPE = 0

        @JvmStatic
        fun mapContourPoints(list: List<VideoContourPointDto>?): List<PitchPoint> {
            // A null list gives an empty list rather than null, like the other mappers.
            if (list != null) {
                // Points without a time are dropped; the value is carried over as given.
                return list.mapNotNull { dto -> dto.t?.let { PitchPoint(it, dto.hz) } }
            }
            return emptyList()
        }

        @JvmStatic
        fun mapSegments(list: List<VideoSegmentDto>?): List<PronunciationSegment> {
            if (list != null) {
                // Segments without text are dropped, and a missing or unknown grade becomes GOOD
                // through toPronunciationGrade.
                return list.mapNotNull { dto ->
                    dto.text?.let { PronunciationSegment(it, toPronunciationGrade(dto.grade)) }
                }
            }
            return emptyList()
        }

        @JvmStatic
        fun mapStContourPoints(list: List<VideoContourStPointDto>?): List<PitchStPoint> {
            if (list != null) {
                // The same rules as mapContourPoints, applied to semitone points: no time means
                // the point is dropped, and st is passed on even when it is null.
                return list.mapNotNull { dto -> dto.t?.let { PitchStPoint(it, dto.st) } }
            }
            return emptyList()
        }

        /**
         * Flattens errors into summary lines: an error without details yields one line from its own text,
         * otherwise one line per detail with non-blank text.
         */
        @JvmStatic
        fun mapSummaryErrorLines(list: List<VideoPracticeErrorDto>?): ArrayList<VideoSummaryErrorLine> {
            // Always returns a new mutable list, which is empty for a null or empty input.
            val result = ArrayList<VideoSummaryErrorLine>()
            for (dto in list ?: emptyList()) {
                // Every line produced for this error, including each per-detail line, carries the
                // parent error's grade.
                val grade = toPronunciationGrade(dto.grade)
                val details = dto.moraFixes ?: emptyList()
                val lines: List<VideoSummaryErrorLine> = if (details.isEmpty()) {
                    val text = dto.jp?.takeUnless { it.isBlank() }
                    if (text != null) {
                        listOf(VideoSummaryErrorLine(text, dto.note ?: "", dto.description ?: "", grade))
                    } else {
                        emptyList()
                    }
                } else {
                    // For example, two moraFixes whose expected texts are "ha" and "  " give one
                    // line for "ha"; the blank one is skipped, and the error's own jp is not used
                    // at all.
                    details.mapNotNull { detail ->
                        detail.expected?.takeUnless { it.isBlank() }?.let {
                            VideoSummaryErrorLine(it, detail.label ?: "", detail.message ?: "", grade)
                        }
                    }
                }
                result.addAll(lines)
            }
            return result
        }

        @JvmStatic
        fun PaywallAnalytics.logBelmeRiaResultCtaClick(cta: String) {
            // Logs the vnb_result_cta_click event with cta as its single parameter.
            TrackingHelpers.logWithParam(this, "<this>", "cta", cta, "vnb_result_cta_click")
        }

        @JvmStatic
        fun sessionTypeName(type: SessionType): String = type.name.lowercase(Locale.ROOT)

        @JvmStatic
        fun animatePressScale(view: View, action: ActionCallback?, targetScale: Float) {
            // The compat wrapper drives the same per-view animator that view.animate() returns, so
            // the scale and layer calls below add to this one animation.
            val animator = ViewAnimations.animate(view)
            val viewRef = WeakReference(view)
            animator.setDuration(200L)
            // 0 falls back to the default press scale
            val scale = if (targetScale != 0.0f) targetScale else 0.94f
            viewRef.get()?.animate()?.scaleX(scale)
            viewRef.get()?.animate()?.scaleY(scale)
            animator.setInterpolator(PresetInterpolator())
            // ScaleEndAction receives the callback even when it is null.
            animator.setListener(ScaleEndAction(action))
            viewRef.get()?.animate()?.withLayer()
            animator.start()
        }

        // parseConfigInto (an SDK's updateConfig) moved to app.events.persistence.AdStateConfigParser (nothing calls it).

        /** Any non-ASCII character counts, as well as ASCII letters. */
        @JvmStatic
        fun containsLetterOrNonAscii(s: String): Boolean {
            for (ch in s) {
                // For example, "123" gives false, "12a" gives true and any accented or non-Latin
                // character gives true; an empty string gives false.
                if (ch.code >= 128 || Character.isLetter(ch)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun resolveFormatArgs(context: Context, args: List<*>): Array<Any?> =
            args.map { if (it is LocalizedText) it.resolve(context) else it }.toTypedArray()

        @JvmStatic
        @Throws(IOException::class)
        fun writeIntLittleEndian(file: RandomAccessFile, value: Int) {
            // Produces the same byte order as writeIntLE, but writes at the file's current pointer
            // and advances it by 4.
            file.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array())
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeShortLittleEndian(file: RandomAccessFile, value: Short) {
            // Writes 2 bytes at the current file pointer; for example, 1 is written as 0x01, 0x00.
            file.write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value).array())
        }

        /**
         * Moves the toast into the dialog's coordinator layout, pinned to the top, and keeps it positioned
         * relative to the sheet. Returns a handle for removing the listener, or null when it can't be attached.
         */
        @JvmStatic
        fun attachToast(dialog: ModalSheetDialog, toast: View, face: View): ActionDispatcher? {
            val layout = dialog.findViewById<CoordinatorLayout>(R.id.coordinator)
            if (layout != null) {
                val sheet = dialog.findViewById<View>(R.id.sheet_container)
                // When the toast already sits in the layout, nothing is added and null is
                // returned, so repeat calls neither add the view twice nor register a second
                // listener.
                if (sheet != null && toast.parent !== layout) {
                    (toast.parent as? ViewGroup)?.removeView(toast)
                    // The same margin is used for the start and end margins and is also passed to
                    // the listener for its positioning.
                    val margin = toast.resources.getDimensionPixelSize(R.dimen.side_padding)
                    // MATCH_PARENT x WRAP_CONTENT, gravity TOP | CENTER_HORIZONTAL
                    val params = CoordinatorLayoutParams(-1, -2)
                    params.gravity = 49
                    params.setMarginStart(margin)
                    params.setMarginEnd(margin)
                    layout.addView(toast, params)
                    // Both location arrays are created once and held by the single listener
                    // instance, so each pre-draw pass reuses them.
                    val toastLocation = IntArray(2)
                    val layoutLocation = IntArray(2)
                    val listener = ElevationPreDrawListener(toast, sheet, face, toastLocation, layout, layoutLocation, margin)
                    val observer = layout.viewTreeObserver
                    observer.addOnPreDrawListener(listener)
                    // The caller keeps this handle because it holds the observer, the layout and
                    // the listener needed to detach the listener later.
                    return ActionDispatcher(observer, layout, listener, 6)
                }
            }
            return null
        }

        // checkWindowSizeStep moved to app.events.persistence.WindowedSizeCheck (nothing calls it).

        @JvmStatic
        @Throws(JSONException::class)
        fun getStringOrNull(key: String, json: JSONObject): String? {
            // An absent key gives null instead of the JSONException that getString throws for a
            // missing key.
            if (json.has(key)) {
                return json.getString(key)
            }
            return null
        }

        @JvmStatic
        fun findLanguageNameByCode(code: String): String {
            // Codes are compared exactly and case-sensitively, and the first match wins; an
            // unknown code such as "xx" is returned as it is.
            val entry = LanguageEntry.all.firstOrNull { it.code == code }
            return if (entry != null) entry.displayName else code
        }

        @JvmStatic
        fun readNameLoginRequired(bundle: Bundle): NameLoginRequired? {
            // Only the "login_required" kind is read here; readNameResult reads the same kind key
            // for "done", so at most one of the two returns a value for a given bundle.
            if (bundle.getString("result_vocab_notebook_name_kind") == "login_required") {
                return BaseDecoderUtils.getParcelableCompat(
                    bundle,
                    "result_vocab_notebook_name_login",
                    NameLoginRequired::class.java
                ) as NameLoginRequired?
            }
            return null
        }

        @JvmStatic
        fun newBelmeRiaNameSheet(request: NameSheetRequest): BelmeRiaNameBottomSheet {
            val sheet = BelmeRiaNameBottomSheet()
            // The mode is stored by its enum name, and the two lists are stored as arrays.
            sheet.arguments = ShapeBackgrounds.bundleOf(
                "arg_vocab_notebook_name_mode" to request.mode.name,
                "arg_vocab_notebook_name_collection_id" to request.collectionId,
                "arg_vocab_notebook_name_current" to request.currentName,
                "arg_vocab_notebook_name_existing_ids" to request.existingIds.toTypedArray(),
                "arg_vocab_notebook_name_existing_names" to request.existingNames.toTypedArray(),
                "arg_vocab_notebook_name_entry" to request.entry,
            )
            return sheet
        }

        // loadPersistedEvents (AppEventStore's readAndClearStore) moved to app.events.persistence.AppEventStoreDisk (nothing calls it).

        @JvmStatic
        fun readNameResult(bundle: Bundle): NameResult? {
            if (bundle.getString("result_vocab_notebook_name_kind") == "done") {
                return BaseDecoderUtils.getParcelableCompat(
                    bundle,
                    "result_vocab_notebook_name",
                    NameResult::class.java
                ) as NameResult?
            }
            return null
        }

        // savePersisted (AppEventStore's saveEventsToDisk) moved to app.events.persistence.AppEventStoreDisk (nothing calls it).

        @JvmStatic
        fun showPrepareEntryDialog(fragmentManager: FragmentManager, entry: AlphabetValue) {
            // Showing a dialog after the state has been saved would fail at commit, so in that
            // case the request is silently dropped.
            if (fragmentManager.isStateSaved) {
                return
            }
            val dialog = AlphabetHomePrepareDialog()
            val bundle = Bundle()
            // Lesson and Review share the first four keys, and only Review adds the key id list;
            // any other entry type reaches the dialog with an empty bundle.
            when (entry) {
                is Lesson -> {
                    bundle.putString("arg_kind", "lesson")
                    bundle.putString("arg_script", entry.script.scriptCode)
                    bundle.putString("arg_lesson_id", entry.lessonId)
                    bundle.putString("arg_lesson_key_id", entry.lessonKeyId)
                }
                is Review -> {
                    bundle.putString("arg_kind", "review")
                    bundle.putString("arg_script", entry.script.scriptCode)
                    bundle.putString("arg_lesson_id", entry.lessonId)
                    bundle.putString("arg_lesson_key_id", entry.lessonKeyId)
                    // putStringArrayList needs an ArrayList, so the list is copied into one.
                    bundle.putStringArrayList("arg_key_id_list", ArrayList(entry.alphaLessonKeyIdList))
                }
            }
            dialog.arguments = bundle
            dialog.show(fragmentManager, "AlphabetHomePrepareEntryDialog")
        }

        // startUndispatchedOrReturn moved to app.events.persistence.UndispatchedStart (nothing calls it).

        @JvmStatic
        fun getActivityAnimationResId(attr: Int, context: Context): Int {
            // Reads the attribute from the platform's Animation_Activity style; -1 means the style
            // does not define it.
            val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val resourceId = array.getResourceId(0, -1)
            // The TypedArray is recycled before returning so that it goes back to the pool; it
            // must not be read after this call.
            array.recycle()
            return resourceId
        }

        @JvmStatic
        fun mapCharHighlights(list: List<VideoCharHighlightDto>?): List<SampleCharHighlight> {
            if (list != null) {
                val result = ArrayList<SampleCharHighlight>()
                for (dto in list) {
                    var highlight: SampleCharHighlight? = null
                    val start = dto.startChar
                    if (start != null) {
                        val end = dto.endChar
                        if (end != null) {
                            // Labels match case-insensitively, so "Wrong" maps to WRONG; unknown
                            // labels such as "partial", or a null label, drop the highlight.
                            val type = when (dto.label?.lowercase(Locale.US)) {
                                "extra" -> HighlightType.EXTRA
                                "wrong" -> HighlightType.WRONG
                                "correct" -> HighlightType.CORRECT
                                "missing" -> HighlightType.MISSING
                                else -> null
                            }
                            if (type != null) {
                                // Start, end and a known label are all required, while a missing
                                // text becomes an empty string and the score is passed on as
                                // given.
                                highlight = SampleCharHighlight(start, end, type, dto.accuracyScore, dto.text ?: "")
                            }
                        }
                    }
                    if (highlight != null) {
                        result.add(highlight)
                    }
                }
                return result
            }
            return emptyList()
        }

        @JvmStatic
        fun VideoEvaluateResponse.toPracticeEvaluation(): PracticeEvaluation {
            // pronunciationScore takes priority over score; for example, 87.5 becomes 88, 120 is
            // clamped to 100, -3 to 0, and when both are null the result is 0.
            val rawScore = pronunciationScore ?: score
            return PracticeEvaluation(
                (if (rawScore != null) rawScore.roundToInt() else 0).coerceIn(0, 100),
                comment,
                mapSegments(jpSegments),
                mapSegments(romajiSegments),
                mapPronunciationErrors(errors),
                toPronunciationPitch(pitch),
                userSpeakText,
                recordingUrl,
                mapCharHighlights(charHighlights),
                mapSummaryErrorLines(errors),
            )
        }

        /** Returns null when there is no pitch data or it is empty. */
        @JvmStatic
        fun toPronunciationPitch(dto: VideoPitchDto?): PronunciationPitch? {
            if (dto != null) {
                val syllables = dto.syllables?.map { syllable ->
                    // "unknown" status or grade is shown as neutral
                    val grade = if (!syllable.status.equals("unknown", ignoreCase = true) &&
                        !syllable.grade.equals("unknown", ignoreCase = true)
                    ) {
                        toPronunciationGrade(syllable.grade)
                    } else {
                        PronunciationGrade.NEUTRAL
                    }
                    // kana takes priority over mora, and if both are missing the label is an empty
                    // string.
                    PitchSyllable(
                        syllable.kana ?: syllable.mora ?: "",
                        syllable.surface ?: "",
                        grade,
                        syllable.note ?: "",
                        syllable.message ?: "",
                        syllable.timeStart,
                        syllable.timeMid,
                        syllable.timeEnd,
                        syllable.x,
                        syllable.userSt,
                        syllable.refSt,
                    )
                } ?: emptyList()
                // Missing durations default to 0, a missing referenceReliable to true and a
                // missing lowConfidence to false.
                val pitch = PronunciationPitch(
                    dto.sampleContour ?: emptyList(),
                    dto.userContour ?: emptyList(),
                    // A point without a value is a gap in the voice (NaN), as the pitch chart reads it.
                    mapContourPoints(dto.referenceContourHz).map { it.hz ?: Float.NaN },
                    mapContourPoints(dto.userContourHz).map { it.hz ?: Float.NaN },
                    mapStContourPoints(dto.referenceContourSt).map { it.st ?: Float.NaN },
                    mapStContourPoints(dto.userContourSt).map { it.st ?: Float.NaN },
                    dto.duration ?: 0.0f,
                    dto.referenceDuration ?: 0.0f,
                    dto.referenceReliable ?: true,
                    dto.lowConfidence ?: false,
                    dto.lowConfidenceMessage ?: "",
                    syllables,
                )
                // Even with a non-null dto, the pitch is returned only when isEmpty2 is false;
                // otherwise the result is null, the same as for a missing dto.
                if (!pitch.isEmpty2) {
                    return pitch
                }
            }
            return null
        }

        /** Keeps only pronunciation errors; detail texts are joined line by line, falling back to the error's own. */
        @JvmStatic
        fun mapPronunciationErrors(list: List<VideoPracticeErrorDto>?): List<PronunciationErrorItem> {
            if (list != null) {
                val result = ArrayList<PronunciationErrorItem>()
                for (dto in list) {
                    var item: PronunciationErrorItem? = null
                    // The type match ignores case, and a null type never matches, so that error is
                    // skipped.
                    if (dto.type.equals("pronunciation", ignoreCase = true)) {
                        // wordSurface takes priority over jp; a blank word drops the whole error.
                        val word = (dto.wordSurface ?: dto.jp)?.takeUnless { it.isBlank() }
                        if (word != null) {
                            val details = dto.moraFixes ?: emptyList()
                            // For example, detail labels "ha", "" and "shi" give "ha\nshi"; if no
                            // detail has a label, the error's note is used instead.
                            var reading = details
                                .mapNotNull { detail -> detail.label?.takeUnless { it.isBlank() } }
                                .joinToString("\n")
                            if (reading.isBlank()) {
                                reading = dto.note ?: ""
                            }
                            val grade = toPronunciationGrade(dto.grade)
                            var feedback = details
                                .mapNotNull { detail -> detail.message?.takeUnless { it.isBlank() } }
                                .joinToString("\n")
                            if (feedback.isBlank()) {
                                feedback = dto.description ?: ""
                            }
                            // The first non-blank detail tip wins; otherwise the error's own tip
                            // is used, or an empty string.
                            val hint = details.firstNotNullOfOrNull { detail -> detail.tip?.takeUnless { it.isBlank() } }
                                ?: (dto.tip ?: "")
                            item = PronunciationErrorItem(word, reading, grade, feedback, hint)
                        }
                    }
                    if (item != null) {
                        result.add(item)
                    }
                }
                return result
            }
            return emptyList()
        }

        @JvmStatic
        fun toPronunciationGrade(value: String?): PronunciationGrade =
            when (value?.lowercase(Locale.US)) {
                "neutral" -> PronunciationGrade.NEUTRAL
                "fair" -> PronunciationGrade.FAIR
                "bad" -> PronunciationGrade.BAD
                else -> PronunciationGrade.GOOD
            }
    }
}
