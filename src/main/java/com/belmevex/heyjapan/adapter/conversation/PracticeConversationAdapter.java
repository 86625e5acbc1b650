/*
 * Binds conversation-practice lines to list rows and lays out each line as a flow of per-word
 * views. The public fields hold shared UI state that the host activity sets: the selected row, the
 * playing row and play state, the recording flag and whether meanings show. onBindViewHolder picks
 * icons, backgrounds and recording controls from that state. It then splits the question text,
 * kana and romaji on "<p>" tags into three index-aligned lists and passes them to
 * buildQuestionViews. That method segments each text with the tokenizer through addSegmentViews,
 * or parses "<ruby>" markup when no tokenizer instance is available.
 */
package com.belmevex.heyjapan.adapter.conversation;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import android.graphics.drawable.GradientDrawable;

import app.callbacks3.IdTextCallback;

import app.holder.CharUtils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.conversation.PracticeConversationActionHandler;
import com.belmevex.heyjapan.activity.conversation.PracticeConversationActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.view.FlowLayout;

import app.conversation.PracticeListener;

import app.furigana.WordItemView2;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.conversation.adapter.ConversationHolderClickListener;
import app.conversation.adapter.ConversationItemClickListener;
import app.conversation.adapter.GrammarPlaybackCallback;

import lists.ListHelper;

import net.java.sen.dictionary.Token;

import app.support3.AppHelpers;

import svg.util.SvgUtils;

import unzip.RomajiConverter;

import app.util2.MiscUtils;

import viewutils.StringBuilderHelper;

/**
 * Items sit in a raw ArrayList and each is cast to ObjectUnitConversation.Content at bind time, so
 * any other element type fails there with a ClassCastException.
 */
