package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Views of view_belme_ria_speak_board, a merge layout inflated into a BelmeRiaSpeakBoardView: the
 * torii, the word card with its texts and feedback face, and the listen button.
 */
public final class ViewBelmeRiaSpeakBoardBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView toriiImage;

  @NonNull
  public final FrameLayout cardFrame;

  @NonNull
  public final TextView wordText;

  @NonNull
  public final TextView romajiText;

  @NonNull
  public final TextView meaningText;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final ImageView listenButton;

  private ViewBelmeRiaSpeakBoardBinding(@NonNull ViewGroup rootView, @NonNull ImageView toriiImage,
      @NonNull FrameLayout cardFrame, @NonNull TextView wordText, @NonNull TextView romajiText,
      @NonNull TextView meaningText, @NonNull ImageView faceImage, @NonNull ImageView listenButton) {
    this.rootView = rootView;
    this.toriiImage = toriiImage;
    this.cardFrame = cardFrame;
    this.wordText = wordText;
    this.romajiText = romajiText;
    this.meaningText = meaningText;
    this.faceImage = faceImage;
    this.listenButton = listenButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static ViewBelmeRiaSpeakBoardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.view_belme_ria_speak_board, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBelmeRiaSpeakBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.speak_board_torii;
      ImageView toriiImage = ViewBindings.findChildViewById(rootView, id);
      if (toriiImage == null) {
        break missingId;
      }
      id = R.id.speak_board_card;
      FrameLayout cardFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardFrame == null) {
        break missingId;
      }
      id = R.id.speak_board_word;
      TextView wordText = ViewBindings.findChildViewById(rootView, id);
      if (wordText == null) {
        break missingId;
      }
      id = R.id.speak_board_romaji;
      TextView romajiText = ViewBindings.findChildViewById(rootView, id);
      if (romajiText == null) {
        break missingId;
      }
      id = R.id.speak_board_meaning;
      TextView meaningText = ViewBindings.findChildViewById(rootView, id);
      if (meaningText == null) {
        break missingId;
      }
      id = R.id.speak_board_face;
      ImageView faceImage = ViewBindings.findChildViewById(rootView, id);
      if (faceImage == null) {
        break missingId;
      }
      id = R.id.speak_board_listen;
      ImageView listenButton = ViewBindings.findChildViewById(rootView, id);
      if (listenButton == null) {
        break missingId;
      }
      return new ViewBelmeRiaSpeakBoardBinding((ViewGroup) rootView, toriiImage, cardFrame,
          wordText, romajiText, meaningText, faceImage, listenButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
