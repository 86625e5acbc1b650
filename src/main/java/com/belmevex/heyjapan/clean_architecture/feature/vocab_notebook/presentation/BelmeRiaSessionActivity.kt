/*
 * Runs one vocabulary-notebook study session in speaking, flashcard, writing or default mode,
 * chosen by three flags that are computed lazily and checked in the order writing, flashcard,
 * default. onCreate registers the permission launchers and, in speaking mode, builds the speech
 * engine. It then collects the state and events of exactly one view model while STARTED, and these
 * drive showScreen, the dialogs and handleEvent. The start, pause, resume and close callbacks are
 * forwarded to that same view model. In speaking mode, window insets feed a StateFlow that sets
 * the content's bottom padding and is shared with fragments through SystemBarInsetsOwner.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation

import belmeria.StartSession
import belmeria.Speech
import belmeria.ShowWordDetail
import belmeria.OpenModePicker
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import asr.CheckAsrAvailabilityUseCase
import app.adapter3.CallbackAdapter as CheckAzureAccessibilityUseCase
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2 as ReportSpeakingErrorUseCase
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource as ScoreWithAsrUseCase
import common.SystemBarInsets
import common.SystemBarInsetsOwner
import tls.CompatUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityVocabNotebookSessionBinding
import dialog.SessionConfirmDialog
import dialog.SessionOptionsDialog
import vocab.notebook.dialog.BelmeRiaDialog
import vocab.notebook.dialog.BelmeRiaExitDialog
import app.speech2.SpeechEngine
import app.progress2.HomeUiStyle
import feedback.BelmeRiaCallback
import vocab.notebook.ui.CollectionDetailFragment
import vocab.notebook.ui.ResultFragment
import vocab.notebook.ui.BelmeRiaFlashcardFragment
import vocab.notebook.ui.BelmeRiaFragment as VocabNotebookMenuFragment
import vocab.notebook.ui.BelmeRiaSessionFragment
import vocab.notebook.ui.BelmeRiaSpeakFragment
import vocab.notebook.ui.BelmeRiaWritingFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.helpers.AppUtils as StudySessionLauncher
import logging.ErrorLogger
import login.LoginGate
import navigation.ModePickerHost
import navigation.ScreenTracker
import app.fetch.WordDetail as VocabNotebookDestination
import syrevel.QuizSessionType
import belmeria.ExitDialogState
import belmeria.ExitSessionAction
import session.SessionEvent
import session.SessionScreen
import belmeria.FeedbackKind as SpeakingPhase
import belmeria.BelmeRiaFlashcardViewModel
import session.VocabNotebookSessionHost
import belmeria.BelmeRiaViewModel4 as VocabNotebookSessionViewModel
import session.VocabNotebookSpeechCommand
import belmeria.BelmeRiaWritingViewModel
import belmeria.BelmeRiaSessionUiState
import belmeria.BelmeRiaWritingUiState
import belmeria.FlashcardUiState
import app.functions.SpeakEngine
import speech2.SpeechAutoStopConfig
import app.lesson.summary.SpeechEngineSelector as GetTestModeSpeechEngineUseCase
import app.provider.FlagSupplier as CheckTestModeActiveUseCase
import app.tagged.TaggedDelegate as UploadAzureWavUseCase
import app.collector.SessionActionHandler
import app.collector.SessionStateCollector
import app.collector.SessionResultCallback
import app.util5.AppUtils
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(BaseActivity::class)
class BelmeRiaSessionActivity :
    Hilt_BelmeRiaSessionActivity(),
    SystemBarInsetsOwner,
    VocabNotebookSessionHost {

    /**
     * The injected collaborators below are read only in onCreate's speaking-mode branch, where
     * they are handed to SpeakEngine; in the other modes nothing here reads them.
     */
    @Inject
    lateinit var scoreWithAsrUseCase: ScoreWithAsrUseCase

    @Inject
    lateinit var checkAsrAvailabilityUseCase: CheckAsrAvailabilityUseCase

    @Inject
    @Named("azure_upload") lateinit var uploadAzureWavUseCase: UploadAzureWavUseCase

    @Inject
    @Named("azure_accessibility") lateinit var checkAzureAccessibilityUseCase: CheckAzureAccessibilityUseCase

    @Inject
    @Named("speaking_error_report") lateinit var reportSpeakingErrorUseCase: ReportSpeakingErrorUseCase

    @Inject
    lateinit var getTestModeSpeechEngineUseCase: GetTestModeSpeechEngineUseCase

    @Inject
    lateinit var checkTestModeActiveUseCase: CheckTestModeActiveUseCase

    /**
     * Set in setupViews; updateBottomPadding reads binding.content, which is the same container
     * showScreen fills through R.id.content.
     */
    lateinit var binding: ActivityVocabNotebookSessionBinding

    /**
     * Held by showStateDialog, which shows at most one at a time; onDestroy clears its onDismissed
     * before dismissing it, so teardown does not call back into the session.
     */
    var belmeRiaDialog: BelmeRiaExitDialog? = null
    /**
     * These three are only dismissed and cleared here, in onDestroy; the confirm dialog's
     * actionListener is detached before it is dismissed.
     */
    var exitDialog: BelmeRiaDialog? = null
    var optionsDialog: SessionOptionsDialog? = null
    var confirmDialog: SessionConfirmDialog? = null
    /** The session's save-retry, microphone and review-done dialogs, while its state asks for them (SessionStateCollector). */
    var saveRetryDialog: BelmeRiaDialog? = null
    var micPermissionDialog: BelmeRiaDialog? = null
    var reviewDoneDialog: BelmeRiaDialog? = null
    /**
     * Replaced on every ShowMicPermissionDialog event, and the previous one is dismissed first so
     * repeated events never stack dialogs.
     */
    private var micSettingsDialog: BelmeRiaDialog? = null

    /**
     * micLauncher is used both by the RequestMicPermission event and by SpeakEngine, and its
     * answer reaches SessionResultCallback kind 0.
     */
    lateinit var micLauncher: ActivityResultLauncher<String>
    lateinit var recordPermissionLauncher: ActivityResultLauncher<String>
    /** Asks for the notification permission (SessionActionHandler kind 4). */
    lateinit var notificationLauncher: ActivityResultLauncher<String>

    /**
     * Non-null only in speaking mode, from onCreate until onDestroy; in other modes every speech
     * command and the cancel call in onPause become no-ops through the safe calls.
     */
    var speakEngine: SpeakEngine? = null

    /**
     * viewModels() creates each view model lazily on first access and keeps it across
     * configuration changes, so fragments reach the same instances through the accessors below.
     */
    private val viewModelHolder: VocabNotebookSessionViewModel by viewModels()
    private val flashcardViewModel: BelmeRiaFlashcardViewModel by viewModels()
    private val writingViewModel: BelmeRiaWritingViewModel by viewModels()

    internal fun flashcardViewModel(): BelmeRiaFlashcardViewModel = flashcardViewModel

    internal fun writingViewModel(): BelmeRiaWritingViewModel = writingViewModel

    /** Whether this session runs the writing mode (BelmeRiaSessionFragment picks the writing controller then). */
    internal fun inWritingMode(): Boolean = isWritingMode

    internal fun sessionViewModel(): VocabNotebookSessionViewModel = viewModelHolder

    /**
     * Starts at INITIAL; showScreen asks it, with the tag of the fragment now shown, whether a new
     * fragment is needed.
     */
    private val screenTracker = ScreenTracker(SessionScreen.INITIAL)

    /**
     * Each flag is computed once, on first read, by invoking SessionActionHandler with kinds 0, 1
     * and 2 and casting the result; a result that is not a Boolean throws ClassCastException at
     * that first read.
     */
    private val isSpeakingMode by lazy {
        SessionActionHandler(this, 0)() as Boolean
    }

    private val isFlashcardMode by lazy {
        SessionActionHandler(this, 1)() as Boolean
    }

    private val isWritingMode by lazy {
        SessionActionHandler(this, 2)() as Boolean
    }

    /**
     * Stays (0, 0) until the insets listener from onPostCreate fires; only speaking mode installs
     * that listener, so in other modes the value never changes.
     */
    private val systemBarInsetsState = MutableStateFlow(SystemBarInsets(0, 0))

    override val systemBarInsets: StateFlow<SystemBarInsets> = systemBarInsetsState.asStateFlow()

    /**
     * Handed to SpeakEngine in speaking mode.
     */
    private val speakingCallback = BelmeRiaCallback(this)

    /**
     * Writing is tested before flashcard, the same order used in onCreate and the lifecycle
     * callbacks, so if both flags were set, writing would handle the close.
     */
    override fun onCloseRequested() {
        if (isWritingMode) {
            writingViewModel.requestClose()
            return
        }
        if (isFlashcardMode) {
            flashcardViewModel.onBack()
            return
        }
        viewModelHolder.requestClose()
    }

    override fun setupViews() {
        binding = ActivityVocabNotebookSessionBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Plays the same slide pair onCreate uses for entry, so every exit path, including the Close
     * and NotLoggedIn events, animates alike.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_slide_in_left_cardstack, R.anim.anim_slide_out_right_cardstack)
    }

    /**
     * Example: with a bottom inset of 48, the INITIAL screen gets a bottom padding of 48, while
     * SPEAKING and RESULT get 0. The left, top and right paddings are kept as they are.
     */
    fun updateBottomPadding(screen: SessionScreen) {
        if (!isSpeakingMode) return
        // Speaking and result screens draw behind the navigation bar.
        val edgeToEdge = screen == SessionScreen.SPEAKING || screen == SessionScreen.RESULT
        val content = binding.content
        val bottom = if (!edgeToEdge) systemBarInsetsState.value.bottom else 0
        content.setPadding(content.paddingLeft, content.paddingTop, content.paddingRight, bottom)
    }

    /** Each state's screen sets the bars' look (SessionStateCollector). */
    fun bindDestination(destination: SessionScreen?) = updateSystemBarAppearance(destination ?: SessionScreen.INITIAL)

    /** The default session's screen sets the content's bottom padding (SessionStateCollector). */
    fun updateTitle(destination: SessionScreen?) = updateBottomPadding(destination ?: SessionScreen.INITIAL)

    /**
     * The icon style is forced only on RESULT in the default family of modes, or on SPEAKING in
     * speaking mode; the theme's style is used otherwise. In speaking mode the light-nav-bar flag
     * is then set: it is true on SPEAKING, and elsewhere it is true only when the theme
     * background's luminance is above 0.5, for example true for white (1.0) and false for
     * near-black.
     */
    fun updateSystemBarAppearance(screen: SessionScreen) {
        if (!isFlashcardMode && !isWritingMode &&
            (screen == SessionScreen.RESULT || isSpeakingMode && screen == SessionScreen.SPEAKING)
        ) {
            CompatUtils.applyNavigationIconsStyle(window, true)
        } else {
            CompatUtils.applyNavigationIconsForTheme(window)
        }
        if (isSpeakingMode) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars =
                screen == SessionScreen.SPEAKING ||
                    ColorUtils.calculateLuminance(AppUtils.getThemeColor(R.attr.bg_color, this)) > 0.5
        }
    }

    fun handleEvent(event: SessionEvent) {
        // Once finishing, StartSession and OpenModePicker are dropped so a closing screen neither
        // launches another session nor opens a picker; other events still run.
        if (isFinishing && (event is SessionEvent.StartSession || event is SessionEvent.OpenModePicker)) return
        when (event) {
            SessionEvent.Close -> finish()
            is SessionEvent.NotLoggedIn -> {
                val message = getString(R.string.please_login_to_continue)
                AppUtils.showToast(this, message)
                finish()
            }
            is SessionEvent.ShowMessage -> {
                val message = getString(event.messageRes)
                AppUtils.showToast(this, message)
            }
            is SessionEvent.OpenModePicker -> {
                (supportFragmentManager.findFragmentById(R.id.content) as? ModePickerHost)
                    ?.openModePicker(event.title, event.options, event.selectedIndex)
            }
            is SessionEvent.StartSession -> {
                // The new session activity is started before this one finishes, so it replaces
                // this session instead of returning to it.
                startActivity(StudySessionLauncher.createVocabSessionIntent(this, event.collectionId, event.mode))
                finish()
            }
            is SessionEvent.ShowWordDetail -> {
                // The word detail opens on top, and this session stays alive underneath to resume
                // afterwards.
                val destination = VocabNotebookDestination(event.word, true)
                val intent = Intent(this, BelmeRiaHostActivity::class.java)
                intent.putExtra("extra_vocab_notebook_destination", destination)
                startActivity(intent)
            }
            is SessionEvent.RequireLogin -> {
                // LoginGate needs an added fragment as host; if none is present, the request is
                // handled as a dismissed login.
                val host = supportFragmentManager.findFragmentById(R.id.content)?.takeIf { it.isAdded }
                if (host != null) {
                    LoginGate.requireLogin(
                        host,
                        "vocab_notebook_session",
                        true,
                        viewModelHolder::onLoginDismissed,
                        null,
                        { viewModelHolder.onLoginSuccess() }
                    )
                    return
                }
                viewModelHolder.onLoginDismissed()
            }
            is SessionEvent.Speech -> when (val command = event.command) {
                // Restart resets the engine and records again against the last reference text;
                // Pause maps to cancel, not stop.
                VocabNotebookSpeechCommand.Restart -> speakEngine?.let {
                    it.reset()
                    it.start(it.lastReferenceText)
                }
                is VocabNotebookSpeechCommand.Record -> speakEngine?.start(command.target)
                VocabNotebookSpeechCommand.Stop -> speakEngine?.stop()
                VocabNotebookSpeechCommand.Pause -> speakEngine?.cancel()
            }
            SessionEvent.RequestMicPermission -> micLauncher.launch(Manifest.permission.RECORD_AUDIO)
            SessionEvent.ShowMicPermissionDialog -> {
                // The dialog's action routes back through handleEvent as OpenAppSettings.
                micSettingsDialog?.dismiss()
                micSettingsDialog = BelmeRiaDialog(this) { handleEvent(SessionEvent.OpenAppSettings) }.also { it.show() }
            }
            SessionEvent.OpenAppSettings -> {
                // Opens this app's details screen in system settings; any Throwable, such as a
                // missing settings activity, is logged and not rethrown.
                try {
                    startActivity(
                        Intent(
                            "android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.fromParts("package", packageName, null)
                        )
                    )
                } catch (e: Throwable) {
                    ErrorLogger.log(e)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window background uses the theme's bg_color, the same color
        // updateSystemBarAppearance measures for luminance.
        window.setBackgroundDrawable(ColorDrawable(AppUtils.getThemeColor(R.attr.bg_color, this)))
        overridePendingTransition(R.anim.anim_slide_in_left_cardstack, R.anim.anim_slide_out_right_cardstack)

        // Launchers must be registered before the activity reaches STARTED, so this happens in
        // onCreate. The microphone's answer goes to SessionResultCallback kind 0; the others' are
        // ignored, the grant is re-read with checkSelfPermission in onResume.
        micLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), SessionResultCallback(this, 0) as ActivityResultCallback<Boolean>)
        recordPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
        notificationLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

        if (isSpeakingMode) {
            // Comparing with true means a false or null answer both leave test mode off.
            val testModeActive = checkTestModeActiveUseCase() == true
            speakEngine = SpeakEngine(
                this,
                micLauncher,
                checkAsrAvailabilityUseCase,
                scoreWithAsrUseCase,
                uploadAzureWavUseCase,
                checkAzureAccessibilityUseCase,
                speakingCallback,
                if (testModeActive) getTestModeSpeechEngineUseCase.selectEngine() else HomeUiStyle.DEFAULT,
                testModeActive,
                reportSpeakingErrorUseCase,
                "vocab_notebook",
                { viewModelHolder.speechQuestionContext() },
                pcmListener = SpeechAutoStopConfig()
            )
        }

        // Exactly one view model's state and events are collected: writing wins over flashcard, and
        // the default view model is used only when neither flag is set; SessionStateCollector puts each
        // state's screen up (showScreen keeps one already shown) and its dialogs.
        // Collection stops below STARTED, so events sent while stopped wait until the next start.
        if (isWritingMode) {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // The inner launch lets the state and event collections run side by side;
                    // without it, the first endless collect would block the second.
                    launch { writingViewModel.uiState.collect(SessionStateCollector(this@BelmeRiaSessionActivity, 2)) }
                    // In writing mode, only the ExitSessionAction event, matched by identity, does
                    // anything, and it closes the activity; all other events are dropped.
                    writingViewModel.events.collect { if (it === ExitSessionAction) handleEvent(SessionEvent.Close) }
                }
            }
            // Returning here keeps the default view model's collectors from also being started.
            return
        }
        if (isFlashcardMode) {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch { flashcardViewModel.ui.collect(SessionStateCollector(this@BelmeRiaSessionActivity, 0)) }
                    flashcardViewModel.effects.collect(SessionStateCollector(this@BelmeRiaSessionActivity, 1))
                }
            }
            return
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModelHolder.uiState.collect(SessionStateCollector(this@BelmeRiaSessionActivity, 3)) }
                viewModelHolder.events.collect(SessionStateCollector(this@BelmeRiaSessionActivity, 4))
            }
        }
    }

    override fun onDestroy() {
        // Every listener is cleared before its dialog is dismissed, so dismissals during teardown
        // do not post back to view models or reopen anything.
        belmeRiaDialog?.let { dialog ->
            dialog.onDismissed = null
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        exitDialog?.dismiss()
        saveRetryDialog?.let { it.dismissListener = null; it.dismiss() }
        micPermissionDialog?.dismiss()
        reviewDoneDialog?.let { it.dismissListener = null; it.dismiss() }
        micSettingsDialog?.dismiss()
        saveRetryDialog = null
        micPermissionDialog = null
        reviewDoneDialog = null
        micSettingsDialog = null
        optionsDialog?.dismissSafely()
        confirmDialog?.let { dialog ->
            dialog.actionListener = null
            dialog.dismissSafely()
        }
        belmeRiaDialog = null
        exitDialog = null
        optionsDialog = null
        confirmDialog = null
        // The engine is released after the dialogs are closed and before super.onDestroy, then
        // nulled so later safe calls do nothing.
        speakEngine?.release()
        speakEngine = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // This runs in every mode; it is a no-op when no speech engine exists.
        speakEngine?.cancel()
        if (isWritingMode) {
            val viewModel = writingViewModel
            // Resetting lastTouchMillis to 0 and pausing speech is all writing mode does on pause.
            viewModel.lastTouchMillis = 0L
            viewModel.pauseSpeech()
            return
        }
        if (isFlashcardMode) {
            flashcardViewModel.pauseTimer()
            return
        }
        val viewModel = viewModelHolder
        val controller = viewModel.speakingController
        val speaking = viewModel.uiState.value.speaking
        // An exhausted attempt is left alone. Otherwise, for example, a RECORDING or SCORING phase
        // drops back to IDLE, and every other phase is kept.
        if (speaking != null && !speaking.exhausted) {
            val phase = speaking.phase
            // An ongoing recording or scoring cannot survive the activity going to the background.
            if (phase == SpeakingPhase.RECORDING || phase == SpeakingPhase.SCORING) {
                controller.updateState { it.copy(phase = SpeakingPhase.IDLE) }
            }
        }
        // In a speaking quiz, pending playback is cancelled and the word audio and feedback sounds
        // stopped (the recorder, speakEngine, was cancelled above), so no audio runs in the background.
        if (viewModel.sessionType == QuizSessionType.SPEAKING) {
            val audio = viewModel.speechSession
            audio.autoStopJob?.cancel()
            audio.speechProvider.stop()
            audio.assessmentSink.reset()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (isSpeakingMode) {
            val view = findViewById<View>(android.R.id.content)
            if (view != null) {
                window.navigationBarColor = Color.TRANSPARENT
                // isNavigationBarContrastEnforced exists only from API 29 (Q), so older devices
                // keep only the transparent color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    window.isNavigationBarContrastEnforced = false
                }
                // The listener returns the insets unconsumed, so child views still receive them.
                ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // The padding is not recomputed here; updateBottomPadding picks up the new
                    // value on its next call.
                    systemBarInsetsState.value = SystemBarInsets(bars.top, bars.bottom)
                    insets
                }
                // Requests a first dispatch, so the flow gets real insets without waiting for a
                // layout change.
                ViewCompat.requestApplyInsets(view)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isWritingMode) {
            // Each mode re-applies the bar look for its current screen on resume; only the default
            // mode then checks the microphone grant.
            updateSystemBarAppearance(writingViewModel.uiState.value.screen)
            return
        }
        if (isFlashcardMode) {
            updateSystemBarAppearance(flashcardViewModel.ui.value.screen)
            return
        }
        updateSystemBarAppearance(viewModelHolder.uiState.value.screen)
        if (viewModelHolder.uiState.value.isWaitingForMicPermission) {
            val viewModel = viewModelHolder
            // If the permission was granted while paused, both conditions hold, checking is
            // cleared and the mic dialog closes. If it is still denied, the dialog stays open.
            val granted = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
            val controller = viewModel.speakingController
            // The permission was granted from the system settings while the activity was paused.
            if (controller.checking && granted) {
                if (viewModel.uiState.value.isWaitingForMicPermission) {
                    controller.checking = false
                    viewModel.mutableUiState.update {
                        it.copy(micDialog = false)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (isWritingMode) {
            val viewModel = writingViewModel
            // Launched in viewModelScope, so the resume work is not cancelled when the activity
            // stops or is recreated.
            viewModel.viewModelScope.launch { viewModel.resumeWriting() }
            return
        }
        if (isFlashcardMode) {
            val viewModel = flashcardViewModel
            viewModel.viewModelScope.launch { viewModel.resumeFlashcard() }
            return
        }
        val viewModel = viewModelHolder
        viewModel.viewModelScope.launch { viewModel.resumeLearning() }
    }

    /**
     * Non-login events go straight to handleEvent, and the two callbacks are unused. With no added
     * host fragment, onAccept runs at once; otherwise both callbacks are handed to LoginGate.
     */
    fun handleEventWithLogin(
        event: SessionEvent,
        onAccept: () -> Unit,
        onReject: () -> Unit
    ) {
        if (event !is SessionEvent.RequireLogin) {
            handleEvent(event)
            return
        }
        val host = supportFragmentManager.findFragmentById(R.id.content)?.takeIf { it.isAdded }
        if (host == null) {
            onAccept()
            return
        }
        LoginGate.requireLogin(host, "vocab_notebook_session", true, onAccept, null, { onReject() })
    }

    /**
     * A non-null state shows a new dialog built from it unless one is already showing. In that
     * case the shown dialog is kept even if the state changed, so an A then A′ sequence keeps A's
     * dialog, while a null state dismisses it, clearing onDismissed first.
     */
    fun showStateDialog(
        state: ExitDialogState?,
        build: (ExitDialogState) -> BelmeRiaExitDialog
    ) {
        if (state != null) {
            val current = belmeRiaDialog
            if (current != null && current.isShowing) return
            val dialog = build(state)
            dialog.show()
            belmeRiaDialog = dialog
            return
        }
        belmeRiaDialog?.let { dialog ->
            dialog.onDismissed = null
            dialog.dismiss()
        }
        belmeRiaDialog = null
    }

    fun showScreen(screen: SessionScreen) {
        val fm = supportFragmentManager
        // Committing after state is saved would throw IllegalStateException. A non-empty back
        // stack means something sits above the session screen, so it is left untouched.
        if (fm.isStateSaved || fm.backStackEntryCount > 0) return
        val currentTag = fm.findFragmentById(R.id.content)?.tag
        if (!screenTracker.shouldShow(screen, currentTag)) return
        fm.commit {
            // Only the enter and exit animations are set; pops animate with none.
            setCustomAnimations(
                R.anim.anim_slide_in_left_cardstack,
                R.anim.anim_slide_out_right_cardstack,
                0,
                0
            )
            // The fragment is picked by SessionScreen's ordinal, so reordering that enum changes
            // which fragment each screen shows.
            val fragment: Fragment = when (screen.ordinal) {
                0 -> CollectionDetailFragment()
                1 -> VocabNotebookMenuFragment()
                2 -> BelmeRiaSpeakFragment()
                // Ordinal 3 maps to two fragments: ResultFragment in the default session,
                // BelmeRiaSessionFragment in flashcard or writing mode.
                3 -> if (!isFlashcardMode && !isWritingMode) ResultFragment() else BelmeRiaSessionFragment()
                4 -> BelmeRiaFlashcardFragment()
                5 -> BelmeRiaWritingFragment()
                else -> throw NoWhenBranchMatchedException()
            }
            // The screen's name becomes the tag, which the next call reads back as currentTag for
            // screenTracker.
            replace(R.id.content, fragment, screen.name)
        }
    }

    companion object {
        /** The constant R8 left behind: the Java collectors read it once on entry (GuardedCall 0, NotebookEventCollector 2) and never use it. */
        const val DEFAULT_VALUE = 0
    }
}

// The screen each session state stands for (updateSystemBarAppearance): the session's destination, and the
// unscored result screen of flashcard and writing.
private val BelmeRiaSessionUiState.screen: SessionScreen get() = destination ?: SessionScreen.INITIAL
/**
 * Only QUIZ or RESULT come out for these modes, and updateSystemBarAppearance skips its first
 * branch in them anyway.
 */
private val FlashcardUiState.screen: SessionScreen get() = if (result != null) SessionScreen.RESULT else SessionScreen.QUIZ
private val BelmeRiaWritingUiState.screen: SessionScreen get() = if (result != null) SessionScreen.RESULT else SessionScreen.QUIZ

// The microphone dialog is open while the session waits for the permission.
private val BelmeRiaSessionUiState.isWaitingForMicPermission: Boolean get() = micDialog
