/*
 * Plays a scripted conversation turn by turn. The turns come from the shared lesson view model's
 * dialogue state. Partner lines are appended to the chat list, read aloud and followed by an
 * automatic pause. On the user's lines the hint and record controls appear and the flow waits.
 * advanceDialogue drives everything: after a partner turn it reschedules itself on the main
 * handler, while a user turn stops until addUserReply or onSpeechDone moves it on. Whenever
 * turnIndex changes, its value is copied into lessonViewModel.retryCount. When the turns run out,
 * the host activity is asked to finish.
 */
package app.ultimate.dialogue


import extensions.setGone
import extensions.setInvisible
import extensions.setVisible
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads.factory.CallbackAdapter
import app.analytics.AnalyticsTracker
import app.courses.LessonViewModel
import app.coroutines.LessonRecordViewModel
import app.text2.SwitchLambda
import app.dispatch12.DebugGroup
import app.lesson.content.HintItem
import app.lesson.content.LeftItem
import app.lesson.content.MessageAdapter
import app.lesson.content.RightItem
import app.lesson.content.SituationItem
import app.lesson.model.DialogueItem
import app.lesson.model.DialogueTurn
import app.lesson.model.DravoVexQuestionSet
import app.lesson3.DravoVexAnswerTurn
import app.lesson5.QuestionListener
import app.tts.SpeechPlayer
import app.ui.binding.MultiLayoutBinding
import app.ui2.ViewActionRunnable
import app.util5.AppUtils
import app.common.BaseDecoderUtils
import app.util6.AppTextViewUtils
import audio.LogUtil
import app.coroutines.CoroutineLauncher
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import app.japanese.JapaneseToken
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakJapaneseSentenceView
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakRecordButton
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class UltimateDialogueFragment : Hilt_UltimateDialogueFragment() {

    private var _binding: MultiLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; onDestroyView clears the handler before
     * nulling this, so delayed steps never read it afterwards.
     */
    val binding get() = _binding!!

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * activityViewModels shares these instances with the host activity, so history, recentScores
     * and retryCount outlive this fragment's view.
     */
    val lessonViewModel: LessonViewModel by activityViewModels()
    val ultimateViewModel: LessonRecordViewModel by activityViewModels()

    /**
     * Every delayed step (turn advances, the typewriter, finishing) is posted here; onDestroyView
     * removes all of them at once.
     */
    val handler = Handler(Looper.getMainLooper())
    lateinit var chatAdapter: MessageAdapter

    lateinit var ttsHelper: SpeechPlayer

    private var dialogueItems: List<DialogueTurn> = emptyList()
    /**
     * Index of the next turn to process; a value equal to dialogueItems.size means the dialogue is
     * over.
     */
    var turnIndex = 0

    var isUserTurn = false
    var isHintActive = false
    /**
     * Compared case-insensitively with each turn's speaker; replaced from the arguments in
     * onViewCreated.
     */
    var userSpeaker = "B"

    var recordStartTime = 0L
    var isRecording = false

    var listener: DravoVexQuestionsActivity? = null

    // Types out the situation title before the dialogue starts
    private val typewriter = ViewActionRunnable(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host is another activity, in which case the end-of-dialogue finish call is
        // skipped.
        listener = context as? DravoVexQuestionsActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_ultimate_dialogue, container, false)
        // As in the intro page, missingId tracks the lookup in progress so the exception names the
        // first absent view.
        var missingId = R.id.picture_button
        val hintButton = ViewBindings.findChildViewById<TextButton>(view, R.id.picture_button)
        if (hintButton != null) {
            missingId = R.id.record_button
            val recordButton = ViewBindings.findChildViewById<LessonSpeakRecordButton>(view, R.id.record_button)
            if (recordButton != null) {
                missingId = 2131364525
                val linearButton = ViewBindings.findChildViewById<LinearButton>(view, 2131364525)
                if (linearButton != null) {
                    missingId = R.id.chat_list
                    val chatList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.chat_list)
                    if (chatList != null) {
                        missingId = 2131367487
                        val sentenceView =
                            ViewBindings.findChildViewById<LessonSpeakJapaneseSentenceView>(view, 2131367487)
                        if (sentenceView != null) {
                            val layout = view as ConstraintLayout
                            _binding = MultiLayoutBinding(
                                layout, hintButton, recordButton, linearButton, chatList, sentenceView, 22,
                                false
                            )
                            return layout
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Null until the view model holds a dialogue; resetDialogue then falls back to an empty turn
     * list.
     */
    private val userDialogueItem: DialogueItem? get() = lessonViewModel.dialogueState.value as DialogueItem?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.client.logEvent("ult_dialogue_practice_scr_view", null)
        ttsHelper = SpeechPlayer(requireContext())

        // Order matters: chatAdapter must exist before resetDialogue clears and refills its items,
        // and userSpeaker is read before the reset.
        setupRecyclerView()
        setupViews()
        observeViewModels()

        // Falls back to "B" when the key is absent; requireArguments throws if the fragment has no
        // arguments at all.
        userSpeaker = requireArguments().getString(ARG_USER_SPEAKER, "B")
        resetDialogue()
    }

    private fun setupRecyclerView() {
        chatAdapter = MessageAdapter(
            dialogueActions = DialogueActions(this, 0),
            callbacks = SpeechStateHandler(this, 0),
            translator = DialogueTranslator(this)
        )
        val chatList = binding.textView as RecyclerView
        chatList.layoutManager = LinearLayoutManager(requireContext())
        chatList.adapter = chatAdapter
    }

    private fun setupViews() {
        // Review mode is read once here, so later changes to isReviewMode do not reach the button.
        if (ultimateViewModel.isReviewMode.value == true) (binding.view2 as LessonSpeakRecordButton).setAiMode(true)
        // Both controls start hidden; advanceDialogue shows them only when a user turn begins.
        BaseDecoderUtils.setInvisible(binding.view2 as LessonSpeakRecordButton)
        BaseDecoderUtils.setInvisible(binding.view1 as TextButton)
        (binding.view2 as LessonSpeakRecordButton).onRecordClick = DialogueActions(this, 6)
        (binding.view2 as LessonSpeakRecordButton).onStopClick = DialogueActions(this, 7)
        (binding.view1 as TextButton).applyStyle(DebugGroup(this, 25))
    }

    private fun observeViewModels() {
        // Launched in the view lifecycle scope, so these routines are tied to this view rather
        // than to the fragment instance.
        CoroutineLauncher.launch(
            viewLifecycleOwner.lifecycleScope,
            null,
            DialogueRoutine(this, null, 3),
            3
        )

        ultimateViewModel.recordState.observe(
            viewLifecycleOwner,
            CallbackAdapter(
                SpeechStateHandler(this, 1),
                23
            )
        )

        CoroutineLauncher.launch(
            viewLifecycleOwner.lifecycleScope,
            null,
            DialogueRoutine(this, null, 1),
            3
        )
    }

    var attemptCount = 0
    var isAnswered = false
    /** Set while the mic error dialog is up; retry, skip and close clear it. */
    var isWaiting = false

    fun advanceDialogue() {
        // Past the last turn: hide the controls and hand over to the host. When isLoading is not
        // true, finishing waits 3 s. When it is true, the host is cast to
        // DravoVexQuestionsActivity and called at once.
        if (turnIndex >= dialogueItems.size) {
            scrollToBottom()
            BaseDecoderUtils.setInvisible(binding.view2 as LessonSpeakRecordButton)
            BaseDecoderUtils.setInvisible(binding.view1 as TextButton)
            // Any value other than true, including null, delays finishing by 3000 ms; true
            // finishes at once.
            if (lessonViewModel.isLoading.value != true) {
                handler.postDelayed({ listener?.finishIfNoQuestions() }, 3000)
                return
            }
            listener?.let { (it as DravoVexQuestionsActivity).finishIfNoQuestions() }
            return
        }

        val turn = dialogueItems[turnIndex]
        val speaker = turn.speaker
        val romaji = turn.textRomaji
        val jp = turn.text
        val kana = turn.textKana
        // This local shadows the field; the field is set to true only in the branch below.
        val isUserTurn = speaker.equals(userSpeaker, ignoreCase = true)

        if (isUserTurn) {
            this.isUserTurn = true
            // A new user turn resets attempts, the answered flag and the hint, so nothing from the
            // previous user turn carries over.
            attemptCount = 0
            isAnswered = false
            isHintActive = false
            updateHintBackground()
            (binding.layout as LessonSpeakJapaneseSentenceView).setSentenceDefault(
                jp,
                kana.ifEmpty { jp },
                romaji
            )
            BaseDecoderUtils.setVisible(binding.view1 as TextButton)
            BaseDecoderUtils.setVisible(binding.view2 as LessonSpeakRecordButton)
            (activity as? QuestionListener)?.onUserTurnStarted()
        } else {
            // Partner line: show it, read it aloud, then move on after a length-based pause
            chatAdapter.addItem(LeftItem(jp, kana, romaji, turn.translation))
            scrollToBottom()
            ttsHelper.speak(jp, 1.0f)
            // The index is advanced before the pause, so the turn that is posted next is the
            // following one.
            lessonViewModel.retryCount = ++turnIndex
            // The pause grows with line length and is clamped: 10 characters give 1700 ms, 2
            // characters give 740 which rises to 800, and 50 characters give 6500 which drops to
            // 5000.
            val delay = (jp.length * 120L + 500L).coerceIn(800L, 5_000L)
            handler.postDelayed({ advanceDialogue() }, delay)
        }
    }

    fun onSpeechDone() {
        BaseDecoderUtils.setInvisible(binding.view2 as LessonSpeakRecordButton)
        BaseDecoderUtils.setInvisible(binding.view1 as TextButton)
        advanceDialogue()
    }

    fun resetDialogue() {
        // Uses the dialogue title unless it is blank or null, then the question set topic, then an
        // empty string.
        val topic = (userDialogueItem?.title?.ifBlank { null }
            ?: (lessonViewModel.units.value as DravoVexQuestionSet?)?.topic) ?: ""
        dialogueItems = userDialogueItem?.turns ?: emptyList()
        turnIndex = 0
        lessonViewModel.retryCount = 0
        attemptCount = 0
        isUserTurn = false
        val items = chatAdapter.items
        items.clear()
        // The chat always restarts with a single situation row, which the typewriter then fills
        // with the topic.
        items.addAll(listOf(SituationItem("")))
        chatAdapter.revealedPositions.clear()
        chatAdapter.translations.clear()
        chatAdapter.notifyDataSetChanged()
        // Removing any queued run first keeps two typewriter passes from interleaving when reset
        // is called again.
        handler.removeCallbacks(typewriter)
        typewriter.target = topic
        typewriter.value = 0
        handler.post(typewriter)
    }

    fun addUserReply(original: DialogueTurn, userText: String, score: Int, tokens: List<JapaneseToken>) {
        val jp = original.text
        isUserTurn = false
        removeHintItem()
        chatAdapter.resetSelection()
        BaseDecoderUtils.setGone(binding.button as LinearButton)
        val list = chatAdapter.items
        // Only the latest reply row keeps its improvable flag: the previous row is rebuilt with it
        // set to false before the new row is added with true.
        val lastRightIdx = list.indexOfLast { it is RightItem }
        if (lastRightIdx >= 0) {
            val prev = list[lastRightIdx] as RightItem
            if (prev.isImprovable) {
                list[lastRightIdx] = RightItem(prev.sentence, prev.translation, prev.score, false, prev.tokens)
                chatAdapter.notifyItemChanged(lastRightIdx)
            }
        }
        // A blank transcript shows the expected sentence instead.
        val userRow = if (userText.isBlank()) jp else userText
        chatAdapter.addItem(RightItem(userRow, original.translation, score, true, tokens))

        val originIdx = turnIndex
        val displaySpoken = userText.ifBlank { jp }
        // Scores are clamped to 0..100, so 120 is stored as 100 and -5 as 0.
        lessonViewModel.recentScores.add(score.coerceIn(0, 100))
        val list2 = lessonViewModel.history
        list2.add(
            DravoVexAnswerTurn(
                turn = if (originIdx < 0) list2.size else originIdx,
                userText = displaySpoken,
                accuracy = score.coerceIn(0, 100)
            )
        )

        // The serialized history is only written to the log.
        val dialogueTurnDetails = AppTextViewUtils.toJsonString(list2)
        LogUtil.log(6, "dialogueTurnDetails: $dialogueTurnDetails", null)

        scrollToBottom()
        lessonViewModel.retryCount = ++turnIndex
        // A short 400 ms pause follows the user's reply before the next turn is processed.
        handler.postDelayed({ advanceDialogue() }, 400L)
    }

    fun getCurrentUserTurn(): DialogueTurn? =
        if (turnIndex in dialogueItems.indices && dialogueItems[turnIndex].speaker.equals(userSpeaker, true))
            dialogueItems[turnIndex] else null

    fun removeHintItem() {
        // isHintActive is the guard, so a call with no hint showing changes nothing.
        if (!isHintActive) return
        val list = chatAdapter.items
        val idx = list.indexOfLast { it is HintItem }
        if (idx >= 0) { list.removeAt(idx); chatAdapter.notifyItemRemoved(idx) }
        isHintActive = false
        updateHintBackground()
    }

    fun scrollToBottom() {
        val count = chatAdapter.items.size
        // Nothing to scroll to when the list is empty.
        if (count > 0) (binding.textView as RecyclerView).smoothScrollToPosition(count - 1)
    }

    fun updateHintBackground() {
        // A detached fragment has no context, so the background is left unchanged.
        val ctx = context ?: return
        val radius = resources.getDimension(R.dimen.cu_medium_radi)
        val bgRes = if (isHintActive)
            AppUtils.resolveThemeAttrData(R.attr.colorBackgroundProfile, ctx)
        else
            AppUtils.resolveThemeAttrData(R.attr.colorBackgroundProgressBarColumnDefault, ctx)
        (binding.view1 as TextButton).background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
            ctx, bgRes, null, null, null, null,
            radius, null, null, null, null, null, 4028
        )
    }

    override fun onPause() {
        super.onPause()
        ttsHelper.stopSpeaking()
    }

    override fun onDestroyView() {
        // Pending advances and typewriter steps are dropped before the binding is nulled;
        // otherwise they would reach binding!! and throw.
        handler.removeCallbacksAndMessages(null)
        ttsHelper.releaseTts()
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that finishing is never sent to an activity this fragment no longer belongs
        // to.
        listener = null
    }

    companion object {
        private const val ARG_USER_SPEAKER = "user_speaker"
    }
}
