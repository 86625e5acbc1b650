package com.belmevex.heyjapan;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmevex.heyjapan.databinding.DialogSettingQuestionBindingImpl;
import com.belmevex.heyjapan.databinding.FragmentListVocabularyBindingImpl;
import com.belmevex.heyjapan.databinding.FragmentVocabularyBindingImpl;

import java.util.HashMap;

/**
 * The app's data-binding layouts, as the data-binding compiler would list them: each layout id
 * maps to its generated *BindingImpl, checked against the root's "layout/<name>_0" tag. The
 * layouts declare no variables, so the only BR id is _all (0).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_DIALOGSETTINGQUESTION = 1;
    private static final int LAYOUT_FRAGMENTLISTVOCABULARY = 2;
    private static final int LAYOUT_FRAGMENTVOCABULARY = 3;

    private static final SparseArray<Integer> INTERNAL_LAYOUT_ID_LOOKUP = new SparseArray<>(3);
    private static final HashMap<String, Integer> TAG_LOOKUP = new HashMap<>(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_setting_question, LAYOUT_DIALOGSETTINGQUESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_vocabulary, LAYOUT_FRAGMENTLISTVOCABULARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vocabulary, LAYOUT_FRAGMENTVOCABULARY);
        TAG_LOOKUP.put("layout/dialog_setting_question_0", R.layout.dialog_setting_question);
        TAG_LOOKUP.put("layout/fragment_list_vocabulary_0", R.layout.fragment_list_vocabulary);
        TAG_LOOKUP.put("layout/fragment_vocabulary_0", R.layout.fragment_vocabulary);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Integer localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case LAYOUT_DIALOGSETTINGQUESTION:
                if ("layout/dialog_setting_question_0".equals(tag)) {
                    return new DialogSettingQuestionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_setting_question is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTLISTVOCABULARY:
                if ("layout/fragment_list_vocabulary_0".equals(tag)) {
                    return new FragmentListVocabularyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_list_vocabulary is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTVOCABULARY:
                if ("layout/fragment_vocabulary_0".equals(tag)) {
                    return new FragmentVocabularyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_vocabulary is invalid. Received: " + tag);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the app's data-binding layouts has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer id = TAG_LOOKUP.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
