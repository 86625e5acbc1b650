/*
 * Shows a meaning as text and a list of sentence choices, plays the question audio, and checks the
 * chosen option against the item's correct answer. The constructor inflates the layout and parses
 * the item from JSON. Each attach runs setupUI, which plays the audio, pairs every answer with its
 * kana and romaji, shuffles the pairs and hands them to a WordAnswerAdapter. answerCallback tracks
 * the single selection in selectPos and plays that option's audio. The check button, enabled only
 * after a choice, compares selectPos with the correct answer, splits the explanation into
 * bracketed parts and reports through CheckCallback. onStartAudio and onFinishAudio drive the
 * animated speaker icon through countPlayAudio and scroll the view to the bottom when playback
 * ends.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.belmevex.heyjapan.adapter.WordAnswerAdapter;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeanSentenceFragment extends BaseRelativeLayout {

    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.tv_mean)
    TextView tv_mean;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
    @BindView(R.id.btn_check)
    CardView btn_check;

    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_green_30_night)
    Drawable bg_green_30_night;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;

    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;

    /**
     * Per-option audio names, indexed by the position the adapter reports; audioSize bounds
     * lookups into it.
     */
    private List<String> audioList;
    private Content content;
    private String id, audioUrl;

    private CheckCallback checkListener;
    private Activity activity;

    /**
     * selectPos -1 means no option is chosen. countPlayAudio -1 means no speaker animation is
     * running; otherwise it counts the animation frames.
     */
    private int selectPos = -1, countPlayAudio = -1, audioSize;
    /**
     * The meaning text size in pixels as inflated, before any stored size offset; initSizeText(0)
     * rebuilds the size from it.
     */
    private float baseTextSize;
    private WordAnswerAdapter wordAnswerAdapter;
    private ActionShowDetailWord actionShowDetailWord;

    public MeanSentenceFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MeanSentenceFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor inflates the layout and parses the data. The context must be an
     * Activity or the cast throws.
     */
    public MeanSentenceFragment(Context context, String data, CheckCallback checkListener, String id, ActionShowDetailWord actionShowDetailWord) {
        super(context);
        initView();
        this.activity = (Activity) context;
        content = new Gson().fromJson(data, Content.class);
        this.id = id;
        this.checkListener = checkListener;
        this.actionShowDetailWord = actionShowDetailWord;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.fragment_mean_sentence, this, true);
        ButterKnife.bind(this, mainView);
        baseTextSize = tv_mean.getTextSize();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, which clears the selection and reshuffles the options.
        setupUI(content);
    }

    private void setupUI(Content content) {
        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(INVISIBLE);
        // Resets the selection, so the check button does nothing until an option is tapped again.
        selectPos = -1;

        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if (getContext() == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        tv_mean.setText(content.getTextQuestion() != null ? content.getTextQuestion() : "");

        audioUrl = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion(),
                Preference.getInstance().getValueVoice());

        // The question audio plays on its own only when lesson audio is enabled in preferences.
        if(!audioUrl.isEmpty() && Preference.getInstance().isAudioLesson())
            GlobalHelper.playAudio(audioUrl,onStartAudio, onFinishAudio);

        // Each missing list is treated as empty. The answer list sets the option count, and
        // shorter kana or romaji lists give "" for the indexes they lack.
        int answerSize, romanjiAnswerSize, kanaAnswerSize;
        List<String> answer = content.getAnswer();
        if (answer == null) answer = new ArrayList<>();
        answerSize = answer.size();
        List<String> romanjiAnswer = content.getRomanjiAnswer();
        if (romanjiAnswer == null) romanjiAnswer = new ArrayList<>();
        romanjiAnswerSize = romanjiAnswer.size();
        List<String> kanaAnswer = content.getKanaAnswer();
        if (kanaAnswer == null) kanaAnswer = new ArrayList<>();
        kanaAnswerSize = kanaAnswer.size();
        audioList = content.getAudioAnswer();
        if (audioList == null) audioList = new ArrayList<>();
        audioSize = audioList.size();

        List<WordAnswerObject> list = new ArrayList<>();
        for (int i = 0; i < answerSize; i++) {
            String _answer = answer.get(i);
            // Show this one answer with は instead of が
            if(_answer.equals("彼女が東京へ来たことがあります。")) _answer = "彼女は東京へ来たことがあります。";
            String kana = kanaAnswerSize > i ? kanaAnswer.get(i) : "";
            String romanji = romanjiAnswerSize > i ? romanjiAnswer.get(i) : "";
            // The last argument keeps each option's original index, since the list is shuffled
            // next.
            list.add(new WordAnswerObject(_answer, kana, romanji, i));
        }

        Collections.shuffle(list);

        rv_answer.setHasFixedSize(true);
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(getContext()));
        wordAnswerAdapter = new WordAnswerAdapter(list, true,
                answerCallback, Preference.getInstance().isShowJapanese(),
                Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(),
                0, Preference.getInstance().getDifferenceSizeText(),
                activity, Preference.getInstance().getThemeValue(),
                actionShowDetailWord);
        rv_answer.setAdapter(wordAnswerAdapter);
        // A zero step only reapplies the stored offset to the meaning text; nothing new is saved.
        initSizeText(0);
    }

    /**
     * _dif is a new size step and dif is the stored offset, both in sp. For a 16 sp layout size
     * with dif 2, the call with 0 gives 18. A later call with 1 gives 16 + 1 + 2 = 19 and stores
     * 3. The zero case starts from tv_mean's layout size.
     */
    public void initSizeText(int _dif) {
        // Does nothing without an activity, or when both the stored offset and the new step are
        // zero.
        if (activity != null && (Preference.getInstance().getDifferenceSizeText() != 0 || _dif != 0)) {
            int dif = Preference.getInstance().getDifferenceSizeText();
            float size = tv_mean.getTextSize();
            float sizeP = (_dif == 0) ? GlobalHelper.convertPxToSp(baseTextSize, activity) : GlobalHelper.convertPxToSp(size, getContext()) - dif;
            size = sizeP + _dif + dif;
            // If the sum is zero or negative, the size falls back to sizeP, the value without the
            // step and the offset.
            if (size <= 0) size = sizeP;
            // setTextSize with a float uses sp, matching the sp values computed above, while
            // getTextSize returns pixels.
            tv_mean.setTextSize(size);
            // Only a real step resizes the option list, passing the step and the old offset, and
            // saves the new total offset.
            if (_dif != 0) {
                wordAnswerAdapter.updateTextSize(_dif, dif);
                Preference.getInstance().setDifferenceSizeText(dif + _dif);
            }
        }
    }

    @OnClick({
            R.id.layout_queston,
            R.id.btn_check,
            R.id.btn_speaker
    })
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                // With no option chosen, the check button ignores the click.
                if (selectPos != -1) {
                    AnimationHelper.ScaleAnimation(view, () -> {
                        if (activity == null) return;
                        Animation ani = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                        ani.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                btn_check.setVisibility(INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        btn_check.setAnimation(ani);
                        // Correct only when the first correct-answer entry equals selectPos + 1 as
                        // a string. For example, selectPos 2 matches "3". A null or empty list, or
                        // a null first entry, counts as wrong.
                        Boolean key = false;
                        if (content.getCorectAnswer() != null) {
                            if (!content.getCorectAnswer().isEmpty()) {
                                if (content.getCorectAnswer().get(0) != null) {
                                    if (String.valueOf(selectPos + 1).equals(content.getCorectAnswer().get(0)))
                                        key = true;
                                }
                            }
                        }

                        String explain = content.getExplain();
                        String textHira = "", textRo  = "",textContent = "";
                        // Split the explanation into its {{...}}, [[...]] and ((...)) parts
                        if(explain!= null && explain.isEmpty() == false){
                            int start;
                            int end;
                            if(explain.contains("{{") && explain.contains("}}")){
                                start = explain.indexOf("{{");
                                end = explain.indexOf("}}");
                                String text = explain.substring(start,end+2);
                                textHira = text.replace("{{","").replace("}}","");
                                explain = explain.replace(text,"");
                            }

                            if(explain.contains("[[") && explain.contains("]]")){
                                int i = 10;
                                end = explain.indexOf("]]");
                                while(i>0){
                                    int temp = explain.indexOf("]]",end+1);
                                    if(temp!=-1) end = explain.indexOf("]]",end+1);
                                    else break;
                                    i--;
                                }
                                start = explain.indexOf("[[");
                                String text = explain.substring(start,end+2);
                                textRo = text.replace("[[","").replace("]]","");
                                explain = explain.replace(text,"");
                            }

                            if(explain.contains("((") && explain.contains("))")){
                                start = explain.indexOf("((");
                                end = explain.indexOf("))");
                                String text = explain.substring(start,end+2);
                                textContent = text.replace("((","").replace("))","");
                                explain = explain.replace(text,"");
                            }
                        } else {
                            explain = "";
                        }

                        // Unlike the typed-answer view, this sends the question audio URL, false
                        // as the seventh argument, and the zero-based selected position as the
                        // answer.
                        checkListener.execute(key,
                                textHira,
                                textRo,
                                textContent,
                                explain,
                                audioUrl,
                                false, content.getCountQuestion(),
                                String.valueOf(selectPos));
                    }, 0.96f);
                }
                break;
            case R.id.btn_speaker:
            // Tapping the speaker or the question card replays the question audio, but only when a
            // URL exists and lesson audio is on.
            case R.id.layout_queston:
                if (!audioUrl.isEmpty()) {
                    if(Preference.getInstance().isAudioLesson())
                        GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
                }
                break;
        }
    }

    private final IntegerCallback answerCallback = new IntegerCallback() {
        @Override
        public void execute(int position) {
            // Tapping the selected option again does nothing. The first pick turns the check
            // button green for the current theme; later picks clear the old highlight first.
            if (position == selectPos) return;
            if (selectPos == -1) btn_check.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_green_30_light : bg_green_30_night);
            else wordAnswerAdapter.unSelected(selectPos);
            wordAnswerAdapter.setSelected(position);
            selectPos = position;
            // Plays the chosen option's audio without speaker callbacks, so the icon does not
            // animate; options beyond the audio list stay silent.
            String audio = audioSize > position ? GlobalHelper.convertUrlData(getContext(), id, audioList.get(position),
                    Preference.getInstance().getValueVoice()) : "";
            if(!audio.isEmpty() && Preference.getInstance().isAudioLesson())
                GlobalHelper.playAudio(audio, null, null);
        }
    };

    private final VoidCallback onStartAudio = () -> {
        // Starts the icon loop only if it is not already running, so a replay during playback does
        // not start a second loop.
        if(countPlayAudio == -1){
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    private final VoidCallback onFinishAudio = () -> {
        // Marks playback as done, which makes the next icon tick reset the icon and stop. The
        // scroll is posted so it runs after pending layout.
        countPlayAudio = -1;
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(View.FOCUS_DOWN);
            }
        });
    };

    /**
     * Advances one frame every 200 ms. Starting from 1, the counter goes to 2 (ic_speaker), then 3
     * (ic_speaker_3), then 4 (ic_speaker_2), and repeats until countPlayAudio is set back to -1.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            btn_speaker.setImageDrawable(ic_speaker);
            return;
        }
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
        new Handler().postDelayed(this::replaceImageSpeaker, 200);
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        // On a script-visibility change, the adapter is told to show the Japanese, hiragana and
        // romaji per the current preferences.
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (wordAnswerAdapter != null)
                wordAnswerAdapter.setScript(Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(),
                        Preference.getInstance().isShowRo());
        }
    }

    public void closeActionMode() {
        if (wordAnswerAdapter != null) {
            for (int i = 0; i < wordAnswerAdapter.getItemCount(); i++) {
                // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
                // only on-screen rows close their action mode.
                WordAnswerAdapter.ViewHolder holder = (WordAnswerAdapter.ViewHolder) rv_answer.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    holder.closeActionMode();
                }
            }
        }
    }
}
