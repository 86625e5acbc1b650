/*
 * Shows a writing exercise in which the learner traces each character of a word in turn, then
 * reports the answer. The constructor parses the JSON content. On the first attach, setupUI splits
 * the question into tappable word items, finds the audio source and waits for layout to size the
 * writing area. setLayoutWrite turns the question into one StrokeObject per character,
 * handleCompleteListSvg builds the selectable character tiles, and setSizeLayoutWrite builds a new
 * KanjiDrawView for the current character. posStroke, posComplete and isComplete are shared by the
 * listeners that move between characters, and checkAnswer sends the result through the
 * CheckCallback once every character is done.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.RequestStrokeCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.KanjiDrawView;
import com.belmevex.heyjapan.view.dash_line.DashedLineView_2;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView_4;
import com.belmevex.heyjapan.view.item_question.ItemTextView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneticStrokeManyFragment extends BaseRelativeLayout {
    @BindView(R.id.card_question)
    CardView card_question;
    @BindView(R.id.txt_mean_question)
    TextView txt_mean_question;
    @BindView(R.id.txt_hanviet_question)
    TextView txt_hanviet_question;
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.btn_handwrite)
    ImageView btnHandwrite;
    @BindView(R.id.btn_show)
    ImageView btn_show;
    @BindView(R.id.btn_ignore)
    TextView btn_ignore;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.layout_write)
    LinearLayout layout_write;
    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;
    @BindView(R.id.container_results)
    LinearLayout layout_word;

    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;
    @BindDrawable(R.drawable.ic_eye_open)
    Drawable ic_eye_open;
    @BindDrawable(R.drawable.ic_eye_close)
    Drawable ic_eye_close;
    @BindDrawable(R.drawable.ic_handwrite)
    Drawable ic_handwrite;
    @BindDrawable(R.drawable.ic_handwrite_close)
    Drawable ic_handwrite_close;
    @BindDrawable(R.drawable.bg_button_white_2_light)
    Drawable bg_button_white_2_light;
    @BindDrawable(R.drawable.bg_button_white_2_night)
    Drawable bg_button_white_2_night;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;

    /**
     * Set only by the constructor that takes the JSON; the two attribute constructors leave it and
     * content null, which is why several methods return early when it is null.
     */
    private Activity activity;
    private Content content;
    @BindString(R.string.db_name)
    String db_name;
    @BindString(R.string.language_code)
    String language_code;

    private Animation fade_out;
    private Animation slide_in_left;
    private Animation slide_in_right;

    /**
     * -1 means no audio is playing; any other value is a tick counter that replaceImageSpeaker
     * uses to cycle the speaker icon.
     */
    private int countPlayAudio = -1;
    private RequestStrokeCallback requestStrokeCallback;
    private KanjiDrawView kanjiDrawView;
    private String audio_url;
    /**
     * Index into strokeListWriting of the character on the canvas, and of the selected tile in
     * itemStroke.
     */
    private int posStroke = 0;
    private List<StrokeObject> strokeListWriting;
    /**
     * Indexes of finished characters, kept without duplicates by completeStrokeListener; cleared
     * only when the number of characters changes.
     */
    private final List<Integer> posComplete = new ArrayList<>();
    /**
     * Whether the current character is drawn already finished; passed to KanjiDrawView.init and to
     * the stroke request.
     */
    private boolean isComplete = false;
    /**
     * Direction of the next slide-in: true when moving to a later character (slides in from the
     * left), false when going back.
     */
    private boolean isRight = true;
    /**
     * Both flags are replaced by saved preferences in setupUI and written back when their buttons
     * toggle them.
     */
    private boolean isShow = true;
    private boolean isHandwrite = false;
    private CheckCallback checkListener;

    /**
     * Makes sure the automatic check after the last character runs only once.
     */
    private boolean isCheckAnswer = false;
    private String id;
    private IntegerCallback countWordDoneCallback;
    /**
     * Counts distinct characters finished, and is reported to countWordDoneCallback on check or
     * skip.
     */
    private int countWord_Done = 0;
    private boolean isWritingAlphabet = false;
    /**
     * Last measured size of layout_write; zero until measured, in which case a square based on the
     * screen width is used instead.
     */
    private int widthLayoutWrite = 0;
    private int heightLayoutWrite = 0;
    private GrammarCallback grammarCallback;
    private List<ItemFlowTextView_4> flowTextList;

    /**
     * Measured width of the first character tile, kept so later rebuilds can lay out columns
     * without waiting for another layout pass.
     */
    private int sizeItemOrigin = 0;
    /**
     * Measured height of the tile area plus a third of the margin; subtracted from the writing
     * square, measured once.
     */
    private int heightLayoutWord = 0;
    private ActionShowDetailWord showDialogDetailWord;

    /**
     * 0 builds the question items and the checked text from the text question, 1 from the kana
     * question; 1 only for alphabet writing with the hiragana preference on.
     */
    private int flagWriting;
    /**
     * Set after the first size pass, so the stored size offset is added to the question texts only
     * once.
     */
    private boolean isSizeTextApplied = false;

    public PhoneticStrokeManyFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneticStrokeManyFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates and binds the views first, so the bound fields exist before anything else runs. The
     * UI itself is built later, on attach. The cast throws ClassCastException when the context is
     * not an Activity.
     */
    public PhoneticStrokeManyFragment(Context context, String json, CheckCallback listener, String id, GrammarCallback grammarCallback, IntegerCallback countWordDoneCallback, boolean isWritingAlphabet, ActionShowDetailWord showDialogDetailWord, RequestStrokeCallback requestStrokeCallback) {
        super(context);
        initView();
        activity = (Activity) context;
        content = new Gson().fromJson(json, Content.class);
        this.id = id;
        this.requestStrokeCallback = requestStrokeCallback;

        checkListener = listener;
        this.grammarCallback = grammarCallback;
        this.countWordDoneCallback = countWordDoneCallback;
        this.isWritingAlphabet = isWritingAlphabet;
        this.showDialogDetailWord = showDialogDetailWord;
    }

    private void initView() {
        inflate(getContext(), R.layout.fragment_phonetic_stroke_many, this);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setupUI adds question items to fl_question on the first attach only.
        if (flowTextList == null) setupUI(content);
    }

    /**
     * Reads the display preferences, prepares the three animations and builds the question items.
     * It then picks the audio source and schedules the writing area to be built once layout_write
     * has a size.
     */
    private void setupUI(Content content) {
        isShow = Preference.getInstance(activity).isShowWriteStrokeWord();
        isHandwrite = Preference.getInstance(activity).isStrokeHandwrite();

        card_question.setBackground(Preference.getInstance(activity).getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_check.setBackground(bg_button_green_4);
        btn_check.setVisibility(View.INVISIBLE);
        btn_show.setImageDrawable(isShow ? ic_eye_open : ic_eye_close);
        btnHandwrite.setImageDrawable(isHandwrite ? ic_handwrite : ic_handwrite_close);

        slide_in_left = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left_2);
        slide_in_right = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right_3);
        fade_out = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
        // Every character switch ends here: the movers change posStroke and isComplete, then start
        // fade_out on the canvas. When it ends, the canvas is reloaded with the new character and
        // slid in from the side given by isRight.
        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation paramAnimation) {
            }

            @Override
            public void onAnimationEnd(Animation paramAnimation) {
                requestStrokeObject(strokeListWriting.get(posStroke), isComplete, isShow, isHandwrite);
                kanjiDrawView.startAnimation(isRight ? slide_in_left : slide_in_right);
            }

            @Override
            public void onAnimationRepeat(Animation paramAnimation) {
            }
        });

        WanaKanaJava wanaKana = new WanaKanaJava(false);

        // May come back empty; a local audio file is looked up as a fallback further down.
        audio_url = GlobalHelper.convertUrlData(activity, id, content.getAudioQuestion(), Preference.getInstance(activity).getValueVoice());

        String quest_text = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String quest_kana = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String quest_romaji = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";
        String quest_mean = content.getMeanQuestion() != null ? content.getMeanQuestion().trim() : "";
        String quest_hanviet = language_code.equals("vn")
                ? (content.getHanvietQuestion() != null ? content.getHanvietQuestion().trim() : "")
                : "";

        // The same split runs on text, kana and romaji, so segment i of each list describes the
        // same part of the question.
        List<String> text = new ArrayList<>(), kana = new ArrayList<>(), romaji = new ArrayList<>();
        flowTextList = new ArrayList<>();
        // Cuts the string into plain runs and whole <p>…</p> blocks, in order. Example
        // "AB<p>CD</p>EF": "<p>" is at 2, so "AB" is added and "<p>CD</p>EF" remains; "</p>" is at
        // 4, so the first 8 characters "<p>CD</p>" are added; "EF" is left over and added after
        // the loop.
        while (quest_text.contains("<p>") && quest_text.contains("</p>")) {
            if (quest_text.indexOf("<p>") != 0) {
                text.add(quest_text.substring(0, quest_text.indexOf("<p>")));
                quest_text = quest_text.substring(quest_text.indexOf("<p>")).trim();
            }
            text.add(quest_text.substring(0, quest_text.indexOf("</p>") + 4));
            quest_text = quest_text.substring(quest_text.indexOf("</p>") + 4).trim();
        }
        if (!quest_text.isEmpty()) {
            text.add(quest_text);
        }
        while (quest_kana.contains("<p>") && quest_kana.contains("</p>")) {
            if (quest_kana.indexOf("<p>") != 0) {
                kana.add(quest_kana.substring(0, quest_kana.indexOf("<p>")));
                quest_kana = quest_kana.substring(quest_kana.indexOf("<p>")).trim();
            }
            kana.add(quest_kana.substring(0, quest_kana.indexOf("</p>") + 4));
            quest_kana = quest_kana.substring(quest_kana.indexOf("</p>") + 4).trim();
        }
        if (!quest_kana.isEmpty()) {
            kana.add(quest_kana);
        }
        while (quest_romaji.contains("<p>") && quest_romaji.contains("</p>")) {
            if (quest_romaji.indexOf("<p>") != 0) {
                romaji.add(quest_romaji.substring(0, quest_romaji.indexOf("<p>")));
                quest_romaji = quest_romaji.substring(quest_romaji.indexOf("<p>")).trim();
            }
            romaji.add(quest_romaji.substring(0, quest_romaji.indexOf("</p>") + 4));
            quest_romaji = quest_romaji.substring(quest_romaji.indexOf("</p>") + 4).trim();
        }
        if (!quest_romaji.isEmpty()) {
            romaji.add(quest_romaji);
        }

        int size1 = text.size(), size2 = kana.size(), size2_sub = romaji.size();
        // Alphabet exercises use the kana form when hiragana is preferred; every other case uses
        // the text form.
        if (isWritingAlphabet) {
            if (Preference.getInstance(activity).isShowHiraAlpha()) {
                flagWriting = 1;
            } else {
                flagWriting = 0;
            }
        } else {
            flagWriting = 0;
        }
        // Walks the segments of the chosen form; the kana and romaji at the same index are used
        // when present, else empty strings.
        for (int i = 0; i < (flagWriting == 0 ? size1 : size2); i++) {
            String actualTextOrigin = (flagWriting == 0 ? text.get(i) : kana.get(i));
            String actualTextKana = size2 > i ? kana.get(i).replace("<p>", "").replace("</p>", "") : "";
            String actualTextRomaji = size2_sub > i ? romaji.get(i).replace("<p>", "").replace("</p>", "").replace(" ", "") : "";
            boolean isP;

            // The assignment sets isP in the condition: a segment wrapped in <p> tags becomes one
            // item holding the whole kana and romaji, flagged true.
            if (isP = actualTextOrigin.contains("<p>") && actualTextOrigin.contains("</p>")) {
                actualTextOrigin = actualTextOrigin.replace("<p>", "").replace("</p>", "");
            }

            if (isP) {
                ItemFlowTextView_4 itemFlowText = new ItemFlowTextView_4(activity, actualTextOrigin, actualTextKana, actualTextRomaji, true, wordClickCallback, Preference.getInstance(activity).isShowJapanese(), Preference.getInstance(activity).isShowHira(), Preference.getInstance(activity).isShowRo(), Preference.getInstance(activity).getThemeValue());
                flowTextList.add(itemFlowText);
                fl_question.addView(itemFlowText);
            } else {
                // A plain segment is broken into ruby groups: with no kana the text is used as is,
                // otherwise stringToFurigana builds the ruby markup and empty <rt></rt> readings
                // are dropped.
                if (actualTextKana.isEmpty()) {
                    actualTextKana = actualTextOrigin.trim();
                } else {
                    actualTextKana = StringHelper.stringToFurigana(actualTextOrigin.trim(), actualTextKana.trim()).replace("<rt></rt>", "");
                }
                // Wrapping guarantees at least one match for the pattern below, even when no ruby
                // markup was produced.
                if (!actualTextKana.contains("<ruby>")) {
                    actualTextKana = "<ruby>" + actualTextKana + "</ruby>";
                }
                // Non-greedy, so each <ruby>…</ruby> group is matched on its own.
                Pattern p = Pattern.compile("<ruby>.*?</ruby>");
                String allMatches = "";
                Matcher m = p.matcher(actualTextKana);
                while (m.find()) {
                    String string = m.group().replace("<ruby>", "").replace("</ruby>", "").trim();
                    // A group with a reading becomes one item: base s1, reading s2, and romaji
                    // made from the reading, or from the base when the reading is empty.
                    if (string.contains("<rt>") && string.contains("</rt>")) {
                        String s1 = string.substring(0, string.indexOf("<rt>"));
                        String s2 = string.substring(string.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                        String s3 = wanaKana.toRomaji(s2.isEmpty() ? s1 : s2).toLowerCase();
                        // Cuts the romaji string past the first match, so the next search starts
                        // after the part already used.
                        if (actualTextRomaji.toLowerCase().contains(s3)) {
                            actualTextRomaji = actualTextRomaji.substring(actualTextRomaji.toLowerCase().indexOf(s3) + s3.length()).trim();
                        }
                        ItemFlowTextView_4 itemFlowText = new ItemFlowTextView_4(activity, s1, s2, s3, false, wordClickCallback, Preference.getInstance(activity).isShowJapanese(), Preference.getInstance(activity).isShowHira(), Preference.getInstance(activity).isShowRo(), Preference.getInstance(activity).getThemeValue());
                        flowTextList.add(itemFlowText);
                        fl_question.addView(itemFlowText);
                    } else {
                        // A group without a reading is split into one item per syllable. Example
                        // "きょう": at 'き' the next char is 'ょ', so the loop continues with "き" kept;
                        // "きょ" then becomes an item, and "う" another.
                        for (int j = 0; j < string.length(); j++) {
                            allMatches += string.charAt(j);
                            // a following small ya/yu/yo belongs to the same syllable
                            if (j < string.length() - 1) {
                                switch (String.valueOf(string.charAt(j + 1))) {
                                    case "ゃ":
                                    case "ゅ":
                                    case "ょ":
                                        continue;
                                }
                            }
                            // Small tsu is kept in allMatches and joined with the next character,
                            // so "って" gives a single item.
                            switch (allMatches) {
                                case "っ":
                                    continue;
                            }
                            String alf;
                            switch (allMatches) {
                                // For は and へ the romaji still unused decides the reading: if it
                                // starts with "wa" (or "e"), that particle reading is chosen,
                                // otherwise "ha" (or "he").
                                case "は":
                                    alf = actualTextRomaji.indexOf("wa") == 0 ? "wa" : "ha";
                                    break;
                                case "へ":
                                    alf = actualTextRomaji.indexOf("e") == 0 ? "e" : "he";
                                    break;
                                // A long mark repeats the last letter of the previous item's
                                // romaji. No item is made when there is no earlier item or its
                                // romaji is empty.
                                case "ー":
                                    if (!flowTextList.isEmpty()) {
                                        String lastRomaji = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                        if (lastRomaji.isEmpty()) {
                                            continue;
                                        }
                                        alf = String.valueOf(lastRomaji.charAt(lastRomaji.length() - 1));
                                    } else {
                                        continue;
                                    }
                                    break;
                                default:
                                    alf = wanaKana.toRomaji(allMatches);
                            }
                            // Same consuming step as for ruby readings, so repeated syllables
                            // match successive parts of the romaji.
                            if (actualTextRomaji.toLowerCase().contains(alf)) {
                                actualTextRomaji = actualTextRomaji.substring(actualTextRomaji.toLowerCase().indexOf(alf) + alf.length()).trim();
                            }
                            ItemFlowTextView_4 itemFlowText = new ItemFlowTextView_4(activity, allMatches, "", alf, false, wordClickCallback, Preference.getInstance(activity).isShowJapanese(), Preference.getInstance(activity).isShowHira(), Preference.getInstance(activity).isShowRo(), Preference.getInstance(activity).getThemeValue());
                            flowTextList.add(itemFlowText);
                            fl_question.addView(itemFlowText);
                            allMatches = "";
                        }
                    }
                }
            }
        }

        // Each word item gets the listener that opens the word-detail action.
        for (ItemFlowTextView_4 item : flowTextList) {
            item.setListener(showDialogDetailWord);
        }

        // An empty meaning or Sino-Vietnamese line is hidden; the latter is filled only when
        // language_code is "vn".
        if (!quest_mean.isEmpty()) {
            txt_mean_question.setText(quest_mean);
        } else {
            txt_mean_question.setVisibility(GONE);
        }
        if (!quest_hanviet.isEmpty()) {
            txt_hanviet_question.setText(quest_hanviet);
        } else {
            txt_hanviet_question.setVisibility(GONE);
        }
        // Fallback audio: an mp3 under the files directory, in the folder made by formatting
        // db_name with id. Note that quest_text and quest_kana now hold only what was left after
        // the last <p> block, or the whole string when there was none.
        if (audio_url.isEmpty() && activity != null) {
            if (!quest_kana.trim().isEmpty() || !quest_text.trim().isEmpty()) {
                String urlSaved = activity.getFilesDir() + "/" + String.format(db_name, id) + "/audios/";
                String name_file = quest_text.trim().isEmpty() ? quest_kana.trim() : quest_text.trim();
                String url_audio = urlSaved + name_file + ".mp3";
                File file = new File(url_audio);

                // A missing or zero-length file leaves the audio empty, so the speaker does
                // nothing.
                audio_url = file.exists() && file.length() > 0 ? url_audio : "";
            }
        }

        //region set view write
        ViewTreeObserver vto = layout_write.getViewTreeObserver();
        // The listener removes itself on its first call, so the writing area is built once here. A
        // zero measure falls back to a square of the screen width minus two 12 dp margins.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_write.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                widthLayoutWrite = layout_write.getWidth();
                heightLayoutWrite = layout_write.getHeight();

                if (widthLayoutWrite > 0 && heightLayoutWrite > 0) {
                    setLayoutWrite(widthLayoutWrite, heightLayoutWrite);
                } else if (Preference.getInstance(activity).getWidthScreen() > 0) {
                    int size = (int) (Preference.getInstance(activity).getWidthScreen() - (activity != null ? GlobalHelper.convertDpToPixel(12, activity) * 2 : 0));
                    setLayoutWrite(size, size);
                }
            }
        });
        //endregion

    }

    /**
     * Rebuilds the writing area with the last measured size, or with the screen-width fallback
     * when nothing has been measured.
     */
    public void swapTypeWriting() {
        if (widthLayoutWrite > 0 && heightLayoutWrite > 0) {
            setLayoutWrite(widthLayoutWrite, heightLayoutWrite);
        } else if (Preference.getInstance(activity).getWidthScreen() > 0) {
            int size = (int) (Preference.getInstance(activity).getWidthScreen() - (activity != null ? GlobalHelper.convertDpToPixel(12, activity) * 2 : 0));
            setLayoutWrite(size, size);
        }
    }

    /**
     * The question container was given a new height (the banner below it changed): the writing
     * area is measured again once it is laid out, and the characters are rebuilt for its size.
     */
    public void setLayoutContent(int height) {
        // Posting waits for the pending layout, so the width and height read here reflect the new
        // container size.
        layout_write.post(() -> {
            widthLayoutWrite = layout_write.getWidth();
            heightLayoutWrite = layout_write.getHeight();
            swapTypeWriting();
        });
    }

    /**
     * size is the shorter side minus two 12 dp margins. Example: w 1080, h 900, 3 px per dp,
     * margin 72: size = 900 - 72 = 828.
     */
    private void setLayoutWrite(int w, int h) {
        if (activity == null) return;
        int margin = (int) GlobalHelper.convertDpToPixel(12, activity) * 2;
        int size = w > h ? (h - margin) : (w - margin);

        String str;
        // The characters to write: for word exercises the writing-type preference picks text (0)
        // or kana; for alphabet exercises the hiragana preference picks kana.
        if (!isWritingAlphabet) {
            if (Preference.getInstance(activity).getTypeDisplayWriting() == 0) {
                str = content.getTextQuestion();
            } else {
                str = content.getKanaQuestion();
            }
        } else {
            if (Preference.getInstance(activity).isShowHiraAlpha()) {
                str = content.getKanaQuestion();
            } else {
                str = content.getTextQuestion();
            }
        }

        if (str != null) {
            // Strips spaces, wave dashes, square brackets and both kinds of slash, so every
            // remaining char is one character to write.
            str = str.replaceAll(" ", "").replaceAll("～", "");
            if (str.contains("[") && str.contains("]")) {
                str = str.replace("[", "").replace("]", "").replace(" ", "");
            }
            if (str.contains("／")) {
                str = str.replace("／", "").replace(" ", "");
            }
            if (str.contains("/")) {
                str = str.replace("/", "").replace(" ", "");
            }

            // Progress survives a rebuild, for example a resize, only when the number of
            // characters stays the same; otherwise completion is cleared.
            if (strokeListWriting != null && strokeListWriting.size() != str.length()) {
                posComplete.clear();
                isComplete = false;
            }
            strokeListWriting = new ArrayList<>();
            // Alphabet characters get their stroke data from getStrokeKana. Kanji get only the
            // path to a local SVG named by the character's hex code; a 4-digit hex gets a leading
            // zero to make 5.
            if (isWritingAlphabet) {
                for (int i = 0; i < str.length(); i++) {
                    String substring = String.valueOf(str.charAt(i));
                    String gojuonSorted = GlobalHelper.getStrokeKana(activity, substring);
                    strokeListWriting.add(new StrokeObject(substring, gojuonSorted));
                }
            } else {
                String databasePath = activity.getFilesDir() + "";
                for (int i = 0; i < str.length(); i++) {
                    String substring = String.valueOf(str.charAt(i));
                    String hex = GlobalHelper.stringToHex(substring);
                    if (hex.length() == 4) hex = "0" + hex;
                    String databaseName = String.format(db_name, id);
                    String url_db_svg = databasePath + "/" + databaseName + "/kanji/" + hex + ".svg";

                    StrokeObject strokeObject = new StrokeObject(substring, "");
                    strokeObject.setLocalPath(url_db_svg);

                    strokeListWriting.add(strokeObject);
                }
            }

            handleCompleteListSvg(size, margin);
        }

    }

    /**
     * A cached SVG is drawn straight away. Without one, the request goes to requestStrokeCallback
     * if it is set; setDataStroke is where an SVG is stored back on the objects.
     */
    private void requestStrokeObject(StrokeObject object, boolean isCompleted, boolean isShowed, boolean isHandwrite) {
        if (object.getSvg() == null || object.getSvg().isEmpty()) {
            if (requestStrokeCallback != null) {
                requestStrokeCallback.execute(object, isCompleted, isShowed, isHandwrite);
            }
        } else {
            kanjiDrawView.init(object.getSvg(), isCompleted, isShowed, isHandwrite);
        }
    }

    /**
     * Stores the SVG on every object with the same character, so repeated characters share it,
     * then initialises the canvas with it; a null SVG becomes "".
     */
    public void setDataStroke(StrokeObject item, boolean isCompleted, boolean isShowed, String svg, boolean isHandwrite) {
        if (strokeListWriting != null) {
            for (StrokeObject strokeObject : strokeListWriting) {
                if (strokeObject.getWord().equals(item.getWord())) {
                    strokeObject.setSvg(svg);
                }
            }
        }
        if (kanjiDrawView != null) {
            kanjiDrawView.init(svg == null ? "" : svg, isCompleted, isShowed, isHandwrite);
        }
    }

    /**
     * One tile per character, at the same index as strokeListWriting; only built when the word has
     * two or more characters.
     */
    private ItemTextView[] itemStroke;

    /**
     * With two or more characters it builds the tile rows and shrinks the writing square by their
     * height. With one it hides the tile area and uses the full size.
     */
    private void handleCompleteListSvg(int size, int margin) {
        int textSize = strokeListWriting.size();
        if (textSize > 1) {
            layout_word.removeAllViews();
            layout_word.setVisibility(VISIBLE);

            int margin_4 = (int) (GlobalHelper.convertDpToPixel(8, activity));

            itemStroke = new ItemTextView[textSize];

            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams wrapContentParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            wrapContentParams.setMargins(0, 0, 0, margin_4);
            wrapContentParams.gravity = Gravity.CENTER_HORIZONTAL;
            layout.setLayoutParams(wrapContentParams);

            // The first tile goes alone into the first row, already selected, because posStroke
            // starts at 0; its width sets the column count in initWords.
            itemStroke[0] = new ItemTextView(
                    activity,
                    strokeListWriting.get(0).getWord(),
                    0,
                    strokeListener,
                    Preference.getInstance(activity).getThemeValue());
            itemStroke[0].setSelect(true);
            layout.addView(itemStroke[0]);
            layout_word.addView(layout);

            // The first build waits for the tile to be laid out to measure it; later builds reuse
            // the stored width.
            if (sizeItemOrigin == 0) {
                itemStroke[0].getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        itemStroke[0].getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        sizeItemOrigin = itemStroke[0].getWidth();
                        initWords(sizeItemOrigin);
                    }
                });
            } else {
                initWords(sizeItemOrigin);
            }

            // Example: size 828, tile area 150 px and margin 72 gives heightLayoutWord 150 + 24 =
            // 174, so the square is 654.
            if (heightLayoutWord == 0) {
                layout_word.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        layout_word.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        heightLayoutWord = layout_word.getHeight() + margin / 3;
                        setSizeLayoutWrite(size - heightLayoutWord);
                    }
                });
            } else {
                setSizeLayoutWrite(size - heightLayoutWord);
            }
        } else {
            layout_word.setVisibility(GONE);
            setSizeLayoutWrite(size);
        }
    }

    /**
     * Lays out tiles 1 onward in centred rows, with a 52 dp tile width as fallback when the width
     * is 0.
     */
    private void initWords(int width) {
        if (activity == null) return;
        if (width == 0)
            width = (int) (GlobalHelper.convertDpToPixel(52, activity));
        int margin_4 = (int) (GlobalHelper.convertDpToPixel(8, activity));

        LinearLayout layout = (LinearLayout) layout_word.getChildAt(0);
        // The remainder is an integer, so one column is dropped only when the screen width divides
        // evenly. Example: 1080 / 156 leaves 144, giving 6 columns; 1080 / 180 leaves 0, giving 5.
        double mod = (Preference.getInstance(activity).getWidthScreen() % width);
        int columnNumber = (Preference.getInstance(activity).getWidthScreen() / width) - (mod >= 0.5 ? 0 : 1);

        boolean isNewRow = false;
        for (int i = 1; i < strokeListWriting.size(); i++) {
            // Row 0 already holds tile 0, so a new row starts at each multiple of columnNumber;
            // with 5 columns, tiles 0–4 share the first row.
            if (i % columnNumber == 0) {
                layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams wrapContentParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                wrapContentParams.setMargins(0, 0, 0, margin_4);
                wrapContentParams.gravity = Gravity.CENTER_HORIZONTAL;
                layout.setLayoutParams(wrapContentParams);

                isNewRow = true;
            }

            itemStroke[i] = new ItemTextView(activity, strokeListWriting.get(i).getWord(), i, strokeListener, Preference.getInstance(activity).getThemeValue());
            layout.addView(itemStroke[i]);
            // A new row is attached to layout_word only after its first tile is added.
            if (isNewRow) {
                layout_word.addView(layout);
                isNewRow = false;
            }
        }
    }

    /**
     * Rebuilds the writing square from scratch every time: a background, two 1 dp dashed guide
     * lines through the centre, and a new KanjiDrawView with the first character loaded. The empty
     * check protects the get(0) below.
     */
    private void setSizeLayoutWrite(int size) {
        if (activity == null || strokeListWriting.isEmpty()) return;
        // Landscape, where width is at least height, uses a third of the size; anything still
        // wider than the screen is cut to half the screen width. Example landscape 654 gives 218.
        size = Preference.getInstance(activity).getWidthScreen() >= Preference.getInstance(activity).getScreenHeight() ? size / 3 : size;
        if (size > Preference.getInstance(activity).getWidthScreen())
            size = Preference.getInstance(activity).getWidthScreen() / 2;
        layout_write.removeAllViews();

        RelativeLayout relative = new RelativeLayout(activity);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                size, size);
        relative.setLayoutParams(params1);
        relative.setBackground(Preference.getInstance(activity).getThemeValue() == 0 ? bg_button_white_2_light : bg_button_white_2_night);
        layout_write.addView(relative);

        int width_dashed = (int) GlobalHelper.convertDpToPixel(1, activity);
        DashedLineView_2 dashLine_1 = new DashedLineView_2(activity, 0, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width_dashed);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        dashLine_1.setLayoutParams(params);
        relative.addView(dashLine_1);

        DashedLineView_2 dashLine_2 = new DashedLineView_2(activity, 1, 0);
        RelativeLayout.LayoutParams params_2 = new RelativeLayout.LayoutParams(width_dashed, RelativeLayout.LayoutParams.MATCH_PARENT);
        params_2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dashLine_2.setLayoutParams(params_2);
        relative.addView(dashLine_2);

        kanjiDrawView = new KanjiDrawView(activity, Preference.getInstance(activity).getThemeValue());
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        kanjiDrawView.setLayoutParams(params2);
        kanjiDrawView.setCompleteListener(completeStrokeListener);
        relative.addView(kanjiDrawView);

        // A rebuild always returns to the first character, matching the first tile being selected
        // in the rebuilt row.
        posStroke = 0;
        requestStrokeObject(strokeListWriting.get(0), isComplete, isShow, isHandwrite);
        // Applies the stored text-size offset to the tiles just created.
        initSizeText(0);
    }

    /**
     * Set on each new KanjiDrawView as its completion listener. It records the current character
     * once. When all characters are finished, it shows the check button and checks after 700 ms;
     * otherwise it moves to another unfinished character.
     */
    private final VoidCallback completeStrokeListener = () -> {
        if (!posComplete.contains(posStroke)) {
            posComplete.add(posStroke);
            countWord_Done++;
        }
        if (posComplete.size() == strokeListWriting.size() && !isCheckAnswer) {
            isCheckAnswer = true;
            btn_ignore.setVisibility(GONE);
            btn_check.setVisibility(View.VISIBLE);
            new Handler().postDelayed(this::checkAnswer, 700);
        } else {
            // next unfinished stroke after the current one, otherwise the first unfinished one
            int pos = -1;
            // Example: 4 characters, finished {0, 2}, current 2: i=1 sets pos 1 with isRight
            // false, then i=3 is after 2, so pos 3 with isRight true. With current 3 and {0, 2, 3}
            // it goes back to 1, sliding in from the right.
            for (int i = 0; i < strokeListWriting.size(); i++) {
                if (!posComplete.contains(i)) {
                    if (pos == -1) {
                        isRight = false;
                        pos = i;
                    }
                    if (i > posStroke) {
                        isRight = true;
                        pos = i;
                        break;
                    }
                }
            }

            // itemStroke is null for a one-character word, which then only reaches the check
            // branch.
            if (pos != -1 && itemStroke != null) {
                int finalPos = pos;
                // The 700 ms delay keeps the finished drawing visible; fade_out's end then loads
                // the character at the new posStroke.
                new Handler().postDelayed(() -> {
                    itemStroke[posStroke].setSelect(false);
                    posStroke = finalPos;
                    itemStroke[finalPos].setSelect(true);
                    isComplete = false;
                    kanjiDrawView.startAnimation(fade_out);
                }, 700);
            }
        }
    };

    /**
     * Tile tap: tapping the current tile does nothing. A finished character is redrawn complete,
     * because isComplete is taken from posComplete.
     */
    private final IntegerCallback strokeListener = position -> {
        if (posStroke != position && itemStroke != null) {
            isRight = position > posStroke;
            itemStroke[posStroke].setSelect(false);
            posStroke = position;
            itemStroke[posStroke].setSelect(true);
            isComplete = posComplete.contains(posStroke);
            kanjiDrawView.startAnimation(fade_out);
        }
    };

    /**
     * With sizeChange 0, the stored offset is added to the current sizes (to the question texts,
     * which are built once, only on the first call). Otherwise only
     * sizeChange is added, and the stored offset grows by it. Example: base 16 sp with offset 2
     * gives 18; then +1 gives 19 and stores 3.
     */
    public void initSizeText(int sizeChange) {
        if (activity == null) return;

        int differenceSizeText = Preference.getInstance(activity).getDifferenceSizeText();
        if (differenceSizeText != 0 || sizeChange != 0) {
            // Question items are changed only on the first pass or on an explicit change, since
            // they are built once. Tiles are updated on every call because they are rebuilt with
            // each layout.
            for (int i = 0; (sizeChange != 0 || !isSizeTextApplied) && i < fl_question.getChildCount(); i++) {
                ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(sizeChange, differenceSizeText);
            }

            if (itemStroke != null) {
                for (ItemTextView item : itemStroke) {
                    item.updateTextSize(sizeChange, differenceSizeText);
                }
            }

            if (txt_mean_question.getVisibility() == View.VISIBLE && (sizeChange != 0 || !isSizeTextApplied)) {
                // With a change, the offset is taken off and added back, so the net change is
                // sizeChange. Example: 18 sp with offset 2, +1 gives 18 - 2 + 1 + 2 = 19. A result
                // of zero or less keeps the current size.
                float sizeNow = GlobalHelper.convertPxToSp(txt_mean_question.getTextSize(), activity);
                if (sizeChange != 0) {
                    sizeNow -= differenceSizeText;
                }
                float sizeNew = sizeNow + sizeChange + differenceSizeText;
                txt_mean_question.setTextSize(sizeNew > 0 ? sizeNew : sizeNow);
            }
            if (txt_hanviet_question.getVisibility() == View.VISIBLE && (sizeChange != 0 || !isSizeTextApplied)) {
                float sizeNow = GlobalHelper.convertPxToSp(txt_hanviet_question.getTextSize(), activity);
                if (sizeChange != 0) {
                    sizeNow -= differenceSizeText;
                }
                float sizeNew = sizeNow + sizeChange + differenceSizeText;
                txt_hanviet_question.setTextSize(sizeNew > 0 ? sizeNew : sizeNow);
            }
            isSizeTextApplied = true;
            if (sizeChange != 0) {
                // The offset is persisted, so the next question and the next rebuild start from
                // the new size.
                Preference.getInstance(activity).setDifferenceSizeText(differenceSizeText + sizeChange);
            }
        }

    }

    /**
     * One click handler for all the bound buttons. The handwrite, show and erase buttons act on
     * the character at posStroke; the rest report, animate or play audio.
     */
    @OnClick({R.id.btn_earse, R.id.btn_check, R.id.btn_show, R.id.btn_ignore, R.id.btn_show_introduce, R.id.btn_handwrite, R.id.btn_speaker, R.id.layout_queston})
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_handwrite:
                // Toggles handwrite mode, saves it, and redraws the current character with the new
                // mode.
                if (strokeListWriting == null || strokeListWriting.isEmpty() || posStroke >= strokeListWriting.size())
                    return;
                isHandwrite = !isHandwrite;
                btnHandwrite.setImageDrawable(isHandwrite ? ic_handwrite : ic_handwrite_close);
                Preference.getInstance(activity).setStrokeHandwrite(isHandwrite);
                requestStrokeObject(strokeListWriting.get(posStroke), isComplete, isShow, isHandwrite);
                break;
            case R.id.btn_ignore:
                // Skip: reports a wrong answer with empty strings, then the number of characters
                // finished so far.
                checkListener.execute(false, "", "", "", "", "", false, content.getCountQuestion(), "");
                countWordDoneCallback.execute(countWord_Done);
                break;
            case R.id.btn_show:
                if (strokeListWriting == null || strokeListWriting.isEmpty()) return;
                isShow = !isShow;
                btn_show.setImageDrawable(isShow ? ic_eye_open : ic_eye_close);
                Preference.getInstance(activity).setShowWriteStrokeWord(isShow);
                // Toggles the stroke hint on the current canvas and saves the choice.
                kanjiDrawView.showHintStroke(strokeListWriting.get(posStroke).getSvg(), isShow);
                break;

            case R.id.btn_earse:
                if (strokeListWriting == null || posStroke >= strokeListWriting.size()) return;
                // Redraws the current character unfinished; posComplete is not changed, so it
                // still counts as done.
                isComplete = false;
                requestStrokeObject(strokeListWriting.get(posStroke), isComplete, isShow, isHandwrite);
                break;
            case R.id.btn_check:
                // Manual check, reached after the automatic one has made the button visible.
                AnimationHelper.ScaleAnimation(view, this::checkAnswer, 0.96f);
                break;

            case R.id.btn_show_introduce:
                AnimationHelper.ScaleAnimation(view, () -> GlobalHelper.showDialogInstructionWriting(activity, Preference.getInstance(activity).getWidthScreen(), Preference.getInstance(activity).getThemeValue()), 0.96f);
                break;
            case R.id.btn_speaker:
            case R.id.layout_queston:
                // Plays only when there is an audio path and the lesson-audio preference is on.
                if (!audio_url.isEmpty() && Preference.getInstance(activity).isAudioLesson()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
        }
    }

    /**
     * Fades out and then hides the check button, then reports a correct answer. The reported text
     * is the kanji text or the kana, following flagWriting.
     */
    private void checkAnswer() {
        if (activity == null) return;

        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        btn_check.startAnimation(animation);

        String kana = content.getKanaQuestion() != null ? content.getKanaQuestion() : "";
        String text = flagWriting == 0 ? (content.getTextQuestion() != null ? content.getTextQuestion() : "") : kana;
        String romaji = content.getRomajiQuestion() != null ? content.getRomajiQuestion() : "";
        // The meaning falls back to the Sino-Vietnamese reading, but only when language_code is
        // "vn".
        String mean = content.getMeanQuestion() != null && !content.getMeanQuestion().isEmpty() ? content.getMeanQuestion() : (language_code.equals("vn") ? (content.getHanvietQuestion() != null ? content.getHanvietQuestion() : "") : "");
        if (checkListener != null) {
            checkListener.execute(true, text, kana, romaji, mean, audio_url, false, content.getCountQuestion(), "");
        }
        if (countWordDoneCallback != null) {
            countWordDoneCallback.execute(countWord_Done);
        }
    }

    /**
     * Self-rescheduling every 200 ms. onStartAudio sets the counter to 1, so the ticks show
     * ic_speaker, ic_speaker_3, ic_speaker_2 and repeat, until onFinishAudio sets -1 and the next
     * tick restores ic_speaker and stops.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            btn_speaker.setImageDrawable(ic_speaker);
            return;
        }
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
        new Handler().postDelayed(this::replaceImageSpeaker, 200);
    }

    private final VoidCallback onStartAudio = () -> {
        // The guard keeps a second loop from starting while one is running.
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };
    private final VoidCallback onFinishAudio = () -> countPlayAudio = -1;

    /**
     * Word tap: finds the first grammar entry whose trimmed value equals the tapped value, key or
     * meaning, checked in that order for each entry. A value match sends the furigana form when a
     * key is present.
     */
    private final GrammarCallback wordClickCallback = (value, key, mean) -> {
        List<LessonJSONObject.Grammar> grammarList = content.getGrammar();
        if (grammarList != null && !grammarList.isEmpty()) {
            for (LessonJSONObject.Grammar gram : grammarList) {
                if (gram.getValue().trim().equals(value)) {
                    String str = !key.isEmpty() ? StringHelper.stringToFurigana(value.trim(), key.trim()) : value;
                    grammarCallback.execute(str, gram.getGrammar(), gram.getExplainGrammar());
                    break;
                } else if (gram.getValue().trim().equals(key)) {
                    grammarCallback.execute(gram.getValue(), gram.getGrammar(), gram.getExplainGrammar());
                    break;
                } else if (gram.getValue().trim().equals(mean)) {
                    grammarCallback.execute(gram.getValue(), gram.getGrammar(), gram.getExplainGrammar());
                    break;
                }
            }
        }
    };

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);

        // Re-applies the Japanese, hiragana and romaji visibility preferences to every question
        // item when they change.
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null) {
                for (ItemFlowTextView_4 item : flowTextList) {
                    item.setScript(
                            Preference.getInstance(activity).isShowJapanese(),
                            Preference.getInstance(activity).isShowHira(),
                            Preference.getInstance(activity).isShowRo());
                }
            }
        }
    }

    /**
     * Passes closeActionMode on to every question item.
     */
    public void closeActionMode() {
        if (flowTextList != null) {
            for (ItemFlowTextView_4 item : flowTextList) {
                item.closeActionMode();
            }
        }
    }
}
