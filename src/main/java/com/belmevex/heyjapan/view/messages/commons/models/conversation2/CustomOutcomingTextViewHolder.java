package com.belmevex.heyjapan.view.messages.commons.models.conversation2;

import android.view.View;
import android.widget.TextView;

import app.callbacks3.UserSelectionListener;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.messages.MessageHolders;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;

/**
 * The learner's bubble of the second conversation layout: the sentence in the flow layout and its
 * meaning when the meaning setting is on. The added-callback runs once per answer the payload marks.
 */
public class CustomOutcomingTextViewHolder extends MessageHolders.OutcomingTextMessageViewHolder<Message> {
    private final FlowLayout flowLayout;
    private final TextView messageTime;
    private final TextView txtMean;

    public CustomOutcomingTextViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        flowLayout = itemView.findViewById(R.id.flowLayout);
        messageTime = itemView.findViewById(R.id.messageTime);
        txtMean = itemView.findViewById(R.id.txt_mean);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        Payload payload = (Payload) this.payload;
        String text = message.getText() != null ? message.getText() : "";
        String mean = message.getMean() != null ? message.getMean() : "";
        int sizeOffset = payload.differenceSizeText;
        if (messageTime != null) messageTime.setVisibility(View.GONE);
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
        applyPayload(payload, message);
    }

    /** Reports the added answer once to the added-callback. */
    public static void applyPayload(Payload payload, Message message) {
        if (payload.messageOutAddedCallback != null && payload.isExeMessage) {
            payload.isExeMessage = false;
            payload.messageOutAddedCallback.onUserSelected(message.getUser(), payload.isNextQues);
        }
    }

    /** Same trim as the incoming bubble when the sentence overflows its line. */
    public static void handleRange(CustomOutcomingTextViewHolder holder, Message msg, int start, int end) {
        CustomIncomingTextViewHolder.trimPeriod(holder.flowLayout, msg);
    }

    public static class Payload {
        public boolean isExeMessage = false;
        public boolean isNextQues = false;
        public UserSelectionListener messageOutAddedCallback;
        public int difference;
        public int differenceSizeText;

        public void setDataTextSize(int difference, int differenceSizeText) {
            this.difference = difference;
            this.differenceSizeText = differenceSizeText;
        }
    }
}
