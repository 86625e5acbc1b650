/*
 * Handles values emitted to the slash fragment. Arity 0 casts each value to MediaWaitUi and
 * updates the media-wait overlay on the host activity. Any other arity casts it to
 * SessionEndedEvent, then plays the slash prompt scale-up for DismissEvent or passes the event to
 * the sound view model in SLASH mode.
 */
package vocab.notebook.ui

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashPromptView
import kotlinx.coroutines.flow.FlowCollector
import belmeria.DismissEvent
import belmeria.MediaWaitUi
import belmeria.SessionEndedEvent
import belmeria.BelmeRiaGameViewModel
import vocab.notebook.BelmeRiaStyles
import syrevel.StudyMode

class NotebookEventCollector2(
  val fragment: BelmeRiaSlashFragment,
  arity: Int
) : FlowCollector<Any?> {
val arity: Int = arity

  override suspend fun emit(p0: Any?) {
    when (arity) {
      0 -> BelmeRiaStyles.updateMediaWaitOverlay(fragment.requireActivity(), p0 as
          MediaWaitUi)
      else -> {
        // With a null binding, a DismissEvent is dropped without any animation.
        if ((p0 as SessionEndedEvent) == DismissEvent) 
            fragment.binding?.let{binding ->BelmeRiaStyles.animateScaleUp(binding.slashPrompt as BelmeRiaSlashPromptView)} 
           else 
           fragment.soundViewModel.handleEvent(StudyMode.SLASH,
            p0)
      }
    }
  }
}
