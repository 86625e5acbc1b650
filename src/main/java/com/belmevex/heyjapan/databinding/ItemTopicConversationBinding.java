/*
 * Gives typed access to the item_topic_conversation layout, a LinearLayout root with an ImageView,
 * a SpinKitView and a TextView. The factories inflate the layout and call bind, which resolves the
 * three children by id in order and throws a NullPointerException naming the first absent one; an
 * instance exists only once all three are found.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ItemTopicConversationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivTopic;

    /**
     * Typed to SpinKitView; a view of another class under spin_kit makes the typed lookup in bind
     * throw ClassCastException.
     */
    @NonNull
    public final SpinKitView spinKit;

    @NonNull
    public final TextView tvNameTopic;

    private ItemTopicConversationBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivTopic, @NonNull SpinKitView spinKit, @NonNull TextView tvNameTopic) {
        this.rootView = rootView;
        this.ivTopic = ivTopic;
        this.spinKit = spinKit;
        this.tvNameTopic = tvNameTopic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTopicConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTopicConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the LinearLayout itself for bind; a non-null parent is needed when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_topic_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTopicConversationBinding bind(@NonNull View rootView) {
        // Stops at the first missing child; id then holds its resource id.
        int id;
        missingId: {
            // Order is iv_topic, spin_kit, tv_name_topic; with both iv_topic and tv_name_topic
            // missing, iv_topic is reported.
            id = R.id.iv_topic;
            ImageView ivTopic = ViewBindings.findChildViewById(rootView, id);
            if (ivTopic == null) {
                break missingId;
            }

            id = R.id.spin_kit;
            SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
            if (spinKit == null) {
                break missingId;
            }

            id = R.id.tv_name_topic;
            TextView tvNameTopic = ViewBindings.findChildViewById(rootView, id);
            if (tvNameTopic == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is not a LinearLayout.
            return new ItemTopicConversationBinding((LinearLayout) rootView, ivTopic, spinKit,
                    tvNameTopic);
        }
        // Reached only by a break; id still holds the child that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
