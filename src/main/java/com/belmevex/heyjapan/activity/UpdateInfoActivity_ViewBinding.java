/*
 * Connects UpdateInfoActivity to its layout. The constructor stores the toolbar and the save card
 * on the activity, routes the card's debounced clicks to action, and loads one drawable from the
 * view's context. unbind may run only once: it nulls both view fields and removes the save card's
 * listener, leaving the drawable in place.
 */
package com.belmevex.heyjapan.activity;

import android.content.Context;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class UpdateInfoActivity_ViewBinding implements Unbinder {
  private UpdateInfoActivity target;

  private View btnSaveView;

  @UiThread
  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target) {
    // Searches from the decor view, so this must follow setContentView; both ids are required and
    // a missing one throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateInfoActivity_ViewBinding(final UpdateInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'action'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", CardView.class);
    btnSaveView = view;
    // A tap on the save card calls action with the card itself, and repeated taps before clicks
    // are re-enabled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    Context context = source.getContext();
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
  }

  @Override
  public void unbind() {
    UpdateInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.btn_save = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
