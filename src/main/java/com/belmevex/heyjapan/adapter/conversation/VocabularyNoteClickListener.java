/*
 * Handles a tap on a vocabulary row's notes text or note icon, choosing the branch by kind. Each
 * branch runs the press-scale animation on the tapped view and passes it a callback that carries
 * the adapter and the row position.
 */
package com.belmevex.heyjapan.adapter.conversation;

import android.view.View;

import app.dispatch5.TaggedListener;

import app.events.persistence.ContentMappers;

import ui.ConfigurableCallback;

public final class VocabularyNoteClickListener implements View.OnClickListener {
    // 0 handles the notes text, any other value the note icon
    public final int kind;
    public final VocabularyConversationAdapter adapter;
    public final VocabularyConversationAdapter$MyViewHolder holder;
    public final int position;

    public VocabularyNoteClickListener(VocabularyConversationAdapter vocabularyConversationAdapterV1, VocabularyConversationAdapter$MyViewHolder myViewHolder, int position, int kind) {
        this.kind = kind;
        this.adapter = vocabularyConversationAdapterV1;
        this.holder = myViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The text uses factor 0.96 with a ConfigurableCallback; the icon branch uses 0.86
                // with a TaggedListener and code 8.
                ContentMappers.animatePressScale(holder.txt_notes, new ConfigurableCallback(adapter, position), 0.96f);
                break;
            }
            default: {
                ContentMappers.animatePressScale(holder.img_note, new TaggedListener(adapter, position, 8), 0.86f);
            }
        }
    }
}
