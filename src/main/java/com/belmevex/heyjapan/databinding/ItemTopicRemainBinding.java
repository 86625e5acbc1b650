/*
 * Gives typed access to the item_topic_remain layout: a RelativeLayout root with a CardView, an
 * ImageView, two LinearLayouts, a RecyclerView and a TextView. inflate creates the tree and calls
 * bind, and bind can also wrap a root inflated elsewhere. Each child is looked up by id in a fixed
 * order, and the first one not found ends the search with a NullPointerException naming its
 * resource, so a built instance has all six fields set. rvUnit is handed out as the bare widget;
 * nothing here gives it an adapter or layout manager.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemTopicRemainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cardImageHotTopic;

    @NonNull
    public final ImageView ivHotTopic;

    @NonNull
    public final LinearLayout linearMoreHot;

    @NonNull
    public final LinearLayout linearTitleTopic;

    @NonNull
    public final RecyclerView rvUnit;

    @NonNull
    public final TextView tvNameHotLesson;

    /**
     * Stores views already checked by bind; there is no validation here.
     */
    private ItemTopicRemainBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView cardImageHotTopic, @NonNull ImageView ivHotTopic,
            @NonNull LinearLayout linearMoreHot, @NonNull LinearLayout linearTitleTopic,
            @NonNull RecyclerView rvUnit, @NonNull TextView tvNameHotLesson) {
        this.rootView = rootView;
        this.cardImageHotTopic = cardImageHotTopic;
        this.ivHotTopic = ivHotTopic;
        this.linearMoreHot = linearMoreHot;
        this.linearTitleTopic = linearTitleTopic;
        this.rvUnit = rvUnit;
        this.tvNameHotLesson = tvNameHotLesson;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTopicRemainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is neither attached nor given the layout params written on its XML
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTopicRemainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the RelativeLayout itself rather than the parent; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.item_topic_remain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTopicRemainBinding bind(@NonNull View rootView) {
        // Stops at the first missing child; id then holds its resource id.
        int id;
        missingId: {
            // Lookups run in alphabetical id order, from card_image_hot_topic to
            // tv_name_hot_lesson; if rv_unit and tv_name_hot_lesson are both absent, rv_unit is
            // reported.
            id = R.id.card_image_hot_topic;
            CardView cardImageHotTopic = ViewBindings.findChildViewById(rootView, id);
            if (cardImageHotTopic == null) {
                break missingId;
            }

            id = R.id.iv_hot_topic;
            ImageView ivHotTopic = ViewBindings.findChildViewById(rootView, id);
            if (ivHotTopic == null) {
                break missingId;
            }

            id = R.id.linear_more_hot;
            LinearLayout linearMoreHot = ViewBindings.findChildViewById(rootView, id);
            if (linearMoreHot == null) {
                break missingId;
            }

            id = R.id.linear_title_topic;
            LinearLayout linearTitleTopic = ViewBindings.findChildViewById(rootView, id);
            if (linearTitleTopic == null) {
                break missingId;
            }

            id = R.id.rv_unit;
            // A view of another class under rv_unit throws ClassCastException at this assignment.
            RecyclerView rvUnit = ViewBindings.findChildViewById(rootView, id);
            if (rvUnit == null) {
                break missingId;
            }

            id = R.id.tv_name_hot_lesson;
            TextView tvNameHotLesson = ViewBindings.findChildViewById(rootView, id);
            if (tvNameHotLesson == null) {
                break missingId;
            }

            // The cast fails with ClassCastException unless the root is a RelativeLayout.
            return new ItemTopicRemainBinding((RelativeLayout) rootView, cardImageHotTopic,
                    ivHotTopic, linearMoreHot, linearTitleTopic, rvUnit, tvNameHotLesson);
        }
        // Reached only by a break; id names the first absent child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
