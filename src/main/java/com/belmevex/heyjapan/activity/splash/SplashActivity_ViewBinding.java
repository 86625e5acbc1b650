/*
 * Connects SplashActivity to its views and resources through ButterKnife's Unbinder contract. The
 * constructor fills the activity's view fields by id and routes the single btn_ok click to
 * target.action(View) through a debounced listener. It then loads one background, a set of
 * numbered frame drawables and a list of strings from the view's Context. unbind() clears the view
 * fields and the listener once, while the resource fields stay assigned.
 */
package com.belmevex.heyjapan.activity.splash;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

/**
 * Assigns directly to the activity's fields, so their names and types here must match those
 * declared in SplashActivity.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Holds btn_ok's view only so unbind() can still remove the listener after the activity field is
   * cleared.
   */
  private View btnOkView;

  /**
   * Searches the whole window through its decor view. Call it after the content view is set, or
   * the first required lookup throws IllegalStateException.
   */
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up under source, and source's Context supplies every resource read at the
   * end.
   */
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing under source or belongs to a different view class.
    target.tv_updating = Utils.findRequiredViewAsType(source, R.id.tv_updating, "field 'tv_updating'", TextView.class);
    target.layout_pb = Utils.findRequiredViewAsType(source, R.id.layout_pb, "field 'layout_pb'", FrameLayout.class);
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
    target.iv_titleHey = Utils.findRequiredViewAsType(source, R.id.iv_titleHey, "field 'iv_titleHey'", ImageView.class);
    target.txt_titleHey2 = Utils.findRequiredViewAsType(source, R.id.txt_titleHey2, "field 'txt_titleHey2'", TextView.class);
    target.relative_content = Utils.findRequiredViewAsType(source, R.id.relative_content, "field 'relative_content'", RelativeLayout.class);
    target.relative_language = Utils.findRequiredViewAsType(source, R.id.relative_language, "field 'relative_language'", RelativeLayout.class);
    // btn_ok is found once and cast to CardView, so the stored field and the listened view are the
    // same object.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'action'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", CardView.class);
    btnOkView = view;
    // The debouncing listener ignores a click that arrives before the main thread re-enables
    // clicks, so a double tap on btn_ok calls action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.txt_title_language = Utils.findRequiredViewAsType(source, R.id.txt_title_language, "field 'txt_title_language'", TextView.class);
    target.txt_continue = Utils.findRequiredViewAsType(source, R.id.txt_continue, "field 'txt_continue'", TextView.class);
    target.recycler_language_splash = Utils.findRequiredViewAsType(source, R.id.recycler_language_splash, "field 'recycler_language_splash'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The field bg_button_green_4 receives R.drawable.bg_green_30_light, so look up that id, not
    // the field name, to find the shape.
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    // All frames are loaded here up front, one Drawable field per resource. The numbering has gaps
    // (frame5 and frame9, among others, are not loaded), so there is no field for those numbers.
    target.frame1 = ContextCompat.getDrawable(context, R.drawable.frame1);
    target.frame2 = ContextCompat.getDrawable(context, R.drawable.frame2);
    target.frame3 = ContextCompat.getDrawable(context, R.drawable.frame3);
    target.frame4 = ContextCompat.getDrawable(context, R.drawable.frame4);
    target.frame6 = ContextCompat.getDrawable(context, R.drawable.frame6);
    target.frame7 = ContextCompat.getDrawable(context, R.drawable.frame7);
    target.frame8 = ContextCompat.getDrawable(context, R.drawable.frame8);
    target.frame10 = ContextCompat.getDrawable(context, R.drawable.frame10);
    target.frame11 = ContextCompat.getDrawable(context, R.drawable.frame11);
    target.frame12 = ContextCompat.getDrawable(context, R.drawable.frame12);
    target.frame13 = ContextCompat.getDrawable(context, R.drawable.frame13);
    target.frame15 = ContextCompat.getDrawable(context, R.drawable.frame15);
    target.frame16 = ContextCompat.getDrawable(context, R.drawable.frame16);
    target.frame17 = ContextCompat.getDrawable(context, R.drawable.frame17);
    target.frame18 = ContextCompat.getDrawable(context, R.drawable.frame18);
    target.frame20 = ContextCompat.getDrawable(context, R.drawable.frame20);
    target.frame21 = ContextCompat.getDrawable(context, R.drawable.frame21);
    target.frame22 = ContextCompat.getDrawable(context, R.drawable.frame22);
    target.frame23 = ContextCompat.getDrawable(context, R.drawable.frame23);
    target.frame25 = ContextCompat.getDrawable(context, R.drawable.frame25);
    target.frame26 = ContextCompat.getDrawable(context, R.drawable.frame26);
    target.frame27 = ContextCompat.getDrawable(context, R.drawable.frame27);
    target.frame29 = ContextCompat.getDrawable(context, R.drawable.frame29);
    target.frame30 = ContextCompat.getDrawable(context, R.drawable.frame30);
    target.frame31 = ContextCompat.getDrawable(context, R.drawable.frame31);
    target.frame32 = ContextCompat.getDrawable(context, R.drawable.frame32);
    target.frame34 = ContextCompat.getDrawable(context, R.drawable.frame34);
    target.frame35 = ContextCompat.getDrawable(context, R.drawable.frame35);
    target.frame36 = ContextCompat.getDrawable(context, R.drawable.frame36);
    target.frame37 = ContextCompat.getDrawable(context, R.drawable.frame37);
    // Strings are read once, in the Context's locale at bind time. language_code uses the same
    // resource that PlanStudyDailyActivity's binding stores as language_id.
    target.error_internet = res.getString(R.string.error_internet);
    target.error_updating = res.getString(R.string.error_updating);
    target.language_code = res.getString(R.string.language_code);
    target.language_lesson = res.getString(R.string.language_lesson);
    target.language_conversation = res.getString(R.string.language_conversation);
    target.language = res.getString(R.string.language);
    target.vietnam = res.getString(R.string.vietnam);
    target.english = res.getString(R.string.english);
    target.spain = res.getString(R.string.spain);
    target.tieng_nga = res.getString(R.string.tieng_nga);
    target.tieng_phap = res.getString(R.string.tieng_phap);
    target.tieng_duc = res.getString(R.string.tieng_duc);
    target.tieng_bo = res.getString(R.string.tieng_bo);
    target.tieng_indo = res.getString(R.string.tieng_indo);
    target.tieng_thai = res.getString(R.string.tieng_thai);
    target.tieng_han = res.getString(R.string.tieng_han);
    target.zh_cn = res.getString(R.string.zh_cn);
    target.zh_tw = res.getString(R.string.zh_tw);
    target.malaysia = res.getString(R.string.malaysia);
    target.saudi_arabia = res.getString(R.string.saudi_arabia);
    target.italia = res.getString(R.string.italia);
  }

  /**
   * Callable once; afterwards the view fields below are null, while the drawables and strings set
   * in the constructor remain.
   */
  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second call sees target as null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call.
    this.target = null;

    target.tv_updating = null;
    target.layout_pb = null;
    target.pb_progress = null;
    target.tv_percent = null;
    target.tv_error = null;
    target.pb_loading = null;
    target.img_gif = null;
    target.iv_titleHey = null;
    target.txt_titleHey2 = null;
    target.relative_content = null;
    target.relative_language = null;
    target.btn_ok = null;
    target.txt_title_language = null;
    target.txt_continue = null;
    target.recycler_language_splash = null;

    // btnOkView is non-null here because the constructor either assigns it or throws before the
    // binding exists.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
