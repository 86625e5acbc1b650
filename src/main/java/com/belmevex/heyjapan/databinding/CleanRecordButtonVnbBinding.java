package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Views of clean_record_button_vnb, a merge layout inflated into a BelmeRiaRecordButtonView: the
 * microphone icon shown while idle and the wave shown while recording.
 */
public final class CleanRecordButtonVnbBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView imageSpeakRecordIcon;

  @NonNull
  public final View viewSpeakRecordWave;

  private CleanRecordButtonVnbBinding(@NonNull ViewGroup rootView,
      @NonNull ImageView imageSpeakRecordIcon, @NonNull View viewSpeakRecordWave) {
    this.rootView = rootView;
    this.imageSpeakRecordIcon = imageSpeakRecordIcon;
    this.viewSpeakRecordWave = viewSpeakRecordWave;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static CleanRecordButtonVnbBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.clean_record_button_vnb, parent);
    return bind(parent);
  }

  @NonNull
  public static CleanRecordButtonVnbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_speak_record_icon;
      ImageView imageSpeakRecordIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageSpeakRecordIcon == null) {
        break missingId;
      }
      id = R.id.view_speak_record_wave;
      View viewSpeakRecordWave = ViewBindings.findChildViewById(rootView, id);
      if (viewSpeakRecordWave == null) {
        break missingId;
      }
      return new CleanRecordButtonVnbBinding((ViewGroup) rootView, imageSpeakRecordIcon,
          viewSpeakRecordWave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
