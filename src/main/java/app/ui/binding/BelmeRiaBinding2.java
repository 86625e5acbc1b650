/*
 * Holds the views of several different layouts in six shared fields, and the int variant records
 * which layout was bound so getRoot knows which field holds the root and what type to cast it to.
 * The two static bind methods look up each required child by ID in a fixed order. They stop at the
 * first one missing and throw a NullPointerException naming it; otherwise they build an instance
 * with variant 5 or 7. The constructors differ only in parameter types and in how arguments map to
 * fields. Some take the variant from the caller and others fix it, so the variant must match the
 * type stored in the root field.
 */
package app.ui.binding;

import com.belmevex.heyjapan.R;
import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView;
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.ui.VideoSubtitleTabView;
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumPriceBoxView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaEmptyView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaEntryCardView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.google.android.flexbox.FlexboxLayout;

import vocab.notebook.LineBoxView;
import vocab.notebook.SentenceCardView;

/**
 * Every field is final and set once by a constructor. extra is typed Object, so it may hold a
 * non-View value. getRoot reads only container, firstView and secondView, never labelView,
 * thirdView or extra.
 */
public final class BelmeRiaBinding2 implements ViewBinding {
    // Selects which layout this binding holds and so which field is the root.
    public final int variant;
    public final ViewGroup container;
    public final View labelView;
    public final Object extra;
    public final View firstView;
    public final View secondView;
    public final View thirdView;

    /**
     * Takes secondView first, unlike the general constructor that takes container first. Which
     * overload Java picks from the argument types therefore decides which fields receive the first
     * and third arguments; bindGuidelineLayout resolves here.
     */
    public BelmeRiaBinding2(View secondView, ImageView firstView, LinearLayout container, ViewGroup thirdView,
            View labelView, View extra, int variant) {
        this.variant = variant;
        this.secondView = secondView;
        this.firstView = firstView;
        this.container = container;
        this.thirdView = thirdView;
        this.labelView = labelView;
        this.extra = extra;
    }

