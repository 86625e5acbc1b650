/*
 * Shows a question with a text and an image, and lets the learner build an answer by tapping word
 * chips from a shuffled pool into an answer area, then checks that answer. onViewCreated parses
 * the Content JSON from the arguments and passes it to setupUI, which fills chooseList by answer
 * position and adds the chips for non-empty answers to fl_choose in shuffled order. chooseListener
 * and removeAnswerListener move chips between the pool and answerFlowList/fl_answer, keyed by that
 * position, and recolour the check button. action compares the placed words in order against
 * content.getCorectAnswer(), splits marked parts out of the explanation, looks for a local audio
 * file and reports everything to the CheckCallback.
 */
package com.belmevex.heyjapan.fragment.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.ItemFlowTextView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeanImageMergeFragment extends BaseFragment {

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

    //Resource
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindString(R.string.db_name)
    String db_name;

    private Activity activity;
    private Content content;
    private String id;
    private CheckCallback checkListener;

    /**
     * Text-size offset given to each answer chip when it is created; setupUI loads it from
     * preferences and initSizeText updates it when called with a non-zero step.
     */
    private int do_lech;
    /**
     * Pool chips indexed by original answer position; entries stay null for null or empty answers,
     * so both callbacks check for null first.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * Chips in the order the learner tapped them; action compares this order with the expected
     * answer.
     */
    private List<ItemFlowTextView> answerFlowList;

    /**
     * content must be a JSON string of Content, parsed with Gson in onViewCreated; the callback is
     * stored in a field rather than in the arguments Bundle.
     */
    public static MeanImageMergeFragment newInstance(String content, CheckCallback listener, String id) {
        Bundle args = new Bundle();
        args.putString("CONTENT", content);
        args.putString("ID", id);
        MeanImageMergeFragment fragment = new MeanImageMergeFragment();
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    private void checkChoose() {
        // Green once at least one chip is placed, gray otherwise; action also ignores taps while
        // the list is empty.
        btn_check.setBackground((answerFlowList != null && !answerFlowList.isEmpty()) ? bg_button_green_4 : bg_button_gray);
    }

    private final ImageCallback chooseListener = new ImageCallback() {
        @Override
        public void execute(int position, String url) {
            if (chooseList[position] == null) return;
            // The pool chip is hidden, not removed, so it keeps its place in fl_choose and can be
            // shown again when its copy is taken back.
            chooseList[position].hideView(true);

            // The copy keeps the same position as its id and uses removeAnswerListener, so tapping
            // it in the answer area sends it back to the pool.
            ItemFlowTextView item = new ItemFlowTextView(getContext(), chooseList[position].getWord(), chooseList[position].getKana(), chooseList[position].getRomaji(), position, removeAnswerListener, true, false, url, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
            item.updateTextSize(0, do_lech);
            answerFlowList.add(item);
            fl_answer.addView(item);

            checkChoose();
            // setupUI passes "" when a position has no audio, so nothing plays then.
            if (url != null && !url.isEmpty()) {
                /* Play */
                GlobalHelper.playAudio(url, null, null);
            }
        }
    };

    private final ImageCallback removeAnswerListener = new ImageCallback() {
        @Override
        public void execute(int position, String url) {
            if (chooseList[position] == null) return;
            chooseList[position].hideView(false);

            // Finds the answer chip whose id matches the position; the return right after remove
            // also stops the for-each from iterating a list that has just been changed.
            for (ItemFlowTextView item : answerFlowList) {
                if (item.getIdItem() == position) {
                    fl_answer.removeView(item);
                    answerFlowList.remove(item);
                    checkChoose();
                    return;
                }
            }
        }
    };

    private void reloadLayout() {
        fl_choose.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // gets called after layout has been done,
                        // so the answer area can take the height of the choices

                        fl_choose.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // The cast needs fl_answer's layout params to be FrameLayout params; any
                        // other parent layout throws ClassCastException here.
                        android.widget.FrameLayout.LayoutParams p = (android.widget.FrameLayout.LayoutParams) fl_answer.getLayoutParams();
                        p.height = fl_choose.getHeight();
                        fl_answer.setLayoutParams(p);
                        fl_choose.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
                    }
                });
    }

    private void setListener(CheckCallback listener) {
        this.checkListener = listener;
    }

    private void setupUI(Content content) {
        // The button starts gray and hidden, and appears with a fade 400 ms later.
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);
        (new Handler()).postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            // The fragment may already be detached when the delay ends; the button is still made
            // visible, but the animation is skipped.
            if (getContext() == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        // Empty strings keep the Html and Glide calls below from receiving null.
        if (content.getTextQuestion() == null)
            content.setTextQuestion("");
        if (content.getImageQuestion() == null)
            content.setImageQuestion("");

        tv_question.setText(Html.fromHtml(GlobalHelper.addColorText(content.getTextQuestion())), TextView.BufferType.SPANNABLE);

        if (getContext() != null)
            Glide.with(getContext())
                    .load(GlobalHelper.convertUrlData(getContext(), id, content.getImageQuestion()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(iv_question);

        // Each of the four lists may be null or shorter than the answers; null lists become empty.
        List<String> corectAnswer = content.getAnswer();
        if (corectAnswer == null) corectAnswer = new ArrayList<>();
        int size0 = corectAnswer.size();

        List<String> romajiAnswer = content.getRomanjiAnswer();
        if (romajiAnswer == null) romajiAnswer = new ArrayList<>();
        int size1 = romajiAnswer.size();

        List<String> kanaAnswer = content.getKanaAnswer();
        if (kanaAnswer == null) kanaAnswer = new ArrayList<>();
        int size2 = kanaAnswer.size();

        List<String> audioAnswer = content.getAudioAnswer();
        if (audioAnswer == null) audioAnswer = new ArrayList<>();
        int size3 = audioAnswer.size();

        List<String> listKana = new ArrayList<>();
        List<String> listRomanji = new ArrayList<>();
        List<String> listAudio = new ArrayList<>();

        // Builds kana, romaji and audio lists aligned with answer indexes, using "" for missing
        // entries; for example, 3 answers with 2 kana strings give listKana[2] = "".
        for (int i = 0; i < size0; i++) {
            String s;
            s = size2 > i ? kanaAnswer.get(i) : "";
            // Full-width spaces are removed before trimming.
            s = s.replace("　", "").trim();
            listKana.add(s);

            s = size1 > i ? romajiAnswer.get(i) : "";
            s = s.replace("　", "").trim();
            listRomanji.add(s);

            // Audio entries are trimmed and then turned into a loadable path by convertUrlData.
            s = size3 > i ? GlobalHelper.convertUrlData(getContext(), id, audioAnswer.get(i).trim()) : "";
            listAudio.add(s);
        }

        // Sized to all answers, so an array index always equals the answer position, even where
        // entries stay null.
        chooseList = new ItemFlowTextView[size0];
        answerFlowList = new ArrayList<>();
        List<Integer> lisI = new ArrayList<>();

        // Only non-empty answers get a chip, and lisI collects their indexes.
        for (int i = 0; i < size0; i++) {
            if (corectAnswer.get(i) != null && !corectAnswer.get(i).isEmpty()) {
                chooseList[i] = new ItemFlowTextView(getContext(), corectAnswer.get(i).replace("　", "").trim(), listKana.get(i), listRomanji.get(i), i, chooseListener, true, true, listAudio.get(i), preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                lisI.add(i);
            }
        }
        // Indexes are shuffled, not chips, so each chip keeps its position id; answers
        // ["a","","c"] give lisI [0,2], shown as a,c or c,a.
        Collections.shuffle(lisI);
        for (int i : lisI) {
            fl_choose.addView(chooseList[i]);
        }

        // Pool chips get their size through initSizeText(0) on the next line, not through do_lech.
        do_lech = preferenceHelper.getDifferenceSizeText();

        // With a step of 0 this only rescales when the stored offset is non-zero.
        initSizeText(0);
    }

    @OnClick({R.id.btn_check})
    void action(View v) {
        // Two ScaleAnimation calls are nested, both at 0.96f; the check itself runs in the inner
        // callback.
        AnimationHelper.ScaleAnimation(v, () -> {
            int id = v.getId();
            if (id == R.id.btn_check) {
                // Returns with nothing placed or when no host activity is attached.
                if (answerFlowList == null || answerFlowList.isEmpty() || activity == null)
                    return;

                AnimationHelper.ScaleAnimation(v, () -> {
                    // Fades the button out and makes it invisible when the animation ends.
                    final Animation a = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                    a.setAnimationListener(new Animation.AnimationListener() {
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
                    btn_check.setAnimation(a);

                    // The chips come from content.getAnswer(), but the comparison uses
                    // content.getCorectAnswer(). The answer is right only if both have the same
                    // count and each word matches in order after removing "." and "。", trimming
                    // and lowercasing; "Watashi." and "watashi" both become "watashi".
                    List<String> corectAnswer = content.getCorectAnswer();
                    if (corectAnswer == null) corectAnswer = new ArrayList<>();
                    int sizeAnswer = corectAnswer.size();
                    int sizeChoix = this.answerFlowList.size();
                    boolean okay = false;
                    if (sizeAnswer == sizeChoix) {
                        okay = true;
                        for (int i = 0, size = corectAnswer.size(); i < size; i++) {
                            String vietText = this.answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim().toLowerCase();
                            String japaneseText = corectAnswer.get(i).replace(".", "").replace("。", "").trim().toLowerCase();
                            if (!vietText.equals(japaneseText)) {
                                okay = false;
                                break;
                            }
                        }
                    }

                    String mean, japan, romanji, explain, audio;
                    mean = japan = romanji = explain = audio = "";
                    // The first {{...}}, [[...]] and ((...)) blocks are cut out into mean, japan
                    // and romanji, and the rest stays as explain. For example, "{{I}}[[watashi]]
                    // note" gives mean "I", japan "watashi" and explain " note".
                    explain = content.getExplain();
                    if (explain != null && !explain.isEmpty()) {
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String block = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                            mean = block.replace("{{", "").replace("}}", "");
                            // replace removes every identical copy of the block, not only the
                            // first.
                            explain = explain.replace(block, "");
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            String block = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                            japan = block.replace("[[", "").replace("]]", "");
                            explain = explain.replace(block, "");
                        }
                        if (explain.contains("((") && explain.contains("))")) {
                            String block = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                            romanji = block.replace("((", "").replace("))", "");
                            explain = explain.replace(block, "");
                        }
                    } else {
                        explain = "";
                    }

                    if (activity != null && (!japan.trim().isEmpty() || !mean.trim().isEmpty())) {
                        // The file name uses mean if it is non-empty, else japan; db_name is
                        // formatted with the lesson id. With mean "" and japan "neko", the path
                        // ends in /audios/neko.mp3.
                        String path = activity.getFilesDir() + "/" + String.format(db_name, this.id) + "/audios/" + (mean.trim().isEmpty() ? japan.trim() : mean.trim()) + ".mp3";
                        File file = new File(path);
                        // Only an existing, non-empty file is passed on; otherwise audio stays "".
                        if (file.exists() && file.length() > 0) {
                            audio = path;
                        }
                    }

                    if (checkListener != null)
                        checkListener.execute(okay, mean, japan, romanji, explain, audio, false, content.getCountQuestion());
                }, 0.96f);
            }
        }, 0.96f);
    }

    /**
     * hight is a step added to the stored offset, and 0 just applies the current offset again.
     * Each chip gets updateTextSize(step, offset), and the sum is saved afterwards; with offset 2
     * and step 1, chips get (1, 2) and 3 is stored.
     */
    public void initSizeText(int hight) {
        if (activity == null) return;
        // Nothing to change: no stored offset and no step.
        if (preferenceHelper.getDifferenceSizeText() == 0 && hight == 0)
            return;

        int size = preferenceHelper.getDifferenceSizeText();

        for (int i = 0; i < fl_choose.getChildCount(); i++) {
            if (fl_choose.getChildAt(i) instanceof ItemFlowTextView) {
                ItemFlowTextView view = (ItemFlowTextView) fl_choose.getChildAt(i);
                view.updateTextSize(hight, size);
            }
        }

        for (int i = 0; i < fl_answer.getChildCount(); i++) {
            if (fl_answer.getChildAt(i) instanceof ItemFlowTextView) {
                ItemFlowTextView view = (ItemFlowTextView) fl_answer.getChildAt(i);
                view.updateTextSize(hight, size);
            }
        }

        // New text sizes change chip heights, so the answer area is resized after the next layout
        // pass.
        reloadLayout();

        if (hight != 0) {
            size += hight;
            do_lech = size;
            preferenceHelper.setDifferenceSizeText(size);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set only for these two hosts; any other host leaves it null, and then action
        // and initSizeText return early.
        if (context instanceof QuestionsActivity) activity = (QuestionsActivity) context;
        else if (context instanceof TestOutActivity) activity = (TestOutActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later checks on activity see that the fragment is detached.
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mean_image_merge, container, false);
        // Fills the annotated views and resources through MeanImageMergeFragment_ViewBinding.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle b = getArguments();
        // Without arguments, setupUI never runs, so content and chooseList stay null and action
        // returns at its empty-list check.
        if (b != null) {
            String json = b.getString("CONTENT", "");
            this.content = new Gson().fromJson(json, Content.class);
            this.id = b.getString("ID", "");
            setupUI(this.content);
        }
    }

    @Override
    public void onLessonEvent(EventLessonHelper eventLessonHelper) {
        super.onLessonEvent(eventLessonHelper);
        // Only SCRIPT_SHOW is handled: the script visibility flags from preferences are applied
        // again to every chip in the pool and in the answer area.
        if (eventLessonHelper.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (chooseList != null) {
                for (ItemFlowTextView item : chooseList) {
                    // entries for empty answers are never created
                    if (item != null)
                        item.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
                }
            }
            if (answerFlowList != null) {
                for (ItemFlowTextView item : answerFlowList) {
                    item.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
                }
            }
        }
    }
}
