/*
 * Back-press handler shared by many screens. The kind code chosen at construction selects which
 * target to cast and what back does for it. Several kinds disable this callback and the screen's
 * own back callback, then try to launch a pending celebration or challenge. Only when nothing is
 * launched do they replay the back press to the activity dispatcher, so later handling runs.
 */
package vocab.notebook.dialog;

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
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity;
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity;
import kotlin.jvm.functions.Function1;
import onboarding.OnboardingStep;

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
      // The target type must match the kind, or the cast in its branch throws ClassCastException.
      switch(kind) {
      case 0:
         ((BelmeRiaModePickerSheet)target).getViewModel().closeSettings();
         return;
      // kind 1 moved to vocab.notebook.dialog.FullscreenAdBackCallback (nothing creates it).
      case 2: {
         // Disabling this callback first keeps the replayed back press below from coming back here
         // and looping.
         this.setEnabled(false);
         TheoryCompleteFragment fragment = (TheoryCompleteFragment)target;
         fragment.setFinishOnExit(false);
         // The fragment's own back callback is disabled too, so the replay skips both handlers.
         fragment.getBackCallback().setEnabled(false);
         // Falls back to the default back handling when nothing was launched.
         if(!com.bumptech.glide.UiHelpers.launchPendingCelebrations(fragment, fragment.getPaywallState(), fragment.getPaywallLauncher())) {
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
         }
         return;
      }
      case 3:
         ((VideoDetailActivity)target).navigateBack();
         return;
      // kind 4 moved to vocab.notebook.dialog.VideoSummaryBackCallback (nothing creates it).
      case 5: {
         OnboardingActivity activity = (OnboardingActivity)target;
         // With no previous step the press is consumed and nothing happens, because this callback
         // stays enabled.
         OnboardingStep step = activity.getOnboardingViewModel().previousStep();
         if(step != null) {
            activity.getOnboardingViewModel().goToStep(step);
         }
         return;
      }
      case 6: {
         this.setEnabled(false);
         AlphabetChallengeInviteFragment fragment = (AlphabetChallengeInviteFragment)target;
         fragment.setPendingAction(null);
         // Only a false result from requestChallenge lets the press continue to later handlers.
         if(!fragment.requestChallenge()) {
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
         }
         return;
      }
      case 7: {
         this.setEnabled(false);
         ReviewSummaryFragment fragment = (ReviewSummaryFragment)target;
         fragment.setPendingAction(null);
         fragment.getBackPressedCallback().setEnabled(false);
         // Follows the same pattern as kind 2, using the fragment's back-press handler and result
         // launcher.
         if(!com.bumptech.glide.UiHelpers.launchPendingCelebrations(fragment, fragment.getBackPressHandler(), fragment.getActivityResultLauncher())) {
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
      // kind 11 moved to vocab.notebook.dialog.FragmentManagerBackCallback (nothing creates it).
      case 12:
         ((BaseActivity)target).handleBackPress();
         return;
      case 13:
         ((Function1)target).invoke(this);
         return;
      case 14:
         ((IapUpgradeBottomSheet)target).onCloseClick("back");
         return;
      case 15: {
         this.setEnabled(false);
         DravoVexResultFragment fragment = (DravoVexResultFragment)target;
         fragment.getBackPressCallback().setEnabled(false);
         if(!com.bumptech.glide.UiHelpers.launchPendingCelebrations(fragment, fragment.getDebouncer(), fragment.getActivityLauncher())) {
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
         }
         return;
      }
      // Any kind not listed above, 1, 4 and 11 included, lands here and casts the target to
      // LessonCompleteFragment, which throws ClassCastException for other types.
      default: {
         this.setEnabled(false);
         LessonCompleteFragment fragment = (LessonCompleteFragment)target;
         fragment.setSettled(false);
         if(!fragment.launchCelebration()) {
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
         }
         return;
      }
      }

   }

   /**
    * Starts disabled, so the owner must enable it before it receives back presses.
    */
   public SwitchableBackCallback(Object target, int kind) {
      super(false);
      this.kind = kind;
      this.target = target;
   }
}
