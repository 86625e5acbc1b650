package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation

import android.os.Bundle
import androidx.activity.viewModels
import app.analytics.AnalyticsTracker
import app.coroutines.LessonRecordViewModel
import app.courses.LessonViewModel
import app.feedback.GenerateDialogFragment
import app.lesson.ui.LessonPagerAdapter
import app.lesson2.PageChangeRouter
import app.model2.QuestionGrammar
import com.bumptech.glide.showGrammarDialog
import app.support2.SystemInfoHelper
import app.ui.binding.DravoVexQuestionsBinding
import com.belmevex.heyjapan.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import dravovex.LessonQuestionsAction
import dravovex.QuestionsActions
import dravovex.QuestionsCallback
import extensions.visibleOrGone
import javax.inject.Inject
import tls.CompatUtils

/**
 * Questions of one ultimate-lesson stage, one page each. DravoVexContentActivity opens it with the
 * extras course_id, dialogue_index, is_ai_generated, lesson_name, topic and level, which
 * [LessonViewModel] reads from its saved state. The observer and click callbacks live in the
 * dravovex package (QuestionsCallback, QuestionsActions, LessonQuestionsAction), each picking its
 * branch by kind; this class holds the state they share.
 */
@AndroidEntryPoint(BaseActivity::class)
class DravoVexQuestionsActivity : Hilt_DravoVexQuestionsActivity() {

    companion object {
        /** Stability marker that the Java callbacks read; carries no meaning of its own. */
        @JvmField
        val `$stable` = 0
    }

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var analytics: AnalyticsTracker

    lateinit var binding: DravoVexQuestionsBinding

    val lessonViewModel: LessonViewModel by viewModels()
    val questionViewModel: LessonRecordViewModel by viewModels()

    var pagerAdapter: LessonPagerAdapter? = null

    /** Shown while the lesson is being generated; cleared before it is dismissed. */
    var loadingDialog: GenerateDialogFragment? = null

    /** Size of the last question list handled; -1 before the first. */
    var lastCheckedPosition = -1
    var isSubmitting = false
    var hasLoaded = false
    /** Set once questions arrived; generation states then no longer open the loading dialog. */
    var isRecording = false

    /** The speech engine of a speaking question, set while one records; the mic permission result goes to it. */
    var speechController: app.functions.SpeakEngine? = null

    /** Question kinds already done in this stage; they are not logged again. */
    val completedStageKeys: MutableSet<String> = mutableSetOf()

    override fun setupViews() {
        binding = DravoVexQuestionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.root.setPadding(
            binding.root.paddingLeft,
            binding.root.paddingTop + systemInfoHelper.getStatusBarHeight(),
            binding.root.paddingRight,
            binding.root.paddingBottom
        )
        val adapter = LessonPagerAdapter(supportFragmentManager, lifecycle, lessonViewModel.courseId) { moveToNextQuestion() }
        pagerAdapter = adapter
        binding.secondaryView.adapter = adapter
        binding.secondaryView.isUserInputEnabled = false
        binding.secondaryView.registerOnPageChangeCallback(PageChangeRouter(this, 16))

        binding.primaryView.setOnClickListener { QuestionsActions(this, 1).execute() }
        binding.fifthView.setOnClickListener { QuestionsActions(this, 2).execute() }
        binding.sixthView.setOnClickListener { QuestionsActions(this, 3).execute() }
        binding.contentView.setOnClickListener { QuestionsActions(this, 0).execute() }
        binding.buttonView.setOnClickListener { moveToNextQuestion() }

        lessonViewModel.vocabList.observe(this) {
            QuestionsCallback(this, 0).invoke(it)
            QuestionsCallback(this, 3).invoke(it.orEmpty())
        }
        lessonViewModel.isLoading.observe(this) { QuestionsCallback(this, 5).invoke(it == true) }
        lessonViewModel.generationState.observe(this) { QuestionsCallback(this, 6).invoke(it) }
    }

    override fun onResume() {
        super.onResume()
        CompatUtils.applyNavigationIconsForTheme(window)
    }

    fun showLoadingDialog() {
        if (supportFragmentManager.isStateSaved) return
        val dialog = GenerateDialogFragment()
        loadingDialog = dialog
        dialog.show(supportFragmentManager, "GenerateDialogFragment")
    }

    /** The check button shows while there is a question to answer. */
    fun updateCheckButtonVisibility() {
        binding.buttonView.visibleOrGone(!pagerAdapter?.items.isNullOrEmpty())
    }

    /** Goes to the next page, if any. */
    fun moveToNextQuestion() {
        val size = pagerAdapter?.items?.size ?: 0
        val next = binding.secondaryView.currentItem + 1
        if (next < size) {
            lessonViewModel.currentQuestionIndex = next
            QuestionsCallback(this, 1).invoke(next)
        }
    }

    /** Questions that need no answer UI are passed at once. */
    fun submitCurrentQuestion() {
        moveToNextQuestion()
    }

    /** Closes the screen when the stage turned out to hold no questions. */
    fun finishIfNoQuestions() {
        if (pagerAdapter?.items.isNullOrEmpty()) finish()
    }

    fun onLessonCompleted() {
        lessonViewModel.isFinished = true
    }

    fun pauseLesson() {
        onCloseRequested()
    }

    /**
     * The grammar-hint button: shows [grammar], or with null the current question's first grammar note, in the grammar
     * sheet; a question without a grammar note shows nothing.
     */
    fun onGrammarHintRequested(grammar: QuestionGrammar?) {
        val hint = grammar ?: questionViewModel.currentQuestion()?.grammarList?.firstOrNull() ?: return
        if (supportFragmentManager.isStateSaved) return
        showGrammarDialog(supportFragmentManager, hint)
    }

    fun onCloseRequested() {
        LessonQuestionsAction(this, 0).invoke()
    }
}
