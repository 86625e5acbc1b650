/*
 * Binds a RankUserAdapter.MyViewHolder to its views and resources in ButterKnife style. The
 * constructor finds each required view by id in the source view and assigns it to a holder field.
 * It then loads the rank, status, arrow and default-avatar drawables and the trophies string once,
 * when the holder is created, and stores them on the holder. unbind nulls only the view fields and
 * may be called only once per binding.
 */
package com.belmevex.heyjapan.adapter.rank;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class RankUserAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RankUserAdapter.MyViewHolder target;

  /**
   * Both arguments must be non-null: target receives every field, and source is searched for the
   * views and supplies the Context.
   */
  public RankUserAdapter$MyViewHolder_ViewBinding(RankUserAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.iv_stt = Utils.findRequiredViewAsType(source, R.id.iv_stt, "field 'iv_stt'", ImageView.class);
    target.tv_stt = Utils.findRequiredViewAsType(source, R.id.tv_stt, "field 'tv_stt'", TextView.class);
    target.iv_crown = Utils.findRequiredViewAsType(source, R.id.iv_crown, "field 'iv_crown'", ImageView.class);
    target.tv_exp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tv_exp'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_type_null = Utils.findRequiredViewAsType(source, R.id.tv_type_null, "field 'tv_type_null'", TextView.class);
    target.iv_avt = Utils.findRequiredViewAsType(source, R.id.iv_avt, "field 'iv_avt'", ImageView.class);
    target.relative_parent = Utils.findRequiredViewAsType(source, R.id.relative_parent, "field 'relative_parent'", RelativeLayout.class);
    // view_line is bound as a plain View, so it is checked only for presence and not for type.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // These resources are resolved once per holder, so binding rows does not reload them.
    Context context = source.getContext();
    Resources res = context.getResources();
    Drawable ic_top_1 = ContextCompat.getDrawable(context,R.drawable.ic_top_1);
    Drawable ic_top_2 = ContextCompat.getDrawable(context,R.drawable.ic_top_2);
    Drawable ic_top_3 = ContextCompat.getDrawable(context,R.drawable.ic_top_3);
    Drawable ic_top_4 = ContextCompat.getDrawable(context,R.drawable.ic_top_4);
    Drawable ic_top_5 = ContextCompat.getDrawable(context,R.drawable.ic_top_5);
    Drawable avatar_default = ContextCompat.getDrawable(context,R.drawable.avatar_default);
    Drawable ic_status_0_rank = ContextCompat.getDrawable(context,R.drawable.ic_status_0_rank);
    Drawable ic_status_0_rank_white = ContextCompat.getDrawable(context,R.drawable.ic_status_0_rank_white);
    Drawable ic_up_rank = ContextCompat.getDrawable(context,R.drawable.ic_up_rank);
    Drawable ic_down_rank = ContextCompat.getDrawable(context,R.drawable.ic_down_rank);
    String number_trophies = res.getString(R.string.number_trophies);
    target.ic_top_1 = ic_top_1;
    target.ic_top_2 = ic_top_2;
    target.ic_top_3 = ic_top_3;
    target.ic_top_4 = ic_top_4;
    target.ic_top_5 = ic_top_5;
    target.avatar_default = avatar_default;
    target.ic_status_0_rank = ic_status_0_rank;
    target.ic_status_0_rank_white = ic_status_0_rank_white;
    target.ic_up_rank = ic_up_rank;
    target.ic_down_rank = ic_down_rank;
    target.number_trophies = number_trophies;
  }

  @Override
  public void unbind() {
    RankUserAdapter.MyViewHolder target = this.target;
    // A second call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_status = null;
    target.iv_stt = null;
    target.tv_stt = null;
    target.iv_crown = null;
    target.tv_exp = null;
    target.tv_name = null;
    target.tv_type_null = null;
    target.iv_avt = null;
    target.relative_parent = null;
    // The drawable and string fields set in the constructor stay on the holder after unbind.
    target.view_line = null;
  }
}
