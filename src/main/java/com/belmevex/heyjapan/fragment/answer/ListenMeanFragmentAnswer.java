/*
 * Shows the stored result of one listen-and-choose question. onCreate parses the question's
 * Content from the JSON argument, and after binding setupUI lists the answer choices, gives the
 * saved and correct indices to the adapter and colours the check button by correctness. Tapping
 * the check button splits the explanation text into marked sections and hands them to the
 * ExplainCallback from newInstance, while the speaker plays the question audio at normal or 0.7
 * speed. A shared countPlayAudio ties the audio start and finish callbacks to a 100 ms wave
 * animation, with -1 meaning idle.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.adapter.WordAnswerAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.ExplainCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class ListenMeanFragmentAnswer extends BaseFragment {

    @BindView(R.id.btn_check)
    CardView btn_check;

    @BindView(R.id.iv_wave_left)
    ImageView iv_wave_left;
    @BindView(R.id.iv_wave_right)
    ImageView iv_wave_right;

    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_30;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_green_30_night)
    Drawable bg_green_30_night;

    @BindDrawable(R.drawable.ic_wave_left_0)
    Drawable ic_wave_left_0;
    @BindDrawable(R.drawable.ic_wave_left_1)
    Drawable ic_wave_left_1;
    @BindDrawable(R.drawable.ic_wave_left_2)
    Drawable ic_wave_left_2;
    @BindDrawable(R.drawable.ic_wave_left_3)
    Drawable ic_wave_left_3;
    @BindDrawable(R.drawable.ic_wave_left_4)
    Drawable ic_wave_left_4;
    @BindDrawable(R.drawable.ic_wave_left_5)
    Drawable ic_wave_left_5;
    @BindDrawable(R.drawable.ic_wave_left_6)
    Drawable ic_wave_left_6;
    @BindDrawable(R.drawable.ic_wave_left_7)
    Drawable ic_wave_left_7;
    @BindDrawable(R.drawable.ic_wave_left_8)
    Drawable ic_wave_left_8;
    @BindDrawable(R.drawable.ic_wave_left_9)
    Drawable ic_wave_left_9;

    @BindDrawable(R.drawable.ic_wave_right_0)
    Drawable ic_wave_right_0;
    @BindDrawable(R.drawable.ic_wave_right_1)
    Drawable ic_wave_right_1;
    @BindDrawable(R.drawable.ic_wave_right_2)
    Drawable ic_wave_right_2;
    @BindDrawable(R.drawable.ic_wave_right_3)
    Drawable ic_wave_right_3;
    @BindDrawable(R.drawable.ic_wave_right_4)
    Drawable ic_wave_right_4;
    @BindDrawable(R.drawable.ic_wave_right_5)
    Drawable ic_wave_right_5;
    @BindDrawable(R.drawable.ic_wave_right_6)
    Drawable ic_wave_right_6;
    @BindDrawable(R.drawable.ic_wave_right_7)
    Drawable ic_wave_right_7;
    @BindDrawable(R.drawable.ic_wave_right_8)
    Drawable ic_wave_right_8;
    @BindDrawable(R.drawable.ic_wave_right_9)
    Drawable ic_wave_right_9;

    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;

    @BindView(R.id.btn_slow)
    TextView btn_slow;
    @BindView(R.id.btn_normal)
    TextView btn_normal;

    /**
     * Set only when the fragment is attached to an AnswerQuestionActivity; it stays null
     * otherwise, and initSizeText then does nothing.
     */
    private Activity activity;
    private Content content;
    private ExplainCallback explainCallback;
    private WordAnswerAdapter wordAnswerAdapter;

    private String id, audio_url;

    /**
     * Index of the saved choice parsed from Content. It is -1 when the value is absent or
     * non-numeric, which also makes the check button ignore taps.
     */
    private int selectPos = -1;
    /**
     * -1 means no audio is playing and the wave shows its idle frame; any other value is the frame
     * counter that replaceImageSpeaker advances.
     */
    private int countPlayAudio = -1;
    private boolean isSpeedSlow = false;

    /**
     * The callback is kept only in a field, not in the arguments bundle, so an instance rebuilt
     * from its arguments alone has no callback; the call site checks for null.
     */
    public static ListenMeanFragmentAnswer newInstance(String contentJson, String id, ExplainCallback callback){
        ListenMeanFragmentAnswer f = new ListenMeanFragmentAnswer();
        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", contentJson);
        args.putString("ID", id);
        f.setArguments(args);
        f.setListener(callback);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("ID");
            String jsonStr = getArguments().getString("JSON_CONTENT");
            // An empty string and JSON that Gson rejects both leave content null. onViewCreated
            // then skips setupUI, so the views stay unfilled.
            if(jsonStr.isEmpty()){
                content = null;
            } else {
                try {
                    content = new Gson().fromJson(jsonStr, Content.class);
                } catch (JsonSyntaxException e) {
                    content = null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listen_mean_answer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupUI, which writes to the bound views and reads the bound
        // drawables.
        ButterKnife.bind(this, view);

        if (content != null) {
            setupUI(content);
        }
    }

    private void setupUI(Content content){
        // Green marks a correct stored answer and red any other; the button is then made visible.
        btn_check.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_check.setVisibility(View.VISIBLE);

        // Built from the fragment id, the question's audio field and the voice chosen in
        // preferences. It stays null if content never loaded, and then neither the speaker nor the
        // speed toggle plays anything.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());

        List<String> listContentAnswer = content.getAnswer();
        // A null answer list becomes empty so the adapter still receives a list.
        if (listContentAnswer == null) {
            listContentAnswer = new ArrayList<>();
        }
        int size = listContentAnswer.size();
        List<WordAnswerObject> listReplace = new ArrayList<>();
        for (int i=0; i<size; i++) {
            String item = listContentAnswer.get(i);
            // Each choice is tagged with its position i in the answer list.
            listReplace.add(new WordAnswerObject(item, "", "", i));
        }
        rv_answer.setHasFixedSize(true);
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(getContext()));
        wordAnswerAdapter = new WordAnswerAdapter(listReplace,
            false,null,
            Preference.getInstance().isShowJapanese(),
            Preference.getInstance().isShowHira(),
            Preference.getInstance().isShowRo(), 0,
            Preference.getInstance().getDifferenceSizeText(), activity,
            Preference.getInstance().getThemeValue(), null);
        rv_answer.setAdapter(wordAnswerAdapter);

        try {
            // getYourChoose must hold a numeric string such as "2"; anything else falls back to
            // -1.
            selectPos = Integer.parseInt(content.getYourChoose());
        } catch (NumberFormatException e){
            selectPos = -1;
        }

        int rPos = -1;
        try {
            // Only the first correct answer is used; a missing or non-numeric value leaves -1.
            rPos = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException ignore) {
        }

        // The choice and the correct index go to the adapter together, after both fallbacks have
        // been applied.
        wordAnswerAdapter.setShowAnswer(selectPos, rPos);
    }

    /**
     * Applies a text-size change to the answer list and adds it to the stored total. For example,
     * a stored 2 and an argument of 1 call updateTextSize(1, 2) and store 3, while an argument of
     * 0 changes nothing whatever is stored. It needs the fragment attached to an
     * AnswerQuestionActivity and added.
     */
    public void initSizeText(int differenceSizeText){
        if(activity != null){
            if(Preference.getInstance().getDifferenceSizeText() != 0 || differenceSizeText != 0){
                if(!isAdded()) return;
                int curDifSizeText = Preference.getInstance().getDifferenceSizeText();
                if(differenceSizeText != 0){
                    wordAnswerAdapter.updateTextSize(differenceSizeText, curDifSizeText);
                    curDifSizeText += differenceSizeText;
                    Preference.getInstance().setDifferenceSizeText(curDifSizeText);
                }
            }
        }
    }

    /**
     * One handler serves all three clickable views, told apart by view id.
     */
    @OnClick({R.id.btn_check, R.id.btn_speed, R.id.layout_speaker})
    void action(View view){
        switch (view.getId()){
            case R.id.btn_check:
                // The explanation opens only when a numeric saved choice exists; otherwise the tap
                // does nothing.
                if(selectPos != -1){
                    AnimationHelper.ScaleAnimation(view, () -> {
                        // Splits the explanation into four parts: the first {{...}} becomes
                        // explainEN without braces, the [[...]] span becomes explain, the first
                        // ((...)) becomes explainOther, and the leftover text stays in
                        // explainFull. For example, "A{{en}}B[[x]]C[[y]]D((o))E" gives explainEN
                        // "en", explain "xCy", explainOther "o" and explainFull "ABDE".
                        String explainEN = "", explainVI = "", explain = "", explainOther = "";
                        String explainFull = content.getExplain();
                        if(explainFull == null || explainFull.isEmpty()){
                            explainFull = "";
                        } else {
                            if(explainFull.contains("{{") && explainFull.contains("}}")){
                                int indexStart = explainFull.indexOf("{{");
                                int indexEnd = explainFull.indexOf("}}") + 2;
                                // explainVI keeps the braces so that exact section can be cut out
                                // of explainFull.
                                explainVI = explainFull.substring(indexStart, indexEnd);
                                explainEN = explainVI.replace("{{", "");
                                explainEN = explainEN.replace("}}", "");
                                explainFull = explainFull.replace(explainVI, "");
                            }
                            if(explainFull.contains("[[") && explainFull.contains("]]")){
                                // The loop below walks forward to later "]]" markers, so the cut
                                // runs from the first "[[" to the last "]]" found. In
                                // "AB[[x]]C[[y]]D" that cut is "[[x]]C[[y]]", and removing the
                                // markers leaves "xCy", including the text between the sections.
                                int indexCheckDplEx = explainFull.indexOf("]]");

                                // Lần lượt tìm tối đa 10 đến tận cuối
                                for (int i=10; i>0; i--){
                                    if (explainFull.indexOf("]]", indexCheckDplEx + 1) != -1){
                                        indexCheckDplEx = explainFull.indexOf("]]", indexCheckDplEx + 1);
                                    } else {
                                        break;
                                    }
                                }

                                // Lấy toàn bộ
                                int indexStart = explainFull.indexOf("[[");
                                // Adding 2 takes the two closing brackets into the cut.
                                int indexEnd = indexCheckDplEx + 2;
                                explain = explainFull.substring(indexStart, indexEnd);
                                explain = explain.replace("[[", "");
                                explain = explain.replace("]]", "");
                                // replace removes every occurrence of that span, not only the
                                // first.
                                explainFull = explainFull.replace(explainFull.substring(indexStart, indexEnd), "");
                            }
                            if(explainFull.contains("((") && explainFull.contains("))")){
                                int indexStart = explainFull.indexOf("((");
                                // Only the first "))" is used, so just one parenthesised section
                                // is extracted and any others stay in explainFull.
                                int indexEnd = explainFull.indexOf("))") + 2;
                                String part = explainFull.substring(indexStart, indexEnd);
                                explainOther = part.replace("((", "");
                                explainOther = explainOther.replace("))", "");
                                explainFull = explainFull.replace(part, "");
                            }
                        }

                        if (explainCallback != null) {
                            // Sends the correctness, the three extracted sections, the leftover
                            // text and the audio URL.
                            explainCallback.execute(
                                    content.isCorrect(),
                                    explainEN,
                                    explain,
                                    explainOther,
                                    explainFull,
                                    audio_url,
                                    false,
                                    content.getCountQuestion()
                            );
                        }
                    }, 0.96f);
                }
                break;

            case R.id.layout_speaker:
                // Without a URL nothing plays, so the wave never starts either.
                if(audio_url != null && !audio_url.isEmpty()){
                    if(isSpeedSlow) {
                        // Slow mode plays at rate 0.7 through the activity. Both paths report
                        // start and finish through the shared callbacks below.
                        GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
                    } else {
                        GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                    }
                }
                break;

            case R.id.btn_speed:
                // Toggling the speed also replays the audio at the new speed.
                setSpeed(!isSpeedSlow);
                break;
        }
    }

    /**
     * Public variant that resets the counter only while the fragment is added, and that skips the
     * scroll done by the callback field of the same name.
     */
    public void onFinishAudio(){
        if(!isAdded()) return;
        countPlayAudio = -1;
    }
    /**
     * Starts the wave loop only from idle, so repeated start reports during playback do not launch
     * a second loop.
     */
    private final VoidCallback onStartAudio = () -> {
        if(countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Setting -1 makes the next wave tick show the idle frame and stop. The scroll is posted so it
     * runs after pending layout, bringing the bottom of the content into view.
     */
    private final VoidCallback onFinishAudio = () -> {
        countPlayAudio = -1;
        scroll_view.post(new Runnable() {
            @Override
            public void run() {scroll_view.fullScroll(NestedScrollView.FOCUS_DOWN);}
        });
    };

    /**
     * Advances the speaker animation one frame every 100 ms while countPlayAudio is not -1,
     * cycling frames by countPlayAudio % 9. Starting at 1 shows frame 2, then frames 3 through 9
     * follow, and at 9 the result 9 % 9 = 0 gives frame 1. Frame 0 is the idle image, shown once
     * the counter returns to -1, which also ends the loop.
     */
    private void replaceImageSpeaker(){
        if(countPlayAudio == -1){
            iv_wave_left.setImageDrawable(ic_wave_left_0);
            iv_wave_right.setImageDrawable(ic_wave_right_0);
        }
        else {
            switch (countPlayAudio % 9){
                case 0:
                    iv_wave_left.setImageDrawable(ic_wave_left_1);
                    iv_wave_right.setImageDrawable(ic_wave_right_1);
                    break;

                case 1:
                    iv_wave_left.setImageDrawable(ic_wave_left_2);
                    iv_wave_right.setImageDrawable(ic_wave_right_2);
                    break;

                case 2:
                    iv_wave_left.setImageDrawable(ic_wave_left_3);
                    iv_wave_right.setImageDrawable(ic_wave_right_3);
                    break;

                case 3:
                    iv_wave_left.setImageDrawable(ic_wave_left_4);
                    iv_wave_right.setImageDrawable(ic_wave_right_4);
                    break;

                case 4:
                    iv_wave_left.setImageDrawable(ic_wave_left_5);
                    iv_wave_right.setImageDrawable(ic_wave_right_5);
                    break;

                case 5:
                    iv_wave_left.setImageDrawable(ic_wave_left_6);
                    iv_wave_right.setImageDrawable(ic_wave_right_6);
                    break;

                case 6:
                    iv_wave_left.setImageDrawable(ic_wave_left_7);
                    iv_wave_right.setImageDrawable(ic_wave_right_7);
                    break;

                case 7:
                    iv_wave_left.setImageDrawable(ic_wave_left_8);
                    iv_wave_right.setImageDrawable(ic_wave_right_8);
                    break;

                case 8:
                    iv_wave_left.setImageDrawable(ic_wave_left_9);
                    iv_wave_right.setImageDrawable(ic_wave_right_9);
                    break;

                default:
                    break;
            }

            countPlayAudio++;
            // Each tick schedules the next, so the loop lasts until a tick sees -1.
            new Handler().postDelayed(this::replaceImageSpeaker, 100);
        }
    }

    /**
     * Shows the label for the new speed. If there is audio, it then resets the counter and
     * replays, so onStartAudio restarts the wave at the new rate.
     */
    private void setSpeed(boolean value){
        isSpeedSlow = value;
        btn_slow.setVisibility(isSpeedSlow ? View.VISIBLE : View.GONE);
        btn_normal.setVisibility(isSpeedSlow ? View.GONE : View.VISIBLE);

        if(audio_url == null || audio_url.isEmpty()){
            return;
        }

        countPlayAudio = -1;

        if(isSpeedSlow) {
            GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
        } else {
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host type leaves activity null.
        if(context instanceof AnswerQuestionActivity){
            activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so later calls do not keep using the detached activity.
        activity = null;
    }

    /**
     * Only newInstance sets this.
     */
    private void setListener(ExplainCallback callback){
        explainCallback = callback;
    }
}
