package com.belmevex.heyjapan.view.messages.commons.models.messageConversation;

import android.view.View;
import android.widget.TextView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.messages.MessageHolders;

/** The conversation's day header, shown in the dialogDate text of its layout. */
public class CustomDefaultDateHeaderViewHolder extends MessageHolders.DefaultDateHeaderViewHolder {

    public CustomDefaultDateHeaderViewHolder(View itemView) {
        super(itemView);
        TextView dialogDate = itemView.findViewById(R.id.dialogDate);
        if (dialogDate != null) text = dialogDate;
    }
}
