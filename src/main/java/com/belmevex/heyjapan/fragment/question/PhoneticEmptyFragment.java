/*
 * Shows one fill-in-the-blank question. A Content parsed from the JSON arguments supplies an
 * answer word with kana and romaji, plus a question sentence in which each "()" marks a blank.
 * setupUI splits the sentence into plain parts and blanks, adds them to a flow layout and numbers
 * the blanks. Tapping a blank reports its number through chooseListener, which highlights it and
 * enables the check button. Tapping check compares the chosen blank with the correct answer,
 * splits the explanation into sections and reports the result through the CheckCallback.
 * Script-visibility events and text-size steps later rework the same views.
 */
package com.belmevex.heyjapan.fragment.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import com.belmevex.heyjapan.view.ItemFlowTextView_2;
import com.belmevex.heyjapan.view.ItemFlowTextView_3;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PhoneticEmptyFragment extends BaseFragment {

    /**
     * Set in onAttach only when the host is a QuestionsActivity or TestOutActivity, and cleared in
     * onDetach; the animation callbacks in action check it before use.
     */
    private Activity activity;

    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.fv_word)
    FuriganaTextView fv_word;
    @BindView(R.id.tv_word)
    TextView tv_word;
    @BindView(R.id.tv_romaji)
    TextView tv_romaji;
    @BindView(R.id.fl_answer)
    FlowLayout fl_answer;
    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_button_green_14)
    Drawable bg_button_green_14;

    private CheckCallback checkListener;
    private Content content;
    /**
     * Hold the first answer, first kana answer and first romaji answer with ASCII and full-width
     * parentheses removed. They are set only in setupUI when the answer list is not empty, so word
     * stays null otherwise.
     */
    private String word, kana, ro_fill;
    /**
     * Zero-based index of the chosen blank in itemFlow, or -1 while none is chosen; the check
     * button ignores taps until it changes.
     */
    private int selectPos = -1;
    /**
     * Blanks in sentence order, one per "()" part; flowTextList holds the plain parts.
     */
    private ItemFlowTextView_3[] itemFlow;
    private List<ItemFlowTextView_2> flowTextList;

    /**
     * The content string is the JSON form of a Content, parsed in onViewCreated; the callback is
     * kept on the instance, not in the arguments.
     */
    public static PhoneticEmptyFragment newInstance(String content, CheckCallback callback){
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", content);
        PhoneticEmptyFragment fragment = new PhoneticEmptyFragment();
        fragment.setArguments(bundle);
        fragment.setListener(callback);
        return fragment;
    }

    private void setListener(CheckCallback listener){
        this.checkListener = listener;
    }

    private void setupUI(Content content) {
        // The button starts gray and hidden, then appears with a fade-in after 400 ms; it turns
        // green only when a blank is chosen.
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            // The fragment may have been detached during the delay, so the animation is skipped
            // without a context, but the button is still made visible.
            if( getContext() == null)
                return;
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
            btn_check.setAnimation(animation);
        }, 400);

        // Missing lists are treated as empty, so without an answer only the text size step runs.
        List<String> answer = content.getAnswer();
        if( answer == null ){
            answer = new ArrayList<>();
        }
        List<String> ro = content.getRomanjiAnswer();
        if( ro == null ){
            ro = new ArrayList<>();
        }
        List<String> ha = content.getKanaAnswer();
        if( ha == null ){
            ha = new ArrayList<>();
        }
        if( !answer.isEmpty() ){
            // For example an answer "（食べ）る" becomes "食べる"; each of the four bracket characters is
            // removed wherever it appears.
            word = answer.get(0).replace("(", "").replace("（", "").replace(")", "").replace("）", "");
            kana = ha.isEmpty() ? "" : ha.get(0).replace("(", "").replace("（", "").replace(")", "").replace("）", "");
            String japan = "";
            // japan stays empty unless Japanese or hiragana is shown. With no kana the plain word
            // is used. Otherwise it uses the word (Japanese on) or the kana (only hiragana on),
            // formatted with stringToFurigana and given the kana as reading only when both are on.
            if( preferenceHelper.isShowJapanese() || preferenceHelper.isShowHira() ){
                if (kana.isEmpty()) {
                    japan = word;
                } else {
                    String _japan = preferenceHelper.isShowJapanese() ? word.trim() : kana.trim();
                    String hira = preferenceHelper.isShowJapanese() && preferenceHelper.isShowHira() ? kana.trim() : "";
                    japan = StringHelper.stringToFurigana(_japan, hira);
                }
            }
            fv_word.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.textSize20));
            // The furigana view is used only when both scripts are on; otherwise the plain text
            // view, or neither when there is nothing to show.
            if (japan.isEmpty()) {
                fv_word.setVisibility(View.GONE);
                tv_word.setVisibility(View.GONE);
            } else if( preferenceHelper.isShowJapanese() && preferenceHelper.isShowHira() ) {
                fv_word.setVisibility(View.VISIBLE);
                tv_word.setVisibility(View.GONE);
                fv_word.setText("<b>" + StringHelper.htlm2Furigana(japan) + "</b>");
            } else {
                fv_word.setVisibility(View.GONE);
                tv_word.setVisibility(View.VISIBLE);
                tv_word.setText(japan);
            }

            ro_fill = ro.isEmpty() ? "" : ro.get(0).replace("(", "").replace("（", "").replace(")", "").replace("）", "");
            // Romaji goes under the word when any Japanese script is shown; when none is, it takes
            // the main text line instead.
            if (!ro_fill.isEmpty() && preferenceHelper.isShowRo()) {
                if( preferenceHelper.isShowJapanese() || preferenceHelper.isShowHira() ){
                    tv_romaji.setVisibility(View.VISIBLE);
                    tv_romaji.setText(ro_fill);
                } else {
                    tv_romaji.setVisibility(View.GONE);
                    tv_word.setVisibility(View.VISIBLE);
                    tv_word.setText(ro_fill);
                }
            } else {
                tv_romaji.setVisibility(View.GONE);
            }
            // Missing question texts become empty so convertString, which calls replaceAll on its
            // input, never gets null.
            if( content.getTextQuestion() == null ) content.setTextQuestion("");
            if( content.getKanaQuestion() == null ) content.setKanaQuestion("");
            if( content.getRomajiQuestion() == null ) content.setRomajiQuestion("");

            List<String> ques = convertString(content.getTextQuestion());
            int quesSize = ques.size();
            // The kana and romaji question texts are split the same way and paired with the
            // sentence parts by index; where a list is shorter, the extra parts get an empty
            // reading.
            List<String> ha_fill = convertString(content.getKanaQuestion());
            int haSize = ha_fill.size();
            List<String> ro_filll = convertString(content.getRomajiQuestion());
            int roSize = ro_filll.size();

            int quesEmpty = 0;
            for( String s : ques ){
                if( s.equals("()") ) quesEmpty++;
            }

            // Sized to the count of "()" parts, so the loop below fills every slot.
            itemFlow = new ItemFlowTextView_3[quesEmpty];
            flowTextList = new ArrayList<>();
            for (int i = 0, k = 0; i < quesSize; i++) {
                String _ques = ques.get(i);
                String _kana = haSize > i ? ha_fill.get(i) : "";
                String _ro = roSize > i ? ro_filll.get(i) : "";

                // The array index k is evaluated before ++k in the argument list, so itemFlow[0]
                // holds the blank numbered 1, and k-1 below names the view just built.
                if( _ques.equals("()") ){
                    // blanks are numbered from 1
                    itemFlow[k] = new ItemFlowTextView_3(getContext(),
                            word,
                            kana,
                            ro_fill,
                            ++k,
                            chooseListener,
                            preferenceHelper.isShowJapanese(),
                            preferenceHelper.isShowHira(),
                            preferenceHelper.isShowRo(),
                            preferenceHelper.getThemeValue());
                    fl_answer.addView(itemFlow[k-1]);
                } else {
                    ItemFlowTextView_2 itemFlowTextView = new ItemFlowTextView_2(getContext(),
                            _ques,
                            _kana,
                            _ro,
                            preferenceHelper.isShowJapanese(),
                            preferenceHelper.isShowHira(),
                            preferenceHelper.isShowRo(),
                            preferenceHelper.getThemeValue());
                    flowTextList.add(itemFlowTextView);
                    fl_answer.addView(itemFlowTextView);
                }
            }
        }
        // Applies any stored size difference to the new views; with diff 0 it changes nothing
        // unless a difference is stored.
        initSizeText(0);
    }

    // Splits the text into plain parts and "()" blank markers, in order
    private List<String> convertString(String answer){
        List<String> word_2 = new ArrayList<>();
        // Any "(" followed by a space, up to the next ")", becomes "()". For example "私は( x)です"
        // gives "私は()です", split into "私は", "()", "です". A leading "()" adds no empty part before
        // it, and text after the last blank is kept.
        answer = answer.replaceAll("\\( .*?\\)", "()");
        while (answer.contains("()")) {
            int top_index = answer.indexOf("()");
            if( top_index != 0 ){
                String subWord = answer.substring(0, top_index);
                word_2.add(subWord);
            }
            word_2.add("()");

            answer = answer.substring(top_index + 2);
        }
        if( !answer.isEmpty() ){
            word_2.add(answer);
        }
        return word_2;
    }

    /**
     * Blanks report their 1-based number, shifted here to an index into itemFlow, and choosing the
     * selected blank again does nothing. The first choice turns the check button green; a later
     * one calls hideView(true, ...) on the previous blank before hideView(false, ...) on the new
     * one. The new one gets the light drawable for theme 0 and the night one otherwise.
     */
    private final IntergerCallback chooseListener = new IntergerCallback() {
        @Override
        public void execute(int position) {
            position -= 1;
            if( position == selectPos ) return;
            if( selectPos == -1 ){
                btn_check.setBackground(bg_button_green_4);
            } else {
                itemFlow[selectPos].hideView(true, bg_button_green_14);
            }

            Drawable theme = preferenceHelper.getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night;
            itemFlow[position].hideView(false, theme);
            selectPos = position;
        }
    };

    @OnClick(R.id.btn_check)
    void action(View view){
        // Two nested scale animations at 0.96: the outer one drops taps while no blank is chosen,
        // and the inner one fades the button out and reports the result.
        AnimationHelper.ScaleAnimation(view, () -> {
            if( view.getId() != R.id.btn_check || selectPos == -1 )
                return;
            AnimationHelper.ScaleAnimation(view, () -> {
                if( activity == null )
                    return;
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // An invisible button takes no further taps, so one result is reported per
                        // fade.
                        btn_check.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                btn_check.setAnimation(animation);
                // getPosCorrect counts the leading "()" in the first correct answer, so "()()x"
                // gives 2, which matches only when the third blank (selectPos 2) is chosen. A null
                // or empty list counts as wrong.
                boolean isCorrect = content.getCorectAnswer() != null &&
                        !content.getCorectAnswer().isEmpty() &&
                        content.getCorectAnswer().get(0) != null &&
                        getPosCorrect(content.getCorectAnswer().get(0).trim()) == selectPos;

                // explain may hold {{widget}}, [[rule]] and ((note)) sections
                String widget = "";
                String rule = "";
                String note = "";
                String explain = content.getExplain();
                if( explain != null && !explain.isEmpty() ){
                    // Each section runs from its first opening marker to its first closing marker;
                    // it is stripped of its markers and removed from explain. For example
                    // "A{{w}}B" gives widget "w" and explain "AB". The three kinds are cut in this
                    // order, one section of each.
                    if( explain.contains("{{") && explain.contains("}}") ){
                        int widgetIndexRight = explain.indexOf("}}");
                        int widgetIndexLeft = explain.indexOf("{{");
                        String sub = explain.substring(widgetIndexLeft, widgetIndexRight + 2);
                        widget = sub.replace("{{", "").replace("}}", "");
                        explain = explain.replace(sub, "");
                    }
                    if( explain.contains("[[") && explain.contains("]]") ){
                        int ruleIndexRight = explain.indexOf("]]");
                        int ruleIndexLeft = explain.indexOf("[[");
                        String sub = explain.substring(ruleIndexLeft, ruleIndexRight + 2);
                        rule = sub.replace("[[", "").replace("]]", "");
                        explain = explain.replace(sub, "");
                    }
                    if( explain.contains("((") && explain.contains("))") ){
                        int noteIndexRight = explain.indexOf("))");
                        int noteIndexLeft = explain.indexOf("((");
                        String sub = explain.substring(noteIndexLeft, noteIndexRight + 2);
                        note = sub.replace("((", "").replace("))", "");
                        explain = explain.replace(sub, "");
                    }
                } else {
                    // A null explain is passed on as empty.
                    explain = "";
                }
                // A page re-created from its arguments has no callback.
                if( checkListener != null )
                    checkListener.execute(isCorrect, widget, rule, note, explain, "",true, content.getCountQuestion());
            }, 0.96f);
        }, 0.96f);
    }

    // Counts the "()" blanks at the start of the text
    private int getPosCorrect(String textQuestion){
        textQuestion = textQuestion.replaceAll("\\( .*?\\)", "()");
        int count = 0;
        // Stops at the first character that is not part of a blank, so blanks later in the text
        // are not counted.
        while (textQuestion.indexOf("()") == 0){
            textQuestion = textQuestion.substring(2);
            count+=1;
        }
        return count;
    }

    /**
     * diff is a change in sp added to the stored difference; with 0, the stored difference is only
     * applied to fresh views. For example, stored 2 and diff 2 take the furigana size back by 2
     * sp, then forward by 4 sp, and save 4. If the new size in pixels falls outside 33 to 108,
     * nothing changes and nothing is saved.
     */
    public void initSizeText(int diff) {
        if (activity == null) return;
        if( preferenceHelper.getDifferenceSizeText() != 0 || diff != 0 ){
            int padding = (int) GlobalHelper.convertDpToPixel(4, activity);
            int diffSize = preferenceHelper.getDifferenceSizeText();
            float text = fv_word.getTextSize();
            text = diff != 0 ? text - GlobalHelper.convertSpToPx(diffSize, activity) : text;
            int sum = diffSize + diff;
            float newSizeText = text + GlobalHelper.convertSpToPx(sum, activity);
            if (newSizeText < 33 || newSizeText > 108) {
                Log.d("TASK_TEXT_SIZE", "khong giam duoc nua");
            } else {
                float paddingText;
                // Integer division: sum 6 gives result 1 and redundant 2, so spacing is 3
                // paddings; sum 8 gives 2 and 0, also 3 paddings through the other formula. Any
                // negative sum uses half a padding, rounded down as an int.
                float result = sum / 4;
                float redundant = sum % 4;
                if (redundant == 0) {
                    paddingText = padding * (redundant + result + 1);
                } else {
                    paddingText = padding * redundant + padding * result;
                }
                paddingText = sum < 0 ? padding/2 : paddingText;
                fv_word.setTextSize(newSizeText);
                fv_word.setTextSpacing(paddingText);
                // The reading above the text is half the main size.
                fv_word.setmFuriganaSize(newSizeText/2f);
                if( tv_word != null ){
                    float size = tv_word.getTextSize();
                    // With diff 0, the view's current size gets the stored difference added.
                    // Otherwise the stored difference is taken off first, so the result is the
                    // current size plus diff. A result not above 0 keeps the base size.
                    float textSize = diff == 0 ? GlobalHelper.convertPxToSp(size, activity) : (GlobalHelper.convertPxToSp(size, getContext()) - diffSize);
                    float nSize = diff + textSize + diffSize;
                    tv_word.setTextSize(nSize > 0 ? nSize : textSize);
                }
                if( tv_romaji != null ){
                    float size = tv_romaji.getTextSize();
                    float textSize = diff == 0 ? GlobalHelper.convertPxToSp(size, activity) : (GlobalHelper.convertPxToSp(size, getContext()) - diffSize);
                    float nSize = diff + textSize + diffSize;
                    tv_romaji.setTextSize(nSize > 0 ? nSize : textSize);
                }
                // Sentence parts and blanks size themselves from the same two values.
                for( int i=0; i<fl_answer.getChildCount(); i++ ){
                    if( fl_answer.getChildAt(i) instanceof ItemFlowTextView_3 ){
                        ((ItemFlowTextView_3) fl_answer.getChildAt(i)).updateTextSize(diff, diffSize);
                    } else if( fl_answer.getChildAt(i) instanceof ItemFlowTextView_2 ){
                        ((ItemFlowTextView_2) fl_answer.getChildAt(i)).updateTextSize(diff, diffSize);
                    }
                }
                if( diff != 0 ){
                    preferenceHelper.setDifferenceSizeText(sum);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null, which makes initSizeText return at once.
        if (context instanceof QuestionsActivity) {
            activity = (QuestionsActivity) context;
        } else if(context instanceof TestOutActivity){
            activity = (TestOutActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phonetic_empty, container, false);
        // Binds the annotated fields and the check click; onViewCreated relies on the views
        // existing from here on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the callbacks in action can tell the fragment is gone.
        activity = null;
    }

    @Override
    public void onLessonEvent(EventLessonHelper eventLessonHelper) {
        super.onLessonEvent(eventLessonHelper);
        // Runs only once setupUI has set word, kana and ro_fill (it does not without an answer).
        // It repeats the same display rules for the new script settings, then passes them to
        // every sentence part.
        if (eventLessonHelper.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW && word != null) {
            String japan = "";
            if( preferenceHelper.isShowJapanese() || preferenceHelper.isShowHira() ){
                if (kana.isEmpty()) {
                    japan = word;
                } else {
                    String _japan = preferenceHelper.isShowJapanese() ? word.trim() : kana.trim();
                    String hira = preferenceHelper.isShowJapanese() && preferenceHelper.isShowHira() ? kana.trim() : "";
                    japan = StringHelper.stringToFurigana(_japan, hira);
                }
            }
            if (japan.isEmpty()) {
                fv_word.setVisibility(View.GONE);
                tv_word.setVisibility(View.GONE);
            } else if( preferenceHelper.isShowJapanese() && preferenceHelper.isShowHira() ) {
                fv_word.setVisibility(View.VISIBLE);
                tv_word.setVisibility(View.GONE);
                fv_word.setText("<b>" + StringHelper.htlm2Furigana(japan) + "</b>");
            } else {
                fv_word.setVisibility(View.GONE);
                tv_word.setVisibility(View.VISIBLE);
                tv_word.setText(japan);
            }

            if (!ro_fill.isEmpty() && preferenceHelper.isShowRo()) {
                if( preferenceHelper.isShowJapanese() || preferenceHelper.isShowHira() ){
                    tv_romaji.setVisibility(View.VISIBLE);
                    tv_romaji.setText(ro_fill);
                } else {
                    tv_romaji.setVisibility(View.GONE);
                    tv_word.setVisibility(View.VISIBLE);
                    tv_word.setText(ro_fill);
                }
            } else {
                tv_romaji.setVisibility(View.GONE);
            }
            if( flowTextList != null && !flowTextList.isEmpty() ){
                for (ItemFlowTextView_2 item :flowTextList ) {
                    item.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
                }
            }
            // setupUI fills every slot, so this loop meets no null.
            if( itemFlow != null && itemFlow.length > 0 ){
                for (ItemFlowTextView_3 item : itemFlow) {
                    item.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, content stays null and no question is built.
        Bundle bundle = getArguments();
        if( bundle != null ){
            String json = bundle.getString("CONTENT", "");
            content = new Gson().fromJson(json, Content.class);
            setupUI(content);
        }
    }

}
