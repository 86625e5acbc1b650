/*
 * Builds the on-screen item for one conversation sentence. The item is either a single line of
 * plain text, or a flowing row of word items that each carry surface text, kana and romaji. The
 * constructor inflates the item layout, checks its children and wraps them in a ToolbarBinding.
 * When text, kana and romaji are all present, the constructor splits each of them into
 * <p>-delimited segments; the same index in the three segment lists describes the same piece of
 * the sentence. If AppServiceHolder provides a tokenizer, addWords aligns each segment's tokens
 * with its kana and romaji. Otherwise the constructor itself walks ruby markup or single
 * characters. Every item created is kept in `words` and added to the FlowLayout, and updateSizes
 * is called last to apply text sizes to those items and to the two text views.
 */
package app.furigana;

import app.callback.MultiActionTask;
import app.callbacks3.MessageActionListener;
import app.callbacks3.RecordUpdateListener;
import app.helpers.StringHelpers;
import app.holder.CharUtils;
import app.support3.AppHelpers;
import app.ui.binding.ToolbarBinding;
import app.util2.MiscUtilsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.ConversationActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.instance.DelegateHolder;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;
import svg.util.SvgUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

/**
 * A FrameLayout that holds one inflated sentence layout and keeps the sentence data, which the
 * constructor sets and the getters return.
 */
public final class SentenceView extends FrameLayout {
    /**
     * Assigned only after all child lookups succeed; elsewhere fourthView is cast to FlowLayout,
     * and firstView and secondView are cast to TextView.
     */
    public final ToolbarBinding views;
    /**
     * True only when text, kana and romaji were all non-null and non-empty; it decides between the
     * word-by-word layout and the plain text view.
     */
    public final boolean hasParagraphs;
    public String textQues;
    public String kanaQues;
    public String romajiQues;
    public String mean;
    public Message.TypeMessage typeMessage;
    public String audioUrl;
    /**
     * Starts true; in the code shown, only setClick changes it.
     */
    public boolean clicked = true;
    // Only created when the sentence is laid out word by word
    public ArrayList<WordItemView2> words;

    /**
     * The context must be a ConversationActivity. Any of text, kana or romaji may be null or
     * empty, in which case the sentence is shown as plain text and no word items are built.
     */
    public SentenceView(
            ConversationActivity context, String text, String kana, String romaji, String mean, String audioUrl,
            Message.TypeMessage typeMessage, int idQues, int idSen, RecordUpdateListener callback2,
            MessageActionListener callback4
    ) {
        super (context);

        // The wrapper sizes itself to its content; the inflated root is attached below with its
        // own margins.
        this.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        // Inflated without a parent, so the root has no layout params until addView attaches it
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_sentence, null, false);

