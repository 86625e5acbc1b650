package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.StrokeDrawView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingWrongStrokeView;

/**
 * Views of view_belme_ria_writing_canvas, a merge layout inflated into a BelmeRiaWritingCanvasView:
 * the stroke view, the wrong-stroke layer over it and the info button.
 */
public final class ViewBelmeRiaWritingCanvasBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final StrokeDrawView strokeView;

  @NonNull
  public final BelmeRiaWritingWrongStrokeView wrongStrokeView;

  @NonNull
  public final ImageView infoButton;

  private ViewBelmeRiaWritingCanvasBinding(@NonNull ViewGroup rootView,
      @NonNull StrokeDrawView strokeView, @NonNull BelmeRiaWritingWrongStrokeView wrongStrokeView,
      @NonNull ImageView infoButton) {
    this.rootView = rootView;
    this.strokeView = strokeView;
    this.wrongStrokeView = wrongStrokeView;
    this.infoButton = infoButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static ViewBelmeRiaWritingCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.view_belme_ria_writing_canvas, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBelmeRiaWritingCanvasBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.writing_stroke_view;
      StrokeDrawView strokeView = ViewBindings.findChildViewById(rootView, id);
      if (strokeView == null) {
        break missingId;
      }
      id = R.id.writing_wrong_stroke_view;
      BelmeRiaWritingWrongStrokeView wrongStrokeView = ViewBindings.findChildViewById(rootView, id);
      if (wrongStrokeView == null) {
        break missingId;
      }
      id = R.id.writing_info_button;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }
      return new ViewBelmeRiaWritingCanvasBinding((ViewGroup) rootView, strokeView,
          wrongStrokeView, infoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
