/*
 * Binds a tree inflated from fragment_read_word_phonetic_answer, whose root is a RelativeLayout,
 * to four typed children: two CardViews, a RecyclerView and a TextView. The inflate overloads
 * create the tree and pass it to bind, which builds the instance only when all four ids resolve
 * and otherwise throws with the missing resource name.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentReadWordPhoneticAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnExplain;

  /**
   * bind finds this CardView under the id layout_queston, spelled as in the field name.
   */
  @NonNull
  public final CardView layoutQueston;

  @NonNull
  public final RecyclerView rvAnswer;

  @NonNull
  public final TextView tvMean;

  private FragmentReadWordPhoneticAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnExplain, @NonNull CardView layoutQueston, @NonNull RecyclerView rvAnswer,
      @NonNull TextView tvMean) {
    this.rootView = rootView;
    this.btnExplain = btnExplain;
    this.layoutQueston = layoutQueston;
    this.rvAnswer = rvAnswer;
    this.tvMean = tvMean;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadWordPhoneticAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadWordPhoneticAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned. Attaching happens on the next lines,
    // and a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_read_word_phonetic_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up btn_explain, layout_queston, rv_answer and tv_mean in that order. The first one not
   * found stops the search.
   */
  @NonNull
  public static FragmentReadWordPhoneticAnswerBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id of the current lookup, so after a break it names the missing view. For
    // example, an absent rv_answer leaves R.id.rv_answer in id.
    missingId: {
      id = R.id.btn_explain;
      CardView btnExplain = ViewBindings.findChildViewById(rootView, id);
      if (btnExplain == null) {
        break missingId;
      }

      id = R.id.layout_queston;
      CardView layoutQueston = ViewBindings.findChildViewById(rootView, id);
      if (layoutQueston == null) {
        break missingId;
      }

      id = R.id.rv_answer;
      RecyclerView rvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_mean;
      TextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws for a tree with any other root type.
      return new FragmentReadWordPhoneticAnswerBinding((RelativeLayout) rootView, btnExplain,
          layoutQueston, rvAnswer, tvMean);
    }
    // The missing id becomes its resource name in the NullPointerException message, so no partly
    // bound instance is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
