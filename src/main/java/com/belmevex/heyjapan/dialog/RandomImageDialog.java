/*
 * Bottom sheet showing one of three images picked at random, along with two text buttons.
 * onCreateView builds the binding by hand and throws if a required view is missing. onViewCreated
 * picks the image and applies the theme's highlight colour when one is set. It then gives the
 * buttons DismissOrPracticeAction modes 0 and 1: mode 0 only dismisses, and mode 1 runs
 * practiceCallback first.
 */
package com.belmevex.heyjapan.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.HomeLearningDownloadBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.TestOutActionRunner;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppTheme;

import java.util.Random;

public class RandomImageDialog extends BottomSheetDialogFragment {
    /**
     * Run by the mode 1 button just before dismissing; may be null.
     */
    public TestOutActionRunner practiceCallback;
    public HomeLearningDownloadBinding binding;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(0, R.style.BottomSheetDialog);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_learning_download, container, false);
        // id always holds the lookup in progress, so a failed lookup is reported with that
        // resource's name.
        int id = R.id.cancel_text;
        TextButton cancelText = (TextButton) BindingHelpers.findChildViewById(view, id);
        if (cancelText != null) {
            id = R.id.practice_text;
            TextButton practiceText = (TextButton) BindingHelpers.findChildViewById(view, id);
            if (practiceText != null) {
                id = R.id.random_image;
                ImageView randomImage = (ImageView) BindingHelpers.findChildViewById(view, id);
                if (randomImage != null) {
                    // The root is cast to LinearButton, so the layout's root element must be of
                    // that type.
                    binding = new HomeLearningDownloadBinding((LinearButton) view, cancelText, practiceText, randomImage);
                    return view;
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Random random = new Random();
        // nextInt(3) returns 0, 1 or 2 with equal chance, so each image is shown about a third of
        // the time; the final else covers 2.
        int randInt = random.nextInt(3);

        if (randInt == 0) {
            ((ImageView) binding.hlHomeBottomDownloadImg).setImageResource(R.drawable.image_home_learing_download_1);
        } else if (randInt == 1) {
            ((ImageView) binding.hlHomeBottomDownloadImg).setImageResource(R.drawable.image_home_learing_download_2);
        } else {
            ((ImageView) binding.hlHomeBottomDownloadImg).setImageResource(R.drawable.image_home_learing_download_3);
        }

        // A colour of 0 counts as unset, so in that case, or without a context, both buttons keep
        // their layout colours.
        int textColor = AppTheme.getInstance().getColor2("color_setting_highlight_text");
        if (textColor != 0 && getContext() != null) {
            ((TextButton) binding.hlHomeBottomDownloadProgressBar).setBackground(DrawableHelper.rectangleAtt(getContext(), textColor, 20.0F));
            ((TextButton) binding.hlHomeBottomDownloadTitle).setTextColor(textColor);
        }

        ((TextButton) binding.hlHomeBottomDownloadProgressBar).applyStyle(new DismissOrPracticeAction(this, 0));

        ((TextButton) binding.hlHomeBottomDownloadTitle).applyStyle(new DismissOrPracticeAction(this, 1));
    }

}
