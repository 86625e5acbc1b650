/*
 * Shows a fill-in-the-blank Japanese sentence question and handles the learner's pick. The
 * question text, kana and romaji strings from the lesson JSON are each split into parallel part
 * lists. The question row is then built as word views with readings, either by splitting
 * characters directly or by aligning tokenizer output with the kana reading. The answer options
 * become tappable views. Picking one copies it into the blank. The check button then reports
 * whether the picked position matches the first correct answer, together with explanation parts
 * taken from the explain text.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.cardview.widget.CardView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView_3;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView_4;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

/**
 * Custom layout that works as a question page. All of its UI is built in onAttachedToWindow from
 * the Content parsed in the main constructor, so that constructor must run before the view is
 * attached.
 */
public class SentencePhoneticWordFragment extends BaseRelativeLayout {
    private Activity activity;
    private Content content;
    private CheckCallback checkListener;
    private GrammarCallback grammarCallback;
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.fl_answer)
    FlowLayout fl_answer;
    @BindView(R.id.btn_check)
    CardView btn_check;
    /**
     * Answer option views indexed by answer position. Slots stay null for answers that are null or
     * empty, so callers check each entry.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * Word views of the question row, in display order. It stays null until setupUI runs, and
     * initKuromojiText uses that to skip work.
     */
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * The blank view. It is reassigned for each "()" part, so it ends up holding the last blank
     * built.
     */
    private ItemFlowTextView_3 itemFlow;
    /**
     * Parallel part lists from convertString for the text, kana and romaji questions. Index i of
     * each list is taken to describe the same part.
     */
    private List<String> textQuesList, textKanaList, textRomajiList;
    private String id;
    private WanaKanaJava wanaKanaJava;
    /**
     * Position in chooseList of the currently picked answer, or -1 before any pick.
     */
    private int selectPos = -1;
    private VoidCallback kuromojiCallback;
    /**
     * True once the question row has been built from tokenizer output. A later call that passes a
     * tagger is then ignored.
     */
    private boolean isKuromoji = false;

    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;

    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;

    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;

    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;

    private ActionShowDetailWord showDialogDetailWord;

    /**
     * The context is cast to Activity, so it must be one. The view is inflated and bound before
     * the other fields are set, and the UI is filled in only when attached.
     */
    public SentencePhoneticWordFragment(Context context, String contentJson, CheckCallback listener, GrammarCallback listener_2, String id
    , VoidCallback kuromojiCallback, ActionShowDetailWord showDialogDetailWord) {
        super(context);
        initView();
        activity = (Activity) context;
        content = new Gson().fromJson(contentJson, Content.class);
        this.id = id;
        checkListener = listener;
        grammarCallback = listener_2;
        this.kuromojiCallback = kuromojiCallback;
        this.showDialogDetailWord = showDialogDetailWord;
    }

    public SentencePhoneticWordFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SentencePhoneticWordFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout into this view and binds the annotated views and drawables. The layout
     * must contain fl_question, fl_answer and btn_check.
     */
    private void initView() {
        ButterKnife.bind(this, inflate(getContext(), R.layout.fragment_sentence_phonetic_word, this));
    }

    /**
     * The UI is rebuilt from content on every attach, so re-attaching resets the selection views
     * and the question row.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupUI(content);
    }

    /**
     * Builds the check button, the question part lists and the answer options. The question row
     * itself is built either through kuromojiCallback or directly with no tagger.
     */
    private void setupUI(final Content content) {
        String textQuestion = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String kanaQuestion = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String romanjiQuestion = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";

        // When any of the three question strings has "。", the ones without it get it appended, so
        // all three end alike.
        if(textQuestion.contains("。") || kanaQuestion.contains("。") || romanjiQuestion.contains("。")) {
            if(!textQuestion.contains("。")) {
                textQuestion += "。";
            }
            if(!kanaQuestion.contains("。")) {
                kanaQuestion += "。";
            }
            if(!romanjiQuestion.contains("。")) {
                romanjiQuestion += "。";
            }
        }

        // The button starts gray and hidden. It fades in after 400 ms, and chooseListener turns it
        // green on the first pick.
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        flowTextList = new ArrayList<>();
        isKuromoji = false;
        wanaKanaJava = new WanaKanaJava(false);

        // The three lists are built before the question row, because initKuromojiText reads them.
        textQuesList = convertString(textQuestion);
        textKanaList = convertString(kanaQuestion);
        textRomajiList = convertString(romanjiQuestion);

        // With a callback, building the question row is left to it, and nothing is built here.
        // Without one, the row is built at once without a tokenizer.
        if(kuromojiCallback != null) {
            kuromojiCallback.execute();
        } else {
            initKuromojiText(null);
        }

        List<String> answer = content.getAnswer() != null ? content.getAnswer() : new ArrayList<>();
        int sizeAnswer = answer.size();

        List<String> romanjiAnswerList = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer() : new ArrayList<>();
        int sizeRomaji = romanjiAnswerList.size();

        List<String> kanaAnswerList = content.getKanaAnswer() != null ? content.getKanaAnswer() : new ArrayList<>();
        int sizeKana = kanaAnswerList.size();
        int idxKana = 0;

        List<String> audioAnswerList = content.getAudioAnswer() != null ? content.getAudioAnswer() : new ArrayList<>();
        int sizeAudio = audioAnswerList.size();

        List<String> answerKanaList = new ArrayList<>();
        List<String> answerRomajiList = new ArrayList<>();
        List<String> answerAudioList = new ArrayList<>();

        // Builds kana, romaji and audio lists that line up one-to-one with the answers. Missing
        // romaji or audio entries become "".
        for(int i = 0; i < sizeAnswer; i++) {
            String text = answer.get(i);

            String kana;

            // If the kana list has one entry per answer, it is matched by index. Otherwise kana
            // entries are handed out in order only to answers that are not all kana. Example:
            // answers ["私","は","学生"] and kana ["わたし","がくせい"] give わたし, "", がくせい.
            if(sizeKana == sizeAnswer) {
                kana = kanaAnswerList.get(i);
            } else {
                // Kana readings are only listed for answers that are not already kana
                kana = !wanaKanaJava.isKana(text) && sizeKana > idxKana ? kanaAnswerList.get(idxKana++) : "";
            }

            answerKanaList.add(kana);

            String romaji = sizeRomaji > i ? romanjiAnswerList.get(i) : "";
            answerRomajiList.add(romaji);

            // Each audio name is turned into a URL from the lesson id and the voice preference. An
            // empty string means no audio.
            String audioUrl = sizeAudio > i ? GlobalHelper.convertUrlData(getContext(), id, audioAnswerList.get(i), Preference.getInstance().getValueVoice()) : "";
            answerAudioList.add(audioUrl);
        }

        // Previous options are removed first, so a rebuild on re-attach does not stack duplicates.
        fl_answer.removeAllViews();
        chooseList = new ItemFlowTextView[sizeAnswer];

        for(int i = 0; i < sizeAnswer; i++) {
            // Options with null or empty text get no view, and their chooseList slot stays null.
            // Full-width spaces are removed from the shown word.
            if(answer.get(i) != null && !answer.get(i).isEmpty()){
                chooseList[i] = new ItemFlowTextView(getContext(), answer.get(i).replace("　", "").trim(), answerKanaList.get(i), answerRomajiList.get(i),
                        i, chooseListener, true
                        , true, answerAudioList.get(i), Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira()
                        , Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                chooseList[i].setListener(showDialogDetailWord);
                fl_answer.addView(chooseList[i]);
            }
        }
    }

    /**
     * Builds the question row. A null tagger selects the character-splitting path. A non-null
     * tagger selects the tokenizer path, which runs only until isKuromoji is set.
     */
    public void initKuromojiText(StringTagger t) {
        // Returns when setupUI has not run yet, since the part lists and views would not exist.
        if(flowTextList == null) {
            return;
        }
        // Once the row is built with the tokenizer, a later tagger call leaves it as it is.
        if (t != null && isKuromoji) return;

        int sizeQuesList = textQuesList.size();
        int sizeKanaList = textKanaList.size();
        int sizeRomanjiList = textRomajiList.size();

        // The row is cleared each time, so a fallback rebuild starts from an empty layout.
        flowTextList.clear();
        fl_question.removeAllViews();

        if(t == null) {
            for (int i = 0; i < sizeQuesList; i++) {
                String textQues = textQuesList.get(i);
                String kanaQues = sizeKanaList > i ? textKanaList.get(i) : "";
                String romanjiQues = sizeRomanjiList > i ? textRomajiList.get(i) : "";

                // A "()" part becomes the blank view, shown with placeholder text, that the picked
                // answer fills.
                if (textQues.equals("()")) {
                    itemFlow = new ItemFlowTextView_3(getContext(), "abc", "", "", 0, null, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira()
                            , Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                    itemFlow.setListener(showDialogDetailWord);
                    fl_question.addView(itemFlow);
                } else {
                    boolean isInc = false;
                    // A part wrapped in <p>...</p> is one clickable word. Its tags are removed and
                    // it takes the else branch below.
                    if (textQues.contains("<p>") && textQues.contains("</p>")) {
                        textQues = textQues.replace("<p>", "").replace("</p>", "");
                        isInc = true;
                    }

                    if (!isInc) {
                        // Pairs the text with its kana as ruby markup. Without kana, the trimmed
                        // text is wrapped in one bare <ruby> group so the loop below still sees
                        // it.
                        String furigana = kanaQues.isEmpty() ? textQues.trim() : StringHelper.stringToFurigana(textQues.trim(), kanaQues.trim()).replace("<rt></rt>", "");
                        if (!furigana.contains("<ruby>")) {
                            furigana = "<ruby>" + furigana + "</ruby>";
                        }

                        String pattern = "<ruby>.*?</ruby>";
                        Pattern r = Pattern.compile(pattern);
                        Matcher m = r.matcher(furigana);
                        String word = "";

                        // Each ruby group is handled in turn. The remaining romaji string is
                        // consumed from the front as each piece is matched, and this drives the は
                        // and へ choice.
                        while (m.find()) {
                            String item = m.group().replace("<ruby>", "").replace("</ruby>", "").trim();

                            // A group with a reading becomes one word view whose romaji comes from
                            // the reading, or from the characters when the reading is empty.
                            if (item.contains("<rt>") && item.contains("</rt>")) {
                                String character = item.substring(0, item.indexOf("<rt>"));
                                String hiragana = item.substring(item.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                                String romaji = wanaKanaJava.toRomaji(hiragana.isEmpty() ? character : hiragana).toLowerCase();

                                // Cuts the remaining romaji just past the first match. Example:
                                // "watashi wa gakusei" after "watashi" leaves "wa gakusei".
                                if (romanjiQues.toLowerCase().contains(romaji)) {
                                    romanjiQues = romanjiQues.substring(romanjiQues.toLowerCase().indexOf(romaji) + romaji.length()).trim();
                                }

                                ItemFlowTextView_4 itemFlow4 = new ItemFlowTextView_4(getContext(), character, hiragana, romaji, false
                                        , null, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira()
                                        , Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                                flowTextList.add(itemFlow4);
                                fl_question.addView(itemFlow4);
                            } else {
                                // A group without a reading is split into kana syllables. Example:
                                // "きょう" gives "きょ" then "う", because "き" is held while the next
                                // character is "ょ".
                                for (int j = 0; j < item.length(); j++) {
                                    word += item.charAt(j);
                                    // Small ya/yu/yo belong to the preceding kana
                                    boolean isNext = j < item.length() - 1 && (String.valueOf(item.charAt(j + 1)).equals("ゃ")
                                            || String.valueOf(item.charAt(j + 1)).equals("ゅ") || String.valueOf(item.charAt(j + 1)).equals("ょ"));

                                    if (!isNext) {
                                        String romaji;

                                        // The switch picks each syllable's romaji. In it,
                                        // "continue" moves on to the next character without
                                        // clearing word, so the character is held and joined to
                                        // what follows.
                                        switch (word) {
                                            case "は": {
                                                // は reads "wa" only when the remaining romaji starts
                                                // with "wa". Example: "wa gakusei" gives "wa", and
                                                // "hana" gives "ha".
                                                romaji = romanjiQues.indexOf("wa") == 0 ? "wa" : "ha";
                                                break;
                                            }
                                            case "へ": {
                                                romaji = romanjiQues.indexOf("e") == 0 ? "e" : "he";
                                                break;
                                            }
                                            // Example: "って" is emitted as one piece, and the
                                            // converter gives it its doubled consonant.
                                            case "っ": {
                                                // Kept and joined with the next kana
                                                continue;
                                            }
                                            // A long mark takes the last letter of the previous
                                            // word's romaji. After "ra", "ー" gets "a". With no
                                            // earlier word or an empty romaji, it is held and
                                            // joins the next character.
                                            case "ー": {
                                                if (flowTextList.size() > 0) {
                                                    String rom = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                                    if (!rom.isEmpty()) {
                                                        romaji = String.valueOf(rom.charAt(rom.length() - 1));
                                                        break;
                                                    }
                                                }
                                                continue;
                                            }
                                            default: {
                                                romaji = wanaKanaJava.toRomaji(word);
                                                break;
                                            }
                                        }

                                        if (romanjiQues.toLowerCase().contains(romaji)) {
                                            romanjiQues = romanjiQues.substring(romanjiQues.toLowerCase().indexOf(romaji) + romaji.length()).trim();
                                        }

                                        ItemFlowTextView_4 itemFlow4 = new ItemFlowTextView_4(getContext(), word, "", romaji, false
                                                , null, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira()
                                                , Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                                        flowTextList.add(itemFlow4);
                                        fl_question.addView(itemFlow4);
                                        // word is cleared only after a view is made, so held
                                        // characters carry into the next emitted piece.
                                        word = "";
                                    }
                                }
                            }
                        }
                    } else {
                        // An included block is shown as one clickable word with its whole kana and
                        // the whole remaining romaji, with the tags stripped. Tapping it runs
                        // wordClickCallback.
                        String word = textQues;
                        String kana = kanaQues.replace("<p>", "").replace("</p>", "");
                        String romaji = romanjiQues.replace("<p>", "").replace("</p>", "");

                        ItemFlowTextView_4 itemFlowTextView_4 = new ItemFlowTextView_4(getContext(), word, kana, romaji, true, wordClickCallback
                                , Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(),
                                Preference.getInstance().getThemeValue());
                        flowTextList.add(itemFlowTextView_4);
                        fl_question.addView(itemFlowTextView_4);
                    }
                }
            }
        } else {
            // The tagger argument only selects this path. Tokens come from a tagger obtained from
            // SenFactory for each part.
            if(!isKuromoji) {
                for (int i = 0; i < sizeQuesList; i++) {
                    String textQues = textQuesList.get(i);
                    String kanaQues = sizeKanaList > i ? textKanaList.get(i) : "";

                    if (textQues.equals("()")) {
                        itemFlow = new ItemFlowTextView_3(getContext(), "abc", "", "", 0, null, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira()
                                , Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                        fl_question.addView(itemFlow);
                    } else {
                        boolean isInc = false;
                        // For an included block, tags are removed from the text and the kana, so
                        // they align with the tokens.
                        if(textQues.contains("<p>") && textQues.contains("</p>")) {
                            textQues = textQues.replace("<p>", "").replace("</p>", "");
                            kanaQues = kanaQues.replace("<p>", "").replace("</p>", "");
                            isInc = true;
                        }

                        // If the tagger fails with IOException, the trace is printed and tokens
                        // stays empty. initTextView then adds no views for that part.
                        List<Token> tokens = new ArrayList<>();
                        try {
                            StringTagger tagger = SenFactory.getStringTagger(null);
                            tagger.analyze(textQues, tokens);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // A following "、" is merged into the preceding token
                        ArrayList<String> kuromojiList = new ArrayList<>();
                        // Token surfaces are collected, and a "、" token is joined to the one
                        // before it and skipped. Example: 私 / 、 / は gives ["私、", "は"].
                        for (int j = 0; j < tokens.size(); j++) {
                            String item = tokens.get(j).getSurface();
                            int idx = j;
                            if (j + 1 < tokens.size() && tokens.get(j + 1).getSurface().equals("、")) {
                                item += "、";
                                idx = j + 1;
                            }
                            j = idx;

                            kuromojiList.add(item);
                        }

                        // Index errors from the alignment, or a missing romaji part, cause a crash
                        // report and a full rebuild without the tokenizer. The early return leaves
                        // isKuromoji false, and that rebuild sets listeners and sizes itself.
                        try {
                            initTextView(textQues, kanaQues, kuromojiList, textRomajiList.get(i).replace(" ", ""), isInc);
                        } catch (IndexOutOfBoundsException e) {
                            reportCrash();
                            initKuromojiText(null);
                            return;
                        }
                    }
                }
                // Set only after every part is built, so a partial tokenizer row is never marked
                // done.
                isKuromoji = true;
            }
        }

        // Every question word view gets the detail-word listener after either path.
        for(ItemFlowTextView_4 item: flowTextList) {
            item.setListener(showDialogDetailWord);
        }

        // A size step of 0 only applies the stored size difference.
        initSizeText(0);
    }

    // Splits the kana reading along the tokens, then adds one word view per token with its romaji
    public void initTextView(String textQues, String kanaQues, ArrayList<String> listKuromoji, String romanjiQues, boolean isInc) {
        // listText and listFurigana collect matching text and reading segments. textQues and
        // kanaQues are consumed from the front as segments are taken.
        ArrayList<String> listText = new ArrayList<>();
        ArrayList<String> listFurigana = new ArrayList<>();

        String p_textQues = null;
        String p_kanaQues = null;
        String p_romajiQues = null;

        boolean isFound;

        // For an included block, the whole text, kana and romaji are saved before consumption, so
        // each word view can also carry the full block.
        if (isInc) {
            p_textQues = textQues;
            p_kanaQues = kanaQues;
            romanjiQues = romanjiQues.replace("<p>", "").replace("</p>", "");
            p_romajiQues = romanjiQues;
        }

        // Example: text "私は学生です", tokens 私/は/学生/です, kana "わたしはがくせいです" give the readings わたし, は,
        // がくせい, です.
        for (int i = 0; i < listKuromoji.size(); i++) {
            String item = listKuromoji.get(i);

            if (i == listKuromoji.size() - 1) {
                // The last token takes all the kana that remains. Because of this, later tokens in
                // the loop always exist when listKuromoji.set(i + 1) runs.
                listFurigana.add(kanaQues);
                kanaQues = "";
                listText.add(item);
                textQues = textQues.substring(item.length());
            } else if (kanaQues.contains(item) && kanaQues.indexOf(item) == 0) {
                // A token that is already kana and starts the remaining kana takes itself as its
                // reading.
                listFurigana.add(kanaQues.substring(0, item.length()));
                kanaQues = kanaQues.substring(item.length());
                listText.add(item);
                textQues = textQues.substring(item.length());
            } else if (i + 1 < listKuromoji.size() && kanaQues.contains(listKuromoji.get(i + 1))) {
                // The next token appears in the kana, so it marks where this token's reading ends.
                // It is first extended with the following text characters while the extended
                // string still occurs in the kana, which reduces false matches.
                StringBuilder kanaNext = new StringBuilder(listKuromoji.get(i + 1));
                int y1 = textQues.indexOf(listKuromoji.get(i + 1));
                for (y1 += 1; y1 < textQues.length(); y1++) {
                    if (kanaQues.contains(kanaNext.toString() + textQues.charAt(y1))) {
                        kanaNext.append(textQues.charAt(y1));
                    } else {
                        break;
                    }
                }

                // Skips to later occurrences until at least item.length() kana come before the
                // match. Example: for "私" before "は" in "わたしはがくせいです", x1 is 3, so the reading is
                // "わたし".
                int x1 = kanaQues.indexOf(kanaNext.toString());
                while (kanaQues.indexOf(kanaNext.toString(), x1 + 1) != -1) {
                    String sub = kanaQues.substring(0, x1);
                    if (sub.length() >= item.length()) {
                        break;
                    }
                    x1 = kanaQues.indexOf(kanaNext.toString(), x1 + 1);
                }

                String sub = kanaQues.substring(0, x1);
                kanaQues = kanaQues.substring(sub.length());
                listFurigana.add(sub);
                listText.add(item);
                textQues = textQues.substring(item.length());
            } else {
                // Used when neither the token nor the next token is found at the front of the
                // kana. The token's characters are scanned from the end for kana that also occur
                // later in the reading, to split off a trailing kana tail.
                isFound = false;
                String kanaNext = item.substring(0, item.length());
                int indexOfKanaNext = -1;
                for (int j = item.length() - 1; j >= 0; j--) {
                    kanaNext = String.valueOf(item.charAt(j));
                    if (kanaQues.contains(kanaNext) && kanaQues.indexOf(kanaNext) != 0) {
                        // From that character's place in the text, the match grows while it still
                        // occurs in the kana. Example: "見る" before "本" with kana "みるほん" finds "る"
                        // at index 1.
                        int len = textQues.indexOf(kanaNext);
                        StringBuilder hira = new StringBuilder(kanaNext);
                        for (; len + 1 < textQues.length(); ) {
                            if (kanaQues.contains(hira.toString() + textQues.charAt(len + 1))) {
                                hira.append(textQues.charAt(len + 1));
                                len = len + 1;
                            } else {
                                break;
                            }
                        }

                        indexOfKanaNext = kanaQues.indexOf(hira.toString());
                        int x1 = indexOfKanaNext;
                        // Moves to later occurrences until the kana before the match is at least
                        // as long as the token's prefix. In the example, "み" (length 1) covers
                        // "見", so the search stops at 1.
                        while (x1 != -1) {
                            String sub = kanaQues.substring(0, x1);
                            if (sub.length() >= item.substring(0, item.indexOf(kanaNext)).length()) {
                                break;
                            }
                            x1 = kanaQues.indexOf(hira.toString(), x1 + 1);
                        }

                        indexOfKanaNext = x1;

                        isFound = true;
                        break;
                    }
                }

                // The prefix gets the kana before the match, and the tail moves onto the next
                // token. In the example, "見" reads "み" and the next token becomes "る本", which, as
                // the last token, reads "るほん".
                if (isFound && indexOfKanaNext != -1) {
                    String sub = kanaQues.substring(0, indexOfKanaNext);
                    listFurigana.add(sub);
                    kanaQues = kanaQues.substring(sub.length());

                    listKuromoji.set(i + 1, item.substring(item.indexOf(kanaNext)) + listKuromoji.get(i + 1));
                    item = item.substring(0, item.indexOf(kanaNext));
                    listText.add(item);
                    textQues = textQues.substring(item.length());

                } else {
                    // With no split point, the whole token is merged into the next token and no
                    // segment is added for it.
                    listKuromoji.set(i + 1, item + listKuromoji.get(i + 1));
                }
            }
        }

        // Views are built only when every reading has a text segment. Both lists are walked by the
        // number of readings.
        if (listText.size() >= listFurigana.size()) {
            int addHiraganaWaNghiemNga = 0;

            for (int i = 0; i < listFurigana.size(); i++) {
                String t = listText.get(i);
                String f = listFurigana.get(i);
                // Romaji comes from the reading, or from the text when the reading is empty. The
                // remaining romaji is used only to choose は and へ and is consumed as segments
                // match.
                String t_ = f.isEmpty() ? t : f;
                String r = "";

                switch (t_) {
                    case "は": {
                        r = romanjiQues.indexOf("wa") == 0 ? "wa" : "ha";
                        break;
                    }
                    case "へ": {
                        r = romanjiQues.indexOf("e") == 0 ? "e" : "he";
                        break;
                    }
                    default: {
                        r = wanaKanaJava.toRomaji(t_).toLowerCase();
                        break;
                    }
                }

                // The previous segment ended with a small tsu: double the first consonant
                if (addHiraganaWaNghiemNga == 1) {
                    // Example: reading "いっ" followed by "て" turns "te" into "tte". The flag is set
                    // below when a reading ends in "っ".
                    addHiraganaWaNghiemNga = 0;
                    r = r.charAt(0) + r;
                }

                // Certain kanji in the segment have their converter output replaced by a fixed
                // spelling. For "き" and "私" only the remaining romaji is changed, and for the
                // others r is changed as well.
                for (int j = 0; j < t_.length(); j++) {
                    String item = String.valueOf(t_.charAt(j));
                    if(item.equals("日")) {
                        romanjiQues = romanjiQues.replace( wanaKanaJava.toRomaji(item), "ou");
                        r = r.replace( wanaKanaJava.toRomaji(item), "ou");
                    } else if(item.equals("き")) {
                        romanjiQues = romanjiQues.replace( wanaKanaJava.toRomaji(item), "ki");
                    } else if(item.equals("昨")) {
                        romanjiQues = romanjiQues.replace( wanaKanaJava.toRomaji(item), "kin");
                        r = r.replace( wanaKanaJava.toRomaji(item), "kin");
                    } else if(item.equals("人")) {
                        romanjiQues = romanjiQues.replace( wanaKanaJava.toRomaji(item), "hito");
                        r = r.replace( wanaKanaJava.toRomaji(item), "hito");
                    } else if(item.equals("私")) {
                        romanjiQues = romanjiQues.replace( wanaKanaJava.toRomaji(item), "watashi");
                    } else if(item.equals("働")) {
                        romanjiQues = romanjiQues.replace( wanaKanaJava.toRomaji(item), "hatara");
                        r = r.replace( wanaKanaJava.toRomaji(item), "hatara");
                    } else if (item.equals("っ")) {
                        if (j == t_.length() - 1) {
                            addHiraganaWaNghiemNga = 1;
                        }
                    }
                }

                // When r is found, the remaining romaji is cut after it. Otherwise the は/wa swap
                // and the long-mark rebuild below are tried, and r keeps its value if none
                // matches.
                if (romanjiQues.toLowerCase().contains(r)) {
                    romanjiQues = romanjiQues.substring(romanjiQues.toLowerCase().indexOf(r) + r.length()).trim().trim();
                } else if (f.contains("は")) {
                    // Tries r with "ha" swapped to "wa", then the reverse, and keeps whichever
                    // occurs in the remaining romaji.
                    if (romanjiQues.toLowerCase().contains(r.replace("ha", "wa"))) {
                        r = r.replace("ha", "wa");
                        romanjiQues = romanjiQues.substring(romanjiQues.toLowerCase().indexOf(r) + r.length()).trim().trim();
                    } else if (romanjiQues.toLowerCase().contains(r.replace("wa", "ha"))) {
                        r = r.replace("wa", "ha");
                        romanjiQues = romanjiQues.substring(romanjiQues.toLowerCase().indexOf(r) + r.length()).trim().trim();
                    }
                } else if (f.contains("ー")) {
                    // Long vowel mark repeats the preceding vowel
                    StringBuilder kana = new StringBuilder();
                    // Rebuilds the romaji piece by piece and repeats the last vowel at each "ー".
                    // Example: "らーめん" gives "ra", then "a", then "men", for "raamen".
                    for (String item : f.split("ー")) {
                        kana.append(wanaKanaJava.toRomaji(item));

                        // index is where this piece ends in the reading. It only triggers a repeat
                        // when a "ー" follows a non-empty piece.
                        int index = f.indexOf(item) + item.length();
                        if (index < f.length() && f.charAt(index) == 'ー' && index > 0) {
                            switch (kana.charAt(kana.length() - 1)) {
                                case 'a': {
                                    kana.append('a');
                                    break;
                                }
                                case 'i': {
                                    kana.append('i');
                                    break;
                                }
                                default: {
                                    kana.append(wanaKanaJava.toRomaji(String.valueOf(kana.charAt(kana.length() - 1))));
                                    break;
                                }
                                case 'e': {
                                    kana.append('e');
                                    break;
                                }
                                case 'o': {
                                    kana.append('o');
                                    break;
                                }
                            }
                        }
                    }

                    r = kana.toString();
                    if (romanjiQues.toLowerCase().contains(r)) {
                        romanjiQues = romanjiQues.substring(romanjiQues.toLowerCase().indexOf(r) + r.length()).trim().trim();
                    }
                }

                // Stops adding views when the context is gone. Segments already added stay.
                if (getContext() == null) {
                    return;
                }

                ItemFlowTextView_4 itemFlowTextView;
                // Included blocks also carry the saved full block strings. All tokenizer-path
                // words are clickable through wordClickCallback.
                if (isInc) {
                    itemFlowTextView = new ItemFlowTextView_4(getContext(), t, f, r, true, wordClickCallback
                            , Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(),
                            Preference.getInstance().getThemeValue(), p_textQues, p_kanaQues, p_romajiQues);
                } else {
                    itemFlowTextView = new ItemFlowTextView_4(getContext(), t, f, r, false, wordClickCallback
                            , Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(),
                            Preference.getInstance().getThemeValue());
                }

                flowTextList.add(itemFlowTextView);
                fl_question.addView(itemFlowTextView);
            }
        }
    }

    /**
     * Applies a text size step together with the stored size difference to the question and answer
     * views. A non-zero step is added to the stored difference.
     */
    public void initSizeText(int sizeText) {
        if(activity == null) return;
        int size = Preference.getInstance().getDifferenceSizeText();
        // With no stored difference and no step there is nothing to change, which is the usual
        // call after building the row.
        if(size == 0 && sizeText == 0){
            return;
        }

        // The stored value is read before any update, so children get the old difference. Example:
        // stored 2 and step 1 give updateTextSize(1, 2), and 3 is stored.
        int change = Preference.getInstance().getDifferenceSizeText();

        if(fl_question != null) {
            for (int i = 0; i < fl_question.getChildCount(); i++) {
                if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4) {
                    ItemFlowTextView_4 item = (ItemFlowTextView_4) fl_question.getChildAt(i);
                    item.updateTextSize(sizeText, change);
                } else if(fl_question.getChildAt(i) instanceof ItemFlowTextView_3) {
                    ItemFlowTextView_3 item = (ItemFlowTextView_3) fl_question.getChildAt(i);
                    item.updateTextSize(sizeText, change);
                }
            }
        }

        if(fl_answer != null) {
            for (int i = 0; i < fl_answer.getChildCount(); i++) {
                if (fl_answer.getChildAt(i) instanceof ItemFlowTextView) {
                    ItemFlowTextView item = (ItemFlowTextView) fl_answer.getChildAt(i);
                    item.updateTextSize(sizeText, change);
                }
            }
        }

        if(sizeText != 0) {
            Preference.getInstance().setDifferenceSizeText(change + sizeText);
        }
    }

    /**
     * Click handler for the bound check button. The press is shown with a scale animation before
     * the id is checked.
     */
    @OnClick(2131362008)
    void action(View v) {
        AnimationHelper.ScaleAnimation(v, () -> {
            switch (v.getId()) {
                case R.id.btn_check: {
                    // Checking does nothing until an answer is picked. It fades the button out and
                    // hides it when the fade ends.
                    if (selectPos != -1 && activity != null) {
                        AnimationHelper.ScaleAnimation(v, () -> {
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
                            btn_check.setAnimation(fadeOut);

                            // selectPos is zero-based and the correct answer is a one-based
                            // string. Example: selectPos 1 is correct when the first correct
                            // answer is "2". A missing list or null first entry counts as wrong.
                            boolean isCorrect = content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty() && content.getCorectAnswer().get(0) != null ? ((selectPos + 1) + "").equals(content.getCorectAnswer().get(0)) : false;

                            // Takes out the first {{...}}, [[...]] and ((...)) parts of the
                            // explanation as the translation, speech and grammar parts, and leaves
                            // the rest in explain. Example: "A{{t}}B[[w]]" gives "t", "w" and
                            // "AB".
                            String explainTrans = "", explainWork = "", lessonSpecial = "", explain = "";
                            if (content.getExplain() != null && !content.getExplain().isEmpty()) {
                                explain = content.getExplain();
                                if (explain.contains("{{") && explain.contains("}}")) {
                                    String explainTranslate = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                                    explainTrans = explainTranslate.replace("{{", "").replace("}}", "");
                                    explain = explain.replace(explainTranslate, "");
                                }
                                if (explain.contains("[[") && explain.contains("]]")) {
                                    String explainSpeak = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                                    explainWork = explainSpeak.replace("[[", "").replace("]]", "");
                                    explain = explain.replace(explainSpeak, "");
                                }
                                if (explain.contains("((") && explain.contains("))")) {
                                    String explainGrammar = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                                    lessonSpecial = explainGrammar.replace("((", "").replace("))", "");
                                    explain = explain.replace(explainGrammar, "");
                                }
                            }

                            // Sends the result with the picked position as a zero-based string.
                            checkListener.execute(isCorrect, explainTrans, explainWork, lessonSpecial, explain, "", true, content.getCountQuestion(), String.valueOf(selectPos));
                        }, 0.96f);
                    }
                }
            }
        }, 0.96f);
    }

    /**
     * Runs when an option is tapped. Tapping the current pick again does nothing.
     */
    private final ImageCallback chooseListener = (pos, url) -> {
        if (pos == selectPos) {
            return;
        }

        if (chooseList[pos] != null) {
            // The first pick turns the check button green and shows the blank with a theme-based
            // background (0 means light). Later picks show the previous option again.
            if (selectPos == -1) {
                btn_check.setBackground(bg_button_green_4);
                itemFlow.hideView(false, (Preference.getInstance().getThemeValue() == 0) ? bg_button_white_5_light : bg_button_white_5_night);
            } else {
                chooseList[selectPos].hideView(false);
            }

            // The blank takes the picked option's word, kana and romaji, and the picked option is
            // hidden from the answer row.
            itemFlow.setContentItem(chooseList[pos].getWord(), chooseList[pos].getKana(), chooseList[pos].getRomaji());
            chooseList[pos].hideView(true);

            selectPos = pos;

            // Plays the option's audio only when a URL exists and lesson audio is enabled.
            if (url != null && !url.isEmpty() && Preference.getInstance().isAudioLesson()) {
                GlobalHelper.playAudio(url, null, null);
            }
        }
    };

    /**
     * Runs when a clickable question word is tapped. It finds the first grammar entry whose value
     * matches the word, kana or romaji, checked in that order for each entry.
     */
    private final GrammarCallback wordClickCallback = (word, kana, romaji) -> {
        List<LessonJSONObject.Grammar> listGrammar = content.getGrammar();

        if (listGrammar != null && !listGrammar.isEmpty()) {
            for (LessonJSONObject.Grammar item : listGrammar) {
                if (item.getValue().trim().equals(word)) {
                    // For a match on the word, the word is sent with its kana as furigana markup
                    // when kana exists. Matches on kana or romaji send the entry's own value.
                    word = !kana.isEmpty() ? StringHelper.stringToFurigana(word.trim(), kana.trim()) : word;

                    grammarCallback.execute( word, item.getGrammar(), item.getExplainGrammar());
                    return;
                } else if(item.getValue().trim().equals(kana)) {
                    grammarCallback.execute( item.getValue(), item.getGrammar(), item.getExplainGrammar());
                    return;
                } else if(item.getValue().trim().equals(romaji)) {
                    grammarCallback.execute( item.getValue(), item.getGrammar(), item.getExplainGrammar());
                    return;
                }
            }
        }
    };

    // Splits the question into parts: text, "<p>...</p>" blocks and "()" blanks
    private List<String> convertString(String text) {
        List<String> textList = new ArrayList<>();
        // Blanks written as "( ...)", with a space after "(", are first reduced to "()". Example:
        // "私は( x )です<p>a</p>" gives ["私は", "()", "です", "<p>a</p>", ""].
        text = text.replaceAll("\\( .*?\\)", "()");

        // Everything before each "()" is split into plain text and <p> blocks, and then the "()"
        // part is added.
        while(text.contains("()")) {
            int index = text.indexOf("()");
            if(index != 0) {
                String item = text.substring(0, index);

                // Splits a stretch into plain text before each <p> and the block through </p>. The
                // rest is trimmed after each block.
                while (item.contains("<p>") && item.contains("</p>")) {
                    if(item.indexOf("<p>") != 0) {
                        textList.add(item.substring(0, item.indexOf("<p>")));
                        item = item.substring(item.indexOf("<p>")).trim();
                    }

                    textList.add(item.substring(0, item.indexOf("</p>") + 4));
                    item = item.substring(item.indexOf("</p>") + 4).trim();
                }

                if(!item.isEmpty()) textList.add(item);
            }
            textList.add("()");
            text = text.substring(index + 2);
        }

        if(!text.isEmpty()) {
            while (text.contains("<p>") && text.contains("</p>")) {
                if(text.indexOf("<p>") != 0) {
                    textList.add(text.substring(0, text.indexOf("<p>")));
                    text = text.substring(text.indexOf("<p>")).trim();
                }

                textList.add(text.substring(0, text.indexOf("</p>") + 4));
                text = text.substring(text.indexOf("</p>") + 4).trim();
            }

            // The tail is always added, so a text ending in a block adds a final "" part.
            textList.add(text);
        }

        return textList;
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        // Only SCRIPT_SHOW is handled. It reapplies the script visibility preferences to the
        // question words, the options and the blank.
        switch (event.getStateChange()){
            case SCRIPT_SHOW: {
                if(flowTextList != null) {
                    for (ItemFlowTextView_4 item : flowTextList) {
                        item.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                    }
                }

                if(chooseList != null) {
                    for(ItemFlowTextView item: chooseList) {
                        if (item != null) {
                            item.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                        }
                    }
                }

                if(itemFlow != null) {
                    itemFlow.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                }
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * Sends a report naming the lesson id, question count and content kind after the tokenizer
     * path failed. Nothing is sent without an activity.
     */
    private void reportCrash() {
        if(activity == null) return;

        StringBuilder content_ = new StringBuilder();

        String type = "Chưa rõ";
        // The unit is always the fixed text in type, and the message is joined with "_"
        // separators.
        content_.append("email:")
                .append("REPORT_FORM_CLIENT_ID").append("_").append("Lesson = ").append(id).append("_")
                .append("Unit = ").append(type).append("_")
                .append("count_question = ").append(this.content.getCountQuestion()).append("_")
                .append("(").append(this.content.getKind()).append("): ").append("_").append("LOI CRASH Kuromoji");

        NetworkHelper.getInstance().report(content_.toString(), id, null);
    }

    /**
     * Closes any open action mode on the options, the question words and the blank, skipping those
     * not yet built.
     */
    public void closeActionMode() {
        if (chooseList != null) {
            for (ItemFlowTextView item : chooseList) {
                if (item != null) {
                    item.closeActionMode();
                }
            }
        }
        if (flowTextList != null) {
            for (ItemFlowTextView_4 item : flowTextList) {
                item.closeActionMode();
            }
        }
        if (itemFlow != null) {
            itemFlow.closeActionMode();
        }
    }
}
