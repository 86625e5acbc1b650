/*
 * Click handler for the mode-picker sheet, with the kind code choosing the action. It can open
 * display settings, show the mode list, pick kanji or kana display, or request the paywall for a
 * gated mode. The two state-reading branches do nothing when the current value is not a
 * ModePickerState.
 */
package vocab.notebook.dialog;

import android.view.View;

import localization.ModePickerArg;
import localization.PaywallContext;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.StateHolder;
import belmeria.ModeKind;
import belmeria.ModePickerState;
import belmeria.ModePickerViewModel;
import belmeria.PracticeEntry;
import belmeria.ShowPaywall3;
import syrevel.BlockReason;
import syrevel.DisplayMode;

public final class SwitchableClickListener implements View.OnClickListener {
   public final int kind;
   public final BelmeRiaModePickerSheet sheet;

   public SwitchableClickListener(BelmeRiaModePickerSheet sheet, int kind) {
      this.kind = kind;
      this.sheet = sheet;
   }

   @Override
   public final void onClick(View view) {
      switch(kind) {
      case 0: {
         StateHolder uiState = sheet.getViewModel().uiState;
         Object value = uiState.getValue();
         ModePickerState state;
         if(value instanceof ModePickerState) {
            state = (ModePickerState)value;
         } else {
            state = null;
         }

         if(state != null) {
            // Switches the mode kind to DISPLAY and passes state.displayModeSaved into the copy;
            // the other arguments are left to the copy defaults.
            uiState.update(null, ModePickerState.copy$default(state, null, 0, null, null, null, false, ModeKind.DISPLAY, null, state.displayModeSaved, false, false, null, 257023));
         }
         return;
      }
      case 1:
         sheet.getViewModel().showModesList();
         return;
      case 2:
         sheet.getViewModel().updateDisplaySettings(DisplayMode.KANJI);
         return;
      case 3:
         sheet.getViewModel().updateDisplaySettings(DisplayMode.KANA);
         return;
      // Any kind above 3 takes this paywall branch.
      default: {
         ModePickerViewModel viewModel = sheet.getViewModel();
         Object value = viewModel.uiState.getValue();
         ModePickerState state;
         if(value instanceof ModePickerState) {
            state = (ModePickerState)value;
         } else {
            state = null;
         }

         // Only a gated mode asks for the paywall.
         if(state != null && state.gate() == PracticeEntry.GATE) {
            // The paywall context carries the picker's source type and id plus the trial limit,
            // with the block reason fixed to an exhausted game trial.
            ModePickerArg arg = state.arg;
            viewModel.emitEvent(new ShowPaywall3(new PaywallContext(BlockReason.GAME_TRIAL_EXHAUSTED, null, arg.sourceType, arg.sourceId, null, null, state.gameTrialLimit, 230)));
         }
         return;
      }
      }

   }
}
