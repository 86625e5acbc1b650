/*
 * Shows the reviewed answer for a fill-in-the-blank phonetic question. onCreate parses a Content
 * from the JSON argument, and onViewCreated binds the views and then calls setupUI. setupUI
 * renders the answer word in kanji, kana or romaji according to Preference flags and builds a
 * FlowLayout where each "()" blank becomes an ItemFlowTextView_3 and the other text an
 * ItemFlowTextView_2. It colors the user's chosen blank red and the correct blank green.
 * initSizeText applies the stored text-size offset, onLessonEvent redraws when script settings
 * change, and the check button hands the parsed explanation to an ExplainCallback.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.ExplainCallback;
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
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class PhoneticEmptyFragmentAnswer extends BaseFragment {

    /**
     * The first two drawables mark the check button as correct or wrong, and the white ones are
     * blank backgrounds for the light and night themes.
     */
    @BindDrawable(R.drawable.bg_green_30_light) Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_button_red_30) Drawable bg_button_red_30;
    @BindDrawable(R.drawable.bg_button_white_5_light) Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night) Drawable bg_button_white_5_night;

    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed) int colorRed;

    @BindView(R.id.fv_word)
    FuriganaTextView fv_word;
    @BindView(R.id.tv_word)
    TextView tv_word;
    @BindView(R.id.tv_romaji)
    TextView tv_romaji;

    @BindView(R.id.fl_answer)
    FlowLayout fl_answer;

    @BindView(R.id.btn_check)
    CardView btn_check;

    /**
     * These hold the first answer entry with its brackets stripped, kept so onLessonEvent can
     * redraw them. word stays null until setupUI finds a non-empty answer list.
     */
    private String word, kana, ro_fill;

    private Content content;
    /**
     * -1 means no usable choice was parsed; it disables both the highlighting and the check
     * button's callback.
     */
    private int selectPos = -1;
    /**
     * Holds one view per blank, in the order the blanks appear in the question text.
     */
    private ItemFlowTextView_3[] itemFlow;
    private List<ItemFlowTextView_2> flowTextList;

    private ExplainCallback explainCallback;

    /**
     * The callback is held only in a field, not in the Bundle, so an instance created without this
     * method has no explainCallback.
     */
    public static PhoneticEmptyFragmentAnswer newInstance(String ques, ExplainCallback callback) {
        PhoneticEmptyFragmentAnswer fragment = new PhoneticEmptyFragmentAnswer();
        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", ques);
        fragment.setArguments(args);
        fragment.setListener(callback);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty string or malformed JSON leaves content null, and the view then stays as
        // inflated.
        if (getArguments() != null) {
            String contentStr = getArguments().getString("JSON_CONTENT");
            if (contentStr.isEmpty()) {
                content = null;
            } else {
                try {
                    content = new Gson().fromJson(contentStr, Content.class);
                } catch (JsonSyntaxException ex) {
                    content = null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phonetic_empty_answer, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ButterKnife.bind(this, v);
        if (content != null) {
            setupUI(content);
        }
    }

    private void setupUI(Content c) {
        // The check button shows green when the stored answer was correct and red otherwise.
        btn_check.setBackground(c.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_check.setVisibility(View.VISIBLE);

        // Null lists are swapped for empty ones so the isEmpty checks below can run without null
        // checks.
        List<String> as = c.getAnswer(), ros = c.getRomanjiAnswer(), ks = c.getKanaAnswer();
        if (as == null) as = new ArrayList<>();
        if (ros == null) ros = new ArrayList<>();
        if (ks == null) ks = new ArrayList<>();

        if (!as.isEmpty()) {
            // Both ASCII and full-width parentheses are removed, so "（abc）" becomes "abc".
            word = as.get(0).replace("(", "").replace("（", "").replace(")", "").replace("）", "");
            kana = ks.isEmpty() ? "" : ks.get(0).replace("(", "").replace("（", "").replace(")", "").replace("）", "");
            String str = "";
            // When neither Japanese nor kana is enabled, str stays empty and both word views are
            // hidden. A furigana reading is attached only when both flags are on. Otherwise the
            // kanji form is used if Japanese is on, and the kana form if not.
            if ((Preference.getInstance().isShowJapanese() || Preference.getInstance().isShowHira())) {
                if (kana.isEmpty()) {
                    str = word;
                } else {
                    String st = Preference.getInstance().isShowJapanese() ? word : kana;
                    String hi = Preference.getInstance().isShowJapanese() && Preference.getInstance().isShowHira() ? kana.trim() : "";
                    str = StringHelper.stringToFurigana(st.trim(), hi);
                }
            }

            fv_word.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.sp20));
            if (str.isEmpty()) {
                fv_word.setVisibility(View.GONE);
                tv_word.setVisibility(View.GONE);
            } else {
                // The furigana view is used only when the reading is attached. Its text is wrapped
                // in bold markup.
                if (Preference.getInstance().isShowJapanese() && Preference.getInstance().isShowHira()) {
                    fv_word.setVisibility(View.VISIBLE);
                    tv_word.setVisibility(View.GONE);
                    fv_word.setText("<b>" + StringHelper.htlm2Furigana(str) + "</b>");
                } else {
                    fv_word.setVisibility(View.GONE);
                    tv_word.setVisibility(View.VISIBLE);
                    tv_word.setText(str);
                }
            }

            ro_fill = ros.isEmpty() ? "" : ros.get(0).replace("(", "").replace("（", "").replace(")", "").replace("）", "");
            // When neither Japanese nor kana is shown, romaji takes over the main tv_word slot
            // instead of the smaller romaji line.
            if (ro_fill.isEmpty() || !Preference.getInstance().isShowRo())
                tv_romaji.setVisibility(View.GONE);
            else {
                if (!Preference.getInstance().isShowJapanese() && !Preference.getInstance().isShowHira()) {
                    tv_romaji.setVisibility(View.GONE);
                    tv_word.setVisibility(View.VISIBLE);
                    tv_word.setText(ro_fill);
                } else {
                    tv_romaji.setVisibility(View.VISIBLE);
                    tv_romaji.setText(ro_fill);
                }
            }

            int countWordPart, countKanaPart, countRomajiPart, countBookmark = 0, indexBookmark = 0;
            // Null question strings are replaced on the Content itself, so convertString always
            // gets a string.
            if (c.getTextQuestion() == null) {
                c.setTextQuestion("");
            }
            if (c.getKanaQuestion() == null) {
                c.setKanaQuestion("");
            }
            if (c.getRomajiQuestion() == null) {
                c.setRomajiQuestion("");
            }
            List<String> arrWord = convertString(c.getTextQuestion());
            countWordPart = arrWord.size();
            List<String> arrKana = convertString(c.getKanaQuestion());
            countKanaPart = arrKana.size();
            List<String> arrRomaji = convertString(c.getRomajiQuestion());
            countRomajiPart = arrRomaji.size();
            // The number of blanks sizes itemFlow before any views are created.
            for (String s : arrWord) {
                if (s.equals("()")) {
                    countBookmark++;
                }
            }

            itemFlow = new ItemFlowTextView_3[countBookmark];
            flowTextList = new ArrayList<>();
            // Word, kana and romaji parts are matched by index, and a kana or romaji list that
            // runs short yields "" for the missing parts.
            for (int i = 0; i < countWordPart; i++) {
                String s = arrWord.get(i);
                String k = countKanaPart > i ? arrKana.get(i) : "";
                String r = countRomajiPart > i ? arrRomaji.get(i) : "";

                if (s.equals("()")) {
                    // The array index is evaluated before the pre-increment. The first blank
                    // therefore goes into slot 0 with number 1, and indexBookmark - 1 below points
                    // back at that slot.
                    itemFlow[indexBookmark] = new ItemFlowTextView_3(activity, word, kana, ro_fill, ++indexBookmark, null,
                            Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());

                    fl_answer.addView(itemFlow[indexBookmark - 1]);
                } else {
                    ItemFlowTextView_2 itemFlowTextView_2 = new ItemFlowTextView_2(activity, s, k, r,
                            Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                    flowTextList.add(itemFlowTextView_2);
                    fl_answer.addView(itemFlowTextView_2);
                }
            }
            // posCorrect is the number of blanks that lead the first correct answer;
            // getCorectAnswer must have at least one entry.
            int posCorrect = getPosCorrect(c.getCorectAnswer().get(0));
            try {
                // A null or non-numeric stored choice makes parseInt throw NumberFormatException,
                // which resets the choice to -1.
                selectPos = Integer.parseInt(c.getYourChoose());
            } catch (NumberFormatException e) {
                selectPos = -1;
            }

            // getPosCorrect never returns -1, so in practice only the user's choice gates this.
            // The chosen blank is colored red first and the correct one green second, so when both
            // are the same index it ends up green. An index past the last blank is skipped.
            if (selectPos != -1 && posCorrect != -1) {

                if (selectPos < itemFlow.length) {
                    itemFlow[selectPos].hideView(false, Preference.getInstance().getThemeValue() == 0 ?  bg_button_white_5_light
                            : bg_button_white_5_night);
                    itemFlow[selectPos].setTextColor(colorRed);
                }
                if (posCorrect < itemFlow.length) {
                    itemFlow[posCorrect].hideView(false, Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light
                            : bg_button_white_5_night);
                    itemFlow[posCorrect].setTextColor(colorGreen);
                }
            }
        }

        // Runs with delta 0, so only a non-zero stored offset changes the sizes.
        initSizeText(0);
    }

    /**
     * differenceSize is a change to the stored offset. When it is non-zero, the old offset is
     * subtracted first, so the new total applies to the base size. It returns early when the
     * fragment is detached or both offsets are zero.
     */
    public void initSizeText(int differenceSize) {
        if (activity == null || (Preference.getInstance().getDifferenceSizeText() == 0 && differenceSize == 0)) return;
        if (isAdded()) {

            int differenceSpacing = (int) GlobalHelper.convertDpToPixel(4, activity);
            int extraSpacing = (int) GlobalHelper.convertDpToPixel(2, activity);

            int percentChange = Preference.getInstance().getDifferenceSizeText();
            float size = this.fv_word.getTextSize();
            if (differenceSize != 0) {
                size -= GlobalHelper.convertSpToPx(percentChange, activity);
            }
            size += GlobalHelper.convertSpToPx(percentChange + differenceSize, activity);

            // A resulting size outside 33 to 108 px aborts the whole update, so no view changes
            // and no new offset is saved.
            if (size < 33 || size > 108) return;
            // Spacing follows the total offset t. For t = 6, value = 1 and rest = 2, giving 3 ×
            // 4dp. For t = 8, value = 2 and rest = 0, giving 3 × 4dp. Any negative t uses a flat
            // 2dp.
            int value = (percentChange + differenceSize) / 4;
            int rest = (percentChange + differenceSize) % 4;
            float spacing;
            if (rest == 0) spacing = (value + 1) * differenceSpacing;
            else spacing = (value + rest) * differenceSpacing;
            if ((percentChange + differenceSize) < 0) spacing = extraSpacing;

            this.fv_word.setTextSize(size);
            this.fv_word.setTextSpacing(spacing);
            // The furigana is kept at half the main text size.
            this.fv_word.setmFuriganaSize(size / 2);

            if (this.tv_word != null) {
                // The size is converted to sp so the offset, which is added in sp, applies
                // directly. A result of 0 or below keeps the current size.
                float sizeTextWord = GlobalHelper.convertPxToSp(this.tv_word.getTextSize(), activity);
                if (differenceSize != 0) sizeTextWord -= percentChange;
                float newSizeWord = differenceSize + sizeTextWord + percentChange;
                this.tv_word.setTextSize(newSizeWord > 0 ? newSizeWord : sizeTextWord);
            }

            if (this.tv_romaji != null) {
                float sizeTextRomaji = GlobalHelper.convertPxToSp(this.tv_romaji.getTextSize(), activity);
                if (differenceSize != 0) sizeTextRomaji -= percentChange;
                float newSizeRomaji = differenceSize + sizeTextRomaji + percentChange;
                this.tv_romaji.setTextSize(newSizeRomaji > 0 ? newSizeRomaji : sizeTextRomaji);
            }

            // Every blank and text piece in the flow applies the same delta and stored offset.
            for (int i = 0; i < fl_answer.getChildCount(); i++) {
                if (fl_answer.getChildAt(i) instanceof ItemFlowTextView_3) {
                    ((ItemFlowTextView_3) fl_answer.getChildAt(i)).updateTextSize(differenceSize, percentChange);
                } else if (fl_answer.getChildAt(i) instanceof ItemFlowTextView_2) {
                    ((ItemFlowTextView_2) fl_answer.getChildAt(i)).updateTextSize(differenceSize, percentChange);
                }
            }

            // The new total is saved only for a real change, so the initial call from setupUI
            // never rewrites the preference.
            if (differenceSize != 0) Preference.getInstance().setDifferenceSizeText(percentChange + differenceSize);
        }
    }

    @OnClick(R.id.btn_check)
    void action(View v) {
        // The check button runs a nested second scale animation, and it builds the explanation
        // only after the user has made a choice.
        AnimationHelper.ScaleAnimation(v, () -> {
            switch (v.getId()) {
                case R.id.btn_check:
                    if (selectPos != -1) {
                        AnimationHelper.ScaleAnimation(v, () -> {
                            // The explanation can embed "{{furigana}}", "[[kanji]]" and
                            // "((translation))". Each is cut out and the rest passes through as
                            // plain text. For example, "{{a}}[[b]]((c))d" yields "a", "b", "c" and
                            // "d".
                            String explain = content.getExplain(), furigana = "", kanji = "", trans = "";
                            if (explain != null && !explain.isEmpty()) {
                                if (explain.contains("{{") && explain.contains("}}")) {
                                    String t_temp = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                                    furigana = t_temp.replace("{{", "").replace("}}", "");
                                    explain = explain.replace(t_temp, "");
                                }
                                if (explain.contains("[[") && explain.contains("]]")) {
                                    // take the last "]]", looking at no more than 10 further ones
                                    int start = explain.indexOf("]]");
                                    int countEndMark = 10;
                                    while (countEndMark-- > 0 && explain.indexOf("]]", start + 1) != -1) {
                                        start = explain.indexOf("]]", start + 1);
                                    }
                                    // The kanji segment runs from the first "[[" to the "]]" found
                                    // above, so "[[x]]y[[z]]" becomes "xyz".
                                    String k_temp = explain.substring(explain.indexOf("[["), start + 2);
                                    kanji = k_temp.replace("[[", "").replace("]]", "");
                                    explain = explain.replace(k_temp, "");
                                }
                                if (explain.contains("((") && explain.contains("))")) {
                                    String trans_temp = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                                    trans = trans_temp.replace("((", "").replace("))", "");
                                    explain = explain.replace(trans_temp, "");
                                }
                            } else {
                                explain = "";
                            }

                            if (explainCallback != null) {
                                explainCallback.execute(content.isCorrect(), furigana, kanji, trans, explain, "", true, content.getCountQuestion());
                            }
                        }, 0.96f);
                    }
                    break;
            }
        }, 0.96f);
    }

    // Splits the text into parts, each blank becoming its own "()" entry
    private List<String> convertString(String s) {
        List<String> stringList = new ArrayList<>();
        // Only a "(" followed by a space starts a blank, which is matched up to the next ")". For
        // example, "I ( go ) home" becomes "I () home" and then ["I ", "()", " home"].
        s = s.replaceAll("\\( .*?\\)", "()");
        while (s.contains("()")) {
            int index = s.indexOf("()");
            // A blank at the start adds no empty part before it, and adjacent blanks give adjacent
            // "()" entries.
            if (index != 0)
                stringList.add(s.substring(0, index));
            stringList.add("()");
            s = s.substring(index + 2);
        }
        if (!s.isEmpty())
            stringList.add(s);
        return stringList;
    }

    private int getPosCorrect(String s) {
        // This counts the blanks at the very start, so "( x )rest" gives 1 and text with no
        // leading blank gives 0.
        s = s.replaceAll("\\( .*?\\)", "()");
        int pos = 0;
        while (s.indexOf("()") == 0) {
            pos++;
            s = s.substring(2);
        }
        return pos;
    }

    @Override
    public void onLessonEvent(EventLessonHelper eventLessonHelper) {
        super.onLessonEvent(eventLessonHelper);
        // The redraw runs only after setupUI has set word; ro_fill is set in the same branch, so
        // it is also non-null here. It repeats setupUI's display rules with the current
        // preferences and then updates every flow item.
        if (eventLessonHelper.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW && word != null) {
            String str = "";

            if ((Preference.getInstance().isShowJapanese() || Preference.getInstance().isShowHira())) {
                if (kana.isEmpty()) {
                    str = word;
                } else {
                    String st = Preference.getInstance().isShowJapanese() ? word : kana;
                    String hi = Preference.getInstance().isShowJapanese() && Preference.getInstance().isShowHira() ? kana : "";
                    str = StringHelper.stringToFurigana(st.trim(), hi.trim());
                }
            }

            if (str.isEmpty()) {
                fv_word.setVisibility(View.GONE);
                tv_word.setVisibility(View.GONE);
            } else {
                if (Preference.getInstance().isShowJapanese() && Preference.getInstance().isShowHira()) {
                    fv_word.setVisibility(View.VISIBLE);
                    tv_word.setVisibility(View.GONE);
                    fv_word.setText("<b>" + StringHelper.htlm2Furigana(str) + "</b>");
                } else {
                    fv_word.setVisibility(View.GONE);
                    tv_word.setVisibility(View.VISIBLE);
                    tv_word.setText(str);
                }
            }

            if (ro_fill.isEmpty() || !Preference.getInstance().isShowRo())
                tv_romaji.setVisibility(View.GONE);
            else {
                if (!Preference.getInstance().isShowJapanese() && !Preference.getInstance().isShowHira()) {
                    tv_romaji.setVisibility(View.GONE);
                    tv_word.setVisibility(View.VISIBLE);
                    tv_word.setText(ro_fill);
                } else {
                    tv_romaji.setVisibility(View.VISIBLE);
                    tv_romaji.setText(ro_fill);
                }
            }

            if (flowTextList != null)
                for (ItemFlowTextView_2 flow : flowTextList) {
                    flow.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                }

            if (itemFlow != null)
                for (ItemFlowTextView_3 flow : itemFlow) {
                    flow.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                }
        }
    }

    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null for any other host, and initSizeText then returns without resizing.
        if (context instanceof AnswerQuestionActivity)
            this.activity = (AnswerQuestionActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing activity lets initSizeText detect that the fragment is detached.
        this.activity = null;
    }

    private void setListener(ExplainCallback explainCallback) {
        this.explainCallback = explainCallback;
    }
}
