package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationAwardRowView;
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.alphabet.PlatinumAlphabetChallengeInviteView;

/**
 * Views of the layout fragment_alphabet_lesson_complete that AlphabetChallengeInviteFragment uses; bind() looks them up in field order and names the first one
 * missing.
 */
public final class AlphabetLessonBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final TextView accuracyText;
    public final TextView durationText;
    public final TextView scriptText;
    public final GamificationAwardRowView expAwardView;
    public final GamificationAwardRowView waterAwardView;
    public final LinearLayout awardRowTop;
    public final TextView tvQuestionCount;
    public final RecyclerView rcvQuestion;
    public final LottieAnimationView lottieComplete;
    public final PlatinumAlphabetChallengeInviteView challengeInviteView;
    public final TextButton btnCompleteNext;
    public final TextButton btnCompleteSingleNext;

    public AlphabetLessonBinding(ConstraintLayout rootView, TextView titleText, TextView accuracyText, TextView durationText, TextView scriptText, GamificationAwardRowView expAwardView, GamificationAwardRowView waterAwardView, LinearLayout awardRowTop, TextView tvQuestionCount, RecyclerView rcvQuestion, LottieAnimationView lottieComplete, PlatinumAlphabetChallengeInviteView challengeInviteView, TextButton btnCompleteNext, TextButton btnCompleteSingleNext) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.accuracyText = accuracyText;
        this.durationText = durationText;
        this.scriptText = scriptText;
        this.expAwardView = expAwardView;
        this.waterAwardView = waterAwardView;
        this.awardRowTop = awardRowTop;
        this.tvQuestionCount = tvQuestionCount;
        this.rcvQuestion = rcvQuestion;
        this.lottieComplete = lottieComplete;
        this.challengeInviteView = challengeInviteView;
        this.btnCompleteNext = btnCompleteNext;
        this.btnCompleteSingleNext = btnCompleteSingleNext;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AlphabetLessonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_alphabet_lesson_complete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlphabetLessonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlphabetLessonBinding bind(View rootView) {
        int id = 0;
        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.accuracy_text;
        TextView accuracyText = ViewBindings.findChildViewById(rootView, id);
        if (accuracyText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.duration_text;
        TextView durationText = ViewBindings.findChildViewById(rootView, id);
        if (durationText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.script_text;
        TextView scriptText = ViewBindings.findChildViewById(rootView, id);
        if (scriptText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.exp_award_view;
        GamificationAwardRowView expAwardView = ViewBindings.findChildViewById(rootView, id);
        if (expAwardView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.water_award_view;
        GamificationAwardRowView waterAwardView = ViewBindings.findChildViewById(rootView, id);
        if (waterAwardView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.award_row_top;
        LinearLayout awardRowTop = ViewBindings.findChildViewById(rootView, id);
        if (awardRowTop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tv_question_count;
        TextView tvQuestionCount = ViewBindings.findChildViewById(rootView, id);
        if (tvQuestionCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.rcv_question;
        RecyclerView rcvQuestion = ViewBindings.findChildViewById(rootView, id);
        if (rcvQuestion == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.lottie_complete;
        LottieAnimationView lottieComplete = ViewBindings.findChildViewById(rootView, id);
        if (lottieComplete == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.challenge_invite_view;
        PlatinumAlphabetChallengeInviteView challengeInviteView = ViewBindings.findChildViewById(rootView, id);
        if (challengeInviteView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btn_complete_next;
        TextButton btnCompleteNext = ViewBindings.findChildViewById(rootView, id);
        if (btnCompleteNext == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btn_complete_single_next;
        TextButton btnCompleteSingleNext = ViewBindings.findChildViewById(rootView, id);
        if (btnCompleteSingleNext == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new AlphabetLessonBinding((ConstraintLayout) rootView, titleText, accuracyText, durationText, scriptText, expAwardView, waterAwardView, awardRowTop, tvQuestionCount, rcvQuestion, lottieComplete, challengeInviteView, btnCompleteNext, btnCompleteSingleNext);
    }
}
