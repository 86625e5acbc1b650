/*
 * Binds the notebook screen's scroll container, layouts, star label, search view and back button
 * onto a MoreNotebookActivity, along with two colors and two strings from the root view's Context.
 * Only btn_back gets a click listener, which is routed to the activity's action(View). unbind()
 * nulls the six view fields, detaches that listener, and may run only once.
 */
package com.belmevex.heyjapan.activity.user;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class MoreNotebookActivity_ViewBinding implements Unbinder {
  private MoreNotebookActivity target;

  /**
   * Holds the back button view so unbind() can detach its listener after the activity's btn_back
   * field has been nulled.
   */
  private View btnBackClickable;

  public MoreNotebookActivity_ViewBinding(MoreNotebookActivity activity) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  public MoreNotebookActivity_ViewBinding(final MoreNotebookActivity target, View source) {
    this.target = target;

    View view;
    // An id missing from the hierarchy, or bound to a view of another class, makes these lookups
    // throw at bind time.
    target.nested_content = Utils.findRequiredViewAsType(source, R.id.nested_content, "field 'nested_content'", NestedScrollView.class);
    target.rela_content = Utils.findRequiredViewAsType(source, R.id.rela_content, "field 'rela_content'", RelativeLayout.class);
    target.layout_unit = Utils.findRequiredViewAsType(source, R.id.layout_unit, "field 'layout_unit'", LinearLayout.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'action'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
    btnBackClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors are stored as resolved ints; db_name and language_code are plain strings read once
    // and not cleared by unbind().
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.db_name = res.getString(R.string.db_name);
    target.language_code = res.getString(R.string.language_code);
  }

  @Override
  public void unbind() {
    MoreNotebookActivity target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nested_content = null;
    target.rela_content = null;
    target.layout_unit = null;
    target.tv_star = null;
    target.btn_back = null;
    target.search_view = null;

    btnBackClickable.setOnClickListener(null);
    btnBackClickable = null;
  }
}
