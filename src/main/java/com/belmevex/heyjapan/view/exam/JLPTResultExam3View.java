package com.belmevex.heyjapan.view.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belmevex.heyjapan.databinding.LayoutJlptResultExam3Binding;

/**
 * Third page of the JLPT exam result: a FrameLayout holding the layout_jlpt_result_exam_3 layout, whose views it exposes through binding.
 */
public class JLPTResultExam3View extends FrameLayout {
    public final LayoutJlptResultExam3Binding binding;

    public JLPTResultExam3View(Context context) {
        this(context, null);
    }

    public JLPTResultExam3View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JLPTResultExam3View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.binding = LayoutJlptResultExam3Binding.inflate(LayoutInflater.from(context), this, true);
    }
}
