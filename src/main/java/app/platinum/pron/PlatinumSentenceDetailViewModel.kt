/*
 * Builds the state of the screen that shows one Platinum sentence in detail. A loading state is
 * shown at once from the arguments. load() then fetches the detail from the repository, and
 * applyDetail() turns it into a header, sound-error cards, an optional pitch section and
 * visibility flags, emitting it as a ContentItem on uiStateFlow. The selected tab and open cards
 * come back from SavedStateHandle. loadDetailWithSamples() and applyPlanOnResume() store the
 * repository's selected text in lastGradePatch before PronDetailCheckJob runs.
 */
package app.platinum.pron

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.command.Lesson
import app.command.PlatinumPronSentenceDetail
import app.command.Video
import app.delegate.DelegateHandler
import app.helpers2.AppHelpers
import app.pronunciation.ContentErrorRow
import app.pronunciation.CountDetail
import app.pronunciation.CoursePronunciationDetailContent
import app.pronunciation.CoursePronunciationDetailHeader
import app.pronunciation.CoursePronunciationPitchCell
import app.pronunciation.CoursePronunciationPitchSection
import app.pronunciation.CoursePronunciationPitchWordRow
import app.pronunciation.DetailTab
import app.pronunciation.ExtraDetail
import app.pronunciation.HiddenCountDetail
import app.pronunciation.LessonUiState
import app.pronunciation.CoursePronunciationBadge
import app.pronunciation.CoursePronunciationSoundCard
import app.util6.DataStore
import app.blackfriday.PlanTier
import app.tts.SpeechPlayer
import app.pronunciation.rows.suggestionsFor
import app.pronunciation3.RedirectOutput
import pronunciation.PronunciationGrade
import vast.VastParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel cho màn chi tiết 1 câu của Platinum (mở từ card trong list).
 *
 * Expose [uiStateFlow] để render header + tab Pronunciation/Pitch.
 */
