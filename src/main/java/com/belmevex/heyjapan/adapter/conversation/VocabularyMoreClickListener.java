/*
 * Handles a tap on a vocabulary row's more icon. It runs the press-scale animation on that icon
 * with factor 0.86 and hands it a MultiActionTask built from the adapter, the word, the kana and
 * code 19.
 */
package com.belmevex.heyjapan.adapter.conversation;

import android.view.View;

import app.callback.MultiActionTask;

import app.events.persistence.ContentMappers;

public final class VocabularyMoreClickListener implements View.OnClickListener {
    public final VocabularyConversationAdapter adapter;
    public final VocabularyConversationAdapter$MyViewHolder holder;
    /**
     * Word and kana are captured at bind time, so a tap uses the values of the row bound when the
     * listener was set.
     */
    public final String word;
    public final String kana;

    public VocabularyMoreClickListener(VocabularyConversationAdapter vocabularyConversationAdapterV1, VocabularyConversationAdapter$MyViewHolder myViewHolder, String str, String str2) {
        this.adapter = vocabularyConversationAdapterV1;
        this.holder = myViewHolder;
        this.word = str;
        this.kana = str2;
    }

    @Override
    public final void onClick(View view) {
        MultiActionTask multiActionTask = new MultiActionTask(this.adapter, this.word, this.kana, 19);
        VocabularyConversationAdapter$MyViewHolder myViewHolder = this.holder;
        ContentMappers.animatePressScale(myViewHolder.img_more, multiActionTask, 0.86f);
    }
}
