package app.conversation;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.ui.binding.AdUnitPipeline;
import app.ui.motion.LayoutDispatchListener;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.conversation.Practice2ConversationActivity;
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.view.exam.JLPTResultExam2View;
import com.belmevex.heyjapan.view.exam.JLPTResultExam3View;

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
      default:
         JLPTResultExamActivity examActivity = (JLPTResultExamActivity) this.target;
         ((JLPTResultExam2View) examActivity.binding.examResultView2).setVisibility(8);
         ((LinearButton) examActivity.binding.bottomButton).setBackgroundColor(examActivity.getResources().getColor(2131099741));
         ((JLPTResultExam3View) examActivity.binding.examResultView3).setVisibility(0);
         ((JLPTResultExam3View) examActivity.binding.examResultView3).startAnimation(AnimationUtils.loadAnimation(examActivity, 2130772003));
         JLPTResultExam3View resultView = (JLPTResultExam3View) examActivity.binding.examResultView3;
         AdUnitPipeline viewBinding = resultView.binding;
         int currentItem = viewBinding.viewPager.getCurrentItem();
         int index = this.index;
         // The pager is changed only when index differs from the current page.
         if (index != currentItem) {
            viewBinding.viewPager.setCurrentItem(index);
         }
         // Further layout work waits for the next global layout pass of contentLayout, after the
         // page change has been laid out.
         viewBinding.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutDispatchListener(resultView, 2));
         return;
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
      default:
         JLPTResultExamActivity examActivity = (JLPTResultExamActivity) this.target;
         // Step 3 is recorded when the third result view starts animating, not when the animation
         // ends.
         examActivity.currentStep = 3;
         examActivity.updateStep();
         break;
      }
   }
}
