/*
 * Shows a question as text and an image, builds a shuffled pool of word tiles from the answer
 * list, and lets the user move tiles into an answer row in tap order and back again. Tapping a
 * pool tile hides it and appends a copy to the answer row; tapping that copy removes it and shows
 * the pool tile again, with both matched by answer index. On check, the row's words are compared
 * position by position with the correct-answer list, tiles are colored, bracketed parts are pulled
 * out of the explanation, and the outcome goes to the CheckCallback. Content is parsed in the
 * constructor, but the UI is only built on the first window attach.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeanImageMergeFragment extends BaseRelativeLayout {

    @BindView(R.id.iv_question)
    ImageView iv_question;
    @BindView(R.id.tv_question)
    TextView tv_question;
    @BindView(R.id.fl_answer)
    FlowLayout fl_answer;
    @BindView(R.id.fl_choose)
    FlowLayout fl_choose;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.btn_ignore)
    TextView btn_ignore;
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed)
    int colorRed;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;
    @BindString(R.string.db_name) String db_name;
    @BindString(R.string.pass_boqua) String pass_boqua;
    /**
     * Set by casting the constructor's context, so that constructor fails with ClassCastException
     * unless given an Activity.
     */
    private Activity activity;
    private Content content;
    /**
     * Indexed by answer index, so a tile's id is its position in the answer list. Slots for null
     * or empty answers stay null. A non-null array also tells onAttachedToWindow that setupUI has
     * already run.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * Answer-row tiles in the order they were tapped; this order is what the check compares
     * against the correct answers.
     */
    private List<ItemFlowTextView> answerFlowList;
    private String id;
    /**
     * Text size offset given to newly created answer tiles; read from Preference in setupUI and
     * updated by initSizeText.
     */
    private int do_lech;
    private CheckCallback checkListener;

    /**
     * The only constructor that inflates the layout, binds views and sets content, id and
     * listener; the two attribute constructors below only call super.
     */
    public MeanImageMergeFragment(Context context, String data, CheckCallback listener, String id) {
        super(context);
        // Inflation and binding happen here, before any field is used; setupUI later relies on the
        // bound views and resources.
        initView();
        this.activity = (Activity) context;
        this.content = new Gson().fromJson(data, Content.class);
        this.id = id;
        this.checkListener = listener;
    }

    public MeanImageMergeFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MeanImageMergeFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.fragment_mean_image_merge, this);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setupUI runs on the first attach to a window only.
        if (chooseList == null) setupUI(content);
    }

    private void setupUI(Content content){
        // Shows the pass_boqua string underlined through HTML.
        btn_ignore.setText(Html.fromHtml("<u>" + pass_boqua + "</u>"));
        btn_check.setBackground(bg_button_gray);
        // Both buttons start hidden and appear after 400 ms. The getContext check only skips the
        // fade-in on the check button; visibility is restored either way.
        btn_ignore.setVisibility(View.INVISIBLE);
        btn_check.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_ignore.setVisibility(View.VISIBLE);
            btn_check.setVisibility(View.VISIBLE);
            if (getContext() == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        // Null question text or image becomes an empty string, so fromHtml and the URL conversion
        // below never receive null.
        if (content.getTextQuestion() == null) {
            content.setTextQuestion("");
        }
        if (content.getImageQuestion() == null) {
            content.setImageQuestion("");
        }
        tv_question.setText(Html.fromHtml(GlobalHelper.addColorText(content.getTextQuestion())), TextView.BufferType.SPANNABLE);
        // Glide skips both the disk and the memory cache here, so the question image is loaded
        // fresh every time.
        if (getContext() != null)
        Glide.with(getContext())
                .load(GlobalHelper
                        .convertUrlData(getContext(), id, content.getImageQuestion(), Preference.getInstance().getValueVoice()))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(iv_question);

        // The answer list alone sets the tile count a. Romaji, kana and audio lists may be shorter
        // and are padded with "". For example, with a=3 and k=2, the third kana entry is "".
        List<String> answer = content.getAnswer();
        if (answer == null) answer = new ArrayList<>();
        int a = answer.size();
        List<String> romanjiAnswer = content.getRomanjiAnswer();
        if (romanjiAnswer == null) romanjiAnswer = new ArrayList<>();
        int r = romanjiAnswer.size();
        List<String> kanaAnswer = content.getKanaAnswer();
        if (kanaAnswer == null) kanaAnswer = new ArrayList<>();
        int k = kanaAnswer.size();
        List<String> audioAnswer = content.getAudioAnswer();
        if (audioAnswer == null) audioAnswer = new ArrayList<>();
        int w = audioAnswer.size();

        List<String> kanaList = new ArrayList<>();
        List<String> romanjiList = new ArrayList<>();
        List<String> audioList = new ArrayList<>();
        for (int i = 0; i < a; i++) {
            // Removes ideographic full-width spaces, then trims the result.
            kanaList.add((k > i ? kanaAnswer.get(i) : "").replace("　", "").trim());
            romanjiList.add(r > i ? romanjiAnswer.get(i).replace("　", "").trim() : "");
            // Audio is converted to a URL only for entries that exist; missing ones stay "".
            audioList.add(w > i ? GlobalHelper.convertUrlData(getContext(), id,
                    audioAnswer.get(i).trim(),
                    Preference.getInstance().getValueVoice()) : "");
        }

        chooseList = new ItemFlowTextView[a];
        answerFlowList = new ArrayList<>();
        List<Integer> indexList = new ArrayList<>();
        for (int i = 0; i < a; i++) {
            if (answer.get(i) == null || answer.get(i).isEmpty()) continue;
            // Each pool tile uses chooseListener, so a tap on it calls back with this tile's index
            // i.
            chooseList[i] = new ItemFlowTextView(getContext(),
                    answer.get(i).replace("　", "").trim(),
                    kanaList.get(i), romanjiList.get(i), i, chooseListener, true, true,
                    audioList.get(i), Preference.getInstance().isShowJapanese(),
                    Preference.getInstance().isShowHira(),
                    Preference.getInstance().isShowRo(),
                    Preference.getInstance().getThemeValue());
            indexList.add(i);
        }

        // Only the display order is shuffled; each tile keeps its original index as its id.
        Collections.shuffle(indexList);
        for (Integer index : indexList) {
            fl_choose.addView(chooseList[index]);
        }

        // initSizeText(0) applies the stored offset to the new tiles without changing the stored
        // value.
        do_lech = Preference.getInstance().getDifferenceSizeText();
        initSizeText(0);
    }

    /**
     * Runs only with an activity and either a non-zero stored offset or a non-zero step sizeItem.
     * Every tile in both rows gets updateTextSize(sizeItem, stored offset) before relayout. A
     * non-zero step is then saved: with a stored offset of 2 and sizeItem 1, do_lech becomes 3 and
     * is written to Preference.
     */
    public void initSizeText(int sizeItem) {
        if (activity != null && (Preference.getInstance().getDifferenceSizeText() != 0 || sizeItem != 0)) {
            int size = Preference.getInstance().getDifferenceSizeText();

            for (int i = 0;  i < fl_choose.getChildCount(); i++) {
                View viewChild = fl_choose.getChildAt(i);
                if (viewChild instanceof ItemFlowTextView) {
                    ((ItemFlowTextView) viewChild).updateTextSize(sizeItem, size);
                }
            }

            for (int i = 0;  i < fl_answer.getChildCount(); i++) {
                View viewChild = fl_answer.getChildAt(i);
                if (viewChild instanceof ItemFlowTextView) {
                    ((ItemFlowTextView) viewChild).updateTextSize(sizeItem, size);
                }
            }

            reloadLayout();

            if (sizeItem != 0) {
                do_lech = size + sizeItem;
                Preference.getInstance().setDifferenceSizeText(do_lech);
            }
        }
    }

    /**
     * Uses a one-shot global layout listener, which removes itself on the first call. Once the
     * pool has been laid out at its new size, it gives the answer row the pool's height and fades
     * the pool in. The cast requires fl_answer's layout params to be FrameLayout.LayoutParams.
     */
    private void reloadLayout() {
        ViewTreeObserver viewTreeObserver = fl_choose.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fl_choose.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FrameLayout.LayoutParams lpAnswer = (FrameLayout.LayoutParams) fl_answer.getLayoutParams();
                lpAnswer.height = fl_choose.getHeight();
                fl_answer.setLayoutParams(lpAnswer);
                fl_choose.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
            }
        });
    }

    /**
     * Runs when a pool tile is tapped. The tile is hidden and a copy with the same id is added to
     * the answer row, with removeAnswerListener as its callback. The second argument, color, goes
     * into the argument slot where the pool tile received its audio URL. It is played when it is
     * non-empty and lesson audio is enabled in Preference.
     */
    private final ImageCallback chooseListener = (id, color) -> {
        if (chooseList[id] != null) {
            chooseList[id].hideView(true);
            ItemFlowTextView itemFlowTextView = new ItemFlowTextView(getContext(), chooseList[id].getWord(), chooseList[id].getKana(), chooseList[id].getRomaji(), id, this.removeAnswerListener, true, false,
                    color, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                    Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
            // Gives the new tile the current offset, so it matches tiles that were already
            // resized.
            itemFlowTextView.updateTextSize(0, do_lech);
            answerFlowList.add(itemFlowTextView);
            fl_answer.addView(itemFlowTextView);
            checkChoose();

            if (color != null && !color.isEmpty() && Preference.getInstance().isAudioLesson())
                GlobalHelper.playAudio(color, null, null);
        }
    };

    /**
     * Runs when an answer tile is tapped: shows the pool tile again and removes the first answer
     * tile with that id. The break right after removing the tile stops the for-each loop, which
     * would otherwise keep iterating over a list it has just changed.
     */
    private final ImageCallback removeAnswerListener = (id, s) -> {
        if (chooseList[id] != null) {
            chooseList[id].hideView(false);
            for (ItemFlowTextView itemFlowTextView: answerFlowList) {
                if (itemFlowTextView.getIdItem() == id) {
                    fl_answer.removeView(itemFlowTextView);
                    answerFlowList.remove(itemFlowTextView);
                    checkChoose();
                    break;
                }
            }
        }
    };

    /**
     * Green when the answer row holds at least one tile, gray otherwise; this mirrors the
     * condition action needs before it will check.
     */
    private void checkChoose() {
        btn_check.setBackground( answerFlowList != null && !answerFlowList.isEmpty() ? bg_button_green_4 : bg_button_gray);
    }

    /**
     * Both buttons first play a scale animation. Check only does anything while the answer row is
     * non-empty; ignore reports a wrong result with empty strings and no user answer.
     */
    @OnClick({R.id.btn_check, R.id.btn_ignore})
    void action(View view) {
        AnimationHelper.ScaleAnimation(view, () -> {
            if (view.getId() == R.id.btn_check) {
                if (answerFlowList != null && !answerFlowList.isEmpty() && activity != null) {
                    AnimationHelper.ScaleAnimation(view, () -> {
                        // Fades the check button out and hides both buttons when the fade ends, so
                        // the question cannot be checked twice.
                        Animation a = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                        a.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                btn_check.setVisibility(View.INVISIBLE);
                                btn_ignore.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        btn_check.setAnimation(a);

                        List<String> corectAnswer = content.getCorectAnswer();
                        if (corectAnswer == null) corectAnswer = new ArrayList<>();
                        int listcorecAnswerSize = corectAnswer.size();
                        int listAnerFlagSize = answerFlowList.size();
                        // Set true only when the counts match and every position is equal after
                        // removing "." and "。", trimming and lowercasing. For example, "Taberu。"
                        // matches "taberu". If the correct list is empty, the counts never match,
                        // because the row is non-empty here.
                        boolean allCorrect = false;
                        if (listcorecAnswerSize == listAnerFlagSize) {
                            for (int i = 0; i < corectAnswer.size(); i++) {

                                if (answerFlowList.get(i).getWord().replace(".","").replace("。", "")
                                        .trim().toLowerCase()
                                        .equals(corectAnswer.get(i).replace(".","")
                                                .replace("。", "").trim().toLowerCase())) {
                                    allCorrect = true;
                                } else {
                                    allCorrect = false;
                                    break;
                                }
                            }
                        }

                        // With an empty correct list, no tile is colored. If every answer is
                        // right, all tiles turn green. Otherwise each position is colored on its
                        // own, and extra tiles are red: correct [A,B] against row [A,C,D] gives A
                        // green, C red, D red.
                        if (allCorrect || corectAnswer.isEmpty() || answerFlowList == null) {
                            if (allCorrect && !corectAnswer.isEmpty() && answerFlowList != null) {
                                for (int i = 0; i < answerFlowList.size(); i++) {
                                    answerFlowList.get(i).setTextColor(colorGreen);
                                }
                            }
                        } else {
                            for (int i = 0; i < corectAnswer.size(); i++) {
                                if (i < answerFlowList.size()) {
                                    if (answerFlowList.get(i).getWord().replace(".","").replace("。", "")
                                            .trim().toLowerCase()
                                            .equals(corectAnswer.get(i).replace(".","").replace("。", "").trim().toLowerCase()))
                                        answerFlowList.get(i).setTextColor(colorGreen);
                                    else
                                        answerFlowList.get(i).setTextColor(colorRed);
                                }
                            }
                            if (corectAnswer.size() < answerFlowList.size()) {
                                for (int i = corectAnswer.size(); i < answerFlowList.size(); i++) {
                                    answerFlowList.get(i).setTextColor(colorRed);
                                }
                            }
                        }

                        String explain = content.getExplain();
                        String mean;
                        String mean_en;
                        String mean_vi;
                        String correctAudio;
                        // Pull the {{...}}, [[...]] and ((...)) parts out of the explanation
                        if (explain != null && !explain.isEmpty()) {
                            mean = "";
                            mean_en = "";
                            mean_vi = "";
                            correctAudio = "";
                            // The first {{...}} becomes mean_en and is cut out of explain.
                            if (explain.contains("{{") && explain.contains("}}")) {
                                String temp = explain.substring(explain.indexOf("{{"), explain.indexOf("}}")+ 2);
                                mean_en = temp.replace("{{","").replace("}}","");
                                explain = explain.replace(temp, "");
                            }
                            // Runs from the first "[[" to the last "]]" found within ten further
                            // occurrences, so several [[...]] groups merge into one. For example,
                            // "a[[x]]b[[y]]" gives mean "xby" and leaves explain "a".
                            if (explain.contains("[[") && explain.contains("]]")) {
                                int lastindex = explain.indexOf("]]");
                                for (int i = 10; i > 0; i--) {
                                    if (explain.indexOf("]]", lastindex+1) == -1)
                                        break;
                                    else
                                        lastindex = explain.indexOf("]]", lastindex+1);
                                }
                                String temp = explain.substring(explain.indexOf("[["), lastindex + 2);
                                mean = temp.replace("[[","").replace("]]","");
                                explain = explain.replace(temp, "");
                            }
                            // The first ((...)) becomes mean_vi and is cut out of explain.
                            if (explain.contains("((") && explain.contains("))")) {
                                String temp = explain.substring(explain.indexOf("(("), explain.indexOf("))")+ 2);
                                mean_vi = temp.replace("((","").replace("))","");
                                explain = explain.replace(temp, "");
                            }
                        }else {
                            mean = "";
                            mean_en = "";
                            mean_vi = "";
                            explain = "";
                            correctAudio = "";
                        }
                        // Looks for an mp3 named after mean_en, or after mean when mean_en is
                        // blank, in the audios folder of the db_name directory formatted with id.
                        // It is reported only if that file exists and is non-empty.
                        if (activity != null && (!mean.trim().isEmpty() || !mean_en.trim().isEmpty())) {
                            String path = activity.getFilesDir() + "/" + String.format(db_name, id) + "/audios/" + (mean_en.trim().isEmpty() ? mean.trim() : mean_en.trim()) + ".mp3";
                            File audioFile = new File(path);
                            if (audioFile.exists() && audioFile.length() > 0) {
                                correctAudio = path;
                            }
                        }
                        // The tapped tile ids, in answer-row order, are sent as a JSON array.
                        List<Integer> userAnswer = new ArrayList<>();
                        for (ItemFlowTextView itemFlowTextView: answerFlowList) {
                            userAnswer.add(itemFlowTextView.getIdItem());
                        }
                        checkListener.execute(allCorrect, mean_en, mean, mean_vi, explain, correctAudio, false,
                                content.getCountQuestion(), new Gson().toJson(userAnswer));
                    },0.96f);
                }
            } else if (view.getId() == R.id.btn_ignore) {
                // Skipping reports a wrong result with empty strings and no user answer.
                checkListener.execute(false, "", "", "", "", "", false, content.getCountQuestion(), "");
            }
        }, 0.96f);
    }

    /**
     * On SCRIPT_SHOW, reapplies the Japanese, hiragana and romaji flags from Preference to every
     * pool tile (skipping null slots) and to every answer tile.
     */
    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (chooseList != null) {
                for (ItemFlowTextView itemFlowTextView: chooseList) {
                    if (itemFlowTextView == null) continue;
                    itemFlowTextView.setScript(
                            Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo());
                }
            }
            if (answerFlowList != null) {
                for (ItemFlowTextView itemFlowTextView: answerFlowList) {
                    itemFlowTextView.setScript(
                            Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo());
                }
            }
        }
    }

}
