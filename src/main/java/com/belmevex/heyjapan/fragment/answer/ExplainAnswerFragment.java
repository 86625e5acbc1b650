/*
 * Shows a finished question with its result: the sentence split into per-word views with kana and
 * romaji, the answer choices, the chosen answer placed in the blank and the correct choice
 * colored. onCreate parses the Content from the JSON_CONTENT argument and onCreateView builds the
 * binding, and onViewCreated needs both, since it reads content and binding throughout. Question
 * text, kana and romaji are split into index-aligned parts by splitAnswerParts. Each part then
 * becomes word views, either by walking ruby markup kana by kana or, when an AppServiceHolder
 * instance exists, by tokenizing it and aligning tokens to kana in removeZuke. The built views
 * stay in fields so onLessonEvent can rebind them with the current AppPreferences script modes.
 */
package com.belmevex.heyjapan.fragment.answer;

import app.helpers.StringHelpers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.telveno.OpenFragment;
import app.ui.binding.HomeLearningDownloadBinding;
import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActionCallback;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.util2.ColorCompat;
import org.greenrobot.eventbus.Subscribe;
import events.FragmentLifecycleObserver;
import events.LessonEvent;
import app.furigana.AnswerButton;
import app.furigana.WordItemView;
import app.furigana.WordItemView2;
import app.holder.CharUtils;
import com.google.gson.reflect.TypeToken;
import unzip.RomajiConverter;
import app.support3.AppHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

