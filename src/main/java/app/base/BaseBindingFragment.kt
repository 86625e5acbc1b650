package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.media.AudioAttributes
import android.media.MediaPlayer
import alphabet.lesson.viewmodel.AlphabetLessonViewModel
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.alphabet.lesson2.AlphabetLessonNavigator
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity

/**
 * Fragment that owns a view binding between onCreateView and onDestroyView. Subclasses supply the
 * binding through inflateBinding, createBinding or makeBindingB and fill in the hooks they need;
 * onViewCreated runs the setup hooks, then the observers, then the content hooks.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null

    val binding: VB
        get() = _binding ?: throw IllegalStateException("Binding is only valid between onCreateView and onDestroyView")

    fun requireBinding(): VB = binding

    /** The lesson view model shared by every page of the hosting activity. */
    private val sharedLessonViewModel: AlphabetLessonViewModel by activityViewModels()

    fun lessonViewModel(): AlphabetLessonViewModel = sharedLessonViewModel

    /** Page index this fragment was created for; missing arguments or a missing key give page 0. */
    private val pageIndexArg: Int by lazy { arguments?.getInt("arg_page_index", 0) ?: 0 }

    fun position(): Int = pageIndexArg

    fun pageIndex(): Int = pageIndexArg

    fun currentIndex(): Int = pageIndexArg

    /** The hosting activity when it presents lesson feedback, else null. */
    val navigator: AlphabetLessonNavigator?
        get() = activity as? AlphabetLessonNavigator

    val lessonNavigator: AlphabetLessonNavigator?
        get() = navigator

    private var audioPlayer: MediaPlayer? = null

    /**
     * Plays the audio at url, replacing any sound still playing; onComplete runs when playback
     * ends. A null or blank url plays nothing and does not call onComplete.
     */
    open fun playAudio(url: String?, onComplete: (() -> Unit)?) {
        val source = url?.takeIf { it.isNotBlank() } ?: return
        releaseAudio()
        val player = MediaPlayer()
        audioPlayer = player
        player.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
        player.setOnPreparedListener { it.start() }
        player.setOnCompletionListener {
            releaseAudio()
            onComplete?.invoke()
        }
        player.setOnErrorListener { _, _, _ ->
            releaseAudio()
            true
        }
        try {
            player.setDataSource(source)
            player.prepareAsync()
        } catch (e: Exception) {
            releaseAudio()
        }
    }

    private fun releaseAudio() {
        audioPlayer?.release()
        audioPlayer = null
    }

    /** Checks the current answer; pages with a check button override this. */
    open fun reviewAnswer() {}

    /** Moves the lesson on from this page. */
    open fun nextQuestion() {
        (navigator as? AlphabetLessonActivity)?.onNextClicked()
    }

    /** Marks the chosen and the correct options once the answer is known. */
    open fun highlightChoices(showHighlight: Boolean) {}

    fun binding(): VB = binding

    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB = createBinding(inflater, container)

    @Suppress("UNCHECKED_CAST")
    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB = makeBindingB(inflater, container) as VB

    open fun makeBindingB(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        throw IllegalStateException("${javaClass.name} supplies no binding")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupLayout()
        setupPlayer()
        setupCheckButton()
        setupListeners()
        bindListeners()
        observeViewModel()
        observeState()
        observeData()
        loadQuestion()
        showQuestion()
        bindQuestion()
        bindContent()
        updateQuestion()
        bindList()
    }

    override fun onResume() {
        super.onResume()
        onUserVisibilityChanged(true)
        onVisibilityChanged(true)
    }

    override fun onPause() {
        super.onPause()
        onUserVisibilityChanged(false)
        onVisibilityChanged(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseAudio()
        _binding = null
    }

    open fun setupViews() {}
    open fun setupLayout() {}
    open fun setupPlayer() {}
    open fun setupCheckButton() {}
    open fun setupListeners() {}
    open fun bindListeners() {}
    open fun observeViewModel() {}
    open fun observeState() {}
    open fun observeData() {}
    open fun loadQuestion() {}
    open fun showQuestion() {}
    open fun bindQuestion() {}
    open fun bindContent() {}
    open fun updateQuestion() {}
    open fun bindList() {}
    open fun onUserVisibilityChanged(isVisible: Boolean) {}
    open fun onVisibilityChanged(isVisible: Boolean) {}
    open fun onSubmitResult(correct: Boolean) {}
}
