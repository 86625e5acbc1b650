package app.ads2;

import android.widget.FrameLayout;

import app.dispatch.HasZenneRelAccessUseCase;

import app.speech.SharedWrapper;

/**
 * Banner contract: check eligibility, load into a container, release with destroy.
 */
public interface BannerAdHandler {
    boolean canShow(HasZenneRelAccessUseCase driver);

    void load(FrameLayout frameLayout, String str, SharedWrapper shared);

    void destroy();
}
