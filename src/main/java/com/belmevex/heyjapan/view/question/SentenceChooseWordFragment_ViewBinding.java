/*
 * Binds SentenceChooseWordFragment's annotated members. The constructor finds btn_check, fl_choose
 * and txt_tile in the source view and sends btn_check clicks to action through a
 * DebouncingOnClickListener. It also loads the gray and green drawables and the title string.
 * unbind clears the view fields and the click listener, and throws IllegalStateException if it is
 * called a second time.
 */
package com.belmevex.heyjapan.view.question;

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

public class SentenceChooseWordFragment_ViewBinding implements Unbinder {
  private SentenceChooseWordFragment target;

  private View btnCheckView;

  /**
   * The fragment is its own view root, so views are looked up inside it.
   */
  public SentenceChooseWordFragment_ViewBinding(SentenceChooseWordFragment target) {
    this(target, target);
  }

  public SentenceChooseWordFragment_ViewBinding(SentenceChooseWordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the layout lacks btn_check. The found
    // view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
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
    // The drawables and the string are read once here. unbind does not clear them.
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.title_loai_bo_tu = res.getString(R.string.title_loai_bo_tu);
  }

  @Override
  public void unbind() {
    SentenceChooseWordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_check = null;
    target.fl_choose = null;
    target.txt_tile = null;

    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
  }
}
