package com.belmevex.heyjapan.view.messages;

import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.messages.commons.ImageLoader;
import com.belmevex.heyjapan.view.messages.commons.ViewHolder;
import com.belmevex.heyjapan.view.messages.commons.models.IMessage;
import com.belmevex.heyjapan.view.messages.commons.models.MessageContentType;

import java.lang.reflect.Constructor;
import java.util.Date;

/**
 * Which row class and layout the chat list uses for each kind of row: incoming and outgoing text,
 * incoming and outgoing image, and the date header. A row class is built by reflection with a
 * (View, Object payload) constructor, or a (View) constructor when it has no payload one.
 */
public class MessageHolders {

    static final int VIEW_TYPE_DATE_HEADER = 130;
    static final int VIEW_TYPE_TEXT_MESSAGE = 131;
    static final int VIEW_TYPE_IMAGE_MESSAGE = 132;

    private HolderConfig<Date> dateHeaderConfig;
    private HolderConfig<IMessage> incomingTextConfig;
    private HolderConfig<IMessage> outcomingTextConfig;
    private HolderConfig<MessageContentType.Image> incomingImageConfig;
    private HolderConfig<MessageContentType.Image> outcomingImageConfig;

    public MessageHolders() {
        dateHeaderConfig = new HolderConfig<>(DefaultDateHeaderViewHolder.class, R.layout.item_custom_default_date, null);
        incomingTextConfig = new HolderConfig<>(IncomingTextMessageViewHolder.class, R.layout.item_incoming_text_message, null);
        outcomingTextConfig = new HolderConfig<>(OutcomingTextMessageViewHolder.class, R.layout.item_outcoming_text_message, null);
        incomingImageConfig = new HolderConfig<>(IncomingImageMessageViewHolder.class, R.layout.item_incoming_image_message, null);
        outcomingImageConfig = new HolderConfig<>(OutcomingImageMessageViewHolder.class, R.layout.item_outcoming_image_message, null);
    }

