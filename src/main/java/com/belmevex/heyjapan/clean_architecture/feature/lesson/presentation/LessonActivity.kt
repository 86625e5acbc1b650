package com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation

import adconfig.AdPlacement
import app.analytics.AnalyticsTracker as Analytics
import android.content.Intent
import android.os.Bundle
import android.widget.Space
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.dispatch.AppManager
import asr.CheckAsrAvailabilityUseCase
import audio.LessonAudioPlayer
import app.adapter3.CallbackAdapter as CheckAzureAccessibilityUseCase
import app.tagged.TaggedDelegate as UploadAzureWavUseCase
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2 as ReportSpeakingErrorUseCase
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.progress.CustomProgressBar
import com.belmevex.heyjapan.clean_architecture.feature.ads.presentation.ui.AdsBannerView
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource as ScoreWithAsrUseCase
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonTestOutHeartView
import app.helpers.AppUtils
import completion.CompletionDebugOptions
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import org.greenrobot.eventbus.EventBus
import common.CommonUtils
import exitdialog.ExitLessonDialogs
import extensions.gone as hide
import extensions.visible as show
import app.usecase.AnswerResult as FeedbackSound
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import layout.ActivityLessonBinding
import lesson.LessonActionListener
import app.lesson5.QuestionListener
import app.lesson.ui.LessonPagerAdapter
import lesson.dialog.LessonOptionsSheet
import app.model2.QuestionAnswered as AnswerPayload
import app.model2.QuestionAnswered
import app.model2.LessonDetailQuestion as Question
import lesson.model.QuestionCategory
import app.model2.QuestionKind
import app.coroutines.LessonRecordViewModel
import app.lessons.DravoVexPaywallDialog
import app.practice.PlatinumSpeakDebugArgs as PlatinumDebugOptions
import app.practice.TouchpointViewModel
import app.practice.StudyDurationDialog as SpeakingPauseSheet
import app.download.TouchpointTracker as PlatinumTouchpointAnalytics
import app.pronunciation2.CardStatus as TouchpointOrigin
import app.pronunciation2.ScoreOutcome as TouchpointTrigger
import app.pronunciation.TakeMode as DebugTakeMode
import app.pronunciation.DetailTab
import app.pronunciation.CoursePronunciationLaunchArgs as PronunciationDebugOptions
import pronunciation.domain.PronunciationContext
import pronunciation.domain.PronunciationContexts
import pronunciation.domain.PronunciationDebugCodes
import app.pronunciation3.RedirectInput as PronunciationKey
import app.pronunciation3.RedirectInputFactory
import app.command.CardType as OpenSource
import pronunciation.presentation.CoursePronunciationViewModel
import sound.SoundPlayer
import speech.LessonSpeechCallbacks
import app.functions.SpeakEngine as SpeechController
import app.lesson.summary.SpeechEngineSelector as GetTestModeSpeechEngineUseCase
import app.progress2.HomeUiStyle as SpeechEngine
import statusbar.StatusBarUtils
import app.support2.SystemInfoHelper
import app.provider.FlagSupplier as CheckTestModeActiveUseCase
import theme.ThemeAttrs
import ui.CorrectAnswerSheets
import ui.UiUtils
import dimens.toPixels
import ui.WrongAnswerSheets

@AndroidEntryPoint
class LessonActivity : BaseActivity(), LessonActionListener, QuestionListener, GeneratedComponentManager<Any> {

    @Volatile
    private var activityComponentManager: ActivityComponentManager? = null
    private val componentManagerLock = Any()
    var injected = false

    lateinit var binding: ActivityLessonBinding

    @Inject
    lateinit var appManager: AppManager

    @Inject
    lateinit var soundPlayer: SoundPlayer

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var platinumTouchpointAnalytics: PlatinumTouchpointAnalytics

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var scoreWithAsrUseCase: ScoreWithAsrUseCase

    @Inject
    lateinit var checkAsrAvailabilityUseCase: CheckAsrAvailabilityUseCase

    @Inject
    lateinit var uploadAzureWavUseCase: UploadAzureWavUseCase

    @Inject
    lateinit var checkAzureAccessibilityUseCase: CheckAzureAccessibilityUseCase

    @Inject
    lateinit var reportSpeakingErrorUseCase: ReportSpeakingErrorUseCase

    @Inject
    lateinit var getTestModeSpeechEngineUseCase: GetTestModeSpeechEngineUseCase

    @Inject
    lateinit var checkTestModeActiveUseCase: CheckTestModeActiveUseCase

    val lessonViewModel: LessonRecordViewModel by viewModels()
    private val coursePronunciationViewModel: CoursePronunciationViewModel by viewModels()
    val platinumViewModel: TouchpointViewModel by viewModels()

    var pagerAdapter: LessonPagerAdapter? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var lastPageIndex: Int? = null

    private var correctStreak = 0
    private var wrongStreak = 0
    private var answerHandled = false

    var testOutHeartState: CompletionDebugOptions? = null
    private var debugPronunciationKind: Int? = null
    private var debugTakeMode: DebugTakeMode? = null
    private var resumeJob: Job? = null
    private var pauseOnStart = false
    private var openPronunciationSheet = false
    private var detailTab: DetailTab? = null

    private var currentOrigin = TouchpointOrigin.CURRENT

    private var skipNextFeedback = false
    private var explanationSkipped = false

    lateinit var speechController: SpeechController
    private lateinit var micLauncher: ActivityResultLauncher<String>

    private val speechCallbacks = LessonSpeechCallbacks(this)

