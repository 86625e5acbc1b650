/*
 * A BaseDialog whose content view is picked by an integer layout type. The constructor resolves
 * the default animation and cancelable values from a bit mask and passes the layout type through a
 * thread-local. inflateBinding inflates the matching layout and wraps its required child views in
 * a binding class. Each inflating case checks its required children one by one and throws a
 * NullPointerException naming the first id it cannot find. The thread-local must be set before
 * super() and removed only after the field is assigned.
 */
package app.binding;

import com.belmevex.heyjapan.R;
import app.ui.binding.ButtonRowBinding2;
import app.ui.binding.DialogButtonsBinding;
import app.ui.binding.DialogLayoutBinding;
import app.ui.binding.FlowButtonBinding;
import app.ui.binding.InputBinding;
import app.ui.binding.RelativeButtonBinding;
import app.ui.binding.StudyHomeFragment;
import app.ui.binding.ThreeButtonBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;

import app.dialog4.AnimationType;
import app.dialog4.BaseDialog;
import app.ui.binding.LayoutBinding;

public final class ButtonBindingFactory extends BaseDialog {
    /**
     * Stays 0 until the constructor body assigns it, so any read during super() would see layout
     * type 0; this is why inflateBinding reads the thread-local first.
     */
    public final int layoutType;

    /** The layout type of the dialog under construction, for inflateBinding while the base constructor runs. */
    private static final ThreadLocal<Integer> PENDING_LAYOUT_TYPE = new ThreadLocal<>();

    /**
     * Stores the layout type for the current thread and returns the animation unchanged, so it can
     * run inside the super() argument list, where no statement may come before the call.
     */
    private static AnimationType withLayoutType(AnimationType type, int layoutType) {
        PENDING_LAYOUT_TYPE.set(layoutType);
        return type;
    }

    /**
     * style is Kotlin's default-argument mask for BaseDialog: bit 2 gives the default animation
     * (BottomTop), bit 4 the default cancelable (true).
     */
    public ButtonBindingFactory(Context context, AnimationType type, boolean flag, int style, int layoutType) {
        // Handed over before the base constructor runs, so the layout type is known to it.
        super(context, withLayoutType((style & 2) != 0 || type == null ? AnimationType.BottomTop : type, layoutType), (style & 4) != 0 || flag, false);
        // With style 6, any type and flag false, the base got BottomTop and cancelable true; with
        // style 0, a non-null type and flag false, it got that type and false.
        this.layoutType = layoutType;
        // Cleared once the field holds the value, so a later dialog built on this thread, or a
        // later inflateBinding call, does not pick up a stale layout type; from here on
        // inflateBinding falls back to the field.
        PENDING_LAYOUT_TYPE.remove();
    }

