/*
 * Runnable that rebinds an intro page view holder with the page it was created for, but only if
 * the holder still holds that exact page when the runnable fires.
 */
package gamification;

public final class SelectionRunnable implements Runnable {
    public final int id;
    public final GamificationPageViewHolder holder;
    public final GamificationIntroPage page;

    public SelectionRunnable(GamificationPageViewHolder gamificationPageViewHolder, GamificationIntroPage gamificationIntroPage, int id) {
        this.id = id;
        this.holder = gamificationPageViewHolder;
        this.page = gamificationIntroPage;
    }

    @Override
    public final void run() {
        int i = this.id;
        GamificationPageViewHolder gamificationPageViewHolder = this.holder;
        GamificationIntroPage gamificationIntroPage = this.page;
        // Both branches run the same check and bind, so id does not change the outcome.
        switch (i) {
            case 0:
                rebindIfCurrent(gamificationPageViewHolder, gamificationIntroPage);
                return;
            default:
                rebindIfCurrentDefault(gamificationPageViewHolder, gamificationIntroPage);
                return;
        }
    }

    // Only rebind when the holder still shows the same page
    private void rebindIfCurrent(GamificationPageViewHolder gamificationPageViewHolder, GamificationIntroPage gamificationIntroPage) {
        // Compares with ==, so a holder that was reused for another page, or given an equal but
        // distinct page object, is left as it is.
        if (gamificationPageViewHolder.getPage() == gamificationIntroPage) {
            gamificationPageViewHolder.bind(gamificationIntroPage);
        }
    }

    private void rebindIfCurrentDefault(GamificationPageViewHolder gamificationPageViewHolder, GamificationIntroPage gamificationIntroPage) {
        if (gamificationPageViewHolder.getPage() == gamificationIntroPage) {
            gamificationPageViewHolder.bind(gamificationIntroPage);
        }
    }
}
