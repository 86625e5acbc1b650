/*
 * Shows one practice question as a row of word items, with meaning lines, an audio path and a
 * stroke-order panel. onCreate reads the ID, the flag, the index and the JSON question from the
 * arguments. onCreateView binds the required child views, and onViewCreated splits the question
 * text, kana and romaji on <p>…</p> markers into word items, then resolves audio and calls
 * buildStrokes. buildStrokes collects StrokeObjects and adds selector buttons in rows. showSvgView
 * then draws a grid and hands the first stroke to loadStroke, which fetches a missing SVG on the
 * io scheduler and delivers it on the main thread.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.activity.practice.answer.AnswerResultCallback;
import com.belmevex.heyjapan.activity.practice.answer.ComposedTaskHandler;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.view_custom.SquareFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.telveno.OpenFragment;
import app.holder.CharUtils;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Scheduler;
import dashline.DashedLineView;
import app.ui.binding.ScreenVariantBinding;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import org.greenrobot.eventbus.Subscribe;
import events.FragmentLifecycleObserver;
import events.LessonEvent;
import app.furigana.OptionButton;
import app.furigana.WordItemView2;
import app.ui.motion.HandWriteView;
import app.helpers.StringHelpers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.functions.Functions;
import paths.PathBuilder;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import app.billing.plan.ClickHandler;
import com.google.gson.reflect.TypeToken;
import unzip.RomajiConverter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.core.Observable;
import text.StringConcat;
import tasks.PresenterCallable;
import text.TextSplitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fields are public, and the listener helpers built below receive this fragment as a constructor
 * argument. binding, strokes, strokeButtons, strokeView and wordViews are shared between the
 * view-building and stroke methods.
 */
public class PracticeQuestionFragment extends OpenFragment {
    public ScreenVariantBinding binding;
    public AnswerQuestionActivity activity;
    public Content content;
    /**
     * id names the lesson folder through R.string.folder_name and feeds audio resolution;
     * audioPath may later be replaced by a local mp3 path.
     */
    public String id, audioPath;
    /**
     * 0 builds word items from the text parts; 1 builds them from the kana parts, and only in
     * writing-alphabet mode.
     */
    public int displayMode;
    /**
     * showRomaji comes from the isShowWriteStrokeWord preference and is passed as the isStylized
     * flag when the first stroke loads.
     */
    public boolean isWritingAlphabet = false, showKana = true, showRomaji = true;

    /**
     * Stays -1 without arguments; otherwise comes from "INDEX" and is handed to the stroke result
     * callback.
     */
    public int index = -1;
    /**
     * Loaded in onViewCreated, so they are null until a view exists with content.
     */
    public Animation fadeInAnimation, fadeOutAnimation, shakeAnimation;
    public ClickHandler presenter;
    /**
     * Rebuilt on every onViewCreated; onLessonEvent rebinds its items and the "ー" case reads its
     * earlier entries.
     */
    public ArrayList<WordItemView2> wordViews;

    public PracticeQuestionFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // With any other host, activity stays null, and buildStrokes and showSvgView then do
        // nothing.
        if (context instanceof AnswerQuestionActivity) {
            this.activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lifecycle observer is registered before the arguments are read, so it exists even
        // when there are no arguments.
        getLifecycle().addObserver(new FragmentLifecycleObserver(this));
        // Without arguments every field keeps its default and content stays null, so onViewCreated
        // returns at once.
        if (getArguments() != null) {
            id = getArguments().getString("ID");
            isWritingAlphabet = getArguments().getBoolean("IS_WRITING_ALPHABET");
            index = getArguments().getInt("INDEX");

            String jsonContent = getArguments().getString("JSON_CONTENT");
            // Missing, empty or malformed JSON all leave content null instead of throwing.
            if (jsonContent != null && !jsonContent.isEmpty()) {
                try {
                    Gson gson = new Gson();
                    content = gson.fromJson(jsonContent, TypeToken.get(Content.class));
                } catch (JsonSyntaxException e) {
                    content = null;
                }
            } else
                content = null;
        }
    }

    /**
     * Only events of type 4 act: each built word view rebinds. Before onViewCreated has run,
     * wordViews is null and nothing happens.
     */
    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        if (event.type == 4) {
            if (wordViews != null)
                for (WordItemView2 wordItemView : wordViews) {
                    wordItemView.bindViews();
                }
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_practice_question, container, false);

