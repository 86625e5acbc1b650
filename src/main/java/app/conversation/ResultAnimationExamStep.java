package app.conversation;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import app.ui.binding.AdUnitPipeline;
import app.ui.motion.LayoutDispatchListener;
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.view.exam.JLPTResultExam2View;
import com.belmevex.heyjapan.view.exam.JLPTResultExam3View;

/**
 * The default branch (type 2) of app.conversation.ResultAnimationListener, moved here because nothing in the tree
 * creates it: its only creator, app.jlpt.handlers.ResultExamListener, is constructed by nothing, and it reads another
 * JLPTResultExamActivity version's binding/currentStep/updateStep (the tree's activity uses ButterKnife). The lines are as
 * they stood there.
 */
public final class ResultAnimationExamStep implements Animation.AnimationListener {
   public final int type;
   public final Object target;
   public final int index;

   public ResultAnimationExamStep(Object target, int index, int type) {
      this.type = type;
      this.target = target;
      this.index = index;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      switch (this.type) {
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
   }

   @Override
   public final void onAnimationStart(Animation animation) {
      switch (this.type) {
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
