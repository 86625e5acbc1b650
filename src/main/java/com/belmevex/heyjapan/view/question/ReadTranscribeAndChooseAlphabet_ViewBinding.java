/*
 * Looks up the two views and six drawables of ReadTranscribeAndChooseAlphabet by resource id and
 * writes them into its fields, and clears the view fields again on unbind.
 */
package com.belmevex.heyjapan.view.question;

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

public class ReadTranscribeAndChooseAlphabet_ViewBinding implements Unbinder {
  private ReadTranscribeAndChooseAlphabet target;

  @UiThread
  public ReadTranscribeAndChooseAlphabet_ViewBinding(ReadTranscribeAndChooseAlphabet target) {
    // Uses the target itself as the root in which views are searched.
    this(target, target);
  }

  @UiThread
  public ReadTranscribeAndChooseAlphabet_ViewBinding(ReadTranscribeAndChooseAlphabet target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name goes into
    // that error message.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.txt_RomajiQuestion = Utils.findRequiredViewAsType(source, R.id.txt_RomajiQuestion, "field 'txt_RomajiQuestion'", TextView.class);
    // Drawables are resolved through the source view's context.
    Context context = source.getContext();
    target.bg_button_white_32_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_32_light);
    target.bg_button_white_32_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_32_night);
    target.bg_button_white_34_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_34_light);
    target.bg_button_white_34_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_34_night);
    // The field named for size 22 receives the size-20 drawable.
    target.bg_button_white_22_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_20_light);
    target.bg_button_black = ContextCompat.getDrawable(context, R.drawable.bg_button_black);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadTranscribeAndChooseAlphabet target = this.target;
    // A second unbind throws; the target is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the drawable fields keep their values.
    target.recycle = null;
    target.txt_RomajiQuestion = null;
  }
}
