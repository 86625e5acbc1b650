/*
 * Builds a card that shows one conversation sentence as a row of word items in a FlowLayout, each
 * pairing a piece of text with its kana reading and romaji, plus an optional meaning line below.
 * The constructor stores the strings and calls initUi, which splits text, kana and romaji into
 * matching segments at <p> tags, tokenizes each text segment with the StringTagger, and passes it
 * to initTextView. initTextView aligns kana to tokens, builds romaji for each piece while using up
 * the given romaji line, and adds one ItemFlowTextView_4 per piece. When kana or romaji is empty,
 * or a segment has no romaji to pair with, one item holds the whole sentence instead. After
 * construction, initSizeText, hideView and setClick change text size, visibility and whether taps
 * reach the TypeMessageCallback.
 */
package com.belmevex.heyjapan.view.item_question;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.GrammarCallback3;
import com.belmevex.heyjapan.listener.TypeMessageCallback;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

public class ItemGrammarConversation extends CardView {
    /**
     * After initUi these hold the strings with \p{So} symbols removed when all three are
     * non-empty; the layout listener may later drop a trailing "。" from text_ques and kana_ques.
     */
    private String text_ques, kana_ques, romaji_ques, mean, audio_url;
    private RelativeLayout bubble;
    private TextView txt_mean;
    private Context context;
    /**
     * Base size in sp for the meaning line; initSizeText adds its offsets to this value.
     */
    private float sizeOriginTextMean = 12;
    private FlowLayout flowLayout;
    /**
     * Written by hideView and read only there to pick the background.
     */
    private boolean isHide = false;

    /**
     * INVISIBLE keeps the bubble's space, so the card keeps its size while it turns grey. Needs
     * bubble and context, which only the full constructor sets.
     */
    public void hideView(boolean ishide) {
        this.isHide = ishide;

        bubble.setVisibility(ishide ? View.INVISIBLE : View.VISIBLE);
        setBackground(this.context.getResources().getDrawable(isHide ? R.drawable.bg_button_gray_3 : R.drawable.bg_button_white_5_light));
    }

    private StringTagger stringTagger;
    private Message.TypeMessage typeMessage;
    /**
     * Read at tap time by the bubble's click listener, so setClick(false) stops callbacks without
     * rebuilding the view.
     */
    private boolean isClick = true;

    public ItemGrammarConversation(Context context, StringTagger stringTagger,
                                   String text_ques, String kana_ques, String romaji_ques,
                                   String mean, String audio_url,
                                   boolean isGra, boolean isKan,
                                   boolean isRom, boolean isText, int position,
                                   Message.TypeMessage typeMessage, int idFrom,
                                   int idTo, GrammarCallback3 callback,
                                   int totalTextSize, boolean checkAnswer,
                                   TypeMessageCallback typeMessageCallback) {
        super(context);
        // context and stringTagger must be set before initUi, which reads both.
        this.context = context;
        this.stringTagger = stringTagger;

        initUi(text_ques, kana_ques, romaji_ques, mean, audio_url, isGra, isKan, isRom, isText, position, typeMessage, idFrom, idTo, callback, totalTextSize, checkAnswer, typeMessageCallback);
    }

    /**
     * Leaves bubble, flowLayout, txt_mean and context null; initSizeText checks for null
     * flowLayout and txt_mean and skips them.
     */
    public ItemGrammarConversation(Context context) {
        super(context);
    }

