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

/**
 * Click handler of the example tab of the writing-instruction dialog (WritingActionHandler): switches
 * the list to the heading and the fourteen examples and restyles the two tab labels. The partner of
 * WritingInstructionClickListener, which shares the counter: 0 means the instructions are shown,
 * 1 the examples.
 */
public final class MeaningClickListener implements View.OnClickListener {

    public final AtomicInteger counter;
    public final ArrayList items;
    public final String heading;
    public final String[] examples;
    public final InstructionAdapter adapter;
    public final TextView selectedTab;
    public final Activity activity;
    public final TextView otherTab;
    public final int color;
    public final int theme;
    public final int otherColor;

    public MeaningClickListener(AtomicInteger counter, ArrayList items, String heading, String se1, String se2, String se3,
                                String se4, String se5, String se6, String se7, String se8, String se9, String se10,
                                String se11, String se12, String se13, String se14, InstructionAdapter adapter,
                                TextView selectedTab, BaseActivity activity, TextView otherTab, int color, int theme,
                                int otherColor) {
        this.counter = counter;
        this.items = items;
        this.heading = heading;
        this.examples = new String[]{se1, se2, se3, se4, se5, se6, se7, se8, se9, se10, se11, se12, se13, se14};
        this.adapter = adapter;
        this.selectedTab = selectedTab;
        this.activity = activity;
        this.otherTab = otherTab;
        this.color = color;
        this.theme = theme;
        this.otherColor = otherColor;
    }

    @Override
    public final void onClick(View view) {
        // A counter value of 1 means the examples are already shown, so repeat clicks do nothing.
        if (counter.get() != 1) {
            ArrayList list = this.items;
            // The heading (type 1) comes first, then the examples as numbered rows 1 to 14.
            list.clear();
            list.add(new ModelInstructionWriting(1, this.heading, 0));
            for (int i = 0; i < examples.length; i++) {
                list.add(new ModelInstructionWriting(0, examples[i], i + 1));
            }
            adapter.items = list;
            adapter.notifyDataSetChanged();
            counter.set(1);
            selectedTab.setBackground(DrawableHelper.rectangle(this.activity, Integer.valueOf(R.color.ui_minor), Float.valueOf(30.0f)));
            otherTab.setBackground(null);
            selectedTab.setTextColor(color);
            // The other tab takes otherColor only when theme is 0; otherwise it shares color.
            otherTab.setTextColor(theme == 0 ? otherColor : color);
        }
    }
}
