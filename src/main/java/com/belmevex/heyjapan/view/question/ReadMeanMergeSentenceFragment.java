/*
 * A custom view that runs a sentence-building exercise. It shows a meaning text and shuffled word
 * tiles, and the user taps tiles to move them into an answer row. On check, it grades the chosen
 * order against the correct answer. The five-argument constructor parses the question JSON, and
 * setupUI builds the tiles on first attach. chooseListener and removeAnswerListener move tiles
 * between fl_choose and fl_answer, and answerFlowList records the picked order. action grades that
 * order, splits the explanation into sections and reports through checkListener, while the
 * Preference singleton supplies display options and the text size offset.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.CheckCallback2;
import com.belmevex.heyjapan.listener.FlowCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subclass of BaseRelativeLayout; it overrides onLessonEvent so it can react to script-visibility
 * changes during a lesson.
 */
public class ReadMeanMergeSentenceFragment extends BaseRelativeLayout {

    @BindView(R.id.tv_mean)
    TextView tv_mean;
    @BindView(R.id.fl_answer)
    public FlowLayout fl_answer;
    @BindView(R.id.fl_choose)
    FlowLayout fl_choose;
    @BindView(R.id.btn_check)
    public CardView btn_check;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.layout_line)
    public LinearLayout layout_line;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.iv_note)
    ImageView iv_note;
    /**
     * Stops a second note dialog from opening while one is shown; the dialog's close callback
     * resets it to false.
     */
    private boolean isDialogShowing = false;

    @BindColor(R.color.colorGray_4)
    public int colorGray;
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed)
    int colorRed;

    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;

    /**
     * Indexed by position in the answer list, with null slots for null or empty answers; a
     * non-null value also marks that setupUI has already run.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * Answer tiles in the order the user picked them; grading compares this list index by index
     * with the correct answer.
     */
    private List<ItemFlowTextView> answerFlowList;
    private Activity activity;
    private Content content;
    private String id;
    private CheckCallback2 checkListener;
    /**
     * Text size offset in sp given to answer tiles created later; it is set from the preference in
     * setupUI and updated by initSizeText when the user changes size.
     */
    private int do_lech;
    private ActionShowDetailWord showDialogDetailWord;

    /**
     * The two attribute-set constructors neither inflate the layout nor set content; only the
     * five-argument constructor does.
     */
    public ReadMeanMergeSentenceFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadMeanMergeSentenceFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates and binds the views first, then parses s as JSON into Content; building the tiles
     * waits until attach. context is cast to Activity, so it must be one.
     */
    public ReadMeanMergeSentenceFragment(Context context, String s, CheckCallback2 checkListener, String id, ActionShowDetailWord showDialogDetailWord) {
        super(context);
        initView();
        activity = (Activity) context;
        content = new Gson().fromJson(s, Content.class);
        this.id = id;
        this.checkListener = checkListener;
        this.showDialogDetailWord = showDialogDetailWord;
    }

    private void initView() {
        // Inflating with this as root puts the layout's children inside this view, so
        // ButterKnife.bind(this, this) can find them through the generated binding class.
        inflate(getContext(), R.layout.fragment_read_mean_merge_sentence, this);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on the first attach only, using the content parsed in the constructor.
        if (chooseList == null) setupUI(content);
    }

    private void setupUI(Content content) {
        // The check button starts gray and invisible; the delayed task below reveals it after 400
        // ms.
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);

        // The note icon appears only when the content has a non-empty note.
        if (content.getNote() == null || content.getNote().isEmpty()) {
            iv_note.setVisibility(View.GONE);
        } else {
            iv_note.setVisibility(View.VISIBLE);
        }

        // setVisibility runs before the context check, so the button becomes visible even when the
        // fade-in animation is skipped.
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if (getContext() == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        tv_mean.setText(content.getTextQuestion() != null ? content.getTextQuestion() : "");

        // Null lists become empty lists, so their sizes are zero and the index checks below fall
        // back to "".
        List<String> answer = content.getAnswer() == null ? new ArrayList<String>() : content.getAnswer();
        int answerLen = answer.size();
        List<String> romanjiAnswerList = content.getRomanjiAnswer() == null ? new ArrayList<String>() : content.getRomanjiAnswer();
        int romanjiLen = romanjiAnswerList.size();
        List<String> kanaAnswerList = content.getKanaAnswer() == null ? new ArrayList<String>() : content.getKanaAnswer();
        int kanaAnswerListLen = kanaAnswerList.size();
        List<String> audioAnswerList = content.getAudioAnswer() == null ? new ArrayList<String>() : content.getAudioAnswer();
        int audioAnswerLen = audioAnswerList.size();

        // These three lists stay aligned with answer by index, giving kana, romaji and audio for
        // tile i.
        List<String> kanaAnswerListNew = new ArrayList<String>();
        List<String> romanjiAnswerListNew = new ArrayList<String>();
        List<String> mAudioAnswerListNew = new ArrayList<String>();

        int currentIndexKana = 0;
        WanaKanaJava wanakana = new WanaKanaJava(false);
        // Example with answers ["私","は","学生"] and kana ["わたし","がくせい"]: the counts differ, so "私"
        // (not kana) takes わたし, "は" (kana) gets "", and "学生" takes がくせい.
        for (int i = 0; i < answerLen; i++) {
            String answerStr = answer.get(i) != null ? answer.get(i).trim() : "";
            // Kana is matched by index when counts agree, otherwise consumed in order for non-kana answers
            String kana = kanaAnswerListLen == answerLen ? kanaAnswerList.get(i) : !wanakana.isKana(answerStr) ? kanaAnswerList.size() > currentIndexKana ? kanaAnswerList.get(currentIndexKana++) : "" : "";
            // Strips full-width spaces, then trims ordinary whitespace.
            kana = kana.replace("　", "");
            kana = kana.trim();
            kanaAnswerListNew.add(kana);

            // Romaji is matched strictly by index; missing entries become "".
            String romanji = romanjiLen > i ? romanjiAnswerList.get(i).replace("　", "").trim() : "";
            romanjiAnswerListNew.add(romanji);

            // The audio name is converted with GlobalHelper.convertUrlData, using the lesson id
            // and the current voice preference.
            String uAudio = audioAnswerLen > i ? GlobalHelper.convertUrlData(getContext(), id, audioAnswerList.get(i).trim(), Preference.getInstance().getValueVoice()) : "";
            mAudioAnswerListNew.add(uAudio);
        }

        // Sized to answerLen so each tile's index equals its answer index, which is the id the tap
        // listeners receive back.
        chooseList = new ItemFlowTextView[answerLen];
        answerFlowList = new ArrayList<>();

        // fl_choose reports its line count and line height to lineCallback, which draws the guide
        // lines in layout_line.
        fl_choose.setListener(lineCallback);
        List<Integer> listId = new ArrayList<>();
        for (int i = 0; i < answerLen; i++) {
            // Null or empty answers get no tile; their slot stays null and they are left out of
            // listId.
            if (answer.get(i) != null && !answer.get(i).isEmpty()) {
                chooseList[i] = new ItemFlowTextView(getContext(), answer.get(i).replace("　", "").trim(), (kanaAnswerListNew.get(i)),
                        romanjiAnswerListNew.get(i), i, chooseListener, true,
                        true,
                        mAudioAnswerListNew.get(i),
                        Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                        Preference.getInstance().isShowRo(),
                        Preference.getInstance().getThemeValue());
                listId.add(i);
            }
        }

        // Only the display order is shuffled; each tile keeps its original index as its id.
        Collections.shuffle(listId);
        // This loop variable shadows the id field.
        for (int id : listId) {
            chooseList[id].setListener(showDialogDetailWord);
            fl_choose.addView(chooseList[id]);
        }
        // initSizeText(0) applies the stored offset to the meaning text and the tiles just added.
        do_lech = Preference.getInstance().getDifferenceSizeText();
        initSizeText(0);
    }

    /**
     * Rebuilds the guide lines each time the flow layout reports; removeAllViews keeps lines from
     * piling up across relayouts. Each line is 1dp tall with 8dp side margins and a top margin of
     * lineHeight, plus 5dp only when all three scripts are shown; lineCount 3 gives three such
     * stacked lines.
     */
    private final FlowCallback lineCallback = new FlowCallback() {
        @Override
        public void execute(int lineCount, int lineHeight) {
            // A report of zero lines leaves the existing lines as they are.
            if (lineCount > 0) {
                if (getContext() == null) return;
                int line = ((int) GlobalHelper.convertDpToPixel(1, getContext()));
                int _5dp = (int) GlobalHelper.convertDpToPixel(5, getContext());
                int m_w = (int) GlobalHelper.convertDpToPixel(8, getContext());
                layout_line.removeAllViews();
                for (int i = 0; i < lineCount; i++) {
                    View view = new View(getContext());
                    int heightView = Preference.getInstance().isShowJapanese() && Preference.getInstance().isShowHira() && Preference.getInstance().isShowRo() ? _5dp : 0;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, line);
                    params.setMargins(m_w, heightView + lineHeight, m_w, 0);
                    view.setLayoutParams(params);
                    view.setBackgroundColor(colorGray);
                    layout_line.addView(view);
                }
            }
        }
    };

    /**
     * Handles a tap on a choice tile: it hides that tile and appends a copy to the answer row. The
     * copy has the same word, kana and romaji and the same id, but uses removeAnswerListener so
     * tapping it sends it back.
     */
    private final ImageCallback chooseListener = new ImageCallback() {
        @Override
        public void execute(int id, String audioAnswer) {
            if (chooseList[id] != null) {
                chooseList[id].hideView(true);
                ItemFlowTextView answerItem = new ItemFlowTextView(getContext(), chooseList[id].getWord(),
                        chooseList[id].getKana(),
                        chooseList[id].getRomaji(), id,
                        removeAnswerListener,
                        true,
                        false,
                        audioAnswer,
                        Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                        Preference.getInstance().isShowRo(),
                        Preference.getInstance().getThemeValue());
                // New tiles need the offset applied here, because initSizeText only resized the
                // tiles that existed when it ran.
                answerItem.updateTextSize(0, do_lech);
                answerItem.setListener(showDialogDetailWord);
                // Appending to answerFlowList and to fl_answer together keeps the picked order and
                // the displayed order the same.
                answerFlowList.add(answerItem);
                fl_answer.addView(answerItem);
                checkChoose();

                // Audio plays only when a path exists and the lesson audio preference is on.
                if (audioAnswer != null && !audioAnswer.isEmpty() && Preference.getInstance().isAudioLesson()) {
                    GlobalHelper.playAudio(audioAnswer, null, null);
                }
            }
        }
    };

    /**
     * Handles a tap on an answer tile: it unhides the matching choice tile and removes the first
     * answer tile carrying that id from both the view and the list.
     */
    private final ImageCallback removeAnswerListener = new ImageCallback() {
        @Override
        public void execute(int id, String audioAnswer) {
            if (chooseList[id] != null) {
                chooseList[id].hideView(false);

                ItemFlowTextView item = null;
                for (ItemFlowTextView itemFlow : answerFlowList) {
                    if (itemFlow.getIdItem() == id) {
                        item = itemFlow;
                        break;
                    }
                }

                // If no answer tile has this id, it returns before checkChoose, so the button
                // colour stays as it was.
                if (item == null) return;
                fl_answer.removeView(item);
                answerFlowList.remove(item);
                checkChoose();
            }
        }
    };

    /**
     * changeSizeLech 0 applies the stored offset; a non-zero value is a user change added on top.
     * Example with stored offset 2 and text at 18sp: call with 0 gives 18+0+2 = 20. A later call
     * with 1 reads 20, subtracts 2 to get 18, sets 18+1+2 = 21 and stores 3.
     */
    public void initSizeText(int changeSizeLech) {
        if (activity == null) return;
        // Nothing to do when there is no stored offset and no change.
        if (Preference.getInstance().getDifferenceSizeText() == 0 && changeSizeLech == 0)
            return;
        int lech = Preference.getInstance().getDifferenceSizeText();
        float mSize;
        float currentTextSize = tv_mean.getTextSize();
        if (changeSizeLech == 0)
            mSize = GlobalHelper.convertPxToSp(currentTextSize, activity);
        else
            mSize = GlobalHelper.convertPxToSp(currentTextSize, getContext()) - lech;
        float mSizeNew = mSize + changeSizeLech + lech;
        // A non-positive result falls back to the base size.
        mSizeNew = mSizeNew > 0 ? mSizeNew : mSize;
        tv_mean.setTextSize(mSizeNew);

        // Tiles receive the same change and offset and compute their own sizes.
        for (int i = 0; i < fl_choose.getChildCount(); i++) {
            if (fl_choose.getChildAt(i) instanceof ItemFlowTextView)
                ((ItemFlowTextView) fl_choose.getChildAt(i)).updateTextSize(changeSizeLech, lech);
        }
        for (int i = 0; i < fl_answer.getChildCount(); i++) {
            if (fl_answer.getChildAt(i) instanceof ItemFlowTextView)
                ((ItemFlowTextView) fl_answer.getChildAt(i)).updateTextSize(changeSizeLech, lech);
        }

        // The new offset is saved only on a user change, so repeated calls with 0 never add to it.
        if (changeSizeLech != 0) {
            do_lech = changeSizeLech + lech;
            Preference.getInstance().setDifferenceSizeText(do_lech);
        }
    }

    /**
     * Turns the check button green when at least one answer tile is present and gray otherwise; it
     * runs after every add and remove.
     */
    private void checkChoose() {
        btn_check.setBackground(answerFlowList != null && !answerFlowList.isEmpty() ? bg_button_green_4 : bg_button_gray);
    }

    /**
     * Both clicks run their work after a 0.96 scale animation. Check ignores taps while the answer
     * row is empty, fades the button out, then grades and reports.
     */
    @OnClick({R.id.btn_check, R.id.iv_note})
    public void action(View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                if (answerFlowList == null || answerFlowList.isEmpty()) return;
                AnimationHelper.ScaleAnimation(v, () -> {
                    if (activity == null) return;
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            btn_check.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    btn_check.setAnimation(animation);

                    List<String> corectAnswer = content.getCorectAnswer() == null ? new ArrayList<String>() : content.getCorectAnswer();
                    // Grading needs equal counts, then a match at every position after removing
                    // "." and "。", trimming and lowercasing; "Watashi." matches "watashi". The &&
                    // keeps isCorrect false after the first mismatch while the loop runs to the
                    // end.
                    boolean isCorrect = corectAnswer.size() == answerFlowList.size();

                    if (isCorrect) {
                        int len = corectAnswer.size();
                        for (int i = 0; i < len; i++) {
                            isCorrect = answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim().toLowerCase().equals(corectAnswer.get(i).replace(".", "").replace("。", "").trim().toLowerCase()) && isCorrect;
                        }
                    }

                    // On a wrong answer, each position is coloured green or red, and extra tiles
                    // past the correct length are red. Nothing is coloured when the correct list
                    // is empty.
                    if (!isCorrect && !corectAnswer.isEmpty() && answerFlowList != null) {
                        for (int i = 0; i < corectAnswer.size() && i < answerFlowList.size(); i++)
                            if (answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim().toLowerCase().equals(corectAnswer.get(i).replace(".", "").replace("。", "").trim().toLowerCase())) {
                                answerFlowList.get(i).setTextColor(colorGreen);
                            } else {
                                answerFlowList.get(i).setTextColor(colorRed);
                            }

                        if (corectAnswer.size() < answerFlowList.size()) {
                            for (int i = corectAnswer.size(); i < answerFlowList.size(); i++)
                                answerFlowList.get(i).setTextColor(colorRed);
                        }
                    } else if (isCorrect && !corectAnswer.isEmpty() && answerFlowList != null) {
                        for (int i = 0; i < answerFlowList.size(); i++) {
                            answerFlowList.get(i).setTextColor(colorGreen);
                        }
                    }

                    // Records the original answer indices in picked order as JSON, for example
                    // [2,0,1].
                    List<Integer> answerIds = new ArrayList<>();
                    for (ItemFlowTextView item : answerFlowList) {
                        answerIds.add(item.getIdItem());
                    }
                    String currentAnswer = new Gson().toJson(answerIds);

                    String explain = content.getExplain();
                    String explain_vi = "";
                    String explain_en = "";
                    String explain_ja = "";

                    // Explanation sections are wrapped in {{ }}, [[ ]] and (( )) markers
                    if (explain != null && !explain.isEmpty()) {
                        // The first {{ }} pair becomes explain_ja with its markers stripped;
                        // replace then removes every copy of that text from explain.
                        if (explain.contains("{{") && explain.contains("}}")) {
                            int indexOfExplain = explain.indexOf("{{");
                            int indexOfExplain_end = explain.indexOf("}}");
                            String temp = explain.substring(indexOfExplain, indexOfExplain_end + 2);
                            explain_ja = temp.replace("{{", "").replace("}}", "");
                            explain = explain.replace(temp, "");
                        }

                        // The English section runs from the first [[ to the last ]] found within
                        // up to ten further matches, so inner brackets stay inside it. For "[[a
                        // [[b]] c]]" the span is the whole string and explain_en becomes "a b c".
                        if (explain.contains("[[") && explain.contains("]]")) {
                            int indexOfExplain_end = explain.indexOf("]]");
                            int count = 10;
                            while (count > 0) {
                                count--;
                                int indexOfExplain_end_new = explain.indexOf("]]", indexOfExplain_end + 1);
                                if (indexOfExplain_end_new == -1)
                                    break;
                                else
                                    indexOfExplain_end = indexOfExplain_end_new;
                            }

                            int indexOfExplain = explain.indexOf("[[");

                            String temp = explain.substring(indexOfExplain,
                                    indexOfExplain_end + 2);
                            explain_en = temp.replace("[[", "").replace("]]", "");
                            explain = explain.replace(temp, "");
                        }

                        // The first (( )) pair becomes explain_vi; what remains in explain after
                        // the three removals is passed on as the general explanation.
                        if (explain.contains("((") && explain.contains("))")) {
                            int indexOfExplain = explain.indexOf("((");
                            int indexOfExplain_end = explain.indexOf("))");

                            String temp = explain.substring(indexOfExplain, indexOfExplain_end + 2);
                            explain_vi = temp.replace("((", "").replace("))", "");
                            explain = explain.replace(temp, "");
                        }
                    } else {
                        explain = "";
                    }

                    // Reports the grade, the three sections, the remainder, the question count,
                    // the note and the picked-order JSON to the caller.
                    checkListener.execute(isCorrect, explain_ja, explain_en, explain_vi, explain, "", false, content.getCountQuestion(), content.getNote(), currentAnswer);
                }, 0.96f);
                break;
            // Opens the note dialog unless one is already showing.
            case R.id.iv_note:
                AnimationHelper.ScaleAnimation(v, () -> {
                    if (!isDialogShowing) {
                        isDialogShowing = true;
                        GlobalHelper.showDialogNote(activity, Preference.getInstance().getThemeValue(), content.getNote(), () -> isDialogShowing = false);
                    }
                }, 0.96f);
                break;
        }
    }

    /**
     * Other lesson events only reach the base class; a SCRIPT_SHOW event re-applies the Japanese,
     * hiragana and romaji visibility preferences to every choice tile (skipping null slots) and
     * every answer tile.
     */
    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (chooseList != null) {
                for (ItemFlowTextView item : chooseList)
                    if (item != null)
                        item.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
            }

            if (answerFlowList != null) {
                for (ItemFlowTextView item : answerFlowList)
                    item.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
            }
        }
    }

    /**
     * Re-reads the title preference, for use after it changes while the view is shown.
     */
    public void setShowTitle() {
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }

    /**
     * Forwards closeActionMode to every choice tile and answer tile.
     */
    public void closeActionMode() {
        if (chooseList != null) {
            for (ItemFlowTextView item : chooseList)
                if (item != null)
                    item.closeActionMode();
        }

        if (answerFlowList != null) {
            for (ItemFlowTextView item : answerFlowList)
                item.closeActionMode();
        }
    }
}