    private void initUi(String text_ques, String kana_ques, String romaji_ques, String mean, String audio_url,
                        boolean isGra, boolean isKan, boolean isRom, boolean isText, int position, Message.TypeMessage typeMessage, int idFrom, int idTo, GrammarCallback3 callback, int totalTextSize, boolean checkAnswer, TypeMessageCallback typeMessageCallback) {
        setMean(mean);
        setAudio_url(audio_url);
        setTypeMessage(typeMessage);
        // The names do not match the sizes: padding8 holds 12dp and padding8v holds 8dp. The code
        // below uses them by name.
        int padding = (int) GlobalHelper.convertDpToPixel(16, context);
        int padding8 = (int) GlobalHelper.convertDpToPixel(12, context);
        int padding10 = (int) GlobalHelper.convertDpToPixel(10, context);
        int padding8v = (int) GlobalHelper.convertDpToPixel(8, context);
        int padding6 = (int) GlobalHelper.convertDpToPixel(6, context);
        int padding3 = (int) GlobalHelper.convertDpToPixel(3, context);

        WanaKanaJava wanaKanaJava = new WanaKanaJava(false);
        FrameLayout.LayoutParams fr = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fr.setMargins(padding3, padding10, padding3, padding3);
        setLayoutParams(fr);
        setBackground(context.getResources().getDrawable(R.drawable.bg_button_white_5_light));

        bubble = new RelativeLayout(context);
        bubble.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bubble);

        boolean isOriginText = false;
        // Text, kana and romaji must be non-null. Only when all three are non-empty does the card
        // split them into word items. \p{So} ("Symbol, other", such as emoji) is removed so those
        // characters are not tokenized or matched against romaji.
        if (!text_ques.isEmpty() && !kana_ques.isEmpty() && !romaji_ques.isEmpty()) {
            isOriginText = true;
            text_ques = text_ques.replaceAll("\\p{So}+", "");
            kana_ques = kana_ques.replaceAll("\\p{So}+", "");
            romaji_ques = romaji_ques.replaceAll("\\p{So}+", "");
            setText_ques(text_ques);
            setKana_ques(kana_ques);
            setRomaji_ques(romaji_ques);
        } else {
            setText_ques(text_ques);
            setKana_ques(kana_ques);
            setRomaji_ques(romaji_ques);
            // With kana or romaji missing, the flags are forced to text-only so the single item
            // below and the meaning check further down treat the sentence as plain text.
            isKan = false;
            isRom = false;
            isText = true;
        }
        flowLayout = new FlowLayout(context);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        flowLayout.setLayoutParams(rl);
        // The id is required because txt_mean is placed with a RelativeLayout BELOW rule that
        // points at it.
        flowLayout.setId(R.id.flow_layout_item_gra_con);
        bubble.addView(flowLayout);
        // When text, kana and romaji rows are all shown, a negative 3dp top padding pulls the
        // content up; otherwise 8dp is used above and below.
        if (isOriginText && isKan && isRom) {
            bubble.setPadding(padding8, -padding3, padding8, 0);
        } else {
            bubble.setPadding(padding8, padding8v, padding8, padding8v);
        }

