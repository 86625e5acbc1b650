/*
 * Connects a landmark row holder to its inflated view: the constructor looks up three required
 * views by id and loads two background drawables from the view's context, and unbind later drops
 * the view references again. ButterKnife's bind call in the holder's constructor finds this class
 * from the holder's class name.
 */
package com.belmevex.heyjapan.adapter.plan_study;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class ProcessDailyLessonAdapter$MyViewHolderLandMarks_ViewBinding implements Unbinder {
  private ProcessDailyLessonAdapter.MyViewHolderLandMarks target;

  @UiThread
  public ProcessDailyLessonAdapter$MyViewHolderLandMarks_ViewBinding(
      ProcessDailyLessonAdapter.MyViewHolderLandMarks target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent below source or the view has another class; the
    // quoted text names the field in that error.
    target.item_land_marks = Utils.findRequiredViewAsType(source, R.id.item_land_marks, "field 'item_land_marks'", ConstraintLayout.class);
    target.txt_land_marks = Utils.findRequiredViewAsType(source, R.id.txt_land_marks, "field 'txt_land_marks'", TextView.class);
    target.img_land_marks = Utils.findRequiredViewAsType(source, R.id.img_land_marks, "field 'img_land_marks'", ImageView.class);

    Context context = source.getContext();
    target.shape_landmarks = ContextCompat.getDrawable(context, R.drawable.shape_landmarks);
    target.shape_land_marks_gray = ContextCompat.getDrawable(context, R.drawable.shape_land_marks_gray);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessDailyLessonAdapter.MyViewHolderLandMarks target = this.target;
    // A second unbind fails here because the first one nulled target; only the three views are
    // cleared, and the two drawables stay on the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_land_marks = null;
    target.txt_land_marks = null;
    target.img_land_marks = null;
  }
}
