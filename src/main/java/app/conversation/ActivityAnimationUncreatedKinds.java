package app.conversation;

import android.view.animation.Animation;
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity;
import com.belmevex.heyjapan.activity.practice.WritingActivity;
import com.belmevex.heyjapan.activity.practice.WritingAlphabetActivity;
import com.belmevex.heyjapan.activity.word_search_game.WordSearchResultActivity;
import com.belmevex.heyjapan.fragment.home.HomeFragment;
import com.belmevex.heyjapan.fragment.home.MainHomeFragment;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.view.exam.JLPTResultExam1View;
import com.belmevex.heyjapan.view.exam.JLPTResultExam2View;

/**
 * Kinds 1 to 5 and the default branch of app.conversation.ActivityAnimationListener, moved here because nothing in the
 * tree creates them: the only creators are Practice2ConversationActivity (kind 0, which stays) and
 * app.dispatch6.WordSearchResultsToggle (kind 2), which nothing creates and which reads another
 * WordSearchResultActivity version's binding (the tree's activity uses ButterKnife). Kind 1 reads JLPTResultExamActivity's
 * binding/currentStep/updateStep, kind 3 another WritingActivity's strokeView/strokeList, kind 4 WritingAlphabetActivity
 * (in no file), 5 and the default MainHomeFragment/HomeFragment. The lines are as they stood there.
 */
public final class ActivityAnimationUncreatedKinds implements Animation.AnimationListener {
   public final int type;
   public final Object target;

   public ActivityAnimationUncreatedKinds(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      switch (this.type) {
      case 1:
         // Swaps result view 1 for view 2 and animates view 2 in. Step 2 was already set in
         // onAnimationStart.
         AppServiceHolder holder = (AppServiceHolder) this.target;
         ((JLPTResultExam1View) ((JLPTResultExamActivity) holder.host).binding.examResultView1).setVisibility(8);
         ((JLPTResultExam2View) ((JLPTResultExamActivity) holder.host).binding.examResultView2).setVisibility(0);
         JLPTResultExamActivity examActivity = (JLPTResultExamActivity) holder.host;
         ((JLPTResultExam2View) examActivity.binding.examResultView2).startAnimation(AnimationUtils.loadAnimation(examActivity, 2130772003));
         return;
      case 2:
         WordSearchResultActivity resultActivity = (WordSearchResultActivity) this.target;
         ((ConstraintLayout) resultActivity.binding.resultLayout).setVisibility(0);
         ((TextButton) resultActivity.binding.continueButton).setVisibility(0);
         ((TextButton) resultActivity.binding.continueButton).startAnimation(AnimationUtils.loadAnimation(resultActivity.getApplicationContext(), 2130771984));
         return;
      case 3:
         WritingActivity writingActivity = (WritingActivity) this.target;
         // strokeIndex must be a valid index into strokeList, or get throws.
         writingActivity.strokeView.drawStroke(((StrokeObject) writingActivity.strokeList.get(writingActivity.strokeIndex)).getSvg(), writingActivity.strokeColor, writingActivity.strokeWidth, writingActivity.isShowNumber);
         // useFirstAnimation picks which of the two stroke animations runs.
         writingActivity.strokeView.startAnimation(writingActivity.useFirstAnimation ? writingActivity.firstAnimation : writingActivity.secondAnimation);
         return;
      case 4:
         // addView throws IllegalStateException if drawView already has a parent, so this end
         // callback must not run twice for the same view.
         WritingAlphabetActivity alphabetActivity = (WritingAlphabetActivity) this.target;
         ((FrameLayout) alphabetActivity.binding.drawContainer).addView(alphabetActivity.drawView);
         ((FrameLayout) alphabetActivity.binding.drawContainer).startAnimation(alphabetActivity.appearAnimation);
         return;
      case 5:
         ((MainHomeFragment) this.target).updateHeader(true);
         return;
      // HomeFragment.isLoading stays true for the whole animation: onAnimationStart sets it and
      // this branch clears it.
      default:
         ((HomeFragment) this.target).isLoading = false;
         return;
      }
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationStart(Animation animation) {
      switch (this.type) {
      case 1:
         JLPTResultExamActivity examActivity = (JLPTResultExamActivity) ((AppServiceHolder) this.target).host;
         examActivity.currentStep = 2;
         examActivity.updateStep();
         break;
      case 2:
      case 3:
      case 4:
      case 5:
         return;
      default:
         ((HomeFragment) this.target).isLoading = true;
      }
   }
}
