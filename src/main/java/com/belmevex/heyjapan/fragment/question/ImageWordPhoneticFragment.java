/*
 * Runs one picture-choice quiz question: it shows the question text and up to four answer cards,
 * in shuffled order across two rows, and lets the user pick one and check it. Content JSON and an
 * id arrive in the arguments bundle, which onViewCreated parses into a Content before calling
 * setupUI. setupUI waits for the first layout of the image area to learn its size, then
 * setLayoutImage builds the cards and hands off to initSizeText. initSizeText applies the saved
 * text-size offset, and reloadLayoutImage then equalizes the heights of the Japanese area and
 * romaji label across all cards through updateSizeCardView. The selection index is shared between
 * the card click callback and the check button, which reports the result and the parsed
 * explanation to the CheckCallback.
 */
package com.belmevex.heyjapan.fragment.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.view.ItemImageQuestion;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageWordPhoneticFragment extends BaseFragment {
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

    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_button_green_5)
    Drawable bg_button_green_5;
    @BindDrawable(R.drawable.bg_button_white_5_1)
    Drawable bg_button_white_5_1;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;
    @BindColor(R.color.colorWhite)
    int colorWhite;
    @BindColor(R.color.colorWhite_5)
    int colorWhite_5;

    /**
     * Cards are indexed by their original answer position, not by display order, so a position
     * from the click callback maps straight back to the answer list; length is min(answer count,
     * 4).
     */
    private ItemImageQuestion[] imageQuestions;
    /**
     * -1 means no card is selected yet; the check button does nothing until a card has been
     * picked.
     */
    private int selectPos = -1;
    private int themeID;
    private Activity activity;

    private CheckCallback checkListener;
    private Content content;
    private String id, audioUrl;
    /**
     * Number of card measurements still expected in the current height-equalizing round;
     * updateSizeCardView counts it down and resets it to the card count.
     */
    int countUpdateSizeCardView;

    /**
     * Content and id travel in the arguments bundle read by onViewCreated, while the check
     * callback is held only in a field on this instance.
     */
    public static ImageWordPhoneticFragment newInstance(String contentJson, CheckCallback listener, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", contentJson);
        bundle.putString("ID", id);

        ImageWordPhoneticFragment fragment = new ImageWordPhoneticFragment();
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    private void setListener(CheckCallback listener) {
        this.checkListener = listener;
    }

    private void setupUI() {
        // Read once here and used later by the click callback to pick the unselected card
        // background and text color.
        themeID = preferenceHelper.getThemeValue();

        // The check button starts gray and hidden, then reappears after 400 ms; the fade is
        // skipped if the fragment has lost its context by then.
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if (getContext() == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        // A missing question becomes empty text so the HTML conversion below always receives a
        // string.
        if (content.getTextQuestion() == null) content.setTextQuestion("");
        tv_question.setText(Html.fromHtml(GlobalHelper.addColorText(content.getTextQuestion())), TextView.BufferType.SPANNABLE);

        // The container has no size until it is laid out, so the cards are built from this
        // listener, which unregisters itself so it runs only once per setupUI.
        layout_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = layout_image.getWidth();
                int height = layout_image.getHeight();
                if (width > 0 && height > 0) {
                    setLayoutImage(width, height);

                } else if (preferenceHelper.getWidthScreen() > 0) {
                    // Fallback when the container measured zero: a square of the saved screen
                    // width minus 12dp on each side; for example 1080px at 3px per dp gives 1080 -
                    // 72 = 1008, so each card is later 504px.
                    int _width =  (int) ((float) preferenceHelper.getWidthScreen()
                            - (getContext() == null ? 0 : GlobalHelper.convertDpToPixel(12, getContext()) * 2));
                    setLayoutImage(_width, _width);
                }
            }
        });
    }

    int height_relative_japanese = 0, height_tv_romaji = 0;
    private void setLayoutImage(int width, int height) {
        layout_image_1.removeAllViews();
        layout_image_2.removeAllViews();

        // Each card gets half of the shorter side; a 1000x700 area gives 350px cards, so two fit
        // per row and two rows fit vertically.
        int sizeImage = height > width ? width / 2 : height / 2;

        List<String> answer = content.getAnswer();
        // Each per-answer list is optional; a null list becomes empty, so every index check below
        // falls back to an empty string for that card.
        answer = answer == null ? new ArrayList<>() : answer;
        int ansSize = answer.size();

        List<String> romanjiAnswer = content.getRomanjiAnswer();
        romanjiAnswer = romanjiAnswer == null ? new ArrayList<>() : romanjiAnswer;
        int romanjiSize = romanjiAnswer.size();

        List<String> kanaAnswer = content.getKanaAnswer();
        kanaAnswer = kanaAnswer == null ? new ArrayList<>() : kanaAnswer;
        int kanaSize = kanaAnswer.size();

        List<String> imageAnswer = content.getImageAnswer();
        imageAnswer = imageAnswer == null ? new ArrayList<>() : imageAnswer;
        int imageSize = imageAnswer.size();

        List<String> audioAnswer = content.getAudioAnswer();
        audioAnswer = audioAnswer == null ? new ArrayList<>() : audioAnswer;
        int audioSize = audioAnswer.size();

        // The correct answer is stored as a 1-based index in text form in the first entry; a
        // missing or non-numeric value leaves 0, which means no feedback audio.
        int correctAns = 0;
        try {
            correctAns = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException ignore) {
        }

        // The feedback audio is the correct answer's own clip; for a stored "2" with three clips
        // this uses audioAnswer.get(1). A correct index beyond the clip list gives empty audio.
        if (correctAns > 0 && audioSize >= correctAns) {
            audioUrl = GlobalHelper.convertUrlData(getContext(), id, audioAnswer.get(correctAns - 1));

            // When the converted URL contains this particular bracketed text,
            // GlobalHelper.checkUrlAudio is asked to resolve it using the plain form of the word.
            if (audioUrl.contains("[お] 酒") && getContext() != null) {
                audioUrl = GlobalHelper.checkUrlAudio(getContext(), "お酒", audioUrl);
            }
        } else {
            audioUrl = "";
        }

        imageQuestions = new ItemImageQuestion[Math.min(ansSize, 4)];

        List<Integer> listRandom = new ArrayList<>();

        if (ansSize > 0) {
            // Each card is given its own index as its position, which the click callback reports
            // back; missing romaji, kana, image or audio entries become empty strings.
            imageQuestions[0] = new ItemImageQuestion(getContext(), 0, sizeImage, answer.get(0), romanjiSize > 0 ? romanjiAnswer.get(0) : "",
                    kanaSize > 0 ? kanaAnswer.get(0) : "", clickCallback,
                    imageSize > 0 ? GlobalHelper.convertUrlData(getContext(), id, imageAnswer.get(0)) : "",
                    audioSize > 0 ? GlobalHelper.convertUrlData(getContext(), id, audioAnswer.get(0)) : "", preferenceHelper.isShowJapanese(),
                    preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), themeID);

            listRandom.add(0);
        }

        if (ansSize > 1) {
            imageQuestions[1] = new ItemImageQuestion(getContext(), 1, sizeImage, answer.get(1), romanjiSize > 1 ? romanjiAnswer.get(1) : "",
                    kanaSize > 1 ? kanaAnswer.get(1) : "", clickCallback,
                    imageSize > 1 ? GlobalHelper.convertUrlData(getContext(), id, imageAnswer.get(1)) : "",
                    audioSize > 1 ? GlobalHelper.convertUrlData(getContext(), id, audioAnswer.get(1)) : "", preferenceHelper.isShowJapanese(),
                    preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), themeID);

            listRandom.add(1);
        }

        if (ansSize > 2) {
            imageQuestions[2] = new ItemImageQuestion(getContext(), 2, sizeImage, answer.get(2), romanjiSize > 2 ? romanjiAnswer.get(2) : "",
                    kanaSize > 2 ? kanaAnswer.get(2) : "", clickCallback,
                    imageSize > 2 ? GlobalHelper.convertUrlData(getContext(), id, imageAnswer.get(2)) : "",
                    audioSize > 2 ? GlobalHelper.convertUrlData(getContext(), id, audioAnswer.get(2)) : "", preferenceHelper.isShowJapanese(),
                    preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), themeID);

            listRandom.add(2);
        }

        if (ansSize > 3) {
            imageQuestions[3] = new ItemImageQuestion(getContext(), 3, sizeImage, answer.get(3), romanjiSize > 3 ? romanjiAnswer.get(3) : "",
                    kanaSize > 3 ? kanaAnswer.get(3) : "", clickCallback,
                    imageSize > 3 ? GlobalHelper.convertUrlData(getContext(), id, imageAnswer.get(3)) : "",
                    audioSize > 3 ? GlobalHelper.convertUrlData(getContext(), id, audioAnswer.get(3)) : "", preferenceHelper.isShowJapanese(),
                    preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), themeID);

            listRandom.add(3);
        }

        // Only the display order is shuffled; for [2,0,3,1] cards 2 and 0 go in the first row and
        // cards 3 and 1 in the second, while the array and the correct index keep the original
        // order.
        Collections.shuffle(listRandom);
        if (listRandom.size() > 0) layout_image_1.addView(imageQuestions[listRandom.get(0)]);
        if (listRandom.size() > 1) layout_image_1.addView(imageQuestions[listRandom.get(1)]);
        if (listRandom.size() > 2) layout_image_2.addView(imageQuestions[listRandom.get(2)]);
        if (listRandom.size() > 3) layout_image_2.addView(imageQuestions[listRandom.get(3)]);

        // The counter is set to the card count before initSizeText, which always ends by calling
        // reloadLayoutImage to start a measuring round.
        countUpdateSizeCardView = imageQuestions.length;
        initSizeText(0);
    }

    /**
     * Tapping the already selected card leaves the backgrounds alone but still plays its audio;
     * the lambda's audioUrl parameter is the tapped card's clip, not the feedback audio field.
     */
    private final ImageCallback clickCallback = (pos, audioUrl) -> {
        if (pos != selectPos) {
            imageQuestions[pos].setBackgroundView(bg_button_green_5, colorWhite);

            // The previous card goes back to the theme's unselected look; on the very first pick
            // there is no previous card, so the check button turns green instead.
            if (selectPos != -1) {
                imageQuestions[selectPos].setBackgroundView(
                        themeID == 0 ? bg_button_white_5_light : bg_button_white_5_1,
                        themeID == 0 ? colorTextBlack : colorWhite
                );

            } else  btn_check.setBackground(bg_button_green_4);

            selectPos = pos;
        }

        if (audioUrl != null && !audioUrl.isEmpty())
            GlobalHelper.playAudio(audioUrl, null, null);
    };

    /**
     * Each call brings one card's measured heights; the largest seen so far are kept, and once
     * every card has reported, all cards get those heights. For romaji heights 40, 55, 48 and 50
     * every card becomes 55, then the maxima and counter reset for the next round.
     */
    private void updateSizeCardView (int height_relative_japanese, int height_tv_romaji) {
        --countUpdateSizeCardView;

        this.height_relative_japanese = Math.max(height_relative_japanese, this.height_relative_japanese);
        this.height_tv_romaji = Math.max(height_tv_romaji, this.height_tv_romaji);

        if (countUpdateSizeCardView == 0) {
            for (ItemImageQuestion item : imageQuestions) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getRelative_japanese().getLayoutParams();
                params.height = this.height_relative_japanese;
                item.getRelative_japanese().setLayoutParams(params);

                params = (LinearLayout.LayoutParams) item.getTv_romaji().getLayoutParams();
                params.height = this.height_tv_romaji;
                item.getTv_romaji().setLayoutParams(params);
            }

            this.height_relative_japanese = this.height_tv_romaji = 0;
            countUpdateSizeCardView = imageQuestions.length;
        }
    }

    /**
     * Heights are first put back to WRAP_CONTENT so the next layout measures the natural sizes
     * rather than the previously forced maximum.
     */
    private void reloadLayoutImage () {
        for (ItemImageQuestion item : imageQuestions) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getRelative_japanese().getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            item.getRelative_japanese().setLayoutParams(params);

            params = (LinearLayout.LayoutParams) item.getTv_romaji().getLayoutParams();
            params.gravity = Gravity.CENTER;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            item.getTv_romaji().setLayoutParams(params);
        }

        // Each row reports its own children once after its next layout; every card sits in one of
        // the two rows, so together the rows make exactly the number of calls the counter expects.
        layout_image_2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_image_2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (int i = 0; i < layout_image_2.getChildCount(); i++) {
                    ItemImageQuestion item = (ItemImageQuestion) layout_image_2.getChildAt(i);
                    updateSizeCardView(item.getRelative_japanese().getHeight(), item.getTv_romaji().getHeight());
                }
            }
        });
        layout_image_1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_image_1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (int i = 0; i < layout_image_1.getChildCount(); i++) {
                    ItemImageQuestion item = (ItemImageQuestion) layout_image_1.getChildAt(i);
                    updateSizeCardView(item.getRelative_japanese().getHeight(), item.getTv_romaji().getHeight());
                }
            }
        });
    }

    @OnClick({R.id.btn_check})
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                // Taps with no selection are ignored; the result is worked out only after
                // AnimationHelper.ScaleAnimation runs its callback.
                if (selectPos != -1) {
                    AnimationHelper.ScaleAnimation(view, () -> {
                        // The activity is cleared in onDetach, so a callback arriving after detach
                        // returns without reporting.
                        if (activity == null) return;
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {}

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                btn_check.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        btn_check.setAnimation(animation);

                        // The 0-based selection is compared as text against the 1-based stored
                        // answer; selecting the second card (selectPos 1) is correct when the
                        // stored value is "2".
                        boolean isTrue = content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty() && content.getCorectAnswer().get(0) != null &&
                                String.valueOf(selectPos + 1).equals(content.getCorectAnswer().get(0));

                        String translate = "", voca = "", phrase = "", explain = content.getExplain();
                        // Pull the {{...}}, [[...]] and ((...)) segments out of the explanation
                        if (explain != null && !explain.isEmpty()) {
                            // A "}][[" join is rewritten so the {{...}} segment has both of its
                            // closing braces and can be found below.
                            if (explain.contains("}][[")) {
                                explain = explain.replace("}][[", "}}[[");
                            }

                            String sub, text;
                            // Each marker pair takes text from the first opening to the first
                            // closing marker, strips the markers and removes the segment;
                            // "{{hello}}[[word]]rest" yields translate "hello", voca "word" and
                            // explain "rest".
                            if (explain.contains("{{") && explain.contains("}}")) {
                                sub = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                                text = sub.replace("{{", "")
                                        .replace("}}", "");
                                translate = text;

                                explain = explain.replace(sub, "");
                            }

                            if (explain.contains("[[") && explain.contains("]]")) {
                                sub = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                                text = sub.replace("[[", "")
                                        .replace("]]", "");
                                voca = text;

                                explain = explain.replace(sub, "");
                            }

                            if (explain.contains("((") && explain.contains("))")) {
                                sub = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                                text = sub.replace("((", "")
                                        .replace("))", "");
                                phrase = text;

                                explain = explain.replace(sub, "");
                            }
                        } else {
                            explain = "";
                        }

                        if (checkListener != null)
                            checkListener.execute(isTrue, translate, voca, phrase, explain, audioUrl,
                                false, content.getCountQuestion());
                    }, 0.96f);
                }

                break;
        }
    }

    /**
     * Applies a text-size offset in sp; with no saved offset and no change requested it only
     * starts a new measuring round.
     */
    public void initSizeText(int differenceSize) {
        if (activity == null || (preferenceHelper.getDifferenceSizeText() == 0 && differenceSize == 0))  {
            reloadLayoutImage();
            return;
        }

        float sizeDefault = 0;
        int differenceOld = preferenceHelper.getDifferenceSizeText();
        float sizeText;

        sizeText = tv_question.getTextSize();

        // With no change, the saved offset is added to the current size: 16sp with a saved 2
        // becomes 18sp.
        if (differenceSize == 0) {
            sizeDefault = GlobalHelper.convertPxToSp(sizeText, activity);
            sizeText = sizeDefault + differenceOld;
        } else {
            sizeDefault = GlobalHelper.convertPxToSp(sizeText, getContext()) - differenceOld;
            sizeText = sizeDefault + differenceOld + differenceSize;
        }

        // A result of zero or below falls back to the base size.
        tv_question.setTextSize(sizeText > 0 ? sizeText : sizeDefault);

        for (ItemImageQuestion item : imageQuestions) {
            item.updateTextSize(differenceSize, differenceOld);
        }

        // Only a real change is saved, so the call from setLayoutImage with 0 never changes the
        // stored offset.
        if (differenceSize != 0) preferenceHelper.setDifferenceSizeText(differenceOld + differenceSize);

        reloadLayoutImage();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is kept only for these two hosts; for any other host it stays null, which
        // makes initSizeText skip resizing and the check button's callback return early.
        if (context instanceof QuestionsActivity) {
            activity = (QuestionsActivity) context;
        } else if (context instanceof TestOutActivity) {
            activity = (TestOutActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_word_phonectic, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        // After a script visibility change the cards show or hide their scripts, and heights are
        // measured again because each card's content height changes.
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            // The cards exist only after the first layout pass, so an event arriving earlier is
            // ignored.
            if (imageQuestions != null) {
                for (ItemImageQuestion item : imageQuestions) {
                    item.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(),
                            preferenceHelper.isShowRo());
                }

                reloadLayoutImage();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments there is no content to show, so setupUI is not called and no cards are
        // built.
        if (bundle != null) {
            String contentJson = bundle.getString("CONTENT", "");
            content = new Gson().fromJson(contentJson, Content.class);
            id = bundle.getString("ID", "");

            setupUI();
        }
    }
}
