package com.belmevex.heyjapan.utils.helper;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;
import android.view.ViewGroup;

import com.belmevex.heyjapan.utils.instance.AppPreferences;


import app.callbacks3.ValueListener;
import app.support3.AppHelpers;

/**
 * One class stands in for many single-method callbacks. The dispatchHint given at construction
 * picks the branch each method takes. buildCacheKey, f, getDebugPreviewSurfaceView and invoke
 * ignore the hint and act the same for every instance.
 */
public final class MultiDispatcher implements ValueListener, androidx.core.view.OnApplyWindowInsetsListener {

    // Selects which behaviour this instance provides
    public final int dispatchHint;

    public MultiDispatcher(int i) {
        this.dispatchHint = i;
    }

    /**
     * Hints 0, 1 and 2 only post event 2. Any other hint first stores the value with
     * setAchievement and then posts event 3, so the value is saved before event 3 goes out.
     */
    @Override
    public void onResult(String value) {
        switch (this.dispatchHint) {
            case 0:
                AppHelpers.postIntEvent(2, org.greenrobot.eventbus.EventBus.getDefault());
                return;
            case 1:
                AppHelpers.postIntEvent(2, org.greenrobot.eventbus.EventBus.getDefault());
                return;
            case 2:
                AppHelpers.postIntEvent(2, org.greenrobot.eventbus.EventBus.getDefault());
                return;
            default:
                AppPreferences.getInstance().setAchievement(value);
                AppHelpers.postIntEvent(3, org.greenrobot.eventbus.EventBus.getDefault());
                return;
        }
    }

    // buildCacheKey moved to com.belmevex.heyjapan.utils.helper.ExoCacheKeyFactoryRole (nothing uses a MultiDispatcher as CacheKeyFactory).

    // c moved to com.belmevex.heyjapan.utils.helper.GsonContainerConstructorRole (nothing uses a MultiDispatcher as m).

    // createProgressiveMediaExtractor moved to com.belmevex.heyjapan.utils.helper.ExoChunkExtractorFactoryRole (nothing uses a MultiDispatcher as Factory).

    // evaluate moved to com.belmevex.heyjapan.utils.helper.ExoId3FramePredicateRole (nothing uses a MultiDispatcher as FramePredicate).

    /**
     * Sets the view's top and right margins to the larger of the two inset sets on each edge. For
     * example, tops of 24 and 0 give a top margin of 24. The view's layout params must be
     * MarginLayoutParams, or the cast throws. The insets are returned unchanged.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int topInset;
        int rightInset;
        androidx.core.graphics.Insets insetsOrEmpty = com.bumptech.glide.CommonHelpers.systemBarInsets(windowInsetsCompat);
        androidx.core.graphics.Insets extraInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.displayCutout());
        topInset = Math.max(insetsOrEmpty.top, extraInsets.top);
        rightInset = Math.max(insetsOrEmpty.right, extraInsets.right);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = topInset;
        layoutParams.rightMargin = rightInset;
        view.setLayoutParams(layoutParams);
        return windowInsetsCompat;
    }

    // fromBundle moved to com.belmevex.heyjapan.utils.helper.ExoBundleableCreatorRole (nothing uses a MultiDispatcher as Creator).

    // getConstructor moved to com.belmevex.heyjapan.utils.helper.ExoExtensionConstructorSupplierRole (nothing uses a MultiDispatcher as ConstructorSupplier).

    // getDebugPreviewSurfaceView moved to com.belmevex.heyjapan.utils.helper.ExoDebugViewProviderRole (nothing uses a MultiDispatcher as DebugViewProvider).

    // invoke moved to com.belmevex.heyjapan.utils.helper.ExoAnalyticsIterationFinishedRole (nothing uses a MultiDispatcher as IterationFinishedEvent).
}
