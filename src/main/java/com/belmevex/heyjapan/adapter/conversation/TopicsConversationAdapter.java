package com.belmevex.heyjapan.adapter.conversation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.conversation.TopicConversationListener;
import com.belmevex.heyjapan.model.conversation.ObjectConversation;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The conversation topics of TopicsConversationFragment's grid: each cell shows the topic's image and name, and a
 * tap hands the topic and its position to the listener. Written from the fragment that creates it.
 */
public class TopicsConversationAdapter extends RecyclerView.Adapter<TopicsConversationAdapter.MyViewHolder> {
    private final Activity activity;
    private final List<ObjectConversation.Conversation> conversations;
    private final int themeId;
    private final TopicConversationListener listener;

    public TopicsConversationAdapter(Activity activity, List<ObjectConversation.Conversation> conversations, int themeId,
                                     TopicConversationListener listener) {
        this.activity = activity;
        this.conversations = conversations;
        this.themeId = themeId;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ObjectConversation.Conversation topic = conversations.get(position);
        holder.tv_name_topic.setText(topic.getName());
        // Theme 0 is the light theme: dark text; any other theme is dark: white text.
        holder.tv_name_topic.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                themeId == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        holder.spin_kit.setVisibility(View.GONE);
        if (activity != null && topic.getImage() != null && !topic.getImage().isEmpty())
            Glide.with(activity).load(topic.getImage()).into(holder.iv_topic);
        else {
            Glide.with(holder.iv_topic).clear(holder.iv_topic);
            holder.iv_topic.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null)
                listener.execute(topic.getName(), topic.getDescription(), topic.getId(), topic.getImage(), holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_topic;
        final View spin_kit;
        final TextView tv_name_topic;

        MyViewHolder(View itemView) {
            super(itemView);
            iv_topic = itemView.findViewById(R.id.iv_topic);
            spin_kit = itemView.findViewById(R.id.spin_kit);
            tv_name_topic = itemView.findViewById(R.id.tv_name_topic);
        }
    }
}
