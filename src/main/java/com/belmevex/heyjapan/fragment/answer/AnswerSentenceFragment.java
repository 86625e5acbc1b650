/*
 * Shows the result of one sentence-answer question. onCreate reads a question ID and a
 * JSON-encoded Content from the arguments, and onCreateView builds the view binding. onViewCreated
 * trims and aligns the question's text, kana and romaji, splits each into plain and <p>-wrapped
 * runs, and adds one WordItemView2 per word to binding.wordLayout. The words come from <ruby>
 * markup when no AppServiceHolder instance exists, and otherwise from its tokenizer through
 * addRubyWords. Each word is then compared with the user's chosen answer and coloured, and a
 * sentence with more than half its words matched is shown as correct. The binding and
 * romajiConverter must exist before addRubyWords runs.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.R;
import app.helpers.StringHelpers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.telveno.OpenFragment;
import app.util2.ColorCompat;
import app.util2.MiscUtilsKt;
import app.ui.binding.FragmentAnswerSentenceBinding;
import app.dispatch.HashUtils;
import org.greenrobot.eventbus.Subscribe;
import app.furigana.WordItemView2;
import app.holder.CharUtils;
import events.FragmentLifecycleObserver;
import events.LessonEvent;
import com.google.gson.reflect.TypeToken;
import unzip.RomajiConverter;
import app.support3.AppHelpers;
import svg.util.SvgUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

public class AnswerSentenceFragment extends OpenFragment {

    /**
     * Assigned only in onCreateView, after every required child view is found. It is null before
     * that, and every method that touches views depends on it.
     */
    public FragmentAnswerSentenceBinding binding;

    /**
     * A value of -1 selects the starting pair of frames. Any other value is taken modulo 9 to pick
     * one of nine frame pairs, and cycleImageResource then advances it by one.
     */
    public int currentIndex = -1;
    public boolean isCycling = false;

    /**
     * Set in onAttach only when the host context is an AnswerQuestionActivity, and cleared again
     * in onDetach.
     */
    public AnswerQuestionActivity activity;
    /**
     * Created in onViewCreated. Entries are added in the same order as the views are added to
     * binding.wordLayout, so list order matches on-screen order, which the scoring loop and the
     * long-vowel case rely on.
     */
    public ArrayList<WordItemView2> wordViews;
    /**
     * Stays null when the JSON_CONTENT argument is empty or is not valid JSON. In that case
     * onViewCreated returns at once and builds no words.
     */
    public Content content;
    public String audioPath;
    public AnswerQuestionActivity listener;

    /**
     * Holds a trimmed copy of the Content field. After splitting, it is rebuilt as the
     * concatenation of all its runs with the <p> tags removed.
     */
    public String textQuestion;
    public String romajiQuestion;
    public String meanQuestion;

    public String questionId;

    public boolean isLoaded = false;

    /**
     * Cleared when the text question is empty. In that case the kana is moved into textQuestion,
     * so the text itself carries the reading.
     */
    public String kanaQuestion;

    /**
     * Element i of textParts is paired with element i of kanaParts and romajiParts. An empty
     * string is used when one of those lists is shorter. The parts keep their <p> tags so later
     * code can tell wrapped runs from plain ones.
     */
    public ArrayList<String> textParts;
    public ArrayList<String> kanaParts;
    public ArrayList<String> romajiParts;
    /**
     * Built in onViewCreated with Boolean.FALSE before any word is created. addRubyWords must not
     * run before that.
     */
    public RomajiConverter romajiConverter;
    /**
     * Passed to each WordItemView2 built from a <p>-wrapped run and incremented after each one.
     * Any plain-run word built in addRubyWords resets it to 0.
     */
    public int wordIndex = 0;

    public final ClickActionRunnable clickAction = new ClickActionRunnable(this, 4);
    public final AnswerCallbacks cycleTask = new AnswerCallbacks(this, 13);
    /**
     * Passed to every WordItemView2 built here, so all word views share one click handler.
     */
    public final GrammarMatchListener3 wordClickListener = new GrammarMatchListener3(this);

    /**
     * Splits one run into word views. z is true for a <p>-wrapped run, str is its surface text,
     * str2 its kana reading, str3 its romaji with spaces removed, and arrayList its token
     * surfaces. The first pass gives each token a slice of the kana, collected in add, and
     * consumes each token from the surface text into remaining. The second pass pairs remaining[k]
     * with add[k], derives each word's romaji, matches it against the run's romaji and adds a
     * view.
     */
    public final void addRubyWords(boolean z, String str, String str2, String str3, ArrayList<String> arrayList) {
        ArrayList<String> remaining = new ArrayList<>();
        ArrayList<String> add = new ArrayList<>();
        String str4;
        String str5;
        String str6;
        String str7;
        // For a wrapped run, the romaji loses its <p> tags, and str5, str4 and str6 keep surface,
        // kana and romaji for the WordItemView2 constructor that takes them. For a plain run they
        // stay null and a different constructor is used.
        if (z) {
            str7 = str3.replace("<p>", "").replace("</p>", "");
            str5 = str;
            str4 = str2;
            str6 = str7;
        } else {
            str7 = str3;
            str4 = null;
            str5 = null;
            str6 = null;
        }

        int size = arrayList.size();
        // str9 is the surface text not yet consumed and str8 is the kana not yet handed out. The
        // first loop narrows both as it walks the tokens.
        String str9 = str;
        String str8 = str2;

        for (int length = 0; length < size; length++) {
            String wordItem = arrayList.get(length);
            // The last token takes all the kana that is left. The slices in add therefore always
            // cover the whole reading, and str8 ends empty.
            if (length == size - 1) {
                add.add(str8);
                str8 = "";
            } else if (!str8.contains(wordItem) || str8.indexOf(wordItem) != 0) {
                int i2 = length + 1;
                if (i2 < size) {
                    // The next token occurs in the kana, so its position marks where the current
                    // reading ends. sb starts as the next token and grows with the following
                    // surface characters for as long as canExtendMatch accepts, giving a longer
                    // anchor to search for.
                    if (str8.contains(arrayList.get(i2))) {
                        String nextWord = arrayList.get(i2);
                        int indexOf2 = str9.indexOf(nextWord) + nextWord.length() - 1;
                        StringBuilder sb = new StringBuilder(nextWord);
                        while (true) {
                            indexOf2++;
                            if (indexOf2 >= str9.length()
                                    || !StringHelpers.canExtendMatch(sb, new StringBuilder(), str9, indexOf2, str8)) {
                                break;
                            }
                            sb.append(str9.charAt(indexOf2));
                        }

                        // Moves to a later occurrence of the anchor while the kana before it is
                        // shorter than the token itself. It stops when no later occurrence exists.
                        // Example with sb left as は: in わたしはがくせい for token 私, indexOf is 3 and the
                        // prefix わたし has length 3, which is at least 1, so the search stops there.
                        int indexOf = str8.indexOf(sb.toString());
                        while (true) {
                            String currentWeasnd = sb.toString();
                            int from = indexOf + 1;
                            if (str8.indexOf(currentWeasnd, from) == -1 || str8.substring(0, indexOf).length() >= wordItem.length()) {
                                break;
                            }
                            indexOf = str8.indexOf(sb.toString(), from);
                        }

                        // The kana before the anchor becomes this token's reading. The helper
                        // takes the list add, and its result becomes the kana still to split.
                        String seg = str8.substring(0, indexOf);
                        str8 = StringHelpers.cutAndRecord(seg, str8, seg, add);
                    } else {
                        // Here the next token does not occur in the kana, so the token's own
                        // characters are scanned from last to first. The first one found in the
                        // kana at a position other than 0 (such as the る of 食べる against たべる…)
                        // becomes the anchor.
                        int lastIndex = wordItem.length() - 1;
                        String nextWeasnd = null;
                        boolean z3;
                        int indexOf;
                        while (true) {
                            if (lastIndex < 0) {
                                z3 = false;
                                indexOf = -1;
                                break;
                            }
                            nextWeasnd = String.valueOf(wordItem.charAt(lastIndex));
                            if (str8.contains(nextWeasnd) && str8.indexOf(nextWeasnd) != 0) {
                                int indexOf3 = str9.indexOf(nextWeasnd);
                                StringBuilder sb3 = new StringBuilder(nextWeasnd);
                                while (true) {
                                    indexOf3++;
                                    if (indexOf3 >= str9.length()
                                            || !StringHelpers.canExtendMatch(sb3, new StringBuilder(), str9, indexOf3, str8)) {
                                        break;
                                    }
                                    sb3.append(str9.charAt(indexOf3));
                                }

                                // Walks through occurrences of the grown anchor until the kana
                                // before one is at least the offset given by offsetOf. It ends at
                                // -1 when none qualifies.
                                for (indexOf = str8.indexOf(sb3.toString()); indexOf != -1
                                        && str8.substring(0, indexOf).length() < StringHelpers.offsetOf(0, wordItem, nextWeasnd);
                                        indexOf = str8.indexOf(sb3.toString(), indexOf + 1)) {
                                }

                                z3 = true;
                                break;
                            }
                            lastIndex--;
                        }

                        // With no usable anchor, the token is handed to appendSplit together with
                        // the next index. The continue skips consumeMatch, so str9 is not advanced
                        // for this token.
                        if (!z3 || indexOf == -1) {
                            StringHelpers.appendSplit(CharUtils.normalize(wordItem), arrayList.get(i2), arrayList, i2);
                            continue;
                        }
                        // The kana up to the anchor is cut off as this token's reading. The rest
                        // of the token, from the anchor character on, goes to appendSplit with the
                        // next index. The token is then cut before the first occurrence of that
                        // character in the token, so consumeMatch removes only the part already
                        // read.
                        str8 = StringHelpers.cutAt(0, indexOf, str8, add);
                        StringBuilder sb5 = new StringBuilder();
                        StringHelpers.appendSplit(sb5,
                                (String) StringHelpers.buildReplacement(wordItem, nextWeasnd, sb5, arrayList, i2), arrayList, i2);
                        wordItem = wordItem.substring(0, wordItem.indexOf(nextWeasnd));
                    }
                } else {
                    str8 = StringHelpers.cutPrefix(wordItem, str8, 0, add);
                }
            } else {
                // The remaining kana starts with the token, as with a kana token, so the token's
                // own text is its reading.
                str8 = StringHelpers.cutPrefix(wordItem, str8, 0, add);
            }

            // The helper's result becomes the surface text still unmatched, and it receives
            // remaining. remaining therefore gains the surface piece that lines up with the
            // reading just added to add.
            str9 = StringHelpers.consumeMatch(wordItem, str9, remaining);
        }
        // Words are built only when there are at least as many surface pieces as readings, so a
        // mismatched run produces no views. The loop runs add.size() times, so any extra surface
        // pieces are dropped.
        if (remaining.size() >= add.size()) {
            int i = 0;
            for (int length = 0; length < add.size(); length++) {

                String str14 = remaining.get(length);
                String str16 = add.get(length);
                String reading;

                // An empty reading slice falls back to the surface piece, so the romaji lookup
                // always has text to convert.
                if (str16.isEmpty()) {
                    reading = str14;
                } else {
                    reading = str16;
                }

                // When the particle は meets romaji that starts with a quote mark, the quote is
                // stripped so the wa and ha test below sees letters first.
                if (reading.equals("は") && str7.indexOf("\"") == 0) {
                    str7 = str7.substring(1).trim();
                }

                String wordRomaji;
                // は and へ are spelled by what str7, the romaji not yet matched, starts with: wa or
                // ha, and e or he. Every other reading goes through romajiConverter.
                if (!reading.equals("は")) {
                    if (!reading.equals("へ")) {
                        wordRomaji = romajiConverter.toRomaji(reading);
                    } else {
                        wordRomaji = "e";
                        if (str7.indexOf("e") != 0) {
                            wordRomaji = "he";
                        }
                    }
                } else if (str7.indexOf("wa") == 0) {
                    wordRomaji = "wa";
                } else {
                    wordRomaji = "ha";
                }

                // A trailing small tsu in the previous word doubles the first consonant here
                if (i != 0) {
                    wordRomaji = StringHelpers.joinPair(0, wordRomaji, wordRomaji, new StringBuilder());
                    i = 0;
                }
                // A っ as the last character sets i, so the next word's romaji is passed through
                // joinPair once and the flag is cleared. The listed characters rewrite converter
                // output into fixed spellings: in both str7 and wordRomaji for 人, 働, 日 and 昨, and
                // in str7 only for き and 私.
                for (int i5 = 0; i5 < reading.length(); ++i5) {
                    String c = StringHelpers.charAtAsString(i5, reading);
                    switch (c) {
                        case "き": {
                            str7 = str7.replace(romajiConverter.toRomaji(c), "ki");
                            break;
                        }
                        case "っ": {
                            if (i5 == reading.length() - 1) {
                                i = 1;
                            }
                            break;
                        }
                        case "人": {
                            str7 = str7.replace(romajiConverter.toRomaji(c), "hito");
                            wordRomaji = wordRomaji.replace(romajiConverter.toRomaji(c), "hito");
                            break;
                        }
                        case "働": {
                            str7 = str7.replace(romajiConverter.toRomaji(c), "hatara");
                            wordRomaji = wordRomaji.replace(romajiConverter.toRomaji(c), "hatara");
                            break;
                        }
                        case "日": {
                            str7 = str7.replace(romajiConverter.toRomaji(c), "ou");
                            wordRomaji = wordRomaji.replace(romajiConverter.toRomaji(c), "ou");
                            break;
                        }
                        case "昨": {
                            str7 = str7.replace(romajiConverter.toRomaji(c), "kin");
                            wordRomaji = wordRomaji.replace(romajiConverter.toRomaji(c), "kin");
                            break;
                        }
                        case "私": {
                            str7 = str7.replace(romajiConverter.toRomaji(c), "watashi");
                            break;
                        }
                        default:
                            break;
                    }
                }

                // The comparison is case-insensitive. replaceAt gets the match index in the
                // lower-cased romaji together with the original str7.
                if (str7.toLowerCase().contains(wordRomaji)) {
                    str7 = StringHelpers.replaceAt(wordRomaji, str7.toLowerCase().indexOf(wordRomaji), str7);
                } else if (str16.contains("は")) {

                    // For a reading containing は, the ha and wa spellings are swapped until one
                    // appears in the romaji. For example, converter output konnichiha matches the
                    // romaji konnichiwa once ha becomes wa.
                    if (str7.toLowerCase().contains(wordRomaji.replace("ha", "wa"))) {
                        wordRomaji = wordRomaji.replace("ha", "wa");
                        str7 = StringHelpers.replaceAt(wordRomaji, str7.toLowerCase().indexOf(wordRomaji), str7);
                    } else if (str7.toLowerCase().contains(wordRomaji.replace("wa", "ha"))) {
                        wordRomaji = wordRomaji.replace("wa", "ha");
                        str7 = StringHelpers.replaceAt(wordRomaji, str7.toLowerCase().indexOf(wordRomaji), str7);
                    }
                } else if (str16.contains("ー")) {

                    // A reading with ー is romanized piece by piece. After each piece followed by
                    // ー, that piece's last vowel is repeated for a, e, i and o, and
                    // appendVowelFallback handles any other letter. If charFromEnd yields the last
                    // letter, コーヒー gives ko+o+hi+i = koohii. Each piece is located by its first
                    // occurrence in str16.
                    StringBuilder sbLong = new StringBuilder();
                    String[] kanas = str16.split("ー");

                    for (String subKana : kanas) {
                        sbLong.append(romajiConverter.toRomaji(subKana));
                        int startIndex = str16.indexOf(subKana);
                        int end = subKana.length() + startIndex;

                        if (end < str16.length() && str16.charAt(end) == 'ー' && end > 0) {
                            switch (AppHelpers.charFromEnd(1, sbLong)) {
                                case 'a':
                                    sbLong.append('a');
                                    break;
                                case 'e':
                                    sbLong.append('e');
                                    break;
                                case 'i':
                                    sbLong.append('i');
                                    break;
                                case 'o':
                                    sbLong.append('o');
                                    break;
                                default:
                                    StringHelpers.appendVowelFallback(sbLong, 1, romajiConverter);
                                    break;
                            }
                        }
                    }

                    wordRomaji = sbLong.toString();

                    if (str7.toLowerCase().contains(wordRomaji)) {
                        str7 = StringHelpers.replaceAt(wordRomaji, str7.toLowerCase().indexOf(wordRomaji), str7);
                    }
                } else if (str16.equals("を")
                        && ((wordRomaji.equals("wo") && str7.indexOf("o") == 0) || (wordRomaji.equals("o") && str7.indexOf("wo") == 0))) {
                    if (wordRomaji.equals("wo")) {
                        wordRomaji = "o";
                    } else {
                        wordRomaji = "wo";
                    }
                }

                // Once the fragment has no context, the rest of the run is abandoned. Views
                // already added stay in wordViews and the layout.
                if (getContext() == null) {
                    return;
                }

                WordItemView2 wordItemView;
                // Wrapped runs use the constructor carrying the whole run's surface, kana and
                // romaji plus a running wordIndex. Plain runs reset wordIndex to 0 and use the
                // constructor with a false flag.
                if (z) {
                    wordItemView = new WordItemView2(getContext(), str14, str16, wordRomaji, wordClickListener, str5, str4, str6, wordIndex);
                    ++wordIndex;
                } else {
                    wordIndex = 0;
                    wordItemView = new WordItemView2(getContext(), str14, str16, wordRomaji, false, wordClickListener, wordIndex);
                }
                wordViews.add(wordItemView);
                binding.wordLayout.addView(wordItemView);
            }

        }
    }

    /**
     * At -1 this shows the starting frame pair and returns without scheduling anything. Otherwise
     * it shows pair currentIndex % 9, advances the counter and posts a RunnableDispatcher. For
     * example, 10 shows the second pair and leaves 11. The no-argument Handler binds to the
     * calling thread's Looper, so this must run on a thread that has one.
     */
    public final void cycleImageResource() {
        if (currentIndex == -1) {
            binding.animationImage1.setImageResource(2131232076);
            binding.animationImage2.setImageResource(2131232086);
            return;
        }
        switch (currentIndex % 9) {
            case 0:
                binding.animationImage1.setImageResource(2131232077);
                binding.animationImage2.setImageResource(2131232087);
                break;
            case 1:
                binding.animationImage1.setImageResource(2131232078);
                binding.animationImage2.setImageResource(2131232088);
                break;
            case 2:
                binding.animationImage1.setImageResource(2131232079);
                binding.animationImage2.setImageResource(2131232089);
                break;
            case 3:
                binding.animationImage1.setImageResource(2131232080);
                binding.animationImage2.setImageResource(2131232090);
                break;
            case 4:
                binding.animationImage1.setImageResource(2131232081);
                binding.animationImage2.setImageResource(2131232091);
                break;
            case 5:
                binding.animationImage1.setImageResource(2131232082);
                binding.animationImage2.setImageResource(2131232092);
                break;
            case 6:
                binding.animationImage1.setImageResource(2131232083);
                binding.animationImage2.setImageResource(2131232093);
                break;
            case 7:
                binding.animationImage1.setImageResource(2131232084);
                binding.animationImage2.setImageResource(2131232094);
                break;
            case 8:
                binding.animationImage1.setImageResource(2131232085);
                binding.animationImage2.setImageResource(2131232095);
                break;
            default:
                break;
        }
        currentIndex = currentIndex + 1;
        // Lên lịch chạy lại sau 100ms.
        new Handler().postDelayed(new RunnableDispatcher(this, 15), 100L);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null.
        if (context instanceof AnswerQuestionActivity) {
            this.activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is registered before the arguments are read, so it follows the whole
        // lifecycle of this fragment.
        getLifecycle().addObserver(new FragmentLifecycleObserver(this));
        // Without arguments, questionId and content stay null and onViewCreated builds nothing.
        if (getArguments() != null) {
            questionId = getArguments().getString("ID");
            String str = getArguments().getString("JSON_CONTENT");
            if (str.isEmpty()) {
                content = null;
                return;
            }
            try {
                // Malformed JSON is not rethrown. content becomes null, and onViewCreated treats
                // that as nothing to show.
                content = (Content) new Gson().fromJson(str, TypeToken.get(Content.class));
            } catch (JsonSyntaxException unused) {
                content = null;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Each required child is looked up in turn, and i is set to its ID first. If any lookup
        // returns null, the exception below names that first missing ID.
        View viewInflate = layoutInflater.inflate(R.layout.fragment_answer_sentence, viewGroup, false);
        int i = R.id.result_button;
        TextButton textButton = (TextButton) BindingHelpers.findChildViewById(viewInflate, R.id.result_button);
        if (textButton != null) {
            i = R.id.next_button;
            TextButton textButton2 = (TextButton) BindingHelpers.findChildViewById(viewInflate, R.id.next_button);
            if (textButton2 != null) {
                i = R.id.third_button;
                TextButton textButton3 = (TextButton) BindingHelpers.findChildViewById(viewInflate, R.id.third_button);
                if (textButton3 != null) {
                    i = R.id.extraView;
                    RelativeButton relativeButton = (RelativeButton) BindingHelpers.findChildViewById(viewInflate, R.id.extraView);
                    if (relativeButton != null) {
                        i = R.id.test_exam;
                        TextButton textButton4 = (TextButton) BindingHelpers.findChildViewById(viewInflate, R.id.test_exam);
                        if (textButton4 != null) {
                            i = R.id.flowLayout;
                            FlowLayout flowLayout = (FlowLayout) BindingHelpers.findChildViewById(viewInflate, R.id.flowLayout);
                            if (flowLayout != null) {
                                i = 2131363850;
                                TextButton textButton5 = (TextButton) BindingHelpers.findChildViewById(viewInflate, 2131363850);
                                if (textButton5 != null) {
                                    i = R.id.left_image;
                                    ImageView imageView = (ImageView) BindingHelpers.findChildViewById(viewInflate, R.id.left_image);
                                    if (imageView != null) {
                                        i = R.id.right_image;
                                        ImageView imageView2 = (ImageView) BindingHelpers.findChildViewById(viewInflate, R.id.right_image);
                                        if (imageView2 != null) {
                                            i = R.id.btn_listen;
                                            LinearButton linearButton = (LinearButton) BindingHelpers.findChildViewById(viewInflate, R.id.btn_listen);
                                            if (linearButton != null) {
                                                i = R.id.overlay_view;
                                                NestedScrollView nestedScrollView = (NestedScrollView) BindingHelpers.findChildViewById(viewInflate, R.id.overlay_view);
                                                if (nestedScrollView != null) {
                                                    i = R.id.text_reading;
                                                    TextView textView = (TextView) BindingHelpers.findChildViewById(viewInflate, R.id.text_reading);
                                                    if (textView != null) {
                                                        i = R.id.text_reset_test;
                                                        TextView textView2 = (TextView) BindingHelpers.findChildViewById(viewInflate, R.id.text_reset_test);
                                                        if (textView2 != null) {
                                                            // The inflated root is cast to ConstraintLayout and
                                                            // returned as the fragment's view once the binding
                                                            // is built.
                                                            ConstraintLayout constraintLayout = (ConstraintLayout) viewInflate;
                                                            i = R.id.btn_confirm;
                                                            RelativeButton relativeButton2 = (RelativeButton) BindingHelpers.findChildViewById(viewInflate, R.id.btn_confirm);
                                                            if (relativeButton2 != null) {
                                                                binding = new FragmentAnswerSentenceBinding(constraintLayout, textButton, textButton2, textButton3, relativeButton, textButton4, flowLayout, imageView, imageView2, linearButton, nestedScrollView, textView, textView2, relativeButton2);
                                                                return constraintLayout;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required child was not found, and i still holds that child's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding a detached activity.
        activity = null;
    }

    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        if (event.type == 4) {
            if (wordViews != null) {
                Iterator it = wordViews.iterator();
                while (it.hasNext()) {
                    ((WordItemView2) it.next()).bindViews();
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Content content2 = content;
        if (content2 == null) {
            return;
        }
        // The same radius is reused for every background this method draws.
        Float cornerRadius = 20.0f;
        // A theme colour of 0 counts as unset. The container then falls back to a colour chosen by
        // whether the theme mode is 0.
        int titleColor = AppTheme.getInstance().getColor2("color_question_title_bg");
        if (titleColor != 0) {
            binding.resultContainer.setBackground(DrawableHelper.rectangleAtt(getContext(), titleColor, cornerRadius));
        } else {
            binding.resultContainer.setBackground(DrawableHelper.rectangle(getContext(),
                    AppPreferences.getInstance().getThemeMode() == 0 ? "#EAF4E0" : "#404040", cornerRadius));
        }
        // The status button's colour follows content.isCorrect(), not the word-by-word score
        // computed below.
        binding.statusButton.setBackground(DrawableHelper.rectangle(getContext(), content2.isCorrect() ? R.color.selected_color : 2131099768, cornerRadius));
        audioPath = PracticeHelpers.resolveLocalizedText(getContext(), questionId, content2.getAudioQuestion());
        this.romajiConverter = new RomajiConverter(Boolean.FALSE);
        // A null audio path becomes an empty string, so later code never sees null here.
        if (audioPath == null) {
            audioPath = "";
        }
        // Each null field becomes an empty string, so the splitting below can call contains and
        // indexOf freely.
        textQuestion = content2.getTextQuestion() != null ? content2.getTextQuestion().trim() : "";

        kanaQuestion = content2.getKanaQuestion() != null ? content2.getKanaQuestion().trim() : "";

        romajiQuestion = content2.getRomajiQuestion() != null ? content2.getRomajiQuestion().trim() : "";

        meanQuestion = content2.getMeanQuestion() != null ? content2.getMeanQuestion().trim() : "";

        // When any of the three strings has the 。 mark, it is added through appendWith to each
        // string that lacks it, so the three agree on the closing mark.
        if (textQuestion.contains("。") || kanaQuestion.contains("。") || romajiQuestion.contains("。")) {
            if (!textQuestion.contains("。")) {
                textQuestion = HashUtils.appendWith(new StringBuilder(), textQuestion, "。");
            }

            if (!kanaQuestion.contains("。")) {
                kanaQuestion = HashUtils.appendWith(new StringBuilder(), kanaQuestion, "。");
            }

            if (!romajiQuestion.contains("。")) {
                romajiQuestion = HashUtils.appendWith(new StringBuilder(), romajiQuestion, "。");
            }
        }

        // When the text question is empty, the kana is shown as the text and kanaParts stays
        // empty.
        if (textQuestion.isEmpty() && !kanaQuestion.isEmpty()) {
            textQuestion = kanaQuestion;
            kanaQuestion = "";
        }

        textParts = new ArrayList<>();
        kanaParts = new ArrayList<>();
        romajiParts = new ArrayList<>();
        wordViews = new ArrayList<>();

        // Split the text into plain runs and <p>...</p> runs
        while (textQuestion.contains("<p>") && textQuestion.contains("</p>")) {
            if (textQuestion.indexOf("<p>") != 0) {
                textParts.add(textQuestion.substring(0, textQuestion.indexOf("<p>")));
                textQuestion = textQuestion.substring(textQuestion.indexOf("<p>")).trim();
            }
            PracticeHelpers.addSubstring(textQuestion, "</p>", 4, 0, textParts);
            textQuestion = AppHelpers.substringAfterIndex(textQuestion, "</p>", 4);
        }

        if (!textQuestion.isEmpty()) {
            textParts.add(textQuestion);
        }

        // The question string is rebuilt without tags, while the parts keep theirs. The
        // word-building loops rely on the tags still being in the parts.
        textQuestion = "";

        for (String textPart : textParts) {
            if (textPart.contains("<p>") || textPart.contains("</p>")) {
                textPart = textPart.replace("<p>", "").replace("</p>", "");
            }

            textQuestion += textPart;
        }
        // The kana is split the same way as the text, so kanaParts[i] can be paired with
        // textParts[i].
        while (kanaQuestion.contains("<p>") && kanaQuestion.contains("</p>")) {
            if (kanaQuestion.indexOf("<p>") != 0) {
                kanaParts.add(kanaQuestion.substring(0, kanaQuestion.indexOf("<p>")));
                kanaQuestion = kanaQuestion.substring(kanaQuestion.indexOf("<p>")).trim();
            }
            PracticeHelpers.addSubstring(kanaQuestion, "</p>", 4, 0, kanaParts);
            kanaQuestion = AppHelpers.substringAfterIndex(kanaQuestion, "</p>", 4);
        }

        if (!kanaQuestion.isEmpty()) {
            kanaParts.add(kanaQuestion);
        }

        kanaQuestion = "";

        for (String kanaPart : kanaParts) {
            if (kanaPart.contains("<p>") || kanaPart.contains("</p>")) {
                kanaPart = kanaPart.replace("<p>", "").replace("</p>", "");
            }
            kanaQuestion += kanaPart;
        }

        // The romaji is split the same way, for pairing by index with the text runs.
        while (romajiQuestion.contains("<p>") && romajiQuestion.contains("</p>")) {
            if (romajiQuestion.indexOf("<p>") != 0) {
                romajiParts.add(romajiQuestion.substring(0, romajiQuestion.indexOf("<p>")));
                romajiQuestion = romajiQuestion.substring(romajiQuestion.indexOf("<p>")).trim();
            }
            PracticeHelpers.addSubstring(romajiQuestion, "</p>", 4, 0, romajiParts);
            romajiQuestion = AppHelpers.substringAfterIndex(romajiQuestion, "</p>", 4);
        }
        if (!romajiQuestion.isEmpty()) {
            romajiParts.add(romajiQuestion);
        }
        romajiQuestion = "";
        for (String romajiPart : romajiParts) {
            if (romajiPart.contains("<p>") || romajiPart.contains("</p>")) {
                romajiPart = romajiPart.replace("<p>", "").replace("</p>", "");
            }
            romajiQuestion += romajiPart;
        }

        if (wordViews != null) {
            // Clearing both the list and the layout keeps them in step before the new words are
            // added.
            wordViews.clear();
            binding.wordLayout.removeAllViews();
            int size3 = textParts.size();
            int size4 = kanaParts.size();
            int size5 = romajiParts.size();

            // With no AppServiceHolder instance, words come from <ruby> markup. Otherwise the
            // service's tokenizer splits each run and addRubyWords aligns the tokens.
            AppServiceHolder appServiceHolder = AppServiceHolder.getInstance();
            if (appServiceHolder == null) {
                for (int i = 0; i < size3; i++) {

                    String textPart2 = textParts.get(i);
                    boolean z2;
                    // A run that still has both tags becomes a single word view, holding that
                    // run's whole kana and romaji.
                    if (textPart2.contains("<p>") && textPart2.contains("</p>")) {
                        textPart2 = textPart2.replace("<p>", "").replace("</p>", "");
                        z2 = true;
                    } else {
                        z2 = false;
                    }
                    String str2;
                    if (size4 > i) {
                        str2 = kanaParts.get(i).replace("<p>", "").replace("</p>", "");
                    } else {
                        str2 = "";
                    }
                    String replaceFirst;
                    if (size5 > i) {
                        replaceFirst = romajiParts.get(i).replace("<p>", "").replace("</p>", "");
                    } else {
                        replaceFirst = "";
                    }
                    if (z2) {
                        WordItemView2 wordItemView = new WordItemView2(getContext(), textPart2, str2, replaceFirst, true, wordClickListener);
                        wordViews.add(wordItemView);
                        binding.wordLayout.addView(wordItemView);
                    } else {
                        String replaceFirst2;
                        // With no kana, the trimmed text is used as is. Otherwise
                        // decodeTrimAndReplace combines the kana with the text and drops empty
                        // <rt></rt> pairs.
                        if (str2.isEmpty()) {
                            replaceFirst2 = textPart2.trim();
                        } else {
                            replaceFirst2 = AppHelpers.decodeTrimAndReplace(str2, textPart2.trim(), "<rt></rt>", "");
                        }
                        // Wrapping unmarked text in <ruby> makes the pattern below match it as one
                        // group.
                        if (!replaceFirst2.contains("<ruby>")) {
                            replaceFirst2 = MiscUtilsKt.concat3("<ruby>", replaceFirst2, "</ruby>");
                        }

                        // The non-greedy pattern matches each <ruby>…</ruby> block separately and
                        // in order. replaceFirst holds the romaji not yet consumed.
                        Matcher matcher = Pattern.compile("<ruby>.*?</ruby>").matcher(replaceFirst2);
                        String str14 = "";
                        while (matcher.find()) {
                            String group = PracticeHelpers.replaceGroup(matcher, "<ruby>", "", "</ruby>", "");
                            if (group.contains("<rt>") && group.contains("</rt>")) {
                                // The base text is everything before <rt>, and the reading is the
                                // text inside it. The romaji comes from the reading, or from the
                                // base when the reading is empty. When that romaji is not found in
                                // the remaining romaji, the first space-separated word is taken
                                // instead.
                                String substring = group.substring(0, group.indexOf("<rt>"));
                                String replace3 = AppHelpers.substringFromAndReplace(group, "<rt>", "<rt>", "").replace("</rt>", "");
                                String replace4 = romajiConverter.toRomaji(replace3.isEmpty() ? substring : replace3).toLowerCase();
                                if (replaceFirst.toLowerCase().contains(replace4)) {
                                    replaceFirst = AppHelpers.substringAfterLength(replace4, replaceFirst.toLowerCase().indexOf(replace4), replaceFirst);
                                } else {
                                    int indexOf = replaceFirst.trim().indexOf(" ");
                                    if (indexOf < replaceFirst.trim().length() && indexOf >= 0) {
                                        replace4 = replaceFirst.trim().substring(0, indexOf);
                                        replaceFirst = AppHelpers.substringAfterLength(replace4, replaceFirst.toLowerCase().indexOf(replace4), replaceFirst);
                                    }
                                }

                                WordItemView2 wordItemView2 = new WordItemView2(getContext(), substring, replace3, replace4, false, wordClickListener);
                                wordViews.add(wordItemView2);
                                binding.wordLayout.addView(wordItemView2);
                            } else {
                                // Without <rt>, the block is split character by character. str14
                                // builds up one unit, and a continue that skips the reset at the
                                // end carries str14 into the next character. For example, っ
                                // followed by ぱ yields one view for っぱ.
                                int length = group.length();
                                for (int i6 = 0; i6 < length; i6++) {
                                    str14 = AppHelpers.appendCharAt(i6, group, CharUtils.normalize(str14));
                                    int kind = -1;
                                    // A following small ya/yu/yo joins the current character
                                    if (i6 < length - 1) {
                                        switch (AppHelpers.charStringAt(i6, 1, group)) {
                                            case "ゃ":
                                            case "ゅ":
                                            case "ょ":
                                                continue;
                                            default:
                                                break;
                                        }
                                    }
                                    // Only っ, は, へ, ャ and ー get special kinds. Every other unit is
                                    // spelled by romajiConverter.
                                    switch (str14) {
                                        case "っ":
                                            kind = 0;
                                            break;
                                        case "は":
                                            kind = 1;
                                            break;
                                        case "へ":
                                            kind = 2;
                                            break;
                                        case "ャ":
                                            kind = 3;
                                            break;
                                        case "ー":
                                            kind = 4;
                                            break;
                                        default:
                                            break;
                                    }
                                    String replace;
                                    switch (kind) {
                                        case 0:
                                            continue;
                                        // The は, へ and ャ spellings are chosen by what the
                                        // remaining romaji starts with: wa or ha, e or he, and ya
                                        // or sha.
                                        case 1:
                                            replace = "wa";
                                            if (replaceFirst.indexOf("wa") == 0) {
                                                break;
                                            }
                                            replace = "ha";
                                            break;
                                        case 2:
                                            replace = "e";
                                            if (replaceFirst.indexOf("e") == 0) {
                                                break;
                                            }
                                            replace = "he";
                                            break;
                                        case 3:
                                            replace = "ya";
                                            if (replaceFirst.indexOf("ya") == 0) {
                                                break;
                                            }
                                            replace = "sha";
                                            break;
                                        // ー repeats the last character of the previous word's
                                        // romaji. With no earlier word, or an empty romaji, the ー
                                        // is carried forward into the next unit instead.
                                        case 4:
                                            if (!wordViews.isEmpty()) {
                                                String back = ((WordItemView2) StringHelpers.getFromEnd(1, wordViews)).getRomaji();
                                                if (!back.isEmpty()) {
                                                    replace = AppHelpers.charFromEndAsString(1, back);
                                                    break;
                                                }
                                            }
                                            continue;
                                        default:
                                            replace = this.romajiConverter.toRomaji(str14);
                                            break;
                                    }

                                    // A match consumes the unit's romaji from the remaining
                                    // romaji. Otherwise the first space-separated word stands in
                                    // as this unit's romaji and is consumed.
                                    if (replaceFirst.toLowerCase().contains(replace)) {
                                        replaceFirst = AppHelpers.substringAfterLength(replace, replaceFirst.toLowerCase().indexOf(replace), replaceFirst);
                                    } else {
                                        int indexOf = replaceFirst.trim().indexOf(" ");
                                        if (indexOf < replaceFirst.trim().length() && indexOf >= 0) {
                                            replace = replaceFirst.trim().substring(0, indexOf);
                                            replaceFirst = AppHelpers.substringAfterLength(replace, replaceFirst.toLowerCase().indexOf(replace), replaceFirst);
                                        }
                                    }

                                    // Each unit becomes a view with no kana line.
                                    WordItemView2 wordItemView3 = new WordItemView2(getContext(), str14, "", replace, false, wordClickListener);
                                    wordViews.add(wordItemView3);
                                    binding.wordLayout.addView(wordItemView3);
                                    str14 = "";
                                }
                            }
                        }
                    }
                }

            } else {
                for (int i = 0; i < size3; i++) {
                    String textPart3 = textParts.get(i);
                    boolean z2;
                    if (textPart3.contains("<p>") && textPart3.contains("</p>")) {
                        textPart3 = textPart3.replace("<p>", "").replace("</p>", "");
                        z2 = true;
                    } else {
                        z2 = false;
                    }
                    // The run's kana, with tags removed, or an empty string when kanaParts has no
                    // entry at this index.
                    String samll = size4 > i ? kanaParts.get(i).replace("<p>", "").replace("</p>", "") : "";

                    ArrayList tokenize = appServiceHolder.tokenize(textPart3);
                    ArrayList<String> mutableListOf = new ArrayList<>();
                    // When the next token is 、, it is joined to the current surface and i8 is left
                    // one ahead so the comma is skipped. Otherwise i8 is restored. For example,
                    // tokens 今日, 、, 雨 become 今日、 and 雨.
                    for (int i8 = 0; i8 < tokenize.size(); i8++) {
                        String surface = ((Token) tokenize.get(i8)).getSurface();
                        int i7 = i8;
                        i8 = i7 + 1;
                        // Keep a following comma attached to the token
                        if (i8 < tokenize.size() && ((Token) tokenize.get(i8)).getSurface().equals("、")) {
                            surface = SvgUtils.concatTwo(surface, "、");
                        } else {
                            i8 = i7;
                        }
                        mutableListOf.add(surface);
                    }
                    try {
                        // The romaji goes in with its spaces removed, so addRubyWords matches word
                        // romaji against unbroken text.
                        addRubyWords(z2, textPart3, samll, size5 > i ? romajiParts.get(i).replace(" ", "") : "", mutableListOf);
                    } catch (Exception e) {
                        // Any failure inside addRubyWords posts the question's count, ID, text and
                        // kind through RetrofitRouter and moves on to the next run. Views added
                        // before the failure stay.
                        RetrofitRouter.getInstance().postEvent(content.getCountQuestion(), questionId, content.getTextQuestion(), content.getKind());
                    }
                }
            }

            // Scoring compares each word view against the user's chosen answer, consuming matched
            // text from choiceLeft as it goes.
            String yourChoose = content.getYourChoose();
            if (getContext() != null && wordViews != null) {

                // The first たち in the choice is written as 達. One specific text question also maps
                // a choice containing OCT 20 to its kanji text.
                if (yourChoose.contains("たち")) {
                    yourChoose = yourChoose.replaceFirst("たち", "達");
                } else if (yourChoose.contains("OCT 20") && content.getTextQuestion() != null
                        && content.getTextQuestion().equals("十月二十日")) {
                    yourChoose = "十月二十日";
                }
                // The choice is normalized with the converter, dropping ゜, before any digits in it
                // are converted to Japanese.
                String szLeftHandNumber = MiscUtilsKt.decodeAndReplace(romajiConverter, yourChoose, "゜", "");
                String choiceLeft;
                try {
                    // A conversion that fails with IndexOutOfBoundsException keeps the unconverted
                    // choice.
                    choiceLeft = HeyJapanHelper.convertDigitsToJapanese(szLeftHandNumber);
                } catch (IndexOutOfBoundsException e2) {
                    choiceLeft = szLeftHandNumber;
                }

                // sum_point counts the word views that were matched against the choice.
                int sum_point = 0;
                Iterator it2 = wordViews.iterator();
                while (it2.hasNext()) {

                    WordItemView2 wordItem = (WordItemView2) it2.next();
                    String output = wordItem.getWord();
                    // The 、 and 。 marks are removed from both the word and its kana before
                    // comparing, since a token may carry an attached comma.
                    if (output.contains("、")) {
                        output = output.replace("、", "");
                    }
                    if (output.contains("。")) {
                        output = output.replace("。", "");
                    }
                    String szRightHandNumber = wordItem.getKana();
                    if (szRightHandNumber.contains("、")) {
                        szRightHandNumber = szRightHandNumber.replace("、", "");
                    }
                    if (szRightHandNumber.contains("。")) {
                        szRightHandNumber = szRightHandNumber.replace("。", "");
                    }
                    // A choice of 橋 is accepted as はし when the word itself is はし.
                    if (choiceLeft.equals("橋") && output.equals("はし")) {
                        choiceLeft = "はし";
                    }

                    // If the second conversion fails, output stays converted and the kana stays as
                    // it was.
                    try {
                        output = HeyJapanHelper.convertDigitsToJapanese(output);
                        szRightHandNumber = HeyJapanHelper.convertDigitsToJapanese(szRightHandNumber);
                    } catch (IndexOutOfBoundsException e3) {
                    }
                    String normalizedWord = MiscUtilsKt.decodeAndReplace(romajiConverter, output, "゜", "");
                    String normalizedKana = MiscUtilsKt.decodeAndReplace(romajiConverter, szRightHandNumber, "゜", "");

                    // A word counts when the choice contains its normalized word, or failing that
                    // its normalized kana. replaceFirst removes the raw text, read as a regular
                    // expression, so matched text is used up.
                    if (choiceLeft.contains(normalizedWord)) {
                        wordItem.setTextColor(ColorCompat.getColor(getContext(), R.color.selected_color));
                        choiceLeft = choiceLeft.replaceFirst(output, "");
                    } else if (!normalizedKana.isEmpty() && choiceLeft.contains(normalizedKana)) {
                        wordItem.setTextColor(ColorCompat.getColor(getContext(), R.color.selected_color));
                        choiceLeft = choiceLeft.replaceFirst(szRightHandNumber, "");
                    } else if (output.equals("たち") && choiceLeft.contains("達")) {
                        String replaced = choiceLeft.replace("達", "たち");
                        szLeftHandNumber = szLeftHandNumber.replace("達", "たち");
                        yourChoose = yourChoose.replace("達", "たち");
                        wordItem.setTextColor(ColorCompat.getColor(getContext(), R.color.selected_color));
                        choiceLeft = replaced.replaceFirst(output, "");
                    } else {
                        if (!output.equals("目") || !choiceLeft.contains("女")) {
                            // An unmatched word gets the other colour and is not counted toward
                            // sum_point.
                            wordItem.setTextColor(ColorCompat.getColor(getContext(), 2131099768));
                            continue;
                        }
                        String replaced = choiceLeft.replace("女", "目");
                        szLeftHandNumber = szLeftHandNumber.replace("女", "目");
                        yourChoose = yourChoose.replace("女", "目");
                        wordItem.setTextColor(ColorCompat.getColor(getContext(), R.color.selected_color));
                        choiceLeft = replaced.replaceFirst(output, "");
                    }
                    ++sum_point;
                }

                binding.resultContainer.setVisibility(View.VISIBLE);
                // More than half of the words matched counts as a correct answer
                boolean z5 = !wordViews.isEmpty() && sum_point * 100 / wordViews.size() > 50;
                // Integer arithmetic decides the result. For example, 5 of 9 gives 500 / 9 = 55,
                // which is correct, while 4 of 8 gives 50, which is not.
                if (z5) {
                    Iterator it3 = wordViews.iterator();
                    while (it3.hasNext()) {
                        WordItemView2 wordItem2 = (WordItemView2) it3.next();
                        // In a correct answer, punctuation-only views are coloured as matched too,
                        // so they do not stand out in the other colour.
                        if (wordItem2.getWord().equals("。") || wordItem2.getWord().equals("、") || wordItem2.getWord().equals("！")) {
                            wordItem2.setTextColor(ColorCompat.getColor(getContext(), R.color.selected_color));
                        }
                    }
                }
                // The meaning text and the result background follow the score, while the chosen
                // answer is shown as rewritten above.
                binding.meanText.setTextColor(ColorCompat.getColor(getContext(), z5 ? R.color.selected_color : 2131099768));
                binding.resultContainer.setBackground(DrawableHelper.rectangle(getContext(), z5 ? 2131099752 : 2131099772, cornerRadius));
                binding.yourChooseText.setVisibility(View.VISIBLE);
                binding.yourChooseText.setText(yourChoose);
            }
        }
        // The meaning is shown with <p> tags removed, or hidden when it is empty. replaceAll reads
        // its first argument as a regular expression.
        if (!meanQuestion.isEmpty()) {
            meanQuestion = meanQuestion.replaceAll("<p>", "").replaceAll("</p>", "");

            binding.meanText.setVisibility(View.VISIBLE);
            binding.meanText.setText(meanQuestion);
            binding.meanText.setTextSize(StringHelpers.offsetByCounter(13));
        } else {
            binding.meanText.setVisibility(View.GONE);
        }

        binding.yourChooseText.setTextSize(StringHelpers.offsetByCounter(14));

        // Each button gets its own ClickActionRunnable, with codes 0 to 3 passed to the
        // constructor.
        binding.linearButton.applyStyle(new ClickActionRunnable(this, 0));

        binding.relativeButton.applyStyle(new ClickActionRunnable(this, 1));
        binding.textButton.applyStyle(new ClickActionRunnable(this, 2));
        binding.statusButton.applyStyle(new ClickActionRunnable(this, 3));
    }
}
