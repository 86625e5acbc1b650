/*
 * Wires an OtherAppAdapter.MyViewHolder to its row view. The constructor looks up four required
 * child views by id and casts each to its expected type, then loads four drawables and four
 * strings from the view's context into the holder. unbind clears only the four view references and
 * drops the stored holder, so it can run only once. The drawables and strings stay set on the
 * holder after unbind.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class OtherAppAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OtherAppAdapter.MyViewHolder target;

  public OtherAppAdapter$MyViewHolder_ViewBinding(OtherAppAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field name in its message, if the id is
    // missing from the layout or the view has another type, so a layout change fails here and not
    // later as a null view.
    target.card_app = Utils.findRequiredViewAsType(source, R.id.card_app, "field 'card_app'", RelativeLayout.class);
    target.img_avt = Utils.findRequiredViewAsType(source, R.id.img_avt, "field 'img_avt'", ImageView.class);
    target.card_image = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'card_image'", CardView.class);
    target.txt_appname = Utils.findRequiredViewAsType(source, R.id.txt_appname, "field 'txt_appname'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.ic_mytest = ContextCompat.getDrawable(context, R.drawable.ic_mytest);
    target.ic_voiky = ContextCompat.getDrawable(context, R.drawable.ic_voiky);
    target.ic_todai = ContextCompat.getDrawable(context, R.drawable.ic_todai);
    target.ic_janki = ContextCompat.getDrawable(context, R.drawable.ic_janki);
    target.name_mytest = res.getString(R.string.name_mytest);
    target.name_voiky = res.getString(R.string.name_voiky);
    target.name_japanese = res.getString(R.string.name_japanese);
    target.name_janki = res.getString(R.string.name_janki);
  }

  @Override
  public void unbind() {
    OtherAppAdapter.MyViewHolder target = this.target;
    // Guards against a second unbind; setting the field to null below makes any later call stop
    // here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_app = null;
    target.img_avt = null;
    target.card_image = null;
    target.txt_appname = null;
  }
}
