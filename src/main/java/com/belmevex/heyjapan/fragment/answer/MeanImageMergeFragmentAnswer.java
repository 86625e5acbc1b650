/*
 * Shows a stored answer to a word-ordering question for review. It parses the question from JSON
 * arguments, lays the answer words out as shuffled tiles in fl_choose, rebuilds the user's saved
 * order in fl_answer from yourChoose, and colours tiles green or red against corectAnswer. setupUI
 * runs once from onViewCreated, after ButterKnife has bound the views, and initSizeText then
 * applies the saved text-size offset to both rows. The check button cuts word, kana and romaji
 * markers out of the explanation and passes them, with an optional local audio path, to the
 * ExplainCallback given to newInstance. activity is non-null only while attached to an
 * AnswerQuestionActivity, and it gates the resize and check paths.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.ExplainCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeanImageMergeFragmentAnswer extends BaseFragment {
    @BindView(R.id.iv_question)
    ImageView iv_question;

    @BindView(R.id.tv_question)
    TextView tv_question;

    @BindView(R.id.fl_answer)
    public FlowLayout fl_answer;

    @BindView(R.id.fl_choose)
    public FlowLayout fl_choose;

    @BindView(R.id.btn_check)
    CardView btn_check;

    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_30;

    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_green_30_light;

    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed)
    int colorRed;

    @BindString(R.string.db_name)
    String db_name;

    private Activity activity;
    private Content content;
    private ExplainCallback explainCallback;
    /**
     * Indexed by the word's position in the answer list, not by display order. Slots whose word is
     * null or empty stay null, so every loop over it skips nulls.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * Answer-row tiles in the order the user picked them; position i is compared with
     * corectAnswer[i].
     */
    private List<ItemFlowTextView> answerFlowList;
    private String id;
    /**
     * Text-size offset. setupUI reads it to build answer tiles before assigning it, so on first
     * setup those tiles get the default 0 and the saved offset arrives through initSizeText
     * afterwards.
     */
    private int do_lech;

    /**
     * Tapping a choice tile only plays its audio; nothing moves between rows in this review
     * screen.
     */
    private final ImageCallback chooseListener = (id, audio_url) -> {
        if (audio_url != null && !audio_url.isEmpty()) {
            GlobalHelper.playAudio(audio_url, null, null);
        }
    };

    private final ImageCallback removeAnswerListener = (id, audio_url) -> {
        if (audio_url != null && !audio_url.isEmpty()) {
            GlobalHelper.playAudio(audio_url, null, null);
        }
    };

    /**
     * The callback is kept in a field, not in the arguments, so a fragment recreated by the system
     * has none and the check button then calls nothing.
     */
    public static MeanImageMergeFragmentAnswer newInstance(String content, String id, ExplainCallback explainCallback) {
        MeanImageMergeFragmentAnswer fragment = new MeanImageMergeFragmentAnswer();
        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", content);
        args.putString("ID", id);
        fragment.setArguments(args);
        fragment.setListener(explainCallback);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("ID");
            String json = getArguments().getString("JSON_CONTENT");
            // An empty string or malformed JSON leaves content null, and onViewCreated then skips
            // setupUI, leaving the layout unfilled.
            if (json.isEmpty()) {
                content = null;
            } else {
                try {
                    content = new Gson().fromJson(json, Content.class);
                } catch (JsonSyntaxException exception) {
                    content = null;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mean_image_merge_answer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (content != null) setupUI(content);
    }

    private void setupUI(Content content) {
        // The button colour shows the stored isCorrect flag, not the result worked out below.
        btn_check.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_check.setVisibility(View.VISIBLE);

        // Null question fields become "" so the text and image calls below always get strings.
        if (content.getTextQuestion() == null) content.setTextQuestion("");
        if (content.getImageQuestion() == null) content.setImageQuestion("");
        tv_question.setText(Html.fromHtml(GlobalHelper.addColorText(content.getTextQuestion())), TextView.BufferType.SPANNABLE);
        if (getContext() != null) {
            // Both disk and memory caching are off, so each load reads the source again.
            Glide.with(getContext())
                    .load(GlobalHelper.convertUrlData(getContext(), id,
                            content.getImageQuestion(), Preference.getInstance().getValueVoice()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(iv_question);
        }

        // Missing lists count as empty. words sets the tile count, and the other lists are read by
        // the same index.
        List<String> words = content.getAnswer() == null ? new ArrayList<>() : content.getAnswer();
        int words_size = words.size();

        List<String> romajis = content.getRomanjiAnswer() == null ? new ArrayList<>() : content.getRomanjiAnswer();
        int romajis_size = romajis.size();

        List<String> kanas = content.getKanaAnswer() == null ? new ArrayList<>() : content.getKanaAnswer();
        int kanas_size = kanas.size();

        List<String> audio_urls = content.getAudioAnswer() == null ? new ArrayList<>() : content.getAudioAnswer();
        int audio_urls_size = audio_urls.size();

        List<String> list_kanas = new ArrayList<>();
        List<String> list_romajis = new ArrayList<>();
        List<String> list_audio_url = new ArrayList<>();
        // Shorter kana, romaji or audio lists are padded with "", and extra entries are ignored.
        // Example: 3 words and 2 kanas give [k0, k1, ""]. Full-width spaces are stripped from each
        // entry.
        for (int i = 0; i < words_size; i++) {
            list_kanas.add((kanas_size > i ? kanas.get(i) : "").replace("　", "").trim());
            list_romajis.add((romajis_size > i ? romajis.get(i) : "").replace("　", "").trim());
            String audio_url = audio_urls_size > i ? GlobalHelper.convertUrlData(getContext(), id, audio_urls.get(i).trim(), Preference.getInstance().getValueVoice()) : "";
            list_audio_url.add(audio_url);
        }
        kanas = list_kanas;
        romajis = list_romajis;
        audio_urls = list_audio_url;

        chooseList = new ItemFlowTextView[words_size];
        answerFlowList = new ArrayList<>();

        // Only filled slots are shuffled, and only for display. chooseList keeps index order, so
        // the saved indices in yourChoose still point at the right words.
        List<Integer> reShuffleList = new ArrayList<>();
        for (int i = 0; i < words_size; i++) {
            if (words.get(i) != null && !words.get(i).isEmpty()) {
                chooseList[i] = new ItemFlowTextView(getContext(),
                        words.get(i).replace("　", "").trim(),
                        kanas.get(i),
                        romajis.get(i),
                        i,
                        chooseListener,
                        true,
                        true,
                        audio_urls.get(i),
                        Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(), Preference
                        .getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                reShuffleList.add(i);
            }
        }
        Collections.shuffle(reShuffleList);
        for (int i : reShuffleList) {
            fl_choose.addView(chooseList[i]);
        }

        // yourChoose holds a JSON int array such as "[2,0,1]". A null value or malformed JSON
        // leaves the answer row empty.
        ArrayList<Integer> yourChooseList = null;
        if (content.getYourChoose() != null && !content.getYourChoose().isEmpty()) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            try {
                yourChooseList = gson.fromJson(content.getYourChoose(), type);
            } catch (JsonSyntaxException exception) {
            }
        }

        if (yourChooseList != null && !yourChooseList.isEmpty()) {
            // Each saved index hides its choice tile and adds a copy to the answer row in the
            // saved order. A repeated index adds a second copy, and an index with a null slot is
            // skipped.
            for (int i : yourChooseList) {
                if (chooseList[i] != null) {
                    chooseList[i].hideView(true);

                    ItemFlowTextView answerItem = new ItemFlowTextView(getContext(), chooseList[i].getWord(),
                            chooseList[i].getKana(), chooseList[i].getRomaji(), i, removeAnswerListener, true, false, chooseList[i].getAudio_url(),
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(),
                            Preference.getInstance().getThemeValue()
                    );
                    answerItem.updateTextSize(0, do_lech);
                    answerFlowList.add(answerItem);
                    fl_answer.addView(answerItem);
                }
            }
            boolean isCorrect = true;
            List<String> corectAnswer = content.getCorectAnswer() == null ? new ArrayList<>() : content.getCorectAnswer();
            // Words are compared after dropping "." and "。", trimming and lowercasing, so "Neko。"
            // matches "neko". Any still-visible choice tile that matches a correct word turns
            // green, marking the correct words the user left unused.
            for (String corect : corectAnswer) {
                for (ItemFlowTextView itemFlowTextView : chooseList) {
                    if (itemFlowTextView != null && !itemFlowTextView.isHide()) {
                        String key = itemFlowTextView.getWord().replace(".", "").replace("。", "").trim().toLowerCase();
                        String value = corect.replace(".", "").replace("。", "").trim().toLowerCase();
                        if (key.equals(value)) {
                            itemFlowTextView.setTextColor(colorGreen);
                        }
                    }
                }
            }

            // The answer counts as correct only if it has the same length as corectAnswer and
            // matches it at every position. Example: correct [a, b] with answer [b, a] fails at
            // position 0.
            if (corectAnswer.size() == answerFlowList.size()) {
                for (int i = 0; i < corectAnswer.size(); i++) {
                    if (!answerFlowList.get(i).getWord()
                            .replace(".", "")
                            .replace("。", "")
                            .trim().toLowerCase().equals(
                            corectAnswer.get(i)
                                    .replace(".", "")
                                    .replace("。", "")
                                    .trim().toLowerCase()
                    )) {
                        isCorrect = false;
                        break;
                    }
                }
            } else {
                isCorrect = false;
            }

            // When wrong, each position present in both lists turns green or red on its own match,
            // and answer tiles past the end of corectAnswer turn red. Example: correct [a, b] with
            // answer [a, c, d] gives green, red, red.
            if (!isCorrect && !corectAnswer.isEmpty() && answerFlowList != null) {
                for (int i = 0; i < corectAnswer.size(); i++) {
                    if (i < answerFlowList.size()) {
                        if (answerFlowList.get(i).getWord()
                                .replace(".", "")
                                .replace("。", "")
                                .trim().toLowerCase().equals(
                                corectAnswer.get(i)
                                        .replace(".", "")
                                        .replace("。", "")
                                        .trim().toLowerCase())) {
                            answerFlowList.get(i).setTextColor(colorGreen);
                        } else {
                            answerFlowList.get(i).setTextColor(colorRed);
                        }
                    }
                }
                if (corectAnswer.size() < answerFlowList.size()) {
                    for (int i = corectAnswer.size(); i < answerFlowList.size(); i++) {
                        answerFlowList.get(i).setTextColor(colorRed);
                    }
                }
            } else if (isCorrect && !corectAnswer.isEmpty() && answerFlowList != null) {
                for (int i = 0; i < answerFlowList.size(); i++) {
                    answerFlowList.get(i).setTextColor(colorGreen);
                }
            }

        }


        // Loaded only after all tiles exist, so initSizeText(0) can apply the saved offset to both
        // rows.
        do_lech = Preference.getInstance().getDifferenceSizeText();
        initSizeText(0);
    }

    /**
     * With type 0 it applies the saved offset. A nonzero type is a step added to it and saved.
     * Example: saved 2 and type 1 call updateTextSize(1, 2) on each tile and store 3. With type 0
     * and offset 0 it returns early, skipping the relayout.
     */
    public void initSizeText(int type) {
        Activity activity = this.activity;
        if (activity == null) return;

        if (Preference.getInstance().getDifferenceSizeText() == 0
                && type == 0) {
            return;
        }
        if (!isAdded()) return;

        int size_origin = Preference.getInstance().getDifferenceSizeText();
        for (int i = 0; i < fl_choose.getChildCount(); i++) {
            if (fl_choose.getChildAt(i) instanceof ItemFlowTextView) {
                ((ItemFlowTextView) fl_choose.getChildAt(i)).updateTextSize(type, size_origin);
            }
        }

        for (int i = 0; i < fl_answer.getChildCount(); i++) {
            if (fl_answer.getChildAt(i) instanceof ItemFlowTextView) {
                ((ItemFlowTextView) fl_answer.getChildAt(i)).updateTextSize(type, size_origin);
            }
        }
        // Tile sizes have changed, so the row heights are re-matched after the next layout pass.
        reloadLayout();


        if (type != 0) {
            do_lech = type + size_origin;
            Preference.getInstance().setDifferenceSizeText(do_lech);
        }
    }

    /**
     * Waits for fl_choose's next layout pass and removes the listener at once so the code runs a
     * single time. It then gives fl_answer the same height as fl_choose and fades the choices in.
     * fl_answer's layout params must be FrameLayout params or the cast fails.
     */
    private void reloadLayout() {
        fl_choose.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fl_choose.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) fl_answer.getLayoutParams();
                layout.height = fl_choose.getHeight();
                fl_answer.setLayoutParams(layout);
                fl_choose.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
            }
        });
    }

    /**
     * Two nested scale animations run before the callback. Nothing happens if the answer row is
     * empty or the fragment is detached.
     */
    @OnClick(R.id.btn_check)
    void action(View view) {
        AnimationHelper.ScaleAnimation(view, () -> {
            if (view.getId() == R.id.btn_check) {
                List<ItemFlowTextView> answerList = answerFlowList;
                if (answerList == null || answerList.isEmpty() || activity == null)
                    return;
                AnimationHelper.ScaleAnimation(view, () -> {
                    String explain = content.getExplain();
                    String words = "";
                    String kana = "";
                    String romaji = "";
                    String audio_path = "";

                    // {{word}}, [[kana]] and ((romaji)) markers are cut out of the explanation
                    if (explain != null && !explain.isEmpty()) {
                        // Only the span from the first "{{" to the first "}}" is taken. Example:
                        // "Cat {{猫}} here" gives words "猫" and leaves "Cat  here".
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String explain_cut = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                            words = explain_cut.replace("{{", "").replace("}}", "");
                            explain = explain.replace(explain_cut, "");
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            // The span runs from the first "[[" to the farthest "]]" among at most
                            // eleven, so several kana groups become one string. Example: "[[ねこ]]
                            // and [[いぬ]]" gives kana "ねこ and いぬ".
                            int index = explain.indexOf("]]");
                            int eup = 10;
                            while (eup > 0) {
                                if (explain.indexOf("]]", index + 1) != -1) {
                                    index = explain.indexOf("]]", index + 1);
                                } else {
                                    break;
                                }
                                eup--;
                            }
                            String explain_cut = explain.substring(explain.indexOf("[["), index + 2);
                            kana = explain_cut.replace("[[", "").replace("]]", "");
                            explain = explain.replace(explain_cut, "");
                        }
                        // As with words, only the span from the first "((" to the first "))" is
                        // used.
                        if (explain.contains("((") && explain.contains("))")) {
                            String explain_cut = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                            romaji = explain_cut.replace("((", "").replace("))", "");
                            explain = explain.replace(explain_cut, "");
                        }
                    } else {
                        explain = "";
                    }

                    // The path is files dir / db_name formatted with id / audios / word.mp3, using
                    // kana when the word is blank. A missing or empty file gives an empty path, so
                    // the callback gets no audio.
                    if (activity != null && (!kana.trim().isEmpty() || !words.trim().isEmpty())) {
                        audio_path = activity.getFilesDir() + "/" + String.format(db_name, id)
                                + "/audios/" + (words.trim().isEmpty() ? kana.trim() : words.trim()) + ".mp3";
                        File file = new File(audio_path);
                        if (!file.exists() || file.length() <= 0) {
                            audio_path = "";
                        }
                    }

                    // The stored isCorrect flag is passed on, not the colour check from setupUI,
                    // and the seventh argument is always false.
                    if (explainCallback != null) {
                        explainCallback.execute(
                                content.isCorrect(),
                                words,
                                kana,
                                romaji,
                                explain,
                                audio_path,
                                false,
                                content.getCountQuestion()
                        );

                    }
                }, 0.96F);
            }
        }, 0.96F);
    }

    @Override
    public void onLessonEvent(@NonNull EventLessonHelper data) {
        super.onLessonEvent(data);
        // Only SCRIPT_SHOW is handled. It re-reads the three script preferences and applies them
        // to tiles in both rows, skipping null choice slots.
        if (data.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (chooseList != null) {
                for (ItemFlowTextView choosePosition : chooseList) {
                    if (choosePosition == null) continue;
                    choosePosition.setScript(
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo()
                    );
                }
            }
            if (answerFlowList != null) {
                for (ItemFlowTextView itemFlowTextView : answerFlowList) {
                    itemFlowTextView.setScript(
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo()
                    );
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host leaves activity null, which turns off initSizeText and the check button.
        if (context instanceof AnswerQuestionActivity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so animation or layout callbacks that are still pending see the fragment as
        // detached.
        activity = null;
    }

    private void setListener(ExplainCallback explainCallback) {
        this.explainCallback = explainCallback;
    }

}
