/*
 * Inflates the dialog_list_mission layout and exposes its card and the RecyclerView inside it.
 * inflate hands the new root to bind, which requires only the rv_mission child and throws with
 * that id's name if it is absent.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogListMissionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardMission;

  @NonNull
  public final RecyclerView rvMission;

  private DialogListMissionBinding(@NonNull CardView rootView, @NonNull CardView cardMission,
      @NonNull RecyclerView rvMission) {
    this.rootView = rootView;
    this.cardMission = cardMission;
    this.rvMission = rvMission;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_list_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListMissionBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a non-CardView root throws ClassCastException even
    // when rv_mission is present.
    CardView cardMission = (CardView) rootView;

    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.rv_mission;
      RecyclerView rvMission = ViewBindings.findChildViewById(rootView, id);
      if (rvMission == null) {
        break missingId;
      }

      // cardMission is passed as both the root and the card field, so getRoot() and cardMission
      // are the same view.
      return new DialogListMissionBinding(cardMission, cardMission, rvMission);
    }
    // rv_mission is the only id that can reach this point, so this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