    @Override // app.dialog4.BaseDialog
    public final androidx.viewbinding.ViewBinding inflateBinding(LayoutInflater layoutInflater) {
        Integer pending = PENDING_LAYOUT_TYPE.get();
        // Values 0 to 7 select a layout, with 5 and 7 giving the same one; any other value,
        // negative ones included, falls to the default case, which builds an InputBinding.
        switch (pending != null ? pending : this.layoutType) {
            case 0: {
                // Inflated without a parent, so the binding's root is the layout's own root view;
                // the cast in the return throws ClassCastException unless that root is a
                // LinearButton.
                View view = layoutInflater.inflate(2131558628, null, false);
                FlowLayout flowLayout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.flowLayout_0a79);
                // findChildViewById gives null for an absent id, and that null is turned into an
                // exception that names the resource.
                if (flowLayout == null) {
                    String resourceName = view.getResources().getResourceName(R.id.flowLayout_0a79);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                return new FlowButtonBinding((LinearButton) view, flowLayout);
            }
            case 1: {
                View view = layoutInflater.inflate(2131558768, null, false);
                // missingId is moved to each id just before it is looked up, so when a lookup
                // returns null the message at the end names exactly that id; if the close button
                // exists but the first LinearLayout lookup fails, it names the resource of
                // 2131364589.
                int missingId = R.id.close_button;
                TextButton textButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.close_button);
                if (textButton != null) {
                    // Only the root and the close button go into the binding; the thirteen views
                    // checked below must exist but are not kept.
                    RelativeButton relativeButton = (RelativeButton) view;
                    missingId = 2131364589;
                    if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131364589) != null) {
                        missingId = 2131364590;
                        if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131364590) != null) {
                            missingId = 2131364591;
                            if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131364591) != null) {
                                missingId = 2131364592;
                                if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131364592) != null) {
                                    missingId = 2131366331;
                                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366331) != null) {
                                        missingId = 2131366332;
                                        if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366332) != null) {
                                            missingId = 2131366336;
                                            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366336) != null) {
                                                missingId = 2131366337;
                                                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366337) != null) {
                                                    missingId = 2131366338;
                                                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366338) != null) {
                                                        missingId = 2131366339;
                                                        if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366339) != null) {
                                                            missingId = 2131366341;
                                                            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366341) != null) {
                                                                missingId = 2131366342;
                                                                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366342) != null) {
                                                                    missingId = 2131366546;
                                                                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366546) != null) {
                                                                        return new RelativeButtonBinding(relativeButton, textButton);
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
                            }
                        }
                    }
                }
                // Reached only when a lookup above returned null; getResourceName turns the id
                // into its resource name for the message.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 2: {
                View view = layoutInflater.inflate(2131558584, null, false);
                // Same pattern with two required buttons; the one found under R.id.txt_sub_title
                // becomes the binding's second button.
                int missingId = R.id.first_button_011b;
                TextButton firstButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_button_011b);
                if (firstButton != null) {
                    missingId = R.id.txt_sub_title;
                    TextButton secondButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.txt_sub_title);
                    if (secondButton != null) {
                        // The root is cast to LinearButton here; a layout with another root type
                        // throws ClassCastException.
                        return new DialogButtonsBinding((LinearButton) view, firstButton, secondButton);
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 3: {
                View view = layoutInflater.inflate(2131558731, null, false);
                int missingId = R.id.close_button;
                // Here the close button is an ImageButton, unlike the TextButton looked up under
                // the same id in case 1.
                ImageButton imageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.close_button);
                if (imageButton != null) {
                    missingId = R.id.first_button;
                    TextButton firstButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_button);
                    if (firstButton != null) {
                        missingId = R.id.second_button;
                        TextButton secondButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_button);
                        if (secondButton != null) {
                            // The last two views are only checked for presence; the binding keeps
                            // the root, the close button and both text buttons.
                            missingId = R.id.category_mask_view;
                            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.category_mask_view) != null) {
                                missingId = R.id.text_title;
                                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.text_title) != null) {
                                    return new ThreeButtonBinding((LinearButton) view, imageButton, firstButton, secondButton);
                                }
                            }
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 4: {
                View view = layoutInflater.inflate(2131558605, null, false);
                // This layout's root is cast to RelativeButton, and two TextViews are kept
                // alongside the button.
                int missingId = 2131362430;
                TextButton textButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362430);
                if (textButton != null) {
                    missingId = R.id.first_text;
                    TextView firstText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_text);
                    if (firstText != null) {
                        missingId = R.id.text_title;
                        TextView secondText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.text_title);
                        if (secondText != null) {
                            return new DialogLayoutBinding((RelativeButton) view, textButton, firstText, secondText);
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 5:
                // Inflation and child lookup are left to ButtonRowBinding2.inflate; layout types 5
                // and 7 give the same binding.
                return ButtonRowBinding2.inflate(layoutInflater);
            case 6: {
                View view = layoutInflater.inflate(2131558644, null, false);
                int missingId = R.id.first_button;
                TextButton firstButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_button);
                if (firstButton != null) {
                    missingId = R.id.second_button;
                    TextButton secondButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_button);
                    if (secondButton != null) {
                        return new StudyHomeFragment((LinearButton) view, firstButton, secondButton);
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 7:
                return ButtonRowBinding2.inflate(layoutInflater);
            default: {
                // Fallback for every layout type other than 0 to 7: it needs a button, an edit
                // text and a frame button, but keeps only the first two, together with the
                // ConstraintButton root.
                View view = layoutInflater.inflate(2131558685, null, false);
                int missingId = R.id.action_button_01b0;
                TextButton textButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.action_button_01b0);
                if (textButton != null) {
                    missingId = 2131362988;
                    EditText editText = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362988);
                    if (editText != null) {
                        missingId = 2131363958;
                        if ((FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363958) != null) {
                            return new InputBinding((ConstraintButton) view, textButton, editText);
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }
}
