/*
 * Shows a question's answer words as tappable chips in a flow layout and grades which ones the
 * learner picked. The constructor parses the content JSON with Gson. On the first attach, setupUI
 * builds one ItemFlowTextView per non-empty answer word, with its kana, romaji and audio values.
 * Taps toggle a 0/1 slot in listSelected, and the check button turns green while any slot is 1.
 * action compares the picked positions with the correct ones, splits the explanation into its
 * marked sections and passes everything to the CheckCallback. chooseList and listSelected only
 * exist once setupUI has run.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SentenceChooseWordFragment extends BaseRelativeLayout {
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.fl_choose)
    FlowLayout fl_choose;
    @BindView(R.id.txt_tile)
    TextView txt_tile;

    @BindString(R.string.title_loai_bo_tu)
    String title_loai_bo_tu;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;

    /**
     * Indexed by answer position. A slot stays null when its answer word is null or empty. A null
     * array also tells onAttachedToWindow that the UI has not been built yet.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * One slot per answer position: 1 means selected, 0 means not. It has the same length as
     * chooseList, so both can be indexed with the same position.
     */
    private int[] listSelected;
    private Activity activity;
    private Content content;
    private CheckCallback checkListener;
    private ActionShowDetailWord actionShowDetailWord;
    private String id;

    /**
     * Views are inflated and bound before content is parsed. The chips are built later, on attach.
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public SentenceChooseWordFragment(Context context, String content, CheckCallback checkListener, String id, ActionShowDetailWord listener) {
        super(context);
        initView();
        activity = (Activity) context;
        this.content = new Gson().fromJson(content, Content.class);
        this.id = id;
        this.checkListener = checkListener;
        actionShowDetailWord = listener;
    }

    private void initView() {
        View rootView = inflate(getContext(), R.layout.fragment_sentence_choose_word, this);
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onAttachedToWindow() {
        // The null check on chooseList keeps a view that is detached and re-attached from adding a
        // second set of chips to fl_choose.
        super.onAttachedToWindow();
        // setupUI runs on the first attach, not in the constructor.
        if (chooseList == null) setupUI(content);
    }

    /**
     * This constructor and the next one neither inflate nor bind the layout, and they leave
     * content, activity, id and both listeners unset.
     */
    public SentenceChooseWordFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SentenceChooseWordFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupUI(Content content) {
        // Title
        txt_tile.setText(Html.fromHtml(title_loai_bo_tu));

        // Check button
        btn_check.setBackground(bg_button_gray);
        // The button starts invisible and appears 400 ms later with the fade_in_2 animation.
        btn_check.setVisibility(View.INVISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if (getContext() == null) {
                return;
            }
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        // Answer words
        List<String> answer = content.getAnswer();
        // Missing lists become empty lists, so each size below reads as 0 instead of throwing.
        if (answer == null) {
            answer = new ArrayList<>();
        }
        int originSize = answer.size();
        List<String> romanjiAnswer = content.getRomanjiAnswer();
        if (romanjiAnswer == null) {
            romanjiAnswer = new ArrayList<>();
        }
        int romanjiSize = romanjiAnswer.size();
        List<String> kanaAnswer = content.getKanaAnswer();
        if (kanaAnswer == null) {
            kanaAnswer = new ArrayList<>();
        }
        int kanaSize = kanaAnswer.size();
        List<String> audioAnswer = content.getAudioAnswer();
        if (audioAnswer == null) {
            audioAnswer = new ArrayList<>();
        }
        int audioSize = audioAnswer.size();

        // Each map is keyed by answer position and gets an entry for every position, with an empty
        // string where no value exists.
        TreeMap<Integer, String> kanaList = new TreeMap<>();
        TreeMap<Integer, String> romanjiList = new TreeMap<>();
        TreeMap<Integer, String> audioList = new TreeMap<>();
        WanaKanaJava kanaJava = new WanaKanaJava(false);
        // Index of the next unused entry in kanaAnswer. It only advances when a reading is taken
        // in the mismatched-size case.
        int vt_kana = 0;
        for (int i = 0; i < originSize; i++) {
            String text_ori = answer.get(i);
            String kana = "";
            // When the sizes match, readings line up one-to-one. Otherwise readings are consumed
            // in order, skipping kana words. Example: 3 answer words with only the middle one in
            // kana, and 2 readings: word 0 gets reading 0, word 1 gets "", word 2 gets reading 1.
            if (kanaSize == originSize) {
                kana = kanaAnswer.get(i);
            } else {
                // Kana readings are only given for words that are not already kana
                if (!kanaJava.isKana(text_ori) && kanaSize > vt_kana) {
                    kana = kanaAnswer.get(vt_kana);
                    vt_kana++;
                }
            }
            // String.trim only strips characters up to U+0020, so the full-width space has to be
            // removed explicitly first.
            kanaList.put(i, kana.replace("　", "").trim());
            romanjiList.put(i, romanjiSize > i ? romanjiAnswer.get(i).replace("　", "").trim() : "");
            // Positions without an audio entry get ""; the others are resolved through
            // GlobalHelper.convertUrlData using the question id and the chosen voice preference.
            audioList.put(i, audioSize > i ? GlobalHelper.convertUrlData(getContext(), id, audioAnswer.get(i).trim(), Preference.getInstance().getValueVoice()) : "");
        }

        // Both arrays are sized to every answer, not just the non-empty ones. That keeps the index
        // i passed to each chip equal to its answer position and to the slot chooseListener
        // toggles.
        chooseList = new ItemFlowTextView[originSize];
        listSelected = new int[originSize];
        for (int i = 0; i < originSize; i++) {
            if (answer.get(i) != null && !answer.get(i).isEmpty()) {
                chooseList[i] = new ItemFlowTextView(getContext(), answer.get(i).replace("　", "").trim(), kanaList.get(i), romanjiList.get(i),
                        i, chooseListener, true, true, audioList.get(i),
                        Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                        Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                chooseList[i].setListener(actionShowDetailWord);
                fl_choose.addView(chooseList[i]);
                listSelected[i] = 0;
            }
        }
        // Text size
        initSizeText(0);
    }

    /**
     * size is a change in text size. Every ItemFlowTextView child gets size plus the stored
     * difference, and a nonzero size is then added to the stored value. Example: stored 2 and size
     * 1, so children get (1, 2) and 3 is saved. With both at 0 nothing is done.
     */
    public void initSizeText(int size) {
        if (activity == null) {
            return;
        }
        if (Preference.getInstance().getDifferenceSizeText() == 0 && size == 0) {
            return;
        }
        int textSp = Preference.getInstance().getDifferenceSizeText();

        for (int i = 0; i < fl_choose.getChildCount(); i++) {
            if (fl_choose.getChildAt(i) instanceof ItemFlowTextView) {
                ItemFlowTextView child = (ItemFlowTextView) fl_choose.getChildAt(i);
                child.updateTextSize(size, textSp);
            }
        }
        if (size != 0) {
            Preference.getInstance().setDifferenceSizeText(textSp + size);
        }
    }
    /**
     * Flips the tapped position between selected and unselected on both the chip and listSelected,
     * then recolours the check button. Positions without a chip are ignored.
     */
    ImageCallback chooseListener = (position, url) -> {
        if (chooseList[position] == null) {
            return;
        }
        if (listSelected[position] == 0) {
            chooseList[position].chooseView(true);
            listSelected[position] = 1;
        } else {
            chooseList[position].chooseView(false);
            listSelected[position] = 0;
        }
        checkChoose();
    };

    /**
     * The button is green while at least one position is selected and gray when none is.
     */
    private void checkChoose() {
        boolean isFindChoose = false;
        for (int i : listSelected) {
            if (i == 1) {
                isFindChoose = true;
                break;
            }
        }
        btn_check.setBackground(isFindChoose ? bg_button_green_4 : bg_button_gray);
    }

    @OnClick(R.id.btn_check)
    void action(View v) {
        // Nothing happens when no word is selected. Otherwise grading runs in the callback that
        // AnimationHelper.ScaleAnimation receives, with a scale of 0.96F.
        if (v.getId() == R.id.btn_check) {
            boolean isCheckable = false;
            int totalSelected = 0;
            for (int i : listSelected) {
                if (i == 1) {
                    totalSelected++;
                    isCheckable = true;
                }
            }
            if (!isCheckable) {
                return;
            }
            // The count is copied because a lambda can only capture effectively final locals.
            int finalTotalSelected = totalSelected;
            AnimationHelper.ScaleAnimation(v, () -> {
                if (activity == null) {
                    return;
                }
                // The fade_out_2 animation hides the check button when it ends.
                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                anim.setAnimationListener(new Animation.AnimationListener() {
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
                btn_check.setAnimation(anim);

                // Entries are 1-based answer positions stored as strings. Example: correct
                // ["2","4"] with slots 1 and 3 selected is a right answer, while slots 1 and 2
                // break the loop at "4" with isAnswer false.
                List<String> correct = content.getCorectAnswer();
                if (correct == null) {
                    correct = new ArrayList<>();
                }
                boolean isAnswer = false;
                // The loop only inspects the listed positions, so it is this count check that
                // rejects selections containing extra words.
                if (finalTotalSelected == correct.size()) {
                    for (int i = 0; i < correct.size(); i++) {
                        int pos = -1;
                        try {
                            pos = Integer.parseInt(correct.get(i));
                        } catch (Exception ignored) {
                        }
                        if (listSelected[pos - 1] == 0) {
                            isAnswer = false;
                            break;
                        } else {
                            isAnswer = true;
                        }
                    }
                }
                // Split the explanation into its {{ }}, [[ ]] and (( )) parts
                String info = "";
                String tango = "";
                String note = "";
                String describe = "";
                int countQues = content.getCountQuestion();

                String explain = content.getExplain();
                if (explain != null && !explain.isEmpty()) {
                    // Takes the span from the first "{{" to the first "}}", puts its inner text
                    // into describe and removes the span from explain. Example: "A{{x}}B" gives
                    // describe "x" and explain "AB".
                    if (explain.contains("{{") && explain.contains("}}")) {
                        int indexStartEx = explain.indexOf("{{");
                        int indexEndEx = explain.indexOf("}}");
                        info = explain.substring(indexStartEx, indexEndEx + 2);
                        describe = info.replace("{{", "").replace("}}", "");
                        explain = explain.replace(info, "");
                    }

                    if (explain.contains("[[") && explain.contains("]]")) {
                        // Take the last "]]", looking at most ten matches further
                        int indexEndEx = explain.indexOf("]]");
                        for (int j = 10; j > 0; j--) {
                            if (explain.indexOf("]]", indexEndEx + 1) != -1) {
                                indexEndEx = explain.indexOf("]]", indexEndEx + 1);
                            } else {
                                break;
                            }
                        }
                        // The span runs from the first "[[" to the chosen "]]". Example:
                        // "a[[p]]b[[q]]c" gives note "pbq" and explain "ac".
                        int indexStartEx = explain.indexOf("[[");
                        info = explain.substring(indexStartEx, indexEndEx + 2);
                        note = info.replace("[[", "").replace("]]", "");
                        explain = explain.replace(info, "");
                    }

                    // Same first-match extraction as the {{ }} case, with the inner text going to
                    // tango.
                    if (explain.contains("((") && explain.contains("))")) {
                        int indexStartEx = explain.indexOf("((");
                        int indexEndEx = explain.indexOf("))");
                        info = explain.substring(indexStartEx, indexEndEx + 2);
                        tango = info.replace("((", "").replace("))", "");
                        explain = explain.replace(info, "");
                    }
                } else {
                    explain = "";
                }

                // Collects the 0-based positions of selected words, for example [0,2], which are
                // sent as a JSON array string.
                ArrayList list = new ArrayList();
                for (int i = 0; i < listSelected.length; i++) {
                    if (listSelected[i] == 1) {
                        list.add(i);
                    }
                }
                // The callback receives the result, then describe, note and tango, then the
                // remaining explanation text, an empty string, false, the question count and the
                // selection JSON.
                checkListener.execute(isAnswer, describe, note, tango, explain, "", false, countQues, new Gson().toJson(list));
            }, 0.96F);
        }
    }

    /**
     * Forwards closeActionMode to every chip that exists. It does nothing before setupUI has built
     * chooseList.
     */
    public void closeActionMode() {
        if (chooseList != null) {
            for (ItemFlowTextView item : chooseList) {
                if (item != null) {
                    item.closeActionMode();
                }
            }
        }
    }
}
