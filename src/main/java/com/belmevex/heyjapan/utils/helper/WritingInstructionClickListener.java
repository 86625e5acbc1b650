/*
 * On click, rebuilds a shared instruction list from five strings, pushes it to an
 * InstructionAdapter and restyles two TextViews. It does this only while a shared AtomicInteger is
 * non-zero, and then sets it to 0, so repeat clicks do nothing until something else makes it
 * non-zero again.
 */
package com.belmevex.heyjapan.utils.helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.adapter.writing.InstructionAdapter;
import com.belmevex.heyjapan.model.writing.ModelInstructionWriting;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class WritingInstructionClickListener implements View.OnClickListener {

    public final AtomicInteger dispatchHint;
    public final ArrayList dispatchWithHint;
    public final String logTag;
    public final String formFactor;
    public final String verificationManager;
    public final String preferences;
    public final String systemCheck;
    public final InstructionAdapter dispatchWithType;
    public final TextView verifier;
    public final Activity dispatchWithVersion;
    public final TextView dispatch;
    public final int message;
    public final int size;
    public final int dispatchWithObject;

    public WritingInstructionClickListener(AtomicInteger dispatchHint, ArrayList dispatchWithHint, String logTag, String formFactor, String verificationManager, String preferences, String systemCheck, InstructionAdapter dispatchWithType, TextView verifier, BaseActivity dispatchWithVersion, TextView dispatch, int message, int size, int dispatchWithObject) {
        this.dispatchHint = dispatchHint;
        this.dispatchWithHint = dispatchWithHint;
        this.logTag = logTag;
        this.formFactor = formFactor;
        this.verificationManager = verificationManager;
        this.preferences = preferences;
        this.systemCheck = systemCheck;
        this.dispatchWithType = dispatchWithType;
        this.verifier = verifier;
        this.dispatchWithVersion = dispatchWithVersion;
        this.dispatch = dispatch;
        this.message = message;
        this.size = size;
        this.dispatchWithObject = dispatchWithObject;
    }

    @Override
    public final void onClick(View view) {
        AtomicInteger atomicInteger = this.dispatchHint;
        // A zero counter means the reset below has already run and not been undone, so the click
        // is ignored.
        if (atomicInteger.get() != 0) {
            ArrayList arrayList = this.dispatchWithHint;
            arrayList.clear();
            // The list is cleared first so no earlier entries remain. The first item takes 1 as
            // its first argument and the others take 0, with positions 0 to 4 as the last
            // argument.
            arrayList.add(new ModelInstructionWriting(1, this.logTag, 0));
            arrayList.add(new ModelInstructionWriting(0, this.formFactor, 1));
            arrayList.add(new ModelInstructionWriting(0, this.verificationManager, 2));
            arrayList.add(new ModelInstructionWriting(0, this.preferences, 3));
            arrayList.add(new ModelInstructionWriting(0, this.systemCheck, 4));
            InstructionAdapter instructionAdapter = this.dispatchWithType;
            // The adapter is given the same list object, not a copy, so later changes to it also
            // change the adapter's data.
            instructionAdapter.items = arrayList;
            instructionAdapter.notifyDataSetChanged();
            atomicInteger.set(0);
            this.verifier.setBackground(DrawableHelper.rectangle(this.dispatchWithVersion, Integer.valueOf(R.color.ui_minor), Float.valueOf(30.0f)));
            this.dispatch.setBackground(null);
            int i = this.message;
            this.verifier.setTextColor(i);
            // verifier always gets color message. dispatch gets dispatchWithObject only when size
            // is 0 and otherwise matches verifier; for example, size 2 leaves both labels in color
            // message.
            this.dispatch.setTextColor(this.size == 0 ? this.dispatchWithObject : i);
        }
    }
}
