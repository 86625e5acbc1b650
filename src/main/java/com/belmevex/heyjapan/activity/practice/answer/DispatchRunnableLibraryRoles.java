package com.belmevex.heyjapan.activity.practice.answer;

import android.content.Context;
import android.webkit.ValueCallback;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Dk_2;
import com.inmobi.media.Ok_2;
import com.inmobi.media.l1_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.unity3d.services.core.webview.WebView;
import com.vungle.ads.internal.load.d_2$a;
import com.vungle.ads.internal.protos.Sdk$SDKError;
import com.vungle.ads.internal.ui.VungleWebClient;
import io.appmetrica.analytics.AppMetricaConfig;
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig;
import io.appmetrica.analytics.impl.L0_2;
import io.appmetrica.analytics.impl.b0_2;
import io.appmetrica.analytics.impl.u1_2;
import io.appmetrica.analytics.plugins.PluginErrorDetails;
import org.json.JSONObject;
import com.yandex.mobile.ads.impl.bt1;
import com.yandex.mobile.ads.impl.cl3;
import com.yandex.mobile.ads.impl.cl_2;
import com.yandex.mobile.ads.impl.cn1;
import com.yandex.mobile.ads.impl.co1;
import com.yandex.mobile.ads.impl.dj3;
import com.yandex.mobile.ads.impl.dn1;
import com.yandex.mobile.ads.impl.gl3;
import com.yandex.mobile.ads.impl.im1;
import com.yandex.mobile.ads.impl.l00;
import com.yandex.mobile.ads.impl.m51;
import com.yandex.mobile.ads.impl.nx0;
import com.yandex.mobile.ads.impl.pk0;
import com.yandex.mobile.ads.impl.qk0;
import com.yandex.mobile.ads.impl.um1;
import com.yandex.mobile.ads.impl.va0;
import com.yandex.mobile.ads.impl.vt1;
import com.yandex.mobile.ads.impl.zm1;
import adload.AdLoadPayload;
import java.util.concurrent.ThreadPoolExecutor;
import app.common.BaseDecoderUtils;
import app.support4.EmojiInitializer;
import emojiconfig.EmojiConfigHelper;
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.ApiService;
import fontloader.ExecutorCallbackHolder;
import fontloader.ExecutorLoadCallback;
import fontloader.InitializerCallbackHolder;

/**
 * Moved from DispatchRunnable modes 5 to 28 and its default branch: library code R8 merged into
 * that runnable (ExoPlayer event dispatchers, Unity Ads, Vungle, Yandex Ads, AppMetrica and InMobi
 * callbacks, and mode 27, androidx.emoji2's EmojiCompat font loading, built only by
 * app.support4.EmojiInitializer, which nothing creates). No app code builds these modes; the libraries are not dependencies. The lines are as
 * they stood there.
 */
