package com.belmevex.heyjapan.view.messages.commons.models.messageConversation;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.callbacks3.UserSelectionListener;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.DispatchRunnable;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.view.messages.MessageHolders;

import de.hdodenhof.circleimageview.CircleImageView;
import pl.droidsonroids.gif.GifImageView;

import java.util.Random;

/**
 * An incoming image bubble. While the payload asks for it, a typing animation shows for a short
 * random time before the image, and the added-callback then runs once.
 */
public class CustomIncomingImageMessageViewHolder extends MessageHolders.IncomingImageMessageViewHolder<Message> {
    private final View cardBubble;
    private final GifImageView gifImageView;
    private final TextView messageTime;
    private final CircleImageView messageUserAvatar;

    public CustomIncomingImageMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        cardBubble = itemView.findViewById(R.id.card_bubble);
        gifImageView = itemView.findViewById(R.id.gifImageView);
        messageTime = itemView.findViewById(R.id.messageTime);
        messageUserAvatar = itemView.findViewById(R.id.messageUserAvatar);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        Payload payload = (Payload) this.payload;
        if (messageTime != null) messageTime.setVisibility(View.GONE);
        if (messageUserAvatar != null) {
            messageUserAvatar.setVisibility(View.VISIBLE);
            String path = AppTheme.getInstance().getImagePath(itemView.getContext(), "src_lanmelix_talk");
            if (path != null) {
                messageUserAvatar.setImageDrawable(Drawable.createFromPath(path));
            }
        }
        if (payload != null && payload.isExeMessage) {
            // The typing animation lasts 1000 to 1499 ms before the image is revealed.
            long time = 1000 + new Random().nextInt(500);
            cardBubble.setVisibility(View.GONE);
            gifImageView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new DispatchRunnable(this, payload, message, 4), time);
        } else {
            gifImageView.setVisibility(View.GONE);
            cardBubble.setVisibility(View.VISIBLE);
        }
    }

    /** Reveals the image and reports the message once to the added-callback. */
    public static void applyPayload(CustomIncomingImageMessageViewHolder holder, Payload payload, Message message) {
        holder.gifImageView.setVisibility(View.GONE);
        holder.cardBubble.setVisibility(View.VISIBLE);
        if (payload.messageInAddedCallback != null && payload.isExeMessage) {
            payload.isExeMessage = false;
            payload.messageInAddedCallback.onUserSelected(message.getUser(), payload.isNextQues);
        }
    }

    /** Options shared with the holder. isExeMessage turns on the typing animation and is cleared after the first reveal. */
    public static class Payload {
        public boolean isExeMessage = false;
        public boolean isNextQues = false;
        public UserSelectionListener messageInAddedCallback;
    }
}
