/*
 * Runs a practice screen action chosen by kind. A kind of 0 reloads the source with the argument
 * false; any other value starts practice from the loaded source.
 */
package vocab.notebook.ui

import app.actions.FuriganaDelegate
import syrevel.SessionType
import practice.PracticeRequest
import belmeria.LoadState
import belmeria.OpenModePicker

/** Practice screen action: kind 0 reloads the source, any other kind starts practice on the loaded source. */
class VocabPracticeStarter(
  private val owner: BelmeRiaFragment3,
  private val kind: Int,
) : FuriganaDelegate {
  override fun execute() {
    when (kind) {
      0 -> owner.viewModel.reload(false)
      else -> {
        val vm = owner.viewModel
        val state = vm.state.value
        // The source is used only in the CONTENT load state. In any other state it is null, and
        // nothing is tracked or posted.
        val source = state.source.takeIf { state.sourceLoad == LoadState.CONTENT }
        if (source != null) {
          vm.analytics.track(
            "vnb_practice_source_start",
            mapOf("source_type" to source.type)
          )
          // The request also carries the current progress snapshot, taken at the moment the action
          // runs.
          val request =
            PracticeRequest(
              sessionType = SessionType.PRACTICE,
              source = source,
            ).copy(
              progressSnapshot = state.progressSnapshot,
            )
          vm.eventSink.post(OpenModePicker(request))
        }
      }
    }
  }
}