        // missingId always holds the ID of the lookup in progress, so when one returns null the
        // exception names that view. For example, a missing hint_button leaves missingId at
        // hint_button when the chain falls through.
        int missingId = R.id.result_button;
        TextButton textButton = (TextButton) BindingHelpers.findChildViewById(inflate, R.id.result_button);
        if (textButton != null) {
            missingId = R.id.hint_button;
            ImageButton imageButton = (ImageButton) BindingHelpers.findChildViewById(inflate, R.id.hint_button);
            if (imageButton != null) {
                missingId = R.id.flowLayout;
                FlowLayout flowLayout = (FlowLayout) BindingHelpers.findChildViewById(inflate, R.id.flowLayout);
                if (flowLayout != null) {
                    missingId = R.id.stroke_layout;
                    LinearLayout strokeLayout = (LinearLayout) BindingHelpers.findChildViewById(inflate, R.id.stroke_layout);
                    if (strokeLayout != null) {
                        missingId = R.id.square_layout;
                        SquareFrameLayout squareLayout = (SquareFrameLayout) BindingHelpers.findChildViewById(inflate, R.id.square_layout);
                        if (squareLayout != null) {
                            missingId = R.id.slot_next;
                            TextView firstText = (TextView) BindingHelpers.findChildViewById(inflate, R.id.slot_next);
                            if (firstText != null) {
                                missingId = R.id.text_reset_test;
                                TextView secondText = (TextView) BindingHelpers.findChildViewById(inflate, R.id.text_reset_test);
                                if (secondText != null) {
                                    // Assumes the layout root is a ConstraintLayout; any other
                                    // root throws ClassCastException here.
                                    ConstraintLayout root = (ConstraintLayout) inflate;
                                    missingId = R.id.btn_confirm;
                                    RelativeButton relativeButton = (RelativeButton) BindingHelpers.findChildViewById(inflate, R.id.btn_confirm);
                                    if (relativeButton != null) {
                                        // Later code casts binding.view1 to TextButton, group to
                                        // ImageButton, view2 to FlowLayout, view3 to LinearLayout,
                                        // view4 to SquareFrameLayout, bar and view5 to TextView
                                        // and view6 to RelativeButton.
                                        binding = new ScreenVariantBinding(root, textButton, imageButton, flowLayout,
                                                strokeLayout, squareLayout, firstText, secondText, relativeButton);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing the reference makes later stroke calls see null and skip their work.
        activity = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Content c = content;
        // With no parsed content the bound layout stays empty: no word items, strokes or click
        // styles are set up.
        if (c == null) return;
        showRomaji = AppPreferences.getInstance().isShowWriteStrokeWord();

        int colorTitleBg = AppTheme.getInstance().getColor2("color_question_title_bg");
        // A zero theme color falls back to a fixed color chosen by whether the theme value is 0.
        if (colorTitleBg != 0) {
            binding.view6.setBackground(DrawableHelper.rectangleAtt(getContext(), colorTitleBg, 20f));
        } else
            binding.view6.setBackground(
                    DrawableHelper.rectangle(
                            getContext(),
                            AppPreferences.getInstance().getThemeValue() == 0 ? "#EAF4E0" : "#404040",
                            20f
                    )
            );

        // The result button's background reflects whether the content is marked correct.
        PracticeHelpers.applyButtonBackground((c.isCorrect()) ? R.color.blue_normal : R.color.light_status_bar, getContext(), 20f, (TextButton) binding.view1);

        fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
        shakeAnimation.setAnimationListener(new AnswerAnimationListener(this, 3));

        //Get romaji
        RomajiConverter romajiConverter = new RomajiConverter(Boolean.FALSE);
        //Get audioPath
        this.audioPath = HeyJapanHelper.resolveAudioPath(id, AppPreferences.getInstance().getValueVoice(), activity, c.getAudioQuestion());

        // Null question fields become empty strings, so the splitting loops and emptiness checks
        // below never see null.
        String sourceText = (c.getTextQuestion() != null) ? c.getTextQuestion().trim() : "";
        String sourceKana = (c.getKanaQuestion() != null) ? c.getKanaQuestion().trim() : "";
        //Add romaji
        String sourceRomaji = (c.getRomajiQuestion() != null) ? c.getRomajiQuestion().trim() : "";
        String sourceMean = (c.getMeanQuestion() != null) ? c.getMeanQuestion().trim() : "";
        // The second meaning line is filled only when country_code is "vn" and the content has
        // that field.
        String sourceMeanVn = (getString(R.string.country_code).equals("vn") && c.getHanvietQuestion() != null) ? c.getHanvietQuestion().trim() : "";
        String REF_HIGHLIGHT_STYLE = "<p>";
        String REF_HIGHLIGHT_STYLE_CLOSE = "</p>";

        // The three lists are filled the same way, so index i in each is read as the same segment
        // of the question.
        ArrayList<String> textParts = new ArrayList<>();
        ArrayList<String> kanaParts = new ArrayList<>();
        ArrayList<String> romajiParts = new ArrayList<>();
        wordViews = new ArrayList<>();

        // Each pass peels off any plain text before an opening marker and then one highlighted
        // segment up to "</p>" (4 is its length), so highlighted parts keep their markers. For
        // "A<p>B</p>C" this yields "A" and "<p>B</p>", and "C" is added after the loop.
        while (sourceText.contains(REF_HIGHLIGHT_STYLE) && sourceText.contains(REF_HIGHLIGHT_STYLE_CLOSE)) {
            if (sourceText.indexOf(REF_HIGHLIGHT_STYLE) != 0) {
                sourceText = TextSplitter.splitBefore(sourceText, REF_HIGHLIGHT_STYLE, 0, textParts, REF_HIGHLIGHT_STYLE);
            }
            PracticeHelpers.addSubstring(sourceText, REF_HIGHLIGHT_STYLE_CLOSE, 4, 0, textParts);
            sourceText = StringHelpers.substringAfterIndexOf(sourceText, REF_HIGHLIGHT_STYLE_CLOSE, 4);
        }

        // Adds the text after the last highlight, or the whole string when it had no markers.
        if (!sourceText.isEmpty()) {
            textParts.add(sourceText);
        }

        // Same splitting for the kana, so kana parts line up with text parts.
        while (sourceKana.contains(REF_HIGHLIGHT_STYLE) && sourceKana.contains(REF_HIGHLIGHT_STYLE_CLOSE)) {
            if (sourceKana.indexOf(REF_HIGHLIGHT_STYLE) != 0) {
                sourceKana = TextSplitter.splitBefore(sourceKana, REF_HIGHLIGHT_STYLE, 0, kanaParts, REF_HIGHLIGHT_STYLE);
            }
            PracticeHelpers.addSubstring(sourceKana, REF_HIGHLIGHT_STYLE_CLOSE, 4, 0, kanaParts);
            sourceKana = StringHelpers.substringAfterIndexOf(sourceKana, REF_HIGHLIGHT_STYLE_CLOSE, 4);
        }

        if (!sourceKana.isEmpty()) {
            kanaParts.add(sourceKana);
        }

        // Same splitting for the romaji.
        while (sourceRomaji.contains(REF_HIGHLIGHT_STYLE) && sourceRomaji.contains(REF_HIGHLIGHT_STYLE_CLOSE)) {
            if (sourceRomaji.indexOf(REF_HIGHLIGHT_STYLE) != 0) {
                sourceRomaji = TextSplitter.splitBefore(sourceRomaji, REF_HIGHLIGHT_STYLE, 0, romajiParts, REF_HIGHLIGHT_STYLE);
            }
            PracticeHelpers.addSubstring(sourceRomaji, REF_HIGHLIGHT_STYLE_CLOSE, 4, 0, romajiParts);
            sourceRomaji = StringHelpers.substringAfterIndexOf(sourceRomaji, REF_HIGHLIGHT_STYLE_CLOSE, 4);
        }

        if (!sourceRomaji.isEmpty()) {
            romajiParts.add(sourceRomaji);
        }

        int textSize = textParts.size();
        int kanaSize = kanaParts.size();
        int romajiSize = romajiParts.size();

        // Defaults to text-based items; kana-based items are chosen only in writing-alphabet mode
        // with kana writing mode on.
        displayMode = 0;

        if (isWritingAlphabet) {
            displayMode = (StringHelpers.isKanaWritingMode()) ? 1 : 0;
        }

        // The loop follows the chosen list, and the other lists are read only where they have
        // index i. With 3 text parts and 2 kana parts, the third item gets empty kana and romaji.
        int maxSize = (displayMode == 0) ? textSize : kanaSize;

        for (int i = 0; i < maxSize; i++) {
            String text = (displayMode == 0) ? textParts.get(i) : kanaParts.get(i);
            boolean hasHighlight = false;

            // A highlighted part has its markers stripped and becomes one item flagged true, with
            // no per-kana splitting.
            if (text.contains(REF_HIGHLIGHT_STYLE) && text.contains(REF_HIGHLIGHT_STYLE_CLOSE)) {
                hasHighlight = true;
                text = text.replace(REF_HIGHLIGHT_STYLE, "").replace(REF_HIGHLIGHT_STYLE_CLOSE, "");
            }

            String tmpKana = kanaSize > i ?
                    kanaParts.get(i).replace(REF_HIGHLIGHT_STYLE, "").replace(REF_HIGHLIGHT_STYLE_CLOSE, "") : "";
            // Spaces are dropped from the romaji so syllable matching below ignores word spacing.
            String tmpRomaji = romajiSize > i ?
                    romajiParts.get(i).replace(REF_HIGHLIGHT_STYLE, "").replace(REF_HIGHLIGHT_STYLE_CLOSE, "").replace(" ", "") : "";

            // All word items share one click listener.
            GrammarAnswerListener confirmEvent = wordClickListener;

            if (hasHighlight) {
                WordItemView2 wordView = new WordItemView2(activity, text, tmpKana, tmpRomaji, true, confirmEvent);
                wordViews.add(wordView);
                ((FlowLayout) binding.view2).addView(wordView);
            } else {
                // Without kana, the trimmed text itself is processed. The result is wrapped in a
                // ruby element when it has none, so the matcher below finds at least one match.
                String tmpKanaFinal = tmpKana.isEmpty() ? text.trim() : StringHelpers.findAndReplaceAll(tmpKana, text.trim(), "<rt></rt>", "");
                if (!tmpKanaFinal.contains("<ruby>"))
                    tmpKanaFinal = StringConcat.concat3("<ruby>", tmpKanaFinal, "</ruby>");

                // The non-greedy pattern matches each ruby element separately, in order.
                Pattern findKanji = Pattern.compile("<ruby>.*?</ruby>");
                Matcher session_checkKanji = findKanji.matcher(tmpKanaFinal);
                String kanjiRemain = "";

                while (session_checkKanji.find()) {
                    // kanjiFull is the element's inner content with the ruby tags removed.
                    String kanjiFull = PracticeHelpers.replaceGroup(session_checkKanji, "<ruby>", "", "</ruby>", "");

                    // With a reading, the base text before <rt> and the reading become one item.
                    // Its romaji is converted from the reading, or from the base when the reading
                    // is empty.
                    if (kanjiFull.contains("<rt>") && kanjiFull.contains("</rt>")) {
                        String strKanjiContain = kanjiFull.substring(0, kanjiFull.indexOf("<rt>"));
                        String strRubyContain = StringHelpers.substringFromReplacing(kanjiFull, "<rt>", "<rt>", "").replace("</rt>", "");
                        String streamKanji = romajiConverter.toRomaji(strRubyContain.isEmpty() ? strKanjiContain : strRubyContain).toLowerCase();
                        // When the computed romaji occurs in the remaining romaji, tmpRomaji is
                        // recomputed from that match, so later syllables are compared with what
                        // follows it.
                        if (tmpRomaji.toLowerCase().contains(streamKanji)) {
                            tmpRomaji = StringHelpers.substringAfterMatch(streamKanji, tmpRomaji.toLowerCase().indexOf(streamKanji), tmpRomaji);
                        }
                        WordItemView2 newWordView = new WordItemView2(activity, strKanjiContain, strRubyContain, streamKanji, false, confirmEvent);
                        wordViews.add(newWordView);
                        ((FlowLayout) binding.view2).addView(newWordView);
                    } else {
                        // Without a reading, each kana becomes its own item; tmpRomajiTemp stays
                        // empty, so these items get empty kana.
                        String tmpRomajiTemp = "";
                        for (int index = 0, length = kanjiFull.length(); index < length; index++) {
                            // kanjiRemain collects characters until an item is emitted; a
                            // "continue" keeps them for the next character.
                            kanjiRemain = StringHelpers.appendCharAt(index, kanjiFull, CharUtils.builderOf(kanjiRemain));
                            String streamKanji = "";

                            // The last character has no follower, so it is never held back.
                            if (index < length - 1) {
                                String nextSaru = StringHelpers.charStringAt(index, 1, kanjiFull);
                                // Small ya/yu/yo joins the previous kana into one syllable
                                switch (nextSaru) {
                                    case "ゃ":
                                    case "ゅ":
                                    case "ょ":
                                        continue;
                                }
                            }

                            // は counts as "wa" only when the remaining romaji starts with "wa",
                            // otherwise "ha"; へ works the same way with "e" and "he". For
                            // remaining romaji "wadesu", は gives "wa".
                            switch (kanjiRemain) {
                                case "は":
                                    streamKanji = "wa";
                                    if (tmpRomaji.indexOf(streamKanji) != 0)
                                        streamKanji = "ha";
                                    break;
                                case "へ":
                                    streamKanji = "e";
                                    if (tmpRomaji.indexOf(streamKanji) != 0)
                                        streamKanji = "he";
                                    break;
                                // kanjiRemain is not cleared, so a small tsu joins the next kana:
                                // "って" becomes one item "って".
                                case "っ":
                                    continue;
                                // The long-vowel mark takes its romaji from an earlier word item.
                                // With no items, or an empty romaji there, the mark stays pending
                                // and is prefixed to the next kana.
                                case "ー":
                                    if (!wordViews.isEmpty()) {
                                        WordItemView2 preLastView = (WordItemView2) StringHelpers.getFromEnd(1, wordViews);
                                        String preLastWord = preLastView.getRomaji();
                                        if (preLastWord.isEmpty()) {
                                            continue;
                                        }
                                        streamKanji = StringHelpers.charFromEndAsString(1, preLastWord);
                                    } else
                                        continue;
                                    break;
                                default:
                                    streamKanji = romajiConverter.toRomaji(kanjiRemain);
                                    break;
                            }
                            if (tmpRomaji.toLowerCase().contains(streamKanji)) {
                                tmpRomaji = StringHelpers.substringAfterMatch(streamKanji, tmpRomaji.toLowerCase().indexOf(streamKanji), tmpRomaji);
                            }
                            WordItemView2 newWordView = new WordItemView2(activity, kanjiRemain, tmpRomajiTemp, streamKanji, false, confirmEvent);
                            wordViews.add(newWordView);
                            ((FlowLayout) binding.view2).addView(newWordView);
                            // Cleared only after an item is emitted, which is why every "continue"
                            // above carries characters forward.
                            kanjiRemain = "";
                        }
                    }
                }
            }
        }

        // Each meaning line is shown at the offsetByCounter(13) size when present and is removed
        // from the layout when empty.
        if (!sourceMean.isEmpty()) {
            ((TextView) binding.bar).setText(sourceMean);
            ((TextView) binding.bar).setTextSize(StringHelpers.offsetByCounter(13));
        } else {
            binding.bar.setVisibility(View.GONE);
        }

        if (!sourceMeanVn.isEmpty()) {
            ((TextView) binding.view5).setText(sourceMeanVn);
            ((TextView) binding.view5).setTextSize(StringHelpers.offsetByCounter(13));
        } else {
            binding.view5.setVisibility(View.GONE);
        }

        // sourceText and sourceKana now hold what the splitting loops left, not the full question.
        // When no audio path was resolved, an mp3 named after that text (or the kana when the text
        // is empty) in the lesson's audios folder is used, but only if it exists and is non-empty.
        if ((audioPath.isEmpty()) && activity != null && !(sourceKana.trim().isEmpty() && sourceText.trim().isEmpty())) {
            String audioName = sourceText.trim().isEmpty() ? sourceKana.trim() : sourceText.trim();
            String audioCheckPath = PathBuilder.appendAll(new StringBuilder().append(activity.getFilesDir()).append("/")
                    .append(String.format(getString(R.string.folder_name), id)).append("/audios/"), audioName, ".mp3");
            File audioFile = new File(audioCheckPath);
            if (audioFile.exists() && audioFile.length() > 0)
                audioPath = audioCheckPath;
        }
        // Strokes are built after the word items, in the same pass.
        buildStrokes();

        ((ImageButton) binding.group).applyStyle(new AnswerTabSelectAction(this, 3));
        ((RelativeButton) binding.view6).applyStyle(new AnswerTabSelectAction(this, 4));
        ((TextButton) binding.view1).applyStyle(new AnswerTabSelectAction(this, 5));
    }

    /**
     * -1 makes toggleIcon show the clear icon and return without advancing. From 0, calls step
     * through on (1), clear (2) and off (3), repeating every three calls.
     */
    public int iconState = -1;
    public final void toggleIcon() {
        if (iconState == -1) {
            ((ImageView) binding.group).setImageResource(R.drawable.ic_layers_clear);
            return;
        }
        iconState = iconState + 1;

        switch (iconState % 3) {
            case 0:
                ((ImageView) binding.group).setImageResource(R.drawable.ic_visibility_off);
                break;
            case 1:
                ((ImageView) binding.group).setImageResource(R.drawable.ic_visibility_on);
                break;
            case 2:
                ((ImageView) binding.group).setImageResource(R.drawable.ic_layers_clear);
                break;
        }

        // The Handler uses the calling thread's looper, and the runnable runs 200 ms later, only
        // when the state advanced.
        new Handler().postDelayed(new FragmentRunnable(this, 9), 200);
    }

    /**
     * Raw list of StrokeObject, replaced by each buildStrokes call.
     */
    public ArrayList strokes;
    /**
     * currentPosition is reset to 0 whenever the SVG view is rebuilt. An itemsPerRow of 0 makes
     * buildStrokes wait for a layout pass before adding the other buttons.
     */
    public int currentPosition = 0, itemsPerRow = 0;
    public HandWriteView strokeView;
    /**
     * Sized to the stroke count; slot i holds the button for stroke i.
     */
    public OptionButton[] strokeButtons;

    /**
     * Shared listener instances, told apart by their code.
     */
    public final AnswerTabSelectAction strokeClickListener = new AnswerTabSelectAction(this, 0);
    public final AnswerTabSelectAction iconClickListener = new AnswerTabSelectAction(this, 1);
    public final AnswerTabSelectAction playClickListener = new AnswerTabSelectAction(this, 2);

    public final GrammarAnswerListener wordClickListener = new GrammarAnswerListener(this);

    public AnswerQuestionActivity listener;

    /**
     * Stores the SVG on every stroke with the same word, so duplicates all update, then draws it
     * if the stroke view exists.
     */
    public final void setStrokeSvg(StrokeObject stroke, boolean isStylized, String svg) {
        if (strokes != null && !strokes.isEmpty())
            for (Object stroke1 : strokes) {
                StrokeObject s = (StrokeObject) stroke1;
                if (s.getWord().equals(stroke.getWord())) {
                    s.setSvg(svg);
                }
            }
        if (strokeView != null)
            strokeView.loadSvg(svg, true, isStylized, false);
    }

    /**
     * A stored SVG is drawn at once; an empty one is fetched through the presenter; with neither,
     * nothing happens.
     */
    public final void loadStroke(StrokeObject stroke, boolean isStylized) {
        if (!(stroke.getSvg() == null || stroke.getSvg().isEmpty())) {
            if (strokeView != null) {
                strokeView.loadSvg(stroke.getSvg(), true, isStylized, false);
            }
        } else if (presenter != null) {
            // Fetch the stroke asynchronously; the subscription is kept in the activity's disposables
            ClickHandler handler = presenter;
            int strokeIndex = index;
            // The presenter's target must be an AnswerQuestionActivity, whose disposables own the
            // subscription.
            CompositeDisposable disposables = ((AnswerQuestionActivity) handler.getTarget()).disposables;
            // The callable runs on the io scheduler, off the main thread.
            Observable<String> callableSource = Observable.fromCallable(new PresenterCallable(3, handler, stroke));
            Scheduler backgroundScheduler = Schedulers.io();
            Objects.requireNonNull(backgroundScheduler, "scheduler is null");
            Observable<String> source = callableSource.subscribeOn(backgroundScheduler);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            if (mainScheduler == null) {
                throw new NullPointerException("scheduler == null");
            }
            // These checks repeat RxJava's own argument checks for observeOn before subscribing.
            int bufferSize = Flowable.bufferSize();
            if (bufferSize <= 0) {
                throw new IllegalArgumentException(StringHelpers.concatIntString(bufferSize, "bufferSize > 0 required but it was "));
            }
            AnswerResultCallback onResult = new AnswerResultCallback(handler, strokeIndex, stroke, isStylized);
            ComposedTaskHandler onError = new ComposedTaskHandler(handler, stroke, isStylized);
            // Success goes to AnswerResultCallback, which also receives the fragment's index;
            // errors go to ComposedTaskHandler.
            LambdaObserver<String> observer = new LambdaObserver<>(onResult::onResult, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            try {
                // A trampoline scheduler would run on the current thread anyway, so the observeOn
                // hop is skipped.
                if (mainScheduler instanceof TrampolineScheduler) {
                    source.subscribe(observer);
                } else {
                    source.observeOn(mainScheduler, false, bufferSize).subscribe(observer);
                }
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
                NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                wrapped.initCause(e);
                throw wrapped;
            }
            // Added to the activity's composite, so disposing it cancels a fetch still in flight.
            disposables.add(observer);
        }
    }

    public final void buildStrokes() {
        if (activity == null) return;

        String temp = null;
        // Outside alphabet mode the "typeDisplayWriting" preference chooses text (0) or kana; in
        // alphabet mode the kana writing mode does.
        if (!isWritingAlphabet) {
            if (AppPreferences.getInstance().prefs.getInt("typeDisplayWriting", 0) == 0) {
                temp = content.getTextQuestion();
            } else {
                temp = content.getKanaQuestion();
            }
        } else {
            if (StringHelpers.isKanaWritingMode()) {
                temp = content.getKanaQuestion();
            } else {
                temp = content.getTextQuestion();
            }
        }

        strokes = new ArrayList();
        if (temp != null) {
            // Tags, spaces, wave dashes, brackets and slashes are removed, so each remaining
            // character is a stroke candidate.
            String question = temp.replaceAll("<.*?>", "").replaceAll(" ", "").replaceAll("～", "");
            if (question.contains("[") && question.contains("]")) {
                question = question.replace("[", "").replace("]", "").replace(" ", "");
            }
            if (question.contains("／")) {
                question = question.replace("／", "").replace(" ", "");
            }
            if (question.contains("/")) {
                question = question.replace("/", "").replace(" ", "");
            }

            strokes = new ArrayList();

            // In alphabet mode the SVG comes from a helper, and characters without one are
            // skipped.
            if (isWritingAlphabet) {
                for (int i = 0; i < question.length(); i++) {
                    String c = String.valueOf(question.charAt(i));
                    String strokeSvg = HeyJapanHelper.getStrokeSvg(activity, c);
                    if (strokeSvg != null && !strokeSvg.isEmpty()) {
                        strokes.add(new StrokeObject(c, strokeSvg));
                    }
                }
            } else {
                File filesDir = activity.getFilesDir();
                for (int i = 0; i < question.length(); i++) {
                    String c = String.valueOf(question.charAt(i));
                    String hex = HeyJapanHelper.toHexCodes(c);
                    // A four-digit hex code gets a leading zero, so 1234 looks for 01234.svg in
                    // the lesson's kanji folder.
                    if (hex.length() == 4)
                        hex = "0".concat(hex);
                    String file_dir = String.format(getString(R.string.folder_name), id);
                    String dir = filesDir + "/" + file_dir + "/kanji/" + hex + ".svg";
                    File svg = new File(dir);
                    // Only existing, non-empty files count. The SVG stays empty and only the local
                    // path is set, so loadStroke sends such strokes to the presenter fetch.
                    if (svg.exists() && svg.length() > 0) {
                        StrokeObject strokeObject = new StrokeObject(c, "");
                        strokeObject.setLocalPath(dir);
                        strokes.add(strokeObject);
                    }
                }
            }
        }
        int size = strokes.size();
        // The selector appears only for two or more strokes. With one or none it is hidden, and
        // showSvgView does nothing on an empty list.
        if (size > 1) {
            ((LinearLayout) binding.view3).removeAllViews();
            binding.view3.setVisibility(View.VISIBLE);
            int pad8dp = (int) HeyJapanHelper.dpToPx(activity, 8);
            strokeButtons = new OptionButton[size];
            LinearLayout linearLayout0 = new LinearLayout(activity);
            linearLayout0.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.setMargins(0, 0, 0, pad8dp);
            layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout0.setLayoutParams(layoutParam);
            // The first button is created and selected here; layoutStrokes adds the rest starting
            // from index 1.
            strokeButtons[0] = new OptionButton(activity, ((StrokeObject) strokes.get(0)).getWord(), 0, strokeClickListener, AppPreferences.getInstance().getThemeValue());
            strokeButtons[0].setSelect(true);
            linearLayout0.addView(strokeButtons[0]);
            ((LinearLayout) binding.view3).addView(linearLayout0);
            // Before itemsPerRow is known, a global layout listener on the first button takes
            // over; otherwise the rows are built and the SVG view shown at once.
            if (itemsPerRow == 0) {
                ViewTreeObserver vto = strokeButtons[0].getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewLayoutListener(this, 3));
            } else {
                layoutStrokes(itemsPerRow);
                showSvgView();
            }
        } else {
            binding.view3.setVisibility(View.GONE);
            showSvgView();
        }
    }

    public final void layoutStrokes(int itemPerRow) {
        if (binding == null)
            return;
        // The parameter serves as the width of one item: 0 becomes 52dp in pixels, and the screen
        // width is divided by it.
        if (itemPerRow == 0)
            itemPerRow = (int) HeyJapanHelper.dpToPx(activity, 52);
        int pad8dp = (int) HeyJapanHelper.dpToPx(activity, 8);
        LinearLayout linearLayout0 = (LinearLayout) ((LinearLayout) binding.view3).getChildAt(0);
        // The int remainder is below 0.5 only when it is 0, so an exact fit drops one item per
        // row. Width 1080 with 120 gives 9 - 1 = 8; width 1000 with 120 gives 8.
        boolean remainder = (double) (AppPreferences.getInstance().getWidthScreen() % itemPerRow) < 0.5;
        int index2 = AppPreferences.getInstance().getWidthScreen() / itemPerRow - ((remainder) ? 1 : 0);
        boolean pending = false;
        for (int i = 1; i < strokes.size(); i++) {
            // A new row starts at every multiple of index2, so with 8 per row, row one holds
            // buttons 0 to 7 and row two starts at 8.
            if (i % index2 == 0) {
                linearLayout0 = new LinearLayout(activity);
                linearLayout0.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParam.setMargins(0, 0, 0, pad8dp);
                layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
                linearLayout0.setLayoutParams(layoutParam);
                // The new row is attached once its first button has been added.
                pending = true;
            }
            strokeButtons[i] = new OptionButton(activity, ((StrokeObject) strokes.get(i)).getWord(), i, strokeClickListener, AppPreferences.getInstance().getThemeValue());
            if (linearLayout0 != null && strokeButtons[i] != null) {
                linearLayout0.addView(strokeButtons[i]);
                if (pending) {
                    ((LinearLayout) binding.view3).addView(linearLayout0);
                    pending = false;
                }
            }
        }
    }

    /**
     * Rebuilds the square: a centered horizontal and a centered vertical dashed line, then the
     * writing view on top, and finally loads the first stroke.
     */
    public final void showSvgView() {
        if (activity != null) {
            if (!strokes.isEmpty()) {
                ((SquareFrameLayout) binding.view4).removeAllViews();
                // Theme 0 gets a light box with 20 corner radius; other themes get a dark box with
                // square corners.
                binding.view4.setBackground((AppPreferences.getInstance().getThemeValue() == 0) ?
                        DrawableHelper.rectangle(activity, "#FFFFFF", "#9E9E9E", 1f, 20f) :
                        DrawableHelper.rectangle(activity, "#404040", "#BDBDBD", 1f, 0f));

                int pad1dp = (int) HeyJapanHelper.dpToPx(activity, 1);
                View hDashView = new DashedLineView(activity, 0);
                FrameLayout.LayoutParams layoutParam0 = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, pad1dp);
                layoutParam0.gravity = Gravity.CENTER_VERTICAL;
                hDashView.setLayoutParams(layoutParam0);
                ((SquareFrameLayout) binding.view4).addView(hDashView);

                View vDashView = new DashedLineView(activity, 1);
                FrameLayout.LayoutParams layoutParam1 = new FrameLayout.LayoutParams(pad1dp, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParam1.gravity = Gravity.CENTER_HORIZONTAL;
                vDashView.setLayoutParams(layoutParam1);
                ((SquareFrameLayout) binding.view4).addView(vDashView);

                strokeView = new HandWriteView(activity);
                FrameLayout.LayoutParams layoutParam2 = new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                strokeView.setLayoutParams(layoutParam2);
                strokeView.setCompleteListener(null);
                ((SquareFrameLayout) binding.view4).addView(strokeView);
                // Position and first stroke reset together, matching the first button selected in
                // buildStrokes.
                currentPosition = 0;
                loadStroke((StrokeObject) strokes.get(0), showRomaji);
            }
        }
    }
}