    public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder,
                                                @LayoutRes int layout, Object payload) {
        incomingTextConfig = new HolderConfig<>(holder, layout, payload);
        return this;
    }

    public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder,
                                                @LayoutRes int layout) {
        return setIncomingTextConfig(holder, layout, null);
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder,
                                                 @LayoutRes int layout, Object payload) {
        outcomingTextConfig = new HolderConfig<>(holder, layout, payload);
        return this;
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder,
                                                 @LayoutRes int layout) {
        return setOutcomingTextConfig(holder, layout, null);
    }

    public MessageHolders setIncomingImageConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder,
                                                 @LayoutRes int layout, Object payload) {
        incomingImageConfig = new HolderConfig<>(holder, layout, payload);
        return this;
    }

    public MessageHolders setIncomingImageConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder,
                                                 @LayoutRes int layout) {
        return setIncomingImageConfig(holder, layout, null);
    }

    public MessageHolders setOutcomingImageConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder,
                                                  @LayoutRes int layout, Object payload) {
        outcomingImageConfig = new HolderConfig<>(holder, layout, payload);
        return this;
    }

    public MessageHolders setOutcomingImageConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder,
                                                  @LayoutRes int layout) {
        return setOutcomingImageConfig(holder, layout, null);
    }

    public MessageHolders setDateHeaderConfig(Class<? extends ViewHolder<Date>> holder, @LayoutRes int layout) {
        dateHeaderConfig = new HolderConfig<>(holder, layout, null);
        return this;
    }

    // ---- used by the adapter ----

    ViewHolder<?> getHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_DATE_HEADER:
                return getHolder(parent, dateHeaderConfig);
            case VIEW_TYPE_TEXT_MESSAGE:
                return getHolder(parent, incomingTextConfig);
            case -VIEW_TYPE_TEXT_MESSAGE:
                return getHolder(parent, outcomingTextConfig);
            case VIEW_TYPE_IMAGE_MESSAGE:
                return getHolder(parent, incomingImageConfig);
            case -VIEW_TYPE_IMAGE_MESSAGE:
                return getHolder(parent, outcomingImageConfig);
            default:
                throw new IllegalArgumentException("Unknown view type " + viewType);
        }
    }

    /** Date headers are one type; a message is text or image, negative when the sender is [senderId]. */
    int getViewType(Object item, String senderId) {
        if (item instanceof Date) return VIEW_TYPE_DATE_HEADER;
        IMessage message = (IMessage) item;
        boolean outgoing = message.getUser() != null && message.getUser().getId() != null
                && message.getUser().getId().equals(senderId);
        int type = (message instanceof MessageContentType.Image
                && ((MessageContentType.Image) message).getImageUrl() != null)
                ? VIEW_TYPE_IMAGE_MESSAGE : VIEW_TYPE_TEXT_MESSAGE;
        return outgoing ? -type : type;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void bind(ViewHolder holder, Object item, boolean isSelected, ImageLoader imageLoader,
              View.OnClickListener onMessageClickListener, View.OnLongClickListener onMessageLongClickListener,
              SparseArray<MessagesListAdapter.OnMessageViewClickListener> clickListenersArray) {
        if (item instanceof IMessage) {
            BaseMessageViewHolder messageHolder = (BaseMessageViewHolder) holder;
            messageHolder.isSelected = isSelected;
            messageHolder.imageLoader = imageLoader;
            holder.itemView.setOnClickListener(onMessageClickListener);
            holder.itemView.setOnLongClickListener(onMessageLongClickListener);
            for (int i = 0; i < clickListenersArray.size(); i++) {
                int key = clickListenersArray.keyAt(i);
                View view = holder.itemView.findViewById(key);
                if (view != null) {
                    view.setOnClickListener(new MessageClickListener(clickListenersArray, key, view, item, 0));
                }
            }
        }
        holder.onBind(item);
    }

    /** A click on a child view of a message row goes to the listener registered for that view id. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void onMessageViewClick(SparseArray<?> listeners, int key, View view, IMessage message, View clicked) {
        Object listener = listeners.get(key);
        if (listener != null) {
            ((MessagesListAdapter.OnMessageViewClickListener) listener).onMessageViewClick(view, message);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> ViewHolder<?> getHolder(ViewGroup parent, HolderConfig<T> config) {
        View view = LayoutInflater.from(parent.getContext()).inflate(config.layout, parent, false);
        try {
            Constructor<?> constructor;
            Object holder;
            try {
                constructor = config.holder.getDeclaredConstructor(View.class, Object.class);
                constructor.setAccessible(true);
                holder = constructor.newInstance(view, config.payload);
            } catch (NoSuchMethodException e) {
                constructor = config.holder.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                holder = constructor.newInstance(view);
            }
            return (ViewHolder<?>) holder;
        } catch (Exception e) {
            throw new UnsupportedOperationException("Somehow we couldn't create the ViewHolder for message. Please, report this issue on GitHub with full stacktrace in description.", e);
        }
    }

    private static String formatTime(View view, Date date) {
        if (date == null) return "";
        return DateFormat.format("HH:mm", date).toString();
    }

    private static class HolderConfig<T> {
        final Class<? extends ViewHolder<? extends T>> holder;
        final int layout;
        final Object payload;

        @SuppressWarnings("unchecked")
        HolderConfig(Class<?> holder, int layout, Object payload) {
            this.holder = (Class<? extends ViewHolder<? extends T>>) holder;
            this.layout = layout;
            this.payload = payload;
        }
    }

    // ---- row classes ----

    /** A message row: knows whether it is selected, its payload and the image loader. */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends ViewHolder<MESSAGE> {
        boolean isSelected;
        protected Object payload;
        ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        public BaseMessageViewHolder(View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public ImageLoader getImageLoader() {
            return imageLoader;
        }
    }

    /** A message row with the common bubble, time and, when the layout has them, text and avatar. */
    public abstract static class BaseBubbleViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        @Nullable protected View bubble;
        @Nullable protected TextView text;
        @Nullable protected TextView time;
        @Nullable protected ImageView userAvatar;

        public BaseBubbleViewHolder(View itemView) {
            this(itemView, null);
        }

        public BaseBubbleViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            bubble = itemView.findViewById(R.id.bubble);
            text = itemView.findViewById(R.id.messageText);
            time = itemView.findViewById(R.id.messageTime);
            userAvatar = itemView.findViewById(R.id.messageUserAvatar);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (bubble != null) bubble.setSelected(isSelected());
            if (text != null) text.setText(message.getText());
            if (time != null) time.setText(formatTime(itemView, message.getCreatedAt()));
            if (userAvatar != null) {
                String avatar = message.getUser() == null ? null : message.getUser().getAvatar();
                boolean show = imageLoader != null && avatar != null && !avatar.isEmpty();
                userAvatar.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show) imageLoader.loadImage(userAvatar, avatar, null);
            }
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseBubbleViewHolder<MESSAGE> {
        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }

        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseBubbleViewHolder<MESSAGE> {
        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }

        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    /** An image row: the image is loaded through the image loader. */
    public abstract static class BaseImageViewHolder<MESSAGE extends MessageContentType.Image> extends BaseBubbleViewHolder<MESSAGE> {
        @Nullable protected ImageView image;

        public BaseImageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            image = itemView.findViewById(R.id.image);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (image != null && imageLoader != null) {
                imageLoader.loadImage(image, message.getImageUrl(), payload);
            }
        }
    }

    public static class IncomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image> extends BaseImageViewHolder<MESSAGE> {
        public IncomingImageMessageViewHolder(View itemView) {
            super(itemView, null);
        }

        public IncomingImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    public static class OutcomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image> extends BaseImageViewHolder<MESSAGE> {
        public OutcomingImageMessageViewHolder(View itemView) {
            super(itemView, null);
        }

        public OutcomingImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    /** The day header between messages of different days, e.g. "14 December 2026". */
    public static class DefaultDateHeaderViewHolder extends ViewHolder<Date> {
        @Nullable protected TextView text;
        protected String dateFormat = "d MMMM yyyy";

        public DefaultDateHeaderViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.messageText);
            if (text == null) text = itemView.findViewById(R.id.dialogDate);
        }

        @Override
        public void onBind(Date date) {
            if (text != null) text.setText(DateFormat.format(dateFormat, date));
        }
    }
}
