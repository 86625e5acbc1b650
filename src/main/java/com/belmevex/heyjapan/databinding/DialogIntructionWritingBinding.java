/*
 * Inflates the dialog_intruction_writing layout and exposes a tab row, a RecyclerView and two text
 * views, all inside a card. inflate creates the view tree and passes it to bind. bind checks the
 * four ids in order and either builds the binding or throws with the name of the first id it could
 * not find.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogIntructionWritingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayoutCompat linearTab;

  @NonNull
  public final RecyclerView rvTip;

  @NonNull
  public final TextView tvHira;

  @NonNull
  public final TextView tvKanji;

  private DialogIntructionWritingBinding(@NonNull CardView rootView,
      @NonNull LinearLayoutCompat linearTab, @NonNull RecyclerView rvTip, @NonNull TextView tvHira,
      @NonNull TextView tvKanji) {
    this.rootView = rootView;
    this.linearTab = linearTab;
    this.rvTip = rvTip;
    this.tvHira = tvHira;
    this.tvKanji = tvKanji;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntructionWritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntructionWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through the flag, so inflating with a null parent and false gives a
    // detached card that the caller places itself.
    View root = inflater.inflate(R.layout.dialog_intruction_writing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIntructionWritingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Order matters only for the error: with linear_tab and tv_kanji both absent, the exception
      // names linear_tab.
      id = R.id.linear_tab;
      LinearLayoutCompat linearTab = ViewBindings.findChildViewById(rootView, id);
      if (linearTab == null) {
        break missingId;
      }

      id = R.id.rv_tip;
      RecyclerView rvTip = ViewBindings.findChildViewById(rootView, id);
      if (rvTip == null) {
        break missingId;
      }

      id = R.id.tv_hira;
      TextView tvHira = ViewBindings.findChildViewById(rootView, id);
      if (tvHira == null) {
        break missingId;
      }

      id = R.id.tv_kanji;
      TextView tvKanji = ViewBindings.findChildViewById(rootView, id);
      if (tvKanji == null) {
        break missingId;
      }

      // The CardView cast runs only after all four lookups pass. A missing child is therefore
      // reported before a wrong root type would be.
      return new DialogIntructionWritingBinding((CardView) rootView, linearTab, rvTip, tvHira,
          tvKanji);
    }
    // For example, if rv_tip is the first absent view, id is R.id.rv_tip when the block is left,
    // and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