        // i4 always holds the ID currently being looked up, so the exception at the end names the
        // first child that was missing.
        int i4 = R.id.tv_content;
        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_content);
        if (textView != null) {
            i4 = R.id.tv_text_ques;
            TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_text_ques);
            if (textView2 != null) {
                i4 = R.id.frame_ok;
                LinearButton frame_ok = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.frame_ok);
                if (frame_ok != null) {
                    // The layout root itself is the FrameButton; it is passed to the binding twice
                    // and is also the view added to this wrapper.
                    FrameButton frame = (FrameButton) view;

                    i4 = R.id.layout_flow;
                    FlowLayout layout_flow = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.layout_flow);
                    if (layout_flow != null) {
                        ToolbarBinding views = new ToolbarBinding(frame, textView, textView2, frame_ok, frame, layout_flow);

                        this.views = views;

                        addView(frame);

                        // The margin is 4dp on the sides and 8dp at top and bottom; at a density
                        // of 2 that is 8px and 16px.
                        int margin = (int) HeyJapanHelper.dpToPx(context, 4);
                        // This cast only works after addView, which gave the root FrameLayout
                        // params; before that call getLayoutParams would return null because the
                        // root was inflated without a parent.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
                        layoutParams.setMargins(margin, margin*2, margin, margin*2);
                        frame.setLayoutParams(layoutParams);

                        // The plain fields are stored first because the later branches and the
                        // listeners read typeMessage and audioUrl.
                        this.setMean(mean);
                        this.setAudio_url(audioUrl);
                        this.setTypeMessage(typeMessage);

                        if (text != null && !text.isEmpty() && kana != null && !kana.isEmpty() &&
                                romaji != null && !romaji.isEmpty()) {
                            // Runs of Unicode "Other Symbol" characters are stripped from all
                            // three strings, but only in this branch; in the else branch the
                            // strings are stored as given.
                            text = text.replaceAll("\\p{So}+", "");
                            kana = kana.replaceAll("\\p{So}+", "");
                            romaji = romaji.replaceAll("\\p{So}+", "");
                            this.setText_ques(text);
                            this.setKana_ques(kana);
                            this.setRomaji_ques(romaji);
                            hasParagraphs = true;
                        } else {
                            this.setText_ques(text);
                            this.setKana_ques(kana);
                            this.setRomaji_ques(romaji);
                            hasParagraphs = false;
                        }
                        if (hasParagraphs) {
                            // In word mode the flow layout replaces the single question text view.
                            layout_flow.setVisibility(View.VISIBLE);
                            textView2.setVisibility(View.GONE);
                            // The three lists are parallel: entry i of each describes the same
                            // segment, and a shorter list gives empty kana or romaji for the extra
                            // indices.
                            ArrayList<String> list = new ArrayList<>(); // txt
                            ArrayList<String> list2 = new ArrayList<>(); // kana
                            ArrayList<String> list3 = new ArrayList<>(); // romaji

                            String substringAfterIndex = text;
                            // The loop only runs while both tags are still present. Text before
                            // the next <p> is cut off into the list first, then one piece ending
                            // at </p> is added, and the string moves past that tag (4 is the
                            // length of "</p>"). Whatever remains after the last closing tag
                            // becomes the final segment.
                            while (substringAfterIndex.contains("<p>") && substringAfterIndex.contains("</p>")) {
                                if (substringAfterIndex.indexOf("<p>") != 0) {
                                    substringAfterIndex = StringHelpers.cutBeforeTag(substringAfterIndex, "<p>", 0, list, "<p>");
                                }
                                PracticeHelpers.addSubstring(substringAfterIndex, "</p>", 4, 0, list);
                                substringAfterIndex = StringHelpers.substringAfter(substringAfterIndex, "</p>", 4);
                            }
                            if (!substringAfterIndex.isEmpty()) {
                                list.add(substringAfterIndex);
                            }

                            String substringAfterIndex2 = kana;
                            // This repairs kana that uses <p> as both opener and closer: the
                            // second <p> is replaced by </p>, so "<p>x<p>y" becomes "<p>x</p>y".
                            // With only one <p>, indexOf2 is -1 and the string is left as it is.
                            if (substringAfterIndex2.contains("<p>") && !substringAfterIndex2.contains("</p>")) {
                                int indexOf2 = substringAfterIndex2.indexOf("<p>", substringAfterIndex2.indexOf("<p>") + 1);
                                if (indexOf2 > 0) {
                                    substringAfterIndex2 = substringAfterIndex2.substring(0, indexOf2) + "</p>" + substringAfterIndex2.substring(indexOf2 + 3);
                                }
                            }
                            // Same segmenting as for the text, applied to the repaired kana.
                            while (substringAfterIndex2.contains("<p>") && substringAfterIndex2.contains("</p>")) {
                                if (substringAfterIndex2.indexOf("<p>") != 0) {
                                    substringAfterIndex2 = StringHelpers.cutBeforeTag(substringAfterIndex2, "<p>", 0, list2, "<p>");
                                }
                                PracticeHelpers.addSubstring(substringAfterIndex2, "</p>", 4, 0, list2);
                                substringAfterIndex2 = StringHelpers.substringAfter(substringAfterIndex2, "</p>", 4);
                            }
                            if (!substringAfterIndex2.isEmpty()) {
                                list2.add(substringAfterIndex2);
                            }

                            String substringAfterIndex3 = romaji;
                            // Same segmenting again for the romaji, so list3 follows list and
                            // list2 index by index.
                            while (substringAfterIndex3.contains("<p>") && substringAfterIndex3.contains("</p>")) {
                                if (substringAfterIndex3.indexOf("<p>") != 0) {
                                    substringAfterIndex3 = StringHelpers.cutBeforeTag(substringAfterIndex3, "<p>", 0, list3, "<p>");
                                }
                                PracticeHelpers.addSubstring(substringAfterIndex3, "</p>", 4, 0, list3);
                                substringAfterIndex3 = StringHelpers.substringAfter(substringAfterIndex3, "</p>", 4);
                            }
                            if (!substringAfterIndex3.isEmpty()) {
                                list3.add(substringAfterIndex3);
                            }

                            // The list is created only on this path; in plain-text mode `words`
                            // stays null.
                            this.words = new ArrayList<>();

                            // Clears any views the inflated layout put in the flow layout, so only
                            // the items built below appear.
                            layout_flow.removeAllViews();

                            int size = list.size();
                            int size2 = list2.size();
                            int size3 = list3.size();
                            AppServiceHolder helper = AppServiceHolder.getInstance();

                            // Without a tokenizer, each segment is split either by ruby markup or
                            // character by character.
                            if (helper == null) {
                                for (int i5 = 0; i5 < size; i5++) {
                                    String str7 = list.get(i5);
                                    boolean z;
                                    // A segment wrapped in <p></p> is not split; it becomes one
                                    // item built with the long constructor, which gets the
                                    // tag-free text, kana and romaji twice.
                                    if (str7.contains("<p>") && str7.contains("</p>")) {
                                        str7 = str7.replace("<p>", "").replace("</p>", "");
                                        z = true;
                                    } else {
                                        z = false;
                                    }
                                    // A missing kana or romaji segment becomes an empty string;
                                    // spaces are removed from the romaji so that later matching
                                    // runs on unbroken letters.
                                    String str4 = size2 > i5
                                            ? list2.get(i5).replace("<p>", "").replace("</p>", "") : "";
                                    String str6 = size3 > i5
                                            ? list3.get(i5).replace("<p>", "").replace("</p>", "").replace(" ", "") : "";
                                    if (z) {
                                        WordItemView2 item2 = new WordItemView2(getContext(), str7, str4, str6, str7, str4, str6, idQues, idSen, typeMessage, callback2);
                                        item2.setMarginTop((int) HeyJapanHelper.dpToPx(getContext(), 12));
                                        this.words.add(item2);
                                        layout_flow.addView(item2);
                                    } else {
                                        // Without kana the trimmed text is used directly;
                                        // otherwise decodeTrimAndReplace combines the kana and the
                                        // text. Either way, a result with no <ruby> is wrapped in
                                        // one block, so the matcher always finds at least one
                                        // block.
                                        String trim2 = str4.isEmpty() ? str7.trim() : AppHelpers.decodeTrimAndReplace(str4, str7.trim(), "<rt></rt>", "");
                                        if (!trim2.contains("<ruby>")) {
                                            trim2 = MiscUtilsKt.concat3("<ruby>", trim2, "</ruby>");
                                        }
                                        // The lazy pattern matches each <ruby>...</ruby> block on
                                        // its own, even when several blocks sit on one line.
                                        Matcher matcher = Pattern.compile("<ruby>.*?</ruby>").matcher(trim2);
                                        String str8 = "";
                                        while (matcher.find()) {
                                            String andStrip = PracticeHelpers.replaceGroup(matcher, "<ruby>", "", "</ruby>", "");
                                            // A block with a reading becomes one item: the base
                                            // text is everything before <rt>, and the romaji comes
                                            // from the reading, or from the base when the reading
                                            // is empty.
                                            if (andStrip.contains("<rt>") && andStrip.contains("</rt>")) {
                                                int indexOf3 = andStrip.indexOf("<rt>");
                                                String substring = andStrip.substring(0, indexOf3);
                                                String replace5 = andStrip.substring(indexOf3).replace("<rt>", "").replace("</rt>", "");
                                                String lowerCase2 = DelegateHolder.getInstance().toRomaji(replace5.isEmpty() ? substring : replace5).toLowerCase();
                                                // When the romaji for this block occurs in the
                                                // remaining sentence romaji, str6 is advanced from
                                                // that match, so the は and へ checks further on look
                                                // at what follows.
                                                if (str6.toLowerCase().contains(lowerCase2)) {
                                                    str6 = AppHelpers.substringAfterLength(lowerCase2, str6.toLowerCase().indexOf(lowerCase2), str6);
                                                }
                                                WordItemView2 item4 = new WordItemView2(getContext(), substring, replace5, lowerCase2, false, null);
                                                item4.setMarginTop((int) HeyJapanHelper.dpToPx(getContext(), 12));
                                                this.words.add(item4);
                                                layout_flow.addView(item4);
                                            } else {
                                                // A block without <rt> is split into per-character
                                                // items; str8 gathers the characters that form one
                                                // item.
                                                int length = andStrip.length();
                                                for (int i6 = 0; i6 < length; i6++) {
                                                    str8 = AppHelpers.appendCharAt(i6, andStrip, CharUtils.newBuilder(str8));

                                                    // A following small ya/yu/yo is read together with this character
                                                    if (i6 < length - 1) {
                                                        String next = AppHelpers.charStringAt(i6, 1, andStrip);
                                                        // Skipping here keeps str8, so a pair such as "きょ"
                                                        // ends up as one item and is romanised as a whole.
                                                        if (next.equals("ゃ") || next.equals("ゅ") || next.equals("ょ")) {
                                                            continue;
                                                        }
                                                    }

                                                    String str9;
                                                    // Only single-character or combined values of str8
                                                    // reach this switch; "き" alone maps to "ki", while
                                                    // "きゃ" goes to the default.
                                                    switch (str8) {
                                                        case "き":
                                                            str9 = "ki";
                                                            break;
                                                        // っ joins the next character, so って becomes a
                                                        // single item. At the end of a block it is a word.
                                                        case "っ":
                                                            // A small っ before another character is carried into
                                                            // the next item; only at the end of the block does
                                                            // it become an item of its own.
                                                            if (i6 < length - 1) {
                                                                continue;
                                                            }
                                                            str9 = DelegateHolder.getInstance().toRomaji(str8);
                                                            break;
                                                        case "は":
                                                            // The particle reading depends on the romaji left
                                                            // over: if str6 is "wadesu" the result is "wa",
                                                            // otherwise "ha".
                                                            str9 = str6.indexOf("wa") == 0 ? "wa" : "ha";
                                                            break;
                                                        case "へ":
                                                            str9 = str6.indexOf("e") == 0 ? "e" : "he";
                                                            break;
                                                        case "ー":
                                                            // The long mark takes the last letter of the
                                                            // previous item's romaji: after "ko" it gets "o".
                                                            // With no previous item or empty romaji, the loop
                                                            // continues without clearing str8, so the mark is
                                                            // carried into the next item.
                                                            if (!this.words.isEmpty()) {
                                                                String lastRomaji = ((WordItemView2) StringHelpers.getFromEnd(1, this.words)).getRomaji();
                                                                if (!lastRomaji.isEmpty()) {
                                                                    str9 = AppHelpers.charFromEndAsString(1, lastRomaji);
                                                                    break;
                                                                }
                                                            }
                                                            continue;
                                                        // These characters get fixed romaji here instead of
                                                        // the toRomaji conversion.
                                                        case "人":
                                                            str9 = "hito";
                                                            break;
                                                        case "働":
                                                            str9 = "hatara";
                                                            break;
                                                        case "日":
                                                            str9 = "ou";
                                                            break;
                                                        case "昨":
                                                            str9 = "kin";
                                                            break;
                                                        case "私":
                                                            str9 = "watashi";
                                                            break;
                                                        default:
                                                            str9 = DelegateHolder.getInstance().toRomaji(str8);
                                                            break;
                                                    }

                                                    // The chosen romaji is consumed from str6 when
                                                    // found, as for ruby blocks; when it is not found,
                                                    // str6 is left unchanged.
                                                    if (str6.toLowerCase().contains(str9)) {
                                                        str6 = AppHelpers.substringAfterLength(str9, str6.toLowerCase().indexOf(str9), str6);
                                                    }

                                                    // Per-character items get an empty kana, since the
                                                    // character itself is the reading shown.
                                                    WordItemView2 item3 = new WordItemView2(getContext(), str8, "", str9, false, null);
                                                    item3.setMarginTop((int) HeyJapanHelper.dpToPx(getContext(), 12));
                                                    this.words.add(item3);
                                                    layout_flow.addView(item3);
                                                    // Reset only after an item is added; every continue
                                                    // above skips this, which is how characters are
                                                    // combined.
                                                    str8 = "";
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // With a tokenizer, each segment is tokenized and handed to
                                // addWords to align kana and romaji.
                                for (int i7 = 0; i7 < size; i7++) {
                                    String str12 = list.get(i7);
                                    // Paragraph segments are still tokenized here, unlike the
                                    // fallback; the flag tells addWords to attach the full segment
                                    // data to each word.
                                    boolean z4 = false; // Contains <p></p>

                                    if (str12.contains("<p>") && str12.contains("</p>")) {
                                        str12 = str12.replace("<p>", "").replace("</p>", "");
                                        z4 = true;
                                    }
                                    String str = size2 > i7
                                            ? list2.get(i7).replace("<p>", "").replace("</p>", "") : "";
                                    ArrayList<Token> tokenize = helper.tokenize(str12);
                                    ArrayList<String> arrayList = new ArrayList<>();

                                    for (int i8 = 0; i8 < tokenize.size(); i8++) {
                                        String surface = tokenize.get(i8).getSurface();

                                        // A following comma is kept with the previous token
                                        int i9 = i8 + 1;
                                        // Incrementing i8 here makes the outer loop skip the comma
                                        // token: tokens ["私","、","は"] give surfaces ["私、","は"].
                                        if (i9 < tokenize.size() && tokenize.get(i9).getSurface().equals("、")) {
                                            surface = SvgUtils.concatTwo(surface, "、");
                                            i8 = i9;
                                        }

                                        arrayList.add(surface);
                                    }
                                    String str13;
                                    try {
                                        // When list3 has no entry at this index, the lookup throws
                                        // and the whole segment is skipped, so no items are added
                                        // for it.
                                        str13 = list3.get(i7).replace(" ", "");
                                    } catch (Exception ex) {
                                        continue;
                                    }

                                    try {
                                        // If addWords fails part way, the items it already added
                                        // stay in `words` and the flow layout; the remaining words
                                        // of that segment are lost.
                                        this.addWords(str12, str, arrayList, str13, z4, idQues, idSen, callback2);
                                    } catch (Exception ex) {
                                        // A sentence that cannot be aligned is skipped
                                    }
                                }
                            }

                            // The meaning line is filled in word mode only, and the saved
                            // preference decides whether it is visible.
                            textView.setText(mean);
                            if (AppPreferences.getInstance().isShowMeanConversation()) {
                                textView.setVisibility(VISIBLE);
                            } else {
                                textView.setVisibility(GONE);
                            }
                        } else {
                            // In plain mode only the question text view shows; the meaning view is
                            // hidden whatever the preference says.
                            layout_flow.setVisibility(GONE);
                            textView.setVisibility(GONE);
                            textView2.setText(text);
                            textView2.setVisibility(View.VISIBLE);
                        }

                        // Both listeners are installed in both modes, and receive the text and
                        // kana after the symbol stripping done above.
                        layout_flow.setListener(new MultiActionTask(this, text, kana, 13));
                        frame_ok.applyStyle(new ActionTask(this, typeMessage, callback4, idSen, audioUrl));

                        // Called last so that every word item just added gets its text size.
                        updateSizes();
                        return;
                    }
                }
            }
        }
        // Reached only when one of the findChildViewById calls returned null; i4 names the ID that
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i4)));
    }

    /**
     * Acts only when the flow layout reports an overflow. It drops one trailing "。" from the
     * stored text, and from the stored kana only when the kana is at least as long as the
     * shortened text. The stored fields change and a new layout is requested, but no word items
     * are rebuilt here. An index error from empty or short strings is swallowed.
     */
    public static void trimTrailingPeriods(SentenceView sentenceView, String str, String str2) {
        ToolbarBinding viewFuriganaSentenceBinding = sentenceView.views;
        if (((FlowLayout) viewFuriganaSentenceBinding.fourthView).hasOverflow()) {
            try {
                if (!str.isEmpty() && str.charAt(str.length() - 1) == '。') {
                    str = str.substring(0, str.length() - 1);
                    sentenceView.setText_ques(str);
                }
                if (!str2.isEmpty() && str2.charAt(str2.length() - 1) == '。' && str2.length() >= str.length()) {
                    sentenceView.setKana_ques(str2.substring(0, str2.length() - 1));
                }
                ((FlowLayout) viewFuriganaSentenceBinding.fourthView).requestLayout();
            } catch (StringIndexOutOfBoundsException ex) {

            }
        }
    }

    /**
     * Private so that only the constructor and trimTrailingPeriods change the stored kana.
     */
    private void setKana_ques(String str) {
        this.kanaQues = str;
    }

    private void setText_ques(String str) {
        this.textQues = str;
    }

    /**
     * Works in two passes. The first splits the kana into one reading per surface (kanaJp) and
     * consumes each surface from the sentence (wordsForCompare). The second pairs each reading
     * with its surface, works out its romaji from the romajiWords string, consumes that romaji and
     * adds an item. It needs `words` already created by the constructor.
     */
    public final void addWords(String sentence, String kana, ArrayList<String> surfaces, String romajiWords, boolean p, int idQues, int idSen, RecordUpdateListener callback2) {
        ArrayList<String> wordsForCompare = new ArrayList<>(); // txt
        ArrayList<String> kanaJp = new ArrayList<>(); // kana
        String str;
        String trim2;
        String romajiWordWrap;

        // For paragraph segments each item also gets the whole sentence, kana and romaji;
        // otherwise those three stay null and the short item constructor is used.
        if (p) { // Contains <p></p>
            romajiWords = romajiWords.replace("<p>", "").replace("</p>", "");
            str = sentence;
            trim2 = kana;
            romajiWordWrap = romajiWords;
        } else {
            trim2 = null;
            str = null;
            romajiWordWrap = null;
        }

        int lengthAOForms = surfaces.size();
        String EngInKana = kana;
        String romajiWord;

        // Split the kana reading into one part per surface word
        for(int i = 0; i < lengthAOForms; i++) {
            romajiWord = surfaces.get(i);

            // The last surface always takes whatever kana is left, so the split never loses
            // trailing kana.
            if (i == lengthAOForms - 1) {
                kanaJp.add(EngInKana);
                EngInKana = "";
            } else if (!EngInKana.contains(romajiWord) || EngInKana.indexOf(romajiWord) != 0) {
                if (i + 1 < lengthAOForms) {
                    // The next surface is grown forward through the sentence while canExtendMatch
                    // allows, then located in the kana; the reading of this word is the kana
                    // before it. For surfaces ["私","は","学生"] and kana "わたしはがくせい", if "は" is not
                    // extended it is found at index 3, so the reading is "わたし".
                    if (EngInKana.contains(surfaces.get(i + 1))) { // Kana contains the next surface word
                        int indexOfAOFormNextWordInWords = sentence.indexOf(surfaces.get(i + 1));

                        StringBuilder romajiWordWrap2 = new StringBuilder(surfaces.get(i + 1));
                        for (int i3 = indexOfAOFormNextWordInWords + surfaces.get(i + 1).length(); i3 < sentence.length(); i3++) {
                            if (StringHelpers.canExtendMatch(romajiWordWrap2, new StringBuilder(), sentence, i3, EngInKana)) {
                                romajiWordWrap2.append(sentence.charAt(i3));
                            } else {
                                break;
                            }
                        }
                        int indexOfBeforeContains = EngInKana.indexOf(romajiWordWrap2.toString());
                        // Later occurrences are tried while the kana before the match is shorter
                        // than the surface, since a reading is taken to be at least as long as its
                        // written form.
                        while (EngInKana.indexOf(romajiWordWrap2.toString(), indexOfBeforeContains + 1) != -1 && EngInKana.substring(0, indexOfBeforeContains).length() < romajiWord.length()) {
                            indexOfBeforeContains = EngInKana.indexOf(romajiWordWrap2.toString(), indexOfBeforeContains + 1);
                        }
                        String substring = EngInKana.substring(0, indexOfBeforeContains);
                        EngInKana = StringHelpers.cutAndRecord(substring, EngInKana, substring, kanaJp);
                    } else {// Kana does not contain the next surface word
                        // The next surface is not in the kana, so this surface is searched from
                        // its end for a character that appears in the kana but not at its start,
                        // for example kana endings after a kanji.
                        String str10 = null;
                        boolean z5 = false;
                        int indexOfBeforeContains2 = -1;
                        for(int i3 = romajiWord.length() - 1; i3 >= 0; i3--) { // Search the surface backward for a character found in the kana
                            str10 = String.valueOf(romajiWord.charAt(i3));
                            if (EngInKana.contains(str10) && EngInKana.indexOf(str10) != 0) {
                                int indexOfOfStr = sentence.indexOf(str10);
                                StringBuilder sb2 = new StringBuilder(str10);
                                for (int i5 = indexOfOfStr + 1; i5 < sentence.length(); i5++) {
                                    if (StringHelpers.canExtendMatch(sb2, new StringBuilder(), sentence, i5, EngInKana)) {
                                        sb2.append(sentence.charAt(i5));
                                    } else {
                                        break;
                                    }
                                }
                                indexOfBeforeContains2 = EngInKana.indexOf(sb2.toString());
                                // Moves to later matches while the kana before the match is
                                // shorter than the position of that character in the surface.
                                while (indexOfBeforeContains2 != -1
                                        && EngInKana.substring(0, indexOfBeforeContains2).length() < StringHelpers.offsetOf(0, romajiWord, str10)) {
                                    indexOfBeforeContains2 = EngInKana.indexOf(sb2.toString(), indexOfBeforeContains2 + 1);
                                }
                                z5 = true;
                                break;
                            }
                        }
                        // With no anchor found, this surface is merged into the next one. Continue
                        // skips consumeMatch, so neither list gets an entry for this index and the
                        // two lists stay aligned.
                        if (!z5 || indexOfBeforeContains2 == -1) {
                            // Merge this surface word into the next one
                            StringHelpers.appendSplit(CharUtils.newBuilder(romajiWord), surfaces.get(i + 1), surfaces, i + 1);
                            continue;
                        }
                        // The kana up to the anchor becomes this word's reading. The surface from
                        // the anchor character on is handed to surface i+1, and this word keeps
                        // only the part before the anchor.
                        EngInKana = StringHelpers.cutAt(0, indexOfBeforeContains2, EngInKana, kanaJp);
                        StringBuilder romajiWordWrap3 = new StringBuilder();
                        StringHelpers.appendSplit(romajiWordWrap3, (String) StringHelpers.buildReplacement(romajiWord, str10, romajiWordWrap3, surfaces, i + 1), surfaces, i + 1);
                        romajiWord = romajiWord.substring(0, romajiWord.indexOf(str10));
                    }
                } else {
                    EngInKana = StringHelpers.cutPrefix(romajiWord, EngInKana, 0, kanaJp);
                }
            } else {
                EngInKana = StringHelpers.cutPrefix(romajiWord, EngInKana, 0, kanaJp);
            }
            // Records the surface consumed from the sentence; entry i here pairs with entry i of
            // kanaJp.
            sentence = StringHelpers.consumeMatch(romajiWord, sentence, wordsForCompare);
        }

        // Put every kana part on its word together with its romaji
        if (wordsForCompare.size() >= kanaJp.size()) {
            boolean z8 = false; // The previous reading ended with a small tsu
            for(int i = 0; i < kanaJp.size(); i++) {
                String romaji1st = wordsForCompare.get(i);
                String string = kanaJp.get(i);
                // An empty reading falls back to the surface, for example for punctuation or
                // kana-only words.
                String reading = string.isEmpty() ? romaji1st : string;

                // A leading double quote on the romaji is dropped before a "は", so that the "wa"
                // test below looks at the letters.
                if (reading.equals("は") && romajiWords.indexOf("\"") == 0) {
                    romajiWords = romajiWords.substring(1).trim();
                }

                String romajiSingle;
                switch (reading) {
                    // Particles are decided by the start of the remaining romaji: "wa"/"ha",
                    // "e"/"he" and "o"/"wo".
                    case "は":
                        romajiSingle = romajiWords.indexOf("wa") == 0 ? "wa" : "ha";
                        break;
                    case "へ":
                        romajiSingle = romajiWords.indexOf("e") == 0 ? "e" : "he";
                        break;
                    case "を":
                        romajiSingle = romajiWords.indexOf("o") == 0 ? "o" : "wo";
                        break;
                    default:
                        romajiSingle = DelegateHolder.getInstance().toRomaji(reading);
                        break;
                }

                // A reading that followed one ending in っ has its romaji passed through joinPair
                // with itself, and the flag is cleared.
                if (z8) {
                    romajiSingle = StringHelpers.joinPair(0, romajiSingle, romajiSingle, new StringBuilder());
                    z8 = false;
                }

                // These characters get fixed romaji in the sentence string, and some of them also
                // in this word's romaji. "き" and "私" change only the sentence string.
                for (int i4 = 0; i4 < reading.length(); i4++) {
                    String letter = StringHelpers.charAtAsString(i4, reading);
                    switch (letter) {
                        case "き":
                            romajiWords = PracticeHelpers.replaceMapped(letter, romajiWords, "ki");
                            break;
                        case "っ":
                            // Only a っ at the end of a reading sets the flag; one in the middle is
                            // left to toRomaji.
                            if (i4 == reading.length() - 1) {
                                z8 = true;
                            }
                            break;
                        case "人":
                            romajiWords = PracticeHelpers.replaceMapped(letter, romajiWords, "hito");
                            romajiSingle = PracticeHelpers.replaceMapped(letter, romajiSingle, "hito");
                            break;
                        case "働":
                            romajiWords = PracticeHelpers.replaceMapped(letter, romajiWords, "hatara");
                            romajiSingle = PracticeHelpers.replaceMapped(letter, romajiSingle, "hatara");
                            break;
                        case "日":
                            romajiWords = PracticeHelpers.replaceMapped(letter, romajiWords, "ou");
                            romajiSingle = PracticeHelpers.replaceMapped(letter, romajiSingle, "ou");
                            break;
                        case "昨":
                            romajiWords = PracticeHelpers.replaceMapped(letter, romajiWords, "kin");
                            romajiSingle = PracticeHelpers.replaceMapped(letter, romajiSingle, "kin");
                            break;
                        case "私":
                            romajiWords = PracticeHelpers.replaceMapped(letter, romajiWords, "watashi");
                            break;
                        default:
                            break;
                    }
                }

                // When the word's romaji is found in the lowercased sentence romaji, replaceAt is
                // applied at that position, so each following word searches the text that results.
                if (romajiWords.toLowerCase().contains(romajiSingle)) {
                    romajiWords = StringHelpers.replaceAt(romajiSingle, romajiWords.toLowerCase().indexOf(romajiSingle), romajiWords);
                } else if (string.contains("は")) {
                    if (romajiWords.toLowerCase().contains(romajiSingle.replace("ha", "wa"))) {
                        romajiSingle = romajiSingle.replace("ha", "wa");
                        romajiWords = StringHelpers.replaceAt(romajiSingle, romajiWords.toLowerCase().indexOf(romajiSingle), romajiWords);
                    } else if (romajiWords.toLowerCase().contains(romajiSingle.replace("wa", "ha"))) {
                        romajiSingle = romajiSingle.replace("wa", "ha");
                        romajiWords = StringHelpers.replaceAt(romajiSingle, romajiWords.toLowerCase().indexOf(romajiSingle), romajiWords);
                    }
                } else if (string.contains("ー")) {
                    // A long-vowel mark repeats the vowel before it
                    StringBuilder builder = new StringBuilder();
                    // The reading is split on ー and each part converted; a part followed by ー gets
                    // its last vowel repeated. If toRomaji gives "ko" and "hi", then "コーヒー"
                    // becomes "koohii". Split drops the empty trailing part, and a ー at the very
                    // start is skipped by the end > 0 check.
                    for (String part : string.split("ー")) {
                        builder.append(DelegateHolder.getInstance().toRomaji(part));
                        // indexOf finds the first occurrence of the part, so a part that occurs
                        // twice is checked against the first position.
                        int indexOf = string.indexOf(part);
                        int end = part.length() + indexOf;
                        if (end < string.length() && string.charAt(end) == 'ー' && end > 0) {
                            char charFromEnd = AppHelpers.charFromEnd(1, builder);
                            if (charFromEnd == 'a') {
                                builder.append('a');
                            } else if (charFromEnd == 'e') {
                                builder.append('e');
                            } else if (charFromEnd == 'i') {
                                builder.append('i');
                            } else if (charFromEnd == 'o') {
                                builder.append('o');
                            } else {
                                // Any other last letter, such as 'u' or a consonant, is left to
                                // appendVowelFallback.
                                StringHelpers.appendVowelFallback(builder, 1, DelegateHolder.getInstance());
                            }
                        }
                    }
                    romajiSingle = builder.toString();
                    if (romajiWords.toLowerCase().contains(romajiSingle)) {
                        romajiWords = StringHelpers.replaceAt(romajiSingle, romajiWords.toLowerCase().indexOf(romajiSingle), romajiWords);
                    }
                }

                WordItemView2 wordItemView;
                // Paragraph words get the full segment data; other words get only their own text,
                // reading and romaji.
                if (p) {
                    wordItemView = new WordItemView2(getContext(), romaji1st, string, romajiSingle, str, trim2, romajiWordWrap, idQues, idSen, typeMessage, callback2);
                } else {
                    wordItemView = new WordItemView2(getContext(), romaji1st, string, romajiSingle, false, null);
                }
                // The same 12dp top margin as the items built in the constructor, so all word
                // items line up in the flow layout.
                wordItemView.setMarginTop((int) HeyJapanHelper.dpToPx(getContext(), 12));
                this.words.add(wordItemView);
                ((FlowLayout) views.fourthView).addView(wordItemView);
            }
        }
    }

    /**
     * Returns early when the binding is not set. Otherwise every WordItemView2 in the flow layout
     * updates its own sizes, and the two text views get sizes derived from 12 and 15 through
     * offsetByCounter.
     */
    public final void updateSizes() {
        if (this.views == null) {
            return;
        }
        // Only WordItemView2 children are resized; any other child keeps its size.
        for (int i = 0; i < ((FlowLayout) views.fourthView).getChildCount(); i++) {
            if (((FlowLayout) views.fourthView).getChildAt(i) instanceof WordItemView2) {
                ((WordItemView2) ((FlowLayout) views.fourthView).getChildAt(i)).updateTextSizes();
            }
        }
        ((TextView) views.firstView).setTextSize(StringHelpers.offsetByCounter(12));
        ((TextView) views.secondView).setTextSize(StringHelpers.offsetByCounter(15));
    }

    /**
     * The accessors below only read or write the stored fields; the setters do not update any view
     * that is already shown.
     */
    public String getAudio_url() {
        return this.audioUrl;
    }

    public String getKana_ques() {
        return this.kanaQues;
    }

    public String getMean() {
        return this.mean;
    }

    public String getRomaji_ques() {
        return this.romajiQues;
    }

    public String getText_ques() {
        return this.textQues;
    }

    public Message.TypeMessage getTypeMessage() {
        return this.typeMessage;
    }

    public void setAudio_url(String str) {
        this.audioUrl = str;
    }

    /**
     * Only stores the flag; nothing in this class reads it.
     */
    public void setClick(boolean z) {
        this.clicked = z;
    }

    public void setMean(String str) {
        this.mean = str;
    }

    public void setRomaji_ques(String str) {
        this.romajiQues = str;
    }

    public void setTypeMessage(Message.TypeMessage typeMessage) {
        this.typeMessage = typeMessage;
    }
}
