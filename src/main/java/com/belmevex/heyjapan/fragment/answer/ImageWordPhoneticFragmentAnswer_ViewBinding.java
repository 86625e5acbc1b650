/*
 * Binds an ImageWordPhoneticFragmentAnswer to its inflated layout. The constructor looks up the
 * question text, the three image containers and the explain card in the source view, and routes
 * taps on the card to the fragment's action method. It also loads a colour and five drawables from
 * the source's context into the fragment. unbind reverses the view part by nulling the view fields
 * and detaching the click listener, and it can run only once per binding because a second call
 * throws.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class ImageWordPhoneticFragmentAnswer_ViewBinding implements Unbinder {
  private ImageWordPhoneticFragmentAnswer target;

  /**
   * Holds the explain card so unbind can still remove its listener after the fragment's field has
   * been cleared.
   */
  private View view7f0a00e3;

  public ImageWordPhoneticFragmentAnswer_ViewBinding(
      final ImageWordPhoneticFragmentAnswer target, View source) {
    this.target = target;

    View view;
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.layout_image = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layout_image'", RelativeLayout.class);
    target.layout_image_1 = Utils.findRequiredViewAsType(source, R.id.layout_image_1, "field 'layout_image_1'", LinearLayout.class);
    target.layout_image_2 = Utils.findRequiredViewAsType(source, R.id.layout_image_2, "field 'layout_image_2'", LinearLayout.class);
    // The required lookup fails with this description if the layout lacks the id. The cast is a
    // separate step because the same view also receives the click listener below.
    view = Utils.findRequiredView(source, R.id.btn_explain, "field 'btn_explain' and method 'action'");
    target.btn_explain = Utils.castView(view, R.id.btn_explain, "field 'btn_explain'", CardView.class);
    view7f0a00e3 = view;
    // Butter Knife's debouncing listener drops rapid repeat taps before forwarding the tap to
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    Context context = source.getContext();
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.bg_button_green_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_green_5_light);
    target.bg_button_green_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_green_5_night);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_button_red_8 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_8);
    target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
  }

  @Override
  public void unbind() {
    ImageWordPhoneticFragmentAnswer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes a second unbind call hit the exception
    // above.
    this.target = null;

    // Only view fields are nulled here; the colour and drawable fields keep their values.
    target.tv_question = null;
    target.layout_image = null;
    target.layout_image_1 = null;
    target.layout_image_2 = null;
    target.btn_explain = null;

    view7f0a00e3.setOnClickListener(null);
    view7f0a00e3 = null;
  }
}
