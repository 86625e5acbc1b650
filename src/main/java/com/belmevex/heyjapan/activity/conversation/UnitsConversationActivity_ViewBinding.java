/*
 * Binds the views and resources of a conversation-units screen onto a UnitsConversationActivity in
 * a single constructor pass. Each view is looked up by id under the given root view and cast to
 * the declared widget type. The helpers throw if an id is absent or the view has another type.
 * Next, one drawable and six strings are read through the root view's context. Fields are written
 * in order, so a throw partway leaves earlier fields set and later ones null.
 */
package com.belmevex.heyjapan.activity.conversation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.belmevex.heyjapan.R;

public class UnitsConversationActivity_ViewBinding implements Unbinder {

  /**
   * Precondition: view must already contain the inflated layout, since every lookup is required.
   * The activity's fields are assigned directly, so they must be reachable from this package.
   */
  public UnitsConversationActivity_ViewBinding(UnitsConversationActivity activity, View view) {
    activity.relative_parent = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.relative_parent, "field 'relative_parent'"), R.id.relative_parent, "field 'relative_parent'", RelativeLayout.class);
    activity.btn_back = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.btn_back, "field 'btn_back'"), R.id.btn_back, "field 'btn_back'", ImageView.class);
    activity.iv_topic = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.iv_topic, "field 'iv_topic'"), R.id.iv_topic, "field 'iv_topic'", ImageView.class);
    activity.tv_name_topic = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.tv_name_topic, "field 'tv_name_topic'"), R.id.tv_name_topic, "field 'tv_name_topic'", TextView.class);
    activity.tv_number_unit = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.tv_number_unit, "field 'tv_number_unit'"), R.id.tv_number_unit, "field 'tv_number_unit'", TextView.class);
    activity.rv_unit = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.rv_unit, "field 'rv_unit'"), R.id.rv_unit, "field 'rv_unit'", RecyclerView.class);
    // The field and the id differ here: containerAdView is bound from R.id.adView. The description
    // string carries the field name, so any error message names containerAdView rather than the
    // id.
    activity.containerAdView = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.adView, "field 'containerAdView'"), R.id.adView, "field 'containerAdView'", LinearLayout.class);
    activity.card_loading = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.card_loading, "field 'card_loading'"), R.id.card_loading, "field 'card_loading'", CardView.class);
    activity.tv_loading_percent = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.tv_loading_percent, "field 'tv_loading_percent'"), R.id.tv_loading_percent, "field 'tv_loading_percent'", TextView.class);
    activity.view_error = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.view_error, "field 'view_error'"), R.id.view_error, "field 'view_error'", RelativeLayout.class);
    activity.tv_error = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.tv_error, "field 'tv_error'"), R.id.tv_error, "field 'tv_error'", TextView.class);
    // btn_error is cast to CardView while the other buttons here are ImageViews. The cast throws
    // if the layout puts a different widget under that id.
    activity.btn_error = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.btn_error, "field 'btn_error'"), R.id.btn_error, "field 'btn_error'", CardView.class);
    // Resources come from the context of the bound view, so they resolve against that view's
    // context and its configuration.
    Context context = view.getContext();
    Resources resources = context.getResources();
    // The field name and the drawable name differ: bg_button_red_2 receives
    // R.drawable.bg_button_red_30.
    activity.bg_button_red_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    activity.sumText = resources.getString(R.string.sum);
    activity.unitText = resources.getString(R.string.unit);
    activity.language = resources.getString(R.string.language);
    activity.language_conversation = resources.getString(R.string.language_conversation);
    activity.loadingError = resources.getString(R.string.loadingError);
    activity.no_connect = resources.getString(R.string.no_connect);
  }

  /**
   * unbind is empty, so every field assigned in the constructor keeps its value after unbinding.
   */
  public void unbind() {
  }
}
