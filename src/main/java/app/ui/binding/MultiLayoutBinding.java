/*
 * Holds up to six child-view references for whichever of several layouts built the instance, plus
 * that layout's root. The variant number records which layout it was, and getRoot uses it to
 * choose and cast the root. Each constructor writes its arguments into the shared slots in its own
 * order, so what button, layout, textView, view1 and view2 contain depends on the constructor, not
 * on the field name. The static bind and inflate methods look up required children by id in order
 * and throw with the resource name of the first one missing.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.HighlightTextView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSourceNoteView;
import com.belmevex.heyjapan.view.FlowLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;


public final class MultiLayoutBinding implements ViewBinding {
    // Identifies which layout this binding instance was created for.
    public final int variant;
    /**
     * Typed Object, so readers must cast it; constructors put different types here, for example a
     * TextButton for variants 2, 17 and 18 and a LinearLayout for variant 28.
     */
    public final Object view2;
    public final View button;
    public final View layout;
    public final View textView;
    /**
     * For variant 3 this holds an inner ConstraintLayout, and getRoot returns view1 instead.
     */
    public final ViewGroup root;
    /**
     * Also typed Object; for variant 20 built by inflate it is the same ConstraintLayout as root.
     */
    public final Object view1;

    /**
     * Generic form with a caller-supplied variant: the arguments fill root, view1, view2, button,
     * layout and textView, in that order.
     */
    public MultiLayoutBinding(ViewGroup viewGroup, View view, View view2, View view3, View view4, View view5, int i) {
        this.variant = i;
        this.root = viewGroup;
        this.view1 = view;
        this.view2 = view2;
        this.button = view3;
        this.layout = view4;
        this.textView = view5;
    }

    /**
     * Binds an already inflated view as variant 26. The call resolves to the constructor taking
     * ImageButton and TextView, so buttonClose ends up in button, editTextSearch in view1,
     * search_view in view2, txtNoResult in layout and txtResult in textView.
     */
    public static MultiLayoutBinding bind(View view) {
        // i always names the id last looked up, so the throw at the end reports the first child
        // that was missing.
        int i = R.id.buttonClose;
        ImageButton imageButton2 = (ImageButton) BindingHelpers.findChildViewById(view, i);
        if (imageButton2 != null) {
            i = R.id.editTextSearch;
            EditText editText = (EditText) BindingHelpers.findChildViewById(view, i);
            if (editText != null) {
                i = R.id.search_view;
                LinearLayout linearLayout = (LinearLayout) BindingHelpers.findChildViewById(view, i);
                if (linearLayout != null) {
                    i = R.id.txtNoResult;
                    TextView textView = (TextView) BindingHelpers.findChildViewById(view, i);
                    if (textView != null) {
                        i = R.id.txtResult;
                        TextView textView2 = (TextView) BindingHelpers.findChildViewById(view, i);
                        if (textView2 != null) {
                            // The cast throws ClassCastException if the bound root is not a
                            // LinearLayout.
                            return new MultiLayoutBinding((LinearLayout)view, imageButton2, editText, linearLayout, textView, textView2,26);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates fragment_lesson_complete with viewGroup supplying layout parameters but without
     * attaching to it, then binds the result as variant 20.
     */
    public static MultiLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_lesson_complete, viewGroup, false);
        int i = R.id.btnBack;
        // btnBack, both count layouts, both level-up texts and overlay_view are only checked for
        // presence; their views are not kept.
        if ((RelativeButton) BindingHelpers.findChildViewById(inflate, i) != null) {
            i = R.id.btnContinue;
            TextButton textButton = (TextButton) BindingHelpers.findChildViewById(inflate, i);
            if (textButton != null) {
                i = R.id.btnReviewLesson;
                LinearLayout linearLayout = (LinearLayout) BindingHelpers.findChildViewById(inflate, i);
                if (linearLayout != null) {
                    i = R.id.btnWriteReview;
                    LinearLayout linearLayout2 = (LinearLayout) BindingHelpers.findChildViewById(inflate, i);
                    if (linearLayout2 != null) {
                        i = R.id.countEarnedPoolCourse;
                        if ((LinearLayout) BindingHelpers.findChildViewById(inflate, i) != null) {
                            i = R.id.countEarnedTotalPoint;
                            if ((LinearLayout) BindingHelpers.findChildViewById(inflate, i) != null) {
                                i = R.id.levelUp1;
                                if ((TextView) BindingHelpers.findChildViewById(inflate, i) != null) {
                                    i = R.id.levelUp2;
                                    if ((TextView) BindingHelpers.findChildViewById(inflate, i) != null) {
                                        i = R.id.overlay_view;
                                        if ((NestedScrollView) BindingHelpers.findChildViewById(inflate, i) != null) {
                                            i = R.id.total_earn_point;
                                            TextView textView3 = (TextView) BindingHelpers.findChildViewById(inflate, i);
                                            if (textView3 != null) {
                                                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                // The explicit casts leave the constructor with an
                                                // Object second parameter as the only match. So
                                                // btnContinue goes to view2, btnReviewLesson to
                                                // button, btnWriteReview to textView and
                                                // total_earn_point to layout, and the root goes into
                                                // both root and view1.
                                                return new MultiLayoutBinding(constraintLayout, (Object) textButton, (View) linearLayout, (ViewGroup) linearLayout2, textView3, constraintLayout, 20);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        // Each case casts the stored view to the class of that variant's top-level view, and a
        // mismatch throws ClassCastException. Variant 3 returns view1, and any variant outside 0
        // to 28 falls to the ConstraintLayout cast.
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (LinearLayout) root;
            case 2:
                return (ConstraintLayout) root;
            case 3:
                return (LinearLayout) view1;
            case 4:
                return (LinearLayout) root;
            case 5:
                return (LinearLayout) root;
            case 6:
                return (FrameLayout) root;
            case 7:
                return (LinearButton) root;
            case 8:
                return (LinearButton) root;
            case 9:
                return (LinearButton) root;
            case 10:
                return (LinearButton) root;
            case 11:
                return (LinearLayout) root;
            case 12:
                return (LinearLayout) root;
            case 13:
                return (LinearLayout) root;
            case 14:
                return (ConstraintLayout) root;
            case 15:
                return (ConstraintLayout) root;
            case 16:
                return (ConstraintLayout) root;
            case 17:
                return (ConstraintLayout) root;
            case 18:
                return (ConstraintLayout) root;
            case 19:
                return (ConstraintLayout) root;
            case 20:
                return (ConstraintLayout) root;
            case 21:
                return (LinearLayout) root;
            case 22:
                return (ConstraintLayout) root;
            case 23:
                return (LinearLayout) root;
            case 24:
                return (FrameLayout) root;
            case 25:
                return (LinearLayout) root;
            case 26:
                return (LinearLayout) root;
            case 27:
                return (LinearButton) root;
            case 28:
                return (LinearButton) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Same order as the generic constructor, except that the fifth argument goes to textView and
     * the sixth to layout.
     */
    public MultiLayoutBinding(ViewGroup viewGroup, View view, View view2, View view3, View view4, View view5, int i, boolean z) {
        this.variant = i;
        this.root = viewGroup;
        this.view1 = view;
        this.view2 = view2;
        this.button = view3;
        this.textView = view4;
        this.layout = view5;
    }

    /**
     * The close button, second here, is stored in button, and the next four arguments go to view1,
     * view2, textView and layout.
     */
    public MultiLayoutBinding(ViewGroup viewGroup, ImageButton imageButton2, View view, View view2, View view3, View view4, int i) {
        this.variant = i;
        this.root = viewGroup;
        this.button = imageButton2;
        this.view1 = view;
        this.view2 = view2;
        this.textView = view3;
        this.layout = view4;
    }

    /**
     * Differs from the previous constructor only in sending the fifth argument, typed TextView, to
     * layout and the sixth to textView; bind depends on this overload.
     */
    public MultiLayoutBinding(ViewGroup viewGroup, ImageButton imageButton2, View view, View view2, TextView textView2, View view4, int i) {
        this.variant = i;
        this.root = viewGroup;
        this.button = imageButton2;
        this.view1 = view;
        this.view2 = view2;
        this.layout = textView2;
        this.textView = view4;
    }

    /**
     * The second argument goes to view1, and the four TextViews go to layout, view2, button and
     * textView, in that order.
     */
    public MultiLayoutBinding(LinearLayout linearLayout, View layoutMemo, TextView tvCountGrammar, TextView tvCountVocabKanji, TextView tvCountVocabTerm, TextView tvCountVocabSentence, int i) {
        this.variant = i;
        this.root = linearLayout;
        this.view1 = layoutMemo;
        this.layout = tvCountGrammar;
        this.view2 = tvCountVocabKanji;
        this.button = tvCountVocabTerm;
        this.textView = tvCountVocabSentence;
    }

    /**
     * Used by inflate for variant 20, which selects it through its Object second parameter.
     */
    public MultiLayoutBinding(ConstraintLayout constraintLayout, Object obj, View view, ViewGroup viewGroup, TextView textView2, ConstraintLayout constraintLayout2, int i) {
        this.variant = i;
        this.root = constraintLayout;
        this.view2 = obj;
        this.button = view;
        this.textView = viewGroup;
        this.layout = textView2;
        this.view1 = constraintLayout2;
    }

    /**
     * Fixes variant 28; the root is a LinearButton, matching getRoot's cast for 28.
     */
    public MultiLayoutBinding(LinearButton btnGetCouponPro2, CheckBox checkBoxAutoRenew, LinearLayout linearLayout, TextView textCancelPlan, TextView subscriptionPriceHidden, TextView price) {
        this.variant = 28;
        this.root = btnGetCouponPro2;
        this.view1 = checkBoxAutoRenew;
        this.view2 = linearLayout;
        this.layout = textCancelPlan;
        this.button = subscriptionPriceHidden;
        this.textView = price;
    }

    /**
     * Fixes variant 3: the ConstraintLayout goes to root, while the LinearLayout goes to view1,
     * which is what getRoot returns for this variant.
     */
    public MultiLayoutBinding(LinearLayout linearLayout, ImageButton imageButton2, ConstraintLayout emptyLayout, RecyclerView dataListWord, TextView tvCountWord, View loadingLayout) {
        this.variant = 3;
        this.view1 = linearLayout;
        this.button = imageButton2;
        this.root = emptyLayout;
        this.textView = dataListWord;
        this.layout = tvCountWord;
        this.view2 = loadingLayout;
    }

    /**
     * Fixes variant 18 with a ConstraintLayout root; the DotsIndicator lands in textView and the
     * ViewPager2 in layout, so callers must cast those fields back.
     */
    public MultiLayoutBinding(ConstraintLayout constraintLayout2, TextButton btnDelete2, TextButton btnChangePassword, ConstraintLayout relativeLayout2, DotsIndicator dotsIndicator, ViewPager2 dataListScreenshot) {
        this.variant = 18;
        this.root = constraintLayout2;
        this.view2 = btnDelete2;
        this.button = btnChangePassword;
        this.view1 = relativeLayout2;
        this.textView = dotsIndicator;
        this.layout = dataListScreenshot;
    }

    /**
     * Fixes variant 17; the LottieAnimationView is stored in button and the HighlightTextView in
     * textView.
     */
    public MultiLayoutBinding(ConstraintLayout constraintLayout2, TextButton textButton, LottieAnimationView buttonMinigame, TextView imgPractice, HighlightTextView txtWelcome, ConstraintLayout relativeLayout2) {
        this.variant = 17;
        this.root = constraintLayout2;
        this.view2 = textButton;
        this.button = buttonMinigame;
        this.layout = imgPractice;
        this.textView = txtWelcome;
        this.view1 = relativeLayout2;
    }

    // the variant 23 constructor moved to app.ui.binding.NotebookMyWordsLayoutBinding (nothing creates it).

    public MultiLayoutBinding(ConstraintLayout constraintLayout2, TextButton btnUpload, TextButton btnDelete2, ConstraintLayout relativeLayout2, ImageView pencilImageUpload, RecyclerView dataListScreenshot) {
        // Variant 2 with a ConstraintLayout root; the RecyclerView is stored in textView and the
        // ImageView in layout.
        this.variant = 2;
        this.root = constraintLayout2;
        this.view2 = btnUpload;
        this.button = btnDelete2;
        this.view1 = relativeLayout2;
        this.layout = pencilImageUpload;
        this.textView = dataListScreenshot;
    }

    /**
     * Fixes variant 14 with content as root; view1 holds the TextButton and view2 the FlowLayout.
     */
    public MultiLayoutBinding(ConstraintLayout content, TextButton btnHowToStudy, FlowLayout layoutSelectedTopics, LinearLayout sessionProgressBar, LinearLayout goalLayout, TextView btnSkip, ConstraintLayout btnSubmitTopic) {
        this.variant = 14;
        this.root = content;
        this.view1 = btnHowToStudy;
        this.view2 = layoutSelectedTopics;
        this.button = sessionProgressBar;
        this.textView = goalLayout;
        this.layout = btnSkip;
    }
}
