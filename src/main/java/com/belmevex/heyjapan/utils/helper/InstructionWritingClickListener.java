package com.belmevex.heyjapan.utils.helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belmevex.heyjapan.adapter.writing.AdapterInstructionWriting;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the values captured when the instruction dialog was built and forwards them, with the
 * clicked view, to GlobalHelper._lambda$showDialogInstructionWriting$146. The references are
 * final, but the AtomicInteger and the ArrayList are shared mutable objects. The handler's changes
 * to them are seen by everything else holding the same instances.
 */
public final class InstructionWritingClickListener implements View.OnClickListener {
    public final AtomicInteger f$0;
    public final ArrayList f$1;
    public final String f$2;
    public final String f$3;
    public final String f$4;
    public final String f$5;
    public final String f$6;
    public final AdapterInstructionWriting f$7;
    public final TextView f$8;
    public final Activity f$9;
    public final TextView f$10;
    public final int f$11;
    public final int f$12;
    public final int f$13;

    public InstructionWritingClickListener(AtomicInteger counter, ArrayList list, String firstText, String secondText, String thirdText, String fourthText, String fifthText, AdapterInstructionWriting adapter, TextView firstTextView, Activity activity, TextView secondTextView, int firstValue, int secondValue, int thirdValue) {
        this.f$0 = counter;
        this.f$1 = list;
        this.f$2 = firstText;
        this.f$3 = secondText;
        this.f$4 = thirdText;
        this.f$5 = fourthText;
        this.f$6 = fifthText;
        this.f$7 = adapter;
        this.f$8 = firstTextView;
        this.f$9 = activity;
        this.f$10 = secondTextView;
        this.f$11 = firstValue;
        this.f$12 = secondValue;
        this.f$13 = thirdValue;
    }

    @Override
    public final void onClick(View view) {
        // The f$ numbering follows the handler's parameter order, so the arguments must stay in
        // this sequence.
        GlobalHelper._lambda$showDialogInstructionWriting$146(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, view);
    }
}
