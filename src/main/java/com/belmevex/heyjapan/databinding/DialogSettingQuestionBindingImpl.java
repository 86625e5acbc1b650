/*
 * Concrete binding for the question settings layout. A static table gives each tagged view ID a
 * slot from 1 to 29. mapBindings walks the root's tree into a 30-element array whose slot 0 is the
 * root, and the private constructor casts each slot into the matching base-class field. Nothing is
 * observed, so executeBindings only clears the dirty flags that invalidateAll sets.
 */
package com.belmevex.heyjapan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmevex.heyjapan.R;

public class DialogSettingQuestionBindingImpl extends DialogSettingQuestionBinding {

    /**
     * Nothing is mapped from included layouts, so null is passed through to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view IDs and values are slots in the bindings array. For example, R.id.btn_save
        // maps to 29, and the constructor reads bindings[29] as btnSave. Slot 0 is kept for the
        // root, which is why the array size passed below is 30.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_script, 1);
        sViewsWithIds.put(R.id.layout_japanese, 2);
        sViewsWithIds.put(R.id.sc_japanese, 3);
        sViewsWithIds.put(R.id.layout_hiragana, 4);
        sViewsWithIds.put(R.id.sc_hiragana, 5);
        sViewsWithIds.put(R.id.layout_romaji, 6);
        sViewsWithIds.put(R.id.sc_romaji, 7);
        sViewsWithIds.put(R.id.layout_mean, 8);
        sViewsWithIds.put(R.id.sc_mean, 9);
        sViewsWithIds.put(R.id.layout_title_question, 10);
        sViewsWithIds.put(R.id.sc_title_question, 11);
        sViewsWithIds.put(R.id.layout_sound, 12);
        sViewsWithIds.put(R.id.sc_sound, 13);
        sViewsWithIds.put(R.id.lesson_audio, 14);
        sViewsWithIds.put(R.id.sc_lesson_audio, 15);
        sViewsWithIds.put(R.id.txt_cochu, 16);
        sViewsWithIds.put(R.id.indicator_size_text, 17);
        sViewsWithIds.put(R.id.txt_sound_effect, 18);
        sViewsWithIds.put(R.id.indicator_sound_effect, 19);
        sViewsWithIds.put(R.id.linear_rd, 20);
        sViewsWithIds.put(R.id.rd_kanji, 21);
        sViewsWithIds.put(R.id.rd_hire, 22);
        sViewsWithIds.put(R.id.line_record, 23);
        sViewsWithIds.put(R.id.tv_voice, 24);
        sViewsWithIds.put(R.id.rg_voice, 25);
        sViewsWithIds.put(R.id.rd_without_dialog, 26);
        sViewsWithIds.put(R.id.rd_with_dialog, 27);
        sViewsWithIds.put(R.id.rd_record_listening, 28);
        sViewsWithIds.put(R.id.btn_save, 29);
    }

    public DialogSettingQuestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings has to fill the array before the private constructor can cast its slots, so
        // it is evaluated as an argument to this(...).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private DialogSettingQuestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, which matches onFieldChange returning false. Arguments
        // follow the base constructor's parameter order, not slot order. Any change to
        // sViewsWithIds must be matched by the index used for each field here.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[29]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[17]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[19]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[28]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioGroup) bindings[25]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[13]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the root's tag before setRootTag records this binding on root.
        this.nestedScrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because a single bit stands for the whole binding
                // here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending until executeBindings sets the flags back to zero; a fresh binding always
            // reports true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so executing only resets the flags. It uses the
        // same lock as invalidateAll and hasPendingBindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so the binding counts as dirty even before the constructor's
     * invalidateAll call.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
