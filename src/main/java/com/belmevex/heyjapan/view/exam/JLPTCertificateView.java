package com.belmevex.heyjapan.view.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belmevex.heyjapan.databinding.ViewJlptCertificateBinding;

/**
 * The JLPT certificate card of the result screen: a FrameLayout holding the view_jlpt_certificate layout, whose views it exposes through binding.
 */
public class JLPTCertificateView extends FrameLayout {
    public final ViewJlptCertificateBinding binding;

    public JLPTCertificateView(Context context) {
        this(context, null);
    }

    public JLPTCertificateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JLPTCertificateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.binding = ViewJlptCertificateBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
