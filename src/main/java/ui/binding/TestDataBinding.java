package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.LessonItemBinding;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * Binding of the vocab notebook test-data sheet (sheet_belme_ria_test_data): the four debug
 * screen buttons, the notebook tab override selector, the fake game unlock switch and the
 * included test-data panel (layout_belme_ria_test_data, bound as LessonItemBinding variant 2).
 */
public final class TestDataBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextButton btnVocabScreen;
    public final TextButton btnGraphScreen;
    public final TextButton btnControl;
    public final TextButton btnSettings;
    public final TextButton optionSelector;
    public final SwitchCompat enabledSwitch;
    public final LessonItemBinding layoutTestData;

    private TestDataBinding(LinearLayout rootView, TextButton btnVocabScreen, TextButton btnGraphScreen,
            TextButton btnControl, TextButton btnSettings, TextButton optionSelector, SwitchCompat enabledSwitch,
            LessonItemBinding layoutTestData) {
        this.rootView = rootView;
        this.btnVocabScreen = btnVocabScreen;
        this.btnGraphScreen = btnGraphScreen;
        this.btnControl = btnControl;
        this.btnSettings = btnSettings;
        this.optionSelector = optionSelector;
        this.enabledSwitch = enabledSwitch;
        this.layoutTestData = layoutTestData;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TestDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_belme_ria_test_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TestDataBinding bind(View rootView) {
        int id = R.id.test_data_btn_vocab_screen;
        TextButton btnVocabScreen = ViewBindings.findChildViewById(rootView, id);
        if (btnVocabScreen != null) {
            id = R.id.test_data_btn_graph_screen;
            TextButton btnGraphScreen = ViewBindings.findChildViewById(rootView, id);
            if (btnGraphScreen != null) {
                id = R.id.test_data_btn_control;
                TextButton btnControl = ViewBindings.findChildViewById(rootView, id);
                if (btnControl != null) {
                    id = R.id.test_data_btn_settings;
                    TextButton btnSettings = ViewBindings.findChildViewById(rootView, id);
                    if (btnSettings != null) {
                        id = R.id.test_data_option_selector;
                        TextButton optionSelector = ViewBindings.findChildViewById(rootView, id);
                        if (optionSelector != null) {
                            id = R.id.test_data_enabled_switch;
                            SwitchCompat enabledSwitch = ViewBindings.findChildViewById(rootView, id);
                            if (enabledSwitch != null) {
                                id = R.id.layout_test_data;
                                View layoutTestData = ViewBindings.findChildViewById(rootView, id);
                                if (layoutTestData != null) {
                                    return new TestDataBinding((LinearLayout) rootView, btnVocabScreen, btnGraphScreen,
                                            btnControl, btnSettings, optionSelector, enabledSwitch,
                                            LessonItemBinding.bindTestData(layoutTestData));
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
