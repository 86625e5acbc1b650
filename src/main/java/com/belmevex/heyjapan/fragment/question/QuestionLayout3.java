/*
 * Custom view for a fill-in-the-blank question. It inflates layout_question, builds a binding from
 * required children, parses the Content JSON, and fills a FlowLayout with text segments and
 * AnswerButton blanks in question order. The answer line appears as furigana, as plain text or as
 * romaji, depending on three script-mode preferences. The same choice runs again when a type 4
 * LessonEvent arrives over EventBus, and the view is registered on the bus only while it is
 * attached to a window. textParts and answerBlanks keep the created children so they can be
 * rebound or resized later.
 */
package com.belmevex.heyjapan.fragment.question;

import app.helpers.StringHelpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.ui.binding.FragmentAnswerBinding;
import app.callbacks3.ChatEventListener;
import events.LessonEvent;
import app.furigana.AnswerButton;
import app.furigana.FuriganaContentView;
import app.support3.AppHelpers;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public final class QuestionLayout3 extends RelativeLayout {
    /**
     * FuriganaContentView segments in question order. setupUI fills the list, and onLessonEvent
     * rebinds each one.
     */
    public ArrayList textParts;
    /**
     * One AnswerButton per "()" marker in the question text, in order. It stays null when the
     * model has no answer.
     */
    public AnswerButton[] answerBlanks;
    public int selectedIndex = -1;
    /**
     * Answer strings with ASCII and full-width parentheses removed. They stay null when the model
     * has no answer, and onLessonEvent checks answerKanji for that case.
     */
    public String answerKana, answerKanji, answerRomaji;

    public final FragmentAnswerBinding binding;
    /**
     * Set by casting the listener, so a listener that is not a BaseActivity throws
     * ClassCastException during construction.
     */
    public final BaseActivity host;

    public final BaseActivity activity;
    /**
     * One handler, created with code 15, that is shared as the callback of every AnswerButton.
     */
    public final QuestionEventHandler refreshCallback = new QuestionEventHandler(this, 15);

    public final Content content;

    public QuestionLayout3(BaseActivity activity, String data, ChatEventListener listener) {
        super(activity);
        // Inflated without a parent, so the root is added to this layout explicitly once every
        // required child is found.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_question, null, false);
        // Required children are looked up in turn; id holds the one reported if missing.
        int id = R.id.check_button;
        TextButton answerButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_button);
        if (answerButton != null) {
            id = R.id.first_flow_layout;
            FlowLayout flowLayout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_flow_layout);
            if (flowLayout != null) {
                id = R.id.tv_furigana;
                FuriganaTextView furiganaView = (FuriganaTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_furigana);
                if (furiganaView != null) {
                    id = R.id.overlay_view;
                    if ((NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.overlay_view) != null) {
                        id = R.id.tv_translation;
                        TextView answerTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_translation);
                        if (answerTextView != null) {
                            id = R.id.tv_pronunciation;
                            TextView romajiView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_pronunciation);
                            if (romajiView != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                this.binding = new FragmentAnswerBinding(root, answerButton, flowLayout, furiganaView, answerTextView, romajiView, root);
                                this.addView(root);
                                this.activity = activity;
                                // Must be parsed before setupUI, which reads content.
                                this.content = AppHelpers.fromJson(Content.class, new Gson(), data);
                                this.host = (BaseActivity) listener;

                                setupUI(content);

                                // The check button is styled with a FeedbackTask of kind 5 bound
                                // to this layout.
                                answerButton.applyStyle(new FeedbackTask(this, 5));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. At that point id holds the first missing
        // view's id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Splits text into plain pieces and "()" markers. A "(" followed by a space, up to the nearest
     * ")", is first collapsed to "()". For "A( x)B()C" this gives "A()B()C", then
     * ["A","()","B","()","C"]. A marker at the start adds no empty piece, and an empty tail is not
     * added. A "(x)" with no space after "(" is kept as text.
     */
    public static ArrayList splitBlanks(String input) {
        ArrayList result = new ArrayList<>();
        input = input.replaceAll("\\( .*?\\)", "()");

        while (input.contains("()")) {
            int index = input.indexOf("()");
            if (index != 0) {
                result.add(input.substring(0, index));
            }

            result.add("()");
            input = input.substring(index + 2);
        }

        if (input.isEmpty()) {
            return result;
        }
        result.add(input);
        return result;
    }

    private void setupUI(Content model) {
        FuriganaTextView furiganaView;
        TextView romajiView, answerTextView;
        FlowLayout flowLayout;
        {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            binding.rootView.setLayoutParams(layoutParams);


            flowLayout = (FlowLayout) binding.flowLayout;
            romajiView = ((TextView) binding.speakerText);
            furiganaView = ((FuriganaTextView) binding.furiganaTextView);
            answerTextView = ((TextView) binding.meaningText);

            TextButton answerButton = ((TextButton) binding.textButton);
            // Rounded background with radius 20. Theme value 0 uses the primary background color,
            // and any other value uses the dark one.
            answerButton.setBackground(DrawableHelper.rectangle(getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? R.color.background_primary : R.color.background_primary_dark, 20f));
            {
                List<String> answerWords = model.getAnswer();
                // Null lists become empty, so the isEmpty checks below work without null tests.
                if (answerWords == null) answerWords = new ArrayList<>();
                List<String> answerRomanjis = model.getRomanjiAnswer();
                if (answerRomanjis == null) answerRomanjis = new ArrayList<>();
                List<String> answerKanas = model.getKanaAnswer();
                if (answerKanas == null) answerKanas = new ArrayList<>();

                // Without an answer, no blanks or text parts are built, and answerBlanks and
                // textParts stay null.
                if (!answerWords.isEmpty()) {
                    answerKanji = answerWords.get(0).replace("(", "").replace("（", "").replace(")", "").replace("）", "");
                    answerKana = answerKanas.isEmpty() ? "" : answerKanas.get(0).replace("(", "").replace("（", "").replace(")", "").replace("）", "");
                    String raw = "";
                    // With neither script mode set, raw stays empty. With no kana, raw is the
                    // kanji. Otherwise the base is the kanji when mode 0145 is set and the kana
                    // when it is not, and the kana is passed as the reading only when both modes
                    // are set.
                    if (AppPreferences.getInstance().isScriptMode0145() || AppPreferences.getInstance().isScriptMode0246()) {
                        raw = answerKana.isEmpty()
                                ? answerKanji
                                : StringHelper.stringToFurigana(
                                (AppPreferences.getInstance().isScriptMode0145()
                                        ? answerKanji
                                        : answerKana
                                ).trim(),
                                AppPreferences.getInstance().isScriptMode0145() && AppPreferences.getInstance().isScriptMode0246()
                                        ? answerKana.trim()
                                        : ""
                        );
                    }
                    // Furigana rendering is used only when both modes are set. With one mode, raw
                    // is shown as plain text. With neither, both answer views are hidden.
                    if (raw.isEmpty()) {
                        furiganaView.setVisibility(GONE);
                        answerTextView.setVisibility(GONE);
                    } else if (AppPreferences.getInstance().isScriptMode0145() && AppPreferences.getInstance().isScriptMode0246()) {
                        furiganaView.setVisibility(VISIBLE);
                        answerTextView.setVisibility(GONE);
                        AppHelpers.appendFuriganaText(raw, new StringBuilder("<b>"), "</b>", furiganaView);
                    } else {
                        furiganaView.setVisibility(GONE);
                        answerTextView.setVisibility(VISIBLE);
                        answerTextView.setText(raw);
                    }
                    answerRomaji = answerRomanjis.isEmpty()
                            ? ""
                            : answerRomanjis.get(0).replace("(", "").replace("（", "").replace(")", "").replace("）", "");
                    // Romaji needs mode 0356 and a non-empty value. If a script mode also shows
                    // the answer, the romaji goes in its own line below. Otherwise it takes the
                    // plain-text slot hidden above: with only 0356 set, answerTextView is hidden
                    // and then shown again with the romaji.
                    if (!answerRomaji.isEmpty() && AppPreferences.getInstance().isScriptMode0356()) {
                        if (AppPreferences.getInstance().isScriptMode0145() || AppPreferences.getInstance().isScriptMode0246()) {
                            romajiView.setVisibility(VISIBLE);
                            romajiView.setText(answerRomaji);
                        } else {
                            romajiView.setVisibility(GONE);
                            answerTextView.setVisibility(VISIBLE);
                            answerTextView.setText(answerRomaji);
                        }
                    } else {
                        romajiView.setVisibility(GONE);
                    }

                    // Null question strings become empty so splitBlanks never receives null.
                    if (model.getTextQuestion() == null) model.setTextQuestion("");
                    if (model.getKanaQuestion() == null) model.setKanaQuestion("");
                    if (model.getRomajiQuestion() == null) model.setRomajiQuestion("");

                    // The three strings are split separately and matched by position, so kana and
                    // romaji pieces line up with the text only when the markers fall in the same
                    // places. Missing positions become "".
                    ArrayList text = splitBlanks(model.getTextQuestion());
                    final int textSize = text.size();
                    ArrayList kana = splitBlanks(model.getKanaQuestion());
                    final int kanaSize = kana.size();
                    ArrayList romaji = splitBlanks(model.getRomajiQuestion());
                    final int romajiSize = romaji.size();

                    // Only the text's markers set the blank count. A marker in the kana or romaji
                    // list merely occupies a position.
                    int count = 0;
                    for (Object item : text) {
                        String str = (String) item;
                        if (str.equals("()")) {
                            count++;
                        }
                    }

                    answerBlanks = new AnswerButton[count];
                    textParts = new ArrayList<>();

                    for (int i = 0, pos = 0; i < textSize; i++) {
                        String textChild = (String) text.get(i);
                        String kanaChild = kanaSize > i ? (String) kana.get(i) : "";
                        String romajiChild = romajiSize > i ? (String) romaji.get(i) : "";
                        if (textChild.equals("()")) {
                            // The pre-increment gives each button a 1-based number while pos - 1
                            // indexes the array, so the first blank is number 1 at index 0. Every
                            // blank gets the same answer strings.
                            answerBlanks[pos] = new AnswerButton(getContext(), ++pos, answerKanji, answerKana, answerRomaji, refreshCallback);
                            flowLayout.addView(answerBlanks[pos - 1]);
                        } else {
                            FuriganaContentView furiganaContentView = new FuriganaContentView(getContext(), textChild, kanaChild, romajiChild);
                            textParts.add(furiganaContentView);
                            flowLayout.addView(furiganaContentView);
                        }
                    }
                }
            }
        }

        // Runs even when setup was skipped, so the fixed views still get their sizes.
        refreshTextSizes();
    }

    /**
     * Re-applies the sizes that depend on preferences to the fixed views and to each child of the
     * flow layout. It can be called again after the text-size setting changes.
     */
    public final void refreshTextSizes() {
        if (binding != null) {
            FuriganaTextView furiganaView = ((FuriganaTextView) binding.furiganaTextView);
            FlowLayout flowLayout = (FlowLayout) binding.flowLayout;
            // The base size of 18 is adjusted by offsetByCounter and converted to pixels, and the
            // furigana reading is drawn at half that size.
            float fontSize = HeyJapanHelper.spToPx(StringHelpers.offsetByCounter(18), activity);
            furiganaView.setTextSize(fontSize);
            furiganaView.setmFuriganaSize(fontSize / 2);
            // The spacing grows with the size difference: with a difference of 2, line spacing is
            // 12 and text spacing is 10.
            furiganaView.setLineSpacing(10 + AppPreferences.getInstance().getDifferenceSizeText());
            furiganaView.setTextSpacing(6 + (AppPreferences.getInstance().getDifferenceSizeText() * 2));
            ((TextView) binding.meaningText).setTextSize(StringHelpers.offsetByCounter(18));
            ((TextView) binding.speakerText).setTextSize(StringHelpers.offsetByCounter(13));
            for (int i = 0; i < flowLayout.getChildCount(); i++) {
                if (flowLayout.getChildAt(i) instanceof AnswerButton) {
                    ((AnswerButton) flowLayout.getChildAt(i)).updateTextSizes();
                } else if (flowLayout.getChildAt(i) instanceof FuriganaContentView) {
                    ((FuriganaContentView) flowLayout.getChildAt(i)).updateTextSizes();
                }
            }
        }
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids the exception EventBus raises on a second registration of the same
        // subscriber.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregistering on detach stops a removed layout from receiving events and keeps the bus
        // from holding a reference to it.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Type 4 re-renders the answer and the question parts with the current script settings
        if (event.type == 4 && answerKanji != null) {
            String raw = "";
            if (AppPreferences.getInstance().isScriptMode0145() || AppPreferences.getInstance().isScriptMode0246()) {
                raw = answerKana.isEmpty()
                        ? answerKanji
                        : StringHelper.stringToFurigana(
                        (AppPreferences.getInstance().isScriptMode0145()
                                ? answerKanji
                                : answerKana
                        ).trim(),
                        AppPreferences.getInstance().isScriptMode0145() && AppPreferences.getInstance().isScriptMode0246()
                                ? answerKana.trim()
                                : ""
                );
            }
            if (raw.isEmpty()) {
                ((FuriganaTextView) binding.furiganaTextView).setVisibility(GONE);
                ((TextView) binding.meaningText).setVisibility(GONE);
            } else if (AppPreferences.getInstance().isScriptMode0145() && AppPreferences.getInstance().isScriptMode0246()) {
                ((FuriganaTextView) binding.furiganaTextView).setVisibility(VISIBLE);
                ((TextView) binding.meaningText).setVisibility(GONE);
                AppHelpers.appendFuriganaText(raw, new StringBuilder("<b>"), "</b>", ((FuriganaTextView) binding.furiganaTextView));
            } else {
                ((FuriganaTextView) binding.furiganaTextView).setVisibility(GONE);
                ((TextView) binding.meaningText).setVisibility(VISIBLE);
                ((TextView) binding.meaningText).setText(raw);
            }
            if (!answerRomaji.isEmpty() && AppPreferences.getInstance().isScriptMode0356()) {
                if (AppPreferences.getInstance().isScriptMode0145() || AppPreferences.getInstance().isScriptMode0246()) {
                    ((TextView) binding.speakerText).setVisibility(VISIBLE);
                    ((TextView) binding.speakerText).setText(answerRomaji);
                } else {
                    ((TextView) binding.speakerText).setVisibility(GONE);
                    ((TextView) binding.meaningText).setVisibility(VISIBLE);
                    ((TextView) binding.meaningText).setText(answerRomaji);
                }
            } else {
                ((TextView) binding.speakerText).setVisibility(GONE);
            }

            // Each part is rebound with its own stored strings, so only the script settings change
            // what is drawn.
            if (textParts != null) {
                for (Object textPart : textParts) {
                    ((FuriganaContentView) textPart).bindText(((FuriganaContentView) textPart).word, ((FuriganaContentView) textPart).kana, ((FuriganaContentView) textPart).romaji);
                }
            }
            // Null when setup was skipped, so there is nothing to rebind.
            if (answerBlanks != null) {
                for (AnswerButton answerBlank : answerBlanks) {
                    answerBlank.bindTexts(answerBlank.word, answerBlank.kana, answerBlank.romaji);
                }
            }
        }
    }
}
