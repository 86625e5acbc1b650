/*
 * Fills the text view, progress bar and two progress drawables of a
 * ProcessPerDayAdapter.ViewHolder from its inflated item view. On unbind it nulls the two view
 * fields. Lookups fail at construction if an id is missing, and unbind may run only once.
 */
package com.belmevex.heyjapan.adapter.plan_study;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class ProcessPerDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProcessPerDayAdapter.ViewHolder target;

  @UiThread
  public ProcessPerDayAdapter$ViewHolder_ViewBinding(ProcessPerDayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The drawables come from the item view's Context rather than the adapter's activity.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.pb_question = Utils.findRequiredViewAsType(source, R.id.pb_question, "field 'pb_question'", ProgressBar.class);
    Context context = source.getContext();
    target.progress_bar_vertical_orange = ContextCompat.getDrawable(context, R.drawable.progress_bar_vertical_orange);
    target.progress_bar_vertical_white = ContextCompat.getDrawable(context, R.drawable.progress_bar_vertical_white);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessPerDayAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The drawable fields are left as they were; only the views are released.
    target.tv_date = null;
    target.pb_question = null;
  }
}
