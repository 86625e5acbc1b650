/*
 * Runs a stroke-writing question. onViewCreated parses the "CONTENT" argument into a Content and
 * setupUI turns its text, kana and romaji into word chips in fl_question. Global-layout listeners
 * then call setLayoutWrite, which builds one tab per character (initWords wraps them into rows),
 * and setSizeLayoutWrite, which builds the square drawing pad; initSizeText and setLayoutContent
 * then fit text sizes and button placement. The tab listener, completeStrokeListener and the
 * fade_out listener share posStroke, posComplete, isRight and isComplete to move between
 * characters. Once every character is finished, checkAnswer reports through the CheckCallback and
 * IntergerCallback that newInstance stored.
 */
package com.belmevex.heyjapan.fragment.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.view.CustomScrollView;
import com.belmevex.heyjapan.view.dash_line.DashedLineView_2;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.ItemFlowTextView_4;
import com.belmevex.heyjapan.view.ItemTextView;
import com.belmevex.heyjapan.view.KanjiDrawView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The three callbacks are held only in fields set by newInstance, not in the argument bundle, so
 * this fragment gets them only when built through newInstance.
 */
public class PhoneticStrokeManyFragment extends BaseFragment {

    @BindDrawable(R.drawable.ic_eye_open)
    Drawable ic_eye_open;

    @BindDrawable(R.drawable.ic_eye_close)
    Drawable ic_eye_close;

    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;

    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;

    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;

    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;

    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;

    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;

    @BindDrawable(R.drawable.bg_button_white_2_light)
    Drawable bg_button_white_2_light;

    @BindDrawable(R.drawable.bg_button_white_2_night)
    Drawable bg_button_white_2_night;

    @BindView(R.id.layout_queston)
    RelativeLayout layout_queston;

    @BindView(R.id.card_queston)
    CardView card_queston;

    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;

    @BindView(R.id.fl_question)
    FlowLayout fl_question;

    @BindView(R.id.txt_mean_question)
    TextView txt_mean_question;

    @BindView(R.id.txt_hanviet_question)
    TextView txt_hanviet_question;

    @BindView(R.id.btn_show)
    ImageView btn_show;

    @BindView(R.id.layout_content)
    RelativeLayout layout_content;

    @BindView(R.id.layout_write)
    LinearLayout layout_write;

    @BindView(R.id.btn_earse)
    ImageView btn_earse;

    @BindView(R.id.btn_check)
    CardView btn_check;

    @BindView(R.id.btn_ignore)
    TextView btn_ignore;

    @BindView(R.id.container_results)
    LinearLayout layout_word;

    @BindView(R.id.nested_scrollView)
    CustomScrollView nested_scrollView;

    @BindString(R.string.db_name)
    String db_name;

    @BindString(R.string.language_code)
    String language_code;

    /**
     * One tab per strokeList entry, and a tab's index is its stroke position. Stays null when
     * there is only one character, which is why the listeners check it.
     */
    private ItemTextView[] itemStroke;
    private KanjiDrawView kanjiDrawView;
    /**
     * Stroke data from the content. setLayoutWrite may insert repeated entries so that index i
     * matches character i of the question text.
     */
    private List<StrokeObject> strokeList;
    private Animation slide_in_left;
    private Animation slide_in_right;
    private Animation fade_out;
    private Activity activity;
    private GrammarCallback grammarCallback;
    private Content content;
    /**
     * Chips in the order they were added. The long-vowel case reads the last one, and
     * onLessonEvent refreshes all of them.
     */
    private List<ItemFlowTextView_4> flowTextList;
    private CheckCallback checkListener;
    private IntergerCallback intergerCallback;
    private String id, audio_url;
    /**
     * -1 means no audio is playing. Any other value is a counter that replaceImageSpeaker uses to
     * cycle the speaker icon.
     */
    private int countPlayAudio = -1;
    /**
     * Index into strokeList and itemStroke of the character now shown on the pad.
     */
    private int posStroke = 0;
    /**
     * Indexes of finished characters, each added at most once, so its size counts the distinct
     * characters completed.
     */
    private final List<Integer> posComplete = new ArrayList<>();
    /**
     * isComplete is passed to KanjiDrawView.init to draw a character as already finished. isRight
     * picks the slide-in direction. isShow controls hint strokes. isCheckAnswer makes the final
     * report happen once.
     */
    private boolean isComplete = false, isRight = true, isShow = true, isCheckAnswer = false;
    /**
     * Grows together with posComplete, so it equals the number of distinct finished characters and
     * is what both exit paths report.
     */
    private int countWord_Done = 0;
    /**
     * Sum of the measured heights of the main blocks plus 60dp, filled in by setLayoutContent.
     */
    private int height_content = 0;

    public PhoneticStrokeManyFragment() {
        // Required empty public constructor
    }