    /**
     * Each failed lookup sets id to that child before falling through, so the exception names only
     * the first missing child in this order. On success the call resolves to the general
     * container-first constructor. The other 7-argument overloads are ruled out because the third
     * argument is an ImageView, not a LinearLayout, and the fifth is a plain View, not a TextView.
     * So container is the root, firstView and secondView the two images, thirdView the inner
     * layout, and labelView and extra the last two views.
     */
    public static BelmeRiaBinding2 bind(View rootView) {
        int id;
        ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131363291);
        if (imageView2 != null) {
            ImageView imageView1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.content_view);
            if (imageView1 != null) {
                // The root is cast only after both images are found. A root that is not a
                // ConstraintLayout fails here with ClassCastException instead of the missing-view
                // exception.
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                ConstraintLayout constraint4 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.inner_layout);
                if (constraint4 != null) {
                    View text5 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.first_view_14d0);
                    if (text5 != null) {
                        View text6 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.second_view_1615);
                        if (text6 != null) {
                            // Variant 5 makes getRoot return container, the rootView cast above,
                            // as a ConstraintLayout.
                            return new BelmeRiaBinding2(constraintLayout, imageView2, imageView1, constraint4, text5, text6, 5);
                        }
                        id = R.id.second_view_1615;
                    } else {
                        id = R.id.first_view_14d0;
                    }
                } else {
                    id = R.id.inner_layout;
                }
            } else {
                id = R.id.content_view;
            }
        } else {
            id = 2131363291;
        }
        // Resources.getResourceName turns the numeric ID into its package:type/name form for the
        // message, and throws Resources.NotFoundException if the ID is not a defined resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Binds the layout used by variant 7. The Guideline and the second LinearLayout looked up
     * below are checked for presence only and are not stored. rootView is typed View, so it cannot
     * fill a ViewGroup container parameter, and the call resolves to the secondView-first
     * constructor. The root therefore lands in secondView and linearLayout1 becomes container.
     */
    public static BelmeRiaBinding2 bindGuidelineLayout(View rootView) {
        int id;
        if ((Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131363181) != null) {
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.first_view_0601);
            if (imageView != null) {
                LinearLayout linearLayout1 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131364101);
                if (linearLayout1 != null) {
                    LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.third_view_090c);
                    if (linearLayout2 != null) {
                        FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.label_view_090e);
                        if (frameLayout != null) {
                            if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131364111) != null) {
                                View view = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.extra_151e);
                                if (view != null) {
                                    // Variant 7 makes getRoot return secondView, which here is
                                    // rootView itself.
                                    return new BelmeRiaBinding2(rootView, imageView, linearLayout1, linearLayout2, frameLayout, view, 7);
                                }
                                id = R.id.extra_151e;
                            } else {
                                id = 2131364111;
                            }
                        } else {
                            id = R.id.label_view_090e;
                        }
                    } else {
                        id = R.id.third_view_090c;
                    }
                } else {
                    id = 2131364101;
                }
            } else {
                id = R.id.first_view_0601;
            }
        } else {
            id = 2131363181;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Each case casts the field holding that variant's root. If a caller paired a variant with the
     * wrong view type, the ClassCastException surfaces at this call, not at construction. Any
     * unlisted value, including negatives and anything above 17, falls to the default and is read
     * as a SentenceCardView in secondView.
     */
    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return (LinearLayout) container;
            case 1:
                return (LinearButton) container;
            case 2:
                return (LinearLayout) container;
            case 3:
                return (LinearButton) container;
            case 4:
                return (LinearButton) container;
            case 5:
                return (ConstraintLayout) container;
            case 6:
                return (FrameLayout) container;
            case 7:
                return secondView;
            case 8:
                return (FrameLayout) container;
            case 9:
                return (ConstraintLayout) container;
            case 10:
                return (ConstraintLayout) container;
            case 11:
                return (PlatinumPriceBoxView) firstView;
            case 12:
                return (RelativeButton) container;
            case 13:
                return (VideoSubtitleTabView) container;
            case 14:
                return (LinearLayout) container;
            case 15:
                return (BelmeRiaEmptyView) secondView;
            case 16:
                return (BelmeRiaEntryCardView) secondView;
            case 17:
                return (LineBoxView) container;
            default:
                return (SentenceCardView) secondView;
        }
    }

    /**
     * General form used by bind. Arguments map to fields in declaration order, and the caller's
     * variant must name a case whose root field receives a view of the matching type.
     */
    public BelmeRiaBinding2(ViewGroup container, View firstView, View secondView, View thirdView, View labelView,
            View extra, int variant) {
        this.variant = variant;
        this.container = container;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.labelView = labelView;
        this.extra = extra;
    }

    /**
     * Places thirdView before labelView and secondView after it. A call with ImageViews second and
     * third and a TextView fifth fits both this and the general constructor; it resolves here as
     * the more specific overload and stores its arguments in this order.
     */
    public BelmeRiaBinding2(ViewGroup container, ImageView firstView, ImageView thirdView, ViewGroup labelView,
            TextView secondView, View extra, int variant) {
        this.variant = variant;
        this.container = container;
        this.firstView = firstView;
        this.thirdView = thirdView;
        this.labelView = labelView;
        this.secondView = secondView;
        this.extra = extra;
    }

    public BelmeRiaBinding2(ViewGroup container, RelativeButton firstView, View labelView, TextView secondView,
            TextView thirdView, View extra, int variant) {
        this.variant = variant;
        this.container = container;
        this.firstView = firstView;
        this.labelView = labelView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.extra = extra;
    }

    /**
     * The only variant-taking constructor whose container is typed LinearLayout. It fits cases 0,
     * 2 and 14, which read container as a LinearLayout.
     */
    public BelmeRiaBinding2(LinearLayout container, View firstView, View secondView,
            BelmeRiaLineBoxTextView labelView, BelmeRiaLineBoxTextView extra, View thirdView, int variant) {
        this.variant = variant;
        this.container = container;
        this.firstView = firstView;
        this.secondView = secondView;
        this.labelView = labelView;
        this.extra = extra;
        this.thirdView = thirdView;
    }

    /**
     * Fixed at variant 15, whose root is the BelmeRiaEmptyView in secondView.
     */
    public BelmeRiaBinding2(BelmeRiaEmptyView secondView, TextButton thirdView, ImageView firstView,
            LinearLayout container, BelmeRiaLineBoxTextView labelView, BelmeRiaLineBoxTextView extra) {
        this.variant = 15;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.firstView = firstView;
        this.container = container;
        this.labelView = labelView;
        this.extra = extra;
    }

    public BelmeRiaBinding2(BelmeRiaEntryCardView secondView, ImageView firstView, FrameLayout thirdView,
            LinearLayout container, BelmeRiaLineBoxTextView labelView, BelmeRiaLineBoxTextView extra) {
        // Fixed at variant 16, whose root is the BelmeRiaEntryCardView held in secondView.
        this.variant = 16;
        this.secondView = secondView;
        this.firstView = firstView;
        this.thirdView = thirdView;
        this.container = container;
        this.labelView = labelView;
        this.extra = extra;
    }

    public BelmeRiaBinding2(ConstraintLayout container, TextButton labelView, ImageView firstView,
            ProgressBar extra, TextView secondView, TextView thirdView) {
        // Fixed at variant 10, so getRoot returns container as a ConstraintLayout. The ProgressBar
        // goes into extra, which getRoot never reads.
        this.variant = 10;
        this.container = container;
        this.labelView = labelView;
        this.firstView = firstView;
        this.extra = extra;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    public BelmeRiaBinding2(PlatinumPriceBoxView firstView, FlexboxLayout secondView, LinearLayout container,
            LineHeightTextView thirdView, LineHeightTextView labelView, LineHeightTextView extra) {
        // Fixed at variant 11, the only case rooted in firstView, here the PlatinumPriceBoxView.
        this.variant = 11;
        this.firstView = firstView;
        this.secondView = secondView;
        this.container = container;
        this.thirdView = thirdView;
        this.labelView = labelView;
        this.extra = extra;
    }

    // a constructor moved to app.ui.binding.BelmeRia2Variant13Binding (nothing creates it).

    public BelmeRiaBinding2(LineBoxView container, BelmeRiaLineBoxTextView labelView,
            BelmeRiaLineBoxTextView extra, View firstView, View secondView, View thirdView) {
        // Variant 17 makes getRoot return container as the LineBoxView passed first.
        this.variant = 17;
        this.container = container;
        this.labelView = labelView;
        this.extra = extra;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }
}
