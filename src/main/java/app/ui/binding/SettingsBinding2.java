/*
 * Holds typed references to a settings panel inflated from R.layout.settings_binding: two text
 * buttons, two IndicatorSeekBar controls, five radio buttons, a radio group, seven CustomSwitch
 * toggles, three linear layouts and a title view. The static inflate builds the view tree and then
 * checks thirty-nine child IDs one by one, each nested inside the success of the one before it. It
 * builds the binding only if every ID is found. When a lookup fails, control drops out of the
 * nesting to one throw that names that ID. The root is a LinearButton, and getRoot returns it.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;
import com.warkiz.widget.IndicatorSeekBar;


@SuppressWarnings({"JavaDoc"})
public final class SettingsBinding2 implements ViewBinding {

    // The inflated root, cast to LinearButton inside inflate once the first three lookups have
    // succeeded.
    @NonNull
    public final LinearButton rootButton;

    // From first_button, the first lookup inflate makes; if it is missing, nothing else is
    // checked.
    @NonNull
    public final TextButton firstButton;

    // From second_button, the second lookup.
    @NonNull
    public final TextButton secondButton;

    // From seek_bar, the third lookup. The root cast runs right after it.
    @NonNull
    public final IndicatorSeekBar seekBar;

    // inflate passes the root view into this slot as well, so linearButton and rootButton point to
    // the same view, and a change made through either field changes the root.
    @NonNull
    public final LinearButton linearButton;

    // From sixth_layout. The lookups for first_layout to fifth_layout and seventh_layout must all
    // succeed, but none of those views is kept in a field.
    @NonNull
    public final LinearLayout layout;

    // From third_layout1, the eleventh lookup.
    @NonNull
    public final LinearLayout layout1;

    // From fourth_layout1, the lookup just before the radio buttons.
    @NonNull
    public final LinearLayout layout2;

    // From radio_first. The five radio buttons are looked up in order from first to fifth, so the
    // chain stops at the first one that is missing.
    @NonNull
    public final RadioButton radioFirst;

    // From radio_second.
    @NonNull
    public final RadioButton radioSecond;

    // From radio_third.
    @NonNull
    public final RadioButton radioThird;

    // From radio_fourth.
    @NonNull
    public final RadioButton radioFourth;

    // From radio_fifth, the last radio button checked before the two radio group lookups.
    @NonNull
    public final RadioButton radioFifth;

    // From radio_group2. The radio_group lookup just before it must also succeed for inflate to
    // return.
    @NonNull
    public final RadioGroup secondRadioGroup;

    // From second_seek_bar, the twentieth lookup, so any earlier failure stops inflate before this
    // control is checked.
    @NonNull
    public final IndicatorSeekBar secondSeekBar;

    // The seven switches come from first_switch to seventh_switch. They are looked up in that
    // order, and each is stored in the field with the matching ordinal.
    @NonNull
    public final CustomSwitch firstSwitch;

    // From second_switch.
    @NonNull
    public final CustomSwitch secondSwitch;

    // From third_switch.
    @NonNull
    public final CustomSwitch thirdSwitch;

    // From fourth_switch.
    @NonNull
    public final CustomSwitch fourthSwitch;

    // From fifth_switch.
    @NonNull
    public final CustomSwitch fifthSwitch;

    // From sixth_switch.
    @NonNull
    public final CustomSwitch sixthSwitch;

    // From seventh_switch, the last switch checked before the run of text view lookups.
    @NonNull
    public final CustomSwitch seventhSwitch;

    // From title_view, the last of the thirty-nine lookups. The title_view1 to title_view7 and
    // text_view3 to text_view5 lookups before it must all succeed first.
    @NonNull
    public final TextView titleView;

    // Arguments are stored in fields by position. Many neighbouring parameters share a type, such
    // as five RadioButtons, seven CustomSwitches and two RadioGroups, so a swapped argument
    // compiles without error and cross-wires the fields; callers outside inflate must keep this
    // exact order.
    public SettingsBinding2(
            @NonNull LinearButton rootView,
            @NonNull TextButton firstButton,
            @NonNull TextButton secondButton,
            @NonNull IndicatorSeekBar seekBar,
            @NonNull LinearButton linearButton,
            @NonNull LinearLayout layout,
            @NonNull LinearLayout layout1,
            @NonNull LinearLayout layout2,
            @NonNull RadioButton radioFirst,
            @NonNull RadioButton radioSecond,
            @NonNull RadioButton radioThird,
            @NonNull RadioButton radioFourth,
            @NonNull RadioButton radioFifth,
            @NonNull RadioGroup radioGroup,
            @NonNull RadioGroup secondRadioGroup,
            @NonNull IndicatorSeekBar secondSeekBar,
            @NonNull CustomSwitch firstSwitch,
            @NonNull CustomSwitch secondSwitch,
            @NonNull CustomSwitch thirdSwitch,
            @NonNull CustomSwitch fourthSwitch,
            @NonNull CustomSwitch fifthSwitch,
            @NonNull CustomSwitch sixthSwitch,
            @NonNull CustomSwitch seventhSwitch,
            @NonNull TextView secondaryTitleView,
            @NonNull TextView titleView) {
        // rootButton and linearButton get separate parameters, but inflate supplies the same view
        // for both.
        this.rootButton = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.seekBar = seekBar;
        this.linearButton = linearButton;
        this.layout = layout;
        this.layout1 = layout1;
        this.layout2= layout2;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.radioThird = radioThird;
        this.radioFourth= radioFourth;
        this.radioFifth= radioFifth;
        // The field is filled from the parameter that inflate fills with the radio_group2 view.
        this.secondRadioGroup = secondRadioGroup;
        this.secondSeekBar = secondSeekBar;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
        this.fifthSwitch = fifthSwitch;
        this.sixthSwitch = sixthSwitch;
        this.seventhSwitch = seventhSwitch;
        // The last parameter, filled by inflate with the title_view lookup.
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Always the LinearButton root; this binding has no state field and no alternate root.
        return rootButton;
    }

    // Inflation and lookup happen together in this one method, and the class has no static method
    // that binds a view tree created somewhere else.
    @NonNull
    public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and may be null; the
        // caller must add getRoot to a hierarchy itself.
        View root = inflater.inflate(R.layout.settings_binding, parent, false);
        // Updated before each lookup and left unchanged when that lookup fails, so after the
        // nesting unwinds it holds the ID that was not found.
        int id;
        id = R.id.first_button;
        // A cast lets null pass, so a missing view reaches the null check below. Only a found view
        // of the wrong class fails here, with ClassCastException rather than the missing-view
        // exception.
        TextButton firstButton = (TextButton) BindingHelpers.findChildViewById(root, id);
        if (firstButton != null) {
            id = R.id.second_button;
            TextButton secondButton = (TextButton) BindingHelpers.findChildViewById(root, id);
            if (secondButton != null) {
                id = R.id.seek_bar;
                IndicatorSeekBar seekBar = (IndicatorSeekBar) BindingHelpers.findChildViewById(root, id);
                if (seekBar != null) {
                    // The root is cast only after the first three lookups succeed. If one of them
                    // fails, the missing-view exception comes first even when the root is not a
                    // LinearButton.
                    LinearButton rootView = (LinearButton) root;
                    // first_layout to fifth_layout are checked in turn but not kept, and removing
                    // any one of them from the layout makes inflate throw.
                    id = R.id.first_layout;
                    LinearLayout firstLayout = (LinearLayout) BindingHelpers.findChildViewById(root, id);
                    if (firstLayout != null) {
                        id = R.id.second_layout;
                        LinearLayout secondLayout = (LinearLayout) BindingHelpers.findChildViewById(root, id);
                        if (secondLayout != null) {
                            id = R.id.third_layout;
                            LinearLayout thirdLayout = (LinearLayout) BindingHelpers.findChildViewById(root, id);
                            if (thirdLayout != null) {
                                id = R.id.fourth_layout;
                                LinearLayout fourthLayout = (LinearLayout) BindingHelpers.findChildViewById(root, id);
                                if (fourthLayout != null) {
                                    id = R.id.fifth_layout;
                                    LinearLayout fifthLayout = (LinearLayout) BindingHelpers.findChildViewById(root, id);
                                    if (fifthLayout != null) {
                                        // sixth_layout is the layout that gets stored, in the
                                        // layout field.
                                        id = R.id.sixth_layout;
                                        LinearLayout layout = (LinearLayout) BindingHelpers.findChildViewById(root, id);
                                        if (layout != null) {
                                            // seventh_layout has to be present, but the view found
                                            // is not stored.
                                            id = R.id.seventh_layout;
                                            LinearLayout seventhLayout = (LinearLayout) BindingHelpers.findChildViewById(root, id);
                                            if (seventhLayout != null) {
                                                // third_layout1 and fourth_layout1 become layout1
                                                // and layout2, in that order.
                                                id = R.id.third_layout1;
                                                LinearLayout layout1 = (LinearLayout) BindingHelpers.findChildViewById(root, id);
                                                if (layout1 != null) {
                                                    id = R.id.fourth_layout1;
                                                    LinearLayout layout2 = (LinearLayout) BindingHelpers.findChildViewById(root, id);
                                                    if (layout2 != null) {
                                                        id = R.id.radio_first;
                                                        RadioButton radioFirst = (RadioButton) BindingHelpers.findChildViewById(root, id);
                                                        if (radioFirst != null) {
                                                            id = R.id.radio_second;
                                                            RadioButton radioSecond = (RadioButton) BindingHelpers.findChildViewById(root, id);
                                                            if (radioSecond != null) {
                                                                id = R.id.radio_third;
                                                                RadioButton radioThird = (RadioButton) BindingHelpers.findChildViewById(root, id);
                                                                if (radioThird != null) {
                                                                    id = R.id.radio_fourth;
                                                                    RadioButton radioFourth = (RadioButton) BindingHelpers.findChildViewById(root, id);
                                                                    if (radioFourth != null) {
                                                                        id = R.id.radio_fifth;
                                                                        RadioButton radioFifth = (RadioButton) BindingHelpers.findChildViewById(root, id);
                                                                        if (radioFifth != null) {
                                                                            // radio_group is checked before radio_group2, and
                                                                            // both must be present for inflate to return.
                                                                            id = R.id.radio_group;
                                                                            RadioGroup radioGroup = (RadioGroup) BindingHelpers.findChildViewById(root, id);
                                                                            if (radioGroup != null) {
                                                                                id = R.id.radio_group2;
                                                                                RadioGroup secondRadioGroup = (RadioGroup) BindingHelpers.findChildViewById(root, id);
                                                                                if (secondRadioGroup != null) {
                                                                                    id = R.id.second_seek_bar;
                                                                                    IndicatorSeekBar secondSeekBar = (IndicatorSeekBar) BindingHelpers.findChildViewById(root, id);
                                                                                    if (secondSeekBar != null) {
                                                                                        // The seven switch lookups run in numeric order.
                                                                                        // Example: in a layout that lacks both third_switch
                                                                                        // and sixth_switch, the lookup stops at
                                                                                        // third_switch, and only that ID appears in the
                                                                                        // message.
                                                                                        id = R.id.first_switch;
                                                                                        CustomSwitch firstSwitch = (CustomSwitch) BindingHelpers.findChildViewById(root, id);
                                                                                        if (firstSwitch != null) {
                                                                                            id = R.id.second_switch;
                                                                                            CustomSwitch secondSwitch = (CustomSwitch) BindingHelpers.findChildViewById(root, id);
                                                                                            if (secondSwitch != null) {
                                                                                                id = R.id.third_switch;
                                                                                                CustomSwitch thirdSwitch = (CustomSwitch) BindingHelpers.findChildViewById(root, id);
                                                                                                if (thirdSwitch != null) {
                                                                                                    id = R.id.fourth_switch;
                                                                                                    CustomSwitch fourthSwitch = (CustomSwitch) BindingHelpers.findChildViewById(root, id);
                                                                                                    if (fourthSwitch != null) {
                                                                                                        id = R.id.fifth_switch;
                                                                                                        CustomSwitch fifthSwitch = (CustomSwitch) BindingHelpers.findChildViewById(root, id);
                                                                                                        if (fifthSwitch != null) {
                                                                                                            id = R.id.sixth_switch;
                                                                                                            CustomSwitch sixthSwitch = (CustomSwitch) BindingHelpers.findChildViewById(root, id);
                                                                                                            if (sixthSwitch != null) {
                                                                                                                id = R.id.seventh_switch;
                                                                                                                CustomSwitch seventhSwitch = (CustomSwitch) BindingHelpers.findChildViewById(root, id);
                                                                                                                if (seventhSwitch != null) {
                                                                                                                    // From here text views are checked:
                                                                                                                    // secondary_text_view, title_view1 to title_view7,
                                                                                                                    // text_view3 to text_view5 and title_view. A layout
                                                                                                                    // missing any one of these twelve cannot be inflated
                                                                                                                    // through this method.
                                                                                                                    id = R.id.secondary_text_view;
                                                                                                                    TextView secondaryTextView = (TextView) BindingHelpers.findChildViewById(root, id);
                                                                                                                    if (secondaryTextView != null) {
                                                                                                                        id = R.id.title_view1;
                                                                                                                        TextView titleView1 = (TextView) BindingHelpers.findChildViewById(root, id);
                                                                                                                        if (titleView1 != null) {
                                                                                                                            id = R.id.title_view2;
                                                                                                                            TextView titleView2 = (TextView) BindingHelpers.findChildViewById(root, id);
                                                                                                                            if (titleView2 != null) {
                                                                                                                                id = R.id.title_view3;
                                                                                                                                TextView textView1 = (TextView) BindingHelpers.findChildViewById(root, id);
                                                                                                                                if (textView1 != null) {
                                                                                                                                    id = R.id.title_view4;
                                                                                                                                    TextView textView2 = (TextView) BindingHelpers.findChildViewById(root, id);
                                                                                                                                    if (textView2 != null) {
                                                                                                                                        id = R.id.title_view5;
                                                                                                                                        TextView textView3 = (TextView) BindingHelpers.findChildViewById(root, id);
                                                                                                                                        if (textView3 != null) {
                                                                                                                                            // title_view6 is the view passed to the constructor
                                                                                                                                            // as secondaryTitleView.
                                                                                                                                            id = R.id.title_view6;
                                                                                                                                            TextView secondaryTitleView = (TextView) BindingHelpers.findChildViewById(root, id);
                                                                                                                                            if (secondaryTitleView != null) {
                                                                                                                                                id = R.id.title_view7;
                                                                                                                                                TextView textView5 = (TextView) BindingHelpers.findChildViewById(root, id);
                                                                                                                                                if (textView5 != null) {
                                                                                                                                                    id = R.id.text_view3;
                                                                                                                                                    TextView textView7 = (TextView) BindingHelpers.findChildViewById(root, id);
                                                                                                                                                    if (textView7 != null) {
                                                                                                                                                        id = R.id.text_view4;
                                                                                                                                                        TextView textView8 = (TextView) BindingHelpers.findChildViewById(root, id);
                                                                                                                                                        if (textView8 != null) {
                                                                                                                                                            id = R.id.text_view5;
                                                                                                                                                            TextView textView9 = (TextView) BindingHelpers.findChildViewById(root, id);
                                                                                                                                                            if (textView9 != null) {
                                                                                                                                                                // title_view is the final check and supplies the
                                                                                                                                                                // titleView field.
                                                                                                                                                                id = R.id.title_view;
                                                                                                                                                                TextView titleView = (TextView) BindingHelpers.findChildViewById(root, id);
                                                                                                                                                                if (titleView != null) {
                                                                                                                                                                    // rootView appears twice in this call, once as
                                                                                                                                                                    // rootButton and once as linearButton.
                                                                                                                                                                    return new SettingsBinding2(
                                                                                                                                                                        rootView,
                                                                                                                                                                        firstButton,
                                                                                                                                                                        secondButton,
                                                                                                                                                                        seekBar, rootView,
                                                                                                                                                                        layout, layout1, layout2,
                                                                                                                                                                        radioFirst,
                                                                                                                                                                        radioSecond,
                                                                                                                                                                        radioThird,
                                                                                                                                                                        radioFourth,
                                                                                                                                                                        radioFifth, radioGroup,
                                                                                                                                                                        secondRadioGroup,
                                                                                                                                                                        secondSeekBar,
                                                                                                                                                                        firstSwitch,
                                                                                                                                                                        secondSwitch,
                                                                                                                                                                        thirdSwitch, fourthSwitch,
                                                                                                                                                                        fifthSwitch, sixthSwitch,
                                                                                                                                                                        seventhSwitch, secondaryTitleView,
                                                                                                                                                                        titleView);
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
        // Reached when any lookup returns null. getResourceName returns package:type/entry, so a
        // missing second_seek_bar gives a message ending in id/second_seek_bar.
        String resourceName = root.getResources().getResourceName(id);
        // The NullPointerException marks a missing view, not a dereference of null, so callers
        // that catch it find the failing ID only in the message text.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
