/*
 * Renders one incoming chat message as either plain text or a row of word tiles, where each tile
 * pairs Japanese text with its kana and romaji. onBind cleans the message fields and picks the
 * mode. In word mode, setupJapaneseSentence splits the text, kana and romaji into matching
 * "<p>…</p>" segments. It then builds the tiles in one of two ways: it reads ruby markup character
 * by character when AppServiceHolder has no instance, and otherwise it tokenizes the text and
 * passes the tokens to initTextView. When the payload asks for it, the bubble is held behind a
 * typing animation for a random delay. The shared Payload carries the callbacks and the one-shot
 * isExeMessage flag, and notifyMessageAdded clears that flag before it reports the message as
 * shown.
 */
package com.belmevex.heyjapan.view.messages.commons.models.messageConversation;

import app.holder.CharUtils;

import app.furigana.WordItemView2;

import app.theory.adapters.DispatchClickListener;

import viewutils.StringBuilderHelper;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support3.AppHelpers;

import app.util2.MiscUtilsKt;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.instance.DelegateHolder;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.messages.MessageHolders;

import app.dispatch4.DispatchTask;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.helpers.StringHelpers;

import app.callbacks3.ImageLoadCallback;
import app.callbacks3.UserSelectionListener;
import app.callbacks3.RecordUpdateListener;

import net.java.sen.dictionary.Token;

import pl.droidsonroids.gif.GifImageView;

import svg.util.SvgUtils;

/**
 * The constructor's generic payload object is cast to the nested Payload type on every bind, so
 * the adapter must hand this holder a Payload instance.
 */
public class CustomIncomingTextMessageViewHolder extends MessageHolders.IncomingTextMessageViewHolder<Message> {
    /**
     * The message bubble, hidden while the typing GIF plays and shown again when the message is
     * revealed.
     */
    private final LinearButton viewContent;
    /**
     * The audio row is visible only when the message has a non-empty audio URL, and its click goes
     * through DispatchClickListener to playAudioClick.
     */
    private final LinearLayout line_audio;
    /**
     * This speaker icon is the view handed to the audio callback when the audio row is clicked.
     */
    private final ImageView ima_speaker;
    private final TextView messageTime;
    private final CircleImageView messageUserAvatar;
    private final GifImageView gifImageView;
    /**
     * The container that receives every WordItemView2 tile; setupJapaneseSentence empties it
     * before it adds tiles for a bind.
     */
    private final FlowLayout viewSentence;
    /**
     * Shown only in word mode, and only when the conversation-meaning preference is on.
     */
    private final TextView tvMean;
    private final TextView tvSentence;

