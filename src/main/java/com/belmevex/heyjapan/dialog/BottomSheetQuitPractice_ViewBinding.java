/*
 * Fills the annotated fields of BottomSheetQuitPractice from its inflated view and clears them
 * again. The constructor looks up each view by id with a required, typed lookup and loads the
 * three drawables from the view's context. unbind nulls the view fields once and drops the target,
 * so a second call fails.
 */
package com.belmevex.heyjapan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class BottomSheetQuitPractice_ViewBinding implements Unbinder {
  private BottomSheetQuitPractice target;

  @UiThread
  public BottomSheetQuitPractice_ViewBinding(BottomSheetQuitPractice target, View source) {
    this.target = target;

    // The required lookup throws if the id is missing or the view is not of the given class; the
    // string names the field in that error.
    target.iv_wrong = Utils.findRequiredViewAsType(source, R.id.iv_wrong, "field 'iv_wrong'", ImageView.class);
    target.btn_continue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_continue'", CardView.class);
    target.card_parent = Utils.findRequiredViewAsType(source, R.id.card_parent, "field 'card_parent'", CardView.class);
    target.tv_leave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tv_leave'", TextView.class);
    // Drawables are loaded through the view's own context, so they resolve against its theme.
    Context context = source.getContext();
    target.wrong_2 = ContextCompat.getDrawable(context, R.drawable.wrong_2);
    target.wrong_1 = ContextCompat.getDrawable(context, R.drawable.wrong_1);
    target.wrong_3 = ContextCompat.getDrawable(context, R.drawable.wrong_3);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetQuitPractice target = this.target;
    // The first unbind drops the target reference, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four view fields are cleared; the drawable fields stay set on the target.
    target.iv_wrong = null;
    target.btn_continue = null;
    target.card_parent = null;
    target.tv_leave = null;
  }
}
