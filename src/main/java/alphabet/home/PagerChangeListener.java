/*
 * Reacts to page changes in one of two pagers, chosen by what. Mode 0 serves the "top_5" banner
 * pager. It records user drags and selected positions in FeatureFlags, stops the owner's automatic
 * page switch and reports banner views. Any other mode maps the selected position to an
 * AlphabetTab, selects that tab in the owner's view model and logs a tab-click event.
 */
package alphabet.home;

import app.ads3.SessionTracker;
import alphabetlesson.AlphabetLessonAnalytics;
import app.alphabet3.AlphabetTab;
import app.media.MediaCodecHelper;

import audio.FeatureFlags;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PagerChangeListener extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {
	public final int what;
	public final AlphabetHomeFragment owner;
	
	public PagerChangeListener(AlphabetHomeFragment owner, int what) {
		this.what = what;
		this.owner = owner;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		switch(what) {
			case 0: {
				// State 1 is ViewPager2's dragging state, so only a user drag cancels the pending
				// page-switch runnable; settling and idle states do nothing in this mode.
				if(state == 1) {
					FeatureFlags.interactedBanners.add("top_5");
					owner.getMainHandler().removeCallbacks(owner.getPageSwitchRunnable());
				}
				return;
			}
			default: {
				super.onPageScrollStateChanged(state);
			}
		}
	}
	
	@Override
	public final void onPageSelected(int position) {
		switch(what) {
			case 0: {
				FeatureFlags.bannerPositions.put("top_5", position);
				owner.trackSaleBannerView(position);
				return;
			}
			default: {
				super.onPageSelected(position);
				AlphabetTab tab = MediaCodecHelper.findEncoderById(position);
				owner.getViewModel().selectTab(tab);
				SessionTracker analytics = owner.getSessionTracker();
				// ignoreNextPageChange is cleared on every selection, so setting it beforehand suppresses
				// exactly one tab-click event.
				boolean shouldLog = !analytics.ignoreNextPageChange;
				analytics.ignoreNextPageChange = false;
				if(shouldLog) {
					AlphabetLessonAnalytics tracker = owner.getAnalyticsTracker();
					String label = AlphabetHomeFragment.toScript(owner, tab).getLabel();
					tracker.logEvent("alphabet_home_tab_click", MapsKt.mapOf(new Pair("tab", label)));
				}
				return;
			}
		}
	}
}
