/*
 * Connects an answer card holder to its inflated layout. The constructor looks up the text, card
 * and two relative-layout views by id and stores them in the holder's fields. unbind nulls all
 * four and detaches the holder.
 */
package com.belmevex.heyjapan.bangchucai.docphienamchonchucai;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class AdapterChoose$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterChoose.MyViewHolder target;

  @UiThread
  public AdapterChoose$MyViewHolder_ViewBinding(AdapterChoose.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has another type,
    // rather than leaving a null field.
    target.txt_item_read_trans_choice_alpha = Utils.findRequiredViewAsType(source, R.id.txt_item_read_trans_choice_alpha, "field 'txt_item_read_trans_choice_alpha'", TextView.class);
    target.car_item_read_trans_choice_alpha = Utils.findRequiredViewAsType(source, R.id.car_item_read_trans_choice_alpha, "field 'car_item_read_trans_choice_alpha'", CardView.class);
    target.rela_item_read_trans_choice_alpha = Utils.findRequiredViewAsType(source, R.id.rela_item_read_trans_choice_alpha, "field 'rela_item_read_trans_choice_alpha'", RelativeLayout.class);
    target.rela_parent_item_read_trans_choice_alpha = Utils.findRequiredViewAsType(source, R.id.rela_parent_item_read_trans_choice_alpha, "field 'rela_parent_item_read_trans_choice_alpha'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterChoose.MyViewHolder target = this.target;
    // Unbinding twice throws, since the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_item_read_trans_choice_alpha = null;
    target.car_item_read_trans_choice_alpha = null;
    target.rela_item_read_trans_choice_alpha = null;
    target.rela_parent_item_read_trans_choice_alpha = null;
  }
}
