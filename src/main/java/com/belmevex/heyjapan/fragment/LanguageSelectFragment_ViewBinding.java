/*
 * Connects LanguageSelectFragment's fields and click handler to the views in its inflated layout.
 * The constructor looks up each view by id, casts it and assigns it to the fragment's field. For
 * the three radio buttons it also keeps a reference and sets a listener that forwards to onCLick.
 * unbind reverses all of this so the views no longer reach the fragment.
 */
package com.belmevex.heyjapan.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class LanguageSelectFragment_ViewBinding implements Unbinder {
    private LanguageSelectFragment target;

    private View rdVietnameseView;
    private View rdEnglishView;
    private View rdEsView;

    @UiThread
    public LanguageSelectFragment_ViewBinding(final LanguageSelectFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout change shows up here at bind time.
        target.rd_group_language = Utils.findRequiredViewAsType(source, R.id.rd_group_language, "field 'rd_group_language'", RadioGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rd_vietnamese, "field 'rd_vietnamese' and method 'onCLick'");
        target.rd_vietnamese = Utils.castView(view, R.id.rd_vietnamese, "field 'rd_vietnamese'", RadioButton.class);
        // Kept in its own field because unbind needs the view to remove the listener after the
        // fragment's field is cleared.
        rdVietnameseView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled its
        // queued re-enable, so a quick double tap does not reach onCLick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_english, "field 'rd_english' and method 'onCLick'");
        target.rd_english = Utils.castView(view, R.id.rd_english, "field 'rd_english'", RadioButton.class);
        rdEnglishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_es, "field 'rd_es' and method 'onCLick'");
        target.rd_es = Utils.castView(view, R.id.rd_es, "field 'rd_es'", RadioButton.class);
        rdEsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        LanguageSelectFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rd_group_language = null;
        target.rd_vietnamese = null;
        target.rd_english = null;
        target.rd_es = null;

        // Removing each listener drops the anonymous class's hold on the fragment.
        rdVietnameseView.setOnClickListener(null);
        rdVietnameseView = null;
        rdEnglishView.setOnClickListener(null);
        rdEnglishView = null;
        rdEsView.setOnClickListener(null);
        rdEsView = null;

    }
}
