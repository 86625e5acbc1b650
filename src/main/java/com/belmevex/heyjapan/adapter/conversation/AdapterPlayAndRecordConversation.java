package com.belmevex.heyjapan.adapter.conversation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.furigana.WordItemView2;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

import java.util.ArrayList;

/**
 * The play-and-record conversation list. Only its row holder is kept: PracticeConversationAdapter
 * inflates item_conversation into it and binds it.
 */
public final class AdapterPlayAndRecordConversation {

    /**
     * One conversation line: the line's word views, its meaning, the play and microphone buttons,
     * the recording indicator and the result row (what was heard, and the hear button that replays
     * the learner's recording). Colors, drawables and strings are resolved once per holder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public View constraint_parent;
        public FlowLayout fv_question;
        public TextView tv_mean;
        public ImageView btn_play;
        public ImageView btn_micro;
        public View kv_record;
        public TextView tv_tap;
        public View layoutResult;
        public TextView tv_result;
        public ImageView iv_hear;

        /** The word views built for the line, kept so a rebind can clear them. */
        public final ArrayList<WordItemView2> wordViews = new ArrayList<>();
        /** The adapter position this holder was last bound for; -1 when unbound. */
        public int boundPosition = -1;
        /** Playback state of the hear button: 0 when idle, otherwise the recording is playing. */
        public int mediaState = 0;

        public int colorWhite;
        public int colorBlack_5;
        public int colorBlack_6;
        public int colorGray_18;
        public int colorGreen;
        public int colorRed;

        public Drawable ic_pause;
        public Drawable ic_play_alphabet;
        public Drawable ic_voice_command;
        public Drawable ic_voice_command_red;

        public String top_to_speaking;
        public String top_to_stop;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            constraint_parent = itemView.findViewById(R.id.constraint_parent);
            fv_question = itemView.findViewById(R.id.fv_question);
            tv_mean = itemView.findViewById(R.id.tv_mean);
            btn_play = itemView.findViewById(R.id.btn_play);
            btn_micro = itemView.findViewById(R.id.btn_micro);
            kv_record = itemView.findViewById(R.id.kv_record);
            tv_tap = itemView.findViewById(R.id.tv_tap);
            layoutResult = itemView.findViewById(R.id.layout_result);
            tv_result = itemView.findViewById(R.id.tv_result);
            iv_hear = itemView.findViewById(R.id.iv_hear);

            Context context = itemView.getContext();
            colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
            colorBlack_5 = ContextCompat.getColor(context, R.color.colorBlack_5);
            colorBlack_6 = ContextCompat.getColor(context, R.color.colorBlack_6);
            colorGray_18 = ContextCompat.getColor(context, R.color.colorGray_18);
            colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
            colorRed = ContextCompat.getColor(context, R.color.colorRed);
            ic_pause = ContextCompat.getDrawable(context, R.drawable.ic_pause);
            ic_play_alphabet = ContextCompat.getDrawable(context, R.drawable.ic_play_alphabet);
            ic_voice_command = ContextCompat.getDrawable(context, R.drawable.ic_voice_command);
            ic_voice_command_red = ContextCompat.getDrawable(context, R.drawable.ic_voice_command_red);
            top_to_speaking = context.getString(R.string.top_to_speaking);
            top_to_stop = context.getString(R.string.top_to_stop);
        }

        /** Shows the hear button in its playing (selected) look while mediaState is not 0. */
        public void updateMediaView() {
            iv_hear.setSelected(mediaState != 0);
        }
    }
}
