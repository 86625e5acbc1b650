package com.belmevex.heyjapan.utils.helper;

import androidx.core.view.WindowInsetsCompat;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.DebugViewProvider;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.exoplayer2.video.VideoSize;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import app.callbacks3.ValueListener;
import app.support3.AppHelpers;

/**
 * One class stands in for many single-method callbacks. The dispatchHint given at construction
 * picks the branch each method takes. buildCacheKey, f, getDebugPreviewSurfaceView and invoke
 * ignore the hint and act the same for every instance.
 */
public final class MultiDispatcher implements ValueListener, androidx.core.view.OnApplyWindowInsetsListener, ListenerSet.IterationFinishedEvent, Bundleable.Creator, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Id3Decoder.FramePredicate, ChunkExtractor.Factory, CacheKeyFactory, DebugViewProvider, com.google.gson.internal.m {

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

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.a(dataSpec);
    }

    /**
     * Each call returns a new empty container. Hints 22 to 28 pick a specific type, and any other
     * hint, including ones never used elsewhere, yields a TreeSet.
     */
    @Override
    public Object c() {
        switch (this.dispatchHint) {
            case 22:
                return new com.google.gson.internal.l(true);
            case 23:
                return new LinkedHashMap();
            case 24:
                return new TreeMap();
            case 25:
                return new ConcurrentHashMap();
            case 26:
                return new ConcurrentSkipListMap();
            case 27:
                return new ArrayList();
            case 28:
                return new LinkedHashSet();
            default:
                return new TreeSet();
        }
    }

    /**
     * Only hint 14 uses BundledChunkExtractor. Every other hint uses MediaParserChunkExtractor.
     */
    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int primaryTrackType, Format format, boolean enableEventMessageTrack, List closedCaptionFormats, TrackOutput trackOutput, PlayerId playerId) {
        switch (this.dispatchHint) {
            case 14:
                return BundledChunkExtractor.a(primaryTrackType, format, enableEventMessageTrack, closedCaptionFormats, trackOutput, playerId);
            default:
                return MediaParserChunkExtractor.a(primaryTrackType, format, enableEventMessageTrack, closedCaptionFormats, trackOutput, playerId);
        }
    }

    /**
     * Only hint 10 uses the Mp3Extractor predicate. Every other hint uses the Id3Decoder
     * predicate.
     */
    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        switch (this.dispatchHint) {
            case 10:
                return Mp3Extractor.b(majorVersion, id0, id1, id2, id3);
            default:
                return Id3Decoder.a(majorVersion, id0, id1, id2, id3);
        }
    }

    /**
     * Sets the view's top and right margins to the larger of the two inset sets on each edge. For
     * example, tops of 24 and 0 give a top margin of 24. The view's layout params must be
     * MarginLayoutParams, or the cast throws. The insets are returned unchanged.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int topInset;
        int rightInset;
        N.c_2 insetsOrEmpty = com.bumptech.glide.f_2.z(windowInsetsCompat);
        N.c_2 extraInsets = windowInsetsCompat.a.f(128);
        topInset = Math.max(insetsOrEmpty.b, extraInsets.b);
        rightInset = Math.max(insetsOrEmpty.c, extraInsets.c);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = topInset;
        layoutParams.rightMargin = rightInset;
        view.setLayoutParams(layoutParams);
        return windowInsetsCompat;
    }

    /**
     * Hints 7, 12, 13, 16, 17 and 20 map to specific types. Every other hint restores a VideoSize.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.dispatchHint) {
            case 7:
                return AudioAttributes.a(bundle);
            case 12:
                return AdPlaybackState.a(bundle);
            case 13:
                return AdPlaybackState.AdGroup.a(bundle);
            case 16:
                return Cue.a(bundle);
            case 17:
                return CueGroup.a(bundle);
            case 20:
                return ColorInfo.a(bundle);
            default:
                return VideoSize.a(bundle);
        }
    }

    /**
     * Hint 8 uses b() and every other hint uses c(). Reflection failures from either propagate to
     * the caller.
     */
    @Override
    public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.dispatchHint) {
            case 8:
                return DefaultExtractorsFactory.b();
            default:
                return DefaultExtractorsFactory.c();
        }
    }

    @Override
    public SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        return DebugViewProvider.d(width, height);
    }

    @Override
    public void invoke(Object listener, FlagSet flags) {
        DefaultAnalyticsCollector.g((AnalyticsListener) listener, flags);
    }
}
