/*
 * Binds the views of a MeanSentenceFragment layout to its fields with Butter Knife and routes
 * clicks on three views to the fragment's action method. It also loads eight drawables onto the
 * fragment. The constructor does all lookups in one pass, and unbind later clears the view fields
 * and listeners. A second unbind call throws.
 */
package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class MeanSentenceFragment_ViewBinding implements Unbinder {
  private MeanSentenceFragment target;

  /**
   * Holds clickable views only so that unbind can detach their listeners.
   */
  private View btnCheckView;

  private View btnSpeakerView;

  private View layoutQuestonView;

  /**
   * Passes the fragment itself as the source View, so MeanSentenceFragment must be a View subtype
   * for this call to compile.
   */
  public MeanSentenceFragment_ViewBinding(MeanSentenceFragment fragment) {
    this(fragment, fragment);
  }

  public MeanSentenceFragment_ViewBinding(MeanSentenceFragment target, View source) {
    this.target = target;

    // Required lookups fail at bind time if the id is absent or has another type; the quoted text
    // names the field in that error.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.tv_mean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tv_mean'", TextView.class);
    target.rv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rv_answer'", RecyclerView.class);
    View view;
    // Looks up the view once, then uses the same reference for the typed field, the saved listener
    // view and the listener.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
    btnCheckView = view;
    // The debouncing listener keeps rapid repeated taps from calling action several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.action(clickedView);
      }
    });
    target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    btnSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.action(clickedView);
      }
    });
    // layout_queston gets a listener but no field on the fragment, so this saved view is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
    layoutQuestonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.action(clickedView);
      }
    });
    // Drawables come from the source view's context and are loaded once per binding, with light
    // and night variants.
    Context context = source.getContext();
    target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
    target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.bg_green_30_night = ContextCompat.getDrawable(context, R.drawable.bg_green_30_night);
    target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
    target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
  }

  @Override
  public void unbind() {
    MeanSentenceFragment target = this.target;
    // Clearing target first makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the drawable fields keep their values.
    target.scroll_view = null;
    target.tv_mean = null;
    target.rv_answer = null;
    target.btn_check = null;
    target.card_queston = null;
    target.btn_speaker = null;

    // The anonymous listeners capture the fragment, so detaching them drops that reference from
    // the views.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    layoutQuestonView.setOnClickListener(null);
    layoutQuestonView = null;
  }
}
