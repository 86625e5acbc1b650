package com.belmevex.heyjapan.view.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belmevex.heyjapan.databinding.LayoutJlptResultExam1Binding;

/**
 * First page of the JLPT exam result (explanation, share and certificate buttons): a FrameLayout holding the layout_jlpt_result_exam_1 layout, whose views it exposes through binding.
 */
public class JLPTResultExam1View extends FrameLayout {
    public final LayoutJlptResultExam1Binding binding;

    public JLPTResultExam1View(Context context) {
        this(context, null);
    }

    public JLPTResultExam1View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JLPTResultExam1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.binding = LayoutJlptResultExam1Binding.inflate(LayoutInflater.from(context), this, true);
    }
}
