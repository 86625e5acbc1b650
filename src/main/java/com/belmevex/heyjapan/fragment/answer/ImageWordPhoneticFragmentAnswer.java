/*
 * Shows the review screen of an answered picture-choice question and marks the right tile and the
 * user's pick. onCreate parses a Content object from the JSON argument. onViewCreated binds the
 * views and calls setupUI, which waits for the first layout pass before setLayoutImage builds up
 * to four ItemImageQuestion tiles in two rows. setLayoutImage then calls initSizeText, which calls
 * reloadLayoutImage, which feeds measured heights to updateSizeCardView so that all tiles end up
 * the same height. The tiles, selectPos, audioUrl and the height counters are shared state between
 * these steps, and the explain button later reads selectPos and audioUrl.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.item_question.ItemImageQuestion;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ImageWordPhoneticFragmentAnswer extends BaseFragment {

    @BindView(R.id.tv_question) TextView tv_question;
    @BindView(R.id.layout_image) RelativeLayout layout_image;
    @BindView(R.id.layout_image_1) LinearLayout layout_image_1;
    @BindView(R.id.layout_image_2) LinearLayout layout_image_2;
    @BindView(R.id.btn_explain) CardView btn_explain;

    @BindDrawable(R.drawable.bg_button_red_8) Drawable bg_button_red_8;
    @BindDrawable(R.drawable.bg_button_red_30) Drawable bg_button_red_30;
    @BindDrawable(R.drawable.bg_green_30_light) Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_green_5_light) Drawable bg_button_green_5_light;
    @BindDrawable(R.drawable.bg_button_green_5_night) Drawable bg_button_green_5_night;
    @BindColor(R.color.colorWhite) int colorWhite;

    /**
     * Set only through newInstance, and may stay null, in which case the explain tap does nothing.
     */
    private ExplainCallback explainCallback;
    /**
     * Non-null only while attached to an AnswerQuestionActivity; when it is null, initSizeText
     * skips all text resizing.
     */
    private Activity activity;
    /**
     * Tiles indexed by answer position; it is rebuilt on every setLayoutImage call, and the
     * height-equalising code iterates it.
     */
    private ItemImageQuestion[] imageQuestions;
    private Content content;
    private String id;
    private int themeID;
    /**
     * Zero-based index of the user's choice, parsed from Content.getYourChoose; -1 means no
     * parsable choice, which disables the explain button.
     */
    private int selectPos = -1;
    /**
     * Audio of the correct answer, which is handed to the explain callback; it is an empty string
     * when no audio matches the correct index.
     */
    private String audioUrl;
    /**
     * Countdown of tiles still to report their measured height; it must equal the number of tiles
     * placed in the two rows before reloadLayoutImage runs.
     */
    int countUpdateSizeCardView;
    /**
     * Running maxima of the tiles' Japanese block and romaji heights, reset to 0 after each
     * equalising pass.
     */
    int height_relative_japanese = 0;
    int height_tv_romaji = 0;

    public static ImageWordPhoneticFragmentAnswer newInstance(String jsonContent, String id, ExplainCallback listener) {

        ImageWordPhoneticFragmentAnswer fragment = new ImageWordPhoneticFragmentAnswer();

        // Keys "JSON_CONTENT" and "ID" are read back in onCreate; the listener is set directly on
        // the instance rather than through the bundle.
        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", jsonContent);
        args.putString("ID", id);
        fragment.setArguments(args);
        fragment.setListener(listener);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            id = getArguments().getString("ID");
            String jsonContent = getArguments().getString("JSON_CONTENT");

            // An empty or malformed JSON string leaves content null, and onViewCreated then skips
            // building the UI entirely.
            if (jsonContent.isEmpty())
                this.content = null;
            else {
                try {
                    Gson gson = new Gson();
                    this.content = gson.fromJson(jsonContent, Content.class);
                } catch (JsonSyntaxException e) {
                    this.content = null;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_word_phonetic_answer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // Binding happens before the guard so the views are bound even when there is nothing to
        // show.
        if (getActivity() == null || content == null) return;

        setupUI();
    }

    private void setupUI() {
        themeID = Preference.getInstance().getThemeValue();
        // The explain button's colour reflects whether the stored answer was correct: green when
        // it was, red when it wasn't.
        btn_explain.setBackground(content.isCorrect() ? bg_button_green_4 : bg_button_red_30);
        btn_explain.setVisibility(View.VISIBLE);

        if (content.getTextQuestion() == null) content.setTextQuestion("");
        tv_question.setText(Html.fromHtml(GlobalHelper.addColorText(content.getTextQuestion())), TextView.BufferType.SPANNABLE);

        // Tile sizes depend on the container's real dimensions, which are only known after layout,
        // so the work is deferred to a one-shot global-layout listener.
        layout_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps later layout passes from rebuilding the tiles
                // again.
                layout_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = layout_image.getWidth();
                int height = layout_image.getHeight();
                if (width <= 0 || height <= 0){
                    // fall back to a square based on the screen width
                    if (Preference.getInstance().getWidthScreen() > 0){
                        // Fallback width is the screen width minus 12dp on each side, and the
                        // height is made equal to it; for example, a 1080px screen at 3x density
                        // gives 1080 - 72 = 1008 square. Without a known screen width, nothing is
                        // laid out.
                        width = (int) (Preference.getInstance().getWidthScreen() - (getContext() != null ? GlobalHelper.convertDpToPixel(12.0F, getContext()) * 2.0F : 0.0F));
                        height = width;
                    }
                    else return;
                }

                setLayoutImage(width, height);
            }
        });


    }

    private void setLayoutImage(int width, int height) {
        layout_image_1.removeAllViews();
        layout_image_2.removeAllViews();
        int widthImage;
        // Each tile gets half of the container's shorter side, so two tiles fit per row in either
        // direction; for example, 1000x800 gives tiles 400 wide.
        if (height > width) widthImage = width / 2;
        else widthImage = height / 2;

        // Each list defaults to empty, so missing romaji, kana, image or audio entries become
        // empty strings per tile instead of index errors.
        List<String> answers = content.getAnswer();
        if (answers == null) answers = new ArrayList<>();
        int answerCount = answers.size();

        List<String> ro_answers = content.getRomanjiAnswer();
        if (ro_answers == null) ro_answers = new ArrayList<>();
        int ro_answerCount = ro_answers.size();

        List<String> kana_answers = content.getKanaAnswer();
        if (kana_answers == null) kana_answers = new ArrayList<>();
        int kana_answerCount = kana_answers.size();

        List<String> imgs = content.getImageAnswer();
        if (imgs == null) imgs = new ArrayList<>();
        int imgCount = imgs.size();

        List<String> audios = content.getAudioAnswer();
        if (audios == null) audios = new ArrayList<>();
        int audioCount = audios.size();

        int numCorrect = 0;
        if (!content.getCorectAnswer().isEmpty())
            try {
                // The correct answer is stored as a one-based string; "2" selects index 1 in the
                // audio list and the tile array. Non-numeric values become 0, which disables both
                // the audio lookup and the green highlight.
                numCorrect = Integer.parseInt(content.getCorectAnswer().get(0));
            } catch (NumberFormatException e) {
                numCorrect = 0;
            }

        if (numCorrect > 0 && audioCount >= numCorrect) {
            audioUrl = GlobalHelper.convertUrlData(getContext(),id,audios.get(numCorrect - 1), Preference.getInstance().getValueVoice());
        }
        else audioUrl = "";

        // Only indices 0 to 3 receive a tile; each tile is given its index, the click callback,
        // resolved image and audio URLs, and the current script and theme preferences.
        imageQuestions = new ItemImageQuestion[answerCount];
        List<Integer> imgList = new ArrayList<>();
        if (answerCount > 0) {
            imageQuestions[0] = new ItemImageQuestion(getContext(), 0, widthImage, answers.get(0), ro_answerCount > 0 ? ro_answers.get(0) : "", kana_answerCount > 0 ? kana_answers.get(0) : "", clickCallback, imgCount > 0 ? GlobalHelper.convertUrlData(getContext(),id,imgs.get(0), Preference.getInstance().getValueVoice()) : "", audioCount > 0 ? GlobalHelper.convertUrlData(getContext(),id,audios.get(0), Preference.getInstance().getValueVoice()) : "", Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), themeID, Preference.getInstance().getThemeValue());
            imgList.add(0);
        }
        if (answerCount > 1) {
            imageQuestions[1] = new ItemImageQuestion(getContext(), 1, widthImage, answers.get(1), ro_answerCount > 1 ? ro_answers.get(1) : "", kana_answerCount > 1 ? kana_answers.get(1) : "", clickCallback, imgCount > 1 ? GlobalHelper.convertUrlData(getContext(),id,imgs.get(1), Preference.getInstance().getValueVoice()) : "", audioCount > 1 ? GlobalHelper.convertUrlData(getContext(),id,audios.get(1), Preference.getInstance().getValueVoice()) : "", Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), themeID, Preference.getInstance().getThemeValue());
            imgList.add(1);
        }
        if (answerCount > 2) {
            imageQuestions[2] = new ItemImageQuestion(getContext(), 2, widthImage, answers.get(2), ro_answerCount > 2 ? ro_answers.get(2) : "", kana_answerCount > 2 ? kana_answers.get(2) : "", clickCallback, imgCount > 2 ? GlobalHelper.convertUrlData(getContext(),id,imgs.get(2), Preference.getInstance().getValueVoice()) : "", audioCount > 2 ? GlobalHelper.convertUrlData(getContext(),id,audios.get(2), Preference.getInstance().getValueVoice()) : "", Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), themeID, Preference.getInstance().getThemeValue());
            imgList.add(2);
        }
        if (answerCount > 3) {
            imageQuestions[3] = new ItemImageQuestion(getContext(), 3, widthImage, answers.get(3), ro_answerCount > 3 ? ro_answers.get(3) : "", kana_answerCount > 3 ? kana_answers.get(3) : "", clickCallback, imgCount > 3 ? GlobalHelper.convertUrlData(getContext(),id,imgs.get(3), Preference.getInstance().getValueVoice()) : "", audioCount > 3 ? GlobalHelper.convertUrlData(getContext(),id,audios.get(3), Preference.getInstance().getValueVoice()) : "", Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), themeID, Preference.getInstance().getThemeValue());
            imgList.add(3);
        }
        // The first two tiles go into the top row and the next two into the bottom row, forming a
        // 2x2 grid.
        if (!imgList.isEmpty()) layout_image_1.addView(imageQuestions[imgList.get(0)]);
        if (imgList.size() > 1) layout_image_1.addView(imageQuestions[imgList.get(1)]);
        if (imgList.size() > 2) layout_image_2.addView(imageQuestions[imgList.get(2)]);
        if (imgList.size() > 3) layout_image_2.addView(imageQuestions[imgList.get(3)]);

        try {
            // The user's choice is zero-based, unlike the correct answer, hence the +1 in the
            // comparison below.
            this.selectPos = Integer.parseInt(content.getYourChoose());
        } catch (NumberFormatException e) {
            this.selectPos = -1;
        }

        if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty() && content.getCorectAnswer().get(0) != null) {
            // highlight the correct answer

            boolean isRight = false;
            // Example: choice "1" and correct "2" gives 1+1 = 2, so the answer is right; choice
            // "0" instead marks tile 0 red while tile 1 stays green.
            if (String.valueOf(this.selectPos + 1).equals(content.getCorectAnswer().get(0)))
                isRight = true;
            if (numCorrect > 0 && numCorrect <= answerCount)
                imageQuestions[numCorrect - 1].setBackgroundView(themeID == 0 ? bg_button_green_5_light : bg_button_green_5_night, colorWhite);
            // When the answer is right, the return skips the red marking, so only the green tile
            // is shown.
            if (isRight) {
                //update cardview size

                countUpdateSizeCardView = imageQuestions.length;

                initSizeText(0);
                return;
            }
        }

        if(this.selectPos != -1)
            imageQuestions[selectPos].setBackgroundView(bg_button_red_8, colorWhite);

        //update cardview size
        countUpdateSizeCardView = imageQuestions.length;

        initSizeText(0);
    }

    /**
     * actionSize is a step in sp (0 means apply the stored offset only). With a stored offset d
     * and current size s: actionSize 0 gives s+d, while actionSize a gives (s-d)+a+d = s+a and
     * then stores d+a. A non-positive result keeps the unadjusted size.
     */
    public void initSizeText(int actionSize) {
        if (!isAdded()) return;
        // With no host activity, or no stored offset and no change requested, text sizes are left
        // alone, but heights are still re-equalised.
        if(activity == null || (Preference.getInstance().getDifferenceSizeText() == 0 && actionSize == 0)) {
            reloadLayoutImage();
            return;
        }
        int differenceSizeText = Preference.getInstance().getDifferenceSizeText();
        float size = GlobalHelper.convertPxToSp(tv_question.getTextSize(), activity);
        if (actionSize != 0) {
            size -= differenceSizeText;
        }
        float newSize = size + actionSize + differenceSizeText;
        tv_question.setTextSize(newSize > 0 ? newSize : size);

        for (ItemImageQuestion item : imageQuestions)
            item.updateTextSize(actionSize, differenceSizeText);

        // The offset is persisted only for real changes, so the initial pass with actionSize 0
        // never drifts the stored value.
        if (actionSize != 0)
            Preference.getInstance().setDifferenceSizeText(differenceSizeText + actionSize);

        reloadLayoutImage();
    }

    /**
     * Heights are first reset to WRAP_CONTENT so the next layout measures each tile's natural size
     * rather than the previously forced maximum.
     */
    private void reloadLayoutImage() {
        for (ItemImageQuestion ele : imageQuestions) {
            LinearLayout.LayoutParams relativeParams = (LinearLayout.LayoutParams) ele.getRelative_japanese().getLayoutParams();
            relativeParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            ele.getRelative_japanese().setLayoutParams(relativeParams);

            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) ele.getTv_romaji().getLayoutParams();
            textParams.gravity = Gravity.CENTER;
            textParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            ele.getTv_romaji().setLayoutParams(textParams);
        }

        // Each row reports its children's measured heights once after the next layout; together
        // the two rows supply one report per placed tile, which drives the countdown in
        // updateSizeCardView to zero.
        layout_image_2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_image_2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (int i = 0; i < layout_image_2.getChildCount(); i++) {
                    ItemImageQuestion ele = (ItemImageQuestion) layout_image_2.getChildAt(i);
                    updateSizeCardView(ele.getRelative_japanese().getHeight(), ele.getTv_romaji().getHeight());
                }
            }
        });

        layout_image_1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_image_1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (int i = 0; i < layout_image_1.getChildCount(); i++) {
                    ItemImageQuestion ele = (ItemImageQuestion) layout_image_1.getChildAt(i);
                    updateSizeCardView(ele.getRelative_japanese().getHeight(), ele.getTv_romaji().getHeight());
                }
            }
        });
    }

    /**
     * Collects the tallest Japanese block and tallest romaji line seen so far. When the last tile
     * reports, it forces those heights onto every tile, then resets the maxima and the countdown
     * so a later reloadLayoutImage can run the same cycle.
     */
    private void updateSizeCardView(int height_relative, int height_text) {
        countUpdateSizeCardView--;

        height_relative_japanese = Math.max(height_relative, height_relative_japanese);
        height_tv_romaji = Math.max(height_text, height_tv_romaji);

        if (countUpdateSizeCardView == 0) {
            for (ItemImageQuestion ele : imageQuestions) {
                LinearLayout.LayoutParams relativeParams = (LinearLayout.LayoutParams) ele.getRelative_japanese().getLayoutParams();
                relativeParams.height = height_relative_japanese;
                ele.getRelative_japanese().setLayoutParams(relativeParams);

                LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) ele.getTv_romaji().getLayoutParams();
                textParams.height = height_tv_romaji;
                ele.getTv_romaji().setLayoutParams(textParams);
            }

            height_relative_japanese = 0;
            height_tv_romaji = 0;
            countUpdateSizeCardView = imageQuestions.length;
        }
    }

    /**
     * Tapping a tile plays the audio URL it carries; tiles with no audio do nothing.
     */
    private final ImageCallback clickCallback = (position, urlVoice) -> {
        //audio img
        if(urlVoice != null && !urlVoice.isEmpty()){
            GlobalHelper.playAudio(urlVoice, null, null);
        }
    };

    @OnClick(R.id.btn_explain)
    void action(View view){
        // Without a parsed user choice the explanation is not opened.
        if (view.getId() != R.id.btn_explain || selectPos == -1) return;

        AnimationHelper.ScaleAnimation(view, () -> {
            if (activity == null) return;
            String textQuestion = content.getExplain();
            String explain1 = "";
            String explain2 = "";
            String explain3 = "";
            if (textQuestion != null && !textQuestion.isEmpty()) {
                String tmpText;
                // Normalises "}][[" to "}}[[" so a block closed with one wrong bracket still ends
                // the {{...}} segment before the [[...]] one starts.
                if (textQuestion.contains("}][[")) textQuestion = textQuestion.replace("}][[", "}}[[");
                if (textQuestion.contains("{{") && textQuestion.contains("}}")) {
                    // Takes the first {{...}} block as explain1 and removes it from the remaining
                    // text. For example, "{{a}}[[b]]((c))rest" yields explain1 "a", explain2 "b",
                    // explain3 "c" and leftover "rest".
                    tmpText = textQuestion.substring(textQuestion.indexOf("{{"), textQuestion.indexOf("}}") + 2);
                    explain1 = tmpText.replace("{{", "").replace("}}", "");
                    textQuestion = textQuestion.replace(tmpText, "");
                }

                if (textQuestion.contains("[[") && textQuestion.contains("]]")) {
                    // find the last "]]", looking at most 10 occurrences ahead
                    int indexEnd = textQuestion.indexOf("]]");
                    for (int i = 10; i > 0; i--) {
                        if (textQuestion.indexOf("]]", indexEnd + 1) != -1)
                            indexEnd = textQuestion.indexOf("]]", indexEnd + 1);
                        else
                            break;
                    }
                    tmpText = textQuestion.substring(textQuestion.indexOf("[["), indexEnd + 2);
                    explain2 = tmpText.replace("[[", "").replace("]]", "");
                    // replace removes every copy of the extracted segment, not just the first one.
                    textQuestion = textQuestion.replace(tmpText, "");
                }

                if (textQuestion.contains("((") && textQuestion.contains("))")) {
                    tmpText = textQuestion.substring(textQuestion.indexOf("(("), textQuestion.indexOf("))") + 2);
                    explain3 = tmpText.replace("((", "").replace("))", "");
                    textQuestion = textQuestion.replace(tmpText, "");
                }

            } else {
                textQuestion = "";
            }

            // The leftover text after all three segments are removed is passed as the main
            // explanation, along with correctness, the correct-answer audio and the question
            // count.
            if (explainCallback != null)
                explainCallback.execute(content.isCorrect(), explain1, explain2, explain3, textQuestion, audioUrl, false, content.getCountQuestion());
        }, 0.96F);
    }

    @Override
    @Subscribe
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);

        switch (event.getStateChange()){
            // Script visibility changed: each tile updates which scripts it shows, and heights are
            // re-equalised because the tile contents changed size.
            case SCRIPT_SHOW:
                if (imageQuestions != null){
                    for (ItemImageQuestion ele : imageQuestions) ele.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                    reloadLayoutImage();
                }
                break;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Hosts other than AnswerQuestionActivity leave activity null.
        if(context instanceof AnswerQuestionActivity)
            this.activity = (AnswerQuestionActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference makes the pending explain callback and text resizing skip their
        // work after detachment.
        this.activity = null;
    }

    private void setListener(ExplainCallback listener) {
        this.explainCallback = listener;
    }
}
