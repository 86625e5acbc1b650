/*
 * Shows a sentence with optional question audio and a shuffled list of answer choices, lets the
 * user pick one and then check it. onViewCreated parses the JSON content argument with Gson and
 * calls setupUI, which fills the views, plays the question audio and builds the adapter.
 * answerCallback keeps the current choice in selectPos and turns the check button green. On check,
 * the choice is compared with the first correct-answer entry, the explanation is split into its
 * marked parts, and the result goes to the CheckCallback passed to newInstance. The audio start
 * and finish callbacks drive the speaker icon loop through countPlayAudio.
 */
package com.belmevex.heyjapan.fragment.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.adapter.WordAnswerAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeanSentenceFragment extends BaseFragment {

    @BindView(R.id.scroll_view) NestedScrollView scroll_view;
    @BindView(R.id.tv_mean) TextView tv_mean;
    @BindView(R.id.rv_answer) RecyclerView rv_answer;
    @BindView(R.id.btn_check) CardView btn_check;
    @BindView(R.id.card_queston) CardView card_queston;
    @BindView(R.id.btn_speaker) ImageView btn_speaker;
    @BindDrawable(R.drawable.ic_speaker) Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2) Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3) Drawable ic_speaker_3;
    @BindDrawable(R.drawable.bg_button_gray) Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_button_green_4) Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_white_5_light) Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night) Drawable bg_button_white_5_night;
    private Activity activity;
    private WordAnswerAdapter wordAnswerAdapter;
    /**
     * -1 means nothing is selected; otherwise it holds the last position passed to answerCallback.
     */
    private int selectPos = -1;
    private Content content;
    private String id;
    private String audioUrl;
    private List<String> audioList;
    /**
     * countPlayAudio is -1 while no speaker animation runs and counts animation ticks otherwise;
     * audioSize bounds which answer positions have their own audio.
     */
    private int countPlayAudio = -1, audioSize;
    /**
     * Set only through newInstance and kept in memory, not in the arguments Bundle.
     */
    private CheckCallback checkListener;

    /**
     * The content JSON is parsed later in onViewCreated, and id is handed to convertUrlData to
     * resolve audio paths.
     */
    public static MeanSentenceFragment newInstance(String content, CheckCallback check, String id) {
        Bundle args = new Bundle();
        args.putString("CONTENT", content);
        args.putString("ID", id);
        MeanSentenceFragment fragment = new MeanSentenceFragment();
        fragment.setArguments(args);
        fragment.setListener(check);
        return fragment;
    }

    // Cycles the speaker icon every 200 ms while audio is playing
    private void replaceImageSpeaker() {
        // -1 ends the loop: the icon is reset and no further tick is posted, so onFinishAudio
        // stops the animation at the next tick.
        if(countPlayAudio == -1) {
            btn_speaker.setImageDrawable(ic_speaker);
        } else {
            // Example: onStartAudio sets 1, so the first tick gives 2 and ic_speaker, then 3 and
            // ic_speaker_3, then 4 and ic_speaker_2, repeating every three ticks.
            countPlayAudio++;
            switch (countPlayAudio % 3) {
                case 0:
                    btn_speaker.setImageDrawable(ic_speaker_3);
                    break;

                case 1:
                    btn_speaker.setImageDrawable(ic_speaker_2);
                    break;

                case 2:
                    btn_speaker.setImageDrawable(ic_speaker);
                    break;
            }
            // Each tick posts the next one, which is what keeps the icon cycling.
            new Handler().postDelayed(() -> replaceImageSpeaker(), 200);
        }
    }

    private void setListener(CheckCallback listener) {
        checkListener = listener;
    }

    private void setupUI(Content content) {
        // Theme value 0 picks the light card background; any other value picks the night one.
        card_queston.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        // The button stays gray until answerCallback sees the first selection and switches it to
        // green.
        btn_check.setBackground(bg_button_gray);

        // The button is made visible after 400 ms even if the fragment is detached by then; only
        // the fade-in is skipped when there is no context.
        btn_check.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if(getContext() == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        tv_mean.setText(content.getTextQuestion() != null ? content.getTextQuestion() : "");

        // An empty result disables audio both here and in the speaker and question-layout clicks.
        audioUrl = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion());
        if(!audioUrl.isEmpty()) GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);

        // Null lists become empty. The answer count sets the number of choices, and missing kana
        // or romanji entries become empty strings; with 3 answers and 2 kana, the third choice
        // gets "".
        List<String> answer = content.getAnswer() == null ? new ArrayList<>() : content.getAnswer();
        int answerSize = answer.size();
        List<String> romanji = content.getRomanjiAnswer() == null ? new ArrayList<>() : content.getRomanjiAnswer();
        int romanjiSize = romanji.size();
        List<String> kana = content.getKanaAnswer() == null ? new ArrayList<>() : content.getKanaAnswer();
        int kanaSize = kana.size();
        audioList = content.getAudioAnswer() == null ? new ArrayList<>() : content.getAudioAnswer();
        audioSize = audioList.size();

        List<WordAnswerObject> list = new ArrayList<>();
        for (int i = 0; i < answerSize; i ++) {
            String text = answer.get(i);
            String kanaReading = kanaSize > i ? kana.get(i) : "";
            String romanjiReading = romanjiSize > i ? romanji.get(i) : "";
            // The last argument is i, the choice's index in the unshuffled answer list.
            list.add(new WordAnswerObject(text, kanaReading, romanjiReading, i));
        }
        // The displayed order is randomized each time setupUI runs.
        Collections.shuffle(list);

        rv_answer.setHasFixedSize(true);
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(getContext()));
        wordAnswerAdapter = new WordAnswerAdapter(
                list, true, answerCallback,
                preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(),
                0,
                preferenceHelper.getDifferenceSizeText(),
                activity,
                preferenceHelper.getThemeValue()
        );
        rv_answer.setAdapter(wordAnswerAdapter);

        // With 0, only the stored size offset is applied to tv_mean and the preference is left
        // unchanged.
        initSizeText(0);
    }

    /**
     * The speaker button and the question layout both replay the question audio; the check button
     * reacts only after an answer has been chosen.
     */
    @OnClick({R.id.btn_check, R.id.layout_queston, R.id.btn_speaker}) void action(View v) {
        switch (v.getId()) {
            case R.id.btn_speaker:
            case R.id.layout_queston:
                if(!audioUrl.isEmpty()) GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
                break;

            case R.id.btn_check:
                if(selectPos != -1) {
                    AnimationHelper.ScaleAnimation(v, () -> {
                        // This runs as the callback of AnimationHelper.ScaleAnimation and does
                        // nothing if the fragment has been detached meanwhile.
                        if(activity == null) return;
                        Animation anim_fade_out = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                        anim_fade_out.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {}

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The check button stays hidden once its fade-out ends.
                                btn_check.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        btn_check.setAnimation(anim_fade_out);

                        // The correct answer is stored as a 1-based number in a string, so
                        // selectPos is shifted by one: selectPos 2 matches "3". A null or empty
                        // list, or a null first entry, counts as wrong.
                        boolean isCorrect = content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty()
                                && content.getCorectAnswer().get(0) != null ? String.valueOf(selectPos + 1).equals(content.getCorectAnswer().get(0)) : false;
                        String japanese = "", explain = content.getExplain(), hira = "", romanji = "";
                        // Pull the {{...}}, [[...]] and ((...)) parts out of the explanation
                        if(explain != null && !explain.isEmpty()) {
                            // Only the first {{...}} piece is taken: its markers are stripped to
                            // give japanese, and that exact piece is removed from explain, so "Hi
                            // {{neko}} cat" yields japanese "neko" and explain "Hi  cat".
                            if(explain.contains("{{") && explain.contains("}}")) {
                                String sub = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                                japanese = sub.replace("{{", "").replace("}}", "");
                                explain = explain.replace(sub, "");
                            }

                            // The same extraction for [[...]] into hira, run on the text already
                            // stripped of the {{...}} piece.
                            if(explain.contains("[[") && explain.contains("]]")) {
                                String sub = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                                hira = sub.replace("[[", "").replace("]]", "");
                                explain = explain.replace(sub, "");
                            }

                            // The same extraction for ((...)) into romanji, run on what remains
                            // after the two earlier removals.
                            if(explain.contains("((") && explain.contains("))")) {
                                String sub = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                                romanji = sub.replace("((", "").replace("))", "");
                                explain = explain.replace(sub, "");
                            }
                        } else {
                            explain = "";
                        }
                        // The text left after the three removals is passed as the explanation.
                        if(checkListener != null) checkListener.execute(isCorrect, japanese, hira, romanji, explain, audioUrl, false, content.getCountQuestion());
                    }, 0.96f);
                }
                break;
        }
    }

    private final IntergerCallback answerCallback = new IntergerCallback() {
        @Override
        public void execute(int pos) {
            // Tapping the already selected choice does nothing.
            if (pos == selectPos) return;
            if (selectPos == -1) {
                // The first selection enables the green look, and later ones clear the previous
                // highlight instead.
                btn_check.setBackground(bg_button_green_4);
            } else {
                wordAnswerAdapter.unSelected(selectPos);
            }
            wordAnswerAdapter.setSelected(pos);
            selectPos = pos;

            // Answer audio plays only when audioList has an entry at pos, and it passes no
            // callbacks, so the speaker icon does not animate for it.
            String audioPath = audioSize > pos ? GlobalHelper.convertUrlData(getContext(), id, audioList.get(pos)) : "";
            if(!audioPath.isEmpty()) GlobalHelper.playAudio(audioPath, null, null);
        }
    };

    /**
     * newDifference 0 applies the stored offset, and a nonzero value changes it. Example: stored 2
     * and a 16 sp layout size give 18 sp; a later call with 1 reads 18, removes the old 2 to get
     * 16, sets 1+16+2=19 and stores 3. A non-positive result falls back to the base size.
     */
    public void initSizeText(int newDifference) {
        if (activity == null) return;
        if (preferenceHelper.getDifferenceSizeText() != 0 || newDifference != 0) {
            int oldDifferenceSp = preferenceHelper.getDifferenceSizeText();
            float textSp;
            if (newDifference == 0) {
                textSp = GlobalHelper.convertPxToSp(tv_mean.getTextSize(), activity);
            } else {
                textSp = GlobalHelper.convertPxToSp(tv_mean.getTextSize(), getContext()) - oldDifferenceSp;
            }
            float tSp = newDifference + textSp + oldDifferenceSp;
            tv_mean.setTextSize(tSp > 0 ? tSp : textSp);

            if (newDifference != 0) {
                // The adapter gets the delta and the old offset before the preference is
                // overwritten.
                wordAnswerAdapter.updateTextSize(newDifference, oldDifferenceSp);
                int newDifferenceSp = oldDifferenceSp + newDifference;
                preferenceHelper.setDifferenceSizeText(newDifferenceSp);
            }
        }
    }

    private final VoidCallback onStartAudio = () -> {
        // Starting only from -1 keeps repeated start events from running several icon loops at
        // once.
        if(countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    private final VoidCallback onFinishAudio = () -> {
        countPlayAudio = -1;
        // post defers the scroll to a later turn of the UI thread's queue, and
        // fullScroll(FOCUS_DOWN) brings the bottom of the scroll view into view.
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(View.FOCUS_DOWN);
            }
        });
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // activity stays null for any other host, so initSizeText and the check lambda return
        // early.
        if(context instanceof QuestionsActivity) {
            activity = (QuestionsActivity) context;
        } else if(context instanceof TestOutActivity) {
            activity = (TestOutActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mean_sentence, container, false);
        // Fills the bound views and drawables; the returned Unbinder is not kept.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Delayed callbacks that check activity, such as the check-button lambda, stop once it is
        // cleared.
        activity = null;
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        if(event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            // The adapter is null until setupUI has run, so events before then are ignored.
            if(wordAnswerAdapter != null) wordAnswerAdapter.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle mArgs = getArguments();
        // Without arguments, content stays null and setupUI is never called.
        if (mArgs != null) {
            String content_json = mArgs.getString("CONTENT", "");
            content = new Gson().fromJson(content_json, Content.class);
            id = mArgs.getString("ID", "");
            setupUI(content);
        }
    }
}