        if (flowLayout != null) {
            if (isOriginText) {
                //only display when have all case

                List<String> text_sts = new ArrayList<>();
                List<String> kana_sts = new ArrayList<>();
                List<String> roma_sts = new ArrayList<>();

                // Cuts the text into plain runs and whole "<p>…</p>" blocks. For "A<p>B</p>C": "A"
                // is added, then "<p>B</p>", and then "C" by the check after the loop.
                while (text_ques.contains("<p>") && text_ques.contains("</p>")) {
                    if (text_ques.indexOf("<p>") != 0)
                        text_sts.add(text_ques.substring(0, text_ques.indexOf("<p>")));
                    text_ques = text_ques.substring(text_ques.indexOf("<p>")).trim();
                    text_sts.add(text_ques.substring(0, text_ques.indexOf("</p>") + 4));
                    text_ques = text_ques.substring(text_ques.indexOf("</p>") + 4).trim();
                }
                if (!text_ques.isEmpty())
                    text_sts.add(text_ques);

                // Kana that opens a second "<p>" without any "</p>" gets that second tag turned
                // into a closing one, so "<p>か<p>き" becomes "<p>か</p>き" and the loop below splits
                // it like the text.
                if (kana_ques.contains("<p>") && !kana_ques.contains("</p>")) {
                    int idx = kana_ques.indexOf("<p>", kana_ques.indexOf("<p>") + 1);
                    if (idx > 0) {
                        kana_ques = kana_ques.substring(0, idx) + "</p>" + kana_ques.substring(idx + 3);
                    }
                }

                // Same split as the text, so kana_sts.get(i) lines up with text_sts.get(i) when
                // both have the same tag layout.
                while (kana_ques.contains("<p>") && kana_ques.contains("</p>")) {
                    if (kana_ques.indexOf("<p>") != 0)
                        kana_sts.add(kana_ques.substring(0, kana_ques.indexOf("<p>")));
                    kana_ques = kana_ques.substring(kana_ques.indexOf("<p>")).trim();
                    kana_sts.add(kana_ques.substring(0, kana_ques.indexOf("</p>") + 4));
                    kana_ques = kana_ques.substring(kana_ques.indexOf("</p>") + 4).trim();
                }
                if (!kana_ques.isEmpty())
                    kana_sts.add(kana_ques);

                while (romaji_ques.contains("<p>") && romaji_ques.contains("</p>")) {
                    if (romaji_ques.indexOf("<p>") != 0)
                        roma_sts.add(romaji_ques.substring(0, romaji_ques.indexOf("<p>")));
                    romaji_ques = romaji_ques.substring(romaji_ques.indexOf("<p>")).trim();
                    roma_sts.add(romaji_ques.substring(0, romaji_ques.indexOf("</p>") + 4));
                    romaji_ques = romaji_ques.substring(romaji_ques.indexOf("</p>") + 4).trim();
                }
                if (!romaji_ques.isEmpty())
                    roma_sts.add(romaji_ques);

                List<ItemFlowTextView_4> itemFlowTextViews = new ArrayList<>();
                itemFlowTextViews.clear();
                // Clears the flow so that only items for this sentence are shown.
                flowLayout.removeAllViews();
                int length_text_sts = text_sts.size();
                int length_kana_sts = kana_sts.size();
                for (int i = 0; i < length_text_sts; i++) {
                    String str_text = text_sts.get(i);
                    boolean isTextParagraph = false;
                    // A segment counts as a paragraph only if it still carries both tags; the tags
                    // are stripped before tokenizing.
                    if (str_text.contains("<p>") && str_text.contains("</p>")) {
                        str_text = str_text.replace("<p>", "").replace("</p>", "");
                        isTextParagraph = true;
                    }
                    // Missing kana segments become "", which initTextView then gives entirely to
                    // the last token.
                    String str_kana = length_kana_sts > i ? kana_sts.get(i).replace("<p>", "").replace("</p>", "") : "";
                    List<Token> tokenList = new ArrayList<>();
                    try {
                        // On IOException the token list may be empty or partial; an empty list
                        // adds no items for this segment.
                        stringTagger.analyze(str_text, tokenList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ArrayList<String> subText = new ArrayList<>();
                    // A "、" token is joined to the token before it and skipped, so ["私","、","学生"]
                    // becomes ["私、","学生"]. A leading "、" stays on its own.
                    for (int j = 0; j < tokenList.size(); j++) {
                        String text = tokenList.get(j).getSurface();
                        if (j + 1 < tokenList.size()) {
                            if (tokenList.get(j + 1).getSurface().equals("、")) {
                                text += "、";
                                j++;
                            }
                        }
                        subText.add(text);
                    }

                    // roma_sts.get(i) throws when romaji has fewer segments than text. Any
                    // StringIndexOutOfBoundsException from initTextView also lands here, because
                    // it is a subclass. Either way the flow is cleared, the whole sentence is
                    // shown as one item, and the remaining segments are skipped.
                    try {
                        // Spaces are removed so initTextView can find each word's romaji inside
                        // the line by substring search.
                        String roma_sts_j = roma_sts.get(i).replace(" ", "");
                        initTextView(str_text, str_kana, subText,
                                roma_sts_j, isTextParagraph, wanaKanaJava, itemFlowTextViews, flowLayout, idFrom, idTo, typeMessage, callback, isKan, isRom, isText, position);
                    } catch (IndexOutOfBoundsException e) {
                        flowLayout.removeAllViews();
                        // Uses the fields, not the locals, because the split loops above have used
                        // up the local strings. break drops any items not yet built for later
                        // segments.
                        ItemFlowTextView_4 iv_item = new ItemFlowTextView_4(context, this.text_ques, this.kana_ques, this.romaji_ques, false, null, true, true, true, position);
                        if (iv_item.getTv_answer() != null) {
                            iv_item.getTv_answer().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                            iv_item.getTv_answer().setTypeface(ResourcesCompat.getFont(context, R.font.svn_avo));
                        }
                        flowLayout.addView(iv_item);
                        break;
                    }
                }
            } else {
                flowLayout.removeAllViews();
                // The third argument here is mean, not romaji. The answer view's text is then set
                // to the whole sentence, left-aligned at 15sp.
                ItemFlowTextView_4 iv_item = new ItemFlowTextView_4(context, text_ques, kana_ques, mean, false, null, false, false, true, position);
                if (iv_item.getTv_answer() != null) {
                    iv_item.getTv_answer().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    iv_item.getTv_answer().setGravity(Gravity.START);
                    iv_item.getTv_answer().setText(text_ques);
                    iv_item.getTv_answer().setTypeface(ResourcesCompat.getFont(context, R.font.svn_avo));
                }
                flowLayout.addView(iv_item);
            }
        }

        if (flowLayout != null) {
            // These copies hold the full stored text and kana. The lambda needs effectively final
            // values.
            final String text_end = this.text_ques;
            final String kana_end = this.kana_ques;
            // Each call starts again from text_end and kana_end, so repeated layout passes remove
            // at most one trailing "。". The exception raised by substring is caught and ignored.
            flowLayout.setListener((extraDeltaHorizontal, extraDeltaVertical) -> {
                String text_check = text_end;
                if (flowLayout.checkCharRedundancy()) {
                    try {
                        if (!text_check.isEmpty() && text_check.charAt(text_check.length() - 1) == '。') {
                            text_check = text_check.substring(0, text_check.length() - 1);
                            setText_ques(text_check);
                        }
                        // Kana loses its "。" only if its full length is at least the trimmed
                        // text's length.
                        if (!kana_end.isEmpty() && kana_end.charAt(kana_end.length() - 1) == '。' && kana_end.length() >= text_check.length())
                            setKana_ques(kana_end.substring(0, kana_end.length() - 1));
                        flowLayout.requestLayout();
                    } catch (StringIndexOutOfBoundsException e) {
                    }
                }
            });
        }

        // Runs before txt_mean exists, so only flow items are resized here. The constructor's size
        // goes in as the extra amount with a zero total, and a size of 0 changes nothing.
        initSizeText(0, totalTextSize);

        txt_mean = new TextView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(padding3, padding3, padding3, padding3);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the meaning line under the flow by the id set earlier.
        lp.addRule(RelativeLayout.BELOW, flowLayout.getId());
        txt_mean.setLayoutParams(lp);
        txt_mean.setPadding(padding, 0, padding, padding6);
        txt_mean.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeOriginTextMean);
        txt_mean.setTextColor(getResources().getColor(R.color.colorTextBlack));
        txt_mean.setTypeface(ResourcesCompat.getFont(context, R.font.svn_avo));
        bubble.addView(txt_mean);

        // The meaning line is shown only when all three strings were given and isGra is set;
        // otherwise GONE removes its space.
        if (isOriginText && isGra) {
            txt_mean.setText(mean);
            txt_mean.setVisibility(View.VISIBLE);
        } else
            txt_mean.setVisibility(View.GONE);

        // The lambda uses initUi's audio_url and typeMessage parameters, so later setAudio_url or
        // setTypeMessage calls do not change what is sent. isClick() is read on each tap.
        bubble.setOnClickListener(view -> {
            if (typeMessage != null) {
                if (typeMessageCallback != null) {
                    if (isClick()) {
                        typeMessageCallback.execute(idTo, audio_url, typeMessage);
                    }
                }
            }
        });
    }

