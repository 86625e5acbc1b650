package com.belmevex.heyjapan.view.messages.commons.models.messageConversation;

import android.view.View;
import android.widget.TextView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.messages.MessageHolders;

/** An outgoing image bubble; the time is not shown. */
public class CustomOutcomingImageMessageViewHolder extends MessageHolders.OutcomingImageMessageViewHolder<Message> {
    private final TextView messageTime;

    public CustomOutcomingImageMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        messageTime = itemView.findViewById(R.id.messageTime);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        if (messageTime != null) messageTime.setVisibility(View.GONE);
    }
}
