/*
 * Binds the choose-word answer fragment to its inflated layout. The constructor looks up the check
 * button, the flow layout and the title text view, sends check-button clicks to target.action, and
 * preloads two drawables and one string. unbind later drops the view references and the listener.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class SentenceChooseWordFragmentAnswer_ViewBinding implements Unbinder {
  private SentenceChooseWordFragmentAnswer target;

  /**
   * Kept only so unbind can detach the click listener; the fragment's own btn_check reference is
   * cleared separately.
   */
  private View btnCheckView;

  public SentenceChooseWordFragmentAnswer_ViewBinding(
      final SentenceChooseWordFragmentAnswer target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when source has no
    // view with that id, so a layout without btn_check fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap reaches action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    target.txt_tile = Utils.findRequiredViewAsType(source, R.id.txt_tile, "field 'txt_tile'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.title_loai_bo_tu = res.getString(R.string.title_loai_bo_tu);
  }

  @Override
  public void unbind() {
    SentenceChooseWordFragmentAnswer target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_check = null;
    target.fl_choose = null;
    target.txt_tile = null;

    // Removing the listener stops the button from holding the anonymous listener, which captures
    // target.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
  }
}