@HiltViewModel
class PlatinumSentenceDetailViewModel @Inject constructor(
    val savedState: SavedStateHandle,
    @Named("platinum_pron") private val repository: VastParser,
    @Named("platinum_pron_audio") private val audioSource: DelegateHandler,
) : ViewModel() {

    /**
     * Set after the first successful fetch in load(); it is never reset to false here.
     */
    var isLoaded = false
    var isPopping = false

    /**
     * Last selected text read from the repository; isCurrentText compares against it.
     */
    private var lastGradePatch: String? = null
    /**
     * Kept so currentDetail can rebuild the sentence texts after the detail has been applied.
     */
    var pendingDetail: PlatinumPronSentenceDetail? = null

    private val dispatcher = Dispatchers.IO

    /**
     * Construction fails when the arguments are missing from SavedStateHandle, so every property
     * below can rely on args.
     */
    private val args: PlatinumSentenceDetailArgs =
        savedState.get<PlatinumSentenceDetailArgs>(KEY_ARGS)
            ?: throw IllegalArgumentException("thiếu PlatinumSentenceDetailArgs")

    /**
     * Either a Video or a Lesson; the exhaustive when blocks below branch on this to decide pitch
     * badges, all-match and content rows.
     */
    private val imageLoader = args.source.detailSource()

    /** Header seed TỨC THÌ từ args (không gọi mạng, không spinner). */
    private val baseHeader = run {
        val ground = args.text
        // Clamping first gives the bands 0–40 BAD, 41–69 FAIR and 70–100 GOOD; e.g. 150 becomes
        // 100, which is GOOD, and -5 becomes 0, which is BAD. The header still shows the unclamped
        // score.
        val clamped = args.rowScore.coerceIn(0, 100)
        val gradeColor = if (clamped <= 40) {
            PronunciationGrade.BAD
        } else if (clamped <= 69) {
            PronunciationGrade.FAIR
        } else {
            PronunciationGrade.GOOD
        }
        // One null grade per character, so the sentence shows without colouring until the detail
        // arrives.
        CoursePronunciationDetailHeader(
            score = args.rowScore,
            grade = gradeColor,
            sentence = ground,
            sentenceGrades = List(ground.length) { null },
            romaji = emptyList(),
            spoken = "",
            showScoreSubtitle = false,
        )
    }

    /**
     * Reads baseHeader through buildState, so this must stay declared after baseHeader, or it
     * would see a null header during construction.
     */
    private val uiState = MutableStateFlow<Ordered>(buildState())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Buffered so effects sent while no one collects are kept; receiveAsFlow hands each effect to
     * only one collector.
     */
    val events = Channel<PlatinumSentenceDetailEffect>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()

    suspend fun isCurrentText(text: String): Boolean {
        val current = withContext(dispatcher) { lastGradePatch }
        return current == text
    }

    // ── What the detail screen (PlatinumTouchpointSentenceDetailActivity) reads and calls ──

    /** The owner the detail was loaded for; a later check against another owner closes the screen. */
    var lastText: String? = null

    /** The shown content, null while loading or failed. */
    val detail: Flow<ContentItem?> = uiStateFlow.map { it as? ContentItem }

    /** The plan, read each time the screen starts collecting it. */
    val currentPlan: Flow<PlanTier> = flow { emit(withContext(dispatcher) { repository.fetchPlanTier() }) }

    /** The texts of the loaded sentence, null before the detail is in. */
    val currentDetail: PlatinumSentenceTexts?
        get() = pendingDetail?.let {
            // A blank fetched sentence falls back to the sentence in the arguments; romaji pieces
            // are joined with single spaces.
            PlatinumSentenceTexts(it.sentence.ifBlank { args.text }, it.spokenText, it.romaji.joinToString(" ") { r -> r.text })
        }

    /**
     * Loads the detail once the owner it is for is still the signed-in one (PronDetailCheckJob
     * kind 1); the first load fixes that owner.
     */
    fun loadDetailWithSamples() {
        viewModelScope.launch {
            // The first load stores this owner in lastText, and later loads keep checking against
            // that first owner rather than the newest one.
            val owner = withContext(dispatcher) { repository.fetchSelectedText() }
            lastGradePatch = owner
            val text = lastText ?: owner.also { lastText = it }
            PronDetailCheckJob(this@PlatinumSentenceDetailViewModel, text, 1).invoke(this)
        }
    }

    /** On the screen's return: a detail loaded for another owner than [text] closes the screen (kind 0). */
    fun applyPlanOnResume(text: String) {
        viewModelScope.launch {
            // Refreshed before the check so the job compares text against the owner signed in now.
            lastGradePatch = withContext(dispatcher) { repository.fetchSelectedText() }
            PronDetailCheckJob(this@PlatinumSentenceDetailViewModel, text, 0).invoke(this)
        }
    }

    /**
     * Speaks the sentence, or [word] when one is given, through the speech player the audio
     * source wraps; [furigana], [ipa] and [wordPhonetic] are the texts shown beside them.
     */
    fun playSentenceAudio(sentence: String, furigana: String, ipa: String, word: String? = null, wordPhonetic: String? = null) {
        // A blank or null word falls back to the whole sentence; if both are blank nothing is
        // spoken.
        val text = word?.takeIf { it.isNotBlank() } ?: sentence
        if (text.isBlank()) return
        (audioSource.delegate as SpeechPlayer).speak(text, 1.0f)
    }

    /** The speech player behind the audio source lives as long as this view model. */
    override fun onCleared() {
        (audioSource.delegate as? SpeechPlayer)?.releaseTts()
    }

    /**
     * Resets to the loading state first, so a reload shows the spinner state again.
     */
    fun load() {
        uiState.value = buildState()
        viewModelScope.launch {
            val detail = repository.fetchPronunciationDetail(imageLoader, args.text)
            // Stored before applyDetail so currentDetail is ready by the time the content state is
            // emitted.
            pendingDetail = detail
            isLoaded = true
            applyDetail(detail)
        }
    }

    /**
     * Every visibility flag is off and the count is 0, so only the seeded header shows.
     */
    fun buildState(): LoadingItem {
        val lesson = LessonUiState(
            false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, 0, false, false,
        )
        return LoadingItem(args.order, baseHeader, lesson)
    }

    /** Rebuild header + lesson từ detail rồi emit [ContentItem]. */
    fun applyDetail(detail: PlatinumPronSentenceDetail) {
        // Tab persist qua SavedStateHandle (KEY_TAB); invalid/vắng → PRONUNCIATION.
        val savedTab = savedState.get<String>(KEY_TAB)
        // An unknown saved name falls back to PRONUNCIATION rather than failing.
        val persisted = if (savedTab != null) {
            DetailTab.entries.firstOrNull { it.name == savedTab } ?: DetailTab.PRONUNCIATION
        } else {
            DetailTab.PRONUNCIATION
        }
        val pitchIssues = detail.pitchIssues
        val pitchResult = detail.pitch
        // A saved PITCH tab cannot show without a pitch result, so the tab drops back to
        // PRONUNCIATION.
        val currentTab = if (persisted == DetailTab.PITCH && pitchResult == null) {
            DetailTab.PRONUNCIATION
        } else {
            persisted
        }

        val pitchMatch = detail.pitchMatchPercent
        val ground = args.text
        val sentence = detail.sentence.ifBlank { ground }
        // Character grades are only computed when the detail carries its own sentence.
        val fresh = if (detail.sentence.isBlank()) emptyList() else DataStore.charGradesOf(detail)
        val clamped = args.rowScore.coerceIn(0, 100)
        val scoreColor = if (clamped <= 40) {
            PronunciationGrade.BAD
        } else if (clamped <= 69) {
            PronunciationGrade.FAIR
        } else {
            PronunciationGrade.GOOD
        }
        // Grades are used only when there is exactly one per character; e.g. 4 grades for a
        // 5-character sentence give five nulls, so no grade lands on the wrong character.
        val grades = fresh.takeIf { it.size == sentence.length }
            ?: List(sentence.length) { null }
        val header = CoursePronunciationDetailHeader(
            score = args.rowScore,
            grade = scoreColor,
            sentence = sentence,
            sentenceGrades = grades,
            romaji = detail.romaji,
            spoken = detail.spokenText,
            showScoreSubtitle = false,
        )

        // Thẻ lỗi âm cho tab Pronunciation.
        val soundErrors = detail.soundErrors.map { se ->
            CoursePronunciationSoundCard(se, se.description)
        }

        // The pitch section exists exactly when the detail has a pitch result.
        val pitchSection = if (pitchResult != null) {
            // A missing match percent shows score 0 with the NEUTRAL grade; otherwise it uses the
            // same 40/69 bands as the header.
            val pitchScore = pitchMatch ?: 0
            val pitchGrade = if (pitchMatch != null) {
                val clampedPitch = pitchMatch.coerceIn(0, 100)
                if (clampedPitch <= 40) {
                    PronunciationGrade.BAD
                } else if (clampedPitch <= 69) {
                    PronunciationGrade.FAIR
                } else {
                    PronunciationGrade.GOOD
                }
            } else {
                PronunciationGrade.NEUTRAL
            }
            val cells = pitchResult.syllables.map { CoursePronunciationPitchCell(it.kana, it.grade) }
            val wordRows = detail.pitchWords.map {
                // Words without errors show their pattern, and the others show the correction.
                CoursePronunciationPitchWordRow(it.word, if (it.noErrors) it.pattern else it.correction, it.noErrors)
            }
            // A video never reports all-match; a lesson does only when every word is error-free
            // and there are no sentence-level pitch issues.
            val allMatch = when (imageLoader) {
                is Video -> false
                is Lesson -> detail.pitchWords.all { it.noErrors } && pitchIssues.isEmpty()
            }
            CoursePronunciationPitchSection(pitchResult, pitchScore, pitchGrade, ArrayList(cells), pitchIssues, ArrayList(wordRows), allMatch)
        } else {
            null
        }

        // Badge "×N" mỗi tab — chỉ hiện khi có lỗi.
        val pronText: CoursePronunciationBadge = if (soundErrors.isNotEmpty()) CountDetail(soundErrors.size) else ExtraDetail
        // No pitch result means no pitch badge. A video hides the count, and a lesson counts the
        // words with errors.
        val pitchText: CoursePronunciationBadge? = if (pitchResult != null) {
            when (imageLoader) {
                is Video -> HiddenCountDetail
                is Lesson -> {
                    val pitchProblems = detail.pitchWords.count { !it.noErrors }
                    if (pitchProblems != 0) CountDetail(pitchProblems) else ExtraDetail
                }
            }
        } else {
            null
        }
        val contentRows = if (DataStore.showsContentRows(imageLoader)) {
            // valueOf needs each error kind's name to exist in RedirectOutput.Type, otherwise it
            // throws.
            detail.contentErrors.map { ContentErrorRow(RedirectOutput.Type.valueOf(it.kind.name), suggestionsFor(it)) }
        } else {
            emptyList()
        }
        val content = CoursePronunciationDetailContent(
            pronunciationBadge = pronText,
            pitchBadge = pitchText,
            soundCards = soundErrors,
            contentErrors = contentRows,
            pitch = pitchSection,
        )

        // Here this always equals currentTab, because pitchSection is null exactly when
        // pitchResult is.
        val activeTab = if (currentTab == DetailTab.PITCH && pitchSection == null) {
            DetailTab.PRONUNCIATION
        } else {
            currentTab
        }
        val showPronTab = activeTab == DetailTab.PRONUNCIATION
        // The pitch flags below are on only while the pitch tab is the active one.
        val coursePitch = pitchSection.takeIf { pitchSection != null && activeTab == DetailTab.PITCH }
        val isLesson = when (imageLoader) {
            is Video -> false
            is Lesson -> true
        }
        // The flags cover spoken text, pitch presence, the error or no-error blocks of each tab
        // and the lesson-only pitch lists. Every tab-specific flag needs its tab active, so only
        // one tab's blocks show.
        val lesson = LessonUiState(
            false,
            false,
            false,
            header.spoken.isNotBlank(),
            pitchSection != null,
            false,
            showPronTab && soundErrors.isNotEmpty(),
            showPronTab && soundErrors.isEmpty(),
            showPronTab && DataStore.showsContentRows(imageLoader),
            showPronTab && DataStore.showsContentRows(imageLoader) && contentRows.isNotEmpty(),
            showPronTab && DataStore.showsContentRows(imageLoader) && contentRows.isEmpty(),
            coursePitch != null,
            coursePitch != null && isLesson && coursePitch.sentenceIssues.isNotEmpty(),
            coursePitch != null && coursePitch.allMatch,
            coursePitch != null && isLesson && coursePitch.words.isNotEmpty(),
            false,
            false,
            0,
            false,
            false,
        )
        // The last two flags say whether a pitch match percent exists and whether there is a
        // non-blank recording URL to play.
        val render = PronDetailRender(
            header,
            content,
            lesson,
            pitchMatch != null,
            !detail.recordingUrl.isNullOrBlank(),
        )
        // Open cards are stored as a list of ints and restored as a set, so duplicates collapse; a
        // missing entry means no card is open.
        val openCards = savedState.get<ArrayList<Int>>(KEY_OPEN_CARDS)?.toSet() ?: emptySet()
        uiState.value = ContentItem(args.order, render, currentTab, openCards, detail.recordingUrl)
    }

    /**
     * The SavedStateHandle keys for the arguments, the selected tab and the open cards.
     */
    companion object {
        private const val KEY_ARGS = "extra_platinum_sentence_detail_args"
        private const val KEY_TAB = "ptc_p3_detail_tab"
        private const val KEY_OPEN_CARDS = "ptc_p3_detail_open_cards"
    }
}
