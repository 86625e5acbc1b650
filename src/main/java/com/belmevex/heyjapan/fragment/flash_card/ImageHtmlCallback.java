/*
 * Callback whose target is cast to a different type by each interface method. onResult treats
 * target as a FragmentListImageFromWord, pulls image URLs out of an HTML page and fills that
 * fragment's image grid. execute treats target as a CallbackAdapter wrapping a FlashCardFragment
 * and restarts that fragment's card stack. Each instance must be built with the target that
 * matches the method it will receive, or the cast throws ClassCastException.
 */
package com.belmevex.heyjapan.fragment.flash_card;

import app.sort.CallbackAdapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belmevex.heyjapan.adapter.theory.ImageAdapter;
import com.yuyakaido.android.cardstackview.CardStackView;

import androidx.core.content.ContextCompat;

import app.callbacks3.ActionCallback;
import app.callbacks3.ValueListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ImageHtmlCallback implements ValueListener, ActionCallback {
    public final Object target;

    public ImageHtmlCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(String html) {
        FragmentListImageFromWord fragmentListImageFromWord = (FragmentListImageFromWord) this.target;
        // Null and empty HTML both lead to the same view state as a page with no usable images.
        if (html == null || html.isEmpty()) {
            fragmentListImageFromWord.setViewState(false, false, true);
            return;
        }

        // The URL list is replaced on every result, so earlier results are not kept.
        fragmentListImageFromWord.imageUrls = new ArrayList<>();
        // Only img tags whose class attribute starts with mimg are considered, and data-src is
        // preferred over src. For example, a tag with data-src="a.jpg" and a data: src yields
        // a.jpg.
        Matcher matcher = Pattern.compile("<img\\s+class=\"mimg[^\"]*\"[^>]*>").matcher(html);
        Pattern dataSrcPattern = Pattern.compile("data-src=\"([^\"]+)\"");
        Pattern srcPattern = Pattern.compile("\\ssrc=\"([^\"]+)\"");
        while (matcher.find()) {
            String imgTag = matcher.group();
            String imageUrl = null;
            Matcher dataSrcMatcher = dataSrcPattern.matcher(imgTag);
            if (dataSrcMatcher.find()) {
                imageUrl = dataSrcMatcher.group(1);
            } else {
                // Fall back to src, skipping inline data URIs
                Matcher srcMatcher = srcPattern.matcher(imgTag);
                if (srcMatcher.find()) {
                    String src = srcMatcher.group(1);
                    if (src.startsWith("data:") || src.isEmpty()) {
                        imageUrl = null;
                    } else {
                        imageUrl = src;
                    }
                }
            }
            if (imageUrl != null) {
                fragmentListImageFromWord.imageUrls.add(imageUrl);
            }
        }

        // If no tag gave a usable URL, the view state is the same as for empty HTML.
        if (fragmentListImageFromWord.imageUrls.isEmpty()) {
            fragmentListImageFromWord.setViewState(false, false, true);
            return;
        }

        fragmentListImageFromWord.setViewState(true, false, false);

        // The view state is updated even without a context; only the grid setup needs one.
        if (fragmentListImageFromWord.getContext() == null) {
            return;
        }
        // The URL order is randomised on each result, and the grid uses two columns in vertical
        // orientation.
        Collections.shuffle(fragmentListImageFromWord.imageUrls);
        ImageAdapter imageAdapter = new ImageAdapter(fragmentListImageFromWord.getContext(), fragmentListImageFromWord.imageUrls);
        fragmentListImageFromWord.rv_image.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        fragmentListImageFromWord.rv_image.setHasFixedSize(false);
        fragmentListImageFromWord.rv_image.setAdapter(imageAdapter);


    }


    @Override
    public void execute() {
        // The card stack is hidden before resetCardStack reloads it. requireContext throws if the
        // fragment is no longer attached.
        FlashCardFragment fragment = (FlashCardFragment) ((CallbackAdapter) this.target).getTarget();
        fragment.binding.cardStack.setVisibility(View.GONE);
        fragment.isShowingEmpty = false;
        fragment.binding.toggleImage.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), 2131231756));
        fragment.resetCardStack();
    }


}
