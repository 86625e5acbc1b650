/*
 * Gives typed access to the item_text_view_writing layout, whose single TextView is the root and
 * also the content view, so tvContent and getRoot() return the same object. inflate builds the
 * view, optionally adds it to a parent, then hands it to bind, which checks for null and casts.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.R;

public final class ItemTextViewWritingBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvContent;

    private ItemTextViewWritingBinding(@NonNull TextView rootView, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextViewWritingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTextViewWritingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new TextView rather than the parent; parent still
        // supplies layout params, and attachToParent true needs it non-null for addView.
        View root = inflater.inflate(R.layout.item_text_view_writing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTextViewWritingBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView tvContent = (TextView) rootView;

        return new ItemTextViewWritingBinding((TextView) rootView, tvContent);
    }
}
