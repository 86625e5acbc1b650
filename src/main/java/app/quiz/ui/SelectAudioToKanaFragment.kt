/*
 * Shows one select-audio-to-kana lesson page. It reads the page's content from the lesson view
 * model, turns it into a UI model and seeds its own view model's option items. The question audio
 * plays on the first resume after each view creation, and both animations run until playback's
 * completion callback stops them. After an answer is checked, highlightChoices recolors the option
 * tiles against the stored answer and makes them unclickable. View teardown clears the tiles,
 * question and loaded flag, so a recreated view plays the audio again.
 */
package app.quiz.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.alphabet.lesson.ExerciseType
import app.alphabet.lesson.SelectAudioToKanaPageContent
import alphabet.lesson.SelectAudioToKanaViewModel
import app.option.ChoiceTileView
import app.ui.binding.SymbolsBinding
import app.ads.factory.CallbackAdapter
import app.util6.DataUtils.sdpToPixels
import app.ui.drawable.roundedBackground
import app.util5.AppUtils.resolveThemeAttrData
import alphabet.lesson.viewmodel.AlphabetLessonSelectAudioToKanaOptionUiModel
import alphabet.lesson.viewmodel.AlphabetLessonSelectAudioToKanaUiModel
import com.belmevex.heyjapan.R
import app.base.BaseBindingFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseBindingFragment::class)
class SelectAudioToKanaFragment : Hilt_SelectAudioToKanaFragment<SymbolsBinding>() {

    /**
     * The view model is owned by this page (the pages stand in the lesson activity's pager, under
     * no parent fragment), so its items outlive this fragment's view.
     */
    internal val viewModel: SelectAudioToKanaViewModel by viewModels()
    /**
     * Current question, set by handleState and cleared in onDestroyView; while it is null,
     * highlighting and audio playback do nothing.
     */
    var question: AlphabetLessonSelectAudioToKanaUiModel? = null
    /**
     * Guards onResume so the audio autoplays once per view, not on every resume.
     */
    private var loaded = false

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): SymbolsBinding =
        SymbolsBinding.inflate(inflater, group, false)

     override fun observeState() {
         viewModel.state.observe(viewLifecycleOwner, CallbackAdapter(SymbolAction(this, 0), 14))
     }

     /**
      * Does nothing unless showAnswer is true, an answer is stored for this page index and a
      * question is loaded. A tile is matched to an option by its index among all container
      * children, so children must follow the options' order. Non-tile children and children past
      * the end of the options list are skipped.
      */
     override fun highlightChoices(showAnswer: Boolean) {
         if (!showAnswer) return
         val answerState = lessonViewModel().findAnswer(pageIndex()) ?: return
         val currentQuestion = question ?: return

         val binding = requireBinding()
         binding.result.setResultState(answerState.correct)

          for ((index, child) in binding.optionsContainer.children.withIndex()) {
              if (child !is ChoiceTileView) continue
              val option = currentQuestion.options.getOrNull(index) ?: continue
              val correct = option.id == currentQuestion.correctOptionId
              val selected = option.id == answerState.selectedOptionId
              val radius = sdpToPixels(10, child.context)

              child.binding.primaryButton.run {
                  isClickable = false
                  // Correct outranks selected. With options A, B and C, correct B and selected C,
                  // B gets the correct colors, C the wrong colors, and A is dimmed to half opacity
                  // with neutral colors.
                  when {
                      correct -> {
                          background = child.context.roundedBackground(
                              colorCode = resolveThemeAttrData(R.attr.optionCorrect, child.context),
                              radius = radius
                          )
                          child.binding.labelText.setTextColor(
                              resolveThemeAttrData(R.attr.optionCorrectStroke, child.context)
                          )
                      }
                      selected -> {
                          background = child.context.roundedBackground(
                              colorCode = resolveThemeAttrData(R.attr.optionWrong, child.context),
                              radius = radius
                          )
                          child.binding.labelText.setTextColor(
                              resolveThemeAttrData(R.attr.optionWrongStroke, child.context)
                          )
                      }
                      else -> {
                          child.alpha = 0.5f
                          background = child.context.roundedBackground(
                              colorCode = resolveThemeAttrData(R.attr.normalBg, child.context),
                              radius = radius
                          )
                          child.binding.labelText.setTextColor(
                              resolveThemeAttrData(R.attr.defaultText, child.context)
                          )
                      }
                  }
              }
          }
     }

     override fun setupListeners() = with(requireBinding()) {
         // Repeat replays the question audio, which is skipped silently when no audio URL is set.
         repeatButton.setOnClickAction { playQuestionAudio() }
         result.onCheckClick = ClearAndPlayAction(this@SelectAudioToKanaFragment, 1)
         result.onContinueClick = { nextQuestion() }
     }

     override fun onDestroyView() {
         // Clearing the tiles and resetting question and loaded means the next view's onResume
         // autoplays again.
         requireBinding().optionsContainer.removeAllViews()
         question = null
         loaded = false
         super.onDestroyView()
     }

    override fun onPause() {
        // Stops both animations while paused; otherwise only the playback completion callback
        // would stop them.
        with(requireBinding()) {
            animationLeftRepeat.stopAnimation()
            animationRight.stopAnimation()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            playQuestionAudio()
            loaded = true
        }
    }

    /**
     * Null states are ignored. The view model is seeded only while its items are empty, so a view
     * recreated with the same view model keeps its existing items instead of resetting them.
     */
    private fun handleState(state: AlphabetLessonSelectAudioToKanaUiModel?) {
        state ?: return
        question = state
        if (viewModel.items.isEmpty()) {
            viewModel.updateData(state.options, state.correctOptionId)
        }
    }

    /**
     * Uses this page's path item only if its kind is SELECT_AUDIO_TO_KANA and its content has the
     * expected type; otherwise handleState gets null and nothing changes. The correct id comes
     * from the first option flagged isCorrect, and the options are copied into an ArrayList that
     * keeps only id and symbol.
     */
    override fun loadQuestion() {
         val content = lessonViewModel().getPathItem(pageIndex())
             ?.takeIf { it.kind == ExerciseType.SELECT_AUDIO_TO_KANA }
             ?.content as? SelectAudioToKanaPageContent
         handleState(content?.question?.let { question ->
             AlphabetLessonSelectAudioToKanaUiModel(
                 audioUrl = question.audioUrl,
                 correctOptionId = question.options.firstOrNull { it.isCorrect }?.id.orEmpty(),
                 options = question.options.mapTo(ArrayList()) {
                     AlphabetLessonSelectAudioToKanaOptionUiModel(
                         id = it.id,
                         symbol = it.symbol
                     )
                 },
                 correctRomaji = question.correctRomaji
             )
         })
     }

    /**
     * Returns without animating when the question or its URL is null or blank. The completion
     * lambda calls requireBinding, so it expects the view to still exist when playback reports
     * completion.
     */
    private fun playQuestionAudio() {
        val audioUrl = question?.audioUrl
        if (audioUrl.isNullOrBlank()) return
        with(requireBinding()) {
            animationLeftRepeat.startAnimation()
            animationRight.startAnimation()
        }
        playAudio(audioUrl) {
            requireBinding().animationLeftRepeat.stopAnimation()
            requireBinding().animationRight.stopAnimation()
        }
    }
}
