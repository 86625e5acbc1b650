/*
 * Attaches the card, layout and text view of a QuestionAdapter.MyViewlHolder to the views with
 * those ids in an inflated item_nghe_noi_chu_voiphenam row, and nulls them on unbind.
 * ButterKnife.bind in the holder's constructor runs it, and the constructor then copies the card
 * into card_item_nghe_noi_phien_am.
 */
package com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class QuestionAdapter$MyViewlHolder_ViewBinding implements Unbinder {
  private QuestionAdapter.MyViewlHolder target;

  @UiThread
  public QuestionAdapter$MyViewlHolder_ViewBinding(QuestionAdapter.MyViewlHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // hold a CardView, a RelativeLayout and a TextView under these ids.
    target.car_item_nghe_noi_phien_am = Utils.findRequiredViewAsType(source, R.id.car_item_nghe_noi_phien_am, "field 'car_item_nghe_noi_phien_am'", CardView.class);
    target.rela_item_nghe_noi_phien_am = Utils.findRequiredViewAsType(source, R.id.rela_item_nghe_noi_phien_am, "field 'rela_item_nghe_noi_phien_am'", RelativeLayout.class);
    target.txt_item_nghe_noi_phien_am = Utils.findRequiredViewAsType(source, R.id.txt_item_nghe_noi_phien_am, "field 'txt_item_nghe_noi_phien_am'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAdapter.MyViewlHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three bound fields are nulled; card_item_nghe_noi_phien_am still refers to the
    // card.
    target.car_item_nghe_noi_phien_am = null;
    target.rela_item_nghe_noi_phien_am = null;
    target.txt_item_nghe_noi_phien_am = null;
  }
}
