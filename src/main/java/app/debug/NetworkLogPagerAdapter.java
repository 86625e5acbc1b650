/*
 * Feeds a three-page ViewPager2 inside a DetailSheet with the details of one logged network call.
 * The constructor keeps every request and response field. createFragment then builds a fresh
 * fragment for each page and hands it, as a Bundle of named arguments, only the fields that page
 * needs.
 */
package app.debug;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import kotlin.Pair;

public final class NetworkLogPagerAdapter extends FragmentStateAdapter {
    public final String url;
    public final String method;
    public final int code;
    public final long durationMs;
    public final long timestampMs;
    public final String error;
    public final String source;
    public final String headers;
    public final String requestBody;
    public final String responseBody;

    public NetworkLogPagerAdapter(DetailSheet detailSheet, String url, String method, int code, long durationMs, long timestampMs, String error, String source, String headers, String requestBody, String responseBody) {
        super(detailSheet);
        this.url = url;
        this.method = method;
        this.code = code;
        this.durationMs = durationMs;
        this.timestampMs = timestampMs;
        this.error = error;
        this.source = source;
        this.headers = headers;
        this.requestBody = requestBody;
        this.responseBody = responseBody;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final int getItemCount() {
        // Must stay in step with createFragment, which maps position 0, position 1 and every other
        // position to three different fragments.
        return 3;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int position) {
        if (position == 0) {
            DetailSheet.OverviewFragment overviewFragment = new DetailSheet.OverviewFragment();
            overviewFragment.setArguments(BundleKt.bundleOf(new Pair("url", this.url), new Pair("method", this.method), new Pair("code", Integer.valueOf(this.code)), new Pair("dur", Long.valueOf(this.durationMs)), new Pair("ts", Long.valueOf(this.timestampMs)), new Pair("error", this.error), new Pair("source", this.source)));
            return overviewFragment;
        } else if (position != 1) {
            DetailSheet.ExportFragment exportFragment = new DetailSheet.ExportFragment();
            // The key "body" carries the response body here but the request body on the body page,
            // so each fragment reads it with its own meaning.
            exportFragment.setArguments(BundleKt.bundleOf(new Pair("body", this.responseBody), new Pair("method", this.method), new Pair("ts", Long.valueOf(this.timestampMs))));
            return exportFragment;
        } else {
            DetailSheet.BodyFragment bodyFragment = new DetailSheet.BodyFragment();
            bodyFragment.setArguments(BundleKt.bundleOf(new Pair("headers", this.headers), new Pair("body", this.requestBody)));
            return bodyFragment;
        }
    }
}