    /**
     * activity is set only when the host is QuestionsActivity or TestOutActivity. With any other
     * host it stays null, and most methods below return early.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof QuestionsActivity) {
            activity = (QuestionsActivity) context;
        } else if (context instanceof TestOutActivity) {
            activity = (TestOutActivity) context;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_phonetic_stroke_many, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments nothing is parsed and setupUI never runs, so no chips, tabs or pad are
        // built.
        if (bundle != null) {
            String contentRaw = bundle.getString("CONTENT", "");
            content = new Gson().fromJson(contentRaw, Content.class);
            id = bundle.getString("ID", "");
            setupUI(content);
        }

    }

    private void setupUI(Content content) {
        nested_scrollView.setEnableScrolling(true);
        // The hint-visibility choice is remembered across questions through preferences.
        isShow = preferenceHelper.isShowWriteStrokeWord();

        card_queston.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_check.setBackground(bg_button_green_4);
        // The check button stays hidden until every character is finished, and
        // completeStrokeListener reveals it.
        btn_check.setVisibility(View.INVISIBLE);

        btn_show.setImageDrawable(isShow ? ic_eye_open : ic_eye_close);

        slide_in_left = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left_2);
        slide_in_right = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right_3);
        fade_out = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
        // Switching characters fades the pad out first. When the fade ends, the pad is reloaded
        // with the SVG at the new posStroke and slides in (slide_in_left when isRight,
        // slide_in_right otherwise). Each switch only has to set posStroke, isComplete and isRight
        // and then start fade_out.
        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                kanjiDrawView.init(strokeList.get(posStroke).getSvg(), isComplete, isShow, false);
                kanjiDrawView.startAnimation(isRight ? slide_in_left : slide_in_right);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        WanaKanaJava wanaKana = new WanaKanaJava(false);

        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion());
        String textQuestion = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String kanaQuestion = (content.getKanaQuestion() != null) ? content.getKanaQuestion().trim() : "";
        String romajiQuestion = (content.getRomajiQuestion() != null) ? content.getRomajiQuestion().trim() : "";

        String txtMeaning = (content.getMeanQuestion() != null) ? content.getMeanQuestion().trim() : "";
        // The Hanviet line is used only when the language code is "vn"; otherwise it stays empty
        // and its view is hidden below.
        String txtHanviet = (language_code.equals("vn") && content.getHanvietQuestion() != null) ? content.getHanvietQuestion().trim() : "";

        List<String> textQuestionList = new ArrayList<>(), kanaQuestionList = new ArrayList<>(), romajiQuestionList = new ArrayList<>();

        flowTextList = new ArrayList<>();

        // Splits the text into untagged runs and whole "<p>…</p>" blocks, in order. For
        // "AB<p>hi</p>CD": "<p>" is at 2, so "AB" is added and the rest becomes "<p>hi</p>CD";
        // "<p>hi</p>" is added and "CD" remains; the loop ends and "CD" is added as the last
        // piece.
        while (textQuestion.contains("<p>") && textQuestion.contains("</p>")) {
            if (textQuestion.indexOf("<p>") != 0) {
                textQuestionList.add(textQuestion.substring(0, textQuestion.indexOf("<p>")));
                textQuestion = textQuestion.substring(textQuestion.indexOf("<p>")).trim();
            }
            textQuestionList.add(textQuestion.substring(0, textQuestion.indexOf("</p>") + 4));
            textQuestion = textQuestion.substring(textQuestion.indexOf("</p>") + 4).trim();
        }
        if (!textQuestion.isEmpty())
            textQuestionList.add(textQuestion);

        // The kana is split the same way, so kana piece i lines up with text piece i.
        while (kanaQuestion.contains("<p>") && kanaQuestion.contains("</p>")) {
            if (kanaQuestion.indexOf("<p>") != 0) {
                kanaQuestionList.add(kanaQuestion.substring(0, kanaQuestion.indexOf("<p>")));
                kanaQuestion = kanaQuestion.substring(kanaQuestion.indexOf("<p>")).trim();
            }
            kanaQuestionList.add(kanaQuestion.substring(0, kanaQuestion.indexOf("</p>") + 4));
            kanaQuestion = kanaQuestion.substring(kanaQuestion.indexOf("</p>") + 4).trim();
        }
        if (!kanaQuestion.isEmpty())
            kanaQuestionList.add(kanaQuestion);

        // The romaji is split the same way and also lines up by index.
        while (romajiQuestion.contains("<p>") && romajiQuestion.contains("</p>")) {
            if (romajiQuestion.indexOf("<p>") != 0) {
                romajiQuestionList.add(romajiQuestion.substring(0, romajiQuestion.indexOf("<p>")));
                romajiQuestion = romajiQuestion.substring(romajiQuestion.indexOf("<p>")).trim();
            }
            romajiQuestionList.add(romajiQuestion.substring(0, romajiQuestion.indexOf("</p>") + 4));
            romajiQuestion = romajiQuestion.substring(romajiQuestion.indexOf("</p>") + 4).trim();
        }
        if (!romajiQuestion.isEmpty())
            romajiQuestionList.add(romajiQuestion);

        int sizeLetter = textQuestionList.size();
        int sizeKana = kanaQuestionList.size();
        int sizeRomaji = romajiQuestionList.size();


        // Each text piece becomes chips. The kana and romaji pieces at the same index give its
        // reading, and are empty when those lists are shorter.
        for (int i = 0; i < sizeLetter; i++) {
            boolean isEnglish = false;
            String temp = textQuestionList.get(i);
            // A piece wrapped in "<p>" tags becomes one chip with its tags removed and isEnglish
            // set, skipping the per-character split below.
            if (textQuestionList.get(i).contains("<p>") && textQuestionList.get(i).contains("</p>")) {
                temp = temp.replace("<p>", "").replace("</p>", "");
                isEnglish = true;
            }
            String kana = "";
            if (sizeKana > i) {
                kana = kanaQuestionList.get(i).replace("<p>", "").replace("</p>", "");
            }
            String romaji = "";
            if (sizeRomaji > i) {
                // Spaces are removed so the romaji can be consumed from the front as one
                // continuous run while chips are built.
                romaji = romajiQuestionList.get(i).replace("<p>", "").replace("</p>", "").replace(" ", "");
            }

            if (isEnglish) {
                ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext(), temp, kana, romaji, true, wordClickCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                flowTextList.add(itemFlowTextView);

                fl_question.addView(itemFlowTextView);
            } else {
                // With a reading, the text is turned into ruby markup and empty readings are
                // dropped. Text with no ruby is wrapped in one ruby pair so the matcher below
                // still finds a single group.
                String s = kana.isEmpty() ? temp.trim() : StringHelper.stringToFurigana(temp.trim(), kana.trim()).replace("<rt></rt>", "");
                if (!s.contains("<ruby>"))
                    s = "<ruby>" + s + "</ruby>";

                String q = "";

                // The pattern is non-greedy so each "<ruby>…</ruby>" pair is matched on its own,
                // not one match from the first opening tag to the last closing tag.
                Pattern pattern = Pattern.compile("<ruby>.*?</ruby>");
                Matcher matcher = pattern.matcher(s);

                while (matcher.find()) {
                    String t = matcher.group().replace("<ruby>", "").replace("</ruby>", "").trim();

                    // A ruby group with a reading becomes one chip: the base text, its reading,
                    // and romaji from the reading, or from the base text when the reading is
                    // empty.
                    if (t.contains("<rt>") && t.contains("</rt>")) {
                        String kanji = t.substring(0, t.indexOf("<rt>"));
                        String rt = t.substring(t.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                        String r = wanaKana.toRomaji(rt.isEmpty() ? kanji : rt).toLowerCase();

                        // Consumes the matched romaji from the front of what is left. With romaji
                        // "watashiwa" and r "watashi", the rest becomes "wa", so the later は check
                        // sees "wa" at the start.
                        if (romaji.toLowerCase().contains(r)) {
                            romaji = romaji.substring(romaji.toLowerCase().indexOf(r) + r.length()).trim();
                        }

                        ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext(), kanji, rt, r, false, wordClickCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                        flowTextList.add(itemFlowTextView);

                        fl_question.addView(itemFlowTextView);
                    } else {
                        // Text without a reading is split into one chip per character, and q
                        // gathers the characters that belong to the same chip.
                        int size = t.length();
                        for (int j = 0; j < size; j++) {
                            q += t.charAt(j);
                            // small kana join the preceding character
                            if (j < (size - 1)) {
                                // Because continue skips the chip and keeps q, "きょ" gives q "き" at
                                // j=0, then "きょ" at j=1, and only that second pass makes a chip.
                                switch (String.valueOf(t.charAt(j + 1))) {
                                    case "ゃ":
                                    case "ゅ":
                                    case "ょ":
                                        continue;
                                }
                            }

                            String r;
                            switch (q) {
                                case "は":
                                    // は and へ read as particles only when the romaji still left
                                    // begins with "wa" or "e". For example, remaining "wa" gives
                                    // "wa" for は.
                                    r = romaji.indexOf("wa") == 0 ? "wa" : "ha";
                                    break;
                                case "へ":
                                    r = romaji.indexOf("e") == 0 ? "e" : "he";
                                    break;
                                case "っ":
                                    // The continue keeps "っ" in q, so it joins the next character:
                                    // "っと" becomes one chip converted as a whole.
                                    continue;
                                case "ー":
                                    // long vowel mark repeats the last vowel of the previous item
                                    if (flowTextList.size() > 0) {
                                        String romaji_h = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                        if (!romaji_h.isEmpty()) {
                                            r = String.valueOf(romaji_h.charAt(romaji_h.length() - 1));
                                            break;
                                        }
                                    }
                                    // With no earlier chip, or an earlier chip with empty romaji,
                                    // "ー" stays in q and joins the next character's chip.
                                    continue;
                                default:
                                    r = wanaKana.toRomaji(q);
                                    break;
                            }
                            if (romaji.toLowerCase().contains(r)) {
                                romaji = romaji.substring(romaji.toLowerCase().indexOf(r) + r.length()).trim();
                            }

                            ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext(), q, "", r, false, wordClickCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                            flowTextList.add(itemFlowTextView);

                            fl_question.addView(itemFlowTextView);

                            // q is cleared only after a chip is made; the continue statements
                            // above skip this line on purpose so pending characters carry over.
                            q = "";
                        }
                    }
                }
            }
        }

        if (!txtMeaning.isEmpty()) {
            txt_mean_question.setText(txtMeaning);
        } else {
            txt_mean_question.setVisibility(View.GONE);
        }

        if (!txtHanviet.isEmpty()) {
            txt_hanviet_question.setText(txtHanviet);
        } else {
            txt_hanviet_question.setVisibility(View.GONE);
        }

        // When the content gives no audio URL, a local file is tried instead. The name comes from
        // whatever text (or, failing that, kana) is left after the splitting loops above. The URL
        // is cleared again if that file is missing or empty, and the speaker then does nothing.
        if (audio_url.isEmpty() && activity != null && (!kanaQuestion.trim().isEmpty() || !textQuestion.trim().isEmpty())) {
            audio_url = activity.getFilesDir() + "/" + String.format(db_name, id) + "/audios/" + (textQuestion.trim().isEmpty() ? kanaQuestion.trim() : textQuestion.trim()) + ".mp3";

            File file_audio = new File(audio_url);
            if (!file_audio.exists() || file_audio.length() <= 0) {
                audio_url = "";
            }
        }

        // Pad sizing needs layout_write's real size, so it waits for the first layout pass and
        // removes the listener so it runs once. If the size is still zero, it uses a square as
        // wide as the screen minus 12dp on each side.
        layout_write.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_write.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = layout_write.getWidth();
                int height = layout_write.getHeight();
                if (width > 0 && height > 0) {
                    setLayoutWrite(width, height);
                } else if (preferenceHelper.getWidthScreen() > 0) {
                    width = (int) (preferenceHelper.getWidthScreen() - (getContext() != null ? GlobalHelper.convertDpToPixel(12, getContext()) * 2 : 0));
                    setLayoutWrite(width, width);
                }
            }
        });
    }

    /**
     * temp is 24dp in pixels. A wider-than-tall area loses temp from its height; otherwise the
     * height becomes width minus temp. For width 1000px, height 1200px and temp 72px, height
     * becomes 928.
     */
    private void setLayoutWrite(int width, int height) {
        if (getContext() == null || activity == null)
            return;

        int temp = (int) GlobalHelper.convertDpToPixel(12, getContext()) * 2;

        if (width > height) {
            height -= temp;
        } else {
            height = width - temp;
        }

        strokeList = content.getStrokeData();
        String textQuestion = content.getTextQuestion();
        if (textQuestion != null) {
            // When alternatives are separated by a full-width or ASCII slash, the longest one is
            // kept, and the first of equal lengths wins because the test is strictly greater.
            // "AB/CDE" keeps "CDE".
            if (textQuestion.contains("／")) {
                String[] array = textQuestion.split("／");
                textQuestion = "";
                for (String s : array) {
                    if (s.length() > textQuestion.length()) {
                        textQuestion = s;
                    }
                }
            } else if (textQuestion.contains("/")) {
                String[] array = textQuestion.split("/");
                textQuestion = "";
                for (String s : array) {
                    if (s.length() > textQuestion.length()) {
                        textQuestion = s;
                    }
                }
            }
            if (textQuestion.contains("[") && textQuestion.contains("]"))
                textQuestion = textQuestion.replace("[", "").replace("]", "").replace(" ", "");
            if (textQuestion.contains("／"))
                textQuestion = textQuestion.replace("／", "").replace(" ", "");
            if (textQuestion.contains("/"))
                textQuestion = textQuestion.replace("/", "").replace(" ", "");

            // Lines strokes up with the characters. Where character i differs from stroke i, the
            // first stroke entry for that character is inserted at i, so a repeated character gets
            // its own tab. Text "ひひと" with strokes [ひ, と] gives [ひ, ひ, と]. The break right after
            // add stops the for-each before it iterates the changed list again.
            for (int i = 0; i < textQuestion.length(); i++) {
                if (i < strokeList.size() && !String.valueOf(textQuestion.charAt(i)).equals(strokeList.get(i).getWord())) {
                    for (StrokeObject item : strokeList) {
                        if (item.getWord().equals(String.valueOf(textQuestion.charAt(i)))) {
                            strokeList.add(i, item);
                            break;
                        }
                    }
                }
            }
        }

        int sizeStroke = strokeList.size();

        // With several characters, a tab row is built and sized. With one, the tab area is hidden
        // and the whole height goes to the pad.
        if (sizeStroke > 1) {
            int paddingScale = (int) GlobalHelper.convertDpToPixel(8, activity);

            itemStroke = new ItemTextView[sizeStroke];

            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams paramsTop = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsTop.setMargins(0, 0, 0, paddingScale);
            paramsTop.gravity = Gravity.CENTER_HORIZONTAL;
            layout.setLayoutParams(paramsTop);

            // The first tab is built on its own and starts selected; its measured width then sets
            // how many tabs fit per row in initWords.
            itemStroke[0] = new ItemTextView(getContext(), strokeList.get(0).getWord(), 0, strokeListener, preferenceHelper.getThemeValue());
            itemStroke[0].setSelect(true);
            layout.addView(itemStroke[0]);

            layout_word.addView(layout);

            final int finalTemp = temp;
            final int finalHeight = height;
            itemStroke[0].getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    itemStroke[0].getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int widthData = itemStroke[0].getWidth();
                    initWords(widthData);
                }
            });

            // After the tab rows are laid out, the pad gets the remaining height: finalHeight
            // minus the rows' height and a third of temp. With 928, rows of 150 and temp 72, the
            // pad is 928 - 174 = 754.
            layout_word.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    layout_word.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int heightData = layout_word.getHeight() + finalTemp / 3;
                    setSizeLayoutWrite(finalHeight - heightData);
                }
            });

        } else {
            layout_word.setVisibility(View.GONE);
            setSizeLayoutWrite(height);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing activity makes the methods that check it return early after detach, including
        // pending layout callbacks.
        activity = null;
    }

    private void checkAnswer() {
        if (activity == null)
            return;

        Animation fade_out = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
        fade_out.setAnimationListener(new Animation.AnimationListener() {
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

        // Gathers the full question for the result report. The meaning falls back to the Hanviet
        // text under "vn" when no meaning is given.
        String textQuestion = content.getTextQuestion() != null ? content.getTextQuestion() : "",
                kanaQuestion = content.getKanaQuestion() != null ? content.getKanaQuestion() : "",
                romajiQuestion = content.getRomajiQuestion() != null ? content.getRomajiQuestion() : "",
                txtMeaning = "";
        if (content.getMeanQuestion() != null && !content.getMeanQuestion().isEmpty()) {
            txtMeaning = content.getMeanQuestion();
        } else if (language_code.equals("vn") && content.getHanvietQuestion() != null) {
            txtMeaning = content.getHanvietQuestion();
        }

        // true marks a completed answer. The ignore path sends false with empty strings, and both
        // also report countWord_Done.
        if (checkListener != null)
            checkListener.execute(true, textQuestion, kanaQuestion, romajiQuestion, txtMeaning, audio_url, false,
                    content.getCountQuestion());
        if (intergerCallback != null)
            intergerCallback.execute(countWord_Done);
    }

    private void initWords(int widthPature) {
        if (activity == null)
            return;

        // A width of 0 falls back to 52dp. A row holds screen width divided by tab width, minus
        // one when the remainder is 0. For example, 1080/150 leaves 30, so 7 fit per row; 1050/150
        // leaves 0, so 6 fit.
        int widthData = widthPature != 0 ? widthPature : (int) GlobalHelper.convertDpToPixel(52, activity);
        int paddingScale = (int) GlobalHelper.convertDpToPixel(8, activity);

        LinearLayout layout = (LinearLayout) layout_word.getChildAt(0);
        boolean isLine = false;
        double line = preferenceHelper.getWidthScreen() % widthData;
        int wordInLine = preferenceHelper.getWidthScreen() / widthData - (line >= 0.5 ? 0 : 1);
        // Tab 0 is already in the first row, so this starts at 1. Every index that is a multiple
        // of wordInLine opens and adds a new row. With 7 per row, tabs 1 to 6 join tab 0 and tab 7
        // starts row two.
        for (int i = 1; i < strokeList.size(); i++) {
            if (i % wordInLine == 0) {
                isLine = true;

                layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams paramsTop = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsTop.setMargins(0, 0, 0, paddingScale);
                paramsTop.gravity = Gravity.CENTER_HORIZONTAL;
                layout.setLayoutParams(paramsTop);
            }

            itemStroke[i] = new ItemTextView(getContext(), strokeList.get(i).getWord(), i, strokeListener, preferenceHelper.getThemeValue());
            layout.addView(itemStroke[i]);

            if (isLine) {
                layout_word.addView(layout);
                isLine = false;
            }
        }
    }

    private void setSizeLayoutWrite(int size) {
        if (getContext() == null)
            return;

        // When the screen is at least as wide as it is tall, the pad is a third of the given size.
        size = preferenceHelper.getWidthScreen() >= preferenceHelper.getScreenHeight() ? (size / 3) : size;

        RelativeLayout item = new RelativeLayout(getContext());
        item.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        item.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_2_light : bg_button_white_2_night);

        layout_write.addView(item);

        int w1 = (int) GlobalHelper.convertDpToPixel(1, getContext());
        // The second argument is 0 for the horizontal guide and 1 for the vertical one. Each is
        // 1dp thick and centred, giving a cross behind the drawing.
        DashedLineView_2 horizontalDashedLine = new DashedLineView_2(getContext(), 0, 0);
        RelativeLayout.LayoutParams param_horizontal = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, w1);
        param_horizontal.addRule(RelativeLayout.CENTER_VERTICAL);
        horizontalDashedLine.setLayoutParams(param_horizontal);
        item.addView(horizontalDashedLine);

        DashedLineView_2 verticalDashedLine = new DashedLineView_2(getContext(), 1, 0);
        RelativeLayout.LayoutParams param_vertical = new RelativeLayout.LayoutParams(w1, RelativeLayout.LayoutParams.MATCH_PARENT);
        param_vertical.addRule(RelativeLayout.CENTER_HORIZONTAL);
        verticalDashedLine.setLayoutParams(param_vertical);
        item.addView(verticalDashedLine);

        // The pad fills the square and reports finished characters to completeStrokeListener. It
        // also gets enableScrollViewCallBack so it can switch scrolling of the outer scroll view.
        kanjiDrawView = new KanjiDrawView(getContext(), preferenceHelper.getThemeValue());
        RelativeLayout.LayoutParams param_kanjiView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        kanjiDrawView.setLayoutParams(param_kanjiView);
        kanjiDrawView.setCompleteListener(completeStrokeListener);
        kanjiDrawView.setEnableScrollViewCallBack(enableScrollViewCallBack);

        item.addView(kanjiDrawView);

        // The first character is loaded as not finished, matching posStroke 0. initSizeText(0)
        // then applies the saved text size and arranges the layout.
        kanjiDrawView.init(strokeList.get(0).getSvg(), false, isShow, false);

        initSizeText(0);
    }

    @OnClick({R.id.btn_speaker, R.id.layout_queston, R.id.btn_show, R.id.btn_earse, R.id.btn_check, R.id.btn_ignore})
    void action(View view) {
        switch (view.getId()) {
            // Tapping the question card and tapping the speaker both play the audio, but only when
            // an audio URL was found.
            case R.id.layout_queston:
            case R.id.btn_speaker:
                if (!audio_url.isEmpty())
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                break;
            case R.id.btn_show:
                isShow = !isShow;
                btn_show.setImageDrawable(isShow ? ic_eye_open : ic_eye_close);

                // The new hint setting is saved so later questions open with the same hint state.
                preferenceHelper.setShowWriteStrokeWord(isShow);

                kanjiDrawView.showHintStroke(strokeList.get(posStroke).getSvg(), isShow);
                break;
            case R.id.btn_earse:
                // Erase only redraws the current character as unfinished. Its index stays in
                // posComplete, so it still counts as done.
                if (strokeList != null) {
                    isComplete = false;
                    kanjiDrawView.init(strokeList.get(posStroke).getSvg(), false, isShow, false);
                }
                break;
            case R.id.btn_check:
                // The button plays a short scale-down animation first, and checkAnswer runs
                // through the helper's callback.
                AnimationHelper.ScaleAnimation(view, PhoneticStrokeManyFragment.this::checkAnswer, 0.96f);
                break;
            case R.id.btn_ignore:
                if (checkListener != null)
                    checkListener.execute(false, "", "", "", "", "", false,
                            content.getCountQuestion());
                if (intergerCallback != null)
                    intergerCallback.execute(countWord_Done);
                break;
        }
    }

    /**
     * Searches the grammar list for an entry whose value matches the tapped chip's word, kana or
     * romaji, checked in that order for each entry, and the first match stops the search. A match
     * on the word with a reading sends the word as furigana markup; the other matches send the
     * entry's own value.
     */
    private final GrammarCallback wordClickCallback = (word, kana, romaji) -> {
        List<LessonJSONObject.Grammar> grammarList = content.getGrammar();
        if (grammarList == null || grammarList.isEmpty()) return;

        for (LessonJSONObject.Grammar g : grammarList) {
            if (g.getValue().trim().equals(word)) {
                if (!kana.isEmpty()) {
                    word = StringHelper.stringToFurigana(word.trim(), kana.trim());
                }

                grammarCallback.execute(word, g.getGrammar(), g.getExplainGrammar());
                break;
            } else if (g.getValue().trim().equals(kana)) {
                grammarCallback.execute(g.getValue(), g.getGrammar(), g.getExplainGrammar());
                break;
            } else if (g.getValue().trim().equals(romaji)) {
                grammarCallback.execute(g.getValue(), g.getGrammar(), g.getExplainGrammar());
                break;
            }
        }
    };

    private final VoidCallback completeStrokeListener = () -> {
        // Only the first completion of each index is counted, so redrawing a finished character
        // does not increase countWord_Done.
        if (!posComplete.contains(posStroke)) {
            posComplete.add(posStroke);
            countWord_Done++;
        }

        // When every character is done and nothing has been reported yet, skip is hidden, check is
        // shown, and the answer is reported at once.
        if (posComplete.size() == strokeList.size() && !isCheckAnswer) {
            isCheckAnswer = true;
            btn_ignore.setVisibility(View.GONE);
            btn_check.setVisibility(View.VISIBLE);
            checkAnswer();
        } else {
            // next unfinished stroke after the current one, else the first unfinished one
            int nextPos = -1;
            // isRight tells the slide direction. With 4 characters, {0, 1, 3} done and posStroke
            // 3, index 2 is the first unfinished one and none come after 3, so nextPos is 2 and
            // isRight stays false.
            for (int i = 0; i < strokeList.size(); i++) {
                if (!posComplete.contains(i)) {
                    if (nextPos == -1) {
                        isRight = false;
                        nextPos = i;
                    }

                    if (i > posStroke) {
                        isRight = true;
                        nextPos = i;
                        break;
                    }

                }
            }

            if (nextPos != -1 && itemStroke != null) {
                final int finalPos = nextPos;
                // After 700ms the selected tab moves and the pad fades out; fade_out's end
                // listener then loads the new character as unfinished.
                new Handler().postDelayed(() -> {
                    itemStroke[posStroke].setSelect(false);
                    posStroke = finalPos;
                    itemStroke[posStroke].setSelect(true);

                    isComplete = false;
                    kanjiDrawView.startAnimation(fade_out);
                }, 700);
            }
        }
    };

    /**
     * Tapping a tab moves to that character. Tapping the current one does nothing. A character in
     * posComplete is reloaded as finished, and a higher index slides in with isRight true.
     */
    private final IntergerCallback strokeListener = position -> {
        if (posStroke != position && itemStroke != null) {
            isRight = position > posStroke;

            itemStroke[posStroke].setSelect(false);
            posStroke = position;
            itemStroke[posStroke].setSelect(true);

            isComplete = posComplete.contains(posStroke);

            kanjiDrawView.startAnimation(fade_out);
        }
    };

    private final BooleanCallback enableScrollViewCallBack = new BooleanCallback() {
        @Override
        public void execute(boolean value) {
            // Passes the pad's value straight to the outer scroll view's scrolling switch.
            nested_scrollView.setEnableScrolling(value);
        }
    };

    /**
     * Advances the speaker icon every 200ms while countPlayAudio is not -1; once it is -1, one
     * last call restores ic_speaker and stops posting. Starting at 1, the first tick makes it 2
     * (ic_speaker), then 3 → 0 (ic_speaker_3), then 4 → 1 (ic_speaker_2).
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            btn_speaker.setImageDrawable(ic_speaker);
        } else {
            countPlayAudio++;
            switch (countPlayAudio % 3) {
                case 0:
                    btn_speaker.setImageDrawable(ic_speaker_3);
                    break;
                case 1:
                    btn_speaker.setImageDrawable(ic_speaker_2);
                    break;
                case 2:
                    btn_speaker.setImageDrawable(ic_speaker);
                    break;
            }

            new Handler().postDelayed(PhoneticStrokeManyFragment.this::replaceImageSpeaker, 200);
        }
    }

    private final VoidCallback onStartAudio = () -> {
        // The cycle starts only from the idle state, so a second start while playing does not add
        // another 200ms loop.
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Setting -1 makes the next scheduled icon tick reset the icon and end the loop.
     */
    private final VoidCallback onFinishAudio = () -> countPlayAudio = -1;

    private void setListener(CheckCallback e, GrammarCallback grammarListener, IntergerCallback intergerCallback) {
        checkListener = e;
        grammarCallback = grammarListener;
        this.intergerCallback = intergerCallback;
    }

    /**
     * Content and id go into the argument bundle; the three callbacks are passed straight into
     * fields.
     */
    public static PhoneticStrokeManyFragment newInstance(String contentRaw, CheckCallback listener,
                                                         String id, GrammarCallback grammarListener,
                                                         IntergerCallback intergerCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", contentRaw);
        bundle.putString("ID", id);

        PhoneticStrokeManyFragment f = new PhoneticStrokeManyFragment();

        f.setArguments(bundle);
        f.setListener(listener, grammarListener, intergerCallback);

        return f;
    }

    /**
     * differenSize is a change to add to the stored text-size offset. With no stored offset and no
     * change, sizes are left alone and setLayoutContent(0) sizes from the screen height instead of
     * the stored question height.
     */
    public void initSizeText(int differenSize) {
        if (activity == null || (preferenceHelper.getDifferenceSizeText() == 0 && differenSize == 0)) {
            setLayoutContent(0);
            return;
        }

        int differenceSizeText = preferenceHelper.getDifferenceSizeText();

        for (int i = 0; i < fl_question.getChildCount(); i++) {
            ItemFlowTextView_4 itemFlowTextView = (ItemFlowTextView_4) fl_question.getChildAt(i);
            itemFlowTextView.updateTextSize(differenSize, differenceSizeText);
        }

        if (itemStroke != null) {
            for (ItemTextView itemTextView : itemStroke)
                itemTextView.updateTextSize(differenSize, differenceSizeText);
        }

        if (txt_mean_question.getVisibility() == View.VISIBLE) {
            // The size in sp is taken back to its base and the offset reapplied. With offset 2,
            // change +1 and 18sp showing: 18 - 2 = 16, then 1 + 16 + 2 = 19. With a change of 0
            // the current size is not reduced first, so 18 becomes 20. A result of 0 or less keeps
            // the old size.
            float sizeOld = GlobalHelper.convertPxToSp(txt_mean_question.getTextSize(), activity);
            if (differenSize != 0)
                sizeOld -= differenceSizeText;
            float sizeNew = differenSize + sizeOld + differenceSizeText;
            txt_mean_question.setTextSize(sizeNew > 0 ? sizeNew : sizeOld);
        }

        if (txt_hanviet_question.getVisibility() == View.VISIBLE) {
            float sizeOld = GlobalHelper.convertPxToSp(txt_hanviet_question.getTextSize(), activity);
            if (differenSize != 0)
                sizeOld -= differenceSizeText;
            float sizeNew = differenSize + sizeOld + differenceSizeText;
            txt_hanviet_question.setTextSize(sizeNew > 0 ? sizeNew : sizeOld);
        }

        // Only a real change is saved, so the stored offset stays the running total of all
        // changes.
        if (differenSize != 0) {
            differenceSizeText += differenSize;
            preferenceHelper.setDifferenceSizeText(differenceSizeText);
        }

        setLayoutContent(preferenceHelper.getFragmentQuesHeight());
    }

    @Override
    public void onLessonEvent(@NonNull EventLessonHelper helper) {
        super.onLessonEvent(helper);

        // Only SCRIPT_SHOW is handled here: each chip re-reads which scripts (Japanese, hiragana,
        // romaji) to show.
        if (helper.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null) {
                for (ItemFlowTextView_4 itemFlowTextView : flowTextList)
                    itemFlowTextView.setScript(preferenceHelper.isShowJapanese(),
                            preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
            }
        }
    }

    /**
     * Places the buttons and pad after the next layout pass. A height of 0 means screen height
     * minus 50dp for member packages or 100dp otherwise.
     */
    public void setLayoutContent(int height) {
        if (layout_content == null)
            return;

        layout_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (activity == null)
                    return;

                layout_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Sums the measured heights of the card, tab rows, pad, eraser and skip button,
                // plus 60dp of slack.
                height_content = (int) (card_queston.getHeight() + layout_word.getHeight() + layout_write.getHeight() + btn_earse.getHeight() +
                        btn_ignore.getHeight() + GlobalHelper.convertDpToPixel(60, activity));

                int heightLayout = height == 0
                        ? (int) (preferenceHelper.getScreenHeight() - GlobalHelper.convertDpToPixel(preferenceHelper.isMemberPackage() ? 50 : 100, activity))
                        : height;

                // Despite their names, size48 holds 56dp and size24 holds 48dp: the eraser's
                // square size and the buttons' side margins.
                int size48 = (int) GlobalHelper.convertDpToPixel(56, activity);
                int size24 = (int) GlobalHelper.convertDpToPixel(48, activity);
                int padding10 = (int) GlobalHelper.convertDpToPixel(10, activity);
                int size8 = (int) GlobalHelper.convertDpToPixel(8, activity);

                // The 350 is raw pixels, not converted from dp. When the space is taller than the
                // content plus 350, the buttons are pinned to the bottom and the pad stretches
                // between the tab rows and the eraser; otherwise everything stacks from the tab
                // rows down.
                if (heightLayout > height_content + 350) {

                    // Skip and check share the same bottom slot; check stays invisible until skip
                    // is hidden, so only one of them shows at a time.
                    RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    p1.setMargins(size24, 0, size24, size8);
                    p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    btn_ignore.setLayoutParams(p1);

                    btn_ignore.setPadding(0, padding10, 0, padding10);

                    RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    p2.setMargins(size24, 0, size24, size8);
                    p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    btn_check.setLayoutParams(p2);

                    RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams(size48, size48);
                    p4.addRule(RelativeLayout.ABOVE, btn_check.getId());
                    p4.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    btn_earse.setLayoutParams(p4);

                    btn_earse.setPadding(size8 * 2, size8 * 2, size8 * 2, size8 * 2);

                    RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    p3.addRule(RelativeLayout.ABOVE, btn_earse.getId());
                    p3.addRule(RelativeLayout.BELOW, layout_word.getId());
                    p3.setMargins(0, 0, 0, size8);

                    layout_write.setLayoutParams(p3);
                } else {

                    // In the stacked layout, the pad wraps its content below the tab rows, the
                    // eraser sits under it, and skip and check share the spot below the eraser.
                    RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    p3.addRule(RelativeLayout.BELOW, layout_word.getId());
                    p3.setMargins(0, 0, 0, size8);

                    layout_write.setLayoutParams(p3);

                    RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams(size48, size48);
                    p4.addRule(RelativeLayout.BELOW, layout_write.getId());
                    p4.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    btn_earse.setLayoutParams(p4);

                    btn_earse.setPadding(size8 * 2, size8 * 2, size8 * 2, size8 * 2);

                    RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    p2.setMargins(size24, 0, size24, size8);
                    p2.addRule(RelativeLayout.BELOW, btn_earse.getId());

                    btn_check.setLayoutParams(p2);

                    RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    p1.setMargins(size24, 0, size24, size8);
                    p1.addRule(RelativeLayout.BELOW, btn_earse.getId());

                    btn_ignore.setLayoutParams(p1);

                    btn_ignore.setPadding(0, padding10, 0, padding10);
                }
            }
        });
    }
}