    private val onContextRestored = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            if (f is DravoVexPaywallDialog &&
                f.arguments?.getString("arg_kind") == "COURSE_PRONUNCIATION"
            ) {
                f.dismissCallback = ::onCoursePronunciationPaywallClosed
            }
        }
    }

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as LessonActivity_GeneratedInjector).injectLessonActivity(this)
            }
        }
    }

    companion object {
        @JvmStatic
        fun saveCoursePronunciationProgress(activity: LessonActivity) {
            if (activity.isChangingConfigurations) {
                return
            }
            val viewModel = activity.coursePronunciationViewModel
            val context = activity.buildPronunciationContext()
            viewModel.viewModelScope.launch { viewModel.saveProgress(context) }
        }
    }

    fun onSpeakingSkipClick(questionId: String?) {
        if (lessonViewModel.isReviewMode.value == true || lessonViewModel.isPreviewMode) {
            return
        }
        val handle = platinumViewModel.savedState
        val skippedId = questionId?.takeIf { !it.isBlank() }
        if (skippedId != null) {
            val skipped = handle.get<List<String>>("ptc_p6_pause_skipped") ?: emptyList()
            if (!skipped.contains(skippedId)) {
                handle["ptc_p6_pause_skipped"] = ArrayList(skipped + skippedId)
            }
        }
        platinumTouchpointAnalytics.sendEvent(
            "speaking_skip_click",
            PlatinumTouchpointAnalytics.buildResultParams(TouchpointTrigger.PAUSE, questionId, null)
        )
        lessonViewModel.moveToNextQuestion()
    }

    override fun onLessonOpened() {
        if (!lessonViewModel.isPreviewMode && lessonViewModel.unitNumber == 1) {
            CommonUtils.postLessonEvent(15, EventBus.getDefault())
        }
    }

    fun trackPracticeAnswer(question: Question?, questionId: String?, fallbackKind: String?, status: String?) {
        if (lessonViewModel.isPreviewMode || questionId == null) {
            return
        }
        var scorePercent: Int? = null
        val answered = question?.takeIf { it.questionId == questionId }
            ?: lessonViewModel.currentQuestion()?.takeIf { it.questionId == questionId }
        val kind = answered?.kind?.let { QuestionKind.fromCode(it) }
            ?: if (fallbackKind != null) QuestionKind.fromCode(fallbackKind) else QuestionKind.OTHER
        val kindKey = kind.key
        val category = kind.category
        if (kindKey.isEmpty()) {
            return
        }
        if (category == QuestionCategory.SPEAKING) {
            if (questionId.isNotEmpty()) {
                scorePercent = lessonViewModel.attemptScores[questionId]
            }
        }
        val flowSource = answered ?: Question(questionId = questionId, kind = kindKey)
        val flowType = if (flowSource.reviewMistakeMode) "review_mistake" else "normal"
        val params = mutableMapOf<String, Any?>(
            "lesson_id" to lessonViewModel.lessonId,
            "unit_number" to lessonViewModel.unitNumber.toString(),
            "question_id" to questionId,
            "question_kind" to kindKey,
            "flow_type" to flowType
        )
        if (answered != null && answered.reviewMistakeMode) {
            params["attempt_number"] = lessonViewModel.getOccurrenceNumber(answered)
            val reviewKey = LessonRecordViewModel.questionKey(answered)
            params["used_hint"] = reviewKey?.let { lessonViewModel.hintUsage[it] } ?: 0
        }
        if (category == QuestionCategory.SPEAKING) {
            if (scorePercent != null) {
                params["score_percent"] = scorePercent
            }
        } else {
            params["status"] = status
        }
        analytics.tracker.logEvent("practice_ans_click", params)
    }

    override fun playCompletedFeedback() {
        val viewModel = lessonViewModel
        if (!viewModel.settingDisplay.value.soundEffect) {
            return
        }
        viewModel.progressUseCase.playSoundEffect(FeedbackSound.COMPLETED)
    }

    fun trackPracticeScreenView(question: Question) {
        if (lessonViewModel.isPreviewMode) {
            return
        }
        val viewModel = lessonViewModel
        val questionId = question.questionId
        val kindRaw = question.kind
        val shouldTrack = if (viewModel.isReviewMode.value == true) {
            false
        } else {
            val kind = kindRaw?.let { QuestionKind.fromCode(it) } ?: QuestionKind.OTHER
            if (kind == QuestionKind.SUMMARY || kind == QuestionKind.COMPLETE || kind == QuestionKind.TEST_OUT_COMPLETE) {
                false
            } else if (question.reviewMistakeMode &&
                !(LessonRecordViewModel.questionKey(question)?.let { viewModel.viewedReviewKeys.contains(it) } ?: false)
            ) {
                false
            } else {
                val screenKey = questionId?.let { "$it:${question.questionIndex}" }
                if (screenKey != null && screenKey != viewModel.lastTrackedScreenKey) {
                    viewModel.lastTrackedScreenKey = screenKey
                    true
                } else {
                    false
                }
            }
        }
        if (!shouldTrack || questionId == null) {
            return
        }
        val kindKey = kindRaw?.let { QuestionKind.fromCode(it) }?.key ?: ""
        if (kindKey.isEmpty()) {
            return
        }
        val flowType = if (question.reviewMistakeMode) "review_mistake" else "normal"
        val params = mutableMapOf<String, Any?>(
            "lesson_id" to lessonViewModel.lessonId,
            "unit_number" to lessonViewModel.unitNumber.toString(),
            "question_id" to questionId,
            "question_kind" to kindKey,
            "flow_type" to flowType
        )
        if (question.reviewMistakeMode) {
            params["attempt_number"] = lessonViewModel.getOccurrenceNumber(question)
            val reviewKey = LessonRecordViewModel.questionKey(question)
            params["used_hint"] = reviewKey?.let { lessonViewModel.hintUsage[it] } ?: 0
        }
        analytics.tracker.logEvent("practice_scr_view", params)
    }

    fun trackSpeakingStepView(question: Question) {
        if (lessonViewModel.isPreviewMode) {
            return
        }
        val viewModel = lessonViewModel
        val questionId = question.questionId
        val kindRaw = question.kind
        if (viewModel.isReviewMode.value == true) {
            return
        }
        val kind = kindRaw?.let { QuestionKind.fromCode(it) } ?: QuestionKind.OTHER
        if (kind == QuestionKind.SUMMARY || kind == QuestionKind.COMPLETE || kind == QuestionKind.TEST_OUT_COMPLETE ||
            kind.category != QuestionCategory.SPEAKING || questionId == null
        ) {
            return
        }
        val stepKey = "$questionId:${question.questionIndex}"
        if (stepKey == viewModel.lastSpeakingStepKey) {
            return
        }
        viewModel.lastSpeakingStepKey = stepKey
        val kindKey = kindRaw?.let { QuestionKind.fromCode(it) }?.key ?: ""
        if (kindKey.isNotEmpty()) {
            analytics.tracker.logEvent(
                "speaking_step_view",
                mapOf(
                    "lesson_id" to lessonViewModel.lessonId,
                    "unit_number" to lessonViewModel.unitNumber.toString(),
                    "question_id" to questionId,
                    "question_kind" to kindKey
                )
            )
        }
    }

    fun updateReviewProgressText() {
        if (lessonViewModel.isTestOut) {
            binding.progressText.hide()
            return
        }
        var text: String? = null
        if (lessonViewModel.isReviewMode.value == true) {
            val current = lessonViewModel.currentQuestion()
            val kind = current?.kind?.let { QuestionKind.fromCode(it) }
            if (current != null && kind != null && kind != QuestionKind.SUMMARY &&
                kind != QuestionKind.COMPLETE && kind != QuestionKind.TEST_OUT_COMPLETE
            ) {
                val reviewQuestions = (lessonViewModel.questionsLiveData.value ?: emptyList())
                    .filter { !it.questionId.isNullOrEmpty() }
                    .distinctBy { it.questionId }
                if (reviewQuestions.isNotEmpty()) {
                    val position = reviewQuestions.indexOfFirst { it.questionId == current.questionId }
                    if (position != -1) {
                        text = getString(2131953054, position + 1, reviewQuestions.size)
                    }
                }
            }
        }
        if (text != null) {
            binding.progressText.text = text
            binding.progressText.show()
            return
        }
        binding.progressText.hide()
    }

    override fun onSpeakingStart() {
        speechController.stopPlayback()
        lastPageIndex = binding.pager.currentItem
        applyDebugTakeMode()
    }

    override fun onExplanationClick(explanationKey: String?) {
        if (lessonViewModel.isPreviewMode) {
            val sheet = lessonViewModel.explanationSheet(explanationKey)
            if (sheet != null) {
                com.bumptech.glide.d_2.u(supportFragmentManager, sheet)
            }
            return
        }
        if (explanationKey == null) {
            val count = ++lessonViewModel.hintClickCount
            analytics.tracker.logEvent(
                "practice_hint_click",
                mapOf(
                    "lesson_id" to lessonViewModel.lessonId,
                    "unit_number" to lessonViewModel.unitNumber.toString(),
                    "attempt_count" to count
                )
            )
        } else {
            val count = ++lessonViewModel.explanationClickCount
            analytics.tracker.logEvent(
                "practice_explanation_click",
                mapOf(
                    "lesson_id" to lessonViewModel.lessonId,
                    "unit_number" to lessonViewModel.unitNumber.toString(),
                    "attempt_count" to count
                )
            )
        }
        val sheet = lessonViewModel.explanationSheet(explanationKey)
        if (sheet != null) {
            val count = ++lessonViewModel.explanationViewCount
            analytics.tracker.logEvent(
                "practice_explanation_view",
                mapOf(
                    "lesson_id" to lessonViewModel.lessonId,
                    "unit_number" to lessonViewModel.unitNumber.toString(),
                    "attempt_count" to count
                )
            )
            com.bumptech.glide.d_2.u(supportFragmentManager, sheet)
        }
    }

    override fun playAudio(audio: String?, speed: Float) {
        if (audio.isNullOrEmpty() || !lessonViewModel.settingDisplay.value.audioLesson) {
            return
        }
        lessonViewModel.playAudio(lessonViewModel.lessonId, audio, speed)
    }

    override fun onNextClick() {
        moveToNextQuestion()
    }

    override fun onPronunciationLinkClick(questionKey: String) {
        val key = RedirectInputFactory.create(questionKey) ?: return
        openCoursePronunciation(
            key,
            coursePronunciationViewModel.prefetch(key),
            null,
            OpenSource.P5_LINK,
            TouchpointOrigin.CURRENT
        )
    }

    override fun onSpeakingRetry() {
        lessonViewModel.setSpeakingResult(null, null, null)
        speechController.reset()
    }

    override fun onReviewFinishClick() {
        lessonViewModel.completeReview()
    }

    override fun isAdsSupported(): Boolean = true

    override fun onBackClick() {
        if (lessonViewModel.isPreviewMode) {
            finish()
            return
        }
        val current = lessonViewModel.currentQuestion()
        if (current != null && QuestionKind.fromCode(current.kind).requiresExitConfirm) {
            if (lessonViewModel.isReviewMode.value ?: false) {
                lessonViewModel.completeReview()
                return
            }
            ExitLessonDialogs.show(supportFragmentManager, lessonViewModel.isTestOut, { finish() })
            return
        }
        finish()
    }

    override fun onTestOutRetry() {
        if (!lessonViewModel.isTestOut) {
            finish()
            return
        }
        val intent = Intent(this, LessonActivity::class.java)
        intent.putExtras(getIntent().extras ?: Bundle())
        startActivity(intent)
        finish()
    }

    override fun onUnitFinished() {
        val intent = Intent()
        intent.putExtra("", lessonViewModel.lessonId)
        intent.putExtra("UNIT_ID", lessonViewModel.unitId)
        setResult(1001, intent)
        finish()
    }

    override fun loadBannerAd() {
        binding.adsBanner.load(AdPlacement.LESSON_BOTTOM)
    }

    override fun onOptionsClick() {
        val onQuit = { finish() }
        val sheet = LessonOptionsSheet()
        sheet.onQuit = onQuit
        sheet.show(supportFragmentManager, sheet.tag)
    }

    // Binds the layout views; a missing required view ends in an exception naming its id.
    override fun initViewBinding() {
        val view = layoutInflater.inflate(2131558455, null, false)
        var missingId = 2131362385
        run bind@{
            val firstButton = ViewBindings.findChildViewById<ImageButton>(view, 2131362385) ?: return@bind
            missingId = 2131362424
            val secondButton = ViewBindings.findChildViewById<ImageButton>(view, 2131362424) ?: return@bind
            missingId = 2131362434
            val thirdButton = ViewBindings.findChildViewById<ImageButton>(view, 2131362434) ?: return@bind
            missingId = 2131362480
            val fourthButton = ViewBindings.findChildViewById<ImageButton>(view, 2131362480) ?: return@bind
            missingId = 2131364885
            val pager = ViewBindings.findChildViewById<ViewPager2>(view, 2131364885) ?: return@bind
            missingId = 2131364971
            val progressBar = ViewBindings.findChildViewById<CustomProgressBar>(view, 2131364971) ?: return@bind
            missingId = 2131366192
            val progressText = ViewBindings.findChildViewById<TextView>(view, 2131366192) ?: return@bind
            missingId = 2131367087
            val adsBanner = ViewBindings.findChildViewById<AdsBannerView>(view, 2131367087) ?: return@bind
            missingId = 2131367248
            val heartView = ViewBindings.findChildViewById<LessonTestOutHeartView>(view, 2131367248) ?: return@bind
            missingId = 2131367456
            val space = ViewBindings.findChildViewById<Space>(view, 2131367456) ?: return@bind
            val root = view as ConstraintLayout
            binding = ActivityLessonBinding(
                root,
                firstButton,
                secondButton,
                thirdButton,
                fourthButton,
                pager,
                progressBar,
                progressText,
                adsBanner,
                heartView,
                space
            )
            setContentView(root)
            return
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onPronunciationQuestionClick(questionKey: String) {
        val fragment = supportFragmentManager.findFragmentByTag("CoursePronunciationDetailBottomSheet")
        (fragment as? DialogFragment)?.dismissAllowingStateLoss()
        stopAudio()
        val key = RedirectInputFactory.create(questionKey) ?: return
        val context = buildPronunciationContext()
        if (context?.questionKey == key) {
            return
        }
        val targetIndex = findQuestionIndex(key) ?: return
        val viewModel = lessonViewModel
        val handle = viewModel.savedStateHandle
        val currentIndex = viewModel.questionIndexLiveData.value ?: return
        val count = viewModel.questionsLiveData.value?.size ?: 0
        val resumeIndex: Int? =
            if (handle.contains("ptc_p6_resume_question_index")) handle["ptc_p6_resume_question_index"] else null
        if (resumeIndex != null) {
            return
        }
        if (targetIndex >= 0 && targetIndex < count && targetIndex != currentIndex) {
            handle["ptc_p6_resume_question_index"] = currentIndex
            viewModel.setQuestionIndex(targetIndex)
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(2130772003, 2130772006)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    fun componentManager(): ActivityComponentManager {
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = ActivityComponentManager(this)
                }
            }
        }
        return activityComponentManager!!
    }

    override fun playReviewMistakeFeedback() {
        val viewModel = lessonViewModel
        if (!viewModel.settingDisplay.value.soundEffect) {
            return
        }
        viewModel.progressUseCase.playSoundEffect(FeedbackSound.INCORRECT)
    }

    fun buildPronunciationContext(): PronunciationContext? {
        return PronunciationContexts.create(
            lessonViewModel.currentQuestion(),
            lessonViewModel.lessonId,
            lessonViewModel.courseKeyId,
            true,
            lessonViewModel.isPreviewMode,
            lessonViewModel.isExam,
            lessonViewModel.isReviewMode.value,
            lessonViewModel.isTestOut
        )
    }

    override fun showAnswerDetail(
        questionId: String?,
        correct: Boolean,
        title: String?,
        subtitle: String?,
        content: String?,
        note: String?,
        audio: String?
    ) {
        val sheetTitle = if (!title.isNullOrEmpty()) title else subtitle ?: ""
        if (correct) {
            CorrectAnswerSheets.show(
                fragmentManager = supportFragmentManager,
                title = sheetTitle,
                subtitle = subtitle,
                content = content,
                note = note,
                audio = audio,
                onPlayAudio = { audio?.let { playAudio(it, 1f) } },
                onExplanationClick = { onExplanationClick(questionId) },
                isReadOnly = true
            )
            return
        }
        WrongAnswerSheets.show(
            fragmentManager = supportFragmentManager,
            title = sheetTitle,
            subtitle = subtitle,
            content = content,
            note = note,
            audio = audio,
            onPlayAudio = { audio?.let { playAudio(it, 1f) } },
            onExplanationClick = { onExplanationClick(questionId) },
            isReadOnly = true
        )
    }

    override fun stopAudio() {
        val viewModel = lessonViewModel
        viewModel.audioJob?.cancel(null)
        viewModel.audioJob = null
        (viewModel.audioRepository.player as LessonAudioPlayer).controller.player.stop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        hiltOnCreate(savedInstanceState)
        overridePendingTransition(2130772003, 2130772006)
        StatusBarUtils.setStatusBarColor(this, ThemeAttrs.resolveThemeAttrData(2130970268, this))
        if (savedInstanceState == null) {
            val viewModel = coursePronunciationViewModel
            if (viewModel.accessDeferred == null) {
                viewModel.accessDeferred = viewModel.scope.async { viewModel.loadAccess() }
            }
        }
        if (savedInstanceState != null) {
            val viewModel = coursePronunciationViewModel
            val restoreKey = savedInstanceState.getString("course_pronunciation_restore_key")
            viewModel.restoredKey = if (restoreKey != null) RedirectInputFactory.create(restoreKey) else null
        }

        val paywall = supportFragmentManager.findFragmentByTag("DravoVexPaywallDialog") as? DravoVexPaywallDialog
        if (paywall != null) {
            val arguments = paywall.arguments
            if (arguments?.getString("arg_kind") == "COURSE_PRONUNCIATION") {
                paywall.dismissCallback = ::onCoursePronunciationPaywallClosed
            }
        }
        supportFragmentManager.registerFragmentLifecycleCallbacks(onContextRestored, false)

        val params = binding.progressBar.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(
            16.toPixels(this).toInt(),
            systemInfoHelper.getStatusBarHeight() + 8.toPixels(this).toInt(),
            16.toPixels(this).toInt(),
            0
        )

        val viewPager2 = binding.pager
        val adapter = LessonPagerAdapter(supportFragmentManager, lifecycle, lessonViewModel.lessonId)
        pagerAdapter = adapter
        viewPager2.adapter = adapter
        viewPager2.isUserInputEnabled = false
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                lessonViewModel.currentQuestion()?.let {
                    trackPracticeScreenView(it)
                    trackSpeakingStepView(it)
                }
                updateReviewProgressText()
                updateHintButton()
            }
        }
        pageChangeCallback = callback
        binding.pager.registerOnPageChangeCallback(callback)

        lessonViewModel.questionsLiveData.distinctUntilChanged().observe(this) { questions ->
            pagerAdapter?.let { adapter ->
                adapter.items.clear()
                adapter.items.addAll(questions)
                adapter.notifyDataSetChanged()
            }
        }
        lessonViewModel.questionIndexLiveData.distinctUntilChanged().observe(this) { index ->
            binding.pager.setCurrentItem(index, false)
        }
        lessonViewModel.navigationState.observe(this) { progress ->
            binding.progressBar.setProgress(progress)
        }
        lessonViewModel.isReviewMode.distinctUntilChanged().observe(this) {
            updateReviewProgressText()
        }
        lessonViewModel.livesLiveData.distinctUntilChanged().observe(this) { hearts ->
            binding.heartView.setHearts(hearts)
        }

        lifecycleScope.launch {
            lessonViewModel.pauseRequests.collect { questionId ->
                if (canShowPlatinumTouchpoint()) showSpeakingPauseSheet(questionId)
            }
        }

        binding.closeButton.setOnClick { onBackClick() }
        binding.optionsButton.setOnClick { onOptionsClick() }
        binding.previewCloseButton.setOnClick { finish() }
        binding.hintButton.setOnClick { onExplanationClick(null) }

        micLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            speechController.onMicPermissionResult(result)
        }

        val testModeActive = (checkTestModeActiveUseCase() == true)
        speechController = SpeechController(
            this,
            micLauncher,
            checkAsrAvailabilityUseCase,
            scoreWithAsrUseCase,
            uploadAzureWavUseCase,
            checkAzureAccessibilityUseCase,
            speechCallbacks,
            if (testModeActive) getTestModeSpeechEngineUseCase.selectEngine() else SpeechEngine.DEFAULT,
            testModeActive,
            reportSpeakingErrorUseCase,
            "lesson",
            { lessonViewModel.currentQuestion()?.let { trackSpeakingStepView(it) } },
            { skipCurrentQuestion() },
            { saveCoursePronunciationProgress(this) }
        )

        // Debug overrides from the launching intent; they only apply while test mode is active.
        if (savedInstanceState == null) {
            val extras = intent.extras
            if (extras != null) {
                val extrasMap = extras.keySet().associateWith { extras.get(it) }
                val debugOptions = if ((checkTestModeActiveUseCase() == true)) {
                    val scoreCode = extrasMap["debug_cp_score"] as? String
                    val analyzeCode = extrasMap["debug_cp_analyze"] as? String
                    val scoreState = when (scoreCode) {
                        null -> null
                        "google" -> "error_server"
                        "mid" -> ""
                        "scoring_hold" -> ""
                        "asr_error" -> "error_server"
                        else -> if (scoreCode.isNotEmpty() && PronunciationDebugCodes.scoreCodes.contains(scoreCode)) scoreCode else null
                    }
                    val analyzeState = when (analyzeCode) {
                        null -> null
                        "loading" -> ""
                        "error" -> "error_server"
                        else -> if (analyzeCode.isNotEmpty() && PronunciationDebugCodes.analyzeCodes.contains(analyzeCode)) analyzeCode else null
                    }
                    val trialsUsed = UiUtils.parseInt(extrasMap["debug_cp_trial_used"])
                        ?.takeIf { it in PronunciationDebugOptions.validTabRange }
                    val kind = UiUtils.parseInt(extrasMap["debug_cp_kind"])
                        ?.takeIf { PronunciationDebugOptions.ignoredCodes.contains(it) }
                    val takeMode = when (extrasMap["debug_cp_take"]?.toString()) {
                        "1" -> DebugTakeMode.ONE
                        "hold" -> DebugTakeMode.HOLD
                        else -> null
                    } ?: DebugTakeMode.HOLD.takeIf { scoreCode == "scoring_hold" }
                    val loadingDelay = if (analyzeCode == "loading") -1L else null
                    val openSheet = UiUtils.parseInt(extrasMap["debug_cp_open_sheet"]) == 1
                    val tab = DetailTab.entries.firstOrNull { it.key == extrasMap["debug_cp_tab"] }
                    PronunciationDebugOptions(scoreState, analyzeState, trialsUsed, kind, takeMode, loadingDelay, openSheet, tab)
                } else {
                    PronunciationDebugOptions(null, null, null, null, null, null, false, null)
                }
                debugPronunciationKind = debugOptions.kind
                debugTakeMode = debugOptions.take
                openPronunciationSheet = debugOptions.openSheet
                detailTab = debugOptions.tab

                val platinumExtras = extras.keySet().associateWith { extras.get(it) }
                val platinumDebug = if ((checkTestModeActiveUseCase() == true)) {
                    val attempts = when (val raw = platinumExtras["ptc_p6_attempts"]) {
                        is Int -> raw
                        is String -> raw.toIntOrNull()
                        else -> null
                    }?.let { if (it < 0) 0 else it } ?: 0
                    val streak = when (val raw = platinumExtras["ptc_p6_streak"]) {
                        is Int -> raw
                        is String -> raw.toIntOrNull()
                        else -> null
                    }?.let { if (it < 0) 0 else it } ?: 0
                    val hardSkip = platinumExtras["ptc_p6_hard_skip"]?.toString() == "1"
                    val openPause = platinumExtras["ptc_p6_open_pause"]?.toString() == "1"
                    val origin = TouchpointOrigin.entries.firstOrNull {
                        it.name == platinumExtras["ptc_p6_origin"]?.toString()
                    } ?: TouchpointOrigin.CURRENT
                    PlatinumDebugOptions(attempts, streak, hardSkip, openPause, origin)
                } else {
                    PlatinumDebugOptions(0, 0, false, false, TouchpointOrigin.CURRENT)
                }
                val openPause = platinumDebug.openPause
                val hardSkip = platinumDebug.hardSkip
                val streak = platinumDebug.streak
                val attempts = platinumDebug.attempts
                if (attempts > 0 || streak > 0 || hardSkip || openPause) {
                    val handle = platinumViewModel.savedState
                    if (attempts > 0) {
                        handle["ptc_p6_debug_attempts"] = attempts
                    }
                    if (streak > 0) {
                        handle["ptc_p6_streak"] = streak
                    }
                    if (hardSkip) {
                        handle["ptc_p6_hard_skip"] = com.bumptech.glide.d_2.a(arrayOf<String>())
                    }
                }
                currentOrigin = platinumDebug.origin
                pauseOnStart = openPause

                val completionExtras = extras.keySet().associateWith { extras.get(it) }
                val completionDebug = if ((checkTestModeActiveUseCase() == true) &&
                    UiUtils.parseInt(completionExtras["ptc_p7_complete"]) == 1
                ) {
                    val count = UiUtils.parseInt(completionExtras[""]) ?: 0
                    val openList = UiUtils.parseInt(completionExtras["ptc_p7_open_list"]) == 1
                    CompletionDebugOptions(if (count < 0) 0 else count, true, openList)
                } else {
                    CompletionDebugOptions(0, false, false)
                }
                testOutHeartState = completionDebug.takeIf { it.enabled }
                if (debugOptions.evaluateScenario != null || debugOptions.analyzeScenario != null || debugOptions.trialUsed != null) {
                    resumeJob = lifecycleScope.launch {
                        coursePronunciationViewModel.applyDebugOptions(debugOptions)
                    }
                }
            }
        }

        lifecycleScope.launch {
            if (pauseOnStart) showSpeakingPauseSheet(lessonViewModel.currentQuestion()?.questionId)
        }
        supportFragmentManager.setFragmentResultListener("platinum_touchpoint_speak_pause", this) { _, _ ->
            onSpeakingSkipClick(lessonViewModel.currentQuestion()?.questionId)
        }
        val touchpointViewModel = platinumViewModel
        touchpointViewModel.viewModelScope.launch { touchpointViewModel.loadTouchpoints() }

        if (lessonViewModel.isPreviewMode) {
            binding.previewCloseButton.show()
            val question = AppUtils.getParcelableExtraCompat(intent, "PREVIEW_QUESTION", Question::class.java) as Question?
            if (question != null) {
                LessonRecordViewModel.updateQuestions(lessonViewModel, listOf(question.copy(questionIndex = -1, reviewMistakeMode = false)))
            }
            return
        }
        val viewModel = lessonViewModel
        viewModel.viewModelScope.launch { viewModel.loadLesson() }
    }

    override fun onDestroy() {
        val callback = pageChangeCallback
        if (callback != null) {
            binding.pager.unregisterOnPageChangeCallback(callback)
        }
        pageChangeCallback = null
        binding.pager.adapter = null
        pagerAdapter = null
        speechController.release()
        if (isFinishing) {
            val viewModel = coursePronunciationViewModel
            val startedAt = viewModel.sessionStartedAt
            val access = viewModel.accessDeferred
            viewModel.scope.launch { viewModel.finishSession(access, startedAt) }
        }
        hiltOnDestroy()
    }

    override fun onPause() {
        super.onPause()
        stopAudio()
        speechController.pause()
        lessonViewModel.pauseTimer()
    }

    override fun onResume() {
        super.onResume()
        coursePronunciationViewModel.refresh()
        val viewModel = platinumViewModel
        viewModel.viewModelScope.launch { viewModel.refreshStatus() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val sheetState = coursePronunciationViewModel.sheetState(buildPronunciationContext())
        val restoreKey = sheetState?.takeIf { it.result != null }?.key?.key()
        outState.putString("course_pronunciation_restore_key", restoreKey)
    }

    override fun onRecordClick(questionId: String?) {
        coursePronunciationViewModel.onRecordStarted(buildPronunciationContext())
        speechController.startRecording(questionId)
    }

    // Searches backwards from the current question for the one matching the pronunciation key.
    fun findQuestionIndex(key: PronunciationKey): Int? {
        val questions = lessonViewModel.questionsLiveData.value ?: return null
        val currentIndex = lessonViewModel.questionIndexLiveData.value
        val start = minOf(currentIndex ?: questions.lastIndex, questions.lastIndex)
        for (index in start downTo 0) {
            val lessonId = lessonViewModel.lessonId
            val courseId = lessonViewModel.courseKeyId
            val questionId = questions[index].questionId?.trim() ?: ""
            val ownerId = lessonId?.trim()?.takeIf { it.isNotEmpty() } ?: courseId?.trim() ?: ""
            val candidate = if (questionId.isEmpty() || ownerId.isEmpty()) null else PronunciationKey(ownerId, questionId)
            if (candidate == key) {
                return index
            }
        }
        return null
    }

    override fun onReviewQuestionClick(questionId: String) {
        binding.pager.isUserInputEnabled = true
        val viewModel = lessonViewModel
        val questionsData = viewModel.questionsLiveData
        val reviewMode = viewModel.isReviewMode
        if (reviewMode.value?.not() ?: true) {
            reviewMode.value = true
        }
        val questions = questionsData.value ?: return
        val reviewList = questions
            .filter { !it.questionId.isNullOrEmpty() }
            .distinctBy { it.questionId }
            .toMutableList()
        questions.firstOrNull { question ->
            question.kind?.let { QuestionKind.fromCode(it) } == QuestionKind.SUMMARY
        }?.let { reviewList.add(it) }
        questions.firstOrNull { question ->
            question.kind?.let { QuestionKind.fromCode(it) } == QuestionKind.COMPLETE
        }?.let { reviewList.add(it) }
        questionsData.value = reviewList
        val position = reviewList.indexOfFirst { it.questionId == questionId }
        if (position != -1) {
            viewModel.setQuestionIndex(position)
        }
    }

    fun canShowPlatinumTouchpoint(): Boolean {
        val preview = lessonViewModel.isPreviewMode
        val exam = lessonViewModel.isExam
        val review = lessonViewModel.isReviewMode.value == true
        val testOut = lessonViewModel.isTestOut
        return !preview && !exam && !review && !testOut
    }

    override fun onSkip(questionId: String?, payload: AnswerPayload) {
        if (!skipNextFeedback) {
            trackPracticeAnswer(lessonViewModel.currentQuestion(), questionId, payload.questionKind, "Skip")
        }
        skipNextFeedback = false
        explanationSkipped = true
        lifecycleScope.launch {
            LessonRecordViewModel.submitAnswer(lessonViewModel, payload, true)
            lessonViewModel.onContinue()
        }
    }

    fun hiltOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val holder = componentManager().savedStateHandleHolder
        if (holder.isInvalid) {
            holder.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun onStopRecording() {
        val viewModel = coursePronunciationViewModel
        viewModel.lastRecording = CoursePronunciationViewModel.toRecordingSnapshot(speechController.state())
        speechController.stopRecording()
    }

    fun hiltOnDestroy() {
        super.onDestroy()
        componentManager().savedStateHandleHolder.clear()
    }

    fun moveToNextQuestion() {
        if (lessonViewModel.isPreviewMode) {
            return
        }
        lessonViewModel.moveToNextQuestion()
    }

    override fun onAnswer(
        questionId: String?,
        correct: Boolean,
        title: String?,
        subtitle: String?,
        content: String?,
        note: String?,
        audio: String?,
        payload: AnswerPayload
    ) {
        if (correct) {
            correctStreak++
            wrongStreak = 0
        } else {
            wrongStreak++
            correctStreak = 0
        }
        val feedbackViewModel = lessonViewModel
        if (feedbackViewModel.settingDisplay.value.soundEffect) {
            feedbackViewModel.progressUseCase.playSoundEffect(if (correct) FeedbackSound.CORRECT else FeedbackSound.WRONG)
        }
        updateTestOutStats(correct)
        trackPracticeAnswer(lessonViewModel.currentQuestion(), questionId, payload.questionKind, if (correct) "True" else "False")
        if (!lessonViewModel.isPreviewMode) {
            lifecycleScope.launch { LessonRecordViewModel.submitAnswer(lessonViewModel, payload, true) }
        }
        if (!correct) {
            val viewModel = lessonViewModel
            if (viewModel.isTestOut) {
                val hearts = viewModel.livesLiveData
                val remaining = (hearts.value ?: 3) - 1
                hearts.value = if (remaining >= 0) remaining else 0
            } else {
                val questionsData = viewModel.questionsLiveData
                val questions = questionsData.value
                if (questions != null) {
                    val updated = questions.toMutableList()
                    val answered = updated.firstOrNull { it.questionId == questionId }
                    if (answered != null) {
                        val category = answered.kind?.let { QuestionKind.fromCode(it) }?.category
                        if (category != QuestionCategory.SPEAKING) {
                            val hasTransition = updated.any { question ->
                                question.kind?.let { QuestionKind.fromCode(it) } == QuestionKind.REVIEW_TRANSITION
                            }
                            if (!hasTransition) {
                                val transition = Question(kind = QuestionKind.REVIEW_TRANSITION.key)
                                transition.questionIndex = viewModel.nextInstanceIndex(ArrayList(updated))
                                updated.add(transition)
                            }
                            val occurrences = updated.count { it.questionId == questionId }
                            if (occurrences <= 1) {
                                val retry = answered.copy()
                                retry.questionIndex = viewModel.nextInstanceIndex(ArrayList(updated))
                                retry.reviewMistakeMode = true
                                updated.add(retry)
                            }
                            questionsData.value = updated
                        }
                    }
                }
            }
        }
        var sheetTitle = ""
        if (correct) {
            if (!title.isNullOrEmpty()) {
                sheetTitle = title
            } else if (subtitle != null) {
                sheetTitle = subtitle
            }
            CorrectAnswerSheets.show(
                fragmentManager = supportFragmentManager,
                title = sheetTitle,
                subtitle = subtitle,
                content = content,
                note = note,
                audio = audio,
                onContinue = { moveToNextQuestion() },
                onPlayAudio = { audio?.let { playAudio(it, 1f) } },
                onExplanationClick = { onExplanationClick(questionId) },
                streak = correctStreak
            )
            return
        }
        if (!title.isNullOrEmpty()) {
            sheetTitle = title
        } else if (subtitle != null) {
            sheetTitle = subtitle
        }
        WrongAnswerSheets.show(
            fragmentManager = supportFragmentManager,
            title = sheetTitle,
            subtitle = subtitle,
            content = content,
            note = note,
            audio = audio,
            onContinue = { moveToNextQuestion() },
            onPlayAudio = { audio?.let { playAudio(it, 1f) } },
            onExplanationClick = { onExplanationClick(questionId) },
            streak = wrongStreak
        )
    }

    fun skipCurrentQuestion() {
        if (lessonViewModel.isReviewMode.value == true) {
            return
        }
        val current = lessonViewModel.currentQuestion() ?: return
        val questionId = current.questionId
        val payload = AnswerPayload(questionId, current.kind, null, false)
        skipNextFeedback = true
        onSkip(questionId, payload)
    }

    fun openCoursePronunciation(
        key: PronunciationKey,
        access: Deferred<*>,
        tab: DetailTab?,
        source: OpenSource,
        origin: TouchpointOrigin
    ) {
        lifecycleScope.launch {
            coursePronunciationViewModel.openDetail(key, access.await(), tab, source, origin)
        }
    }

    override fun isAudioEnabled(): Boolean {
        return lessonViewModel.settingDisplay.value.audioLesson
    }

    fun updateTestOutStats(correct: Boolean) {
        val viewModel = lessonViewModel
        val blockId = lessonViewModel.currentQuestion()?.questionIndex
        if (viewModel.isTestOut && (blockId == null || viewModel.countedBlockIds.add(blockId))) {
            if (correct) {
                viewModel.testOutCorrectCount++
                val streak = viewModel.correctStreak + 1
                viewModel.correctStreak = streak
                viewModel.wrongStreak = 0
                if (streak > viewModel.maxCorrectStreak) {
                    viewModel.maxCorrectStreak = streak
                }
            } else {
                val streak = viewModel.wrongStreak + 1
                viewModel.wrongStreak = streak
                viewModel.correctStreak = 0
                if (streak > viewModel.maxWrongStreak) {
                    viewModel.maxWrongStreak = streak
                }
            }
        }
    }

    override fun onContinue(questionId: String?, payload: AnswerPayload) {
        correctStreak++
        wrongStreak = 0
        if (!explanationSkipped) {
            trackPracticeAnswer(lessonViewModel.currentQuestion(), questionId, payload.questionKind, "True")
        }
        explanationSkipped = false
        lifecycleScope.launch {
            LessonRecordViewModel.submitAnswer(lessonViewModel, payload, true)
            lessonViewModel.onContinue()
        }
    }

    fun showSpeakingPauseSheet(questionId: String?) {
        if (lessonViewModel.isPreviewMode) {
            return
        }
        UiUtils.showSheet(supportFragmentManager) { SpeakingPauseSheet.newInstance(questionId, currentOrigin) }
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    fun applyDebugTakeMode() {
        val takeMode = debugTakeMode
        if (takeMode != null && debugPronunciationKind == null) {
            val current = lessonViewModel.currentQuestion()
            if (current != null) {
                debugTakeMode = null
                val questionKey = PronunciationContexts.questionKeyOf(current)
                lifecycleScope.launch { speechController.applyDebugTake(takeMode, questionKey) }
            }
        }
    }

    override fun onTestOutFailed() {
        setResult(1002)
        finish()
    }

    fun updateHintButton() {
        val hints = lessonViewModel.currentQuestion()?.hints
        if (!hints.isNullOrEmpty()) {
            binding.hintButton.show()
            return
        }
        binding.hintButton.hide()
    }

    // The question pages report to their host through QuestionListener; these pass the calls on to
    // the lesson's own handlers.
    override fun onAnswerSubmitted(
        questionId: String?,
        correct: Boolean,
        kanji: String?,
        kana: String?,
        romaji: String?,
        mean: String?,
        audio: String?,
        answered: QuestionAnswered?
    ) {
        onAnswer(questionId, correct, kanji, kana, romaji, mean, audio, answered ?: QuestionAnswered(questionId, null, null, correct))
    }

    // A recorded answer shown again (review, AI-mode next button): the read-only answer sheet.
    override fun onAnswerChecked(
        questionId: String?,
        correct: Boolean,
        kanji: String?,
        kana: String?,
        romaji: String?,
        mean: String?,
        audio: String?
    ) {
        showAnswerDetail(questionId, correct, kanji, kana, romaji, mean, audio)
    }

    override fun onReviewStarted() {
        playReviewMistakeFeedback()
    }

    // The same three reports under the names other pages use (PageLoadAction, ReaderPageAction,
    // SubmitAnswerAction, ReviewAnswerAction...): an answer, a recorded answer shown again, and a
    // wrong try in review-mistake mode.
    override fun onQuestionAnswered(
        questionId: String?,
        correct: Boolean,
        kanji: String?,
        kana: String?,
        romaji: String?,
        mean: String?,
        audio: String?,
        answered: QuestionAnswered?
    ) {
        onAnswerSubmitted(questionId, correct, kanji, kana, romaji, mean, audio, answered)
    }

    override fun onExplanationRequested(
        questionId: String?,
        correct: Boolean,
        kanji: String?,
        kana: String?,
        romaji: String?,
        mean: String?,
        audio: String?
    ) {
        onAnswerChecked(questionId, correct, kanji, kana, romaji, mean, audio)
    }

    override fun onWrongAnswer() {
        playReviewMistakeFeedback()
    }

    override fun onQuestionClick(questionId: String) {
        onReviewQuestionClick(questionId)
    }

    // "Practice this sentence again" in the course pronunciation sheet: back to that question.
    override fun onRetry(questionKey: String) {
        onPronunciationQuestionClick(questionKey)
    }

    private fun onCoursePronunciationPaywallClosed() {
        coursePronunciationViewModel.refresh()
    }
}
