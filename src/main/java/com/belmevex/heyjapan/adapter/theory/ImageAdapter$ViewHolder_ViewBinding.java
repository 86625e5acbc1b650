package com.belmevex.heyjapan.adapter.theory;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

/**
 * Fills ImageAdapter.ViewHolder. ButterKnife.bind finds this class by the holder's binary name plus
 * "_ViewBinding".
 */
public class ImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageAdapter.ViewHolder target;

  public ImageAdapter$ViewHolder_ViewBinding(ImageAdapter.ViewHolder target, View source) {
    this.target = target;
    target.img_result = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'img_result'", ImageView.class);
    Context context = source.getContext();
    target.image_default = ContextCompat.getDrawable(context, R.drawable.image_default);
  }

  @Override
  public void unbind() {
    ImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.img_result = null;
  }
}
