package com.belmevex.heyjapan.view.messages.commons.models.conversation2;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks3.ImageLoadCallback;
import app.callbacks3.UserSelectionListener;
import app.dispatch4.DispatchTask;
import app.theory.adapters.DispatchClickListener;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.messages.MessageHolders;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;

import java.util.Random;

/**
 * The bot's bubble of the second conversation layout: the sentence in the flow layout, its meaning
 * when the meaning setting is on, and an audio row when the message has audio. While the payload
 * asks for it, a typing animation shows first and the added-callback runs once after the reveal.
 */
public class CustomIncomingTextViewHolder extends MessageHolders.IncomingTextMessageViewHolder<Message> {
    private final View cardBubble;
    private final FlowLayout flowLayout;
    private final View gifImageView;
    private final ImageView imaSpeaker;
    private final View lineAudio;
    private final TextView messageTime;
    private final TextView nameUser;
    private final TextView txtMean;

    public CustomIncomingTextViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        cardBubble = itemView.findViewById(R.id.card_bubble);
        flowLayout = itemView.findViewById(R.id.flowLayout);
        gifImageView = itemView.findViewById(R.id.gifImageView);
        imaSpeaker = itemView.findViewById(R.id.ima_speaker);
        lineAudio = itemView.findViewById(R.id.line_audio);
        messageTime = itemView.findViewById(R.id.messageTime);
        nameUser = itemView.findViewById(R.id.nameUser);
        txtMean = itemView.findViewById(R.id.txt_mean);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        Payload payload = (Payload) this.payload;
        String text = message.getText() != null ? message.getText() : "";
        String mean = message.getMean() != null ? message.getMean() : "";
        String urlAudio = message.getUrl_audio() != null ? message.getUrl_audio() : "";
        int sizeOffset = payload.differenceSizeText;
        if (messageTime != null) messageTime.setVisibility(View.GONE);
        if (nameUser != null && message.getUser() != null) nameUser.setText(message.getUser().getName());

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

        if (payload.isExeMessage) {
            // The typing animation lasts 1000 to 1499 ms before the sentence is revealed.
            long time = 1000 + new Random().nextInt(500);
            lineAudio.setVisibility(View.GONE);
            cardBubble.setVisibility(View.GONE);
            gifImageView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new DispatchTask(this, payload, message, urlAudio), time);
        } else {
            gifImageView.setVisibility(View.GONE);
            cardBubble.setVisibility(View.VISIBLE);
            lineAudio.setVisibility(urlAudio.isEmpty() ? View.GONE : View.VISIBLE);
        }
        lineAudio.setOnClickListener(new DispatchClickListener(this, urlAudio, payload, 1));
    }

    /** Reveals the sentence after the typing animation and reports the message once. */
    public static void onTextLoaded(CustomIncomingTextViewHolder holder, Payload payload, Message message, String urlAudio) {
        holder.gifImageView.setVisibility(View.GONE);
        holder.cardBubble.setVisibility(View.VISIBLE);
        if (!urlAudio.isEmpty()) holder.lineAudio.setVisibility(View.VISIBLE);
        if (payload.messageInAddedCallback != null && payload.isExeMessage) {
            payload.isExeMessage = false;
            payload.messageInAddedCallback.onUserSelected(message.getUser(), payload.isNextQues);
        }
    }

    /** Plays the message audio through the payload's audio callback. */
    public static void forwardAudioClick(CustomIncomingTextViewHolder holder, String urlAudio, Payload payload, View view) {
        if (!urlAudio.isEmpty() && payload.audioClick != null) {
            payload.audioClick.onImageReady(urlAudio, holder.imaSpeaker);
        }
    }

    /**
     * When the sentence overflows its line, drops a final "。" from the text and kana and lays
     * the sentence out again.
     */
    public static void handleRange(CustomIncomingTextViewHolder holder, Message msg, int start, int end) {
        trimPeriod(holder.flowLayout, msg);
    }

    static void trimPeriod(FlowLayout flowLayout, Message msg) {
        if (!flowLayout.hasOverflow()) return;
        String text = msg.getText();
        String kana = msg.getKana();
        if (text != null && !text.isEmpty() && text.charAt(text.length() - 1) == '。') {
            text = text.substring(0, text.length() - 1);
            msg.setText(text);
            View child = flowLayout.getChildAt(0);
            if (child instanceof TextView) ((TextView) child).setText(text.replaceAll("</?p>", ""));
        }
        if (kana != null && !kana.isEmpty() && kana.charAt(kana.length() - 1) == '。'
                && text != null && kana.length() >= text.length()) {
            msg.setKana(kana.substring(0, kana.length() - 1));
        }
        flowLayout.requestLayout();
    }

    /** Options shared with the holder. isExeMessage turns on the typing animation and is cleared after the first reveal. */
    public static class Payload {
        public boolean isExeMessage = false;
        public boolean isNextQues = false;
        public ImageLoadCallback audioClick;
        public UserSelectionListener messageInAddedCallback;
        public int difference;
        public int differenceSizeText;

        public void setDataTextSize(int difference, int differenceSizeText) {
            this.difference = difference;
            this.differenceSizeText = differenceSizeText;
        }
    }
}
