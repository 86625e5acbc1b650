package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningGameView;
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningPathView;
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningUnitView;

/**
 * Binding for item_home_unit_card, the unit row of the home learning list (LessonRowAdapter view
 * type 1, held by app.home.holders.RelativeHolder). rootLayout is the row; unitView (also read as
 * secondaryButton by home.adapter.HomeUnitStepRunnable) the unit node, placed by gravity column;
 * pathView the connector drawn from this unit towards the next one; anchorView the centred marker
 * the connector aligns to; gameView the unit's game node.
 */
public final class ItemHomeUnitCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final HomeLearningUnitView unitView;

  @NonNull
  public final HomeLearningUnitView secondaryButton;

  @NonNull
  public final HomeLearningPathView pathView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final HomeLearningGameView gameView;

  private ItemHomeUnitCardBinding(@NonNull RelativeLayout rootView,
      @NonNull HomeLearningUnitView unit, @NonNull HomeLearningPathView path,
      @NonNull View anchor, @NonNull HomeLearningGameView game) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.unitView = unit;
    this.secondaryButton = unit;
    this.pathView = path;
    this.anchorView = anchor;
    this.gameView = game;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeUnitCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeUnitCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_unit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeUnitCardBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block and is reported by its resource id.
    int id;
    missingId: {
      id = R.id.unit_card_unit;
      HomeLearningUnitView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.unit_card_path;
      HomeLearningPathView path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      id = R.id.unit_card_anchor;
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.unit_card_game;
      HomeLearningGameView game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

      return new ItemHomeUnitCardBinding((RelativeLayout) rootView, unit, path, anchor, game);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
