/*
 * Fills three view fields of a MoreHistoryUnitActivity from a root view, which defaults to the
 * window's decor view, and clears them again in unbind; no listeners or resources are bound.
 */
package com.belmevex.heyjapan.activity.user;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class MoreHistoryUnitActivity_ViewBinding implements Unbinder {
  private MoreHistoryUnitActivity target;

  public MoreHistoryUnitActivity_ViewBinding(MoreHistoryUnitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreHistoryUnitActivity_ViewBinding(MoreHistoryUnitActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class raises IllegalStateException here, naming the
    // field.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreHistoryUnitActivity target = this.target;
    // A binding can be released only once; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.img_back = null;
    target.rv_history = null;
  }
}
