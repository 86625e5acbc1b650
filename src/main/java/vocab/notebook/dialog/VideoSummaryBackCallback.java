package vocab.notebook.dialog;

import androidx.activity.OnBackPressedCallback;
import app.video.ui.CloseReason;
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryActivity;

/**
 * Kind 4 of the R8-merged vocab.notebook.dialog.SwitchableBackCallback, moved here because nothing in the
 * tree creates it (VideoSummaryActivity handles back itself; app.video.ui.CloseReason is in no file): the
 * video summary screen's back press. The lines are as they stood there; [target] is the activity.
 */
public final class VideoSummaryBackCallback extends OnBackPressedCallback {
   public final Object target;

   public VideoSummaryBackCallback(Object target) {
      super(true);
      this.target = target;
   }

   @Override
   public final void handleOnBackPressed() {
      Object target = this.target;
      {
         this.setEnabled(false);
         VideoSummaryActivity activity = (VideoSummaryActivity)target;
         activity.backAction = CloseReason.BACK;
         activity.backCallback.setEnabled(false);
         // As in kind 2: when nothing was launched, the press goes on to the default handling.
         if(!com.bumptech.glide.UiHelpers.launchPendingCelebrations(activity, activity.resultLauncher, activity.box)) {
            activity.getOnBackPressedDispatcher().onBackPressed();
         }
         return;
      }
   }
}
