/*
 * Click callback for the delete-account screen, where actionId picks the behavior: 0 closes the
 * screen, 1 submits the deletion reason, 2 posts a SignInEvent and clears the task, and any other
 * value opens a support email. Submission reads the current DeleteAccountUiState from the view
 * model's state flow, marks it submitting and launches AnswerFeedbackAction in the view model's
 * scope.
 */
package app.profile;

import events.SignInEvent;

import androidx.lifecycle.ViewModelKt;

import app.account.state.DeleteAccountUiState;
import app.account.state.FormViewModel;
import app.callbacks3.ActionCallback;
import app.logout.AnswerFeedbackAction;

import app.coroutines.CoroutineLauncher;

import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileDeleteAccountActivity;

import kotlinx.coroutines.flow.MutableStateFlow;

import tls.CompatUtils;

import org.greenrobot.eventbus.EventBus;

import app.text.StringUtils;

public final class ProfileDeleteAction implements ActionCallback {
   public final int actionId;
   public final ProfileDeleteAccountActivity activity;

   public ProfileDeleteAction(ProfileDeleteAccountActivity activity, int actionId) {
      this.actionId = actionId;
      this.activity = activity;
   }

   @Override
   public final void execute() {
      int actionId = this.actionId;
      ProfileDeleteAccountActivity activity = this.activity;
      switch(actionId) {
      case 0: {
         activity.finish();
         break;
      }
      case 1: {
         CompatUtils.hideKeyboard(activity);
         FormViewModel viewModel = activity.getViewModel();
         MutableStateFlow state = viewModel.mutableState;
         DeleteAccountUiState uiState = (DeleteAccountUiState)state.getValue();
         // Only submit once, and only when a reason has been entered
         if(!uiState.isSubmitting() && !StringUtils.isBlank(uiState.getReason())) {
            // Submitting is set to true before the coroutine starts, so a repeated tap fails the
            // isSubmitting check. Step, reason and failure are carried over unchanged.
            state.setValue(uiState.copy(uiState.getStep(), uiState.getReason(), true, uiState.getFailure()));
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, new AnswerFeedbackAction(viewModel, uiState, null, 24), 3);
         }
         break;
      }
      case 2: {
         EventBus.getDefault().post(new SignInEvent(2));
         // finishAffinity closes this activity and the ones below it in its task.
         activity.finishAffinity();
         break;
      }
      default: {
         activity.sendSupportEmail();
      }
      }

   }
}
