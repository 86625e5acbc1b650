package vocab.notebook.dialog;

import androidx.fragment.app.FragmentManager;

import app.ads3.AdPresenter;
import app.session3.AnalyticsLogger;
import androidx.activity.OnBackPressedCallback;
import app.base.TheoryCompleteFragment;
import app.blackfriday3.EventBlackFridayTalkFragment;
import app.blackfriday3.IapUpgradeFragment;
import app.blackfriday3.SmashFragment;
import app.iap.IapUpgradeBottomSheet;
import app.lesson.question.LessonCompleteFragment;
import app.quiz.ui.AlphabetChallengeInviteFragment;
import app.quiz.ui.ReviewSummaryFragment;
import app.ultimate.dialogue.DravoVexResultFragment;
import app.video.ui.CloseReason;
import com.chartboost.sdk.view.FullscreenAdActivity;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity;
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryActivity;
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity;
import lambdas.UnaryFunction;
import onboarding.OnboardingStep;

/**
 * One back callback shared by many screens; kind picks the branch, and target must be that
 * branch's type or the cast throws.
 */
public final class SwitchableBackCallback extends OnBackPressedCallback {
   public final int kind;
   public final Object target;

   // Always starts enabled; the flag only selects this constructor.
   public SwitchableBackCallback(int kind, Object target, boolean flag) {
      super(true);
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void handleOnBackPressed() {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0:
         ((BelmeRiaModePickerSheet)target).getViewModel().showModesList();
         return;
      case 1: {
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
      case 2: {
         // Disabled first so the back press dispatched again below passes over this callback
         // instead of looping back into it.
         this.setEnabled(false);
         TheoryCompleteFragment fragment = (TheoryCompleteFragment)target;
         fragment.finishOnExit = false;
         // The fragment's own callback is turned off too, so a dispatched press skips it as well.
         fragment.backCallback.setEnabled(false);
         // Falls back to the default back handling when nothing was launched.
         if(!com.bumptech.glide.c_2.p(fragment, fragment.paywallLauncher, fragment.paywallState)) {
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
         }
         return;
      }
      case 3:
         ((VideoDetailActivity)target).navigateBack();
         return;
      case 4: {
         this.setEnabled(false);
         VideoSummaryActivity activity = (VideoSummaryActivity)target;
         activity.backAction = CloseReason.BACK;
         activity.backCallback.setEnabled(false);
         // As in kind 2: when nothing was launched, the press goes on to the default handling.
         if(!com.bumptech.glide.c_2.q(activity, activity.resultLauncher, activity.box)) {
            activity.getOnBackPressedDispatcher().onBackPressed();
         }
         return;
      }
      case 5: {
         OnboardingActivity activity = (OnboardingActivity)target;
         OnboardingStep step = activity.getOnboardingViewModel().previousStep();
         // A null step leaves the screen unchanged and the press is still consumed.
         if(step != null) {
            activity.getOnboardingViewModel().goToStep(step);
         }
         return;
      }
      case 6: {
         this.setEnabled(false);
         AlphabetChallengeInviteFragment fragment = (AlphabetChallengeInviteFragment)target;
         // Cleared before the press is dispatched again.
         fragment.adapterFactory = null;
         if(!fragment.requestChallenge()) {
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
         }
         return;
      }
      case 7: {
         this.setEnabled(false);
         ReviewSummaryFragment fragment = (ReviewSummaryFragment)target;
         // Cleared, and the fragment's own callback disabled, before any press is dispatched
         // again.
         fragment.lessonAudioPlayer = null;
         fragment.backPressedCallback.setEnabled(false);
         if(!com.bumptech.glide.c_2.p(fragment, fragment.resultLauncher, fragment.resultState)) {
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
         }
         return;
      }
      case 8:
         ((IapUpgradeFragment)target).getViewModel().handleBack();
         return;
      case 9:
         ((SmashFragment)target).finishWithResult();
         return;
      case 10:
         ((EventBlackFridayTalkFragment)target).finishTalk();
         return;
      case 11: {
         FragmentManager fragmentManager = (FragmentManager)target;
         // Pending transactions run first so the enabled check and the pop see the current back
         // stack.
         fragmentManager.execPendingActions(true);
         // While the manager's own callback is enabled it pops its stack; otherwise the press goes
         // to the dispatcher.
         if(fragmentManager.mOnBackPressedCallback.isEnabled()) {
            fragmentManager.popBackStackImmediate();
         } else {
            fragmentManager.mOnBackPressedDispatcher.onBackPressed();
         }
         return;
      }
      case 12:
         ((BaseActivity)target).handleBackPress();
         return;
      case 13:
         ((UnaryFunction)target).invoke(this);
         return;
      case 14:
         ((IapUpgradeBottomSheet)target).onCloseClick("back");
         return;
      case 15: {
         this.setEnabled(false);
         DravoVexResultFragment fragment = (DravoVexResultFragment)target;
         fragment.backPressCallback.setEnabled(false);
         // When nothing was launched, the press falls through to the default handling.
         if(!com.bumptech.glide.c_2.p(fragment, fragment.activityLauncher, fragment.resultState)) {
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
         }
         return;
      }
      // Every kind above 15 is treated as LessonCompleteFragment.
      default: {
         this.setEnabled(false);
         LessonCompleteFragment fragment = (LessonCompleteFragment)target;
         fragment.finishOnExit = false;
         // If no celebration was launched, back goes to the dispatcher with this callback already
         // off.
         if(!fragment.launchCelebration()) {
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
         }
         return;
      }
      }

   }

   /**
    * This constructor starts disabled; the owner must enable it before it receives presses.
    */
   public SwitchableBackCallback(Object target, int kind) {
      super(false);
      this.kind = kind;
      this.target = target;
   }
}