    /**
     * Splits one segment's kana across its tokens, derives romaji for each piece, and adds one
     * item per piece to both itemFlowTextViews and flowLayout. subText is changed in place when a
     * token's tail is moved onto the next token.
     */
    public void initTextView(String str_text, String str_kana, ArrayList<String> subText, String str_roma_line, boolean isTextParagraph, WanaKanaJava wanaKanaJava, List<ItemFlowTextView_4> itemFlowTextViews, FlowLayout flowLayout, int idFrom, int idTo, Message.TypeMessage typeMessage, GrammarCallback3 callback, boolean isKan, boolean isRom, boolean isText, int position) {
        List<String> subText_temp = new ArrayList<>(),
                kana_temp = new ArrayList<>();
        String text_ques_temp = null, kana_ques_temp = null, roma_ques_temp = null;
        // remaining romaji of the line, consumed token by token below
        String str_roma_sub1 = str_roma_line;
        // Paragraph items keep copies of the whole paragraph, and the romaji line loses its tags
        // so matching starts at the first word.
        if (isTextParagraph) {
            text_ques_temp = str_text;
            kana_ques_temp = str_kana;
            roma_ques_temp = str_roma_line.replace("<p>", "").replace("</p>", "");
            str_roma_sub1 = roma_ques_temp;
        }
        int length = subText.size();
        for (int j = 0; j < length; j++) {
            String s = subText.get(j);
            String sub = "";
            // The last token takes all remaining kana, which also absorbs any trailing reading the
            // earlier steps did not assign.
            if (j == length - 1) {
                sub = str_kana;
                kana_temp.add(sub);
                str_kana = "";
            } else {
                // Taken when the kana does not begin with the token, for example a kanji word
                // whose reading has to be found by looking ahead.
                if (!str_kana.contains(s) || str_kana.indexOf(s) != 0) {
                    if (j + 1 < length) {
                        // Uses the next token as an anchor. Text "学生です", kana "がくせいです": the anchor
                        // "です" is found at kana index 4, so "学生" gets "がくせい" and the kana left is
                        // "です".
                        if (str_kana.contains(subText.get(j + 1))) {
                            int index_next = str_text.indexOf(subText.get(j + 1));
                            StringBuilder text = new StringBuilder(subText.get(j + 1));
                            // Extends the anchor with the following text characters for as long as
                            // the longer string still occurs in the kana, which makes the match
                            // less ambiguous.
                            while (index_next + 1 < str_text.length() && str_kana.contains(text + "" + str_text.charAt(index_next + 1))) {
                                text.append(str_text.charAt(index_next + 1));
                                index_next++;
                            }
                            int index_k2 = str_kana.indexOf(text.toString());
                            // Moves to a later occurrence while the reading before it would be
                            // shorter than the token, so a kana reading is never shorter than its
                            // token.
                            while (str_kana.indexOf(text.toString(), index_k2 + 1) != -1 && str_kana.substring(0, index_k2).length() < s.length())
                                index_k2 = str_kana.indexOf(text.toString(), index_k2 + 1);
                            sub = str_kana.substring(0, index_k2);
                            str_kana = str_kana.substring(sub.length());
                            kana_temp.add(sub);
                        } else {
                            // The next token does not appear in the kana (such as "。"), so the
                            // anchor is the last character of the token that appears in the kana,
                            // but not at its start. Text "食べる。", tokens ["食べる","。"], kana "たべる":
                            // "る" is found at index 2, "食べ" gets "たべ", and "る" is moved onto the
                            // next token as "る。".
                            String s_sub = null;
                            int index = -1;
                            for (int i = s.length() - 1; i >= 0; i--) {
                                s_sub = String.valueOf(s.charAt(i));
                                if (str_kana.contains(s_sub) && str_kana.indexOf(s_sub) != 0) {
                                    int index_next = str_text.indexOf(s_sub);
                                    StringBuilder text = new StringBuilder(s_sub);
                                    while (index_next + 1 < str_text.length() && str_kana.contains(text + "" + str_text.charAt(index_next + 1))) {
                                        text.append(str_text.charAt(index_next + 1));
                                        index_next++;
                                    }
                                    index = str_kana.indexOf(text.toString());
                                    while (index != -1 && str_kana.substring(0, index).length() < s.substring(0, s.indexOf(s_sub)).length()) {

                                        index = str_kana.indexOf(text.toString(), index + 1);
                                    }
                                    break;
                                }
                            }
                            // With no anchor, the token is joined to the next one and nothing is
                            // recorded. str_text is not consumed, so the next pass sees the
                            // combined token.
                            if (s_sub == null || index == -1) {
                                subText.set(j + 1, s + subText.get(j + 1));
                                continue;
                            } else {
                                sub = str_kana.substring(0, index);
                                str_kana = str_kana.substring(sub.length());
                                kana_temp.add(sub);
                                subText.set(j + 1, s.substring(s.indexOf(s_sub)) + subText.get(j + 1));
                                s = s.substring(0, s.indexOf(s_sub));
                            }
                        }
                    } else {
                        sub = str_kana.substring(0, s.length());
                        str_kana = str_kana.substring(s.length());
                        kana_temp.add(sub);
                    }
                } else {
                    // The token appears as-is at the start of the kana, so it takes the same
                    // number of kana characters.
                    sub = str_kana.substring(0, s.length());
                    str_kana = str_kana.substring(s.length());
                    kana_temp.add(sub);
                }
            }
            subText_temp.add(s);
            // Consuming the text keeps later indexOf calls from matching text that was already
            // assigned.
            str_text = str_text.substring(s.length());
        }

        if (subText_temp.size() < kana_temp.size()) return;
        boolean isHasNext = false;
        for (int j = 0; j < kana_temp.size(); j++) {
            final String text = subText_temp.get(j),
                    kana = kana_temp.get(j);
            String str_roma;
            String str_roma_sub2;
            // romaji is built from the kana reading, or from the text when there is none
            String kana_source = kana.isEmpty() ? text : kana;

            // A quote mark in front of the romaji would block the "wa" check below, so it is
            // removed first.
            if (kana_source.equals("は") && str_roma_sub1.indexOf("\"") == 0)
                str_roma_sub1 = str_roma_sub1.substring(1).trim();
            // The particles は, へ and を each have two romanizations. The one chosen is the one the
            // remaining romaji line starts with, and the other is used when neither matches.
            switch (kana_source) {
                case "は":
                    if (str_roma_sub1.indexOf("wa") == 0)
                        str_roma = "wa";
                    else
                        str_roma = "ha";
                    break;
                case "へ":
                    if (str_roma_sub1.indexOf("e") == 0)
                        str_roma = "e";
                    else
                        str_roma = "he";
                    break;
                case "を":
                    if (str_roma_sub1.indexOf("o") == 0)
                        str_roma = "o";
                    else
                        str_roma = "wo";
                    break;
                default:
                    str_roma = wanaKanaJava.toRomaji(kana_source);
                    break;
            }

            // A piece ending in "っ" doubles the first letter of the next piece's romaji, so "いっ"
            // followed by "て" gives "tte".
            if (isHasNext) {
                str_roma = str_roma.charAt(0) + str_roma;
                isHasNext = false;
            }
            // For the characters listed, the toRomaji result is replaced with the fixed spelling
            // shown, in the remaining line and, except for き and 私, in this piece's romaji too.
            for (int k = 0; k < kana_source.length(); k++) {
                String ch = String.valueOf(kana_source.charAt(k));
                switch (ch) {
                    case "っ":
                        if (k == kana_source.length() - 1) isHasNext = true;
                        break;
                    case "昨":
                        str_roma_sub2 = wanaKanaJava.toRomaji(ch);
                        str_roma_sub1 = str_roma_sub1.replace(str_roma_sub2, "kin");
                        str_roma = str_roma.replace(str_roma_sub2, "kin");
                        break;
                    case "人":
                        str_roma_sub2 = wanaKanaJava.toRomaji(ch);
                        str_roma_sub1 = str_roma_sub1.replace(str_roma_sub2, "hito");
                        str_roma = str_roma.replace(str_roma_sub2, "hito");
                        break;
                    case "き":
                        str_roma_sub2 = wanaKanaJava.toRomaji(ch);
                        str_roma_sub1 = str_roma_sub1.replace(str_roma_sub2, "ki");
                        break;
                    case "働":
                        str_roma_sub2 = wanaKanaJava.toRomaji(ch);
                        str_roma_sub1 = str_roma_sub1.replace(str_roma_sub2, "hatara");
                        str_roma = str_roma.replace(str_roma_sub2, "hatara");
                        break;
                    case "私":
                        str_roma_sub2 = wanaKanaJava.toRomaji(ch);
                        str_roma_sub1 = str_roma_sub1.replace(str_roma_sub2, "watashi");
                        break;
                    case "日":
                        str_roma_sub2 = wanaKanaJava.toRomaji(ch);
                        str_roma_sub1 = str_roma_sub1.replace(str_roma_sub2, "ou");
                        str_roma = str_roma.replace(str_roma_sub2, "ou");
                        break;
                }
            }

            // Matching ignores case. The remaining line is cut just after the first match, so with
            // "watashiwagakusei" and "watashi" it becomes "wagakusei". If there is no match, the
            // line stays as it is.
            if (str_roma_sub1.toLowerCase().contains(str_roma)) {
                str_roma_sub1 = str_roma_sub1.substring(str_roma_sub1.toLowerCase().indexOf(str_roma) + str_roma.length()).trim();
                str_roma_sub1 = str_roma_sub1.trim();
            } else {
                // Tries the other reading of は in the whole piece, swapping "ha" for "wa" or the
                // reverse, before giving up.
                if (kana.contains("は")) {
                    if (str_roma_sub1.toLowerCase().contains(str_roma.replace("ha", "wa"))) {
                        str_roma = str_roma.replace("ha", "wa");
                        str_roma_sub1 = str_roma_sub1.substring(str_roma_sub1.toLowerCase().indexOf(str_roma) + str_roma.length()).trim();
                        str_roma_sub1 = str_roma_sub1.trim();
                    } else if (str_roma_sub1.toLowerCase().contains(str_roma.replace("wa", "ha"))) {
                        str_roma = str_roma.replace("wa", "ha");
                        str_roma_sub1 = str_roma_sub1.substring(str_roma_sub1.toLowerCase().indexOf(str_roma) + str_roma.length()).trim();
                        str_roma_sub1 = str_roma_sub1.trim();
                    }
                } else if (kana.contains("ー")) {
                    StringBuilder str_roma_temp = new StringBuilder();
                    for (String str_temp : kana.split("ー")) {
                        String last_str = wanaKanaJava.toRomaji(str_temp);
                        str_roma_temp.append(last_str);

                        // This is the index just past the piece in the kana; the piece is followed
                        // by a long mark when that index holds "ー".
                        int kana_len = str_temp.length() + kana.indexOf(str_temp);
                        if (kana_len < kana.length() && kana.charAt(kana_len) == 'ー') {
                            // An index of 0 means the kana starts with "ー", where there is no
                            // earlier vowel to repeat.
                            if (kana_len == 0) continue;
                            // 'a', 'i', 'e' and 'o' are repeated directly; any other last letter,
                            // 'u' included, gets toRomaji of that letter appended.
                            switch (str_roma_temp.charAt(str_roma_temp.length() - 1)) {
                                case 'a':
                                    str_roma_temp.append('a');
                                    break;
                                case 'i':
                                    str_roma_temp.append('i');
                                    break;
                                default:
                                    str_roma_temp.append(wanaKanaJava.toRomaji(String.valueOf(str_roma_temp.charAt(str_roma_temp.length() - 1))));
                                    break;
                                case 'e':
                                    str_roma_temp.append('e');
                                    break;
                                case 'o':
                                    str_roma_temp.append('o');
                                    break;
                            }
                        }
                    }
                    str_roma = str_roma_temp.toString();
                    if (str_roma_sub1.toLowerCase().contains(str_roma)) {
                        str_roma_sub1 = str_roma_sub1.substring(str_roma_sub1.toLowerCase().indexOf(str_roma) + str_roma.length()).trim();
                        str_roma_sub1 = str_roma_sub1.trim();
                    }
                }
            }

            ItemFlowTextView_4 iv_item;
            // Without a context no item can be built, so the method returns and adds no further
            // pieces.
            if (context == null) return;

            // Paragraph items also get the whole paragraph, the message ids, type and callback;
            // other items get only their own piece.
            if (isTextParagraph) {
                iv_item = new ItemFlowTextView_4(context, text, kana, str_roma, true, null,
                        isKan, isRom, isText, position,
                        text_ques_temp, kana_ques_temp, roma_ques_temp,
                        idFrom, idTo, typeMessage, callback);
            } else {
                iv_item = new ItemFlowTextView_4(context, text, kana, str_roma, false, null, isKan,
                        isRom, isText, position);
            }

            // Text-only items get 15sp left-aligned; items that show kana or romaji get 18sp.
            if (isText && !isKan && !isRom) {
                if (iv_item.getTv_answer() != null) {
                    iv_item.getTv_answer().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    iv_item.getTv_answer().setGravity(Gravity.START);
                    iv_item.getTv_answer().setTypeface(ResourcesCompat.getFont(context, R.font.svn_avo));
                }
            } else {
                if (iv_item.getTv_answer() != null) {
                    iv_item.getTv_answer().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    iv_item.getTv_answer().setTypeface(ResourcesCompat.getFont(context, R.font.svn_avo));
                }
            }
            itemFlowTextViews.add(iv_item);
            flowLayout.addView(iv_item);
        }
    }

