package com.belmevex.heyjapan.fragment.home;

import android.widget.Toast;
import com.muddzdev.styleabletoast.StyleableToast;
import android.view.View;
import androidx.lifecycle.Observer;
import app.telveno.OpenFragment;
import app.coroutine.state.ApiResult;
import app.coroutine.state.Failure;
import app.coroutine.state.Success;
import app.ui.binding.SwitchableLinearBinding;

/**
 * Moved from HomeLiveDataObserver kind 0: on a true value, stopped the home screen's sale
 * countdown, reset its flash-sale flags and redrew the flash sale. Nothing in the tree creates
 * HomeLiveDataObserver with 0. The lines are as they stood there.
 */
final class HomeLiveDataObserverFlashSale {
    public final OpenFragment fragment;

    HomeLiveDataObserverFlashSale(OpenFragment fragment) {
        this.fragment = fragment;
    }

    final void onChanged(Object v) {
        OpenFragment f = this.fragment;
        switch (0) {
            case 0 -> {
                HomeFragment home = (HomeFragment) f;
                // Unboxing throws on a null value. Only true, with a live binding, takes effect.
                if ((Boolean) v != false && home.binding != null) {
                    if (home.countdownHandler != null && home.countdownRunnable != null) {
                        // Pending countdown ticks are removed before the flags are reset and the
                        // sale is redrawn.
                        home.countdownHandler.removeCallbacks(home.countdownRunnable);
                    }

                    home.flashSaleActive = false;
                    home.saleBannerVisible = false;
                    home.showFlashSale();
                    // saleBannerVisible ends true only if showFlashSale left the banner root
                    // visible.
                    if (((SwitchableLinearBinding) home.binding.extraView).rootLayout.getVisibility() == View.VISIBLE) {
                        home.saleBannerVisible = true;
                    }
                }
            }
        }
    }
}
