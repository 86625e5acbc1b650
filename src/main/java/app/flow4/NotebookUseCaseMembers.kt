package app.flow4

import com.belmevex.heyjapan.R
import app.helpers.AppUtils.toWcModelOrNull
import domain.CollectionRepositoryContract
import syrevel.BelmeRiaStoreWord
import syrevel.Collection2
import javax.inject.Inject
import app.belmeria.BelmeRiaSessionOptionsDto
import app.helpers.unwrap
import app.helpers2.AppHelpers
import app.vocab.notebook2.VocabSyncRepository2
import app.vocab.notebook2.BelmeRiaRepository2
import syrevel.SessionRequest
import belmeria.ModeKind
import belmeria.ModePickerAction
import belmeria.ModePickerState
import belmeria.isAvailable
import display.DefaultDisplayMode
import java.util.TimeZone
import localization.ModePickerArg
import localization.ResourceText
import syrevel.BelmeRiaGameAccess
import syrevel.BlockReason
import syrevel.BlockedReason
import syrevel.ModeDisplay
import syrevel.ModeTile
import syrevel.VnbState
import syrevel.ModeTiles
import syrevel.NotebookSessionOptions
import syrevel.StudyMode

/** The notebook's collection steps the add-to-notebook sheet runs: list the collections, put a word into one. */
class NotebookUseCase @Inject constructor(
    private val collectionRepository: CollectionRepositoryContract,
    /** The notebook's words repository: its session-options call feeds the mode picker. */
    private val sessionOptionsSource: VocabSyncRepository2,
    /** The notebook session repository: it keeps each loaded option set's request, to start a session from it. */
    private val sessionStarts: BelmeRiaRepository2,
) {

    /** The user's collections from the first page of the collection list; null when they cannot be loaded. */
    suspend fun loadCollections(): List<Collection2>? =
        collectionRepository.fetchCollectionPage(1).getOrNull()
            ?.collections
            ?.mapNotNull { it.toWcModelOrNull() }

    /**
     * Adds the word to the chosen collection; the repository's failure is thrown so the caller can show
     * its message. With no collection chosen there is nothing to add to.
     */
    suspend fun save(word: BelmeRiaStoreWord, collectionName: String?, collectionId: String?) {
        if (collectionId == null) return
        collectionRepository.addWordToCollection(collectionId, word.vocabularyId).getOrThrow()
    }

    /**
     * The mode picker's load: asks the server which modes a session of [request] offers (its
     * session options), then builds the sheet. A blocked session gives [ModePickerAction.Blocked];
     * otherwise the sheet lists the study modes before the game modes, with [selectedMode] (or the
     * request's preselected mode) chosen when it can be, and keeps the display page and display mode
     * of [currentState] when a sheet is already shown. [syncIfFreeAttempted] is the caller's flag for
     * a reload after a free try; the options are always read fresh.
     */
    suspend fun loadModePickerData(
        request: ModePickerArg,
        selectedMode: StudyMode?,
        currentState: ModePickerState.Ready?,
        syncIfFreeAttempted: Boolean,
    ): Result<ModePickerAction> = runCatching {
        val words = sessionOptionsSource
        val type = request.sessionType
        val dto = words.wordsSource.fetchSessionOptions(
            type.aliases.first(),
            request.sourceType?.value,
            request.sourceId,
            words.languageProvider.invoke(),
            TimeZone.getDefault().id,
        ).unwrap(words.dispatcher) as BelmeRiaSessionOptionsDto
        // A blank reason is no block; an unknown one means no mode can start.
        val blocked = dto.blocked?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
        val block = if (blocked == null) BlockReason.NONE
            else BlockReason.entries.firstOrNull { it.key == blocked } ?: BlockReason.NO_MODE_AVAILABLE
        // One tile per known mode key, first one kept; unknown keys are skipped.
        val seen = HashSet<StudyMode>()
        val tiles = dto.availableModes.orEmpty().mapNotNull { item ->
            val mode = StudyMode.fromKey(item.key) ?: return@mapNotNull null
            if (!seen.add(mode)) return@mapNotNull null
            val reason = item.blockedReason?.trim()?.uppercase()?.takeIf { it.isNotEmpty() }
                ?.let { key -> BlockedReason.entries.firstOrNull { it.name == key } ?: BlockedReason.UNKNOWN }
            val state = item.state?.trim()?.uppercase()?.let { key -> VnbState.entries.firstOrNull { it.name == key } }
                ?: VnbState.ACTIVE
            ModeTile(
                mode,
                if (item.display?.trim()?.lowercase() == "hide") ModeDisplay.HIDE else ModeDisplay.SHOW,
                item.enabled ?: (state != VnbState.LOCKED_PLATINUM),
                state,
                reason,
                item.minWordCount,
            )
        }
        val options = NotebookSessionOptions(
            block = block,
            loginRequired = dto.loginRequired == true,
            wordCount = dto.wordCount ?: 0,
            today = dto.today?.let { AppHelpers.toMarginInsets(it) },
            tiles = tiles,
            gameAccess = dto.gameAccess?.let {
                BelmeRiaGameAccess((it.trialsRemaining ?: 0).coerceAtLeast(0), it.requiresPlatinum == true, it.paywallEventKey)
            },
            sourceName = dto.source?.name ?: request.sourceName,
            includesDueToday = dto.source?.includesDueToday ?: request.includesDueToday,
        )
        sessionStarts.rememberRequest(
            options,
            SessionRequest(type, request.sourceType, request.sourceId, request.lessonId, request.sourceName),
            words.languageProvider.invoke(),
        )
        if (block != BlockReason.NONE) return@runCatching ModePickerAction.Blocked(request, block)
        val preToolsTiles = tiles.filter { !it.mode.isAvailable() }
        val postToolsTiles = tiles.filter { it.mode.isAvailable() }
        val displayMode = currentState?.activeDisplayMode ?: DefaultDisplayMode
        val state = ModePickerState.Ready(
            request,
            options.wordCount,
            type,
            options.gameAccess?.trialsRemaining ?: 0,
            ResourceText(R.string.text_button),
            options.loginRequired,
            preToolsTiles,
            postToolsTiles,
            ModeTiles(preToolsTiles, postToolsTiles, block).chooseDefaultMode(selectedMode ?: request.preselectMode),
            false,
            currentState?.page ?: ModeKind.MODES,
            displayMode,
            currentState?.pendingDisplayMode ?: displayMode,
            true,
        )
        ModePickerAction.Ready(options, state)
    }
}
