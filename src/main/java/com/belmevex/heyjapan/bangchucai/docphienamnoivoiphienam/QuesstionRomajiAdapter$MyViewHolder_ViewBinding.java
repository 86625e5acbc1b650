/*
 * Attaches the two result TextViews of a QuesstionRomajiAdapter.MyViewHolder to the views with the
 * same ids in the inflated row, and nulls them on unbind. ButterKnife.bind in the holder's
 * constructor creates this binding.
 */
package com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class QuesstionRomajiAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QuesstionRomajiAdapter.MyViewHolder target;

  @UiThread
  public QuesstionRomajiAdapter$MyViewHolder_ViewBinding(QuesstionRomajiAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not a TextView, so the
    // result layout must contain both ids.
    target.txt_item_hira_result = Utils.findRequiredViewAsType(source, R.id.txt_item_hira_result, "field 'txt_item_hira_result'", TextView.class);
    target.txt_item_phienam_result = Utils.findRequiredViewAsType(source, R.id.txt_item_phienam_result, "field 'txt_item_phienam_result'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuesstionRomajiAdapter.MyViewHolder target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_item_hira_result = null;
    target.txt_item_phienam_result = null;
  }
}
