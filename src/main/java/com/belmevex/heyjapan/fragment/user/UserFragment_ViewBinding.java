/*
 * Connects UserFragment to its inflated layout. The constructor looks up each required view in the
 * source hierarchy by resource id, checks its type and writes it into a fragment field. It routes
 * clicks on eighteen views to the fragment's single action method through debouncing listeners.
 * After the views, it reads colors, drawables and strings from the source view's context into
 * further fragment fields. Construction needs a layout that holds every id used, since any absent
 * id throws; unbind ends the pairing once, nulling the fragment's view fields and detaching every
 * listener, and a second call throws.
 */
package com.belmevex.heyjapan.fragment.user;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Besides the target, its state is only the eighteen clickable views kept for unbind; the
 * fragment's own fields carry everything else bound here.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the marker that the
   * bindings were already cleared.
   */
  private UserFragment target;

  /**
   * Each of these eighteen fields keeps a view that got a click listener, separate from the
   * fragment's fields, because unbind nulls the fragment's fields first and still needs the views
   * to detach their listeners. The five from btnMoreAppellationView to tvMoreRankView have no
   * fragment field at all, so this is the only reference the code keeps to them.
   */
  private View ivAvatarView;
  private View ivSyncDataView;
  private View ivSyncData2View;
  private View btnEditView;
  private View tvMoreNotebookyView;
  private View tvMoreTheoryView;
  private View btnVocaView;
  private View btnGrammarView;
  private View tvMoreHistoryView;
  private View tvMoreTipsView;
  private View tvExpRankView;
  private View tvAchieveRankView;
  private View cardReloadRankView;
  private View btnMoreAppellationView;
  private View tvMoreTrophiesView;
  private View txtSeeMoreDailyStudyView;
  private View ivSettingDailyView;
  private View tvMoreRankView;

  /**
   * Walks the source layout once in a fixed sequence and fills the target. If an id is absent or
   * holds another view type, ButterKnife's Utils throws an IllegalStateException naming the field
   * from the description string. The constructor then never returns, and the fields assigned
   * before that point stay set on the fragment. The source must be the full layout holding every
   * id used below.
   */
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup and the type check. The quoted text only feeds
    // the error message, so it has to keep naming the right field for a failure to point at the
    // right place.
    target.nested_content =
        Utils.findRequiredViewAsType(source, R.id.nested_content, "field 'nested_content'",
            NestedScrollView.class);
    // One scratch variable is reused for every view that also needs a listener. Each such view is
    // looked up once, cast into the fragment field, remembered in this binding and then given its
    // listener.
    View view;
    // The description names both the field and the method because this view serves both. The
    // untyped lookup comes first, so the same object can be cast for the field and also kept as a
    // plain View for the listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'action'");
    // castView fails at bind time if the layout's iv_avatar is not a CircleImageView, so changing
    // the widget in the layout means changing the field type too.
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    ivAvatarView = view;
    // Every listener in this constructor forwards to the same target.action and passes the clicked
    // view, so action has to tell the sources apart itself, for instance by the view's id. The
    // debouncing base class ignores a click that arrives before its reset has run on the main
    // thread, so a fast double tap on the avatar reaches action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous class captures the constructor's target parameter, not this.target.
        // Clearing this.target in unbind therefore does not stop the call; only removing the
        // listener from the view does.
        target.action(p0);
      }
    });
    // Plain display fields: they are looked up and type-checked but get no listener.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_appellation = Utils.findRequiredViewAsType(source, R.id.tv_appellation, "field 'tv_appellation'", TextView.class);
    target.relative_iv_level = Utils.findRequiredViewAsType(source, R.id.relative_iv_level, "field 'relative_iv_level'", RelativeLayout.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    // iv_sync_data and iv_sync_data_2 bind to separate fields yet share action, so both reach the
    // same handler and differ only in the view passed to it.
    view = Utils.findRequiredView(source, R.id.iv_sync_data, "field 'iv_sync_data' and method 'action'");
    target.iv_sync_data = Utils.castView(view, R.id.iv_sync_data, "field 'iv_sync_data'", ImageView.class);
    ivSyncDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sync_data_2, "field 'iv_sync_data_2' and method 'action'");
    target.iv_sync_data_2 = Utils.castView(view, R.id.iv_sync_data_2, "field 'iv_sync_data_2'", ImageView.class);
    ivSyncData2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // layout_process starts a run of display views. tv_today, tv_exp and tv_percent are TextViews
    // with no listeners.
    target.layout_process = Utils.findRequiredViewAsType(source, R.id.layout_process, "field 'layout_process'", RelativeLayout.class);
    target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
    target.tv_exp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tv_exp'", TextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.rv_process = Utils.findRequiredViewAsType(source, R.id.rv_process, "field 'rv_process'", RecyclerView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.tv_exp_today = Utils.findRequiredViewAsType(source, R.id.tv_exp_today, "field 'tv_exp_today'", TextView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    target.tv_score_practice = Utils.findRequiredViewAsType(source, R.id.tv_score_practice, "field 'tv_score_practice'", TextView.class);
    // pb_question must be a ProgressBar. A layout that swapped it for another widget fails here at
    // bind time rather than later in the fragment.
    target.pb_question = Utils.findRequiredViewAsType(source, R.id.pb_question, "field 'pb_question'", ProgressBar.class);
    // Six groups of three follow, one per suffix (tanbinh, binhnhat, thuongsi, daiuy, daita,
    // daituong), each with a point image, a current image and a label. They are bound in the same
    // suffix order that the trophy groups use further down.
    target.iv_point_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_point_tanbinh, "field 'iv_point_tanbinh'", ImageView.class);
    target.iv_current_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_current_tanbinh, "field 'iv_current_tanbinh'", ImageView.class);
    target.tv_tanbinh = Utils.findRequiredViewAsType(source, R.id.tv_tanbinh, "field 'tv_tanbinh'", TextView.class);
    target.iv_point_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_point_binhnhat, "field 'iv_point_binhnhat'", ImageView.class);
    target.iv_current_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_current_binhnhat, "field 'iv_current_binhnhat'", ImageView.class);
    target.tv_binhnhat = Utils.findRequiredViewAsType(source, R.id.tv_binhnhat, "field 'tv_binhnhat'", TextView.class);
    target.iv_point_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_point_thuongsi, "field 'iv_point_thuongsi'", ImageView.class);
    target.iv_current_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_current_thuongsi, "field 'iv_current_thuongsi'", ImageView.class);
    target.tv_thuongsi = Utils.findRequiredViewAsType(source, R.id.tv_thuongsi, "field 'tv_thuongsi'", TextView.class);
    target.iv_point_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_point_daiuy, "field 'iv_point_daiuy'", ImageView.class);
    target.iv_current_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_current_daiuy, "field 'iv_current_daiuy'", ImageView.class);
    target.tv_daiuy = Utils.findRequiredViewAsType(source, R.id.tv_daiuy, "field 'tv_daiuy'", TextView.class);
    target.iv_point_daita = Utils.findRequiredViewAsType(source, R.id.iv_point_daita, "field 'iv_point_daita'", ImageView.class);
    target.iv_current_daita = Utils.findRequiredViewAsType(source, R.id.iv_current_daita, "field 'iv_current_daita'", ImageView.class);
    target.tv_daita = Utils.findRequiredViewAsType(source, R.id.tv_daita, "field 'tv_daita'", TextView.class);
    target.iv_point_daituong = Utils.findRequiredViewAsType(source, R.id.iv_point_daituong, "field 'iv_point_daituong'", ImageView.class);
    target.iv_current_daituong = Utils.findRequiredViewAsType(source, R.id.iv_current_daituong, "field 'iv_current_daituong'", ImageView.class);
    target.tv_daituong = Utils.findRequiredViewAsType(source, R.id.tv_daituong, "field 'tv_daituong'", TextView.class);
    // btn_edit is typed as an ImageView despite its name. Like the avatar, it both fills a field
    // and forwards clicks to action.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'action'");
    target.btn_edit = Utils.castView(view, R.id.btn_edit, "field 'btn_edit'", ImageView.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // pb_level is a second ProgressBar, separate from pb_question, and gets no listener.
    target.pb_level = Utils.findRequiredViewAsType(source, R.id.pb_level, "field 'pb_level'", ProgressBar.class);
    // A second run over the same six suffixes binds four views each: a trophy image, a dot image,
    // a trophy text and a require text, twenty-four lookups in all.
    target.iv_trophies_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_trophies_tanbinh, "field 'iv_trophies_tanbinh'", ImageView.class);
    target.iv_dot_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_dot_tanbinh, "field 'iv_dot_tanbinh'", ImageView.class);
    target.tv_trophy_tanbinh = Utils.findRequiredViewAsType(source, R.id.tv_trophy_tanbinh, "field 'tv_trophy_tanbinh'", TextView.class);
    target.tv_require_tanbinh = Utils.findRequiredViewAsType(source, R.id.tv_require_tanbinh, "field 'tv_require_tanbinh'", TextView.class);
    target.iv_trophies_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_trophies_binhnhat, "field 'iv_trophies_binhnhat'", ImageView.class);
    target.iv_dot_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_dot_binhnhat, "field 'iv_dot_binhnhat'", ImageView.class);
    target.tv_trophy_binhnhat = Utils.findRequiredViewAsType(source, R.id.tv_trophy_binhnhat, "field 'tv_trophy_binhnhat'", TextView.class);
    target.tv_require_binhnhat = Utils.findRequiredViewAsType(source, R.id.tv_require_binhnhat, "field 'tv_require_binhnhat'", TextView.class);
    target.iv_trophies_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_trophies_thuongsi, "field 'iv_trophies_thuongsi'", ImageView.class);
    target.iv_dot_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_dot_thuongsi, "field 'iv_dot_thuongsi'", ImageView.class);
    target.tv_trophy_thuongsi = Utils.findRequiredViewAsType(source, R.id.tv_trophy_thuongsi, "field 'tv_trophy_thuongsi'", TextView.class);
    target.tv_require_thuongsi = Utils.findRequiredViewAsType(source, R.id.tv_require_thuongsi, "field 'tv_require_thuongsi'", TextView.class);
    target.iv_trophies_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_trophies_daiuy, "field 'iv_trophies_daiuy'", ImageView.class);
    target.iv_dot_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_dot_daiuy, "field 'iv_dot_daiuy'", ImageView.class);
    target.tv_trophy_daiuy = Utils.findRequiredViewAsType(source, R.id.tv_trophy_daiuy, "field 'tv_trophy_daiuy'", TextView.class);
    target.tv_require_daiuy = Utils.findRequiredViewAsType(source, R.id.tv_require_daiuy, "field 'tv_require_daiuy'", TextView.class);
    target.iv_trophies_daita = Utils.findRequiredViewAsType(source, R.id.iv_trophies_daita, "field 'iv_trophies_daita'", ImageView.class);
    target.iv_dot_daita = Utils.findRequiredViewAsType(source, R.id.iv_dot_daita, "field 'iv_dot_daita'", ImageView.class);
    target.tv_trophy_daita = Utils.findRequiredViewAsType(source, R.id.tv_trophy_daita, "field 'tv_trophy_daita'", TextView.class);
    target.tv_require_daita = Utils.findRequiredViewAsType(source, R.id.tv_require_daita, "field 'tv_require_daita'", TextView.class);
    target.iv_trophies_daituong = Utils.findRequiredViewAsType(source, R.id.iv_trophies_daituong, "field 'iv_trophies_daituong'", ImageView.class);
    target.iv_dot_daituong = Utils.findRequiredViewAsType(source, R.id.iv_dot_daituong, "field 'iv_dot_daituong'", ImageView.class);
    target.tv_trophy_daituong = Utils.findRequiredViewAsType(source, R.id.tv_trophy_daituong, "field 'tv_trophy_daituong'", TextView.class);
    target.tv_require_daituong = Utils.findRequiredViewAsType(source, R.id.tv_require_daituong, "field 'tv_require_daituong'", TextView.class);
    // The achieved and not-yet-achieved blocks each pair a container layout with a RecyclerView.
    // The fragment receives the containers as well as the lists.
    target.layout_achieved = Utils.findRequiredViewAsType(source, R.id.layout_achieved, "field 'layout_achieved'", RelativeLayout.class);
    target.tv_number_trophies = Utils.findRequiredViewAsType(source, R.id.tv_number_trophies, "field 'tv_number_trophies'", TextView.class);
    target.rv_trophies = Utils.findRequiredViewAsType(source, R.id.rv_trophies, "field 'rv_trophies'", RecyclerView.class);
    target.layout_achieved_yet = Utils.findRequiredViewAsType(source, R.id.layout_achieved_yet, "field 'layout_achieved_yet'", RelativeLayout.class);
    target.rv_trophies_going_achieve = Utils.findRequiredViewAsType(source, R.id.rv_trophies_going_achieve, "field 'rv_trophies_going_achieve'", RecyclerView.class);
    target.layout_trophies_process = Utils.findRequiredViewAsType(source, R.id.layout_trophies_process, "field 'layout_trophies_process'", RelativeLayout.class);
    target.layout_certificate = Utils.findRequiredViewAsType(source, R.id.layout_certificate, "field 'layout_certificate'", RelativeLayout.class);
    target.layout_unit = Utils.findRequiredViewAsType(source, R.id.layout_unit, "field 'layout_unit'", LinearLayout.class);
    target.rela_notebook = Utils.findRequiredViewAsType(source, R.id.rela_notebook, "field 'rela_notebook'", RelativeLayout.class);
    // The layout id and the field both spell tv_more_notebooky. Renaming the layout id without
    // this reference stops the R.id constant from resolving.
    view = Utils.findRequiredView(source, R.id.tv_more_notebooky, "field 'tv_more_notebooky' and method 'action'");
    target.tv_more_notebooky = Utils.castView(view, R.id.tv_more_notebooky, "field 'tv_more_notebooky'", TextView.class);
    tvMoreNotebookyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.rela_theory = Utils.findRequiredViewAsType(source, R.id.rela_theory, "field 'rela_theory'", RelativeLayout.class);
    target.recycler_theory = Utils.findRequiredViewAsType(source, R.id.recycler_theory, "field 'recycler_theory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_theory, "field 'tv_more_theory' and method 'action'");
    target.tv_more_theory = Utils.castView(view, R.id.tv_more_theory, "field 'tv_more_theory'", TextView.class);
    tvMoreTheoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // Untyped lookups like this one leave the field as a plain View, so no cast can fail; only an
    // absent id throws.
    target.view_under_voca = Utils.findRequiredView(source, R.id.view_under_voca, "field 'view_under_voca'");
    target.view_under_grammar = Utils.findRequiredView(source, R.id.view_under_grammar, "field 'view_under_grammar'");
    target.tv_not_theory = Utils.findRequiredViewAsType(source, R.id.tv_not_theory, "field 'tv_not_theory'", TextView.class);
    // btn_voca and btn_grammar are TextViews that both go to action. Their neighbouring
    // view_under_voca and view_under_grammar are bound just above without listeners.
    view = Utils.findRequiredView(source, R.id.btn_voca, "field 'btn_voca' and method 'action'");
    target.btn_voca = Utils.castView(view, R.id.btn_voca, "field 'btn_voca'", TextView.class);
    btnVocaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grammar, "field 'btn_grammar' and method 'action'");
    target.btn_grammar = Utils.castView(view, R.id.btn_grammar, "field 'btn_grammar'", TextView.class);
    btnGrammarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // view_pagerSlide must be an androidx ViewPager at that id, or the cast fails.
    target.view_pagerSlide = Utils.findRequiredViewAsType(source, R.id.view_pagerSlide, "field 'view_pagerSlide'", ViewPager.class);
    // The card ids are not bound in numeric order: card_1 to card_4 and card_6 come here, and
    // card_8, card_7 and card_5 come later. The lookup order has no effect beyond deciding which
    // absent view is reported first.
    target.card_1 = Utils.findRequiredViewAsType(source, R.id.card_1, "field 'card_1'", CardView.class);
    target.card_2 = Utils.findRequiredViewAsType(source, R.id.card_2, "field 'card_2'", CardView.class);
    target.tv_trophies = Utils.findRequiredViewAsType(source, R.id.tv_trophies, "field 'tv_trophies'", TextView.class);
    target.card_3 = Utils.findRequiredViewAsType(source, R.id.card_3, "field 'card_3'", CardView.class);
    target.tv_trophies_going_achieve = Utils.findRequiredViewAsType(source, R.id.tv_trophies_going_achieve, "field 'tv_trophies_going_achieve'", TextView.class);
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
    target.card_4 = Utils.findRequiredViewAsType(source, R.id.card_4, "field 'card_4'", CardView.class);
    target.tv_list_notebooky = Utils.findRequiredViewAsType(source, R.id.tv_list_notebooky, "field 'tv_list_notebooky'", TextView.class);
    target.card_6 = Utils.findRequiredViewAsType(source, R.id.card_6, "field 'card_6'", CardView.class);
    // Only rl_n5 and rl_n4 are looked up from that series of ids.
    target.rl_n5 = Utils.findRequiredViewAsType(source, R.id.rl_n5, "field 'rl_n5'", RelativeLayout.class);
    target.rl_n4 = Utils.findRequiredViewAsType(source, R.id.rl_n4, "field 'rl_n4'", RelativeLayout.class);
    // The view_ ids bound here are untyped, so the layout may place any View subclass at them.
    target.view_trophies_process = Utils.findRequiredView(source, R.id.view_trophies_process, "field 'view_trophies_process'");
    target.view_line_certificate = Utils.findRequiredView(source, R.id.view_line_certificate, "field 'view_line_certificate'");
    target.view_more_trophies_achieved = Utils.findRequiredView(source, R.id.view_more_trophies_achieved, "field 'view_more_trophies_achieved'");
    // txt_name_hoc_phan through txt_process are display-only. The one txt_ view with a listener,
    // txt_see_more_daily_study, is handled near the end without a field.
    target.txt_name_hoc_phan = Utils.findRequiredViewAsType(source, R.id.txt_name_hoc_phan, "field 'txt_name_hoc_phan'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_number_danhhieu = Utils.findRequiredViewAsType(source, R.id.txt_number_danhhieu, "field 'txt_number_danhhieu'", TextView.class);
    target.recycler_trophy = Utils.findRequiredViewAsType(source, R.id.recycler_trophy, "field 'recycler_trophy'", RecyclerView.class);
    target.txt_danhhieu_candat = Utils.findRequiredViewAsType(source, R.id.txt_danhhieu_candat, "field 'txt_danhhieu_candat'", TextView.class);
    target.txt_process = Utils.findRequiredViewAsType(source, R.id.txt_process, "field 'txt_process'", TextView.class);
    target.pb_daily_study = Utils.findRequiredViewAsType(source, R.id.pb_daily_study, "field 'pb_daily_study'", ProgressBar.class);
    target.relative_card_8 = Utils.findRequiredViewAsType(source, R.id.relative_card_8, "field 'relative_card_8'", RelativeLayout.class);
    target.card_8 = Utils.findRequiredViewAsType(source, R.id.card_8, "field 'card_8'", CardView.class);
    target.view_8 = Utils.findRequiredView(source, R.id.view_8, "field 'view_8'");
    target.view_history = Utils.findRequiredView(source, R.id.view_history, "field 'view_history'");
    target.card_history = Utils.findRequiredViewAsType(source, R.id.card_history, "field 'card_history'", CardView.class);
    target.rela_history = Utils.findRequiredViewAsType(source, R.id.rela_history, "field 'rela_history'", RelativeLayout.class);
    target.tv_list_history = Utils.findRequiredViewAsType(source, R.id.tv_list_history, "field 'tv_list_history'", TextView.class);
    target.recycler_history = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'recycler_history'", RecyclerView.class);
    // The history and tips sections follow one pattern: a container, a RecyclerView, then a
    // clickable TextView routed to action.
    view = Utils.findRequiredView(source, R.id.tv_more_history, "field 'tv_more_history' and method 'action'");
    target.tv_more_history = Utils.castView(view, R.id.tv_more_history, "field 'tv_more_history'", TextView.class);
    tvMoreHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.rela_tips = Utils.findRequiredViewAsType(source, R.id.rela_tips, "field 'rela_tips'", RelativeLayout.class);
    target.recycler_tips = Utils.findRequiredViewAsType(source, R.id.recycler_tips, "field 'recycler_tips'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_tips, "field 'tv_more_tips' and method 'action'");
    target.tv_more_tips = Utils.castView(view, R.id.tv_more_tips, "field 'tv_more_tips'", TextView.class);
    tvMoreTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.card_7 = Utils.findRequiredViewAsType(source, R.id.card_7, "field 'card_7'", CardView.class);
    target.tv_list_tips = Utils.findRequiredViewAsType(source, R.id.tv_list_tips, "field 'tv_list_tips'", TextView.class);
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.card_5 = Utils.findRequiredViewAsType(source, R.id.card_5, "field 'card_5'", CardView.class);
    target.tv_list_vocabulary = Utils.findRequiredViewAsType(source, R.id.tv_list_vocabulary, "field 'tv_list_vocabulary'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    // fl_layout has the app's own FlowLayout type, so the layout must use that class or a subclass
    // at this id.
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", FlowLayout.class);
    target.view_line_navigate = Utils.findRequiredView(source, R.id.view_line_navigate, "field 'view_line_navigate'");
    target.view_line_navigate_top = Utils.findRequiredView(source, R.id.view_line_navigate_top, "field 'view_line_navigate_top'");
    target.view_line_short_rank = Utils.findRequiredView(source, R.id.view_line_short_rank, "field 'view_line_short_rank'");
    target.layout_short_rank = Utils.findRequiredViewAsType(source, R.id.layout_short_rank, "field 'layout_short_rank'", RelativeLayout.class);
    target.card_short_rank = Utils.findRequiredViewAsType(source, R.id.card_short_rank, "field 'card_short_rank'", CardView.class);
    target.tv_title_rank = Utils.findRequiredViewAsType(source, R.id.tv_title_rank, "field 'tv_title_rank'", TextView.class);
    target.linear_type_rank = Utils.findRequiredViewAsType(source, R.id.linear_type_rank, "field 'linear_type_rank'", LinearLayout.class);
    // tv_exp_rank and tv_achieve_rank both call action. The handler receives whichever one was
    // tapped and must switch on it.
    view = Utils.findRequiredView(source, R.id.tv_exp_rank, "field 'tv_exp_rank' and method 'action'");
    target.tv_exp_rank = Utils.castView(view, R.id.tv_exp_rank, "field 'tv_exp_rank'", TextView.class);
    tvExpRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_achieve_rank, "field 'tv_achieve_rank' and method 'action'");
    target.tv_achieve_rank = Utils.castView(view, R.id.tv_achieve_rank, "field 'tv_achieve_rank'", TextView.class);
    tvAchieveRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.rv_short_rank = Utils.findRequiredViewAsType(source, R.id.rv_short_rank, "field 'rv_short_rank'", RecyclerView.class);
    target.pb_loading_rank = Utils.findRequiredViewAsType(source, R.id.pb_loading_rank, "field 'pb_loading_rank'", ProgressBar.class);
    // card_reload_rank is a CardView field with a click listener, bound next to pb_loading_rank
    // and rv_short_rank.
    view = Utils.findRequiredView(source, R.id.card_reload_rank, "field 'card_reload_rank' and method 'action'");
    target.card_reload_rank = Utils.castView(view, R.id.card_reload_rank, "field 'card_reload_rank'", CardView.class);
    cardReloadRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // layout_content is the last view given a type-checked fragment field.
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
    // From here, five views get listeners without any fragment field. The lookup still requires
    // the id, but the view is stored only in this binding, so the fragment sees it only as the
    // View passed to action.
    view = Utils.findRequiredView(source, R.id.btn_more_appellation, "method 'action'");
    btnMoreAppellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_trophies, "method 'action'");
    tvMoreTrophiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_see_more_daily_study, "method 'action'");
    txtSeeMoreDailyStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting_daily, "method 'action'");
    ivSettingDailyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_rank, "method 'action'");
    tvMoreRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // Colors and drawables are resolved through the source view's own Context, so they follow the
    // theme and configuration that inflated the layout.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns a packed ARGB int, read once here. Later theme changes do not
    // update these fields unless a new binding is made.
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.colorGray_7 = ContextCompat.getColor(context, R.color.colorGray_7);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorGray_14 = ContextCompat.getColor(context, R.color.colorGray_14);
    target.colorGray_3 = ContextCompat.getColor(context, R.color.colorGray_3);
    // The field bg_button_green_8 is filled from bg_button_circle_green_dark_20, so its content
    // comes from that resource whatever the field name says.
    target.bg_button_green_8 = ContextCompat.getDrawable(context, R.drawable.bg_button_circle_green_dark_20);
    target.bg_button_gray_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_2);
    target.bg_button_green_3 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_3);
    target.bg_button_white_10 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_10);
    target.avatar_default = ContextCompat.getDrawable(context, R.drawable.avatar_default);
    target.ic_arrow_up = ContextCompat.getDrawable(context, R.drawable.ic_arrow_up);
    target.ic_arrow_down = ContextCompat.getDrawable(context, R.drawable.ic_arrow_down);
    target.ic_speaker_3_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3_green);
    // Nine fields, bg_button_black_1 and its _2 to _8 and _his variants, all load
    // bg_button_black_1 through separate getDrawable calls. Editing that one resource changes all
    // nine.
    target.bg_button_black_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    target.bg_button_black_1_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    target.bg_button_black_1_3 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    target.bg_button_black_1_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    target.bg_button_black_his = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    // The light and night green backgrounds are both loaded and kept on the fragment, so choosing
    // between them is left to fragment code.
    target.bg_button_green_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_green_5_light);
    target.bg_button_green_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_green_5_night);
    target.bg_button_black_1_8 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    target.bg_button_black_1_7 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    target.bg_button_black_1_5 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    target.bg_button_black_1_6 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
    target.bg_button_white_30_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_30_light);
    // Strings come from res rather than the context. They are read once in the current locale and
    // stay fixed on the fragment until the next binding.
    target.score_practice_en = res.getString(R.string.score_practice_en);
    target.number_trophies = res.getString(R.string.number_trophies);
    // The six strings tan_binh through dai_tuong follow the same six suffixes that were bound as
    // views above.
    target.tan_binh = res.getString(R.string.tan_binh);
    target.binh_nhat = res.getString(R.string.binh_nhat);
    target.thuong_si = res.getString(R.string.thuong_si);
    target.dai_uy = res.getString(R.string.dai_uy);
    target.dai_ta = res.getString(R.string.dai_ta);
    target.dai_tuong = res.getString(R.string.dai_tuong);
    target.reach_exp = res.getString(R.string.reach_exp);
    // The field today_string takes R.string.today. Here the field and resource names differ,
    // unlike on the lines around it.
    target.today_string = res.getString(R.string.today);
    target.language_lesson = res.getString(R.string.language_lesson);
    target.language_code = res.getString(R.string.language_code);
    target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
    target.language = res.getString(R.string.language);
    target.children_day = res.getString(R.string.children_day);
    // min and mins, trophy_to_achive and trophies_to_achive, and trophy and trophies come as
    // pairs, leaving the choice between each pair's two forms to the fragment.
    target.min = res.getString(R.string.min);
    target.mins = res.getString(R.string.mins);
    target.trophy_to_achive = res.getString(R.string.trophy_to_achive);
    target.trophies_to_achive = res.getString(R.string.trophies_to_achive);
    target.trophy = res.getString(R.string.trophy);
    target.trophies = res.getString(R.string.trophies);
    target.see_list_vocabulary = res.getString(R.string.see_list_vocabulary);
    target.not_voca_saved = res.getString(R.string.not_voca_saved);
    target.not_grammar_saved = res.getString(R.string.not_grammar_saved);
  }

  @Override
  public void unbind() {
    // Reads the field into a local before clearing it, so the rest of the method can keep writing
    // to the fragment after this.target is already null.
    UserFragment target = this.target;
    // A second call finds null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before any other cleanup, so even if a later line throws, another
    // call reports the bindings as already cleared.
    this.target = null;

    // Every view field assigned in the constructor is reset to null, so the fragment stops holding
    // the layout's views. The colors, drawables and strings are not touched and stay on the
    // fragment.
    target.nested_content = null;
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_appellation = null;
    target.relative_iv_level = null;
    target.iv_level = null;
    target.iv_sync_data = null;
    target.iv_sync_data_2 = null;
    target.layout_process = null;
    target.tv_today = null;
    target.tv_exp = null;
    target.tv_percent = null;
    target.rv_process = null;
    target.iv_arrow = null;
    target.tv_exp_today = null;
    target.tv_star = null;
    target.tv_score_practice = null;
    target.pb_question = null;
    target.iv_point_tanbinh = null;
    target.iv_current_tanbinh = null;
    target.tv_tanbinh = null;
    target.iv_point_binhnhat = null;
    target.iv_current_binhnhat = null;
    target.tv_binhnhat = null;
    target.iv_point_thuongsi = null;
    target.iv_current_thuongsi = null;
    target.tv_thuongsi = null;
    target.iv_point_daiuy = null;
    target.iv_current_daiuy = null;
    target.tv_daiuy = null;
    target.iv_point_daita = null;
    target.iv_current_daita = null;
    target.tv_daita = null;
    target.iv_point_daituong = null;
    target.iv_current_daituong = null;
    target.tv_daituong = null;
    target.btn_edit = null;
    target.pb_level = null;
    target.iv_trophies_tanbinh = null;
    target.iv_dot_tanbinh = null;
    target.tv_trophy_tanbinh = null;
    target.tv_require_tanbinh = null;
    target.iv_trophies_binhnhat = null;
    target.iv_dot_binhnhat = null;
    target.tv_trophy_binhnhat = null;
    target.tv_require_binhnhat = null;
    target.iv_trophies_thuongsi = null;
    target.iv_dot_thuongsi = null;
    target.tv_trophy_thuongsi = null;
    target.tv_require_thuongsi = null;
    target.iv_trophies_daiuy = null;
    target.iv_dot_daiuy = null;
    target.tv_trophy_daiuy = null;
    target.tv_require_daiuy = null;
    target.iv_trophies_daita = null;
    target.iv_dot_daita = null;
    target.tv_trophy_daita = null;
    target.tv_require_daita = null;
    target.iv_trophies_daituong = null;
    target.iv_dot_daituong = null;
    target.tv_trophy_daituong = null;
    target.tv_require_daituong = null;
    target.layout_achieved = null;
    target.tv_number_trophies = null;
    target.rv_trophies = null;
    target.layout_achieved_yet = null;
    target.rv_trophies_going_achieve = null;
    target.layout_trophies_process = null;
    target.layout_certificate = null;
    target.layout_unit = null;
    target.rela_notebook = null;
    target.tv_more_notebooky = null;
    target.rela_theory = null;
    target.recycler_theory = null;
    target.tv_more_theory = null;
    target.view_under_voca = null;
    target.view_under_grammar = null;
    target.tv_not_theory = null;
    target.btn_voca = null;
    target.btn_grammar = null;
    target.view_pagerSlide = null;
    target.card_1 = null;
    target.card_2 = null;
    target.tv_trophies = null;
    target.card_3 = null;
    target.tv_trophies_going_achieve = null;
    target.view5 = null;
    target.card_4 = null;
    target.tv_list_notebooky = null;
    target.card_6 = null;
    target.rl_n5 = null;
    target.rl_n4 = null;
    target.view_trophies_process = null;
    target.view_line_certificate = null;
    target.view_more_trophies_achieved = null;
    target.txt_name_hoc_phan = null;
    target.txt_time = null;
    target.txt_number_danhhieu = null;
    target.recycler_trophy = null;
    target.txt_danhhieu_candat = null;
    target.txt_process = null;
    target.pb_daily_study = null;
    target.relative_card_8 = null;
    target.card_8 = null;
    target.view_8 = null;
    target.view_history = null;
    target.card_history = null;
    target.rela_history = null;
    target.tv_list_history = null;
    target.recycler_history = null;
    target.tv_more_history = null;
    target.rela_tips = null;
    target.recycler_tips = null;
    target.tv_more_tips = null;
    target.card_7 = null;
    target.tv_list_tips = null;
    target.view4 = null;
    target.card_5 = null;
    target.tv_list_vocabulary = null;
    target.view1 = null;
    target.fl_layout = null;
    target.view_line_navigate = null;
    target.view_line_navigate_top = null;
    target.view_line_short_rank = null;
    target.layout_short_rank = null;
    target.card_short_rank = null;
    target.tv_title_rank = null;
    target.linear_type_rank = null;
    target.tv_exp_rank = null;
    target.tv_achieve_rank = null;
    target.rv_short_rank = null;
    target.pb_loading_rank = null;
    target.card_reload_rank = null;
    // layout_content is the last fragment field cleared. The five listener-only views have no
    // fragment field, so nothing is nulled for them here.
    target.layout_content = null;

    // Listeners are removed from the stored views because each one still holds the fragment
    // through its captured target. Dropping only the view reference would leave the view pointing
    // at the fragment.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ivSyncDataView.setOnClickListener(null);
    ivSyncDataView = null;
    ivSyncData2View.setOnClickListener(null);
    ivSyncData2View = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    tvMoreNotebookyView.setOnClickListener(null);
    tvMoreNotebookyView = null;
    tvMoreTheoryView.setOnClickListener(null);
    tvMoreTheoryView = null;
    btnVocaView.setOnClickListener(null);
    btnVocaView = null;
    btnGrammarView.setOnClickListener(null);
    btnGrammarView = null;
    tvMoreHistoryView.setOnClickListener(null);
    tvMoreHistoryView = null;
    tvMoreTipsView.setOnClickListener(null);
    tvMoreTipsView = null;
    tvExpRankView.setOnClickListener(null);
    tvExpRankView = null;
    tvAchieveRankView.setOnClickListener(null);
    tvAchieveRankView = null;
    cardReloadRankView.setOnClickListener(null);
    cardReloadRankView = null;
    // The five listener-only views are detached the same way. This binding's fields are the only
    // place the code keeps them.
    btnMoreAppellationView.setOnClickListener(null);
    btnMoreAppellationView = null;
    tvMoreTrophiesView.setOnClickListener(null);
    tvMoreTrophiesView = null;
    txtSeeMoreDailyStudyView.setOnClickListener(null);
    txtSeeMoreDailyStudyView = null;
    ivSettingDailyView.setOnClickListener(null);
    ivSettingDailyView = null;
    // After this line the binding holds no references, and later clicks on any of the eighteen
    // views no longer reach action through this class.
    tvMoreRankView.setOnClickListener(null);
    tvMoreRankView = null;
  }
}
