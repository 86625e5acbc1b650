/*
 * Connects a SentenceChooseWordFragment to its inflated layout: the constructor finds the check
 * button, the flow layout and the title text by id and stores them in the fragment, loads two
 * button backgrounds and the title string, and routes check-button clicks to the fragment's
 * action. unbind clears those view fields and detaches the listener, and may be called only once.
 */
package com.belmevex.heyjapan.fragment.question;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class SentenceChooseWordFragment_ViewBinding implements Unbinder {
  private SentenceChooseWordFragment target;

  /**
   * Kept so unbind can remove the click listener from the check button.
   */
  private View view7f0a00a4;

  @UiThread
  public SentenceChooseWordFragment_ViewBinding(final SentenceChooseWordFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    view7f0a00a4 = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so one double tap
    // does not run action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
    target.txt_tile = Utils.findRequiredViewAsType(source, R.id.txt_tile, "field 'txt_tile'", TextView.class);

    // Drawables and the string are loaded through the view's own context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    target.title_loai_bo_tu = res.getString(R.string.title_loai_bo_tu);
  }

  @Override
  @CallSuper
  public void unbind() {
    SentenceChooseWordFragment target = this.target;
    // A second unbind is reported as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_check = null;
    target.fl_choose = null;
    target.txt_tile = null;

    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
  }
}
