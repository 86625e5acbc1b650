/*
 * Wires a TheoryActivity to its layout. The constructor looks up seventeen views under a root view
 * into the activity's fields and attaches click listeners to four of them, all forwarding to the
 * activity's action method. It also loads four drawables and ten strings. The four clickable views
 * are kept in this object's own fields too, because unbind needs them to detach the listeners
 * after it has nulled the activity's fields. Construct it only after the layout is inflated, and
 * call unbind once.
 */
package com.belmevex.heyjapan.activity.theory;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class TheoryActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject a second call.
   */
  private TheoryActivity target;

  /**
   * Keeps the btn_back view so unbind can remove its listener; the three fields below do the same
   * for img_back, btn_again and btn_setting, in that order.
   */
  private View view7f0a00cd;

  private View view7f0a02d7;

  private View view7f0a00cb;

  private View view7f0a0122;

  public TheoryActivity_ViewBinding(TheoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it and call its action method on each
   * click.
   */
  public TheoryActivity_ViewBinding(final TheoryActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is first found untyped so the listener can be set on the
    // plain View, then cast for the activity field.
    View view;
    target.rela_content = Utils.findRequiredViewAsType(source, R.id.rela_content, "field 'rela_content'", RelativeLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.tab_layout_voca_gra = Utils.findRequiredViewAsType(source, R.id.tab_layout_voca_gra, "field 'tab_layout_voca_gra'", TabLayout.class);
    target.view_pager_voca_gra = Utils.findRequiredViewAsType(source, R.id.view_pager_voca_gra, "field 'view_pager_voca_gra'", ViewPager.class);
    target.card_tab_layout = Utils.findRequiredViewAsType(source, R.id.card_tab_layout, "field 'card_tab_layout'", CardView.class);
    // The lookup's description names both the field and the method, so a missing id reports that
    // the click handler cannot be bound either.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'action'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
    view7f0a00cd = view;
    // The debouncing listener drops a click that arrives while an earlier click from any such
    // listener is still pending, so a quick double tap runs action once. action receives the
    // tapped view, which is how the one method can tell the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.layout_tips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'layout_tips'", LinearLayout.class);
    target.txt_tips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txt_tips'", TextView.class);
    target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", RelativeLayout.class);
    target.tv_place_holder = Utils.findRequiredViewAsType(source, R.id.tv_place_holder, "field 'tv_place_holder'", TextView.class);
    target.card_loading = Utils.findRequiredViewAsType(source, R.id.card_loading, "field 'card_loading'", CardView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'action'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    view7f0a02d7 = view;
    // Same forwarding as btn_back; img_back, btn_again and btn_setting all end up in the one
    // action method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.tv_loading_percent = Utils.findRequiredViewAsType(source, R.id.tv_loading_percent, "field 'tv_loading_percent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'btn_again' and method 'action'");
    target.btn_again = Utils.castView(view, R.id.btn_again, "field 'btn_again'", CardView.class);
    view7f0a00cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btn_setting' and method 'action'");
    target.btn_setting = Utils.castView(view, R.id.btn_setting, "field 'btn_setting'", ImageView.class);
    view7f0a0122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // Drawables and strings are read once from the source view's context; unbind does not clear
    // them, so they stay valid on the activity after release.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.bg_button_gray_v5 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_v5);
    target.ic_character_no_connect = ContextCompat.getDrawable(context, R.drawable.ic_character_no_connect);
    target.ic_character_error = ContextCompat.getDrawable(context, R.drawable.ic_character_error);
    target.bg_button_red_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.tu_vung = res.getString(R.string.tu_vung);
    target.ngu_phap = res.getString(R.string.ngu_phap);
    target.language_code = res.getString(R.string.language_code);
    target.loadingError = res.getString(R.string.loadingError);
    target.no_connect = res.getString(R.string.no_connect);
    target.db_name = res.getString(R.string.db_name);
    target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
    target.introduction = res.getString(R.string.introduction);
    target.txt_theory = res.getString(R.string.txt_theory);
    target.language = res.getString(R.string.language);
  }

  @Override
  public void unbind() {
    TheoryActivity target = this.target;
    // Throwing here keeps a second call from reaching the listener removal below, where the kept
    // view fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rela_content = null;
    target.coordinator = null;
    target.app_bar = null;
    target.tab_layout_voca_gra = null;
    target.view_pager_voca_gra = null;
    target.card_tab_layout = null;
    target.btn_back = null;
    target.layout_tips = null;
    target.txt_tips = null;
    target.place_holder = null;
    target.tv_place_holder = null;
    target.card_loading = null;
    target.img_back = null;
    target.tv_loading_percent = null;
    target.btn_again = null;
    target.txt_title = null;
    target.btn_setting = null;

    // Listeners are removed through the views kept in this object, because the activity's own view
    // fields were just nulled; this drops each listener's reference to the activity.
    view7f0a00cd.setOnClickListener(null);
    view7f0a00cd = null;
    view7f0a02d7.setOnClickListener(null);
    view7f0a02d7 = null;
    view7f0a00cb.setOnClickListener(null);
    view7f0a00cb = null;
    view7f0a0122.setOnClickListener(null);
    view7f0a0122 = null;
  }
}
