/*
 * Binds the four view fields of a ConversationItemViewV2 by resource id and clears them again. The
 * one-argument constructor searches for the views inside the target itself. findRequiredViewAsType
 * fails when an id is missing or has the wrong type. unbind nulls the fields once and clears
 * target, so a second call throws.
 */
package com.belmevex.heyjapan.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class ConversationItemViewV2_ViewBinding implements Unbinder {
  private ConversationItemViewV2 target;

  public ConversationItemViewV2_ViewBinding(ConversationItemViewV2 target) {
    this(target, target);
  }

  public ConversationItemViewV2_ViewBinding(ConversationItemViewV2 target, View source) {
    this.target = target;

    target.ivLesson = Utils.findRequiredViewAsType(source, R.id.iv_lesson, "field 'ivLesson'", ImageView.class);
    target.tvLesson = Utils.findRequiredViewAsType(source, R.id.tv_lesson, "field 'tvLesson'", TextView.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConversationItemViewV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLesson = null;
    target.tvLesson = null;
    target.ivPoint = null;
    target.ivLock = null;
  }
}
