/*
 * Binds an ImageWordPhoneticFragment to its inflated layout. The constructor looks up the question
 * text, three image containers and the check button under the given root view. It routes
 * check-button clicks to the fragment's action method and loads colors and drawables from the root
 * view's context into the fragment's fields. unbind may be called once after that; it clears the
 * view fields and removes the click listener.
 */
package com.belmevex.heyjapan.fragment.question;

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

public class ImageWordPhoneticFragment_ViewBinding implements Unbinder {
  private ImageWordPhoneticFragment target;

  /**
   * Keeps the check button so unbind can still remove its click listener after the fragment field
   * has been cleared.
   */
  private View view7f0a00a4;

  public ImageWordPhoneticFragment_ViewBinding(final ImageWordPhoneticFragment target, View source) {
    this.target = target;

    View view;
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.layout_image = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layout_image'", RelativeLayout.class);
    target.layout_image_1 = Utils.findRequiredViewAsType(source, R.id.layout_image_1, "field 'layout_image_1'", LinearLayout.class);
    target.layout_image_2 = Utils.findRequiredViewAsType(source, R.id.layout_image_2, "field 'layout_image_2'", LinearLayout.class);
    // The button is looked up once and reused for both the field and the listener. The required
    // lookups throw if the layout lacks the id or the view has another type.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    view7f0a00a4 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a single tap
    // runs action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // Colors and drawables resolve against the root view's context, so they follow its theme and
    // configuration.
    Context context = source.getContext();
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorWhite_5 = ContextCompat.getColor(context, R.color.colorWhite_5);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_1);
    target.bg_button_green_5 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_5);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
  }

  @Override
  public void unbind() {
    ImageWordPhoneticFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_question = null;
    target.layout_image = null;
    target.layout_image_1 = null;
    target.layout_image_2 = null;
    target.btn_check = null;

    // Only view references and the listener are released; the color and drawable fields stay set
    // on the fragment.
    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
  }
}
