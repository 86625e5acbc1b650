package vocab.notebook.dialog;

import androidx.activity.OnBackPressedCallback;
import app.ads3.AdPresenter;
import app.session3.AnalyticsLogger;
import com.chartboost.sdk.view.FullscreenAdActivity;

/**
 * Kind 1 of the R8-merged vocab.notebook.dialog.SwitchableBackCallback, moved here because nothing in the
 * tree creates it: the back press of the Chartboost SDK's fullscreen ad activity (library code; the SDK is
 * not a dependency). The lines are as they stood there; [target] is the activity.
 */
public final class FullscreenAdBackCallback extends OnBackPressedCallback {
   public final Object target;

   public FullscreenAdBackCallback(Object target) {
      super(true);
      this.target = target;
   }

   @Override
   public final void handleOnBackPressed() {
      Object target = this.target;
      {
         FullscreenAdActivity activity = (FullscreenAdActivity)target;
         // The back press reaches the presenter only while the activity allows it; otherwise it is
         // logged and consumed.
         if(activity.g) {
            AdPresenter presenter = activity.e;
            if(presenter != null) {
               presenter.handleBack();
            }
         } else {
            AnalyticsLogger.log("Back pressed but disallowed. Ignoring.", null);
         }
         return;
      }
   }
}
