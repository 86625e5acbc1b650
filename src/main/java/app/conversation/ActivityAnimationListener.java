package app.conversation;

import android.view.animation.Animation;

import com.belmevex.heyjapan.activity.conversation.Practice2ConversationActivity;

/**
 * What target must be depends on type. 0: Practice2ConversationActivity. 1: AppServiceHolder whose
 * host is a JLPTResultExamActivity. 2: WordSearchResultActivity. 3: WritingActivity. 4:
 * WritingAlphabetActivity. 5: MainHomeFragment. Any other type: HomeFragment. A mismatched target
 * throws ClassCastException.
 */
public final class ActivityAnimationListener implements Animation.AnimationListener {
   // selects which action this instance performs
   public final int type;
   public final Object target;

   public ActivityAnimationListener(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      switch (this.type) {
      case 0:
         Practice2ConversationActivity.playStep((Practice2ConversationActivity) this.target, 0);
         return;
      // kinds 1-5 and the default branch (JLPTResultExamActivity, WordSearchResultActivity, WritingActivity,
      // WritingAlphabetActivity, MainHomeFragment, HomeFragment) moved to app.conversation.ActivityAnimationUncreatedKinds
      // (nothing creates them).
      default:
         throw new IllegalArgumentException("type " + this.type);
      }
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
      int type = this.type;
   }

   @Override
   public final void onAnimationStart(Animation animation) {
      switch (this.type) {
      case 0:
         break;
      // kinds 1-5 and the default branch moved to app.conversation.ActivityAnimationUncreatedKinds (nothing creates them).
      default:
         break;
      }
   }
}