public final class PracticeConversationAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    /**
     * Only the row at this position shows the recording controls and the recognition result;
     * setRecording refreshes only this row.
     */
    public int selectedPosition;
    /**
     * While true, every bind sets the holder's boundPosition to -1; nothing in this adapter sets
     * it back to false.
     */
    public boolean resetHolders = false;
    public final PracticeListener listener;
    /**
     * A value of 0 selects the light palette in onBindViewHolder; any other value selects the dark
     * colors.
     */
    public final int darkMode;
    public final PracticeConversationActivity activity;
    /**
     * A value of -1 matches no row, so every row shows the play icon until the host sets a real
     * position.
     */
    public int playingPosition = -1;
    public boolean isPlaying = false;
    public boolean showMeaning;
    public final RomajiConverter romajiConverter;
    public final IdTextCallback recordListener;
    public boolean isRecording = false;

    /**
     * The list is kept by reference, so changes the caller makes to it show up in the next
     * getItemCount and bind.
     */
    public PracticeConversationAdapter(PracticeConversationActivity activity, ArrayList items, int darkMode, boolean showMeaning, int selectedPosition, PracticeListener listener, PracticeConversationActionHandler practiceConversationActionHandler, RomajiConverter japaneseTransliterationEngine) {
        this.activity = activity;
        this.items = items;
        this.darkMode = darkMode;
        this.showMeaning = showMeaning;
        this.selectedPosition = selectedPosition;
        this.romajiConverter = japaneseTransliterationEngine;
        this.listener = listener;
        this.recordListener = practiceConversationActionHandler;
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same item_conversation layout and the holder
        // type from AdapterPlayAndRecordConversation.
        View is = StringBuilderHelper.inflate(parent, R.layout.item_conversation,parent, false);
        return new AdapterPlayAndRecordConversation.MyViewHolder(is);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterPlayAndRecordConversation.MyViewHolder myViewHolder =
                (AdapterPlayAndRecordConversation.MyViewHolder) holder;

        // A position past the end of the list leaves the holder untouched, so its views keep
        // whatever they showed before.
        if (position < this.items.size()) {
            ObjectUnitConversation.Content articleItem = (ObjectUnitConversation.Content) this.items.get(position);
            // Only the unselected branch assigns this, to pick the row background.
            int BG_white = 0;
            if (this.resetHolders) {
                myViewHolder.boundPosition = -1;
            }

            // The pause icon shows only when this row is the playing row and playback is on; every
            // other case resets to the play icon, so a recycled holder drops a stale pause icon.
            if (this.playingPosition == position) {
                if (this.isPlaying) {
                    myViewHolder.btn_play.setImageDrawable(myViewHolder.ic_pause);
                } else {
                    myViewHolder.btn_play.setImageDrawable(myViewHolder.ic_play_alphabet);
                }
            } else {
                myViewHolder.btn_play.setImageDrawable(myViewHolder.ic_play_alphabet);
            }

            myViewHolder.btn_play.setBackground(DrawableHelper.solidResource(R.color.transparent, this.activity));
            if (this.selectedPosition == position) {
                int color = this.darkMode == 0 ? myViewHolder.colorWhite : myViewHolder.colorBlack_5;
                myViewHolder.constraint_parent.setBackground(DrawableHelper.attrsRectangle(color, 0, 0, activity.getResources().getDimensionPixelSize(R.dimen.bg_rec_3)));

                // While playback runs, the microphone button gets the fixed color string instead
                // of the accent color.
                if(isPlaying){
                    myViewHolder.btn_micro.setBackground(android.support.v4.media.session.ShapeBackgrounds.squareFromColorRes(activity, "#cbcbcb", null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT));
                }else{
                    myViewHolder.btn_micro.setBackground(android.support.v4.media.session.ShapeBackgrounds.squareFromColorRes(activity, R.color.colorAccent, null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT));
                }

                // Recording hides the microphone button without collapsing it (INVISIBLE keeps its
                // space) and shows kv_record in its place. The tap text also switches to the stop
                // prompt.
                if (isRecording) {
                    myViewHolder.btn_micro.setVisibility(View.INVISIBLE);
                    myViewHolder.kv_record.setVisibility(View.VISIBLE);
                    myViewHolder.tv_tap.setText(myViewHolder.top_to_stop);
                } else {
                    myViewHolder.btn_micro.setVisibility(View.VISIBLE);
                    myViewHolder.kv_record.setVisibility(View.GONE);
                    myViewHolder.tv_tap.setText(myViewHolder.top_to_speaking);
                }

                // Status 0 hides the result, 1 shows it in green with the normal voice icon, and
                // any other value (such as 2 or -1) shows it in red with the red icon.
                switch (articleItem.getStatusCorrect()) {
                    case 0:
                        myViewHolder.tv_result.setVisibility(View.GONE);
                        break;
                    case 1:
                        myViewHolder.tv_result.setTextColor(myViewHolder.colorGreen);
                        myViewHolder.tv_result.setCompoundDrawablesWithIntrinsicBounds(myViewHolder.ic_voice_command, null, null, null);
                        String result = articleItem.getResultRecording();
                        myViewHolder.tv_result.setVisibility(View.VISIBLE);
                        // A null or empty recognition result shows "..." so the row still shows
                        // that an attempt was made.
                        myViewHolder.tv_result.setText(result == null || result.isEmpty() ? "..." : result);
                        break;
                    default:
                        myViewHolder.tv_result.setTextColor(myViewHolder.colorRed);
                        myViewHolder.tv_result.setCompoundDrawablesWithIntrinsicBounds(myViewHolder.ic_voice_command_red, null, null, null);
                        String result2 = articleItem.getResultRecording();
                        myViewHolder.tv_result.setVisibility(View.VISIBLE);
                        myViewHolder.tv_result.setText(result2 == null || result2.isEmpty() ? "..." : result2);
                        break;
                }

            } else {
                // Unselected rows reset every recording widget, because a recycled holder may have
                // been the selected row before.
                if(this.darkMode == 0){
                    BG_white = myViewHolder.colorGray_18;
                } else {
                    BG_white = myViewHolder.colorBlack_6;
                }
                myViewHolder.constraint_parent.setBackground(DrawableHelper.attrsRectangle(BG_white, 0, 0, activity.getResources().getDimensionPixelSize(R.dimen.bg_rec_3)));
                myViewHolder.btn_micro.setBackground(android.support.v4.media.session.ShapeBackgrounds.squareFromColorRes(activity, "#cbcbcb", null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT));
                myViewHolder.tv_result.setVisibility(View.GONE);
                myViewHolder.btn_micro.setVisibility(View.VISIBLE);
                myViewHolder.kv_record.setVisibility(View.GONE);
                myViewHolder.tv_tap.setText(myViewHolder.top_to_speaking);
            }
            myViewHolder.btn_play.setBackground(DrawableHelper.solidResource(R.color.transparent, this.activity));
            // Listeners are rebuilt on each bind with the bound position captured, and the last
            // argument tells the listener which control was tapped. If items move without a
            // rebind, the captured position goes stale.
            myViewHolder.itemView.setOnClickListener(new ConversationItemClickListener(this, position, 0));
            myViewHolder.kv_record.setOnClickListener(new ConversationHolderClickListener(this, position, myViewHolder, 0));
            myViewHolder.iv_hear.setOnClickListener(new ConversationHolderClickListener(this, myViewHolder, position));
            myViewHolder.btn_play.setOnClickListener(new ConversationItemClickListener(this, position, 1));
            myViewHolder.btn_micro.setOnClickListener(new ConversationItemClickListener(this, position, 2));
            myViewHolder.tv_tap.setOnClickListener(new ConversationHolderClickListener(this, position, myViewHolder, 2));

            // Null fields become empty strings, so the contains and replace calls below never run
            // on null.
            String textQuestion = "";
            if (articleItem.getTextQuestion() != null){
                textQuestion = articleItem.getTextQuestion();
            }

            String kanaQuestion = "";
            if (articleItem.getKanaQuestion() != null){
                kanaQuestion = articleItem.getKanaQuestion();
            }

            String romajiQuestion = "";
            if (articleItem.getRomajiQuestion() != null){
                romajiQuestion = articleItem.getRomajiQuestion();
            }

            String meanQuestion = "";
            if (articleItem.getMeanQuestion() != null){
                meanQuestion = articleItem.getMeanQuestion();
            }

            // The meaning shows only when it is non-empty and showMeaning is on; it is trimmed
            // before display.
            if (!meanQuestion.isEmpty() && this.showMeaning) {
                myViewHolder.tv_mean.setVisibility(View.VISIBLE);
                myViewHolder.tv_mean.setText(meanQuestion.trim());
            } else {
                myViewHolder.tv_mean.setVisibility(View.GONE);
            }

            // If any of the three strings has a "。", it is appended to whichever lack one, so the
            // lists end alike. For example, text "はい。" with kana "はい" turns the kana into "はい。".
            if (textQuestion.contains("。") || kanaQuestion.contains("。") || romajiQuestion.contains("。")) {
                String suffix = "。";
                if (!textQuestion.contains("。")) textQuestion = textQuestion + suffix;
                if (!kanaQuestion.contains("。")) kanaQuestion = kanaQuestion + suffix;
                if (!romajiQuestion.contains("。")) romajiQuestion = romajiQuestion + suffix;
            }

            // The three lists stay index-aligned, so entry i of readings and translates describes
            // entry i of texts. translates actually holds romaji and is later passed to
            // addSegmentViews as its mean argument.
            ArrayList<String> texts = new ArrayList<>();
            ArrayList<String> readings = new ArrayList<>();
            ArrayList<String> translates = new ArrayList<>();

            // text
            while (textQuestion.contains("<p>") && textQuestion.contains("</p>")) {
                if (textQuestion.indexOf("<p>") != 0) {
                    textQuestion = StringBuilderHelper.splitAtTag(textQuestion, "<p>", 0, texts, "<p>");
                }
                PracticeHelpers.addSubstring(textQuestion, "</p>", 4, 0, texts);
                textQuestion = AppHelpers.substringAfter(textQuestion, "</p>", 4);
            }
            // Trailing text after the last tag becomes the final entry. An empty question
            // therefore gives an empty list and no word views.
            if (!textQuestion.isEmpty()) texts.add(textQuestion);

            // kana
            while (kanaQuestion.contains("<p>") && kanaQuestion.contains("</p>")) {
                if (kanaQuestion.indexOf("<p>") != 0) {
                    kanaQuestion = StringBuilderHelper.splitAtTag(kanaQuestion, "<p>", 0, readings, "<p>");
                }
                PracticeHelpers.addSubstring(kanaQuestion, "</p>", 4, 0, readings);
                kanaQuestion = AppHelpers.substringAfter(kanaQuestion, "</p>", 4);
            }
            if (!kanaQuestion.isEmpty()) readings.add(kanaQuestion);

            // romaji
            while (romajiQuestion.contains("<p>") && romajiQuestion.contains("</p>")) {
                if (romajiQuestion.indexOf("<p>") != 0) {
                    romajiQuestion = StringBuilderHelper.splitAtTag(romajiQuestion, "<p>", 0, translates, "<p>");
                }
                PracticeHelpers.addSubstring(romajiQuestion, "</p>", 4, 0, translates);
                romajiQuestion = AppHelpers.substringAfter(romajiQuestion, "</p>", 4);
            }
            if (!romajiQuestion.isEmpty()) translates.add(romajiQuestion);

            // The holder's own wordViews list and flow layout are rebuilt, and the callback
            // carries this row's position.
            buildQuestionViews(
                    myViewHolder.wordViews,
                    myViewHolder.fv_question,
                    texts,
                    readings,
                    translates,
                    new GrammarPlaybackCallback(this, position, 0)
            );
        }
    }

    /**
     * Rebuilds result and fv_question from scratch for one row. When AppServiceHolder has an
     * instance, each text is tokenized and addSegmentViews is used; otherwise the reading is
     * merged into ruby markup and parsed.
     */
    public final void buildQuestionViews(
            ArrayList<WordItemView2> result,
            FlowLayout fv_question,
            ArrayList<String> texts,
            ArrayList<String> readings,
            ArrayList<String> translates,
            GrammarPlaybackCallback listener) {
        // A null result returns before fv_question is cleared, so the layout keeps its old views.
        if (result == null) return;

        // Both are cleared so rebinding a recycled holder does not append to the previous line's
        // views.
        result.clear();
        fv_question.removeAllViews();

        // texts drives both loops; readings and translates may be shorter, and a missing entry
        // becomes an empty string.
        final int textsSize = texts.size();
        final int readingsSize = readings.size();
        final int translatesSize = translates.size();
        final AppServiceHolder tokenizerHolder = AppServiceHolder.getInstance();

        if (tokenizerHolder != null) {
            for (int i = 0; i < textsSize; i++) {
                String text = texts.get(i);
                String reading = "";
                boolean hasP = false;

                // Tagged chunks are flagged with hasP and have their tags stripped, so the
                // tokenizer and matching see plain text.
                if (text.contains("<p>") && text.contains("</p>")) {
                    hasP = true;
                    text = text.replace("<p>", "").replace("</p>", "");
                }

                if (readingsSize > i) {
                    reading = readings.get(i).replace("<p>", "").replace("</p>", "");
                }

                // For example, tokens 私, は, 、 give the two segments 私 and は、, so the comma never
                // gets its own view.
                ArrayList<String> segments = new ArrayList<>();
                ArrayList<Token> tokens = tokenizerHolder.tokenize(text);
                for (int j = 0; j < tokens.size(); j++) {
                    String surface = tokens.get(j).getSurface();
                    // check nếu token kế tiếp là "、", thì gộp luôn surface của token này và dấu "、"
                    if (j + 1 < tokens.size() && tokens.get(j + 1).getSurface().equals("、")) {
                        surface = SvgUtils.concatTwo(surface, "、");
                        j++; // bỏ qua dấu "、"
                    }
                    segments.add(surface);
                }

                try {
                    // Spaces are removed from the romaji so it can be matched as one continuous
                    // string against each segment's romaji.
                    addSegmentViews(text, reading, segments, translatesSize > i ? translates.get(i).replace(" ", "") : "", hasP, result, fv_question, listener);
                } catch (IndexOutOfBoundsException e) {
                    // On an out-of-range index the segment build for this text stops, and the
                    // build moves on to the next text.
                }
            }
        } else {
            // Without a tokenizer, words come from ruby markup instead of token surfaces.
            for (int i = 0; i < textsSize; i++) {
                String text = texts.get(i);
                String reading = "";
                String romaji = "";
                boolean hasP = false;
                if (text.contains("<p>") && text.contains("</p>")) {
                    hasP = true;
                    text = text.replace("<p>", "").replace("</p>", "");
                }
                if (readingsSize > i) {
                    reading = readings.get(i).replace("<p>", "").replace("</p>", "");
                }
                if (translatesSize > i) {
                    // Spaces are removed for the same reason as in the tokenizer path: each word's
                    // romaji is matched against a continuous string.
                    romaji = translates.get(i).replace("<p>", "").replace("</p>", "").replace(" ", "");
                }

                // A tagged chunk becomes one view that carries its text, reading and romaji both
                // as display values and as the original values.
                if (hasP) {
                    WordItemView2 wordItemView = new WordItemView2(this.activity, text, reading, romaji, listener, text, reading, romaji);
                    result.add(wordItemView);
                    fv_question.addView(wordItemView);
                } else {

                    String buffer;
                    // With no reading, the text alone is parsed; otherwise
                    // AppHelpers.decodeTrimAndReplace combines the reading and the text, with
                    // "<rt></rt>" and "" passed as its replacement pair.
                    if (reading.isEmpty()) buffer = text.trim();
                    else
                        buffer = AppHelpers.decodeTrimAndReplace(reading, text.trim(), "<rt></rt>", "");

                    // Text with no ruby element is wrapped in one, so the matcher below has a
                    // group to find.
                    if (!buffer.contains("<ruby>"))
                        buffer = MiscUtils.concat3("<ruby>", buffer, "</ruby>");

                    // The lazy ".*?" matches each ruby element separately. Because "." does not
                    // match line breaks, an element that spans a newline is skipped.
                    Matcher matcher = Pattern.compile("<ruby>.*?</ruby>").matcher(buffer);
                    String translate = "";
                    String kanaWord = "";

                    while (matcher.find()) {

                        // keyword is the matched element with its ruby tags removed, leaving the
                        // base text and any rt part.
                        String keyword = PracticeHelpers.replaceGroup(matcher,"<ruby>","","</ruby>","");

                        // An rt part yields one view: the base text before "<rt>", its kana, and
                        // romaji taken from the kana, or from the base text when the kana is
                        // empty.
                        if (keyword.contains("<rt>") && keyword.contains("</rt>")) {

                            String word = keyword.substring(0, keyword.indexOf("<rt>"));

                            String kana = AppHelpers.substringFromAndReplace(keyword, "<rt>", "<rt>", "");
                            kana = kana.replace("</rt>", "");

                            translate = romajiConverter.toRomaji(kana.isEmpty() ? word : kana).toLowerCase();

                            // When the word's romaji occurs in the remaining sentence romaji, the
                            // sentence romaji is cut at that match through substringAfterLength.
                            // The は and ー rules below depend on what remains.
                            if (romaji.toLowerCase().contains(translate)) {
                                romaji = AppHelpers.substringAfterLength(translate, romaji.toLowerCase().indexOf(translate), romaji);
                            }

                            WordItemView2 wordItemView = new WordItemView2(this.activity, word, kana, translate, false, listener);
                            result.add(wordItemView);
                            fv_question.addView(wordItemView);

                        } else {

                            // Without rt, each kana character, or small-kana combination, becomes
                            // its own view.
                            int length = keyword.length();
                            for (int j = 0; j < length; j++) {

                                // Characters build up in kanaWord, which is cleared only after a
                                // view is emitted, so each continue below carries the text into
                                // the next character.
                                kanaWord = AppHelpers.appendCharAt(j, keyword, CharUtils.toBuilder(kanaWord));

                                // a small ゃ/ゅ/ょ stays joined to the kana before it
                                if (j < length - 1) {
                                    String nextChar = AppHelpers.charStringAt(j,1, keyword);
                                    if (nextChar.equals("ゃ") || nextChar.equals("ゅ") || nextChar.equals("ょ")) {
                                        continue;
                                    }
                                }

                                // っ is held back and joins the next kana. For example, "きって" gives
                                // き as "ki", then "って" goes to the converter as one unit.
                                switch (kanaWord) {
                                    case "っ" -> {
                                        continue;
                                    }
                                    // は and へ as particles are read as "wa" and "e" only when the
                                    // remaining sentence romaji starts with that sound.
                                    case "は" -> {
                                        if (romaji.indexOf("wa") == 0) {
                                            translate = "wa";
                                        } else {
                                            translate = "ha";
                                        }
                                    }
                                    case "へ" -> {
                                        if (romaji.indexOf("e") == 0) {
                                            translate = "e";
                                        } else {
                                            translate = "he";
                                        }
                                    }
                                    // ー repeats the last letter of the previous view's romaji; for
                                    // example, a previous "ra" gives "a". With no previous view or
                                    // empty romaji, the ー is carried into the next character.
                                    case "ー" -> {
                                        if (result.isEmpty()) {
                                            continue;
                                        }
                                        String lastRomaji = ((WordItemView2) ListHelper.getFromEnd(1, result)).getRomaji();
                                        if (lastRomaji.isEmpty()) {
                                            continue;
                                        }
                                        translate = AppHelpers.charFromEndAsString(1, lastRomaji);
                                    }
                                    // These characters take fixed romaji and skip the converter.
                                    case "人" ->
                                            translate = "hito";
                                    case "働" ->
                                            translate = "hatara";
                                    case "日" ->
                                            translate = "ou";
                                    case "昨" ->
                                            translate = "kin";
                                    case "私" ->
                                            translate = "watashi";
                                    case "き" ->
                                            translate = "ki";
                                    default ->
                                            translate = romajiConverter.toRomaji(kanaWord);
                                }

                                // The same cut of the sentence romaji as in the rt branch keeps
                                // later は, へ and ー checks aligned with the text.
                                if (romaji.toLowerCase().contains(translate)) {
                                    romaji = AppHelpers.substringAfterLength(translate, romaji.toLowerCase().indexOf(translate), romaji);
                                }

                                WordItemView2 wordItemView = new WordItemView2(this.activity, kanaWord, "", translate, false, listener);
                                result.add(wordItemView);
                                fv_question.addView(wordItemView);

                                // The buffer is cleared only after a view is emitted, so held-back
                                // characters stay until then.
                                kanaWord = "";
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits one text into its token segments, pairs each with its part of the kana reading, and
     * emits one view per pair. mean holds the sentence romaji, which is cut down as each segment's
     * romaji is matched.
     */
    public final void addSegmentViews(String word, String kana, ArrayList<String> tags, String mean, boolean hasP, ArrayList<WordItemView2> result, FlowLayout fv_question, GrammarPlaybackCallback listener) {
        ArrayList<String> segments = new ArrayList<>();
        ArrayList<String> keywords = new ArrayList<>();
        String origWord = null, origKana = null, origMean = null;
        // For tagged chunks, the whole word, kana and romaji are kept so every segment view can
        // carry the full line.
        if (hasP) {
            mean = mean.replace("<p>", "").replace("</p>", "");
            origWord = word;
            origKana = kana;
            origMean = mean;
        }
        final int tags_size = tags.size();

        // split the kana reading into one part per token of the word
        for (int i = 0; i < tags_size; i++) {
            String tag = tags.get(i);
            // The last token takes all the kana that is left.
            if (i == tags_size - 1) {
                keywords.add(kana);
                kana = "";
            } else if (kana.contains(tag) && kana.indexOf(tag) == 0) {
                kana = StringBuilderHelper.trimPrefix(tag, kana, 0, keywords);
            } else {
                if (i + 1 < tags_size) {
                    if (kana.contains(tags.get(i + 1))) {
                        // The next token is found in word and extended with following characters
                        // while canExtendMatch allows; the reading is the kana before that run.
                        // For 食べます with tokens 食べ and ます and kana "たべます", "ます" is found at 2, so
                        // the reading is "たべ".
                        String nextTag = tags.get(i + 1);
                        int pos = word.indexOf(nextTag) + nextTag.length() - 1;
                        StringBuilder buffer = new StringBuilder(nextTag);
                        while (++pos < word.length()
                                && StringBuilderHelper.canExtendMatch(buffer, new StringBuilder(), word, pos, kana)) {
                            buffer.append(word.charAt(pos));
                        }
                        pos = kana.indexOf(buffer.toString());
                        String before = kana.substring(0, pos);
                        // A reading shorter than the token is taken as too short, and the search
                        // moves to a later occurrence of the next token in the kana.
                        while (before.length() < tag.length() && kana.indexOf(tags.get(i + 1), pos + 1) != -1) {
                            before = kana.substring(0, kana.indexOf(tags.get(i + 1), pos + 1));
                            pos = kana.indexOf(tags.get(i + 1), pos + 1);
                        }
                        kana = StringBuilderHelper.replaceSegment(before, kana, before, keywords);
                    } else {
                        // When the next token is absent from the kana, this token is scanned from
                        // its last character back for one that appears in the kana other than at
                        // index 0, such as trailing kana after a kanji.
                        String left = null;
                        boolean matched = false;
                        int matchPos = -1;
                        for (int j = tag.length() - 1; j >= 0; j--) {
                            left = String.valueOf(tag.charAt(j));
                            if (kana.contains(left) && kana.indexOf(left) != 0) {
                                int pos = word.indexOf(left);
                                StringBuilder buffer = new StringBuilder(left);
                                while (++pos < word.length()
                                && StringBuilderHelper.canExtendMatch(buffer, new StringBuilder(), word, pos, kana)) {
                                    buffer.append(word.charAt(pos));
                                }
                                matchPos = kana.indexOf(buffer.toString());
                                while (matchPos != -1) {
                                        String before = kana.substring(0, matchPos);
                                        // A match is accepted only where the kana before it is at
                                        // least as long as countBefore gives for that character.
                                        if (before.length() >= StringBuilderHelper.countBefore(0, tag, left)) break;
                                    matchPos = kana.indexOf(buffer.toString(), matchPos + 1);
                                }
                                matched = true;
                                break;
                            }
                        }
                        // With no usable anchor, this token is merged into the next one and the
                        // loop continues without consuming any of word.
                        if (!matched || matchPos == -1) {
                            StringBuilderHelper.mergeInto(CharUtils.toBuilder(tag), tags.get(i + 1), tags, i + 1);
                            continue;
                        }
                        // The kana before the match becomes this token's reading. The token's tail
                        // from the anchor character moves onto the next token, and the token keeps
                        // the part before that character.
                        kana = StringBuilderHelper.sliceAt(0, matchPos, kana, keywords);
                        StringBuilder buffer = new StringBuilder();
                        StringBuilderHelper.mergeInto(buffer, (String) StringBuilderHelper.buildMerged(tag, left, buffer, tags, i + 1), tags, i + 1);
                        tag = tag.substring(0, tag.indexOf(left));
                    }
                } else {
                    kana = StringBuilderHelper.trimPrefix(tag, kana, 0, keywords);
                }
            }
            // The token's surface is taken off the front of word and recorded in segments.
            word = StringBuilderHelper.removeMatched(tag, word, segments);
        }

        // If fewer segments than readings were produced, this text gets no views at all.
        if (segments.size() >= keywords.size()) {
            boolean closeP = false;
            for (int i = 0; i < keywords.size(); i++) {
                String segment = segments.get(i);
                String keyword = keywords.get(i);
                // An empty reading falls back to the segment's own surface.
                String key = keyword.isEmpty() ? segment : keyword;

                // A leading quote in the romaji is dropped before the は check, so "wa" can be
                // found at index 0.
                if (key.equals("は") && mean.indexOf("\"") == 0) {
                    mean = mean.substring(1).trim();
                }

                String romaji = "";
                // The particles を, へ and は take their particle reading only when the remaining
                // romaji starts with it. For example, romaji "wa gakusei" gives "wa" for は.
                switch (key) {
                    case "を" -> {
                        romaji = "o";
                        if (mean.indexOf("o") == 0) {
                            romaji = "o";
                        } else {
                            romaji = "wo";
                        }
                    }
                    case "へ" -> {
                        romaji = "e";
                        if (mean.indexOf("e") == 0) {
                            romaji = "e";
                        } else {
                            romaji = "he";
                        }
                    }
                    case "は" -> {
                        if (mean.indexOf("wa") == 0) {
                            romaji = "wa";
                        } else {
                            romaji = "ha";
                        }
                    }
                    default ->
                            romaji = romajiConverter.toRomaji(key);
                }

                // The previous segment ended in っ, so this romaji goes through shiftKana before
                // matching.
                if (closeP) {
                    romaji = StringBuilderHelper.shiftKana(0 ,romaji,romaji,new StringBuilder());
                    closeP = false;
                }

                // replace char special
                for (int i2 = 0; i2 < key.length(); i2++) {
                    String k = StringBuilderHelper.charAsString(i2,key);
                    switch (k) {
                        case "日" -> {
                            mean = mean.replace(romajiConverter.toRomaji(k), "ou");
                            romaji = romaji.replace(romajiConverter.toRomaji(k), "ou");
                        }
                        case "昨" -> {
                            mean = mean.replace(romajiConverter.toRomaji(k), "kin");
                            romaji = romaji.replace(romajiConverter.toRomaji(k), "kin");
                        }
                        case "人" -> {
                            mean = mean.replace(romajiConverter.toRomaji(k), "hito");
                            romaji = romaji.replace(romajiConverter.toRomaji(k), "hito");
                        }
                        case "働" -> {
                            mean = mean.replace(romajiConverter.toRomaji(k), "hatara");
                            romaji = romaji.replace(romajiConverter.toRomaji(k), "hatara");
                        }
                        case "き" ->
                                mean = mean.replace(romajiConverter.toRomaji(k), "ki");
                        // A trailing っ sets closeP so that the next segment's romaji is adjusted.
                        case "っ" -> {
                            if (i2 == key.length() - 1) {
                                closeP = true;
                            }
                        }
                        case "私" ->
                                mean = mean.replace(romajiConverter.toRomaji(k), "watashi");
                    }
                }
                // When the segment's romaji occurs in the remaining sentence romaji, the sentence
                // romaji is cut at the match, so later segments match what follows.
                if (mean.toLowerCase().contains(romaji)) {
                    mean = AppHelpers.substringAfterLength(romaji, mean.toLowerCase().indexOf(romaji), mean);
                } else {
                    // If は's romaji is not found, ha is tried as wa and then wa as ha; romaji
                    // changes only when that variant is present.
                    if (keyword.contains("は")) {
                        String r = romaji.replace("ha", "wa");
                        if (mean.toLowerCase().contains(r)) {
                            romaji = romaji.replace("ha", "wa");
                            mean = AppHelpers.substringAfterLength(romaji, mean.toLowerCase().indexOf(romaji), mean);
                        } else {
                            r = romaji.replace("wa", "ha");
                            if (mean.toLowerCase().contains(r)) {
                                romaji = romaji.replace("wa", "ha");
                                mean = AppHelpers.substringAfterLength(romaji, mean.toLowerCase().indexOf(romaji), mean);
                            }
                        }
                    } else if (keyword.contains("ー")) {
                        // Each part between ー marks is converted on its own, and a ー after a part
                        // repeats its last vowel a, i, e or o; other endings go through
                        // extendLastSound. If the converter gives "ko" and "hi" for コーヒー, the
                        // result is "koohii".
                        StringBuilder buffer = new StringBuilder();
                        String[] splits = keyword.split("ー");
                        for (String s : splits) {
                            buffer.append(romajiConverter.toRomaji(s));
                            // indexOf finds the first occurrence, so a part that repeats in the
                            // keyword is checked against its first position.
                            int position = keyword.indexOf(s);
                            int lastIndexOfBuffer = position + s.length();
                            if (lastIndexOfBuffer < keyword.length()) {
                                if (keyword.charAt(lastIndexOfBuffer) == 'ー') {
                                    if (lastIndexOfBuffer > 0) {
                                        switch (AppHelpers.charFromEnd(1, buffer)) {
                                            case 'a' -> buffer.append('a');
                                            case 'i' -> buffer.append('i');
                                            case 'e' -> buffer.append('e');
                                            case 'o' -> buffer.append('o');
                                            default -> StringBuilderHelper.extendLastSound(buffer, 1, romajiConverter);
                                        }
                                    }
                                }
                            }
                        }
                        romaji = buffer.toString();
                        if (mean.toLowerCase().contains(romaji)) {
                            mean = AppHelpers.substringAfterLength(romaji, mean.toLowerCase().indexOf(romaji), mean);
                        }
                    }
                }
                // A null activity ends the method at this point, so any remaining segments get no
                // views.
                if (activity == null) return;
                WordItemView2 segmentView;
                // Tagged chunks pass the whole line's word, kana and romaji to every segment view;
                // other chunks get plain views.
                if (hasP) {
                    segmentView = new WordItemView2(this.activity, segment, keyword, romaji,listener, origWord, origKana, origMean);
                } else {
                    segmentView = new WordItemView2(this.activity, segment, keyword, romaji, false, listener);
                }
                result.add(segmentView);
                fv_question.addView(segmentView);
            }
        }
    }
    
    /**
     * Only the selected row is redrawn, since only it shows the recording controls.
     */
    public final void setRecording(boolean isRecording) {
        this.isRecording = isRecording;
        this.notifyItemChanged(this.selectedPosition);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
