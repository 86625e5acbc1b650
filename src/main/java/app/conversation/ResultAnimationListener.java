package app.conversation;

import android.view.animation.Animation;


import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.conversation.Practice2ConversationActivity;

/**
 * Types 0 and 1 expect a Practice2ConversationActivity and move playStep to index + 1. Any other
 * type expects a JLPTResultExamActivity, and the cast throws for other targets.
 */
public final class ResultAnimationListener implements Animation.AnimationListener {
   // selects which action this instance performs
   public final int type;
   public final BaseActivity target;
   public final int index;

   public ResultAnimationListener(BaseActivity target, int index, int type) {
      this.type = type;
      this.target = target;
      this.index = index;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      switch (this.type) {
      case 0:
         Practice2ConversationActivity.playStep((Practice2ConversationActivity) this.target, this.index + 1);
         return;
      case 1:
         Practice2ConversationActivity.playStep((Practice2ConversationActivity) this.target, this.index + 1);
         return;
      // the default branch (type 2: the JLPT result screen's third view) moved to
      // app.conversation.ResultAnimationExamStep (nothing creates it).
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
      case 1:
         break;
      // the default branch moved to app.conversation.ResultAnimationExamStep (nothing creates it).
      default:
         break;
      }
   }
}
