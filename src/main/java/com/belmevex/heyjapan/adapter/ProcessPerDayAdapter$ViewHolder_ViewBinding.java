/*
 * Connects a ProcessPerDayAdapter.ViewHolder to its row. The constructor finds the date TextView
 * and the ProgressBar by id and throws if either is missing or has the wrong type. It then loads
 * the orange and white vertical progress drawables from the view's context. unbind clears only the
 * two views and can run once; a second call throws IllegalStateException.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class ProcessPerDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProcessPerDayAdapter.ViewHolder target;

  public ProcessPerDayAdapter$ViewHolder_ViewBinding(ProcessPerDayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.pb_question = Utils.findRequiredViewAsType(source, R.id.pb_question, "field 'pb_question'", ProgressBar.class);
    Context context = source.getContext();
    target.progress_bar_vertical_orange = ContextCompat.getDrawable(context, R.drawable.progress_bar_vertical_orange);
    target.progress_bar_vertical_white = ContextCompat.getDrawable(context, R.drawable.progress_bar_vertical_white);
  }

  @Override
  public void unbind() {
    ProcessPerDayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.pb_question = null;
  }
}
