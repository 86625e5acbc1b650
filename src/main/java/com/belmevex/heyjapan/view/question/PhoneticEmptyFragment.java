/*
 * Shows a Japanese word and a sentence with blanks, lets the user pick one blank, and checks that
 * choice against the correct answer. The constructor parses the JSON into Content, and the first
 * onAttachedToWindow calls setupUI. setupUI draws the word according to the script preferences
 * (Japanese, hiragana, romaji) and fills fl_answer with one ItemFlowTextView_3 per "()" blank and
 * one ItemFlowTextView_2 per other text piece. Picking a blank goes through chooseListener, which
 * records selectPos and turns the check button green. action then compares selectPos with the
 * position derived from the first correct answer, splits the explanation markup and reports
 * everything through checkListener.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView_2;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView_3;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PhoneticEmptyFragment extends BaseRelativeLayout {

    @BindView(R.id.fv_word)
    FuriganaTextView fv_word;

    @BindView(R.id.tv_word)
    TextView tv_word;

    @BindView(R.id.tv_romaji)
    TextView tv_romaji;

    @BindView(R.id.fl_answer)
    FlowLayout fl_answer;

    @BindDrawable(R.drawable.bg_button_green_14)
    Drawable bg_button_green_14;

    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;

    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;

    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;

    @BindView(R.id.btn_check)
    CardView btn_check;

    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;

    private Activity activity;
    private Content content;
    private CheckCallback checkListener;
    private ActionShowDetailWord showDialogDetailWord;
    /**
     * Zero-based index into itemFlow of the chosen blank; -1 means none is chosen, and action
     * ignores the check button until a blank is picked.
     */
    private int selectPos = -1;
    /**
     * One entry per "()" blank in the text question, in sentence order; chooseListener indexes it
     * with selectPos.
     */
    private ItemFlowTextView_3[] itemFlow;
    /**
     * The first answer, kana and romaji strings with all parentheses removed; they are set only
     * when the answer list is non-empty, so a null word means there is nothing to redraw.
     */
    private String ro_fill, word, kana;
    private List<ItemFlowTextView_2> flowTextList;
    /**
     * Guards setupUI so it runs on the first attach only; running it again would add a second set
     * of children to fl_answer.
     */
    private boolean isSetup = false;

    public PhoneticEmptyFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneticEmptyFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The context must be an Activity because it is cast below; the layout is inflated before any
     * field is used.
     */
    public PhoneticEmptyFragment(Context context, String json, CheckCallback listener, ActionShowDetailWord showDialogDetailWord) {
        super(context);
        initView();
        this.activity = (Activity) context;
        // content is parsed here but only drawn from onAttachedToWindow, on the first attach.
        this.content = new Gson().fromJson(json, Content.class);
        this.checkListener = listener;
        this.showDialogDetailWord = showDialogDetailWord;
    }

    private void initView() {
        // Inflating with this view as root attaches the layout to it, and ButterKnife.bind then
        // fills the @BindView and @BindDrawable fields.
        View view = inflate(getContext(), R.layout.fragment_phonetic_empty, this);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isSetup) return;
        isSetup = true;
        setupUI(content);
    }

    private void setupUI(Content contents) {
        // The button starts gray and hidden, then fades in after 400 ms; chooseListener switches
        // it to green once a blank is chosen.
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if (getContext() == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        // Missing lists become empty lists so the isEmpty checks below cannot throw.
        List<String> a = contents.getAnswer();
        if (a == null) a = new ArrayList<>();
        List<String> ro = contents.getRomanjiAnswer();
        if (ro == null) ro = new ArrayList<>();
        List<String> ka = contents.getKanaAnswer();
        if (ka == null) ka = new ArrayList<>();

        if (!a.isEmpty()) {
            // Both ASCII and full-width parentheses are stripped; for example "（ねこ）" becomes "ねこ".
            word = a.get(0).replace("(", "").replace("（", "").replace(")", "").replace("）", "");
            kana = ka.isEmpty() ? "" : ka.get(0).replace("(", "").replace("（", "").replace(")", "").replace("）", "");
            // If neither Japanese nor hiragana is shown the script is empty. With no kana, the raw
            // word is used. Otherwise stringToFurigana gets the word (if Japanese is shown) or
            // else the kana, with the kana as reading only when both are shown. Example: Japanese
            // on and hiragana off gives stringToFurigana(word, "").
            String script = Preference.getInstance().isShowJapanese() || Preference.getInstance().isShowHira()
                    ? kana.isEmpty()
                    ? word
                    : StringHelper.stringToFurigana((Preference.getInstance().isShowJapanese() ? word : kana).trim(), (
                            Preference.getInstance().isShowJapanese() && Preference.getInstance().isShowHira()
                                    ? kana.trim()
                                    : "")
                    )
                    : "";

            fv_word.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.sp20));
            // Three cases: nothing shown hides both views, Japanese plus hiragana uses the
            // furigana view in bold, and any other script goes to the plain tv_word.
            if (script.isEmpty()) {
                fv_word.setVisibility(GONE);
                tv_word.setVisibility(GONE);
            } else if (Preference.getInstance().isShowJapanese() && Preference.getInstance().isShowHira()) {
                fv_word.setVisibility(VISIBLE);
                tv_word.setVisibility(GONE);
                fv_word.setText("<b>" + StringHelper.htlm2Furigana(script) + "</b>");
            } else {
                fv_word.setVisibility(GONE);
                tv_word.setVisibility(VISIBLE);
                tv_word.setText(script);
            }
            ro_fill = ro.isEmpty() ? "" : ro.get(0).replace("(", "").replace("（", "").replace(")", "").replace("）", "");
            // Romaji appears under the word when some script is shown. When no script is shown,
            // romaji takes tv_word's place instead.
            if (!ro_fill.isEmpty() && Preference.getInstance().isShowRo()) {
                if (Preference.getInstance().isShowJapanese() || Preference.getInstance().isShowHira()) {
                    tv_romaji.setVisibility(VISIBLE);
                    tv_romaji.setText(ro_fill);
                } else {
                    tv_romaji.setVisibility(GONE);
                    tv_word.setVisibility(VISIBLE);
                    tv_word.setText(ro_fill);
                }
            } else {
                tv_romaji.setVisibility(GONE);
            }

            // Missing question strings become "" (written back into content) so convertString
            // receives non-null input.
            if (contents.getTextQuestion() == null) contents.setTextQuestion("");
            if (contents.getKanaQuestion() == null) contents.setKanaQuestion("");
            if (contents.getRomajiQuestion() == null) contents.setRomajiQuestion("");

            List<String> que = convertString(contents.getTextQuestion());
            int lengthQuestion = que.size();
            List<String> kanaQue = convertString(contents.getKanaQuestion());
            int lengthkanaQue = kanaQue.size();
            List<String> roQue = convertString(contents.getRomajiQuestion());
            int lengthroQue = roQue.size();

            // Blanks are counted first so itemFlow can be sized before the items are created.
            int amountAnswer = 0;
            for (String s : que) {
                if (s.equals("()")) {
                    amountAnswer++;
                }
            }
            itemFlow = new ItemFlowTextView_3[amountAnswer];

            flowTextList = new ArrayList<>();
            int k = 0;
            // The kana and romaji pieces are matched to the text pieces by index only, with ""
            // when those lists are shorter.
            for (int i = 0; i < lengthQuestion; i++) {
                String answer = que.get(i);
                String kanaAnswer = lengthkanaQue > i ? kanaQue.get(i) : "";
                String roAnswer = lengthroQue > i ? roQue.get(i) : "";

                if (answer.equals("()")) {
                    // ++k hands the item a 1-based number, and chooseListener subtracts one. For
                    // example, the second blank is built with 2 and stored at itemFlow[1]. Every
                    // blank is given the same answer word, kana and romaji.
                    itemFlow[k] = new ItemFlowTextView_3(getContext(), word, kana, ro_fill, ++k, chooseListener, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                    itemFlow[k - 1].setListener(showDialogDetailWord);
                    fl_answer.addView(itemFlow[k - 1]);
                } else {
                    ItemFlowTextView_2 view = new ItemFlowTextView_2(getContext(), answer, kanaAnswer, roAnswer, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                    view.setListener(showDialogDetailWord);
                    flowTextList.add(view);
                    fl_answer.addView(view);
                }
            }
        }

        // A size of 0 applies the stored size offset without changing it.
        initSizeText(0);
    }

    /**
     * size is a step in sp added to the stored offset from Preference; 0 means only apply the
     * stored offset. Nothing happens when both are zero. The stored offset changes only when size
     * is non-zero and the new size passes the range check.
     */
    public void initSizeText(int size) {
        if (activity == null) return;
        if (Preference.getInstance().getDifferenceSizeText() != 0 || size != 0) {
            int defaultMarginAnswerItem = (int) GlobalHelper.convertDpToPixel(4, activity);
            int marginItem = (int) GlobalHelper.convertDpToPixel(2, activity);
            int differenceSizeText = Preference.getInstance().getDifferenceSizeText();

            // When size is non-zero the current size already includes the stored offset, so that
            // offset is taken off before the total is added. Example: offset 2 and size 1 gives
            // current px - sp(2) + sp(3).
            float defaultTextSize = fv_word.getTextSize();
            if (size != 0)
                defaultTextSize -= GlobalHelper.convertSpToPx(differenceSizeText, activity);
            defaultTextSize += GlobalHelper.convertSpToPx(differenceSizeText + size, activity);
            // Pixel sizes outside 33–108 abandon the whole change, including the preference
            // update.
            if (defaultTextSize < 33 || defaultTextSize > 108) return;

            // Let t = offset + size and m = 4dp. If t is a multiple of 4, the margin is m*(t/4+1);
            // otherwise it is m*(t%4 + t/4). Examples: t=0 gives 4dp, t=3 gives 12dp, t=4 gives
            // 8dp, t=5 gives 8dp. Any negative t gives 2dp.
            int differenceMarginAnswerItemX4 = (differenceSizeText + size) / 4;
            double margin;
            if ((differenceSizeText + size) % 4 == 0) {
                margin = defaultMarginAnswerItem * (differenceMarginAnswerItemX4 + 1);
            } else {
                margin = defaultMarginAnswerItem * ((differenceSizeText + size) % 4 + differenceMarginAnswerItemX4);
            }
            if ((differenceSizeText + size) < 0) margin = marginItem;

            // Apply the new text size
            fv_word.setTextSize(defaultTextSize);
            fv_word.setTextSpacing((float) margin);
            // The furigana is drawn at half the main text size.
            fv_word.setmFuriganaSize(defaultTextSize / 2);
            if (tv_word != null) {
                float textSize;
                // The sp arithmetic mirrors the one above; if the new size would not be positive,
                // the old size is kept.
                if (size == 0) textSize = GlobalHelper.convertPxToSp(tv_word.getTextSize(), activity);
                else
                    textSize = GlobalHelper.convertPxToSp(tv_word.getTextSize(), getContext()) - differenceSizeText;
                float newTextSize = textSize + size + differenceSizeText;
                tv_word.setTextSize(newTextSize > 0 ? newTextSize : textSize);
            }
            if (tv_romaji != null) {
                float textSize;
                if (size == 0) textSize = GlobalHelper.convertPxToSp(tv_romaji.getTextSize(), activity);
                else
                    textSize = GlobalHelper.convertPxToSp(tv_romaji.getTextSize(), getContext()) - differenceSizeText;
                float newTextSize = textSize + size + differenceSizeText;
                tv_romaji.setTextSize(newTextSize > 0 ? newTextSize : textSize);
            }

            // Every blank and text piece gets the same step and stored offset so the sentence
            // scales together.
            for (int i = 0; i < fl_answer.getChildCount(); i++) {
                if (fl_answer.getChildAt(i) instanceof ItemFlowTextView_3) {
                    ((ItemFlowTextView_3) fl_answer.getChildAt(i)).updateTextSize(size, differenceSizeText);
                } else if (fl_answer.getChildAt(i) instanceof ItemFlowTextView_2) {
                    ((ItemFlowTextView_2) fl_answer.getChildAt(i)).updateTextSize(size, differenceSizeText);
                }
            }

            if (size != 0) {
                // Saving the new total means the next call, and views created later, start from
                // it.
                Preference.getInstance().setDifferenceSizeText(differenceSizeText + size);
            }
        }
    }

    /**
     * Two nested scale animations run first; the check happens only for btn_check and only once a
     * blank is selected.
     */
    @OnClick(R.id.btn_check)
    void action(View view) {
        AnimationHelper.ScaleAnimation(view, () -> {
            if (view.getId() == R.id.btn_check && selectPos != -1) {
                AnimationHelper.ScaleAnimation(view, () -> {
                    if (activity == null) return;

                    // The fade-out ends with the button invisible, so it can no longer be tapped
                    // for this question.
                    Animation blinkAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                    blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                    btn_check.setAnimation(blinkAnimation);

                    // The answer is correct when the number of leading "()" in the first correct
                    // answer equals selectPos. Example: "()( x)y" becomes "()()y", which gives 2
                    // and matches the third blank.
                    boolean isCorrect = content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty() && content.getCorectAnswer().get(0) != null && getPosCorrect(content.getCorectAnswer().get(0).trim()) == selectPos;
                    String explain = content.getExplain();
                    String mean = "";
                    String exam = "";
                    String tips = "";
                    // Explanation markup is {{tips}}, [[example]] and ((meaning)); each block is
                    // cut out of explain before the next is looked for, and what remains is passed
                    // on as the explanation.
                    if (explain != null && !explain.isEmpty()) {
                        if (explain.contains("{{") && explain.contains("}}")) {
                            // Only the span from the first "{{" to the first "}}" is taken.
                            String str = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                            tips = str.replace("{{", "").replace("}}", "");
                            explain = explain.replace(str, "");
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            int endIndex = explain.indexOf("]]");
                            // The end moves forward over up to ten further "]]", so several
                            // example blocks become one. For example "[[a]] [[b]]" yields the
                            // example "a b".
                            for (int i = 10; i > 0; i--) {
                                if (explain.indexOf("]]", endIndex + 1) != -1) {
                                    endIndex = explain.indexOf("]]", endIndex + 1);
                                } else
                                    break;
                            }
                            String str = explain.substring(explain.indexOf("[["), endIndex + 2);
                            exam = str.replace("[[", "").replace("]]", "");
                            explain = explain.replace(str, "");
                        }
                        if (explain.contains("((") && explain.contains("))")) {
                            String str = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                            mean = str.replace("((", "").replace("))", "");
                            explain = explain.replace(str, "");
                        }
                    } else {
                        explain = "";
                    }
                    // The result goes out with the chosen index as a string and the question count
                    // from content.
                    checkListener.execute(isCorrect, tips, exam, mean, explain, "", true, content.getCountQuestion(), String.valueOf(selectPos));
                }, 0.96f);
            }
        }, 0.96f);
    }

    /**
     * Text like "( ...)", a parenthesis followed by a space, is first collapsed to "()". The
     * string is then split into text pieces and "()" tokens. Example: "私は( ねこ)が好き" becomes ["私は",
     * "()", "が好き"]. An empty string yields an empty list.
     */
    private List<String> convertString(String str) {
        List<String> q = new ArrayList<>();

        String s = str.replaceAll("\\( .*?\\)", "()");
        while (s.contains("()")) {
            int indexStart = s.indexOf("()");
            int indexEnd = indexStart + 2;
            if (indexStart != 0) q.add(s.substring(0, indexStart));
            q.add(s.substring(indexStart, indexEnd));
            s = s.substring(indexEnd);
        }
        if (!s.isEmpty())
            q.add(s);

        return q;
    }

    /**
     * Counts the "()" tokens at the very start after the same collapse; an answer that does not
     * start with one gives 0.
     */
    private int getPosCorrect(String str) {
        int pos = 0;
        String s = str.replaceAll("\\( .*?\\)", "()");
        while (s.indexOf("()") == 0) {
            s = s.substring(2);
            pos++;
        }
        return pos;
    }

    /**
     * Items report 1-based numbers, so pos is turned into an index first. Choosing the same blank
     * again does nothing. The first choice turns the check button green. A later choice calls
     * hideView(true, green) on the old blank. The new blank gets hideView(false, ...) with the
     * _light drawable for theme value 0 and the _night one otherwise.
     */
    private final IntegerCallback chooseListener = pos -> {
        pos--;
        if (pos != selectPos) {
            if (selectPos == -1)
                btn_check.setBackground(bg_button_green_4);
            else
                itemFlow[selectPos].hideView(true, bg_button_green_14);
            itemFlow[pos].hideView(false, Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
            selectPos = pos;
        }
    };

    @Override
    public void onLessonEvent(EventLessonHelper eventLessonHelper) {
        super.onLessonEvent(eventLessonHelper);
        if (eventLessonHelper.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW && word != null) {
            String script = Preference.getInstance().isShowJapanese() || Preference.getInstance().isShowHira()
                    ? kana.isEmpty()
                    ? word
                    : StringHelper.stringToFurigana((Preference.getInstance().isShowJapanese() ? word : kana).trim(), (
                            Preference.getInstance().isShowJapanese() && Preference.getInstance().isShowHira()
                                    ? kana.trim()
                                    : "")
                    )
                    : "";

            if (script.isEmpty()) {
                fv_word.setVisibility(GONE);
                tv_word.setVisibility(GONE);
            } else if (Preference.getInstance().isShowJapanese() && Preference.getInstance().isShowHira()) {
                fv_word.setVisibility(VISIBLE);
                tv_word.setVisibility(GONE);
                fv_word.setText("<b>" + StringHelper.htlm2Furigana(script) + "</b>");
            } else {
                fv_word.setVisibility(GONE);
                tv_word.setVisibility(VISIBLE);
                tv_word.setText(script);
            }
            if (!ro_fill.isEmpty() && Preference.getInstance().isShowRo()) {
                if (Preference.getInstance().isShowJapanese() || Preference.getInstance().isShowHira()) {
                    tv_romaji.setVisibility(VISIBLE);
                    tv_romaji.setText(ro_fill);
                } else {
                    tv_romaji.setVisibility(GONE);
                    tv_word.setVisibility(VISIBLE);
                    tv_word.setText(ro_fill);
                }
            } else {
                tv_romaji.setVisibility(GONE);
            }

            // The text pieces and blanks re-render their own script with the same three flags.
            if (flowTextList != null) {
                for (ItemFlowTextView_2 view : flowTextList) {
                    view.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                }
            }

            if (itemFlow != null) {
                for (ItemFlowTextView_3 item : itemFlow) {
                    item.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                }
            }
        }
    }

    /**
     * Forwards closeActionMode to every text piece and blank; the null checks cover a view whose
     * setup has not built them.
     */
    public void closeActionMode() {
        if (flowTextList != null) {
            for (ItemFlowTextView_2 view : flowTextList) {
                view.closeActionMode();
            }
        }

        if (itemFlow != null) {
            for (ItemFlowTextView_3 item : itemFlow) {
                item.closeActionMode();
            }
        }
    }
}