public final class DispatchRunnableLibraryRoles implements Runnable {
    public final int mode;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public DispatchRunnableLibraryRoles(Object object, Object object2, Object object3, int n) {
        this.mode = n;
        this.target = object;
        this.firstArg = object2;
        this.secondArg = object3;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 5: {
                // Modes 5 to 8 only forward the cast arguments to ExoPlayer event dispatchers.
                AudioRendererEventListener.EventDispatcher.d((AudioRendererEventListener.EventDispatcher)this.target, (Format)this.firstArg, (DecoderReuseEvaluation)this.secondArg);
                break;
            }
            case 6: {
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher)this.target, (DrmSessionEventListener)this.firstArg, (Exception)this.secondArg);
                break;
            }
            case 7: {
                MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher)this.target, (MediaSourceEventListener)this.firstArg, (MediaLoadData)this.secondArg);
                break;
            }
            case 8: {
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher)this.target, (Format)this.firstArg, (DecoderReuseEvaluation)this.secondArg);
                break;
            }
            case 9: {
                // Modes 9 to 11 forward Unity Ads load errors, initialization errors and web view
                // calls.
                LoadOperationState.b((LoadOperationState)this.target, (UnityAds.UnityAdsLoadError)this.firstArg, (String)this.secondArg);
                break;
            }
            case 10: {
                SdkProperties.a((IUnityAdsInitializationListener)this.target, (UnityAds.UnityAdsInitializationError)this.firstArg, (String)this.secondArg);
                break;
            }
            case 11: {
                WebView.b((WebView)this.target, (String)this.firstArg, (ValueCallback)this.secondArg);
                break;
            }
            case 12: {
                // Modes 12 to 15 only forward the cast arguments to Vungle ad types.
                com.vungle.ads.p_2.d((Sdk$SDKError.b_2)this.target, (String)this.firstArg, (com.vungle.ads.internal.util.n_2)this.secondArg);
                break;
            }
            case 13: {
                com.vungle.ads.internal.downloader.h_2.a((com.vungle.ads.internal.downloader.j_2)this.target, (com.vungle.ads.internal.downloader.h_2)this.firstArg, (com.vungle.ads.internal.downloader.g_2)this.secondArg);
                break;
            }
            case 14: {
                d_2$a.b((com.vungle.ads.internal.load.d_2)this.target, (AdLoadPayload)this.firstArg, (com.vungle.ads.internal.network.f_2)this.secondArg);
                break;
            }
            case 15: {
                VungleWebClient.b((VungleWebClient)this.target, (android.webkit.WebView)this.firstArg, (String)this.secondArg);
                break;
            }
            case 16: {
                // Modes 16 to 23 only forward the cast arguments; all behaviour lives in the
                // target types.
                bt1.a((bt1)this.target, (String)this.firstArg, (Throwable)this.secondArg);
                break;
            }
            case 17: {
                ((cl_2)this.target).b((nx0)this.firstArg, (va0)this.secondArg);
                break;
            }
            case 18: {
                ((cn1)this.target).a((dn1)this.firstArg, (im1)this.secondArg);
                break;
            }
            case 19: {
                co1.a((co1)this.target, (gl3)this.firstArg, (cl3)this.secondArg);
                break;
            }
            case 20: {
                ((dj3)this.target).b((nx0)this.firstArg, (va0)this.secondArg);
                break;
            }
            case 21: {
                ((pk0)this.target).a((qk0)this.firstArg, (Exception)this.secondArg);
                break;
            }
            case 22: {
                ((um1)this.target).a((m51)this.firstArg, (zm1)this.secondArg);
                break;
            }
            case 23: {
                vt1.a((vt1)this.target, (Context)this.firstArg, (l00)this.secondArg);
                break;
            }
            case 24: {
                // Modes 24 to 26 forward AppMetrica plugin errors and configuration activation.
                L0_2.a((L0_2)this.target, (PluginErrorDetails)this.firstArg, (String)this.secondArg);
                break;
            }
            case 25: {
                b0_2.a((b0_2)this.target, (Context)this.firstArg, (AppMetricaLibraryAdapterConfig)this.secondArg);
                break;
            }
            case 26: {
                ((u1_2)this.target).b((Context)this.firstArg, (AppMetricaConfig)this.secondArg);
                break;
            }
            case 27: {
                EmojiInitializer emojiInitializer = (EmojiInitializer)this.target;
                BaseDecoderUtils baseDecoderUtils = (BaseDecoderUtils)this.firstArg;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor)this.secondArg;
                try {
                    // A missing font provider throws here and is handled by the catch below like
                    // any other failure.
                    ApiService apiService = EmojiConfigHelper.buildEmojiConfig(emojiInitializer.context);
                    if (apiService == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    ExecutorCallbackHolder executorCallbackHolder = (ExecutorCallbackHolder)(InitializerCallbackHolder)apiService.callbackHolder;
                    // The executor is assigned under the holder's lock so that code synchronizing
                    // on the same lock sees it before loading starts.
                    synchronized (executorCallbackHolder.lock) {
                        executorCallbackHolder.executor = threadPoolExecutor;
                    }
                    ((InitializerCallbackHolder)apiService.callbackHolder).load(new ExecutorLoadCallback(baseDecoderUtils, threadPoolExecutor));
                }
                catch (Throwable throwable) {
                    // Any Throwable is reported and the executor is shut down. Queued tasks may
                    // finish, but no new ones are accepted.
                    baseDecoderUtils.onError(throwable);
                    threadPoolExecutor.shutdown();
                }
                break;
            }
            case 28: {
                // Mode 28 forwards an InMobi ad request status.
                Dk_2.a((l1_2)this.target, (Dk_2)this.firstArg, (InMobiAdRequestStatus)this.secondArg);
                break;
            }
            default: {
                // The default branch handles mode 29 and any value not listed above.
                Ok_2.b((InMobiUnifiedIdInterface)this.target, (JSONObject)this.firstArg, (Error)this.secondArg);
            }
        }
    }
}
