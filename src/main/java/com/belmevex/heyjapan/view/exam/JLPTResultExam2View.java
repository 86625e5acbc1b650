package com.belmevex.heyjapan.view.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belmevex.heyjapan.databinding.LayoutJlptResultExam2Binding;

/**
 * Second page of the JLPT exam result: a FrameLayout holding the layout_jlpt_result_exam_2 layout, whose views it exposes through binding.
 */
public class JLPTResultExam2View extends FrameLayout {
    public final LayoutJlptResultExam2Binding binding;

    public JLPTResultExam2View(Context context) {
        this(context, null);
    }

    public JLPTResultExam2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JLPTResultExam2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.binding = LayoutJlptResultExam2Binding.inflate(LayoutInflater.from(context), this, true);
    }
}
