/*
 * Renders learned sentences as rows of item_sentence_learned. Each row holds furigana text built
 * by WordItemView2, the meaning in txt_vietsub, and a speaker button. onBindViewHolder first turns
 * null fields into empty strings and strips paragraph tags. It then rebuilds the text view inside
 * fl_value_word, sizes the meaning from the app's text-size preference, and attaches an audio
 * click handler only when the item has an audio value. mode chooses black or white sentence text.
 */
package com.belmevex.heyjapan.adapter.theory;

import android.view.LayoutInflater;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.changepassword.ui.DispatchClickListener;
import app.furigana.WordItemView2;

import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.theory.ObjectSentenceLearned;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.util.ArrayList;


public final class SentenceLearnedAdapter extends RecyclerView.Adapter {

  /**
   * Untyped list; each element is cast to ObjectSentenceLearned when bound, so any other element
   * type throws ClassCastException.
   */
  public final ArrayList items;
  public final Context context;
  /**
   * 0 selects colorTextBlack for the sentence text; every other value selects colorWhite.
   */
  public final int mode;

  public SentenceLearnedAdapter(
      int mode, FragmentActivity activity, ArrayList objectSentenceLearned) {
    super();
    this.context = activity;
    this.items = objectSentenceLearned;
    this.mode = mode;
  }

  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(
    ViewGroup parent,
    int viewType) {
      final AdapterSentenceLearned$MyViewHolder viewHolder = new AdapterSentenceLearned$MyViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sentence_learned, parent, false)
      );
      ButterKnife.bind(viewHolder, viewHolder.itemView);

      return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if(position < items.size()) {
        ObjectSentenceLearned item =
            (ObjectSentenceLearned) items.get(position);

        ((AdapterSentenceLearned$MyViewHolder) holder).ima_speaker.setImageResource(R.drawable.ic_audio_play);
        // Null fields become empty strings so the replaceAll and isEmpty calls below cannot throw.
        // The speaker icon is reset just above because a recycled holder may still show the
        // previous row's state.
        String text = item.getText() != null ? item.getText() : "";
        String kana = item.getKana() != null ? item.getKana() : "";
        String romaji = item.getRomaji() != null ? item.getRomaji() : "";
        String mean = item.getMean() != null ? item.getMean() : "";
        String audio = item.getAudio() != null ? item.getAudio() : "";

        // Removes literal paragraph tags, for example "<p>猫</p>" becomes "猫". replaceAll reads a
        // regex, but these patterns contain no special characters.
        text = text.replaceAll("<p>", "").replaceAll("</p>", "");
        kana = kana.replaceAll("<p>", "").replaceAll("</p>", "");
        romaji = romaji.replaceAll("<p>", "").replaceAll("</p>", "");

        ((AdapterSentenceLearned$MyViewHolder) holder).fl_value_word.removeAllViews();
        // fl_value_word was emptied just above, so a recycled row holds only this new view and not
        // the views of earlier rows.
        WordItemView2 value = new WordItemView2(context, text, kana, romaji, true, null);

        value.setTextColor(mode == 0 ? ((AdapterSentenceLearned$MyViewHolder) holder).colorTextBlack : ((AdapterSentenceLearned$MyViewHolder) holder).colorWhite);
        // After this, the meaning's text size is the preference offset plus 13; for example, an
        // offset of 2 gives 15.
        value.setGravity(Gravity.START);

        ((AdapterSentenceLearned$MyViewHolder) holder).fl_value_word.addView(value);
        ((AdapterSentenceLearned$MyViewHolder) holder).txt_vietsub.setTextSize(AppPreferences.getInstanceOrCreate(context).getDifferenceSizeText() + 13);
        ((AdapterSentenceLearned$MyViewHolder) holder).txt_vietsub.setText(mean);

        // An empty audio value clears the listener, so a recycled speaker button does not keep
        // playing the previous row's audio.
        if(!audio.isEmpty()) {
          ((AdapterSentenceLearned$MyViewHolder) holder).ima_speaker.setOnClickListener(
            new DispatchClickListener(audio, 12)
          );
        } else {
          ((AdapterSentenceLearned$MyViewHolder) holder).ima_speaker.setOnClickListener(null);
        }

      }
    }

}
