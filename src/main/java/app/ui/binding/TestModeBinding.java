/*
 * Binds the test mode screen from its layout resource into typed fields and fails at once if any
 * required view is absent. inflate inflates the layout, attaches it if asked and hands the root to
 * bind. bind looks up each view by id under that root, throws on the first one missing, binds the
 * included footer through bindFooter and passes everything to the constructor. The screen has a
 * single layout, so getRoot needs no variant switch.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevex.heyjapan.R;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.ui.TestModeItemView;


public final class TestModeBinding implements ViewBinding {

    /**
     * The inflated layout's root, cast from the View passed to bind; bind throws
     * ClassCastException if the layout's root is not a LinearLayout.
     */
    public final LinearLayout rootLayout;
    public final TextButton clearButton;
    public final ImageButton deleteButton;
    /**
     * Nineteen option buttons, bound from test_mode_option_1 through test_mode_option_19 in that
     * order, so optionNButton comes from the id ending in N.
     */
    public final TextButton option1Button;
    public final TextButton option2Button;
    public final TextButton option3Button;
    public final TextButton option4Button;
    public final TextButton option5Button;
    public final TextButton option6Button;
    public final TextButton option7Button;
    public final TextButton option8Button;
    public final TextButton option9Button;
    public final TextButton option10Button;
    public final TextButton option11Button;
    public final TextButton option12Button;
    public final TextButton option13Button;
    public final TextButton option14Button;
    public final TextButton option15Button;
    public final TextButton option16Button;
    public final TextButton option17Button;
    public final TextButton option18Button;
    public final TextButton option19Button;
    public final EditText answerEdit;
    public final EditText noteEdit;
    public final LinearButton submitButton;
    public final NestedScrollView scrollContainer;
    public final LinearLayout contentLayout;
    /**
     * Fourteen TestModeItemViews bound from test_mode_item_1 through test_mode_item_14, so
     * questionItemN matches the id ending in N.
     */
    public final TestModeItemView questionItem1;
    public final TestModeItemView questionItem2;
    public final TestModeItemView questionItem3;
    public final TestModeItemView questionItem4;
    public final TestModeItemView questionItem5;
    public final TestModeItemView questionItem6;
    public final TestModeItemView questionItem7;
    public final TestModeItemView questionItem8;
    public final TestModeItemView questionItem9;
    public final TestModeItemView questionItem10;
    public final TestModeItemView questionItem11;
    public final TestModeItemView questionItem12;
    public final TestModeItemView questionItem13;
    public final TestModeItemView questionItem14;
    /**
     * Built by bindFooter from the view that carries the test_mode_footer id.
     */
    public final FeatureScreenBinding footerView;

    /**
     * Takes the views in the order bind finds them. The parameter named textButton fills
     * clearButton, and textButton2 through textButton20 fill option1Button through option19Button,
     * an offset of one. All fields are final, so a new view needs a new parameter, an assignment
     * here and an argument in bind's constructor call.
     */
    public TestModeBinding(LinearLayout linearLayout,
            TextButton textButton,
            ImageButton imageButton,
            TextButton textButton2,
            TextButton textButton3,
            TextButton textButton4,
            TextButton textButton5,
            TextButton textButton6,
            TextButton textButton7,
            TextButton textButton8,
            TextButton textButton9,
            TextButton textButton10,
            TextButton textButton11,
            TextButton textButton12,
            TextButton textButton13,
            TextButton textButton14,
            TextButton textButton15,
            TextButton textButton16,
            TextButton textButton17,
            TextButton textButton18,
            TextButton textButton19,
            TextButton textButton20,
            EditText editText,
            EditText editText2,
            LinearButton linearButton2,
            NestedScrollView nestedScrollView,
            LinearLayout linearLayout2,
            TestModeItemView testModeItemView,
            TestModeItemView testModeItemView2,
            TestModeItemView testModeItemView3,
            TestModeItemView testModeItemView4,
            TestModeItemView testModeItemView5,
            TestModeItemView testModeItemView6,
            TestModeItemView testModeItemView7,
            TestModeItemView testModeItemView8,
            TestModeItemView testModeItemView9,
            TestModeItemView testModeItemView10,
            TestModeItemView testModeItemView11,
            TestModeItemView testModeItemView12,
            TestModeItemView testModeItemView13,
            TestModeItemView testModeItemView14,
            FeatureScreenBinding featureScreenBinding) {
        this.rootLayout = linearLayout;
        this.clearButton = textButton;
        this.deleteButton = imageButton;
        this.option1Button = textButton2;
        this.option2Button = textButton3;
        this.option3Button = textButton4;
        this.option4Button = textButton5;
        this.option5Button = textButton6;
        this.option6Button = textButton7;
        this.option7Button = textButton8;
        this.option8Button = textButton9;
        this.option9Button = textButton10;
        this.option10Button = textButton11;
        this.option11Button = textButton12;
        this.option12Button = textButton13;
        this.option13Button = textButton14;
        this.option14Button = textButton15;
        this.option15Button = textButton16;
        this.option16Button = textButton17;
        this.option17Button = textButton18;
        this.option18Button = textButton19;
        this.option19Button = textButton20;
        this.answerEdit = editText;
        this.noteEdit = editText2;
        this.submitButton = linearButton2;
        this.scrollContainer = nestedScrollView;
        this.contentLayout = linearLayout2;
        this.questionItem1 = testModeItemView;
        this.questionItem2 = testModeItemView2;
        this.questionItem3 = testModeItemView3;
        this.questionItem4 = testModeItemView4;
        this.questionItem5 = testModeItemView5;
        this.questionItem6 = testModeItemView6;
        this.questionItem7 = testModeItemView7;
        this.questionItem8 = testModeItemView8;
        this.questionItem9 = testModeItemView9;
        this.questionItem10 = testModeItemView10;
        this.questionItem11 = testModeItemView11;
        this.questionItem12 = testModeItemView12;
        this.questionItem13 = testModeItemView13;
        this.questionItem14 = testModeItemView14;
        this.footerView = featureScreenBinding;
    }

    /**
     * Each call returns the same LinearLayout that bind received as its root.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from one and is not attached.
     */
    public static TestModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_test_mode, attaches the root if asked and binds it, so the binding always
     * covers the freshly inflated tree.
     */
    public static TestModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the root while still letting a non-null
        // parent supply layout params for it. The root is added below instead, so it is attached
        // exactly once and before bind runs.
        View root = inflater.inflate(R.layout.activity_test_mode, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // without a check.
        if (attachToParent) {
            // addView keeps the layout params the inflater generated from parent, so the root
            // keeps the size its layout declares.
            parent.addView(root);
        }
        // bind's result does not depend on attachment, since bind only searches the root's own
        // descendants.
        return bind(root);
    }

    /**
     * Binds activity_test_mode. The footer is the included layout test_mode_footer, bound as a
     * variant 28 FeatureScreenBinding.
     */
    public static TestModeBinding bind(View rootView) {
        // id is reused for every lookup so that each failure message names the id being searched
        // when it failed; the initial 0 is overwritten before its first use.
        int id = 0;
        id = R.id.test_mode_clear;
        // findChildViewById searches rootView's descendants by id and returns null when none
        // matches, which the check below turns into an exception. The cast to TextButton happens
        // at this assignment, so a view of another type under this id throws ClassCastException
        // instead.
        TextButton clearButton = ViewBindings.findChildViewById(rootView, id);
        if (clearButton == null) {
            // getResourceName turns the numeric id into its full package:type/entry name, so a
            // missing delete button would produce a message ending in :id/test_mode_delete. The
            // lookups run in a fixed order, and the first missing view aborts the whole bind with
            // this exception, so views after it are not checked.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The delete button is the project's own ImageButton class from the imports, not
        // android.widget.ImageButton.
        id = R.id.test_mode_delete;
        ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
        if (deleteButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The option lookups map test_mode_option_N to the local optionNButton for N from 1 to 19,
        // and each repeats the null check, so a missing option stops the bind at its own id.
        id = R.id.test_mode_option_1;
        TextButton option1Button = ViewBindings.findChildViewById(rootView, id);
        if (option1Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_option_2;
        TextButton option2Button = ViewBindings.findChildViewById(rootView, id);
        if (option2Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_option_3;
        TextButton option3Button = ViewBindings.findChildViewById(rootView, id);
        if (option3Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_option_4;
        TextButton option4Button = ViewBindings.findChildViewById(rootView, id);
        if (option4Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_option_5;
        TextButton option5Button = ViewBindings.findChildViewById(rootView, id);
        if (option5Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_option_6;
        TextButton option6Button = ViewBindings.findChildViewById(rootView, id);
        if (option6Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_option_7;
        TextButton option7Button = ViewBindings.findChildViewById(rootView, id);
        if (option7Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_option_8;
        TextButton option8Button = ViewBindings.findChildViewById(rootView, id);
        if (option8Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_option_9;
        TextButton option9Button = ViewBindings.findChildViewById(rootView, id);
        if (option9Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_option_10;
        TextButton option10Button = ViewBindings.findChildViewById(rootView, id);
        if (option10Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_option_11;
        TextButton option11Button = ViewBindings.findChildViewById(rootView, id);
        if (option11Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_option_12;
        TextButton option12Button = ViewBindings.findChildViewById(rootView, id);
        if (option12Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_option_13;
        TextButton option13Button = ViewBindings.findChildViewById(rootView, id);
        if (option13Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_option_14;
        TextButton option14Button = ViewBindings.findChildViewById(rootView, id);
        if (option14Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_option_15;
        TextButton option15Button = ViewBindings.findChildViewById(rootView, id);
        if (option15Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_option_16;
        TextButton option16Button = ViewBindings.findChildViewById(rootView, id);
        if (option16Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_option_17;
        TextButton option17Button = ViewBindings.findChildViewById(rootView, id);
        if (option17Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_option_18;
        TextButton option18Button = ViewBindings.findChildViewById(rootView, id);
        if (option18Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Option 19 is the last option, and the constructor receives it through its textButton20
        // parameter.
        id = R.id.test_mode_option_19;
        TextButton option19Button = ViewBindings.findChildViewById(rootView, id);
        if (option19Button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The two edit fields are typed android.widget.EditText, so any EditText subclass placed
        // under these ids also passes the cast.
        id = R.id.test_mode_answer_edit;
        EditText answerEdit = ViewBindings.findChildViewById(rootView, id);
        if (answerEdit == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_note_edit;
        EditText noteEdit = ViewBindings.findChildViewById(rootView, id);
        if (noteEdit == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The submit view is a LinearButton, and the constructor parameter it fills is named
        // linearButton2.
        id = R.id.test_mode_submit;
        LinearButton submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // scrollContainer and contentLayout are found independently by id, and bind does not check
        // that one contains the other.
        id = R.id.test_mode_scroll_container;
        NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
        if (scrollContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_content_layout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The item lookups map test_mode_item_N to questionItemN for N from 1 to 14, with the same
        // rule that the first missing view stops the bind.
        id = R.id.test_mode_item_1;
        TestModeItemView questionItem1 = ViewBindings.findChildViewById(rootView, id);
        if (questionItem1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_item_2;
        TestModeItemView questionItem2 = ViewBindings.findChildViewById(rootView, id);
        if (questionItem2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_item_3;
        TestModeItemView questionItem3 = ViewBindings.findChildViewById(rootView, id);
        if (questionItem3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_item_4;
        TestModeItemView questionItem4 = ViewBindings.findChildViewById(rootView, id);
        if (questionItem4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_item_5;
        TestModeItemView questionItem5 = ViewBindings.findChildViewById(rootView, id);
        if (questionItem5 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_item_6;
        TestModeItemView questionItem6 = ViewBindings.findChildViewById(rootView, id);
        if (questionItem6 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_item_7;
        TestModeItemView questionItem7 = ViewBindings.findChildViewById(rootView, id);
        if (questionItem7 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_item_8;
        TestModeItemView questionItem8 = ViewBindings.findChildViewById(rootView, id);
        if (questionItem8 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_item_9;
        TestModeItemView questionItem9 = ViewBindings.findChildViewById(rootView, id);
        if (questionItem9 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_item_10;
        TestModeItemView questionItem10 = ViewBindings.findChildViewById(rootView, id);
        if (questionItem10 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_item_11;
        TestModeItemView questionItem11 = ViewBindings.findChildViewById(rootView, id);
        if (questionItem11 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_item_12;
        TestModeItemView questionItem12 = ViewBindings.findChildViewById(rootView, id);
        if (questionItem12 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_item_13;
        TestModeItemView questionItem13 = ViewBindings.findChildViewById(rootView, id);
        if (questionItem13 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // test_mode_item_14 is the last item, and the constructor takes exactly fourteen
        // TestModeItemViews.
        id = R.id.test_mode_item_14;
        TestModeItemView questionItem14 = ViewBindings.findChildViewById(rootView, id);
        if (questionItem14 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // When a layout is included, the include's id replaces the id of the included layout's
        // root, so this lookup returns that root view, which bindFooter then searches.
        id = R.id.test_mode_footer;
        // Typed View because only its children are needed here; bindFooter casts it to
        // LinearLayout when it builds the FeatureScreenBinding.
        View footerRoot = ViewBindings.findChildViewById(rootView, id);
        if (footerRoot == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The footer is bound only after every screen view has been found, so a missing footer
        // child is reported only when the rest of the screen is complete.
        FeatureScreenBinding footerView = bindFooter(footerRoot);
        // The arguments follow the constructor's parameter order, which matches the lookup order
        // above; this cast throws if rootView is not a LinearLayout.
        return new TestModeBinding((LinearLayout) rootView,
                clearButton,
                deleteButton,
                option1Button,
                option2Button,
                option3Button,
                option4Button,
                option5Button,
                option6Button,
                option7Button,
                option8Button,
                option9Button,
                option10Button,
                option11Button,
                option12Button,
                option13Button,
                option14Button,
                option15Button,
                option16Button,
                option17Button,
                option18Button,
                option19Button,
                answerEdit,
                noteEdit,
                submitButton,
                scrollContainer,
                contentLayout,
                questionItem1,
                questionItem2,
                questionItem3,
                questionItem4,
                questionItem5,
                questionItem6,
                questionItem7,
                questionItem8,
                questionItem9,
                questionItem10,
                questionItem11,
                questionItem12,
                questionItem13,
                questionItem14,
                footerView);
    }

    /** The footer rows: mainView is the footer's root LinearLayout. */
    private static FeatureScreenBinding bindFooter(View rootView) {
        // Searches only below the footer root, so the footer ids resolve inside the included
        // layout and not across the whole screen.
        int id = 0;
        // The seven footer lookups follow the same find, check and throw pattern as bind, and each
        // failure message names the id that failed.
        id = R.id.test_mode_footer_header;
        LinearLayout firstView = ViewBindings.findChildViewById(rootView, id);
        if (firstView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The open and reset rows are LinearLayouts like the header, so if these three ids were
        // mixed up in the layout the type check would not catch it.
        id = R.id.test_mode_footer_open;
        LinearLayout firstItem = ViewBindings.findChildViewById(rootView, id);
        if (firstItem == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_footer_reset;
        LinearLayout secondItem = ViewBindings.findChildViewById(rootView, id);
        if (secondItem == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The button is looked up before the title and scenario text views, but the constructor
        // call below takes it fourth, after the header and the open and reset rows.
        id = R.id.test_mode_footer_button;
        LinearButton fourthView = ViewBindings.findChildViewById(rootView, id);
        if (fourthView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_footer_title;
        TextView thirdView = ViewBindings.findChildViewById(rootView, id);
        if (thirdView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.test_mode_footer_scenario;
        TextView secondView = ViewBindings.findChildViewById(rootView, id);
        if (secondView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The switch row is a TestModeItemView, the same class as the screen's question items.
        id = R.id.test_mode_footer_switch;
        TestModeItemView fifthView = ViewBindings.findChildViewById(rootView, id);
        if (fifthView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The arguments run header, open, reset, button, title, scenario, switch, matching the
        // local names firstView, firstItem, secondItem, fourthView, thirdView, secondView and
        // fifthView rather than the lookup order. Swapping two arguments of the same type, such as
        // the LinearLayouts or the TextViews, would still compile, so this order has to be kept by
        // hand.
        return new FeatureScreenBinding((LinearLayout) rootView, firstView, firstItem, secondItem, fourthView, thirdView, secondView, fifthView);
    }
}
