package com.belmevex.heyjapan.view.messages;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.view.messages.commons.ImageLoader;
import com.belmevex.heyjapan.view.messages.commons.ViewHolder;
import com.belmevex.heyjapan.view.messages.commons.models.IMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The chat list's adapter. Items are kept newest first (the list is laid out reversed), with a
 * date header after the last message of each day. Messages whose user id is [senderId] are shown
 * on the outgoing side.
 */
public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<ViewHolder> {

    protected final MessageHolders holders;
    private final String senderId;
    protected final List<Wrapper> items;

    private final ImageLoader imageLoader;
    private RecyclerView.LayoutManager layoutManager;
    private OnMessageClickListener<MESSAGE> onMessageClickListener;
    private OnMessageLongClickListener<MESSAGE> onMessageLongClickListener;
    private final SparseArray<OnMessageViewClickListener> viewClickListenersArray = new SparseArray<>();

    public MessagesListAdapter(String senderId, ImageLoader imageLoader) {
        this(senderId, new MessageHolders(), imageLoader);
    }

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
        this.items = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holders.getHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Wrapper wrapper = items.get(position);
        holders.bind(holder, wrapper.item, wrapper.isSelected, imageLoader,
                view -> onWrapperClick(this, wrapper, view),
                view -> {
                    notifyMessageLongClicked(wrapper.item);
                    return true;
                },
                viewClickListenersArray);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return holders.getViewType(items.get(position).item, senderId);
    }

    /** Adds a message as the newest one, with a date header first when it starts a new day. */
    public void addToStart(MESSAGE message, boolean scroll) {
        boolean isNewMessageToday = !isPreviousSameDate(0, message.getCreatedAt());
        if (isNewMessageToday) {
            items.add(0, new Wrapper(message.getCreatedAt()));
        }
        items.add(0, new Wrapper(message));
        notifyItemRangeInserted(0, isNewMessageToday ? 2 : 1);
        if (layoutManager != null && scroll) {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Adds older messages after the ones shown. The list is taken newest first unless [reverse]
     * is set, in which case it is reversed first.
     */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        if (messages.isEmpty()) return;
        List<MESSAGE> ordered = new ArrayList<>(messages);
        if (reverse) java.util.Collections.reverse(ordered);
        if (!items.isEmpty()) {
            int lastItemPosition = items.size() - 1;
            Object last = items.get(lastItemPosition).item;
            if (last instanceof Date && isSameDay((Date) last, ordered.get(0).getCreatedAt())) {
                items.remove(lastItemPosition);
                notifyItemRemoved(lastItemPosition);
            }
        }
        int oldSize = items.size();
        for (int i = 0; i < ordered.size(); i++) {
            MESSAGE message = ordered.get(i);
            items.add(new Wrapper(message));
            if (ordered.size() > i + 1) {
                MESSAGE next = ordered.get(i + 1);
                if (!isSameDay(message.getCreatedAt(), next.getCreatedAt())) {
                    items.add(new Wrapper(message.getCreatedAt()));
                }
            } else {
                items.add(new Wrapper(message.getCreatedAt()));
            }
        }
        notifyItemRangeInserted(oldSize, items.size() - oldSize);
    }

    /** Removes every message and header. */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int getMessagesCount() {
        int count = 0;
        for (Wrapper wrapper : items) {
            if (wrapper.item instanceof IMessage) count++;
        }
        return count;
    }

    public void registerViewClickListener(@IdRes int viewId, OnMessageViewClickListener<MESSAGE> onMessageViewClickListener) {
        viewClickListenersArray.append(viewId, onMessageViewClickListener);
    }

    public void setOnMessageClickListener(OnMessageClickListener<MESSAGE> onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    public void setOnMessageLongClickListener(OnMessageLongClickListener<MESSAGE> onMessageLongClickListener) {
        this.onMessageLongClickListener = onMessageLongClickListener;
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** A click on a message row reports the message to the click listener. */
    @SuppressWarnings("unchecked")
    public static void onWrapperClick(MessagesListAdapter adapter, Wrapper wrapper, View view) {
        if (wrapper.item instanceof IMessage && adapter.onMessageClickListener != null) {
            adapter.onMessageClickListener.onMessageClick((IMessage) wrapper.item);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyMessageLongClicked(Object item) {
        if (item instanceof IMessage && onMessageLongClickListener != null) {
            onMessageLongClickListener.onMessageLongClick((MESSAGE) item);
        }
    }

    private boolean isPreviousSameDate(int position, Date dateToCompare) {
        if (items.size() <= position) return false;
        Object previous = items.get(position).item;
        if (previous instanceof IMessage) {
            return isSameDay(((IMessage) previous).getCreatedAt(), dateToCompare);
        }
        return false;
    }

    private static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) return first == second;
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** One row: a message or a date header, with its selection mark. */
    public static class Wrapper<DATA> {
        public DATA item;
        public boolean isSelected;

        Wrapper(DATA item) {
            this.item = item;
        }
    }

    public interface OnMessageClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMessageLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(MESSAGE message);
    }

    public interface OnMessageViewClickListener<MESSAGE extends IMessage> {
        void onMessageViewClick(View view, MESSAGE message);
    }
}