public class ExplainAnswerFragment extends OpenFragment {
    @Nullable
    public AnswerQuestionActivity activity;
    /**
     * Read from the ID argument; passed on when resolving answer audio and when reporting a part
     * that removeZuke could not handle.
     */
    public String questionId;
    /**
     * Null when the argument is missing, empty or not valid JSON. onViewCreated reads it without a
     * check, so it must be non-null by then.
     */
    public Content content;
    @Nullable
    public ArrayList<WordItemView2> questionViews;
    @Nullable
    public WordItemView[] answerViews;
    /**
     * Index of the answer the user chose, used directly as an index into answerViews; -1 means no
     * usable choice.
     */
    public int selectedIndex = -1;
    public AnswerQuestionActivity listener;
    @Nullable
    public HomeLearningDownloadBinding binding;
    /**
     * questionParts, kanaParts and romajiParts are read in parallel by index i, so part i of each
     * is taken to describe the same piece of the sentence.
     */
    public ArrayList<String> questionParts;
    public ArrayList<String> kanaParts;
    public ArrayList<String> romajiParts;
    /**
     * The blank in the question. Each "()" part creates a new one, so with several blanks only the
     * last is kept here.
     */
    public AnswerButton placeholderView;
    /**
     * Shared by every answer view created in onViewCreated.
     */
    public final MainActionCallback viewPool = new MainActionCallback(15);
    /**
     * Given to question word views built from p-tagged text and to every view that removeZuke
     * creates.
     */
    public final GrammarMatchListener2 clickListener = new GrammarMatchListener2(this);
    /**
     * Created at the start of each onViewCreated and then used for every kana-to-romaji conversion
     * and the isKana check on answers.
     */
    public RomajiConverter flagHolder;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AnswerQuestionActivity) {
            activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is added here, before any view exists, so it is in place for every later
        // lifecycle change of this fragment.
        getLifecycle().addObserver(new FragmentLifecycleObserver(this));
        if (getArguments() != null) {
            questionId = getArguments().getString("ID");
            String contentJson = getArguments().getString("JSON_CONTENT");
            if (contentJson != null && !contentJson.isEmpty()) {
                try {
                    // A JSON syntax error is caught below and leaves content null rather than
                    // failing the fragment.
                    content = (Content) new Gson().fromJson(contentJson, TypeToken.get(Content.class));
                } catch (JsonSyntaxException ignored) {
                    content = null;
                }
            } else {
                content = null;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_layout, container, false);
        // id always holds the last ID looked up, so if a lookup fails the exception below names
        // the first view that is missing.
        int id = R.id.btnSound;
        TextButton btnSound = (TextButton) BindingHelpers.findChildViewById(view, id);
        if (btnSound != null) {
            id = R.id.frAnswer;
            FlowLayout frAnswer = (FlowLayout) BindingHelpers.findChildViewById(view, id);
            if (frAnswer != null) {
                id = R.id.frQuestion;
                FlowLayout frQuestion = (FlowLayout) BindingHelpers.findChildViewById(view, id);
                if (frQuestion != null) {
                    id = R.id.scvContainer;
                    NestedScrollView nestedScrollView = (NestedScrollView) BindingHelpers.findChildViewById(view, id);
                    if (nestedScrollView != null) {
                        id = R.id.tvTile;
                        TextView tvTile = (TextView) BindingHelpers.findChildViewById(view, id);
                        if (tvTile != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            // The binding is created only once all five required views are found;
                            // the title view is checked but is not passed in.
                            binding = new HomeLearningDownloadBinding(root, btnSound, frAnswer, frQuestion, 24);
                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Subscribe
    public void onLessonEvent(@NonNull LessonEvent event) {
        // Only type 4 events are handled. Each set of views is re-rendered from the texts it
        // already holds, so no parsing is redone.
        if (event.type == 4) {
            if (questionViews != null) {
                for (WordItemView2 item : questionViews) {
                    item.bindViews();
                }
            }
            if (answerViews != null) {
                for (WordItemView itemA : answerViews) {
                    if (itemA != null)
                        itemA.refreshDependingOnTypeDisplay(AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
                }
            }
            // Rebinds the placeholder with its own current word, kana and romaji, so after a
            // choice has been copied into it the chosen answer stays shown.
            if (placeholderView != null)
                placeholderView.bindTexts(placeholderView.word, placeholderView.kana, placeholderView.romaji);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int backgroundCorrect = R.color.correct;
        int backgroundInCorrect = R.color.incorrect;

        // Null texts become empty strings, so the splitting and the checks below never see null.
        String question = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";

        String questionKanaBase = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String questionRomajiBase = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";

        // If any of the three texts has a full stop, each one lacking it gets one appended, so all
        // three end with the same closing mark before being split into parts.
        if (question.contains("。") || questionKanaBase.contains("。") || questionRomajiBase.contains("。")) {
            if (!question.contains("。")) question += "。";
            if (!questionKanaBase.contains("。")) questionKanaBase += "。";
            if (!questionRomajiBase.contains("。")) questionRomajiBase += "。";
        }

        ((TextButton) binding.hlHomeBottomDownloadImg).setBackground(DrawableHelper.rectangle(getContext(), content.isCorrect() ? backgroundCorrect : backgroundInCorrect, 20.0F));
        // Setting Questions Texts

        questionViews = new ArrayList<>();
        // A fresh converter per view creation; removeZuke and the answer loop below both depend on
        // it being set here first.
        flagHolder = new RomajiConverter(Boolean.FALSE);

        questionParts = splitAnswerParts(question);
        kanaParts = splitAnswerParts(questionKanaBase);
        romajiParts = splitAnswerParts(questionRomajiBase);

        // Kana and romaji parts may be fewer than question parts; a missing one is read as an
        // empty string below.
        final int tRowCount = questionParts.size();
        final int sRowCountA = kanaParts.size();
        final int sRowCountB = romajiParts.size();
        if (questionViews != null) {
            String textQ;

            questionViews.clear();
            ((FlowLayout) binding.hlHomeBottomDownloadTitle).removeAllViews();

            AppServiceHolder holder = AppServiceHolder.getInstance();
            // With no holder instance the kana-by-kana path below is used; otherwise the tokenizer
            // path further down.
            if (holder == null) {
                for (int i = 0; i < tRowCount; i++) {
                    textQ = questionParts.get(i);
                    String textKanaQ = sRowCountA > i ? kanaParts.get(i) : "";
                    String textRomajiQ = sRowCountB > i ? romajiParts.get(i) : "";

                    String fKanaQ = "";
                    String fRomajiQ = "";

                    // A "()" part is the blank. It gets an AnswerButton instead of word views, and
                    // the chosen answer is copied into it later.
                    if (textQ.equals("()")) {
                        placeholderView = new AnswerButton(getContext(), 0, "abc", "", "", null);
                        ((FlowLayout) binding.hlHomeBottomDownloadTitle).addView(placeholderView);
                    } else {
                        boolean hasTag = false;
                        // A part wrapped in p tags is kept as one whole view with tags stripped
                        // from its text, kana and romaji, not split into syllables.
                        if (textQ.contains("<p>") && textQ.contains("</p>")) {
                            textQ = textQ.replace("<p>", "").replace("</p>", "");

                            hasTag = true;
                        }

                        if (hasTag) {
                            fKanaQ = textKanaQ.replace("<p>", "").replace("</p>", "");
                            fRomajiQ = textRomajiQ.replace("<p>", "").replace("</p>", "");

                            WordItemView2 view1 = new WordItemView2(getContext(), textQ, fKanaQ, fRomajiQ, true, clickListener);
                            view1.setMarginTop((int) HeyJapanHelper.dpToPx(getContext(), 12));

                            questionViews.add(view1);
                            ((FlowLayout) binding.hlHomeBottomDownloadTitle).addView(view1);
                        } else {
                            // With no kana for this part the plain text is used. Otherwise the
                            // text is combined with the kana through decodeTrimAndReplace, and
                            // empty rt pairs are passed in for removal.
                            String q = textKanaQ.isEmpty() ? textQ.trim() : AppHelpers.decodeTrimAndReplace(textKanaQ, textQ.trim(), "<rt></rt>", "");
                            // Text with no ruby markup is wrapped in one ruby element, so the loop
                            // below always sees at least one match.
                            String kTextFix = !q.contains("<ruby>") ? StringHelpers.concat("<ruby>", q, "</ruby>") : q;
                            // The lazy pattern matches each ruby element on its own; a greedy one
                            // would join everything from the first opening tag to the last closing
                            // tag.
                            Matcher matcherText = Pattern.compile("<ruby>.*?</ruby>").matcher(kTextFix);
                            String kanaChunk = "";
                            while (matcherText.find()) {
                                String group = PracticeHelpers.replaceGroup(matcherText, "<ruby>", "", "</ruby>", "");
                                // A ruby group with a reading gives one view: the base text before
                                // the rt tag, the reading from inside it, and romaji made from the
                                // reading, or from the base when the reading is empty.
                                if (group.contains("<rt>") && group.contains("</rt>")) {
                                    fKanaQ = group.substring(0, group.indexOf("<rt>"));
                                    String kanjiK = AppHelpers.substringFromAndReplace(group, "<rt>", "<rt>", "");
                                    kanjiK = kanjiK.replace("</rt>", "");
                                    fRomajiQ = flagHolder.toRomaji(kanjiK.isEmpty() ? fKanaQ : kanjiK).toLowerCase();

                                    // When the romaji is found, textRomajiQ is rewritten from that
                                    // match position. The は and へ checks below then test whether
                                    // the remaining romaji starts with wa or e.
                                    if (textRomajiQ.toLowerCase().contains(fRomajiQ)) {
                                        textRomajiQ = AppHelpers.substringAfterLength(fRomajiQ, textRomajiQ.toLowerCase().indexOf(fRomajiQ), textRomajiQ);
                                    }

                                    WordItemView2 view1 = new WordItemView2(getContext(), fKanaQ, kanjiK, fRomajiQ, false, null);
                                    view1.setMarginTop((int) HeyJapanHelper.dpToPx(getContext(), 12));

                                    questionViews.add(view1);
                                    ((FlowLayout) binding.hlHomeBottomDownloadTitle).addView(view1);
                                } else {
                                    // A group without a reading is plain kana. It is cut into
                                    // syllables that build up in kanaChunk, and each complete
                                    // syllable gets its own view.
                                    for (int t = 0, len = group.length(); t < len; t++) {
                                        kanaChunk = AppHelpers.appendCharAt(t, group, CharUtils.newBuilder(kanaChunk));
                                        // A following small ya/yu/yo belongs to the same syllable
                                        if (t < len - 1) {
                                            switch (AppHelpers.charStringAt(t, 1, group)) {
                                                case "ゃ":
                                                case "ゅ":
                                                case "ょ":
                                                    continue;
                                                default:
                                                    break;
                                            }
                                        }
                                        String romaji;
                                        switch (kanaChunk) {
                                            // continue skips the reset at the end of the loop, so
                                            // the small tsu stays in kanaChunk and joins the next
                                            // syllable, for example っ then て gives one view for
                                            // って.
                                            case "っ":
                                                continue;
                                            // The particle reading is chosen from the romaji text:
                                            // if it starts with wa, the view shows wa, otherwise
                                            // ha.
                                            case "は":
                                                if (textRomajiQ.indexOf("wa") == 0) {
                                                    romaji = "wa";
                                                } else {
                                                    romaji = "ha";
                                                }
                                                break;
                                            case "へ":
                                                if (textRomajiQ.indexOf("e") == 0) {
                                                    romaji = "e";
                                                } else {
                                                    romaji = "he";
                                                }
                                                break;
                                            // A long vowel mark takes its romaji from the previous
                                            // view's romaji. With no previous view, or one with
                                            // empty romaji, it stays in kanaChunk like a small tsu
                                            // and joins the next syllable.
                                            case "ー":
                                                if (!questionViews.isEmpty()) {
                                                    String rtmp = ((WordItemView2) StringHelpers.getFromEnd(1, questionViews)).getRomaji();
                                                    if (!rtmp.isEmpty()) {
                                                        romaji = AppHelpers.charFromEndAsString(1, rtmp);
                                                        break;
                                                    }
                                                }
                                                continue;
                                            default:
                                                romaji = flagHolder.toRomaji(kanaChunk);
                                                break;
                                        }
                                        if (textRomajiQ.toLowerCase().contains(romaji)) {
                                            textRomajiQ = AppHelpers.substringAfterLength(romaji, textRomajiQ.toLowerCase().indexOf(romaji), textRomajiQ);
                                        }
                                        WordItemView2 view1 = new WordItemView2(getContext(), kanaChunk, "", romaji, false, null);
                                        view1.setMarginTop((int) HeyJapanHelper.dpToPx(getContext(), 12));
                                        questionViews.add(view1);
                                        ((FlowLayout) binding.hlHomeBottomDownloadTitle).addView(view1);
                                        // Cleared only after a view is added; the continue
                                        // branches above skip this on purpose so the pending kana
                                        // carries over.
                                        kanaChunk = "";
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < tRowCount; i++) {
                    String qs = questionParts.get(i);
                    String qks = sRowCountA > i ? kanaParts.get(i) : "";

                    if (qs.equals("()")) {
                        placeholderView = new AnswerButton(getContext(), 0, "abc", "", "", null);
                        ((FlowLayout) binding.hlHomeBottomDownloadTitle).addView(placeholderView);
                    } else {
                        boolean hasP = false;
                        if (qs.contains("<p>") && qs.contains("</p>")) {
                            qs = qs.replace("<p>", "").replace("</p>", "");
                            qks = qks.replace("<p>", "").replace("</p>", "");
                            hasP = true;
                        }

                        // Tokenizer path. The part is tokenized and the surface forms are
                        // collected, then removeZuke aligns them with the kana part.
                        List<Token> tokens = holder.tokenize(qs);
                        ArrayList<String> tk = new ArrayList<>();
                        for (int t = 0; t < tokens.size(); t++) {
                            String tmp = tokens.get(t).getSurface();
                            // Keep a trailing comma attached to the preceding token
                            if (t + 1 < tokens.size() && tokens.get(t + 1).getSurface().equals("、")) {
                                tmp = StringHelpers.concat(tmp, "、");
                                // The comma token is skipped after being attached, for example
                                // tokens 私, 、, 行く give 私、 and 行く.
                                t++;
                            }
                            tk.add(tmp);
                        }

                        try {
                            // Spaces are removed from the romaji part before matching. Any
                            // exception, including a romaji list shorter than the question parts,
                            // is caught here and sent to RetrofitRouter.postEvent with the
                            // question's count, id, text and kind.
                            removeZuke(hasP, qs, qks, romajiParts.get(i).replace(" ", ""), tk);
                        } catch (Exception ignored) {
                            RetrofitRouter.getInstance().postEvent(content.getCountQuestion(), questionId, content.getTextQuestion(), content.getKind());
                        }
                    }
                }
            }
            // This block uses selectedIndex and answerViews as left by an earlier pass, since both
            // are only assigned further down in this method.
            if (selectedIndex != -1 && selectedIndex < answerViews.length) {
                placeholderView.bindTexts(answerViews[selectedIndex].getWord(), answerViews[selectedIndex].getKana(), answerViews[selectedIndex].getRomaji());


                if (getContext() != null) {
                    placeholderView.setTextColor(ColorCompat.getColor(getContext(), content.isCorrect() ? backgroundCorrect : backgroundInCorrect));
                }
            }
        }

        // Setting Answers Texts
        List<String> contentText = content.getAnswer() != null ? content.getAnswer() : new ArrayList<>();
        final int rowCount = contentText.size();
        List<String> contentRomanji = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer() : new ArrayList<>();
        final int sRowCount2 = contentRomanji.size();

        List<String> contentKana = content.getKanaAnswer() != null ? content.getKanaAnswer() : new ArrayList<>();
        final int sRowCount = contentKana.size();
        List<String> contentAudio = content.getAudioAnswer() != null ? content.getAudioAnswer() : new ArrayList<>();
        final int aaCount = contentAudio.size();

        ArrayList<String> kanas = new ArrayList<>();
        ArrayList<String> romajis = new ArrayList<>();
        ArrayList<String> audios = new ArrayList<>();

        int k = 0;
        for (int i = 0; i < rowCount; i++) {
            String t = contentText.get(i);
            // When kana and answer lists are the same length, kana pair by index. Otherwise only
            // answers that isKana rejects take the next kana in order, through k. For example
            // answers ねこ and 犬 with kana いぬ give "" for ねこ and いぬ for 犬, if ねこ passes isKana.
            String s = sRowCount == rowCount ? contentKana.get(i) : !flagHolder.isKana(t) && sRowCount > k ? contentKana.get(k++) : "";
            kanas.add(s);
            String r = sRowCount2 > i ? contentRomanji.get(i) : "";
            romajis.add(r);
            // Audio entries are resolved against questionId, and answers with no audio entry get
            // an empty string.
            String aa = aaCount > i ? PracticeHelpers.resolveLocalizedText(getContext(), questionId, contentAudio.get(i)) : "";
            audios.add(aa);
        }
        int correctId = 0;
        answerViews = new WordItemView[rowCount];

        try {
            // The correct answer is 1-based, so "3" means answerViews[2]. A missing or non-numeric
            // value gives -1.
            correctId = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException ignored) {
            // correctId of -1 becomes -2 after the 1-based shift below, so no answer gets the
            // correct color.
            correctId = -1;
        }

        try {
            // Used 0-based, unlike correctId. A null or non-numeric choice throws
            // NumberFormatException and gives -1.
            selectedIndex = Integer.parseInt(content.getYourChoose());
        } catch (NumberFormatException ignored) {
            selectedIndex = -1;
        }

        for (int i = 0; i < rowCount; i++) {
            // Empty answers get no view and leave a null slot, but indices still line up with the
            // content lists.
            if (contentText.get(i) == null || contentText.get(i).isEmpty()) {
                continue;
            }
            // Full-width spaces are removed and the text trimmed, and each view starts with the
            // current three script mode flags from AppPreferences.
            WordItemView btnA = answerViews[i] = new WordItemView(getContext(), contentText.get(i).replace("　", "").trim(), kanas.get(i), romajis.get(i), i, viewPool, true, true, audios.get(i), AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
            ((FlowLayout) binding.hlHomeBottomDownloadProgressBar).addView(btnA);
        }


        // The chosen answer is hidden from the choices and shown in the blank, colored by whether
        // the result was correct.
        if (selectedIndex != -1 && selectedIndex < answerViews.length) {
            WordItemView btnA = answerViews[selectedIndex];
            btnA.setHiddenButton(true);
            if (placeholderView != null) {
                placeholderView.bindTexts(btnA.getWord(), btnA.getKana(), btnA.getRomaji());
                if (getContext() != null) {
                    placeholderView.setTextColor(ColorCompat.getColor(getContext(), content.isCorrect() ? backgroundCorrect : backgroundInCorrect));
                }
            }
            // correctId is 1-based, so "1" gives index 0; anything outside the array, including
            // the -1 fallback, is skipped.
            int _cId = correctId - 1;
            if (_cId < answerViews.length && _cId >= 0) {
                if (getContext() != null) {
                    answerViews[_cId].setTextColor(ColorCompat.getColor(getContext(), backgroundCorrect));
                }
            }
        }
        ((TextButton) binding.hlHomeBottomDownloadImg).setClickAction(new AnswerResultTask2(this, 7));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing the reference means the fragment keeps no hold on the activity once it is
        // detached.
        this.activity = null;
    }

    /**
     * Matches the tokenized question text against its kana reading and adds one word view per token.
     */
    public final void removeZuke(boolean tagP, @NonNull String zukeText, String kanaZuke, String romajiZuke, @NonNull ArrayList<String> textQuestion) {
        // kanjiZuke collects text pieces through consumeMatch and newKanaTextQTmp collects one
        // kana reading per aligned token; the two lists are later paired by index.
        ArrayList<String> kanjiZuke = new ArrayList<>();
        ArrayList<String> newKanaTextQTmp = new ArrayList<>();

        String holdText;
        String holdKanaText;
        String holdRomajiText;
        String rZ;
        // For p-tagged parts the full text, kana and romaji are kept so each view made below also
        // carries the whole part.
        if (tagP) {
            rZ = romajiZuke.replace("<p>", "").replace("</p>", "");
            holdText = zukeText;
            holdKanaText = kanaZuke;
            holdRomajiText = rZ;
        } else {
            rZ = romajiZuke;
            holdText = null;
            holdKanaText = null;
            holdRomajiText = null;
        }
        int strSize = textQuestion.size();

        // z and kZ are the text and kana not yet matched; both shrink as tokens are handled in
        // order.
        String z = zukeText;
        String kZ = kanaZuke;
        for (int idx1 = 0; idx1 < strSize; ++idx1) {
            String textPart = textQuestion.get(idx1);

            // The last token takes whatever kana is left, so no kana is dropped at the end.
            if (idx1 == strSize - 1) {
                newKanaTextQTmp.add(kZ);
                kZ = "";
            } else if (!kZ.contains(textPart) || kZ.indexOf(textPart) != 0) {
                int next = idx1 + 1;
                if (next < strSize) {
                    if (kZ.contains(textQuestion.get(next))) {
                        String nextK = textQuestion.get(next);
                        // nIndex starts on the last character of the next token in z, and the loop
                        // moves it forward first, so the match grows with the text that follows.
                        int nIndex = z.indexOf(nextK) + nextK.length() - 1;
                        StringBuilder jNextA = new StringBuilder(nextK);
                        while (true) {
                            nIndex++;
                            if (nIndex >= z.length() || !StringHelpers.canExtendMatch(jNextA, new StringBuilder(), z, nIndex, kZ)) {
                                break;
                            }
                            jNextA.append(z.charAt(nIndex));
                        }
                        int kIndex = kZ.indexOf(jNextA.toString());
                        while (true) {
                            String found = jNextA.toString();
                            int from = kIndex + 1;
                            // A later occurrence is taken while the kana before the match is
                            // shorter than the token, so a reading is never shorter than its text.
                            // For example, a two-character token with the match at kana index 1
                            // moves on to the next occurrence.
                            if (kZ.indexOf(found, from) == -1 || kZ.substring(0, kIndex).length() >= textPart.length()) {
                                break;
                            }
                            kIndex = kZ.indexOf(jNextA.toString(), from);
                        }
                        String Kj = kZ.substring(0, kIndex);
                        kZ = StringHelpers.cutAndRecord(Kj, kZ, Kj, newKanaTextQTmp);
                    } else {
                        // With no next token in the kana, the token's characters are searched from
                        // the end for one that also appears later in the kana, such as trailing
                        // kana after a kanji.
                        int r = textPart.length() - 1;
                        String tA = null;
                        boolean selected;
                        int kIndex;
                        while (true) {
                            if (r < 0) {
                                selected = false;
                                kIndex = -1;
                                break;
                            }
                            tA = String.valueOf(textPart.charAt(r));
                            // A match at kana index 0 is not used, since it would leave this token
                            // an empty reading.
                            if (kZ.contains(tA) && kZ.indexOf(tA) != 0) {
                                int nIndex = z.indexOf(tA);
                                StringBuilder jNextA = new StringBuilder(tA);
                                while (true) {
                                    nIndex++;
                                    if (nIndex >= z.length() || !StringHelpers.canExtendMatch(jNextA, new StringBuilder(), z, nIndex, kZ)) {
                                        break;
                                    }
                                    jNextA.append(z.charAt(nIndex));
                                }
                                // Skip matches that lie inside the part before the shared character
                                for (kIndex = kZ.indexOf(jNextA.toString()); kIndex != -1
                                        && kZ.substring(0, kIndex).length() < StringHelpers.offsetOf(0, textPart, tA); kIndex = kZ.indexOf(jNextA.toString(), kIndex + 1)) {
                                }
                                selected = true;
                                break;
                            }
                            --r;
                        }

                        if (!selected || kIndex == -1) {
                            // No anchor found: merge this token into the next one
                            StringHelpers.appendSplit(CharUtils.newBuilder(textPart), textQuestion.get(next), textQuestion, next);
                            // continue skips consumeMatch, so z is not advanced for a token that
                            // was only merged forward.
                            continue;
                        }
                        kZ = StringHelpers.cutAt(0, kIndex, kZ, newKanaTextQTmp);
                        StringBuilder merged = new StringBuilder();
                        // The rest of the token from the shared character onward goes into the
                        // next token, and this token is cut to the part before it.
                        StringHelpers.appendSplit(merged, (String) StringHelpers.buildReplacement(textPart, tA, merged, textQuestion, next), textQuestion, next);
                        textPart = textPart.substring(0, textPart.indexOf(tA));
                    }
                } else {
                    // Reached only when no next token exists, and only the last token can be in
                    // that position, which is already handled above.
                    kZ = StringHelpers.cutPrefix(textPart, kZ, 0, newKanaTextQTmp);
                }
            } else {
                kZ = StringHelpers.cutPrefix(textPart, kZ, 0, newKanaTextQTmp);
            }
            z = StringHelpers.consumeMatch(textPart, z, kanjiZuke);
        }
        // Views are made only when every reading has a text piece at the same index; otherwise
        // this part adds no views.
        if (kanjiZuke.size() >= newKanaTextQTmp.size()) {
            boolean nx = false;
            for (int idx = 0; idx < newKanaTextQTmp.size(); ++idx) {
                String q = kanjiZuke.get(idx);
                String kana = newKanaTextQTmp.get(idx);

                // An empty reading means the token is already kana, so the token text itself is
                // converted.
                String past = kana.isEmpty() ? q : kana;
                String romaji;
                switch (past) {
                    case "は":
                        if (rZ.indexOf("wa") == 0) {
                            romaji = "wa";
                        } else {
                            romaji = "ha";
                        }
                        break;
                    case "へ":
                        // Same rule as for は: e only when the remaining romaji starts with e,
                        // otherwise he.
                        if (rZ.indexOf("e") != 0) {
                            romaji = "he";
                        } else {
                            romaji = "e";
                        }
                        break;
                    default:
                        romaji = flagHolder.toRomaji(past).toLowerCase();
                        break;
                }
                // A small tsu at the end of the previous part doubles the next consonant
                if (nx) {
                    romaji = StringHelpers.joinPair(0, romaji, romaji, new StringBuilder());
                    nx = false;
                }
                // Each character is checked on its own. For き and the listed kanji, the
                // converter's output for that character is replaced with fixed text in rZ, and for
                // some of them in the romaji too.
                for (int j = 0; j < past.length(); j++) {
                    String pj = StringHelpers.charAtAsString(j, past);

                    switch (pj) {
                        case "き":
                            rZ = rZ.replace(flagHolder.toRomaji(pj), "ki");
                            break;
                        case "っ":
                            // Only a small tsu at the end of the reading sets nx, so the doubling
                            // applies to the next token's romaji.
                            if (j == past.length() - 1) {
                                nx = true;
                            }
                            break;
                        case "人":
                            rZ = rZ.replace(flagHolder.toRomaji(pj), "hito");
                            romaji = romaji.replace(flagHolder.toRomaji(pj), "hito");
                            break;
                        case "働":
                            rZ = rZ.replace(flagHolder.toRomaji(pj), "hatara");
                            romaji = romaji.replace(flagHolder.toRomaji(pj), "hatara");
                            break;
                        case "日":
                            rZ = rZ.replace(flagHolder.toRomaji(pj), "ou");
                            romaji = romaji.replace(flagHolder.toRomaji(pj), "ou");
                            break;
                        case "昨":
                            rZ = rZ.replace(flagHolder.toRomaji(pj), "kin");
                            romaji = romaji.replace(flagHolder.toRomaji(pj), "kin");
                            break;
                        case "私":
                            rZ = rZ.replace(flagHolder.toRomaji(pj), "watashi");
                            break;
                        default:
                            break;
                    }
                }

                // When the romaji text contains this token's romaji, rZ is rewritten at that
                // position, which keeps the later start-of-text checks in step.
                if (rZ.toLowerCase().contains(romaji)) {
                    rZ = StringHelpers.replaceAt(romaji, rZ.toLowerCase().indexOf(romaji), rZ);
                } else {
                    // If the romaji is not found and the reading has は, the other reading is
                    // tried, first wa then ha.
                    if (kana.contains("は")) {
                        if (rZ.toLowerCase().contains(romaji.replace("ha", "wa"))) {
                            romaji = romaji.replace("ha", "wa");
                            rZ = StringHelpers.replaceAt(romaji, rZ.toLowerCase().indexOf(romaji), rZ);
                        } else if (rZ.toLowerCase().contains(romaji.replace("wa", "ha"))) {
                            romaji = romaji.replace("wa", "ha");
                            rZ = StringHelpers.replaceAt(romaji, rZ.toLowerCase().indexOf(romaji), rZ);
                        }
                    } else if (kana.contains("ー")) {
                        StringBuilder romanTmp = new StringBuilder();
                        String[] kss = kana.split("ー");
                        for (String qst : kss) {
                            romanTmp.append(flagHolder.toRomaji(qst));
                            int pos = kana.indexOf(qst);
                            int nextPos = pos + qst.length();
                            // A long vowel mark repeats the preceding vowel
                            if (nextPos < kana.length() && kana.charAt(nextPos) == 'ー' && nextPos > 0) {
                                switch (AppHelpers.charFromEnd(1, romanTmp)) {
                                    case 'i':
                                        romanTmp.append('i');
                                        break;
                                    case 'a':
                                        romanTmp.append('a');
                                        break;
                                    case 'u':
                                        StringHelpers.appendVowelFallback(romanTmp, 1, flagHolder);

                                        break;
                                    case 'e':
                                        romanTmp.append('e');
                                        break;
                                    case 'o':
                                        romanTmp.append('o');
                                        break;
                                    default:
                                        StringHelpers.appendVowelFallback(romanTmp, 1, flagHolder);
                                        break;
                                }
                            }
                        }
                        romaji = romanTmp.toString();
                        if (rZ.toLowerCase().contains(romaji)) {
                            rZ = StringHelpers.replaceAt(romaji, rZ.toLowerCase().indexOf(romaji), rZ);
                        }
                    }
                }
                // If the fragment has been detached, no more views are added for this part.
                if (getContext() == null) return;

                // Tagged parts use the constructor that also takes the held whole-part texts;
                // untagged views get only their own token.
                WordItemView2 view1 = tagP ? new WordItemView2(getContext(), q, kana, romaji, clickListener, holdText, holdKanaText, holdRomajiText) : new WordItemView2(getContext(), q, kana, romaji, false, clickListener);
                view1.setMarginTop((int) HeyJapanHelper.dpToPx(getContext(), 12));
                questionViews.add(view1);
                ((FlowLayout) binding.hlHomeBottomDownloadTitle).addView(view1);
            }
        }
    }

    /**
     * Splits text into parts around blanks. Each "(" followed by a space up to the next ")"
     * becomes "()", and the text between blanks is split further on p-tag pairs. For example 私は(
     * x)です gives 私は, (), です. Empty input gives an empty list.
     */
    public static ArrayList<String> splitAnswerParts(@NonNull String value) {
        ArrayList<String> resultParts = new ArrayList<>();
        // An exact "()" has no space after the bracket and so is not changed by the pattern, but
        // it is still treated as a blank below.
        String remaining = value.replaceAll("\\( .*?\\)", "()");

        while (remaining.contains("()")) {
            int placeholderIndex = remaining.indexOf("()");
            // A blank at the very start adds no empty text part before it.
            if (placeholderIndex != 0) {
                String segment = remaining.substring(0, placeholderIndex);
                // Each p-tagged piece becomes its own part, and any text before its opening tag is
                // cut off first as a separate part.
                while (segment.contains("<p>") && segment.contains("</p>")) {
                    if (segment.indexOf("<p>") != 0) {
                        segment = StringHelpers.cutBeforeTag(segment, "<p>", 0, resultParts, "<p>");
                    }
                    PracticeHelpers.addSubstring(segment, "</p>", 4, 0, resultParts);
                    segment = StringHelpers.substringAfter(segment, "</p>", 4);
                }
                if (!segment.isEmpty()) {
                    resultParts.add(segment);
                }
            }
            resultParts.add("()");
            // Skips the two bracket characters, so the search continues after this blank.
            remaining = remaining.substring(placeholderIndex + 2);
        }

        if (!remaining.isEmpty()) {
            while (remaining.contains("<p>") && remaining.contains("</p>")) {
                if (remaining.indexOf("<p>") != 0) {
                    remaining = StringHelpers.cutBeforeTag(remaining, "<p>", 0, resultParts, "<p>");
                }
                PracticeHelpers.addSubstring(remaining, "</p>", 4, 0, resultParts);
                remaining = StringHelpers.substringAfter(remaining, "</p>", 4);
            }
            // Whatever remains after the last tag pair is added even when no tags were present, so
            // text with no blanks comes back as one part.
            resultParts.add(remaining);
        }

        return resultParts;
    }

}
