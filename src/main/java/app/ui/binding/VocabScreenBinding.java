/*
 * Stores the views of one of several layouts, with layoutType recording which one was bound so
 * getRoot can cast rootView to that layout's root class. Four static bind methods look up required
 * child views of an inflated view one at a time. They stop at the first missing view and throw an
 * exception naming its resource; otherwise they pass the views they found to a constructor. Typed
 * constructors set layoutType themselves, while the two generic ones take it as an argument. Field
 * names describe no fixed role, so readers cast each field according to layoutType.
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

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;


import com.bumptech.glide.MiscUtilsKt;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaCoverView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaJlptRingView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTrackView;
import com.github.ybq.android.spinkit.SpinKitView;

import de.hdodenhof.circleimageview.CircleImageView;

/* Binding shared by several layouts; layoutType tells getRoot how to cast the root view. */
public final class VocabScreenBinding implements ViewBinding {
    /**
     * Types 2, 3, 4, 5, 7, 9, 10, 12 and 14 come from typed constructors, and types 8 and 13 from
     * bindProgressLayout and bindFrameLayout. The values 0, 1, 6 and 11 can only come through the
     * generic constructors.
     */
    public final int layoutType;
    /**
     * Declared ViewGroup, so it always holds a container, and every getRoot branch returns this
     * field.
     */
    public final ViewGroup rootView;
    /**
     * Despite its name this is not always a button: type 5 stores a TextView here, type 10 a
     * ConstraintLayout and type 14 a CardView.
     */
    public final View buttonView;
    /**
     * Declared as Object so layouts can store unrelated classes here, from a CircleImageView to a
     * BelmeRiaCoverView. Callers cast to whatever the matching constructor received.
     */
    public final Object leadingView;
    /**
     * bindProgressLayout puts the root FrameLayout itself here, and bindFrameLayout puts a
     * ProgressBar here.
     */
    public final View imageView;
    public final View trailingView;
    public final View textView;
    /**
     * For type 13, bindFrameLayout passes the root FrameLayout here, so this field is the same
     * object as rootView.
     */
    public final View secondTextView;

    /** The views of a type 13 binding (bindFrameLayout's state panel) by role, in its bind order. */
    public final TextButton getPrimaryView() { return (TextButton) this.buttonView; }
    /**
     * Casts leadingView to TextButton. On a binding whose leadingView holds another class, such as
     * the CircleImageView of type 7, this throws ClassCastException.
     */
    public final TextButton getSecondaryView() { return (TextButton) this.leadingView; }
    /**
     * For a bindFrameLayout binding, this returns the ProgressBar found under
     * R.id.trailing_view_0c7b.
     */
    public final View getTertiaryView() { return this.imageView; }
    /**
     * For type 13, this returns the LinearLayout found under R.id.leading_view, which is stored in
     * the field named trailingView.
     */
    public final View getQuaternaryView() { return this.trailingView; }
    /**
     * For type 13, this returns the LinearLayout from R.id.second_linear_layout. The remaining
     * stored view, the root in secondTextView, has no accessor here.
     */
    public final View getQuinaryView() { return this.textView; }

    @Override
    public final View getRoot() {
        // rootView is already a ViewGroup, so these casts only assert the class each type expects.
        // A layoutType that does not match its views, passed to a generic constructor, throws
        // ClassCastException here. Type 14 and any value not listed use the default
        // ConstraintLayout cast.
        switch (this.layoutType) {
            case 0:
                return (LinearButton) this.rootView;
            case 1:
                return (LinearLayout) this.rootView;
            case 2:
                return (RelativeButton) this.rootView;
            case 3:
                return (LinearButton) this.rootView;
            case 4:
                return (FrameLayout) this.rootView;
            case 5:
                return (LinearLayout) this.rootView;
            case 6:
                return (LinearLayout) this.rootView;
            case 7:
                return (ConstraintLayout) this.rootView;
            case 8:
                return (FrameLayout) this.rootView;
            case 9:
                return (LinearButton) this.rootView;
            case 10:
                return (ConstraintLayout) this.rootView;
            case 11:
                return (LinearLayout) this.rootView;
            case 12:
                // Type 12's ConstraintButton cast matches the first parameter of its typed
                // constructor.
                return (ConstraintButton) this.rootView;
            case 13:
                return (FrameLayout) this.rootView;
            default:
                return (ConstraintLayout) this.rootView;
        }
    }

