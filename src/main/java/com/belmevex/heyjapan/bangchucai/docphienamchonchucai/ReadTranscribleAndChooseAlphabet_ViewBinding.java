/*
 * Connects the question fragment to its view. The constructor finds the grid and prompt text view
 * by id and loads the four card backgrounds that answer taps switch between. unbind nulls the two
 * view fields.
 */
package com.belmevex.heyjapan.bangchucai.docphienamchonchucai;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class ReadTranscribleAndChooseAlphabet_ViewBinding implements Unbinder {
  private ReadTranscribleAndChooseAlphabet target;

  @UiThread
  public ReadTranscribleAndChooseAlphabet_ViewBinding(ReadTranscribleAndChooseAlphabet target,
      View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.txt_RomajiQuestion = Utils.findRequiredViewAsType(source, R.id.txt_RomajiQuestion, "field 'txt_RomajiQuestion'", TextView.class);
    // The drawables come from the root view's context, so each is loaded once per binding and the
    // same instance is set on every card that shows it.
    Context context = source.getContext();
    target.coner_rela_green = ContextCompat.getDrawable(context, R.drawable.custom_coner_cardview_green);
    target.coner_rela_red = ContextCompat.getDrawable(context, R.drawable.custom_coner_cardview_red);
    target.coner_rela_red2 = ContextCompat.getDrawable(context, R.drawable.custom_coner_cardview_red2);
    target.coner_rela_grray = ContextCompat.getDrawable(context, R.drawable.custom_coner_cardview_grray);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadTranscribleAndChooseAlphabet target = this.target;
    // A second unbind throws; the drawables stay set after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.txt_RomajiQuestion = null;
  }
}