    /**
     * Every view is looked up once here and reused across binds; updateSizeText is the only place
     * that allows tvMean and tvSentence to be absent from the layout.
     */
    public CustomIncomingTextMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        viewContent = itemView.findViewById(R.id.viewContent);
        line_audio = itemView.findViewById(R.id.line_audio);
        ima_speaker = itemView.findViewById(R.id.ima_speaker);
        messageTime = itemView.findViewById(R.id.messageTime);
        messageUserAvatar = itemView.findViewById(R.id.messageUserAvatar);
        tvMean = itemView.findViewById(R.id.tvMean);
        tvSentence = itemView.findViewById(R.id.tvSentence);
        gifImageView = itemView.findViewById(R.id.gifImageView);
        viewSentence = itemView.findViewById(R.id.viewSentence);
    }

    /**
     * Aligns the tokenizer's pieces of one segment with its kana, then its romaji. The first loop
     * consumes remainingWord and remainingKana token by token, filling listCharJa and listCharKana
     * so that index i in each list refers to the same word. The second loop gives each pair a
     * romaji value, removes it from the remaining sentence romaji and adds one tile. Exceptions
     * are not caught here, so a failed alignment ends the method and the caller's catch drops the
     * rest of the segment.
     */
    private void initTextView(String word, String charKana, ArrayList<String> listTokenJa, String main_romaji, boolean isTag, int posQues, int posInList, Message.TypeMessage typeMessage, RecordUpdateListener grammarCallback3){
        ArrayList<String> listCharJa = new ArrayList<>();
        ArrayList<String> listCharKana = new ArrayList<>();
        String japanese = null;
        String japanese_kana = null;
        String japanese_romaji = null;
        String main_Romaji_tmp = null;
        if(isTag){
            // Tagged segments pass the whole segment's text, kana and tag-free romaji to every
            // tile, while untagged ones leave these three values null.
            main_Romaji_tmp = main_romaji.replace("<p>","").replace("</p>","");
            japanese = word;
            japanese_kana = charKana;
            japanese_romaji = main_Romaji_tmp;
        }else{
            main_Romaji_tmp = main_romaji;
        }
        // The size is read once before the loop, even though mergeInto is given listTokenJa and
        // the next index while the loop runs.
        int sizeLooper = listTokenJa.size();
        String remainingWord = word;
        String remainingKana = charKana;

        for (int j = 0; j < sizeLooper; j++) {
            String token = listTokenJa.get(j);
            String strNextToken;

            // The last token takes whatever kana is left, so no kana is ever carried past the
            // final token.
            if (j == (sizeLooper - 1)) {
                listCharKana.add(remainingKana);
                remainingKana = "";
            }else if (remainingKana.contains(token) && remainingKana.indexOf(token) == 0) {
                remainingKana =  StringBuilderHelper.trimPrefix(token, remainingKana, 0, listCharKana);
            }else if((j + 1) < sizeLooper){
                if(remainingKana.contains((strNextToken = listTokenJa.get(j + 1)))){
                    int indexOfT = remainingWord.indexOf(strNextToken);
                    StringBuilder sNextT = new StringBuilder(strNextToken);
                    // Extend the next token with following characters while they still match the kana
                    for (int k = indexOfT + strNextToken.length(); k < remainingWord.length(); k++) {
                        if(!StringBuilderHelper.canExtendMatch(sNextT,new StringBuilder(),remainingWord,k,remainingKana)){
                            break;
                        }
                        sNextT.append(remainingWord.charAt(k));
                    }
                    // Example: word "今日は", kana "きょうは", tokens ["今日","は"]. The anchor "は" sits at
                    // word index 2 and nothing follows it, so sNextT stays "は" and count is 3,
                    // which gives tempCharKana "きょう". If the extended anchor is not in the kana,
                    // count is -1 and substring throws.
                    int count = remainingKana.indexOf(sNextT.toString());
                    // This moves to a later anchor occurrence only while the kana before the
                    // current one is shorter than the token, so an early repeat of the anchor does
                    // not leave this token with too few characters.
                    while (remainingKana.indexOf(sNextT.toString(),count + 1) != -1){
                        if(remainingKana.substring(0,count).length() >= token.length()){
                            break;
                        }
                        count = remainingKana.indexOf(sNextT.toString(),count + 1);
                    }
                    String tempCharKana = remainingKana.substring(0, count);
                    remainingKana = StringBuilderHelper.replaceSegment(tempCharKana,remainingKana,tempCharKana,listCharKana);
                }else {
                    // The next token is not in the kana either, so the token's own characters are
                    // scanned from the end for one that appears in the remaining kana but not at
                    // its start, usually trailing kana after a kanji.
                    boolean isContains = false;
                    String constainsStr =  null;
                    int index = -1;

                    for (int k = token.length() - 1; k >= 0; k--) {
                        String str = String.valueOf(token.charAt(k));
                        if (remainingKana.contains(str) && remainingKana.indexOf(str) != 0) {
                            isContains = true;
                            constainsStr = str;
                            index = remainingKana.indexOf(constainsStr);
                            break;
                        }
                    }

                    // Example: token "行き", remaining kana "いきがっこう", next token "学校". The scan
                    // finds "き" at kana index 1, which is not 0, so "き" becomes the split
                    // character.
                    if (isContains && index != -1) {
                        int indexOfT = remainingWord.indexOf(constainsStr);
                        StringBuilder sNextT = new StringBuilder(constainsStr);
                        for (int k = indexOfT + 1; k < remainingWord.length(); k++) {
                            if(!StringBuilderHelper.canExtendMatch(sNextT,new StringBuilder(),remainingWord,k,remainingKana)){
                                break;
                            }
                            sNextT.append(remainingWord.charAt(k));
                        }
                        int count = remainingKana.indexOf(sNextT.toString());
                        while (count != -1){
                            String tmpCharKana = remainingKana.substring(0, count);
                            // Later occurrences of the split text are tried while the kana before
                            // them is shorter than what countBefore returns for the token and
                            // split character; a count of -1 ends the search.
                            if(tmpCharKana.length() < StringBuilderHelper.countBefore(0,token,constainsStr)){
                                count = remainingKana.indexOf(sNextT.toString(),count + 1);
                            }else {
                                break;
                            }
                        }
                        // When a split point is found, sliceAt's result becomes the remaining
                        // kana, and the token, split character and index j+1 go to buildMerged and
                        // mergeInto. The token is then cut before the split character, so "行き"
                        // becomes "行", and only "行" is removed from the word at the end of the
                        // iteration.
                        if (count != -1) {
                            remainingKana =  StringBuilderHelper.sliceAt(0, count, remainingKana, listCharKana);
                            StringBuilder sb = new StringBuilder();
                            StringBuilderHelper.mergeInto(sb,(String) StringBuilderHelper.buildMerged(token,constainsStr,sb,listTokenJa,j + 1),listTokenJa,j + 1);
                            token = token.substring(0, token.indexOf(constainsStr));
                        }else {
                            StringBuilderHelper.mergeInto(CharUtils.builderOf(token), listTokenJa.get(j + 1), listTokenJa, j + 1);
                            continue;
                        }
                    }else {
                        StringBuilderHelper.mergeInto(CharUtils.builderOf(token), listTokenJa.get(j + 1), listTokenJa, j + 1);
                        continue;
                    }
                }
            }else {
                remainingKana =  StringBuilderHelper.trimPrefix(token, remainingKana, 0, listCharKana);
            }
            // Every token that reaches this line is removed from the remaining word, and
            // listCharJa is passed in, so Japanese pieces build up only on iterations that did not
            // continue.
            remainingWord = StringBuilderHelper.removeMatched(token, remainingWord, listCharJa);
        }
        // Tiles are built only when there are at least as many Japanese pieces as kana pieces. The
        // loop runs over the kana count, so surplus Japanese pieces get no tile.
        if(listCharJa.size()>=listCharKana.size()){
            // Carried across iterations: a piece whose reading ends in "っ" sets this flag, and the
            // next piece's romaji is then passed through shiftKana.
            boolean isSokuon = false;
            for (int i=0; i<listCharKana.size();i++){
                String strChar = listCharJa.get(i);
                String strCharKana = listCharKana.get(i);
                String strReading;
                String to_romaji;
                // An empty kana piece means the piece is read as written, as kana-only pieces are.
                if(strCharKana.isEmpty()){
                    strReading = strChar;
                }else {
                    strReading = strCharKana;
                }
                // A leading double quote in the remaining romaji is dropped before "は", so the
                // "wa" prefix test below can match.
                if(strReading.equals("は") && main_Romaji_tmp.indexOf("\"")==0){
                    main_Romaji_tmp = main_Romaji_tmp.substring(1).trim();
                }
                // は, へ and を each have two spellings, and the choice follows what the remaining
                // romaji starts with. Example: with remaining romaji "wa gakusei", "は" becomes
                // "wa"; with "hashi", it stays "ha". The other readings go through the shared
                // romaji converter.
                switch (strReading){
                    case "は":
                        if(main_Romaji_tmp.indexOf("wa")==0){
                            to_romaji = "wa";
                        }else {
                            to_romaji = "ha";
                        }
                        break;
                    case "へ":
                        if(main_Romaji_tmp.indexOf("e")==0){
                            to_romaji = "e";
                        }else {
                            to_romaji = "he";
                        }
                        break;
                    case "を":
                        if(main_Romaji_tmp.indexOf("o")==0){
                            to_romaji = "o";
                        }else {
                            to_romaji = "wo";
                        }
                        break;
                    default:
                        to_romaji = DelegateHolder.getInstance().toRomaji(strReading);
                        break;
                }
                if(isSokuon){
                    to_romaji = StringBuilderHelper.shiftKana(0, to_romaji, to_romaji, new StringBuilder());
                    isSokuon = false;
                }

                // Each character of the reading is checked for a few fixed overrides, which
                // rewrite the remaining romaji (and for some, the tile's romaji) through
                // replaceMapped. A "っ" in last position arms the flag for the next piece.
                for (int m = 0; m < strReading.length(); m++) {
                    String strChar_tmp = StringBuilderHelper.charAsString(m,strReading);
                    switch (strChar_tmp){
                        case "き":
                            main_Romaji_tmp = PracticeHelpers.replaceMapped(strChar_tmp, main_Romaji_tmp, "ki");
                            break;
                        case "っ":
                            if(m==strReading.length()-1){
                                isSokuon = true;
                            }
                            break;
                        case "人":
                            main_Romaji_tmp = PracticeHelpers.replaceMapped(strChar_tmp, main_Romaji_tmp, "hito");
                            to_romaji = PracticeHelpers.replaceMapped(strChar_tmp, to_romaji, "hito");
                            break;
                        case "働":
                            main_Romaji_tmp = PracticeHelpers.replaceMapped(strChar_tmp, main_Romaji_tmp, "hatara");
                            to_romaji = PracticeHelpers.replaceMapped(strChar_tmp, to_romaji, "hatara");
                            break;
                        case "日":
                            main_Romaji_tmp = PracticeHelpers.replaceMapped(strChar_tmp, main_Romaji_tmp, "ou");
                            to_romaji = PracticeHelpers.replaceMapped(strChar_tmp, to_romaji, "ou");
                            break;
                        case "昨":
                            main_Romaji_tmp = PracticeHelpers.replaceMapped(strChar_tmp, main_Romaji_tmp, "kin");
                            to_romaji = PracticeHelpers.replaceMapped(strChar_tmp, to_romaji, "kin");
                            break;
                        case "私":
                            main_Romaji_tmp = PracticeHelpers.replaceMapped(strChar_tmp, main_Romaji_tmp, "watashi");
                            break;
                        default:
                            break;
                    }
                }
                // Matching is done against a lowercased copy, and the match index and romaji go to
                // substringAfterLength, whose result becomes the remaining romaji searched by the
                // later pieces.
                if(main_Romaji_tmp.toLowerCase().contains(to_romaji)){
                    int indexOf = main_Romaji_tmp.toLowerCase().indexOf(to_romaji);
                    main_Romaji_tmp = AppHelpers.substringAfterLength(to_romaji, indexOf, main_Romaji_tmp);
                }else if(strCharKana.contains("は")){
                    String search = to_romaji.replace("ha","wa");
                    if(main_Romaji_tmp.toLowerCase().contains(search)){
                        int indexOf = main_Romaji_tmp.toLowerCase().indexOf(search);
                        main_Romaji_tmp = AppHelpers.substringAfterLength(search, indexOf, main_Romaji_tmp);
                        to_romaji = search;
                    }else {
                        search = to_romaji.replace("wa","ha");
                        if(main_Romaji_tmp.toLowerCase().contains(search)){
                            int indexOf = main_Romaji_tmp.toLowerCase().indexOf(search);
                            main_Romaji_tmp = AppHelpers.substringAfterLength(search, indexOf, main_Romaji_tmp);
                            to_romaji = search;
                        }
                    }
                }else if(strCharKana.contains("ー")){
                    StringBuilder sb = new StringBuilder();
                    int index = 0;
                    String[] subKana = strCharKana.split("ー");
                    for (String sub : subKana) {
                        String kana = DelegateHolder.getInstance().toRomaji(sub);
                        sb.append(kana);
                        index = strCharKana.indexOf(sub) + sub.length();
                        // A long-vowel mark repeats the last vowel
                        if((index < strCharKana.length()) && strCharKana.charAt(index)=='ー' && index>0){
                            char charAt = AppHelpers.charFromEnd(1, sb);
                            switch (charAt){
                                case 'a':
                                    sb.append('a');
                                    continue;
                                case 'i':
                                    sb.append('i');
                                    continue;
                                case 'e':
                                    sb.append('e');
                                    continue;
                                case 'o':
                                    sb.append('o');
                                    continue;
                                // Characters other than a, i, e and o, such as 'u' or 'n', are
                                // left to extendLastSound with the shared converter.
                                default:
                                    StringBuilderHelper.extendLastSound(sb, 1, DelegateHolder.getInstance());
                                    continue;
                            }
                        }
                    }
                    to_romaji = sb.toString();
                    if(main_Romaji_tmp.toLowerCase().contains(to_romaji)){
                        int indexOf = main_Romaji_tmp.toLowerCase().indexOf(to_romaji);
                        main_Romaji_tmp = AppHelpers.substringAfterLength(to_romaji, indexOf, main_Romaji_tmp);
                    }
                }

                // Tagged tiles also carry the segment text, question and list positions, and the
                // grammar callback. Untagged tiles use the short constructor. Every tile gets a 12
                // dp top margin, converted to pixels for this context.
                WordItemView2 wordItemView2;
                if (isTag){
                    wordItemView2 = new WordItemView2(itemView.getContext(), strChar,strCharKana, to_romaji,japanese,japanese_kana,japanese_romaji,posQues,posInList,typeMessage,grammarCallback3);
                }else {
                    wordItemView2 = new WordItemView2(itemView.getContext(), strChar,strCharKana, to_romaji, false, null);
                }
                wordItemView2.setMarginTop((int) HeyJapanHelper.dpToPx(itemView.getContext(), 12.0F));
                viewSentence.addView(wordItemView2);
            }
        }
    }

    /**
     * The base sizes of 12 for the meaning and 15 for the sentence go through offsetByCounter.
     * Each view is null-checked because the layout may lack it.
     */
    public void updateSizeText() {
        if (tvMean != null)
            tvMean.setTextSize(AppHelpers.offsetByCounter(12));
        if (tvSentence != null)
            tvSentence.setTextSize(AppHelpers.offsetByCounter(15));
    }

    /**
     * The time label is always hidden here. The avatar comes from the theme image path when one
     * exists, and otherwise keeps its current drawable.
     */
    @Override
    public void onBind(Message message) {
        super.onBind(message);
        String url_audio = "";
        Payload payload = (Payload) this.payload;
        messageTime.setVisibility(View.GONE);
        messageUserAvatar.setVisibility(View.VISIBLE);

        String path = AppTheme.getInstance().getImagePath(itemView.getContext(), "src_lanmelix_talk");
        if (path != null) {
            messageUserAvatar.setImageDrawable(Drawable.createFromPath(path));
        }

        // A null message field becomes an empty string, so the checks below never see null.
        String word = "", kana = "", romaji = "", regard, api_word;
        word = (message.getText()!=null) ? message.getText() : "";
        kana = (message.getKana()!=null) ? message.getKana() : "";
        romaji = (message.getRomaji()!=null) ? message.getRomaji() : "";
        regard = (message.getMean()!=null) ? message.getMean() : "";
        api_word = (message.getUrl_audio()!=null) ? message.getUrl_audio() : "";
        url_audio = api_word;
        boolean isTag = false;
        // Word mode needs text, kana and romaji all non-empty. Runs of Unicode "other symbol"
        // characters, such as emoji, are then stripped from all three, so they cannot break the
        // alignment of the pieces.
        if (!word.isEmpty() && !kana.isEmpty() && !romaji.isEmpty()){
            word = word.replaceAll("\\p{So}+","");
            kana = kana.replaceAll("\\p{So}+","");
            romaji = romaji.replaceAll("\\p{So}+","");
            isTag = true;
        }

        // In word mode the tiles replace the plain sentence, and the meaning text is set but shown
        // only when the preference is on. Plain mode shows the raw text and always hides the
        // meaning.
        if (isTag) {
            viewSentence.setVisibility(View.VISIBLE);
            tvSentence.setVisibility(View.GONE);
            setupJapaneseSentence(word, kana, romaji, message.getPosQues(), message.getPosInList(), message.getTypeMessage(), payload.grammarCallback3);
            tvMean.setText(regard);
            if (AppPreferences.getInstance().isShowMeanConversation())
                tvMean.setVisibility(View.VISIBLE);
            else
                tvMean.setVisibility(View.GONE);
        } else {
            viewSentence.setVisibility(View.GONE);
            tvMean.setVisibility(View.GONE);
            tvSentence.setText(word);
            tvSentence.setVisibility(View.VISIBLE);
        }

        // The sentence listener is set in both modes and carries this holder and the bound
        // message.
        viewSentence.setListener(new TaggedDispatchCallback(17, this, message));

        updateSizeText();
        // With isExeMessage set, the typing GIF covers the bubble for 1000 to 1499 ms, since
        // nextInt(500) returns 0 to 499. The no-argument Handler posts the DispatchTask to the
        // calling thread's Looper.
        if (payload.isExeMessage){
            // Show the typing animation for a short random delay before revealing the message
            Random rand = new Random();
            long time = (1000 + rand.nextInt(500));
            line_audio.setVisibility(View.GONE);
            viewContent.setVisibility(View.GONE);
            gifImageView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new DispatchTask(10,url_audio,this,payload,message),time);
        }else {
            gifImageView.setVisibility(View.GONE);
            viewContent.setVisibility(View.VISIBLE);
            if (!url_audio.isEmpty()) {
                line_audio.setVisibility(View.VISIBLE);
            } else {
                line_audio.setVisibility(View.GONE);
            }
            if (payload.messageInAddedCallback != null && payload.isExeMessage) {
                payload.isExeMessage = false;
                payload.messageInAddedCallback.onUserSelected(message.getUser(), payload.isNextQues);
            }
        }
        // The listener is rebuilt on each bind, so a recycled holder plays the current message's
        // URL, and playAudioClick ignores an empty URL.
        line_audio.setOnClickListener(new DispatchClickListener(this,url_audio,payload,2));
    }

    /**
     * These static forwarders let the listener and task classes, which hold only a holder
     * reference, reach the private methods.
     */
    public static void forwardAudioClick(CustomIncomingTextMessageViewHolder cptt, String url_audio, Payload payload, View v) { cptt.playAudioClick(url_audio, payload, v); }
    public static void forwardTrimPeriod(CustomIncomingTextMessageViewHolder cptt, Message msg, int qPos, int listPos) { cptt.trimTrailingPeriod(msg, qPos, listPos); }
    public static void onTextLoaded(CustomIncomingTextMessageViewHolder cptt, String url_audio, Payload payload, Message message) { cptt.notifyMessageAdded(url_audio, payload, message); }

    /**
     * Acts only when the sentence container reports overflow. It removes a trailing "。" from the
     * text, and from the kana only if the kana is still at least as long as the trimmed text. The
     * changes are written back into the Message and a layout pass is requested. Text and kana must
     * be non-empty, or charAt(-1) throws.
     */
    private void trimTrailingPeriod(Message msg, int qPos, int listPos) {
        if (viewSentence.hasOverflow()) {
            String textClean = msg.getText();
            String kanaClean = msg.getKana();
            if (textClean.charAt(textClean.length() - 1) == '。') {
                textClean = textClean.substring(0, textClean.length() - 1);
                msg.setText(textClean);
            }
            if (kanaClean.charAt(kanaClean.length() - 1) == '。' && kanaClean.length() >= textClean.length()) {
                kanaClean = kanaClean.substring(0, kanaClean.length() - 1);
                msg.setKana(kanaClean);
            }
            viewSentence.requestLayout();
        }
    }

    /**
     * Needs both a non-empty URL and an audio callback, and passes the speaker icon so the
     * callback can act on it.
     */
    private void playAudioClick(String url_audio, Payload payload, View v) {
        if (!url_audio.isEmpty() && payload.audioClick != null) {
            payload.audioClick.onImageReady(url_audio, ima_speaker);
        }
    }

    /**
     * Ends the typing phase by revealing the bubble and, when there is a URL, the audio row. The
     * isExeMessage flag is cleared before the added callback runs, so the callback fires once per
     * payload, and later binds with the same payload skip the delay.
     */
    private void notifyMessageAdded(String url_audio, Payload payload, Message message) {
        gifImageView.setVisibility(View.GONE);
        viewContent.setVisibility(View.VISIBLE);
        if (!url_audio.isEmpty()) {
            line_audio.setVisibility(View.VISIBLE);
        }
        if (payload.messageInAddedCallback != null && payload.isExeMessage) {
            payload.isExeMessage = false;
            payload.messageInAddedCallback.onUserSelected(message.getUser(), payload.isNextQues);
        }
    }

    /**
     * Splits the text, kana and romaji into segment lists so that index i in all three refers to
     * the same segment. Each segment then becomes tiles, either through ruby markup parsing or
     * through tokenizing and initTextView. Tagged segments keep their "<p>" tags in the list,
     * because the build loops test for them.
     */
    private void setupJapaneseSentence(String jpKanji, String kanaStr, String romaji, int pos_ques, int pos_list, Message.TypeMessage type_mes, RecordUpdateListener grammarCallback3) {
        ArrayList<String> sentences = new ArrayList<>();
        ArrayList<String> sentencesK = new ArrayList<>();
        ArrayList<String> sentencesR = new ArrayList<>();
        String subJpKanji = jpKanji;
        // Example: for "A<p>B</p>C", the text before "<p>" is split off by splitAtTag,
        // addSubstring adds the piece up to "</p>" (the 4 matches its length), and substringAfter
        // resumes after it. The leftover "C" is added below.
        while (subJpKanji.contains("<p>") && subJpKanji.contains("</p>")) {
            if (subJpKanji.indexOf("<p>") != 0) {
                subJpKanji = StringBuilderHelper.splitAtTag(subJpKanji,"<p>",0,sentences,"<p>");
            }
            PracticeHelpers.addSubstring(subJpKanji, "</p>", 4, 0, sentences);
            subJpKanji = AppHelpers.substringAfter(subJpKanji, "</p>", 4);
        }
        if (!subJpKanji.isEmpty()) {
            sentences.add(subJpKanji);
        }
        String subKanaStr = kanaStr;
        // Turn a second opening tag into the missing closing tag
        if (subKanaStr.contains("<p>") && !subKanaStr.contains("</p>")) {
            // The second opening tag is searched for after the first one. Example: "<p>かな<p>" has
            // its second tag at index 5, and substring(5 + 3) skips exactly the three characters
            // of "<p>", which gives "<p>かな</p>".
            int index = subKanaStr.indexOf("<p>", subKanaStr.indexOf("<p>") + 1);
            if (index>0) {
                String dots = "</p>";
                subKanaStr = subKanaStr.substring(0, index) + dots + subKanaStr.substring(index + dots.length() - 1);
            }
        }
        while (subKanaStr.contains("<p>") && subKanaStr.contains("</p>")) {
            if (subKanaStr.indexOf("<p>") != 0) {
                subKanaStr = StringBuilderHelper.splitAtTag(subKanaStr,"<p>",0,sentencesK,"<p>");
            }
            PracticeHelpers.addSubstring(subKanaStr, "</p>", 4, 0, sentencesK);
            subKanaStr = AppHelpers.substringAfter(subKanaStr, "</p>", 4);
        }
        if (!subKanaStr.isEmpty()) {
            sentencesK.add(subKanaStr);
        }

        String subRomaji = romaji;
        while (subRomaji.contains("<p>") && subRomaji.contains("</p>")) {
            if (subRomaji.indexOf("<p>") != 0) {
                subRomaji = StringBuilderHelper.splitAtTag(subRomaji,"<p>",0,sentencesR,"<p>");
            }
            PracticeHelpers.addSubstring(subRomaji, "</p>", 4, 0, sentencesR);
            subRomaji = AppHelpers.substringAfter(subRomaji, "</p>", 4);
        }
        if (!subRomaji.isEmpty()) {
            sentencesR.add(subRomaji);
        }

        // Without an AppServiceHolder instance there is no tokenizer, so the segments are read as
        // ruby markup. Otherwise each segment is tokenized and aligned.
        int sizeEn, sizeJpK, sizeJpR;
        ArrayList<WordItemView2> listJpItem = new ArrayList<>();
        String speakText = null;
        // Clearing here keeps a recycled holder from stacking old tiles, and it must happen before
        // initTextView, which only adds views.
        viewSentence.removeAllViews();
        sizeEn = sentences.size();
        sizeJpK = sentencesK.size();
        sizeJpR = sentencesR.size();
        AppServiceHolder holder = AppServiceHolder.getInstance();
        if (holder == null) {
            // Kana and romaji are taken at the same index only when that index exists, and spaces
            // are removed from the romaji, so matching ignores word breaks.
            for (int i = 0; i < sizeEn; i++) {
                String enText = sentences.get(i);
                String jpText = null;
                String jpKanaText = "";
                String jpRomajiText = "";
                boolean isTag = false;
                if (enText.contains("<p>") && enText.contains("</p>")) {
                    enText = enText.replace("<p>", "").replace("</p>", "");
                    isTag = true;
                }
                if (sizeJpK > i) {
                    jpKanaText = sentencesK.get(i).replace("<p>", "").replace("</p>", "");
                }
                if (sizeJpR > i) {
                    jpRomajiText = sentencesR.get(i).replace("<p>", "").replace("</p>", "").replace(" ", "");
                }
                // A tagged segment becomes a single tile for the whole segment, with the segment
                // text as its speak text.
                if (isTag) {
                    speakText = enText;
                    jpText = enText;
                    WordItemView2 wordItemView2 = new WordItemView2(itemView.getContext(), jpText, jpKanaText, jpRomajiText, speakText, jpKanaText, jpRomajiText, pos_ques, pos_list, type_mes, grammarCallback3);
                    wordItemView2.setMarginTop((int) HeyJapanHelper.dpToPx(itemView.getContext(), 12.0F));
                    listJpItem.add(wordItemView2);
                    viewSentence.addView(wordItemView2);
                } else {
                    // An untagged segment is built from its kana markup when there is kana, using
                    // decodeTrimAndReplace with an empty "<rt></rt>" pair and an empty
                    // replacement, and from the trimmed text alone otherwise. Text without ruby
                    // markup is wrapped in one ruby block.
                    String word_print;
                    if (jpKanaText.isEmpty()) {
                        word_print = enText.trim();
                    } else {
                        word_print = AppHelpers.decodeTrimAndReplace(jpKanaText, enText.trim(),"<rt></rt>","");
                    }

                    if (!word_print.contains("<ruby>")) {
                        word_print = MiscUtilsKt.concat3("<ruby>", word_print, "</ruby>");
                    }
                    // The lazy ".*?" makes each ruby block a separate match. Example:
                    // "<ruby>漢<rt>かん</rt></ruby><ruby>字<rt>じ</rt></ruby>" gives two matches.
                    String regex = "<ruby>.*?</ruby>";
                    Pattern p = Pattern.compile(regex);
                    Matcher m = p.matcher(word_print);
                    String s = "";
                    while (m.find()) {
                        String textOld = PracticeHelpers.replaceGroup(m,"<ruby>","","</ruby>","");
                        // A block with no reading is turned into tiles group by group. Characters
                        // build up in s until a group is complete, then get one romaji value and
                        // one tile, and s is reset.
                        if (!textOld.contains("<rt>") || !textOld.contains("</rt>")) {
                            int sizeTextinRuby = textOld.length();
                            for (int n = 0; n < sizeTextinRuby; n++) {
                                s = AppHelpers.appendCharAt(n,textOld,CharUtils.builderOf(s));
                                String to_romaji;
                                if(n<(sizeTextinRuby-1)){
                                    // Keep collecting when a small ya/yu/yo follows
                                    switch (AppHelpers.charStringAt(n, 1,textOld)){
                                        case "ゃ":
                                        case "ゅ":
                                        case "ょ":
                                            continue;
                                        default:
                                            break;
                                    }
                                }
                                switch (s){
                                    case "き":
                                        to_romaji = "ki";
                                        break;
                                    // A lone "っ" stays in s and joins the next character. Example:
                                    // in "きって", "き" is a tile, and then "って" is converted
                                    // together.
                                    case "っ":
                                        continue;
                                    case "は":
                                        if(jpRomajiText.indexOf("wa")==0){
                                            to_romaji = "wa";
                                        }else {
                                            to_romaji = "ha";
                                        }
                                        break;
                                    case "へ":
                                        if(jpRomajiText.indexOf("e")==0){
                                            to_romaji = "e";
                                        }else {
                                            to_romaji = "he";
                                        }
                                        break;
                                    // A long-vowel mark takes the last romaji character of the
                                    // previous tile, so a previous "ko" gives "o". With no earlier
                                    // tile or empty romaji, it stays in s and joins the next
                                    // character.
                                    case "ー":
                                        if(!listJpItem.isEmpty()){
                                            WordItemView2 wordle = (WordItemView2) StringHelpers.getFromEnd(1,listJpItem);
                                            String strTo = wordle.getRomaji();
                                            if(!strTo.isEmpty()){
                                                to_romaji = AppHelpers.charFromEndAsString(1,strTo);
                                                break;
                                            }
                                        }
                                        continue;
                                    // A few kanji get fixed romaji here instead of going through
                                    // the converter.
                                    case "人":
                                        to_romaji = "hito";
                                        break;
                                    case "働":
                                        to_romaji = "hatara";
                                        break;
                                    case "日":
                                        to_romaji = "ou";
                                        break;
                                    case "昨":
                                        to_romaji = "kin";
                                        break;
                                    case "私":
                                        to_romaji = "watashi";
                                        break;
                                    default:
                                        to_romaji = DelegateHolder.getInstance().toRomaji(s);
                                        break;
                                }
                                // A matched romaji value is removed from the segment romaji
                                // through substringAfterLength, so the next "は" or "へ" test looks
                                // at the right position.
                                if(jpRomajiText.toLowerCase().contains(to_romaji)){
                                    int indexOf = jpRomajiText.toLowerCase().indexOf(to_romaji);
                                    jpRomajiText  = AppHelpers.substringAfterLength(to_romaji, indexOf, jpRomajiText);
                                }
                                // Each group becomes a tile without kana.
                                WordItemView2 wordItemView2 = new WordItemView2(itemView.getContext(), s, "", to_romaji, false, null);
                                wordItemView2.setMarginTop((int) HeyJapanHelper.dpToPx(itemView.getContext(), 12.0F));
                                listJpItem.add(wordItemView2);
                                viewSentence.addView(wordItemView2);
                                s = "";
                            }
                            // This skips the reading path, which applies only to blocks that have
                            // "<rt>" and "</rt>".
                            continue;
                        }
                        // In a block with a reading, the base text is everything before "<rt>",
                        // and the reading is the rt content with its tags removed. The romaji
                        // comes from the reading, or from the base text when the reading is empty,
                        // and is lowercased.
                        String textK = textOld.substring(0, textOld.indexOf("<rt>"));

                        String afterReadFurigana = AppHelpers.substringFromAndReplace(textOld, "<rt>", "<rt>","");
                        String kanaStr_t = afterReadFurigana.replace("</rt>","");

                        String to_romaji;
                        if(kanaStr_t.isEmpty())
                            to_romaji = DelegateHolder.getInstance().toRomaji(textK).toLowerCase();
                        else
                            to_romaji = DelegateHolder.getInstance().toRomaji(kanaStr_t).toLowerCase();
                        if(jpRomajiText.toLowerCase().contains(to_romaji)){
                            int indexOf = jpRomajiText.toLowerCase().indexOf(to_romaji);
                            jpRomajiText  = AppHelpers.substringAfterLength(to_romaji, indexOf, jpRomajiText);
                        }

                        WordItemView2 wordItemView2 = new WordItemView2(itemView.getContext(), textK, kanaStr_t, to_romaji, false, null);
                        wordItemView2.setMarginTop((int) HeyJapanHelper.dpToPx(itemView.getContext(), 12.0F));
                        listJpItem.add(wordItemView2);
                        viewSentence.addView(wordItemView2);
                    }
                }
            }
        } else {
            // The tokenizer path also matches segments by index, but its romaji is read with get,
            // so a missing romaji segment throws and the segment is skipped.
            for (int i = 0; i < sizeEn; i++) {
                String enText = sentences.get(i);
                String jpKanaText = "";
                String jpRomajiText;
                boolean isTag = false;
                if (enText.contains("<p>") && enText.contains("</p>")) {
                    enText = enText.replace("<p>", "").replace("</p>", "");
                    isTag = true;
                }
                if (sizeJpK > i) {
                    jpKanaText = sentencesK.get(i).replace("<p>", "").replace("</p>", "");
                }

                // The tokenizer's raw list is cast element by element to Token, and only each
                // token's surface text is kept.
                ArrayList listToken = holder.tokenize(enText);
                ArrayList<String> listTokenJa = new ArrayList<>();
                for (int k = 0; k < listToken.size(); k++) {
                    Token token = (Token) listToken.get(k);
                    String charJa = token.getSurface();
                    // Attach a following comma to the current token
                    if ((k + 1) < listToken.size() && ((Token) listToken.get(k + 1)).getSurface().equals("、")) {
                        charJa = SvgUtils.concatTwo(charJa, "、");
                        k = k + 1;
                    }
                    listTokenJa.add(charJa);
                }
                try {
                    jpRomajiText = sentencesR.get(i).replace(" ", "");
                } catch (Exception e) {
                    continue;
                }
                // Any failure in aligning or building tiles drops the rest of this segment, and
                // tiles added before the failure stay in the container.
                try {
                    initTextView(enText, jpKanaText, listTokenJa, jpRomajiText, isTag, pos_ques, pos_list, type_mes, grammarCallback3);
                }catch (Exception e){
                    // A sentence that cannot be split is skipped
                }
            }
        }
    }

    /**
     * Options and callbacks handed to the holder. isExeMessage enables the typing delay once,
     * isNextQues is forwarded to the added callback, and the grammar and audio callbacks reach the
     * tiles and the audio row.
     */
    public static class Payload {
        public boolean isExeMessage = false;
        public boolean isNextQues = false;
        public RecordUpdateListener grammarCallback3;
        public ImageLoadCallback audioClick;
        public UserSelectionListener messageInAddedCallback;
        public net.java.sen.StringTagger stringTagger;
        public int themeID;
        public int difference;
        public int differenceSizeText;

        /** The size step just applied and the total size offset of the conversation texts. */
        public void setDataTextSize(int difference, int differenceSizeText) {
            this.difference = difference;
            this.differenceSizeText = differenceSizeText;
        }
    }
}
