package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Views of view_onboarding_alphabet_choice, a merge layout inflated into an
 * OnboardingAlphabetChoiceView: the choice picture and its caption.
 */
public final class ViewOnboardingAlphabetChoiceBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView choiceImage;

  @NonNull
  public final TextView choiceText;

  private ViewOnboardingAlphabetChoiceBinding(@NonNull ViewGroup rootView,
      @NonNull ImageView choiceImage, @NonNull TextView choiceText) {
    this.rootView = rootView;
    this.choiceImage = choiceImage;
    this.choiceText = choiceText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static ViewOnboardingAlphabetChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.view_onboarding_alphabet_choice, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOnboardingAlphabetChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.choice_image;
      ImageView choiceImage = ViewBindings.findChildViewById(rootView, id);
      if (choiceImage == null) {
        break missingId;
      }
      id = R.id.choice_text;
      TextView choiceText = ViewBindings.findChildViewById(rootView, id);
      if (choiceText == null) {
        break missingId;
      }
      return new ViewOnboardingAlphabetChoiceBinding((ViewGroup) rootView, choiceImage, choiceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
