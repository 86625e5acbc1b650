/*
 * Shows one multiple-choice question whose answers are up to four image cards (ItemImageQuestion),
 * each showing a word with its kana and romaji, and reports the user's choice to a CheckCallback.
 * The constructor parses the question JSON into Content. Each time the view is attached, setupUI
 * waits for the first layout pass and then calls setLayoutImage, which builds the cards, places
 * them in shuffled order across two rows and calls initSizeText. initSizeText and script-change
 * events end in reloadLayoutImage, which measures every card and, through updateSizeCardView,
 * gives all cards the same text-area heights. Taps on cards update selectPos through
 * clickCallback, and the check button compares that index with the stored correct answer and
 * splits the explanation text before calling the listener.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.item_question.ItemImageQuestion;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ImageWordPhoneticFragment extends BaseRelativeLayout {

    @BindView(R.id.tv_question)
    TextView tv_question;
    @BindView(R.id.layout_image)
    RelativeLayout layout_image;
    @BindView(R.id.layout_image_1)
    LinearLayout layout_image_1;
    @BindView(R.id.layout_image_2)
    LinearLayout layout_image_2;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindDrawable(R.drawable.bg_button_green_5_light)
    Drawable bg_button_green_5_light;
    @BindDrawable(R.drawable.bg_button_green_5_night)
    Drawable bg_button_green_5_night;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;

    @BindColor(R.color.colorWhite)
    int colorWhite;
    @BindColor(R.color.colorWhite_5)
    int colorWhite_5;
    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;

    private Activity activity;
    private Content content;
    private CheckCallback checkListener;
    private ActionShowDetailWord showDialogDetailWord;
    /**
     * Cards indexed by answer position, not by screen position, with length min(answer count, 4).
     * It stays null until setLayoutImage has run.
     */
    private ItemImageQuestion[] imageQuestions;
    /**
     * Array index of the selected card, or -1 while nothing is selected. The check button ignores
     * taps while it is -1.
     */
    private int selectPos = -1;
    private String id;
    /**
     * A value of 0 picks the _light drawables and black unselected text; any other value picks the
     * _night variants. It is read from preferences in setupUI.
     */
    private int themeID;
    /**
     * countUpdateSizeCardView counts the height reports still expected in the current measuring
     * round. The two height fields hold the largest heights reported so far in that round.
     */
    int countUpdateSizeCardView, height_relative_japanese = 0, height_tv_romaji = 0;

    /**
     * Audio of the correct answer, resolved in setLayoutImage and passed to the check listener. It
     * is "" when the correct index has no matching audio entry.
     */
    private String audioUrl;
    /**
     * Handles a tap on a card. A newly tapped card turns green with white text and the previous
     * one goes back to white. The very first selection also turns the check button from gray to
     * green. For example, selecting card 2 and then card 0 leaves card 0 green, card 2 white and
     * selectPos 0.
     */
    private final ImageCallback clickCallback = new ImageCallback() {
        @Override
        public void execute(int pos, String mp3Url) {

            if (pos != selectPos) {
                imageQuestions[pos].setBackgroundView(themeID == 0 ? bg_button_green_5_light : bg_button_green_5_night, colorWhite);
                if (selectPos != -1)
                    imageQuestions[selectPos].setBackgroundView(
                            themeID == 0 ? bg_button_white_5_light : bg_button_white_5_night,
                            themeID == 0 ? colorTextBlack : colorWhite
                    );
                else btn_check.setBackground(bg_button_green_4);
                selectPos = pos;
            }

            // This runs even when the same card is tapped again, so a repeat tap only replays its
            // audio. Audio plays only when the lesson-audio preference is on.
            if (mp3Url != null && !mp3Url.isEmpty() && Preference.getInstance().isAudioLesson())
                GlobalHelper.playAudio(mp3Url, null, null);
        }
    };

    public ImageWordPhoneticFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageWordPhoneticFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The context is cast to Activity, so any other Context type throws here. Views are inflated
     * and bound before any field is used. _id is later passed with every media path to
     * convertUrlData.
     */
    public ImageWordPhoneticFragment(Context context, String params, String _id, CheckCallback actionListener, ActionShowDetailWord showDialogDetailWord) {
        super(context);
        initView();
        activity = ((Activity) context);
        this.id = _id;
        this.checkListener = actionListener;
        this.showDialogDetailWord = showDialogDetailWord;
        content = new Gson().fromJson(params, Content.class);
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.fragment_image_word_phonectic, this);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setupUI runs on every attach. Re-attaching therefore rebuilds the cards, because
        // setLayoutImage clears both rows first.
        setupUI();
    }

    private void setupUI() {
        themeID = Preference.getInstance().getThemeValue();
        // The check button starts gray and hidden, then reappears after 400 ms with a fade-in
        // animation once an Activity is present.
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(VISIBLE);
            if (activity == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        // A null question text is replaced with "" before HTML formatting.
        if (content.getTextQuestion() == null) content.setTextQuestion("");
        tv_question.setText(Html.fromHtml(GlobalHelper.addColorText(content.getTextQuestion())), TextView.BufferType.SPANNABLE);
        // The card size depends on layout_image's measured size, which is known only after layout.
        // The listener removes itself so it runs just once per setupUI.
        layout_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = layout_image.getWidth();
                int height = layout_image.getHeight();
                if (width > 0 && height > 0) {
                    setLayoutImage(width, height);
                } else {
                    // Fallback when layout reports a zero size: a square of screen width minus two
                    // 12 dp margins. If the stored screen width is not positive, no cards are
                    // built and imageQuestions stays null.
                    if (Preference.getInstance().getWidthScreen() > 0) {
                        float margin = getContext() != null ?
                                GlobalHelper.convertDpToPixel(12, getContext()) * 2
                                : 0;
                        int wsize = (int) (Preference.getInstance().getWidthScreen() - margin);
                        setLayoutImage(wsize, wsize);
                    }
                }
            }
        });
    }

    /**
     * Builds and places the cards. Each card's size is half the smaller dimension, so 1000x800
     * gives 400.
     */
    private void setLayoutImage(int width, int height) {
        layout_image_1.removeAllViews();
        layout_image_2.removeAllViews();
        int size;
        if (height > width)
            size = width / 2;
        else
            size = height / 2;

        // Answers, romaji, kana, images and audio are parallel lists indexed by answer position.
        // Any list that is missing counts as empty, and a list shorter than the answers gives ""
        // for the missing entries.
        List<String> itemAnswers = content.getAnswer();
        if (itemAnswers == null) itemAnswers = new ArrayList<>();
        int sizeAnswer = itemAnswers.size();

        List<String> itemRomanji = content.getRomanjiAnswer();
        if (itemRomanji == null) itemRomanji = new ArrayList<>();
        int sizeRomanji = itemRomanji.size();

        List<String> itemKana = content.getKanaAnswer();
        if (itemKana == null) itemKana = new ArrayList<>();
        int sizeKana = itemKana.size();

        List<String> itemImage = content.getImageAnswer();
        if (itemImage == null) itemImage = new ArrayList<>();
        int sizeImage = itemImage.size();

        List<String> itemAudio = content.getAudioAnswer();
        if (itemAudio == null) itemAudio = new ArrayList<>();
        int sizeAudio = itemAudio.size();

        int indexFirest;
        // The first correct-answer entry is a 1-based answer number. A non-numeric value or an
        // empty list gives 0, which means no audio.
        if (!content.getCorectAnswer().isEmpty()) {
            try {
                indexFirest = Integer.parseInt(content.getCorectAnswer().get(0));
            } catch (NumberFormatException ignored) {
                indexFirest = 0;
            }
        } else
            indexFirest = 0;

        // For example, correct answer "3" with four audio entries uses itemAudio.get(2). Index 0,
        // or an index beyond the audio list, leaves audioUrl as "".
        if (indexFirest > 0 && sizeAudio >= indexFirest) {
            audioUrl = GlobalHelper.convertUrlData(getContext(), id, itemAudio.get(indexFirest - 1),
                    Preference.getInstance().getValueVoice());
        } else
            audioUrl = "";

        // Only the first four answers become cards; any extra answers are ignored.
        imageQuestions = new ItemImageQuestion[Math.min(sizeAnswer, 4)];
        // Collects the indices of the cards built so that only their screen placement can be
        // shuffled.
        List<Integer> integers = new ArrayList<>();

        if (sizeAnswer > 0) {
            // The card receives its array index, so clickCallback reports that index no matter
            // where the card ends up on screen.
            imageQuestions[0] = new ItemImageQuestion(
                    getContext(),
                    0,
                    size,
                    itemAnswers.get(0),
                    sizeRomanji > 0 ? itemRomanji.get(0) : "",
                    sizeKana > 0 ? itemKana.get(0) : "",
                    clickCallback,
                    sizeImage > 0 ? GlobalHelper.convertUrlData(getContext(), id, itemImage.get(0), Preference.getInstance().getValueVoice()) : "",
                    sizeAudio > 0 ? GlobalHelper.convertUrlData(getContext(), id, itemAudio.get(0), Preference.getInstance().getValueVoice()) : "",
                    Preference.getInstance().isShowJapanese(),
                    Preference.getInstance().isShowHira(),
                    Preference.getInstance().isShowRo(),
                    themeID,
                    Preference.getInstance().getThemeValue()
            );
            integers.add(0);
            imageQuestions[0].setListener(showDialogDetailWord);
        }
        if (sizeAnswer > 1) {
            imageQuestions[1] = new ItemImageQuestion(
                    getContext(),
                    1,
                    size,
                    itemAnswers.get(1),
                    sizeRomanji > 1 ? itemRomanji.get(1) : "",
                    sizeKana > 1 ? itemKana.get(1) : "",
                    clickCallback,
                    sizeImage > 1 ? GlobalHelper.convertUrlData(getContext(), id, itemImage.get(1), Preference.getInstance().getValueVoice()) : "",
                    sizeAudio > 1 ? GlobalHelper.convertUrlData(getContext(), id, itemAudio.get(1), Preference.getInstance().getValueVoice()) : "",
                    Preference.getInstance().isShowJapanese(),
                    Preference.getInstance().isShowHira(),
                    Preference.getInstance().isShowRo(),
                    themeID,
                    Preference.getInstance().getThemeValue()
            );
            integers.add(1);
            imageQuestions[1].setListener(showDialogDetailWord);
        }
        if (sizeAnswer > 2) {
            imageQuestions[2] = new ItemImageQuestion(
                    getContext(),
                    2,
                    size,
                    itemAnswers.get(2),
                    sizeRomanji > 2 ? itemRomanji.get(2) : "",
                    sizeKana > 2 ? itemKana.get(2) : "",
                    clickCallback,
                    sizeImage > 2 ? GlobalHelper.convertUrlData(getContext(), id, itemImage.get(2), Preference.getInstance().getValueVoice()) : "",
                    sizeAudio > 2 ? GlobalHelper.convertUrlData(getContext(), id, itemAudio.get(2), Preference.getInstance().getValueVoice()) : "",
                    Preference.getInstance().isShowJapanese(),
                    Preference.getInstance().isShowHira(),
                    Preference.getInstance().isShowRo(),
                    themeID,
                    Preference.getInstance().getThemeValue()
            );
            integers.add(2);
            imageQuestions[2].setListener(showDialogDetailWord);
        }
        if (sizeAnswer > 3) {
            imageQuestions[3] = new ItemImageQuestion(
                    getContext(),
                    3,
                    size,
                    itemAnswers.get(3),
                    sizeRomanji > 3 ? itemRomanji.get(3) : "",
                    sizeKana > 3 ? itemKana.get(3) : "",
                    clickCallback,
                    sizeImage > 3 ? GlobalHelper.convertUrlData(getContext(), id, itemImage.get(3), Preference.getInstance().getValueVoice()) : "",
                    sizeAudio > 3 ? GlobalHelper.convertUrlData(getContext(), id, itemAudio.get(3), Preference.getInstance().getValueVoice()) : "",
                    Preference.getInstance().isShowJapanese(),
                    Preference.getInstance().isShowHira(),
                    Preference.getInstance().isShowRo(),
                    themeID,
                    Preference.getInstance().getThemeValue()
            );
            integers.add(3);
            imageQuestions[3].setListener(showDialogDetailWord);
        }

        // Shuffling changes only placement: the first two shuffled cards go in row 1 and the rest
        // in row 2. selectPos and the correctness check still use array indices.
        Collections.shuffle(integers);
        if (!integers.isEmpty())
            layout_image_1.addView(imageQuestions[integers.get(0)]);
        if (integers.size() > 1)
            layout_image_1.addView(imageQuestions[integers.get(1)]);
        if (integers.size() > 2)
            layout_image_2.addView(imageQuestions[integers.get(2)]);
        if (integers.size() > 3)
            layout_image_2.addView(imageQuestions[integers.get(3)]);

        // Arms the height-equalizing counter with one report per card, before initSizeText
        // triggers reloadLayoutImage.
        countUpdateSizeCardView = imageQuestions.length;
        initSizeText(0);
    }

    @OnClick(R.id.btn_check)
    void action(View view) {
        if (view.getId() == R.id.btn_check && selectPos != -1) {
            // The rest runs as the callback of a 0.96 scale animation on the button. It fades the
            // button out and then reports the result.
            AnimationHelper.ScaleAnimation(view, () -> {
                if (activity == null) return;
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btn_check.setVisibility(INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                btn_check.setAnimation(animation);
                // The choice is correct when the 1-based position of the selected card, as a
                // string, equals the first correct-answer entry exactly. For example, selectPos 1
                // matches "2".
                boolean isTrueAnswer = (content.getCorectAnswer() != null
                        && !content.getCorectAnswer().isEmpty()
                        && content.getCorectAnswer().get(0) != null) &&
                        String.valueOf(selectPos + 1).equals(content.getCorectAnswer().get(0));

                String explain = content.getExplain();
                String kanjiMean = "";
                String wordSemiColumn = "";
                String explainGrammar = "";

                // Split the explanation into its {{kanji}}, [[words]] and ((grammar)) parts
                if (explain != null && !explain.isEmpty()) {
                    // Rewrites "}][[" to "}}[[" so the kanji block's closing "}}" can be found.
                    if (explain.contains("}][[")) {
                        explain = explain.replace("}][[", "}}[[");
                    }

                    // Takes the text from the first "{{" to the first "}}" as the kanji meaning.
                    // Every copy of that exact block is then removed from the explanation.
                    if (explain.contains("{{") && explain.contains("}}")) {
                        String substr = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                        kanjiMean = substr.replace("{{", "").replace("}}", "");

                        explain = explain.replace(substr, "");
                    }
                    // Takes the words block from the first "[[" to the last "]]" reachable within
                    // ten more searches, so several blocks merge into one. For example, "[[a]] x
                    // [[b]]" gives "a x b".
                    if (explain.contains("[[") && explain.contains("]]")) {
                        int end = explain.indexOf("]]");
                        for (int i = 10; i > 0 && explain.indexOf("]]", end + 1) != -1; i--) {
                            end = explain.indexOf("]]", end + 1);
                        }
                        String substr = explain.substring(explain.indexOf("[["), end + 2);
                        wordSemiColumn = substr.replace("[[", "").replace("]]", "");

                        explain = explain.replace(substr, "");
                    }
                    // The grammar part is the first "((...))" block. Whatever text is left
                    // afterwards is passed on as the general explanation.
                    if (explain.contains("((") && explain.contains("))")) {
                        String substr = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                        explainGrammar = substr.replace("((", "").replace("))", "");

                        explain = explain.replace(substr, "");
                    }
                } else {
                    explain = "";
                }
                // Passes selectPos 0-based as a string, although correctness used the 1-based
                // form.
                checkListener.execute(isTrueAnswer, kanjiMean, wordSemiColumn, explainGrammar,
                        explain, audioUrl, false, content.getCountQuestion(), String.valueOf(selectPos));
            }, 0.96f);
        }
    }

    @Override
    @Subscribe
    public void onLessonEvent(EventLessonHelper eventLesson) {
        super.onLessonEvent(eventLesson);
        // When the script-visibility settings change, each card reapplies the show-Japanese,
        // hiragana and romaji preferences, and then heights are equalized again. Nothing happens
        // before the cards are built.
        if (eventLesson.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (imageQuestions != null) {
                for (ItemImageQuestion imageQuestion : imageQuestions) {
                    imageQuestion.setScript(
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo()
                    );
                }
                reloadLayoutImage();
            }
        }
    }

    /**
     * scale is a step change in sp, and diff is the stored total offset. With diff 0 and scale 0,
     * only the relayout runs. With scale 0, the stored offset is applied to the current size. With
     * a nonzero scale, the current size becomes base + diff + scale and the new total offset is
     * saved. For example, 20 sp current, diff 2 and scale 1 gives base 18, new size 21 and a
     * stored diff of 3.
     */
    public void initSizeText(int scale) {
        if (activity == null || Preference.getInstance().getDifferenceSizeText() == 0 && scale == 0) {
            reloadLayoutImage();
            return;
        }

        int diff = Preference.getInstance().getDifferenceSizeText();
        float base_size = tv_question.getTextSize();
        base_size = scale == 0 ? GlobalHelper.convertPxToSp(base_size, activity) : GlobalHelper.convertPxToSp(base_size, getContext()) - diff;
        float new_size = base_size + scale + diff;
        // A result that is zero or negative falls back to the base size instead.
        tv_question.setTextSize(new_size > 0 ? new_size : base_size);
        // Each card applies the same scale and offset to its own text.
        for (ItemImageQuestion imageQuestion : imageQuestions) {
            imageQuestion.updateTextSize(scale, diff);
        }
        if (scale != 0) Preference.getInstance().setDifferenceSizeText(diff + scale);
        reloadLayoutImage();
    }

    /**
     * Resets the text areas to WRAP_CONTENT so their natural heights can be measured. After the
     * next layout, each row reports every child to updateSizeCardView. Two one-shot listeners are
     * used, one per row, and together they make one report per card.
     */
    private void reloadLayoutImage() {
        for (ItemImageQuestion imageQuestion : imageQuestions) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageQuestion.getRelative_japanese().getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            imageQuestion.getRelative_japanese().setLayoutParams(params);

            params = (LinearLayout.LayoutParams) imageQuestion.getTv_romaji().getLayoutParams();
            params.gravity = Gravity.CENTER;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            imageQuestion.getTv_romaji().setLayoutParams(params);
        }
        layout_image_2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_image_2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (int i = 0; i < layout_image_2.getChildCount(); i++) {
                    ItemImageQuestion itemSelect = (ItemImageQuestion) layout_image_2.getChildAt(i);
                    updateSizeCardView(
                            itemSelect.getRelative_japanese().getHeight(),
                            itemSelect.getTv_romaji().getHeight()
                    );
                }
            }
        });
        layout_image_1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_image_1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (int i = 0; i < layout_image_1.getChildCount(); i++) {
                    ItemImageQuestion itemSelect = (ItemImageQuestion) layout_image_1.getChildAt(i);
                    updateSizeCardView(
                            itemSelect.getRelative_japanese().getHeight(),
                            itemSelect.getTv_romaji().getHeight()
                    );
                }
            }
        });
    }

    /**
     * Gathers one report per card and keeps the largest heights. When the counter reaches 0, it
     * gives every card those heights, so cards line up across rows. For example, reports of 40,
     * 60, 50 and 45 set all four to 60. The accumulators and the counter are then reset for the
     * next round.
     */
    private void updateSizeCardView(int _height_relative_japanese, int _height_tv_romaji) {
        countUpdateSizeCardView--;
        height_relative_japanese = Math.max(_height_relative_japanese, height_relative_japanese);
        height_tv_romaji = Math.max(_height_tv_romaji, height_tv_romaji);

        if (countUpdateSizeCardView == 0) {
            for (ItemImageQuestion imageQuestion : imageQuestions) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageQuestion.getRelative_japanese().getLayoutParams();
                params.height = height_relative_japanese;
                imageQuestion.getRelative_japanese().setLayoutParams(params);

                params = (LinearLayout.LayoutParams) imageQuestion.getTv_romaji().getLayoutParams();
                params.height = height_tv_romaji;
                imageQuestion.getTv_romaji().setLayoutParams(params);
            }
            height_relative_japanese = 0;
            height_tv_romaji = 0;
            countUpdateSizeCardView = imageQuestions.length;
        }
    }

    /**
     * Forwards the call to each card. It does nothing before the cards exist.
     */
    public void closeActionMode() {
        if (imageQuestions != null) {
            for (ItemImageQuestion imageQuestion : imageQuestions) {
                imageQuestion.closeActionMode();
            }
        }
    }
}
