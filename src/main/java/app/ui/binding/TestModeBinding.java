package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.ui.TestModeItemView;


/**
 * A single fixed layout with no variant field. The root is always rootLayout, and every field
 * keeps its concrete widget type, so no casts are needed.
 */
public final class TestModeBinding implements ViewBinding {

    public final LinearLayout rootLayout;
    public final TextButton clearButton;
    public final ImageButton deleteButton;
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
    public final FeatureScreenBinding footerView;

    /**
     * All 42 arguments are positional. With twenty TextButtons and fourteen TestModeItemViews in a
     * row, swapping a pair still compiles but binds the wrong view. Keep this order in step with
     * every caller.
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
        // Option numbering is offset by one from the parameters: optionN takes textButton(N+1), so
        // option19Button takes textButton20. The first TextButton goes to clearButton.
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
        // Item numbering matches the parameters one to one, so questionItem14 takes
        // testModeItemView14.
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
        // Holds a nested FeatureScreenBinding rather than a view.
        this.footerView = featureScreenBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
