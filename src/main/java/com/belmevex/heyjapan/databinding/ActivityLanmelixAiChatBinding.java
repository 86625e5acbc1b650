package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.R;

/**
 * Views of activity_lanmelix_ai_chat: a single FrameLayout (id first_frame) that holds the chat
 * and history fragments.
 */
public final class ActivityLanmelixAiChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout firstFrame;

  private ActivityLanmelixAiChatBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.firstFrame = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanmelixAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanmelixAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lanmelix_ai_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the FrameLayout root (id first_frame) of activity_lanmelix_ai_chat. */
  @NonNull
  public static ActivityLanmelixAiChatBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityLanmelixAiChatBinding((FrameLayout) rootView);
  }
}