    /**
     * Used by bindProgressLayout and bindFrameLayout. It stores the arguments without checking
     * them, so the caller's layoutType must agree with the class of rootView: for example, 8 and
     * 13 both need a FrameLayout for getRoot.
     */
    public VocabScreenBinding(ViewGroup rootView, TextButton buttonView, View leadingView, View imageView, View trailingView, View textView, View secondTextView, int layoutType) {
        this.layoutType = layoutType;
        this.rootView = rootView;
        this.buttonView = buttonView;
        this.leadingView = leadingView;
        this.imageView = imageView;
        this.trailingView = trailingView;
        this.textView = textView;
        this.secondTextView = secondTextView;
    }

    /**
     * The only constructor that lets any class go into leadingView. A call with a LinearLayout
     * first and a TextButton second fits both generic constructors equally well and does not
     * compile because it is ambiguous, so one argument needs a cast to choose an overload.
     */
    public VocabScreenBinding(LinearLayout rootView, Object leadingView, View buttonView, View imageView, View trailingView, View textView, View secondTextView, int layoutType) {
        this.layoutType = layoutType;
        this.rootView = rootView;
        this.leadingView = leadingView;
        this.buttonView = buttonView;
        this.imageView = imageView;
        this.trailingView = trailingView;
        this.textView = textView;
        this.secondTextView = secondTextView;
    }

