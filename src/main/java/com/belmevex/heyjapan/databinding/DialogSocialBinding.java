/*
 * Binds the dialog_social layout. Either inflate overload loads it and passes the root to bind,
 * which looks up 22 required children by id in a fixed order and throws at the first one missing.
 * Otherwise bind returns an instance holding 23 public view references plus the root. The root
 * must be a CardView, because it is cast for both rootView and the public cardView field, which
 * therefore refer to the same object. Fields are final and set only by the private constructor, so
 * a binding always matches the tree it was built from.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.heyjapan.R;

public final class DialogSocialBinding implements ViewBinding {
  /**
   * Root of the inflated tree returned by getRoot; the same object as cardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final CardView card21;

  @NonNull
  public final CardView card3;

  @NonNull
  public final CardView cardFacebook;

  /**
   * Filled from the root by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView iv21;

  @NonNull
  public final LinearLayout lienar1;

  @NonNull
  public final LinearLayout linear2;

  @NonNull
  public final LottieAnimationView lottie1;

  @NonNull
  public final LottieAnimationView lottie2;

  @NonNull
  public final LottieAnimationView lottieFb;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv21;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View viewFb;

  /**
   * Private so that instances come only from bind. Argument order must match the call at the end
   * of bind, since many parameters share a type and a swapped pair would still compile.
   */
  private DialogSocialBinding(@NonNull CardView rootView, @NonNull CardView card1,
      @NonNull CardView card2, @NonNull CardView card21, @NonNull CardView card3,
      @NonNull CardView cardFacebook, @NonNull CardView cardView, @NonNull ImageView img3,
      @NonNull ImageView iv21, @NonNull LinearLayout lienar1, @NonNull LinearLayout linear2,
      @NonNull LottieAnimationView lottie1, @NonNull LottieAnimationView lottie2,
      @NonNull LottieAnimationView lottieFb, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv21, @NonNull TextView tv3, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle2, @NonNull View view1, @NonNull View view2, @NonNull View view3,
      @NonNull View viewFb) {
    this.rootView = rootView;
    this.card1 = card1;
    this.card2 = card2;
    this.card21 = card21;
    this.card3 = card3;
    this.cardFacebook = cardFacebook;
    this.cardView = cardView;
    this.img3 = img3;
    this.iv21 = iv21;
    this.lienar1 = lienar1;
    this.linear2 = linear2;
    this.lottie1 = lottie1;
    this.lottie2 = lottie2;
    this.lottieFb = lottieFb;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv21 = tv21;
    this.tv3 = tv3;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.viewFb = viewFb;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the value passed to bind is the layout root, not the
    // parent. A non-null parent still supplies layout params, and addView below attaches when
    // asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSocialBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so a break out of this labelled block leaves id set to
    // the first required view not found; views later in the sequence are not checked.
    missingId: {
      id = R.id.card_1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card_2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card_2_1;
      CardView card21 = ViewBindings.findChildViewById(rootView, id);
      if (card21 == null) {
        break missingId;
      }

      id = R.id.card_3;
      CardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.card_facebook;
      CardView cardFacebook = ViewBindings.findChildViewById(rootView, id);
      if (cardFacebook == null) {
        break missingId;
      }

      // No lookup and no change to id: the root is cast, throwing ClassCastException if it is not
      // a CardView.
      CardView cardView = (CardView) rootView;

      id = R.id.img_3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.iv_2_1;
      ImageView iv21 = ViewBindings.findChildViewById(rootView, id);
      if (iv21 == null) {
        break missingId;
      }

      // R.id.lienar_1 is spelled as the layout declares it; the field keeps the matching name
      // lienar1.
      id = R.id.lienar_1;
      LinearLayout lienar1 = ViewBindings.findChildViewById(rootView, id);
      if (lienar1 == null) {
        break missingId;
      }

      id = R.id.linear_2;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.lottie_1;
      LottieAnimationView lottie1 = ViewBindings.findChildViewById(rootView, id);
      if (lottie1 == null) {
        break missingId;
      }

      id = R.id.lottie_2;
      LottieAnimationView lottie2 = ViewBindings.findChildViewById(rootView, id);
      if (lottie2 == null) {
        break missingId;
      }

      id = R.id.lottie_fb;
      LottieAnimationView lottieFb = ViewBindings.findChildViewById(rootView, id);
      if (lottieFb == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_2_1;
      TextView tv21 = ViewBindings.findChildViewById(rootView, id);
      if (tv21 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_fb;
      View viewFb = ViewBindings.findChildViewById(rootView, id);
      if (viewFb == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; cardView and the first argument are both the
      // cast root.
      return new DialogSocialBinding((CardView) rootView, card1, card2, card21, card3, cardFacebook,
          cardView, img3, iv21, lienar1, linear2, lottie1, lottie2, lottieFb, tv1, tv2, tv21, tv3,
          tvTitle, tvTitle2, view1, view2, view3, viewFb);
    }
    // Converts the stored id to its resource name for the message; for example, it ends in
    // "id/lottie_fb" when that view was absent. This runs only after a break, so id has always
    // been assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
