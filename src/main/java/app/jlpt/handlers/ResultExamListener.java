/*
 * Handles actions on the JLPT result screen. A plain action is deferred through runWhenReady. A
 * picked index first plays a slide animation on the result view and then reaches
 * ResultAnimationListener with mode 2. A question tap reopens the test screen in history mode at
 * that question.
 */
package app.jlpt.handlers;

import app.conversation.ResultAnimationListener;

import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity;
import com.belmevex.heyjapan.activity.exam.JLPTTestActivity;
import com.belmevex.heyjapan.view.exam.JLPTResultExam2View;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;

import review.ExplainListener;

public final class ResultExamListener implements ActionCallback, IndexListener, ExplainListener {
    public final JLPTResultExamActivity activity;

    public ResultExamListener(JLPTResultExamActivity act) {
        activity = act;
    }

    @Override
    public void execute() {
        int tag = JLPTResultExamActivity.clinit;
        // Passed to runWhenReady inside DeferredUiAction with code 0 instead of running at once.
        activity.runWhenReady(new DeferredUiAction(activity, 0));
    }

    @Override
    public void onIndexSelected(int index) {
        JLPTResultExamActivity activity_resExam = activity;
        int tag = JLPTResultExamActivity.clinit;
        Animation animation = AnimationUtils.loadAnimation(activity_resExam, R.anim.unmove_to_right);
        // The index travels with the animation listener, so it is handled after the animation
        // rather than at the tap.
        animation.setAnimationListener(new ResultAnimationListener(activity_resExam, index, 2));
        ((JLPTResultExam2View) activity_resExam.binding.resultView).startAnimation(animation);
    }

    @Override
    public void openQuestion(int partNumber, int idTest, int questionNumber, int idPost, int cAns) {
        JLPTResultExamActivity activity_resExam = activity;
        int tag = JLPTResultExamActivity.clinit;
        // History mode reuses JLPTTestActivity. The exam id and level come from this activity, the
        // rest from the tapped question, and idPost is sent as the fragment position.
        Intent i = new Intent(activity_resExam, JLPTTestActivity.class);
        i.putExtra("IS_HISTORY", true);
        i.putExtra("ID_EXAM", activity_resExam.examId);
        i.putExtra("LEVEL_JLPT", activity_resExam.level);
        i.putExtra("PART_NUMBER", partNumber);
        i.putExtra("CONTENT_NUMBER", idTest);
        i.putExtra("QUESTION_NUMBER", questionNumber);
        i.putExtra("POS_FRAGMENT", idPost);
        i.putExtra("CORRECT_ANSWER_NUMBER", cAns);
        activity_resExam.startActivity(i);
    }
}
