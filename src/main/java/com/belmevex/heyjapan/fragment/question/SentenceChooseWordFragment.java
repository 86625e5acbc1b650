/*
 * A question screen in which the words of an answer sentence are laid out as toggleable chips, the
 * learner picks some of them, then presses check to have the picked set graded. newInstance stores
 * the JSON content and an id in the arguments and keeps the callback in a field. onCreateView
 * inflates and binds the views, and onViewCreated parses the JSON into a Content and calls setupUI
 * to build one ItemFlowTextView per answer word. Taps flow through chooseListener, which flips the
 * matching flag in listSelected and recolors the check button. action then compares those flags
 * with the content's correct indices, splits the explanation into its marked parts and passes
 * everything to the CheckCallback.
 */
package com.belmevex.heyjapan.fragment.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.ItemFlowTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SentenceChooseWordFragment extends BaseFragment {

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
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;

    private Content content;
    private CheckCallback checkListener;
    private Activity activity;

    /**
     * One chip per answer index; an entry stays null where the answer word is null or empty.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * Selection flags parallel to chooseList, 1 for picked and 0 for not; grading counts the 1s
     * and reads them by position.
     */
    private int[] listSelected;
    /**
     * Passed to GlobalHelper.convertUrlData when each audio entry is turned into the path handed
     * to a chip.
     */
    private String id;

    public SentenceChooseWordFragment() {
        // Required empty public constructor
    }

    /**
     * The content travels as a JSON string and is parsed only in onViewCreated; the callback is
     * stored on the instance, not in the Bundle.
     */
    public static SentenceChooseWordFragment newInstance(String content, CheckCallback listener, String id) {
        Bundle arg = new Bundle();
        arg.putString("CONTENT", content);
        arg.putString("ID", id);
        SentenceChooseWordFragment fragment = new SentenceChooseWordFragment();
        fragment.setArguments(arg);
        fragment.setListener(listener);
        return fragment;
    }

    private void setListener(CheckCallback checkListener) {
        this.checkListener = checkListener;
    }

    private void setupUI(Content content) {
        txt_tile.setText(Html.fromHtml(title_loai_bo_tu));

        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);

        // The check button appears 400 ms after setup with a fade-in; the null context check skips
        // loading the animation once the fragment has no host, though the button is still made
        // visible.
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if (getContext() == null) return;
            Animation slideUp = AnimationUtils.loadAnimation(activity,
                    R.anim.fade_in_2);
            btn_check.setAnimation(slideUp);
        }, 400);

        // Each list from Content is swapped for an empty one when null, so its size reads 0 and
        // the index guards below treat missing data as blank strings.
        List<String> answer = content.getAnswer();
        if (answer == null) answer = new ArrayList<>();
        int sizeAnswer = answer.size();

        List<String> romanjiAnswer = content.getRomanjiAnswer();
        if (romanjiAnswer == null) romanjiAnswer = new ArrayList<>();
        int sizeRomanjiAnswer = romanjiAnswer.size();

        List<String> kanaAnswer = content.getKanaAnswer();
        if (kanaAnswer == null) kanaAnswer = new ArrayList<>();
        int sizeKanaAnswer = kanaAnswer.size();

        List<String> audioAnswer = content.getAudioAnswer();
        if (audioAnswer == null) audioAnswer = new ArrayList<>();
        int audioAnswerSize = audioAnswer.size();

        List<String> kanaList = new ArrayList<>();
        List<String> romanjiList = new ArrayList<>();
        List<String> listAudio = new ArrayList<>();

        int kanaIndex = 0;
        WanaKanaJava wanaKana = new WanaKanaJava(false);
        // Builds kana, romaji and audio lists aligned with the answer words, so each chip receives
        // its values by the same index.
        for (int k = 0; k < sizeAnswer; k++) {
            String kana = "";
            // When the kana and answer lists match in length they pair by index; otherwise kana
            // entries are handed out in order only to answer words that wanaKana.isKana rejects,
            // and words it accepts get an empty string. Example: answers [私, は, 学生] with kana
            // [わたし, がくせい]: 私 takes わたし, は gets "", 学生 takes がくせい.
            if (sizeKanaAnswer == sizeAnswer)
                kana = kanaAnswer.get(k);
            else {
                if (!wanaKana.isKana(answer.get(k))) {

                    Log.d("kanaList", "3 - " + answer.get(k));
                    // kanaIndex advances only when a kana entry is used, so non-kana words beyond
                    // the end of the kana list get empty strings.
                    if (sizeKanaAnswer > kanaIndex) {
                        kana = kanaAnswer.get(kanaIndex);
                        kanaIndex++;
                    }
                }
            }
            // Strips full-width ideographic spaces before trimming, since trim alone does not
            // remove them.
            kanaList.add(kana.replace("　", "").trim());

            String romanji = "";
            // Romaji pairs with answers strictly by index; a shorter list leaves the later words
            // blank.
            if (sizeRomanjiAnswer > k)
                romanji = romanjiAnswer.get(k) ;

            romanjiList.add(romanji.replace("　", "").trim());

            String audio = "";
            // Audio also pairs by index and is resolved through convertUrlData with this
            // question's id; missing entries stay empty.
            if (audioAnswerSize > k)
                audio = GlobalHelper.convertUrlData(getContext(), id, audioAnswer.get(k).trim());
            listAudio.add(audio);
        }

        // Both arrays are sized to the whole answer list so their positions match the answer
        // indices used by grading and by chooseListener.
        chooseList = new ItemFlowTextView[sizeAnswer];
        listSelected = new int[sizeAnswer];
        // set view for item answer
        for (int i = 0; i < sizeAnswer; i++) {

            // A skipped word leaves chooseList[i] null and listSelected[i] at 0, so taps cannot
            // select it and grading sees it as unpicked.
            if (answer.get(i) != null) if (!answer.get(i).isEmpty()) {
                chooseList[i] = new ItemFlowTextView(getContext(), answer.get(i).replace("　", "").trim(), kanaList.get(i), romanjiList.get(i), i, chooseListener,
                        true, true, listAudio.get(i), preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                fl_choose.addView(chooseList[i]);
                listSelected[i] = 0;
            }
        }

        // Passing 0 applies only the text-size offset already saved in preferences, without
        // changing it.
        initSizeText(0);
    }

    @OnClick(R.id.btn_check)
    void action(View view) {
        // btn_check is the only id routed to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.btn_check:
                int correctChoose = 0;
                for (int choose : listSelected)
                    if (choose == 1) {
                        correctChoose++;
                    }

                // With nothing picked the click does nothing and the button stays shown.
                if (correctChoose != 0) {
                    int finalCorrectChoose = correctChoose;

                    // The grading is passed as a callback to AnimationHelper.ScaleAnimation
                    // together with the factor 0.96, not run directly in the click.
                    AnimationHelper.ScaleAnimation(view, () -> {

                        // activity is cleared in onDetach, so a callback that arrives after the
                        // fragment leaves its host stops here.
                        if (activity == null) return;

                        Animation fadeOut = AnimationUtils.loadAnimation(activity,
                                R.anim.fade_out_2);

                        // Hides the button when its fade-out ends, so it no longer takes clicks
                        // for this question.
                        fadeOut.setAnimationListener(new Animation.AnimationListener() {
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

                        btn_check.setAnimation(fadeOut);

                        List<String> corectAnswer = content.getCorectAnswer();
                        if (corectAnswer == null) corectAnswer = new ArrayList<>();

                        boolean check;
                        // The pick is correct only when the number of picked chips equals the
                        // number of correct entries and every entry, read as a 1-based position,
                        // points at a picked chip. Example: correct ["2","4"] with chips 1 and 3
                        // (0-based) picked: counts match, listSelected[1] and listSelected[3] are
                        // 1, so check turns true at the last entry; with chips 1 and 2 picked,
                        // listSelected[3] is 0 and the loop breaks with check false.
                        if (finalCorrectChoose == corectAnswer.size()) {
                            check = false;
                            for (int i = 0; i < corectAnswer.size(); i++) {

                                int value = -1;
                                try {
                                    value = Integer.parseInt(corectAnswer.get(i));
                                } catch (Exception ignored) {
                                }
                                if (listSelected[value - 1] == 0) {
                                    break;
                                }
                                // check is set only after the last entry passes, so any earlier
                                // break leaves it false.
                                if (i == (corectAnswer.size() - 1)) {
                                    check = true;
                                }
                            }
                        } else {
                            check = false;
                        }
                        String trans = "";
                        String trans2 = "";
                        String trans3 = "";

                        String explain = null;

                        if (content.getExplain() != null) explain = content.getExplain();
                        if (explain != null && !explain.isEmpty()) {

                            if (explain.contains("{{") && explain.contains("}}")) {
                                String sub = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                                trans = sub.replace("{{", "").replace("}}", "");
                                // replace removes every copy of the span text, not only the first
                                // one found.
                                explain = explain.replace(sub, "");
                            }

                            if (explain.contains("[[") && explain.contains("]]")) {
                                String sub = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                                trans2 = sub.replace("[[", "").replace("]]", "");
                                explain = explain.replace(sub, "");
                            }

                            if (explain.contains("((") && explain.contains("))")) {
                                String sub = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                                trans3 = sub.replace("((", "").replace("))", "");
                                explain = explain.replace(sub, "");
                            }
                        } else explain = "";

                        // Reports the result with the three translations, the cleaned explanation,
                        // an empty string, false and the content's question count; nothing is
                        // reported when no callback was set.
                        if (checkListener != null)
                            checkListener.execute(check, trans, trans2, trans3, explain, "", false, content.getCountQuestion());
                    }, 0.96F);
                }
                break;
        }
    }

    /**
     * Tap handler shared by all chips: position is the index the chip was built with, and key is
     * not used here. It toggles the chip's chosen look and its flag together so view and state
     * stay in step.
     */
    ImageCallback chooseListener = (position, key) -> {
        if (chooseList[position] != null) {
            if (listSelected[position] == 0) {
                chooseList[position].chooseView(true);
                listSelected[position] = 1;
            } else {
                chooseList[position].chooseView(false);
                listSelected[position] = 0;
            }
            checkChoose();
        }

    };

    /**
     * Paints the check button green while at least one chip is picked and gray otherwise.
     */
    private void checkChoose() {

        boolean check = false;
        for (int choose : listSelected) {
            if (choose == 1) {
                check = true;
                break;
            }
        }

        btn_check.setBackground(check ? bg_button_green_4 : bg_button_gray);
    }

    /**
     * Applies a text-size step to every chip and keeps the running offset in preferences. Each
     * chip gets both the new step and the stored offset; afterwards the stored offset grows by the
     * step and is saved only when the step is nonzero. Example: stored 2 with step 1 saves 3; step
     * 0 saves nothing.
     */
    public void initSizeText(int differenceText) {

        // Returns early without a host, or when there is neither a stored offset nor a new step to
        // apply.
        if (activity == null || (preferenceHelper.getDifferenceSizeText() == 0 && differenceText == 0))
            return;

        int differenceSizeText = preferenceHelper.getDifferenceSizeText();

        for (int i = 0; i < fl_choose.getChildCount(); i++) {
            if (fl_choose.getChildAt(i)instanceof ItemFlowTextView) {
                ((ItemFlowTextView) fl_choose.getChildAt(i)).updateTextSize(differenceText, differenceSizeText);
            }
        }

        if (differenceSizeText == 0)
            differenceSizeText = differenceText;
        else
            differenceSizeText += differenceText;

        if (differenceText != 0)
            preferenceHelper.setDifferenceSizeText(differenceSizeText);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only these two host types are kept; under any other host activity stays null, so the
        // text-size update and the grading callback return early.
        if (context instanceof QuestionsActivity) activity = (QuestionsActivity) context;
        else if (context instanceof TestOutActivity) activity = (TestOutActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sentence_choose_word, container, false);
        // Fields must be bound here because onViewCreated and setupUI use them right after.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks arriving after detachment see null and stop.
        activity = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys default to empty strings.
            String strContent = bundle.getString("CONTENT", "");
            content = new Gson().fromJson(strContent, Content.class);
            id = bundle.getString("ID", "");
            setupUI(content);
        }
    }
}
