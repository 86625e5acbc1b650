/*
 * Runnable that acts on one TopStatusBannerView. Action 0 hides it through the view's own
 * hide(true); any other action resets it and makes it gone at once.
 */
package app.ui.banner;

import app.common.BaseDecoderUtils;

import com.belmevex.heyjapan.clean_architecture.core.ui.banner.TopStatusBannerView;

public final class TopStatusBannerTask implements Runnable {
    public final int action;
    public final TopStatusBannerView banner;

    public TopStatusBannerTask(TopStatusBannerView topStatusBannerView, int i) {
        this.action = i;
        this.banner = topStatusBannerView;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.banner.hide(true); // dismiss(false) in the first commit: the view names it hide(immediate)
                break;
            default:
                // Alpha and vertical offset go back to their resting values before the view is
                // hidden, so a later show does not start faded or shifted.
                TopStatusBannerView topStatusBannerView = this.banner;
                topStatusBannerView.setAlpha(1.0f);
                topStatusBannerView.setTranslationY(0.0f);
                BaseDecoderUtils.setGone(topStatusBannerView);
                break;
        }
    }
}
