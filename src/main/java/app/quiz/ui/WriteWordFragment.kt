/*
 * Builds one write-word lesson page from the lesson path item at this fragment's position.
 * bindContent maps that item into a UI model, passes its symbol, stroke path and note to the
 * fragment's own ViewModel, styles three rounded backgrounds and sets the title. observeState
 * routes ViewModel state to WriteWordStateHandler for as long as the view lives, and the action
 * button goes to TaskDispatcher. onDestroyView drops the page model, and the next bindContent
 * rebuilds it.
 */
package app.quiz.ui

import com.belmevex.heyjapan.R
import app.base.BaseBindingFragment
import alphabet.lesson.WriteWordViewModel
import alphabet.lesson.viewmodel.AlphabetLessonWriteWordUiModel
import android.support.v4.media.session.ShapeBackgrounds
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.ads.factory.CallbackAdapter
import app.alphabet.lesson.ExerciseType
import app.alphabet.lesson.WriteWordPageContent
import app.util6.DataUtils.sdpToPixels
import app.util5.AppUtils.resolveThemeAttrData
import app.transport.dispatch.TaskDispatcher
import app.ui.binding.FragmentWriteWordBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseBindingFragment::class)
class WriteWordFragment : Hilt_WriteWordFragment<FragmentWriteWordBinding>() {

    
    /**
     * Null until bindContent finds a matching write-word item, and again after onDestroyView.
     */
    private var writeWord: AlphabetLessonWriteWordUiModel? = null
    private var shouldRefresh = true
    private var hint: String? = null
    private var isPending = false
    // Whether the stroke guide shows; starts true as the stroke view shows it until toggled
    // (TaskDispatcher kind 27, the hint button).
    var isShowMeaning = true
    // This page's writing progress; TaskDispatcher kind 27 counts hint-button toggles in it.
    private val progress = WriteWordProgress()

    /**
     * Always returns the same instance, because progress is a val that is never replaced.
     */
    fun getProgress(): WriteWordProgress = progress

    /**
     * viewModels() scopes this to the fragment, so each page instance gets its own
     * WriteWordViewModel, created on first access.
     */
    private val viewModel: WriteWordViewModel by viewModels()

    override fun makeBindingB(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentWriteWordBinding.inflate(inflater, container, false)
    }

    override fun observeState() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed and avoids
        // duplicate observers when the view is re-created.
        viewModel.state.observe(viewLifecycleOwner, CallbackAdapter(WriteWordStateHandler(this, 0), 19))
    }

    override fun bindListeners() {
        binding.actionButton.setOnClickAction(TaskDispatcher(this, 27))
    }

    override fun onDestroyView() {
        writeWord = null
        hint = null
        super.onDestroyView()
    }

    override fun bindContent() {
        // Yields null if the position has no item, the item is another ExerciseType, or its
        // content is not WriteWordPageContent; then nothing is loaded and the title is left as is.
        val content = lessonViewModel().getPathItem(position())
            ?.takeIf { it.kind == ExerciseType.WRITE_WORD }
            ?.content as? WriteWordPageContent
        val uiModel = content?.let {
            AlphabetLessonWriteWordUiModel(
                symbol = it.character.symbol,
                romaji = it.character.romaji,
                strokeSvgUrl = it.character.strokeSvgUrl,
                note = it.character.note,
                audioUrl = it.character.audioUrl
            )
        }
        // Assigned even when null, so a model from an earlier binding does not linger.
        writeWord = uiModel

        uiModel?.let {
            // romaji and audioUrl stay only in the UI model; the ViewModel receives the stroke URL
            // as relativePath.
            viewModel.loadContent(
                symbol = it.symbol,
                relativePath = it.strokeSvgUrl,
                note = it.note
            )
        }

        // Rounded backgrounds built from theme colors and scaled sizes
        binding.cardText.background = ShapeBackgrounds.rectangle(
            requireContext(), resolveThemeAttrData(R.attr.color_fill, requireContext()), null, null,
            null, null, sdpToPixels(20, requireContext()), null, null, null, null, null, 4028
        )

        // Puts the theme color in a different slot than the other two backgrounds and adds a 2sdp
        // size; every size goes through sdpToPixels with the current context.
        binding.borderFrame.background = ShapeBackgrounds.rectangle(
            requireContext(), null, null, resolveThemeAttrData(2130968729, requireContext()), null,
            sdpToPixels(2, requireContext()), sdpToPixels(20, requireContext()), null, null, null,
            null, null, 3990
        )

        binding.contentLayout.background = ShapeBackgrounds.rectangle(
            requireContext(), resolveThemeAttrData(2130968588, requireContext()), null, null,
            null, null, sdpToPixels(12, requireContext()), null, null, null, null, null, 4028
        )

        writeWord?.let {
            // The format string receives the page symbol.
            binding.titleText.text = getString(R.string.title_text_0078, it.symbol)
        }
    }
}