    /**
     * Does nothing when both offsets are 0. Otherwise each ItemFlowTextView_4 child gets both
     * offsets, and the meaning line gets the base size plus both.
     */
    public void initSizeText(int totalTextSize, int extraTextSize) {
        if (extraTextSize != 0 || totalTextSize != 0) {
            if (flowLayout != null) {
                for (int i = 0; i < flowLayout.getChildCount(); i++) {
                    if (flowLayout.getChildAt(i) instanceof ItemFlowTextView_4) {
                        ((ItemFlowTextView_4) flowLayout.getChildAt(i)).updateTextSize(totalTextSize, extraTextSize);
                    }
                }
            }
            if (txt_mean != null) {
                // Total 2 and extra 3 give 12 + 5 = 17sp. Total -10 and extra -5 give -3, which is
                // not above 0, so the size falls back to 12sp. The float setTextSize uses sp
                // units.
                float newSize = sizeOriginTextMean + totalTextSize + extraTextSize;
                txt_mean.setTextSize(newSize > 0 ? newSize : sizeOriginTextMean);
            }
        }
    }

    private void setKana_ques(String kana_ques) {
        this.kana_ques = kana_ques;
    }

    private void setText_ques(String text_ques) {
        this.text_ques = text_ques;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getKana_ques() {
        return kana_ques;
    }

    public String getMean() {
        return mean;
    }

    public String getRomaji_ques() {
        return romaji_ques;
    }

    /**
     * Returns the stored text, which may have had symbols removed and, after a layout pass, its
     * trailing "。" dropped.
     */
    public String getText_ques() {
        return text_ques;
    }

    public Message.TypeMessage getTypeMessage() {
        return typeMessage;
    }

    public boolean isClick() {
        return isClick;
    }

    /**
     * Changes only the field. The click listener keeps the value given at construction.
     */
    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    /**
     * Taps on the bubble reach the callback only while this is true; the default is true.
     */
    public void setClick(boolean click) {
        isClick = click;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public void setRomaji_ques(String romaji_ques) {
        this.romaji_ques = romaji_ques;
    }

    public void setTypeMessage(Message.TypeMessage typeMessage) {
        this.typeMessage = typeMessage;
    }
}
