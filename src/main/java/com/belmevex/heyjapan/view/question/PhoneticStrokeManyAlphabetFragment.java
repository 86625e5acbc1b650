/*
 * Shows a kana question and has the learner trace each character of it in a drawing pad, one
 * character at a time, then reports the answer through callbacks. The constructor inflates the
 * layout and parses the JSON question; attaching to the window runs setupUI, which waits for
 * layout_write to be measured and then hands off to setLayoutWrite. That step splits the prompt
 * into characters, builds the row of character selectors and the square pad, then sizes text and
 * places the buttons. The fields posStroke, posComplete, isComplete and isRight decide which
 * character the pad shows and from which side it slides in. The pad's completion callback advances
 * to the next unfinished character and, once every character is traced, triggers checkAnswer,
 * which reports at most once.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.AlphabetObject;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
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

/**
 * Only the five-argument constructor inflates the layout, parses the question and stores the
 * callbacks; the other two constructors just call the superclass.
 */
public class PhoneticStrokeManyAlphabetFragment extends BaseRelativeLayout {
    @BindView(R.id.fl_question)
    FlowLayout fl_question;

    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.txt_mean_question)
    TextView txt_mean_question;
    @BindView(R.id.txt_hanviet_question)
    TextView txt_hanviet_question;
    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;

    /**
     * Holds the horizontal rows of ItemTextView selectors, one per character; the first row is
     * created in setLayoutWrite and later rows in initWords.
     */
    @BindView(R.id.container_results)
    LinearLayout layout_word;

    /**
     * Receives the square pad built in setSizeLayoutWrite, and its first measured size sets how
     * large that square can be.
     */
    @BindView(R.id.layout_write)
    LinearLayout layout_write;

    @BindView(R.id.btn_show)
    ImageView btn_show;

    @BindView(R.id.btn_handwrite)
    ImageView btnHandwrite;

    @BindView(R.id.btn_earse)
    ImageView btn_earse;

    @BindView(R.id.btn_ignore)
    TextView btn_ignore;

    @BindView(R.id.btn_check)
    CardView btn_check;

    @BindView(R.id.layout_content)
    RelativeLayout layout_content;

    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_button_white_2_light)
    Drawable bg_button_white_2_light;
    @BindDrawable(R.drawable.bg_button_white_2_night)
    Drawable bg_button_white_2_night;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;

    @BindDrawable(R.drawable.ic_eye_open)
    Drawable ic_eye_open;
    @BindDrawable(R.drawable.ic_eye_close)
    Drawable ic_eye_close;
    @BindDrawable(R.drawable.ic_handwrite)
    Drawable ic_handwrite;
    @BindDrawable(R.drawable.ic_handwrite_close)
    Drawable ic_handwrite_close;

    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;

    /**
     * Loaded in setupUI; when fade_out ends, its listener loads the selected character into the
     * pad and slides it in from the side chosen by isRight.
     */
    private Animation slide_in_left, slide_in_right, fade_out;

    /**
     * A format string that is filled with id to name the per-lesson folder searched for a local
     * audio file.
     */
    @BindString(R.string.db_name)
    String db_name;

    private Activity activity;
    private AlphabetObject alphabetObject;
    /**
     * audio_url stays empty when no recording is found, and the speaker then falls back to
     * speaking wordAudio with text-to-speech.
     */
    private String audio_url = "", wordAudio, id;

    /**
     * -1 means no audio is playing; any other value is the tick counter that replaceImageSpeaker
     * uses to cycle the speaker icons.
     */
    private int countPlayAudio = -1;

    /**
     * posStroke indexes both strokeList and itemStroke; posComplete holds each finished index
     * once; isComplete tells the pad whether the shown character is already done; isRight records
     * whether the last move went to a higher index.
     */
    private int posStroke = 0;
    private final List<Integer> posComplete = new ArrayList<>();
    private boolean isComplete = false, isRight = true;

    /**
     * Both flags are read from Preference in setupUI and written back whenever their buttons
     * toggle them.
     */
    private boolean isShow = true;
    private boolean isHandwrite = false;
    /**
     * isCheckAnswer lets the all-done branch of completeStrokeListener run only once; isAnswerSent
     * stops checkAnswer from reporting twice, whether it is called by the button or by the delayed
     * auto-check.
     */
    private boolean isCheckAnswer = false;
    private boolean isAnswerSent = false;

    private List<ItemFlowTextView_4> flowTextList;
    private List<StrokeObject> strokeList;
    /**
     * Stays null when the prompt has a single character, because no selectors are built then;
     * otherwise its length equals the size of strokeList.
     */
    private ItemTextView[] itemStroke;
    private KanjiDrawView kanjiDrawView;

    /**
     * countWord_Done counts distinct finished characters and is passed to countWordDoneCallback;
     * height_content is recomputed on each layout pass in setLayoutContent.
     */
    private int countWord_Done = 0;
    private int height_content = 0;

    private CheckCallback checkListener;
    private IntegerCallback countWordDoneCallback;

    public PhoneticStrokeManyAlphabetFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PhoneticStrokeManyAlphabetFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The context is cast to Activity, so it must be one. The layout is inflated before the fields
     * are set, but nothing is drawn from alphabetObject until the view is attached.
     */
    public PhoneticStrokeManyAlphabetFragment(
           Context context, String json, CheckCallback checkListener, String id, IntegerCallback countWordDoneCallback) {
        super(context);
        initView();

        activity = (Activity) context;

        Gson gson = new Gson();
        alphabetObject = gson.fromJson(json, AlphabetObject.class);

        this.id = id;
        this.checkListener = checkListener;
        this.countWordDoneCallback = countWordDoneCallback;
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.fragment_alphabet_phonetic_stroke_many, this);
        ButterKnife.bind(this, view);
    }

    /**
     * The question UI is built here rather than in the constructor, so the Preference values and
     * theme are read at the moment the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupUI(alphabetObject);
    }

    private void setupUI(AlphabetObject alphabetObject) {
        isShow = Preference.getInstance().isShowWriteStrokeWord();
        isHandwrite = Preference.getInstance().isStrokeHandwrite();

        // A theme value of 0 picks the light backgrounds; any other value picks the night ones.
        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_check.setBackground(bg_button_green_4);
        // The check button stays hidden until completeStrokeListener finds every character traced.
        btn_check.setVisibility(View.INVISIBLE);

        btn_show.setImageDrawable(isShow ? ic_eye_open : ic_eye_close);
        btnHandwrite.setImageDrawable(isHandwrite ? ic_handwrite : ic_handwrite_close);

        slide_in_left = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left_2);
        slide_in_right = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right_3);
        fade_out = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
        // Swapping characters happens in two steps: the old character fades out, then this
        // listener re-inits the pad with the svg at posStroke and slides it in, using
        // slide_in_left when the move went forward.
        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                kanjiDrawView.init(strokeList.get(posStroke).getSvg(), isComplete, isShow, isHandwrite);
                kanjiDrawView.startAnimation(isRight ? slide_in_left : slide_in_right);
            }
        });

        // The audio key is textQues, or kanaQues when textQues is empty; it is also the text
        // spoken when there is no file.
        String kanaQues = !alphabetObject.getTextQues().isEmpty() ? alphabetObject.getTextQues() : alphabetObject.getKanaQues();
        this.wordAudio = kanaQues;
        // An empty result here sends the code to the local-file lookup below.
        audio_url = GlobalHelper.checkAudioFromId(getContext(), id, kanaQues,
                Preference.getInstance().getValueVoice());

        // kana and meaning are null-safe and trimmed, while text is chosen by the hiragana
        // preference and used as it comes.
        String kana = (alphabetObject.getKanaQues() == null) ? "" : alphabetObject.getKanaQues().trim();
        String meaning = (alphabetObject.getRomajiQues() == null) ? "" : alphabetObject.getRomajiQues().trim();
        String text = Preference.getInstance().isShowHiraAlpha() ?
                alphabetObject.getTextQues() : alphabetObject.getKanaQues();

        flowTextList = new ArrayList<>();
        // Only one flow item is added, and initSizeText relies on every child of fl_question being
        // an ItemFlowTextView_4.
        ItemFlowTextView_4 item1 = new ItemFlowTextView_4(activity, text, kana, meaning, false, null,
                Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
        flowTextList.add(item1);

        fl_question.addView(item1);

        // With these rows hidden, the matching branches in initSizeText skip them.
        txt_mean_question.setVisibility(GONE);
        txt_hanviet_question.setVisibility(GONE);

        // Fallback path: <filesDir>/<db_name filled with id>/audios/<text, or kana when text is
        // blank>.mp3. It is used only when the file exists and is non-empty, and the lookup is
        // skipped when both strings are blank.
        if (audio_url.isEmpty() && activity != null) {
            if(!(kana.trim().isEmpty() && text.trim().isEmpty())) {
                String path = activity.getFilesDir() + "/" + String.format(db_name, id) + "/audios/";
                String fileName = text.trim().isEmpty() ? kana.trim() : text.trim();
                String audioPath = path + fileName + ".mp3";
                File audioFile = new File(audioPath);
                if (audioFile.exists() && audioFile.length() > 0) {
                    audio_url = audioPath;
                }
            }
        }

        // The pad size depends on layout_write's real size, so the work waits for the first
        // layout; the listener removes itself first so it runs only once.
        layout_write.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                layout_write.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = layout_write.getWidth();
                int height = layout_write.getHeight();

                // If layout gave no size, a square of screen width minus 2×12dp is used instead.
                // If the screen width is also unknown, nothing is built.
                if (width > 0 && height > 0) {
                    setLayoutWrite(width, height);
                } else if (Preference.getInstance().getWidthScreen() > 0) {
                    int defaultSize = (int) (Preference.getInstance().getWidthScreen() -
                            (activity == null ? 0 : GlobalHelper.convertDpToPixel(12, activity) * 2));
                    setLayoutWrite(defaultSize, defaultSize);
                }
            }
        });
    }

    /**
     * sizeButton is the smaller side minus 24dp. For example, 1000×800 px with 12dp = 36 px gives
     * max = 72 and sizeButton = 800 − 72 = 728.
     */
    private void setLayoutWrite(int _width, int _height) {
        if(activity == null) return;

        int max = (int) GlobalHelper.convertDpToPixel(12, activity) * 2;

        int sizeButton;
        if(_width > _height){
            sizeButton = _height - max;
        } else {
            sizeButton = _width - max;
        }

        // Prompts with alternatives split by a full-width or ASCII slash keep only the longest
        // part; ties keep the earlier one because the test is strictly greater. For example,
        // "ab/abc" becomes "abc".
        String text = Preference.getInstance().isShowHiraAlpha() ? alphabetObject.getTextQues() : alphabetObject.getKanaQues();
        strokeList = new ArrayList<>();
        if(text != null)  {
            if (text.contains("／")) {
                String[] arr = text.split("／");
                text = "";
                for (String s : arr) {
                    if (s.length() > text.length()) text = s;
                }
            } else if (text.contains("/")) {
                String[] arr = text.split("/");
                text = "";
                for (String s : arr) {
                    if (s.length() > text.length()) text = s;
                }
            }
            // Brackets are stripped only when both are present, and spaces are removed only inside
            // these branches; any slash still left is then deleted.
            if (text.contains("[") && text.contains("]")) {
                text = text.replace("[", "").replace("]", "").replace(" ", "");
            }
            if (text.contains("／")) {
                text = text.replace("／", "").replace(" ", "");
            }
            if (text.contains("/")) {
                text = text.replace("/", "").replace(" ", "");
            }
            strokeList = new ArrayList<>();

            // Each char becomes one StrokeObject paired with its stroke svg, so the number of
            // selectors and pad pages equals the length of the cleaned text.
            for (int i = 0; i < text.length(); i++) {
                String word = String.valueOf(text.charAt(i));

                String svg = GlobalHelper.getStrokeKana(activity, word);
                strokeList.add(new StrokeObject(word, svg));
            }
        }

        int n = strokeList.size();

        // With nothing to trace, the same negative result as the ignore button is sent and the
        // build stops.
        if(strokeList.isEmpty()){
            if(checkListener != null){
                checkListener.execute(false, "", "", "", "", "", false, -1, "");
                return;
            }
        }

        // For several characters the first selector is added at once, so its measured width can
        // decide how many selectors fit in each row; initWords then adds the rest.
        if (n > 1) {
            int height = (int) GlobalHelper.convertDpToPixel(8, activity);

            itemStroke = new ItemTextView[n];

            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams paramsLayoutCol = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsLayoutCol.setMargins(0, 0, 0, height);
            paramsLayoutCol.gravity = Gravity.CENTER_HORIZONTAL;
            layout.setLayoutParams(paramsLayoutCol);
            itemStroke[0] = new ItemTextView(activity, strokeList.get(0).getWord(), 0, strokeListener, Preference.getInstance().getThemeValue());
            itemStroke[0].setSelect(true);

            layout.addView(itemStroke[0]);

            layout_word.addView(layout);

            // The first selector's real width is known only after layout, and it is passed to
            // initWords to lay out the remaining items.
            itemStroke[0].getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    itemStroke[0].getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int wi1 = itemStroke[0].getWidth();

                    initWords(wi1);
                }
            });

            // Once the selector rows have a height, that height plus a third of max is taken from
            // the pad size. For example, 728 − (150 + 24) = 554.
            layout_word.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    layout_word.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int hi = layout_word.getHeight() + max/3;

                    setSizeLayoutWrite(sizeButton - hi);
                }
            });
        } else {
            // A single character needs no selector row, so the pad gets the full sizeButton.
            layout_word.setVisibility(GONE);
            setSizeLayoutWrite(sizeButton);
        }
    }

    /**
     * Appends selectors 1..n−1 and starts a new row whenever i % n == 0. With n = 4 and 10 items,
     * the rows hold items 0–3, 4–7 and 8–9.
     */
    private void initWords(int _width) {
        if(activity == null) return;

        // A width of 0 means the first selector was not measured, so 52dp is assumed.
        if (_width == 0) _width = (int) GlobalHelper.convertDpToPixel(52, activity);
        int height = (int) GlobalHelper.convertDpToPixel(8, activity);

        // Item 0 already sits in this first row, so filling continues there.
        LinearLayout layout = (LinearLayout) layout_word.getChildAt(0);

        // items per row: full items fitting the screen width, one less when it divides evenly
        double remainder = Preference.getInstance().getWidthScreen() % _width;
        // Worked numbers: a screen of 1080 px with 120 px items gives remainder 0 and n = 9 − 1 =
        // 8; with 100 px items the remainder is 80, so n = 10.
        int n = Preference.getInstance().getWidthScreen() / _width - (remainder >= 0.5 ? 0 : 1);

        boolean addLayout = false;
        for (int i = 1; i < strokeList.size(); i++) {
            if (i % n == 0) {
                layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsLayout.setMargins(0, 0, 0, height);
                paramsLayout.gravity = Gravity.CENTER_HORIZONTAL;
                layout.setLayoutParams(paramsLayout);
                addLayout = true;
            }

            itemStroke[i] = new ItemTextView(activity, strokeList.get(i).getWord(), i, strokeListener, Preference.getInstance().getThemeValue());
            layout.addView(itemStroke[i]);

            // A new row is attached to layout_word only after its first selector has been added.
            if (addLayout) {
                layout_word.addView(layout);
                addLayout = false;
            }
        }
    }

    /**
     * On a landscape or square screen the size is divided by 3, and a size wider than the screen
     * is capped at half the screen width. For example, 1920×1080 with size 900 gives 300.
     */
    private void setSizeLayoutWrite(int size) {
        if(activity == null) return;

        if (Preference.getInstance().getWidthScreen() >= Preference.getInstance().getScreenHeight()) {
            size /= 3;
        }

        if(size > Preference.getInstance().getWidthScreen()) size = Preference.getInstance().getWidthScreen()/2;

        // Builds the square pad: a themed background, dashed centre guides, then the KanjiDrawView
        // on top filling the square, wired to completeStrokeListener.
        RelativeLayout rl_kanji_2 = new RelativeLayout(activity);
        LinearLayout.LayoutParams paramsRl = new LinearLayout.LayoutParams(
                size, size);
        rl_kanji_2.setLayoutParams(paramsRl);
        rl_kanji_2.setBackground(
                Preference.getInstance().getThemeValue() == 0 ?
                        bg_button_white_2_light :
                        bg_button_white_2_night
        );

        layout_write.addView(rl_kanji_2);

        int heightLine = (int) GlobalHelper.convertDpToPixel(1, activity);
        // The horizontal guide is 1dp tall and full width, centred vertically; the vertical guide
        // below mirrors it.
        DashedLineView_2 dashedLineHorizontal_2 = new DashedLineView_2(activity, 0, 0);
        RelativeLayout.LayoutParams paramsHo = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, heightLine);
        paramsHo.addRule(RelativeLayout.CENTER_VERTICAL);
        dashedLineHorizontal_2.setLayoutParams(paramsHo);
        rl_kanji_2.addView(dashedLineHorizontal_2);

        DashedLineView_2 dashedLineVertical_2 = new DashedLineView_2(activity, 1, 0);
        RelativeLayout.LayoutParams paramsVL = new RelativeLayout.LayoutParams(
                heightLine, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsVL.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dashedLineVertical_2.setLayoutParams(paramsVL);
        rl_kanji_2.addView(dashedLineVertical_2);

        kanjiDrawView = new KanjiDrawView(activity, Preference.getInstance().getThemeValue());
        kanjiDrawView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        kanjiDrawView.setCompleteListener(completeStrokeListener);
        rl_kanji_2.addView(kanjiDrawView);

        // With an empty list the square and guides still appear, but no character is loaded.
        if (strokeList.isEmpty()) {
            return;
        }

        // The first character starts unfinished with the current hint and handwrite settings;
        // initSizeText(0) then reapplies any stored text-size offset.
        kanjiDrawView.init(strokeList.get(0).getSvg(), false, isShow, isHandwrite);

        initSizeText(0);
    }

    /**
     * size is a new step to apply, and 0 means only reapply the stored difference. When both are 0
     * it goes straight to setLayoutContent(0). For a visible text of 16sp with difference 2: size
     * 1 gives 16 − 2 + 1 + 2 = 17, size 0 gives 18, and a non-positive total keeps newSize.
     */
    public void initSizeText(final int size) {
        if (activity != null && (Preference.getInstance().getDifferenceSizeText() != 0 || size != 0)) {

            int difference = Preference.getInstance().getDifferenceSizeText();

            for (int i = 0; i < fl_question.getChildCount(); i++) {
                ItemFlowTextView_4 item = (ItemFlowTextView_4) fl_question.getChildAt(i);
                item.updateTextSize(size, difference);
            }

            if(itemStroke != null){
                for(ItemTextView itemTextView: itemStroke){
                    itemTextView.updateTextSize(size, difference);
                }
            }

            if (txt_mean_question.getVisibility() == View.VISIBLE) {
                float newSize = GlobalHelper.convertPxToSp(txt_mean_question.getTextSize(), activity);
                if (size != 0) {
                    newSize -= difference;
                }
                float totalSize = newSize + size + difference;
                txt_mean_question.setTextSize(totalSize > 0 ? totalSize : newSize);
            }

            if (txt_hanviet_question.getVisibility() == View.VISIBLE) {
                float newSize = GlobalHelper.convertPxToSp(txt_hanviet_question.getTextSize(), activity);
                if (size != 0) {
                    newSize -= difference;
                }
                float totalSize = newSize + size + difference;
                txt_hanviet_question.setTextSize(totalSize > 0 ? totalSize : newSize);
            }

            // The stored difference accumulates each step, so later calls with size 0 reapply the
            // whole offset.
            if (size != 0) {
                difference += size;
                Preference.getInstance().setDifferenceSizeText(difference);
            }

            setLayoutContent(Preference.getInstance().getFragmentQuesHeight());
        } else setLayoutContent(0);

    }

    /**
     * Runs once per call on the next layout pass. A height of 0 means screen height minus 50dp for
     * members, or 100dp for others. height_content is the sum of the visible blocks plus 60dp.
     */
    public void setLayoutContent(int height) {
        if (layout_content == null) return;

        layout_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if(activity == null) return;

                layout_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int availableHeight = height;
                if (availableHeight == 0)
                    availableHeight = (int) (Preference.getInstance().getScreenHeight() - GlobalHelper.convertDpToPixel((Preference.getInstance().isMemberPackage() ? 50 : 100), activity));

                height_content = (int) (card_queston.getHeight() +
                        layout_word.getHeight() +
                        layout_write.getHeight() +
                        btn_earse.getHeight() +
                        btn_ignore.getHeight() +
                        GlobalHelper.convertDpToPixel(60, activity));

                int size56 = (int) GlobalHelper.convertDpToPixel(56, activity);
                int size48 = (int) GlobalHelper.convertDpToPixel(48, activity);
                int size10 = (int) GlobalHelper.convertDpToPixel(10, activity);
                int size18 = (int) GlobalHelper.convertDpToPixel(18, activity);
                int size8 = (int) GlobalHelper.convertDpToPixel(8, activity);

                // The margin of 350 is in raw pixels, not dp. With available 2000 and content
                // 1500, the bottom-pinned layout is chosen.
                if (availableHeight > height_content + 350) {
                    // Roomy layout: ignore and check share the bottom edge, the eraser sits above
                    // check, and the pad stretches between the selector rows and the eraser.
                    RelativeLayout.LayoutParams paramsBtlIgnoreNew = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    paramsBtlIgnoreNew.setMargins(size48, 0, size48, size8);
                    paramsBtlIgnoreNew.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    btn_ignore.setLayoutParams(paramsBtlIgnoreNew);
                    btn_ignore.setPadding(0, size10, 0, size10);

                    RelativeLayout.LayoutParams paramsBtlCheckNew = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    paramsBtlCheckNew.setMargins(size48, size18, size48, size8);
                    paramsBtlCheckNew.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    btn_check.setLayoutParams(paramsBtlCheckNew);

                    RelativeLayout.LayoutParams paramsBtlEraserNew = new RelativeLayout.LayoutParams(
                            size56,
                            size56
                    );
                    paramsBtlEraserNew.addRule(RelativeLayout.ABOVE, btn_check.getId());
                    paramsBtlEraserNew.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    btn_earse.setLayoutParams(paramsBtlEraserNew);
                    btn_earse.setPadding(size8 * 2, size8 * 2, size8 * 2, size8 * 2);

                    RelativeLayout.LayoutParams layoutWriteParamsNew = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    );
                    layoutWriteParamsNew.addRule(RelativeLayout.ABOVE, btn_earse.getId());
                    layoutWriteParamsNew.addRule(RelativeLayout.BELOW, layout_word.getId());
                    layoutWriteParamsNew.setMargins(0, 0, 0, size8);
                    layout_write.setLayoutParams(layoutWriteParamsNew);
                } else {
                    RelativeLayout.LayoutParams layoutWriteParamsNew = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    layoutWriteParamsNew.addRule(RelativeLayout.BELOW, layout_word.getId());
                    layoutWriteParamsNew.setMargins(0, 0, 0, size8);
                    layout_write.setLayoutParams(layoutWriteParamsNew);

                    RelativeLayout.LayoutParams paramsBtlEraserNew = new RelativeLayout.LayoutParams(
                            size56,
                            size56
                    );
                    paramsBtlEraserNew.addRule(RelativeLayout.BELOW, layout_write.getId());
                    paramsBtlEraserNew.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    btn_earse.setLayoutParams(paramsBtlEraserNew);
                    btn_earse.setPadding(size8 * 2, size8 * 2, size8 * 2, size8 * 2);

                    RelativeLayout.LayoutParams paramsBtlCheckNew = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    paramsBtlCheckNew.setMargins(size48, size18, size48, size8);
                    paramsBtlCheckNew.addRule(RelativeLayout.BELOW, btn_earse.getId());
                    btn_check.setLayoutParams(paramsBtlCheckNew);

                    RelativeLayout.LayoutParams paramsBtlIgnoreNew = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    paramsBtlIgnoreNew.setMargins(size48, 0, size48, size8);
                    paramsBtlIgnoreNew.addRule(RelativeLayout.BELOW, btn_earse.getId());
                    btn_ignore.setLayoutParams(paramsBtlIgnoreNew);
                    btn_ignore.setPadding(0, size10, 0, size10);
                }
            }
        });
    }


    @OnClick({
            R.id.layout_queston,
            R.id.btn_speaker,
            R.id.btn_check,
            R.id.btn_earse,
            R.id.btn_ignore,
            R.id.btn_handwrite,
            R.id.btn_show
    })
    void action(View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                // The press animation runs first, then checkAnswer, whose isAnswerSent guard
                // ignores repeat taps.
                AnimationHelper.ScaleAnimation(v, this::checkAnswer, 0.96f);
                break;
            case R.id.btn_earse:
                // Erasing reloads the current character as unfinished but leaves posComplete and
                // countWord_Done as they were.
                if (strokeList != null) {
                    isComplete = false;
                    kanjiDrawView.init(strokeList.get(posStroke).getSvg(), false, isShow, isHandwrite);
                }
                break;
            case R.id.btn_ignore:
                // Skipping reports a negative result with blank fields, followed by the number of
                // characters traced so far.
                if(checkListener != null) checkListener.execute(false, "", "", "", "", "", false, -1, "");
                if(countWordDoneCallback != null){
                    countWordDoneCallback.execute(countWord_Done);
                }
                break;
            case R.id.btn_show:
                // Toggles the stroke hint, saves it, and redraws only the hint; it does nothing
                // when there are no characters.
                if (strokeList != null && !strokeList.isEmpty()) {
                    isShow = !isShow;
                    btn_show.setImageDrawable(isShow ? ic_eye_open : ic_eye_close);
                    Preference.getInstance().setShowWriteStrokeWord(isShow);
                    kanjiDrawView.showHintStroke(strokeList.get(posStroke).getSvg(), isShow);
                } else return;
                break;
            case R.id.btn_handwrite:
                // Toggles handwriting mode, saves it, and re-inits the current character while
                // keeping its isComplete state.
                if (strokeList != null && !strokeList.isEmpty() && posStroke < strokeList.size()) {
                    isHandwrite = !isHandwrite;
                    btnHandwrite.setImageDrawable(isHandwrite ? ic_handwrite : ic_handwrite_close);
                    Preference.getInstance(activity).setStrokeHandwrite(isHandwrite);
                    kanjiDrawView.init(strokeList.get(posStroke).getSvg(), isComplete, isShow, isHandwrite);
                } else return;
                break;
            case R.id.btn_speaker:
            case R.id.layout_queston:
                // A found recording is played with callbacks that animate the speaker icon;
                // otherwise wordAudio is spoken by text-to-speech.
                if (!audio_url.isEmpty()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                } else {
                    SpeakTextHelper.SpeakText(getContext(), wordAudio, null, null);
                }
                break;
        }
    }

    /**
     * Reports the answer at most once: it fades out the check button, sends true with the prompt
     * text, kana, romaji and audio_url, then sends the traced count.
     */
    private void checkAnswer() {
        if(activity == null || isAnswerSent) return;
        isAnswerSent = true;

        Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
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
        btn_check.startAnimation(fadeOut);


        String kana = alphabetObject.getKanaQues() != null ? alphabetObject.getKanaQues() : "";
        String text = Preference.getInstance().isShowHiraAlpha() ? alphabetObject.getTextQues() : alphabetObject.getKanaQues();
        String meaning = alphabetObject.getRomajiQues() != null ? alphabetObject.getRomajiQues() : "";

        if(checkListener != null){
            checkListener.execute(true, text, kana, meaning, "", audio_url, false, -1, "");
        }
        if(countWordDoneCallback != null){
            countWordDoneCallback.execute(countWord_Done);
        }
    }

    /**
     * Runs when a selector is tapped; tapping the current one does nothing. It records the
     * direction, moves the highlight, sets isComplete from posComplete and starts fade_out, whose
     * end listener loads the newly selected character.
     */
    private final IntegerCallback strokeListener = pos_select -> {
        if (posStroke != pos_select) {
            if (itemStroke != null) {
                isRight = pos_select > posStroke;
                itemStroke[posStroke].setSelect(false);
                posStroke = pos_select;
                itemStroke[posStroke].setSelect(true);

                isComplete = posComplete.contains(posStroke);

                kanjiDrawView.startAnimation(fade_out);
            }
        }

    };

    /**
     * Called by the pad when the current character is finished. It records the index once, and
     * when all are done it hides ignore, shows check and auto-checks after 700 ms.
     */
    private final VoidCallback completeStrokeListener = () -> {
        if (!posComplete.contains(posStroke)) {
            posComplete.add(posStroke);
            countWord_Done ++;
        }

        if(posComplete.size() == strokeList.size() && !isCheckAnswer){
            isCheckAnswer = true;
            btn_ignore.setVisibility(View.GONE);
            btn_check.setVisibility(View.VISIBLE);

            new Handler().postDelayed(this::checkAnswer, 700);
            return;
        }

        // next unfinished stroke after the current one, otherwise the first unfinished one
        int posNext = -1;
        // For example, with 4 characters, {0, 2} complete and posStroke 2: i = 1 sets posNext to 1
        // with isRight false, then i = 3 replaces it with isRight true and stops.
        for (int i = 0; i < strokeList.size(); i++) {
            if (!posComplete.contains(i)) {
                if (posNext == -1) {
                    posNext = i;
                    isRight = false;
                }

                if (i > posStroke) {
                    posNext = i;
                    isRight = true;
                    break;
                }
            }
        }

        // After 700 ms the highlight moves to the chosen index. isComplete is false because that
        // index is not in posComplete, and the fade triggers the reload.
        int finalPosNext = posNext;
        if (posNext != -1 && itemStroke != null)
            new Handler().postDelayed(() -> {
                itemStroke[posStroke].setSelect(false);

                posStroke = finalPosNext;
                itemStroke[finalPosNext].setSelect(true);

                isComplete = false;

                kanjiDrawView.startAnimation(fade_out);

            }, 700);
    };

    /**
     * Starts the icon loop only when idle. onFinishAudio sets the counter back to -1 so the next
     * tick restores the default icon and stops.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };
    private final VoidCallback onFinishAudio = () -> countPlayAudio = -1;

    /**
     * Reposts itself every 200 ms while audio plays. Starting from 1, the ticks show ic_speaker
     * (2), ic_speaker_3 (3), ic_speaker_2 (4), then repeat.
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

            new Handler().postDelayed(this::replaceImageSpeaker, 200);
        }
    }

    /**
     * After the base handling, a SCRIPT_SHOW event reapplies the Japanese, hiragana and romaji
     * visibility preferences to the prompt items; other events are left to the superclass.
     */
    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);

        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if(flowTextList != null){
                for(ItemFlowTextView_4 item: flowTextList){
                    item.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                }
            }
        }
    }
}
