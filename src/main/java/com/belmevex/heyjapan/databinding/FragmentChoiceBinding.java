/*
 * Binds the fragment_choice layout to typed fields: a LinearLayout root plus four container
 * layouts and four text views, each pair labelled A to D. inflate builds the tree from that layout
 * and forwards its root to bind. bind checks the eight child ids in order and throws, naming the
 * first one it cannot find. Only when all eight are present does it construct an instance whose
 * fields never change afterwards.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearChoiceA;

  @NonNull
  public final LinearLayout linearChoiceB;

  @NonNull
  public final LinearLayout linearChoiceC;

  @NonNull
  public final LinearLayout linearChoiceD;

  @NonNull
  public final TextView txtIdchoiceA;

  @NonNull
  public final TextView txtIdchoiceB;

  @NonNull
  public final TextView txtIdchoiceC;

  @NonNull
  public final TextView txtIdchoiceD;

  /**
   * Reached only from bind, which has already checked every argument for null.
   */
  private FragmentChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearChoiceA, @NonNull LinearLayout linearChoiceB,
      @NonNull LinearLayout linearChoiceC, @NonNull LinearLayout linearChoiceD,
      @NonNull TextView txtIdchoiceA, @NonNull TextView txtIdchoiceB,
      @NonNull TextView txtIdchoiceC, @NonNull TextView txtIdchoiceD) {
    this.rootView = rootView;
    this.linearChoiceA = linearChoiceA;
    this.linearChoiceB = linearChoiceB;
    this.linearChoiceC = linearChoiceC;
    this.linearChoiceD = linearChoiceD;
    this.txtIdchoiceA = txtIdchoiceA;
    this.txtIdchoiceB = txtIdchoiceB;
    this.txtIdchoiceC = txtIdchoiceC;
    this.txtIdchoiceD = txtIdchoiceD;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is not attached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout's own root, while parent, if given, still decides
    // its layout params.
    View root = inflater.inflate(R.layout.fragment_choice, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attaching has already occurred here, so an exception from bind leaves the view in
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentChoiceBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Checks run in field order, all four layouts before the four text views. If linear_choiceC
      // and txt_IdchoiceA are both absent, only linear_choiceC is reported.
      id = R.id.linear_choiceA;
      // A null return means no descendant carries the id. A view of another class under the id
      // throws ClassCastException at this assignment.
      LinearLayout linearChoiceA = ViewBindings.findChildViewById(rootView, id);
      if (linearChoiceA == null) {
        break missingId;
      }

      id = R.id.linear_choiceB;
      LinearLayout linearChoiceB = ViewBindings.findChildViewById(rootView, id);
      if (linearChoiceB == null) {
        break missingId;
      }

      id = R.id.linear_choiceC;
      LinearLayout linearChoiceC = ViewBindings.findChildViewById(rootView, id);
      if (linearChoiceC == null) {
        break missingId;
      }

      id = R.id.linear_choiceD;
      LinearLayout linearChoiceD = ViewBindings.findChildViewById(rootView, id);
      if (linearChoiceD == null) {
        break missingId;
      }

      id = R.id.txt_IdchoiceA;
      TextView txtIdchoiceA = ViewBindings.findChildViewById(rootView, id);
      if (txtIdchoiceA == null) {
        break missingId;
      }

      id = R.id.txt_IdchoiceB;
      TextView txtIdchoiceB = ViewBindings.findChildViewById(rootView, id);
      if (txtIdchoiceB == null) {
        break missingId;
      }

      id = R.id.txt_IdchoiceC;
      TextView txtIdchoiceC = ViewBindings.findChildViewById(rootView, id);
      if (txtIdchoiceC == null) {
        break missingId;
      }

      id = R.id.txt_IdchoiceD;
      TextView txtIdchoiceD = ViewBindings.findChildViewById(rootView, id);
      if (txtIdchoiceD == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast here runs only once all eight children have been
      // found.
      return new FragmentChoiceBinding((LinearLayout) rootView, linearChoiceA, linearChoiceB,
          linearChoiceC, linearChoiceD, txtIdchoiceA, txtIdchoiceB, txtIdchoiceC, txtIdchoiceD);
    }
    // getResourceName gives the id's package:type/entry name for the message, which is why the
    // numeric id is kept after the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
