/*
 * Deferred actions for the add-word store sheet, chosen by kind: open the selected word, reload
 * suggestions for the current query, refresh validation, switch to list mode, or save. Each one
 * reads or changes the sheet's AddStoreViewModel state.
 */
package vocab.notebook.dialog;

import app.callbacks3.ActionCallback;
import jobs.TaskHandle;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.StateHolder;
import textutil.StringUtils;
import belmeria.AddStoreMode;
import belmeria.AddStoreViewModel;
import belmeria.AddWordState;
import belmeria.OpenWord;
import syrevel.BelmeRiaStoreWord;

public final class VocabActionTask implements ActionCallback {
   public final int kind;
   public final BelmeRiaAddWordStoreBottomSheet sheet;

   public VocabActionTask(BelmeRiaAddWordStoreBottomSheet sheet, int kind) {
      this.kind = kind;
      this.sheet = sheet;
   }

   @Override
   public final void execute() {
      switch(this.kind) {
      case 0: {
         AddStoreViewModel viewModel = this.sheet.getViewModel();
         BelmeRiaStoreWord selected = ((AddWordState)viewModel.state.getValue()).selected;
         // With no selected word there is nothing to open, so no effect is sent.
         if(selected != null) {
            viewModel.sendEffect(new OpenWord(selected.getVocabularyId()));
         }
         return;
      }
      case 1: {
         AddStoreViewModel viewModel = this.sheet.getViewModel();
         String query = ((AddWordState)viewModel.state.getValue()).query;
         // A blank query skips the reload entirely and leaves any running job alone.
         if(!StringUtils.isBlank(query)) {
            TaskHandle addJob = viewModel.addJob;
            if(addJob != null) {
               // The running add job is cancelled so only the new request keeps running.
               addJob.cancel(null);
            }

            // The counter is pre-incremented, so a counter of 4 sends request 5 and stores 5,
            // tagging this load as the newest.
            viewModel.loadSuggestions(++viewModel.requestCounter, query, null, false);
         }
         return;
      }
      case 2:
         this.sheet.getViewModel().refreshValidation();
         return;
      case 3: {
         AddStoreViewModel viewModel = this.sheet.getViewModel();
         StateHolder state = viewModel.state;
         // The record and the list mode are applied only with two or more items; with fewer, the
         // action does nothing.
         if(((AddWordState)state.getValue()).items.size() >= 2) {
            viewModel.savedStateHandle.record("vocab_notebook_add_store_word");
            Object value;
            // Retries until the switch to the list mode is applied atomically.
            while(!state.compareAndSet(value = state.getValue(), AddWordState.copy$default((AddWordState)value, null, AddStoreMode.LIST, null, null, null, null, false, null, null, 1013))) {}
         }
         return;
      }
      default:
         this.sheet.getViewModel().save();
         return;
      }

   }
}
