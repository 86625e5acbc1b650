package com.belmevex.heyjapan.view.messages.commons.models.messageConversation;

import android.view.View;
import android.widget.TextView;

import app.callbacks3.RecordUpdateListener;
import app.callbacks3.UserSelectionListener;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.messages.MessageHolders;

import net.java.sen.StringTagger;

/**
 * The learner's answer bubble: the Japanese sentence in the flow layout and, when the meaning
 * setting is on, its meaning below. The added-callback runs once per answer the payload marks.
 */
public class CustomOutcomingTextMessageViewHolder extends MessageHolders.OutcomingTextMessageViewHolder<Message> {
    private final FlowLayout flowLayout;
    private final TextView messageTime;
    private final TextView txtMean;

    public CustomOutcomingTextMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        flowLayout = itemView.findViewById(R.id.flowLayout);
        messageTime = itemView.findViewById(R.id.messageTime);
        txtMean = itemView.findViewById(R.id.txt_mean);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        Payload payload = (Payload) this.payload;
        if (messageTime != null) messageTime.setVisibility(View.GONE);
        String text = message.getText() != null ? message.getText() : "";
        String mean = message.getMean() != null ? message.getMean() : "";
        int sizeOffset = payload != null ? payload.differenceSizeText : 0;

        flowLayout.removeAllViews();
        TextView sentence = new TextView(itemView.getContext());
        sentence.setText(text.replaceAll("</?p>", ""));
        sentence.setTextSize(15 + sizeOffset);
        flowLayout.addView(sentence);

        if (txtMean != null) {
            txtMean.setText(mean);
            txtMean.setTextSize(12 + sizeOffset);
            boolean show = !mean.isEmpty() && AppPreferences.getInstance().isShowMeanConversation();
            txtMean.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (payload != null) {
            handlePayload(payload, message);
        }
    }

    /** Reports the added answer once to the added-callback. */
    public static void handlePayload(Payload payload, Message message) {
        if (payload.messageOutAddedCallback != null && payload.isExeMessage) {
            payload.isExeMessage = false;
            payload.messageOutAddedCallback.onUserSelected(message.getUser(), payload.isNextQues);
        }
    }

    /**
     * When the sentence overflows its line, drops a final "。" from the text and kana and lays
     * the sentence out again.
     */
    public static void forwardTrimPeriod(CustomOutcomingTextMessageViewHolder holder, Message msg, int qPos, int listPos) {
        if (!holder.flowLayout.hasOverflow()) return;
        String text = msg.getText();
        String kana = msg.getKana();
        if (text != null && !text.isEmpty() && text.charAt(text.length() - 1) == '。') {
            text = text.substring(0, text.length() - 1);
            msg.setText(text);
            View sentence = holder.flowLayout.getChildAt(0);
            if (sentence instanceof TextView) {
                ((TextView) sentence).setText(text.replaceAll("</?p>", ""));
            }
        }
        if (kana != null && !kana.isEmpty() && kana.charAt(kana.length() - 1) == '。'
                && text != null && kana.length() >= text.length()) {
            msg.setKana(kana.substring(0, kana.length() - 1));
        }
        holder.flowLayout.requestLayout();
    }

    /** Options shared with the holder. */
    public static class Payload {
        public boolean isExeMessage = false;
        public boolean isNextQues = false;
        public StringTagger stringTagger;
        public int themeID;
        public RecordUpdateListener grammarCallback3;
        public UserSelectionListener messageOutAddedCallback;
        public int difference;
        public int differenceSizeText;

        /** The size step just applied and the total size offset of the conversation texts. */
        public void setDataTextSize(int difference, int differenceSizeText) {
            this.difference = difference;
            this.differenceSizeText = differenceSizeText;
        }
    }
}
