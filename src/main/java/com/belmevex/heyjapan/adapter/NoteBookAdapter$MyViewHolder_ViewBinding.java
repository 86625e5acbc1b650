/*
 * Connects a NoteBookAdapter.MyViewHolder to its row. The constructor finds the card and the
 * circular progress view, then resolves three colours and one background drawable through the
 * row's context. unbind clears the two view fields and may be called only once.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CircularProgressBar;

public class NoteBookAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NoteBookAdapter.MyViewHolder target;

  public NoteBookAdapter$MyViewHolder_ViewBinding(NoteBookAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Both ids must be present with these types; otherwise the lookup throws and names the field.
    target.cardlesson = Utils.findRequiredViewAsType(source, R.id.cardlesson, "field 'cardlesson'", CardView.class);
    target.process = Utils.findRequiredViewAsType(source, R.id.process, "field 'process'", CircularProgressBar.class);

    Context context = source.getContext();
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.colorYellow = ContextCompat.getColor(context, R.color.colorYellow);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.bg_button_white_12 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_12);
  }

  @Override
  public void unbind() {
    NoteBookAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw; the colours and the drawable remain on
    // the holder.
    this.target = null;

    target.cardlesson = null;
    target.process = null;
  }
}
