/*
 * Runs one of three actions on a QuestionReadAnswerFragment, chosen by variant, and shares state
 * with it only through the fragment's fields. Variant 0 handles the check action: it plays the
 * check button's exit animation, splits the content's explanation into marked parts, collects the
 * ids of the selected words and opens the explanation dialog. Variant 1 starts recording when
 * speechState is -1. Any other variant builds and prepares one MediaPlayer for audioUrl, using
 * isPrepared and playState to avoid building it twice.
 */
package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.QuestionReadAnswerFragment;

import android.media.MediaPlayer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import app.callbacks3.ActionCallback;
import app.util2.MiscUtils;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import app.furigana.WordItemView;

import java.io.IOException;
import java.util.ArrayList;

public final class QuestionTask2 implements ActionCallback {
    public final QuestionReadAnswerFragment chefQuestionFragment;
    public final int variant;

    public QuestionTask2(QuestionReadAnswerFragment chefQuestionFragment, int variant) {
        this.chefQuestionFragment = chefQuestionFragment;
        this.variant = variant;
    }

    @Override
    public final void execute() {
        switch (this.variant) {
            case 0: {
                QuestionReadAnswerFragment frag = this.chefQuestionFragment;

                Content content = frag.content;
                QuestionsActivity activity = frag.questionsActivity;
                // A missing activity, a locked fragment or a finished fragment blocks the check.
                // The toast with process_result appears only when an activity exists to show it.
                if (activity == null || frag.isLocked || frag.isFinished) {
                    if (activity != null) {
                        Toast.makeText(activity, frag.process_result, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }


                // Animation
                Animation btnAnim = AnimationUtils.loadAnimation(
                        activity,
                        R.anim.anim_exit_from_bootom
                );
                // ButtonHideAnimationListener with kind 1 receives the exit animation's events.
                btnAnim.setAnimationListener(
                        new ButtonHideAnimationListener(frag, 1)
                );
                frag.btn_check.setAnimation(btnAnim);

                // Split the explanation into its {{ }}, [[ ]] and (( )) parts
                String hintText = "";
                // Each marker kind is taken from the text once, and the kinds are handled in
                // order: {{ }}, then [[ ]] from what is left, then (( )).
                String bracketText = "";
                String parenText = "";
                String explainText = content.getExplain();
                if (explainText != null && !explainText.isEmpty()) {
                    if (explainText.contains("{{") && explainText.contains("}}")) {
                        int start = explainText.indexOf("{{");
                        String raw = PracticeHelpers.substringBetween(2, start, explainText, "}}");
                        // The markers are removed from raw afterwards, so raw still contains them.
                        // For example, if raw is "{{tip}}", hintText is "tip" and "A{{tip}}B"
                        // becomes "AB".
                        hintText = raw.replace("{{", "").replace("}}", "");
                        // String.replace removes every occurrence of raw, not just the first.
                        explainText = explainText.replace(raw, "");
                    }

                    if (explainText.contains("[[") && explainText.contains("]]")) {
                        int start = explainText.indexOf("[[");
                        String raw = PracticeHelpers.substringBetween(2, start, explainText, "]]");
                        bracketText = raw.replace("[[", "").replace("]]", "");
                        explainText = explainText.replace(raw, "");
                    }


                    if (explainText.contains("((") && explainText.contains("))")) {
                        int start = explainText.indexOf("((");
                        String raw = PracticeHelpers.substringBetween(2, start, explainText, "))");
                        parenText = raw.replace("((", "").replace("))", "");
                        explainText = explainText.replace(raw, "");
                    }


                } else {
                    // A null or empty explanation leaves all three parts empty and shows an empty
                    // body.
                    explainText = "";
                }

                // Collect the ids of the selected answers
                ArrayList<Integer> selectedIds = new ArrayList<>();
                // Ids follow the order of frag.selectedViews.
                for (WordItemView view : frag.selectedViews) {
                    selectedIds.add(view.getIdItem());
                }

                // Show explanation dialog
                if (AppPreferences.getInstance(activity).getTypeShowDialogRecord() != 2) {
                    frag.activity.showExplanation(
                            frag.showReview,
                            hintText,
                            bracketText,
                            parenText,
                            explainText,
                            frag.questionType,
                            false,
                            content.getCountQuestion(),
                            MiscUtils.toJson(selectedIds)
                    );
                } else {
                    frag.activity.showExplanation(
                            true,
                            hintText,
                            bracketText,
                            parenText,
                            explainText,
                            frag.questionType,
                            false,
                            content.getCountQuestion(),
                            MiscUtils.toJson(selectedIds)
                    );
                }
                break;
            }

            case 1: {
                QuestionReadAnswerFragment frag = this.chefQuestionFragment;
                // A disabled microphone only makes the button unclickable; the state check below
                // still runs.
                if (!frag.micEnabled) {
                    frag.btn_micro.setClickable(false);
                }

                // Recording starts only from state -1. Setting 0 before startRecording means a
                // repeat call does nothing until the state returns to -1.
                if (frag.speechState == -1) {
                    frag.speechState = 0;
                    frag.startRecording();
                }
                break;
            }

            default: {
                QuestionReadAnswerFragment frag = this.chefQuestionFragment;
                // Skipped when there is no URL or a player is already prepared.
                if (!frag.audioUrl.isEmpty() && !frag.isPrepared) {
                    // playState is moved to 0 only from -1; any other value is kept.
                    if (frag.playState == -1) {
                        frag.playState = 0;
                    }

                    frag.mediaPlayer = new MediaPlayer();
                    try {
                        frag.mediaPlayer.setDataSource(frag.audioUrl);
                        frag.mediaPlayer.setVolume(1f, 1f);

                        frag.mediaPlayer.setOnCompletionListener(
                                new MediaCompletionListener(
                                        frag, 3
                                )
                        );
                        // prepare() blocks until the source is ready or throws IOException, which
                        // the catch below handles.
                        frag.mediaPlayer.prepare();
                        frag.mediaPlayer.setOnPreparedListener(
                                new MediaPreparedListener(
                                        frag, 3
                                )
                        );

                        // Setting the flag stops later calls from building a second player.
                        frag.isPrepared = true;
                    } catch (IOException ignored) {
                        // On failure the flags are reset and the player released, so the next call
                        // tries again with a new player.
                        frag.isPrepared = false;
                        frag.playState = -1;
                        frag.releasePlayer();
                    }
                }
                break;
            }
        }
    }
}
