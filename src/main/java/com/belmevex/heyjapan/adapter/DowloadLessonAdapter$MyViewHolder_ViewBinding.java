/*
 * Wires a DowloadLessonAdapter.MyViewHolder to its row layout. The constructor looks up five child
 * views of the inflated row and loads four drawables and one string into the holder's fields.
 * unbind later drops the view references. The holder must already exist and the source view must
 * contain every listed id, so construction follows inflation, and unbind may run only once.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class DowloadLessonAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private DowloadLessonAdapter.MyViewHolder target;

  public DowloadLessonAdapter$MyViewHolder_ViewBinding(DowloadLessonAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view with this id and of the given class; if it is absent or of
    // another type the call throws, and the quoted field name appears in the message.
    target.img_download_lesson = Utils.findRequiredViewAsType(source, R.id.img_download_lesson, "field 'img_download_lesson'", ImageView.class);
    target.txt_name_lesson = Utils.findRequiredViewAsType(source, R.id.txt_name_lesson, "field 'txt_name_lesson'", TextView.class);
    target.img_delete_lesson = Utils.findRequiredViewAsType(source, R.id.img_delete_lesson, "field 'img_delete_lesson'", ImageView.class);
    target.line_delete_lesson = Utils.findRequiredViewAsType(source, R.id.line_delete_lesson, "field 'line_delete_lesson'", LinearLayout.class);
    target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);

    // The drawables and the string are resolved through the row view's own context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.ic_download = ContextCompat.getDrawable(context, R.drawable.ic_download);
    target.ic_download_light = ContextCompat.getDrawable(context, R.drawable.ic_download_light);
    target.ic_download_done = ContextCompat.getDrawable(context, R.drawable.ic_download_done);
    target.ic_delete = ContextCompat.getDrawable(context, R.drawable.ic_delete);
    target.content_dowload_alll = res.getString(R.string.content_dowload_all);
  }

  @Override
  public void unbind() {
    DowloadLessonAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call hits the exception above; only the view
    // fields are nulled, and the loaded drawables and string stay on the holder.
    this.target = null;

    target.img_download_lesson = null;
    target.txt_name_lesson = null;
    target.img_delete_lesson = null;
    target.line_delete_lesson = null;
    target.spin_kit = null;
  }
}