    /**
     * Looks up six children of view in a fixed order, and i holds the id being looked up. When a
     * lookup returns null, control falls out of the nested ifs to the throw with i still naming
     * that child. For example, if the first two lookups succeed but R.id.trailing_view_0841 is
     * absent, the message ends with that resource's name.
     */
    public static VocabScreenBinding bindLineBoxLayout(View view) {
        int i = 2131363233;
        ImageView imageView = (ImageView) MiscUtilsKt.findDescendantView(view, 2131363233);
        if (imageView != null) {
            i = 2131363904;
            LinearLayout linearLayout = (LinearLayout) MiscUtilsKt.findDescendantView(view, 2131363904);
            if (linearLayout != null) {
                i = R.id.trailing_view_0841;
                FrameButton frameButton = (FrameButton) MiscUtilsKt.findDescendantView(view, R.id.trailing_view_0841);
                if (frameButton != null) {
                    i = R.id.line_box_text_view;
                    BelmeRiaLineBoxTextView lineBoxTextView = (BelmeRiaLineBoxTextView) MiscUtilsKt.findDescendantView(view, R.id.line_box_text_view);
                    if (lineBoxTextView != null) {
                        i = 2131365517;
                        TextButton textButton = (TextButton) MiscUtilsKt.findDescendantView(view, 2131365517);
                        if (textButton != null) {
                            i = R.id.second_line_box_text_view;
                            BelmeRiaLineBoxTextView secondLineBoxTextView = (BelmeRiaLineBoxTextView) MiscUtilsKt.findDescendantView(view, R.id.second_line_box_text_view);
                            if (secondLineBoxTextView != null) {
                                // Resolves to the seven-argument type 3 constructor, whose
                                // parameters line up with these arguments one for one. A view that
                                // is not a LinearButton throws ClassCastException here, but only
                                // after all six lookups have succeeded.
                                return new VocabScreenBinding((LinearButton) view, imageView, linearLayout, frameButton, lineBoxTextView, textButton, secondLineBoxTextView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. getResourceName turns i into the resource's full
        // name for the message, and it throws Resources.NotFoundException itself if i names no
        // resource.
        String resourceName = view.getResources().getResourceName(i);
        // A layout that lacks a required child is reported through this exception instead of a
        // binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Follows the same lookup-and-throw pattern as bindLineBoxLayout for five children and builds
     * a type 8 binding through the generic constructor.
     */
    public static VocabScreenBinding bindProgressLayout(View view) {
        int i = 2131362550;
        TextButton textButton = (TextButton) MiscUtilsKt.findDescendantView(view, 2131362550);
        if (textButton != null) {
            i = 2131364478;
            LinearLayout linearLayout = (LinearLayout) MiscUtilsKt.findDescendantView(view, 2131364478);
            if (linearLayout != null) {
                // view is cast only after the first two lookups succeed. A view that is not a
                // FrameLayout therefore reports a missing id if one of those two is absent, and
                // throws ClassCastException otherwise.
                FrameLayout frameLayout = (FrameLayout) view;
                i = 2131364980;
                ProgressBar progressBar = (ProgressBar) MiscUtilsKt.findDescendantView(view, 2131364980);
                if (progressBar != null) {
                    i = 2131366302;
                    TextView textView = (TextView) MiscUtilsKt.findDescendantView(view, 2131366302);
                    if (textView != null) {
                        i = R.id.secondTextView;
                        TextView secondTextView = (TextView) MiscUtilsKt.findDescendantView(view, R.id.secondTextView);
                        if (secondTextView != null) {
                            // Matches the ViewGroup overload, so rootView and imageView both
                            // receive the FrameLayout. buttonView gets the TextButton, leadingView
                            // the LinearLayout and trailingView the ProgressBar.
                            return new VocabScreenBinding(frameLayout, textButton, linearLayout, frameLayout, progressBar, textView, secondTextView, 8);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Checks six children and builds a type 10 binding. firstView and secondView are kept as plain
     * Views without a class cast.
     */
    public static VocabScreenBinding bindConstraintLayout(View view) {
        int i = 2131363291;
        ImageView imageView = (ImageView) MiscUtilsKt.findDescendantView(view, 2131363291);
        if (imageView != null) {
            i = R.id.second_image_view;
            ImageView secondImageView = (ImageView) MiscUtilsKt.findDescendantView(view, R.id.second_image_view);
            if (secondImageView != null) {
                // As in bindProgressLayout, the root cast comes after the first two lookups, so a
                // missing child among those two is reported before any ClassCastException.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                i = R.id.inner_layout;
                ConstraintLayout innerLayout = (ConstraintLayout) MiscUtilsKt.findDescendantView(view, R.id.inner_layout);
                if (innerLayout != null) {
                    i = 2131365958;
                    TextView textView = (TextView) MiscUtilsKt.findDescendantView(view, 2131365958);
                    if (textView != null) {
                        i = R.id.first_view_14d0;
                        View firstView = MiscUtilsKt.findDescendantView(view, R.id.first_view_14d0);
                        if (firstView != null) {
                            i = R.id.second_view_1615;
                            View secondView = MiscUtilsKt.findDescendantView(view, R.id.second_view_1615);
                            if (secondView != null) {
                                // Selects the type 10 constructor. innerLayout lands in
                                // buttonView, secondImageView in leadingView, and the two plain
                                // Views in trailingView and secondTextView.
                                return new VocabScreenBinding(constraintLayout, imageView, secondImageView, innerLayout, textView, firstView, secondView);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Requires nine children, the most of the four bind methods, but keeps only five of them in a
     * type 13 binding, which the role accessors above read.
     */
    public static VocabScreenBinding bindFrameLayout(View view) {
        int i = R.id.button_view;
        TextButton textButton = (TextButton) MiscUtilsKt.findDescendantView(view, R.id.button_view);
        if (textButton != null) {
            i = R.id.second_text_button_0347;
            TextButton secondTextButton = (TextButton) MiscUtilsKt.findDescendantView(view, R.id.second_text_button_0347);
            if (secondTextButton != null) {
                i = R.id.trailing_view_0c7b;
                ProgressBar progressBar = (ProgressBar) MiscUtilsKt.findDescendantView(view, R.id.trailing_view_0c7b);
                if (progressBar != null) {
                    // These text views are required in the layout but not kept in the binding.
                    i = 2131366471;
                    if ((TextView) MiscUtilsKt.findDescendantView(view, 2131366471) != null) {
                        i = 2131366472;
                        if ((TextView) MiscUtilsKt.findDescendantView(view, 2131366472) != null) {
                            i = 2131366473;
                            if ((TextView) MiscUtilsKt.findDescendantView(view, 2131366473) != null) {
                                i = 2131366474;
                                if ((TextView) MiscUtilsKt.findDescendantView(view, 2131366474) != null) {
                                    // i is still set before this lookup, so a missing
                                    // R.id.leading_view is reported by name just like the four
                                    // text views checked before it.
                                    i = R.id.leading_view;
                                    LinearLayout linearLayout = (LinearLayout) MiscUtilsKt.findDescendantView(view, R.id.leading_view);
                                    if (linearLayout != null) {
                                        i = R.id.second_linear_layout;
                                        LinearLayout secondLinearLayout = (LinearLayout) MiscUtilsKt.findDescendantView(view, R.id.second_linear_layout);
                                        if (secondLinearLayout != null) {
                                            FrameLayout frameLayout = (FrameLayout) view;
                                            // In generic constructor order, textButton goes to
                                            // buttonView, secondTextButton to leadingView and
                                            // progressBar to imageView. The two LinearLayouts go
                                            // to trailingView and textView, and the root goes
                                            // again into secondTextView.
                                            return new VocabScreenBinding(frameLayout, textButton, secondTextButton, progressBar, linearLayout, secondLinearLayout, frameLayout, 13);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Type 2: getRoot's RelativeButton cast depends on the first parameter. leadingView receives a
     * second RelativeButton and trailingView an ImageButton.
     */
    public VocabScreenBinding(RelativeButton rootView, ImageView imageView, RelativeButton leadingView, TextView textView, ImageButton trailingView, TextView secondTextView, TextButton buttonView) {
        this.layoutType = 2;
        this.rootView = rootView;
        this.imageView = imageView;
        this.leadingView = leadingView;
        this.textView = textView;
        this.trailingView = trailingView;
        this.secondTextView = secondTextView;
        this.buttonView = buttonView;
    }

    /**
     * Type 3 is the constructor bindLineBoxLayout calls. The two BelmeRiaLineBoxTextView arguments
     * are separated by the TextButton, so their order decides which one lands in textView.
     */
    public VocabScreenBinding(LinearButton rootView, ImageView imageView, LinearLayout leadingView, FrameButton trailingView, BelmeRiaLineBoxTextView textView, TextButton buttonView, BelmeRiaLineBoxTextView secondTextView) {
        this.layoutType = 3;
        this.rootView = rootView;
        this.imageView = imageView;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
        this.textView = textView;
        this.buttonView = buttonView;
        this.secondTextView = secondTextView;
    }

    /**
     * Type 4: a FrameLayout root, with a BelmeRiaCoverView in leadingView and a LinearLayout
     * in imageView.
     */
    public VocabScreenBinding(FrameLayout rootView, BelmeRiaCoverView leadingView, LinearLayout imageView, FrameButton trailingView, TextButton buttonView, BelmeRiaLineBoxTextView textView, BelmeRiaLineBoxTextView secondTextView) {
        this.layoutType = 4;
        this.rootView = rootView;
        this.leadingView = leadingView;
        this.imageView = imageView;
        this.trailingView = trailingView;
        this.buttonView = buttonView;
        this.textView = textView;
        this.secondTextView = secondTextView;
    }

    /**
     * Type 9: a LinearButton root and a second LinearButton in leadingView. Three TextViews fill
     * textView, secondTextView and trailingView in argument order.
     */
    public VocabScreenBinding(LinearButton rootView, ImageButton imageView, TextButton buttonView, LinearButton leadingView, TextView textView, TextView secondTextView, TextView trailingView) {
        this.layoutType = 9;
        this.rootView = rootView;
        this.imageView = imageView;
        this.buttonView = buttonView;
        this.leadingView = leadingView;
        this.textView = textView;
        this.secondTextView = secondTextView;
        this.trailingView = trailingView;
    }

    /**
     * Type 7: leadingView holds a CircleImageView and imageView a TextView, so here the name
     * imageView does not mean an image.
     */
    public VocabScreenBinding(ConstraintLayout rootView, CircleImageView leadingView, TextView textView, TextButton buttonView, TextView secondTextView, TextView imageView, View trailingView) {
        this.layoutType = 7;
        this.rootView = rootView;
        this.leadingView = leadingView;
        this.textView = textView;
        this.buttonView = buttonView;
        this.secondTextView = secondTextView;
        this.imageView = imageView;
        this.trailingView = trailingView;
    }

    /**
     * This is the only constructor whose buttonView parameter is a ConstraintLayout, and
     * bindConstraintLayout reaches it through that parameter.
     */
    public VocabScreenBinding(ConstraintLayout rootView, ImageView imageView, ImageView leadingView, ConstraintLayout buttonView, TextView textView, View trailingView, View secondTextView) {
        this.layoutType = 10;
        this.rootView = rootView;
        this.imageView = imageView;
        this.leadingView = leadingView;
        this.buttonView = buttonView;
        this.textView = textView;
        this.trailingView = trailingView;
        this.secondTextView = secondTextView;
    }

    /**
     * Type 5: four TextViews, two of them in leadingView and buttonView, plus the
     * BelmeRiaTrackView in imageView and the BelmeRiaJlptRingView in trailingView.
     */
    public VocabScreenBinding(LinearLayout rootView, TextView textView, TextView secondTextView, TextView leadingView, TextView buttonView, BelmeRiaTrackView imageView, BelmeRiaJlptRingView trailingView) {
        this.layoutType = 5;
        this.rootView = rootView;
        this.textView = textView;
        this.secondTextView = secondTextView;
        this.leadingView = leadingView;
        this.buttonView = buttonView;
        this.imageView = imageView;
        this.trailingView = trailingView;
    }

    /**
     * Type 12: a ConstraintButton is the root, and a second ConstraintButton, passed as a separate
     * argument, goes into buttonView. leadingView takes an ImageButton.
     */
    public VocabScreenBinding(ConstraintButton rootView, ImageButton leadingView, ImageView imageView, ConstraintButton buttonView, FrameButton trailingView, View textView, View secondTextView) {
        this.layoutType = 12;
        this.rootView = rootView;
        this.leadingView = leadingView;
        this.imageView = imageView;
        this.buttonView = buttonView;
        this.trailingView = trailingView;
        this.textView = textView;
        this.secondTextView = secondTextView;
    }

    /**
     * getRoot has no case for type 14 and relies on the default ConstraintLayout cast, which this
     * first parameter satisfies. buttonView and leadingView hold CardViews and imageView holds a
     * SpinKitView.
     */
    public VocabScreenBinding(ConstraintLayout rootView, CardView leadingView, CardView buttonView, SpinKitView imageView, TextView textView, TextView secondTextView, LinearLayout trailingView) {
        this.layoutType = 14;
        this.rootView = rootView;
        this.leadingView = leadingView;
        this.buttonView = buttonView;
        this.imageView = imageView;
        this.textView = textView;
        this.secondTextView = secondTextView;
        this.trailingView = trailingView;
    }
}
