/*
 * Finds the four views of a TrophiesAdapter row holder by id in the inflated row and stores them
 * in the holder's fields, then nulls them again on unbind.
 */
package com.belmevex.heyjapan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class TrophiesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrophiesAdapter.ViewHolder target;

  public TrophiesAdapter$ViewHolder_ViewBinding(TrophiesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails with an exception naming the quoted field if the row layout lacks this id or the view
    // is not a TextView.
    target.tv_trophy = Utils.findRequiredViewAsType(source, R.id.tv_trophy, "field 'tv_trophy'", TextView.class);
    target.tv_require = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'tv_require'", TextView.class);
    target.iv_trophy = Utils.findRequiredViewAsType(source, R.id.iv_trophy, "field 'iv_trophy'", ImageView.class);
    target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
  }

  @Override
  public void unbind() {
    TrophiesAdapter.ViewHolder target = this.target;
    // Target is nulled before the fields, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_trophy = null;
    target.tv_require = null;
    target.iv_trophy = null;
    target.iv_new = null;
  }
}
