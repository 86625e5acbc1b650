/*
 * Lets the user pick answer words into a row: the meaning text is shown on top, there is one chip
 * per answer word in fl_choose, and fl_answer fills with copies as chips are tapped. The
 * constructor inflates and binds the layout and then parses json into a Content, and setupUI
 * builds the chips on the first attach. chooseList holds the chips by word index and
 * answerFlowList holds the copies, and the two listeners move a word between the rows by that
 * index. btn_check reports to checkListener.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SuggestSpeakFragment extends BaseRelativeLayout {

    @BindView(R.id.tv_mean) TextView tv_mean;
    @BindView(R.id.fl_answer) FlowLayout fl_answer;
    @BindView(R.id.fl_choose) FlowLayout fl_choose;

    @BindDrawable(R.drawable.bg_button_white_5_light) Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night) Drawable bg_button_white_5_night;

    /**
     * Indexed by the word's position in content.getAnswer(); slots for null or empty answers stay
     * null, and a null array means setupUI has not run yet.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * Copies currently shown in fl_answer, in the order they were picked; each one carries the
     * index of its source chip.
     */
    private List<ItemFlowTextView> answerFlowList;

    private Content content;
    private String id;

    private Activity activity;
    private CheckCallback checkListener;

    public SuggestSpeakFragment(Context context, String json, CheckCallback checkListener, String id) {
        super(context);
        // initView runs first, so the ButterKnife fields exist before any attach.
        initView();
        // context must be an Activity, or this cast throws ClassCastException; ItemFlowTextView
        // and GlobalHelper.convertUrlData receive this activity.
        this.activity = (Activity) context;
        this.content = new Gson().fromJson(json, Content.class);
        this.id = id;
        this.checkListener = checkListener;
    }

    /**
     * These constructors only call the superclass: they inflate nothing and leave content, id and
     * checkListener null, so only the first constructor yields a working question.
     */
    public SuggestSpeakFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public SuggestSpeakFragment(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private void initView() {
        View view = inflate(getContext(), R.layout.fragment_suggest_speak, this);
        ButterKnife.bind(this, view);
    }

    /**
     * setupUI runs on the first attach only and reads content set by the first constructor.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (chooseList == null)
            setupUI(content);
    }

    private void setupUI(Content content) {
        // A theme value of 0 selects the light background; any other value selects the night one.
        tv_mean.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        tv_mean.setText(content.getTextQuestion() != null ? content.getTextQuestion() : "");

        // Missing lists become empty ones, so a Content without answers yields no chips instead of
        // an exception.
        List<String> answer = content.getAnswer();
        if(answer == null)
            answer = new ArrayList<>();
        int t1 = answer.size();

        List<String> romanjiAnswer = content.getRomanjiAnswer();
        if(romanjiAnswer == null)
            romanjiAnswer = new ArrayList<>();
        int t2 = romanjiAnswer.size();

        List<String> kanaAnswer = content.getKanaAnswer();
        if(kanaAnswer == null)
            kanaAnswer = new ArrayList<>();
        int t3 = kanaAnswer.size();

        List<String> audioAnswer = content.getAudioAnswer();
        if(audioAnswer == null)
            audioAnswer = new ArrayList<>();
        int t4 = audioAnswer.size();

        List<String> choiceList = new ArrayList<>();
        List<String> romanjiChoiceList = new ArrayList<>();
        List<String> audioAnswerList = new ArrayList<>();
        // The answer list sets the count, and kana, romaji and audio lists shorter than it are
        // padded with empty strings; for example, with 3 answers and 2 kana entries, choiceList
        // becomes [kana0, kana1, ""].
        for(int i = 0; i < t1; i++) {
            choiceList.add(t3 > i ? kanaAnswer.get(i) : "");
            romanjiChoiceList.add(t2 > i ? romanjiAnswer.get(i) : "");
            // Each audio entry is passed through GlobalHelper.convertUrlData together with the
            // question id and the current voice preference.
            audioAnswerList.add(t4 > i ? GlobalHelper.convertUrlData(activity, id, audioAnswer.get(i), Preference.getInstance().getValueVoice()) : "");
        }

        // Assigning chooseList here also marks setupUI as done for the check in
        // onAttachedToWindow.
        chooseList = new ItemFlowTextView[t1];
        answerFlowList = new ArrayList<>();
        for(int i = 0; i < t1; i++) {
            // Null or empty words get no chip, which leaves a null slot that both listeners skip;
            // index i is still passed so that callbacks map back to this slot.
            if(answer.get(i) != null && !answer.get(i).isEmpty()) {
                // Display preferences are read once per chip at creation, so later preference
                // changes do not reach chips that already exist.
                chooseList[i] = new ItemFlowTextView(
                        activity,
                        answer.get(i),
                        choiceList.get(i),
                        romanjiChoiceList.get(i),
                        i,
                        chooseListener,
                        true,
                        true,
                        audioAnswerList.get(i),
                        Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(),
                        Preference.getInstance().isShowRo(),
                        Preference.getInstance().getThemeValue()
                );
                fl_choose.addView(chooseList[i]);
            }
        }
    }

    private final ImageCallback chooseListener = new ImageCallback() {
        @Override
        public void execute(int position, String resource) {
            // position is the index given to the tapped chip, and it is used to find that chip in
            // chooseList.
            if (chooseList[position] != null) {
                chooseList[position].hideView(true);
                // The copy keeps the same position and is wired to removeAnswerListener, so
                // tapping it sends the word back; resource is the value the tapped chip passed to
                // this callback.
                ItemFlowTextView itemAnswer = new ItemFlowTextView(
                        activity,
                        chooseList[position].getWord(),
                        chooseList[position].getKana(),
                        chooseList[position].getRomaji(),
                        position,
                        removeAnswerListener,
                        true,
                        false,
                        resource,
                        Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(),
                        Preference.getInstance().isShowRo(),
                        Preference.getInstance().getThemeValue()
                );
                answerFlowList.add(itemAnswer);
                fl_answer.addView(itemAnswer);
            }

        }
    };

    private final ImageCallback removeAnswerListener = new ImageCallback() {
        @Override
        public void execute(int position, String resource) {
            if (chooseList[position] != null) {
                // The source chip is shown again before its copy is removed.
                chooseList[position].hideView(false);
                // Removes the first copy whose getIdItem() equals position; the break is required
                // because removing from answerFlowList while iterating over it would throw
                // ConcurrentModificationException on the next step.
                for(ItemFlowTextView item : answerFlowList) {
                    if(item.getIdItem() == position) {
                        // remove txt
                        fl_answer.removeView(item);
                        answerFlowList.remove(item);
                        break;
                    }
                }
            }

        }
    };

    @OnClick({
            R.id.btn_check,
            R.id.btn_micro
    })
    void action(View view) {
        // The click is handled after the 0.96 scale animation; only the btn_check case calls
        // checkListener, passing true, empty strings, false and content.getCountQuestion().
        AnimationHelper.ScaleAnimation(view, () -> {
            switch (view.getId()) {
                case R.id.btn_check:
                    checkListener.execute(true, "", "", "", "", "", false, content.getCountQuestion(), "");
                    break;
            }
        }, 0.96F);
    }
}
