package com.belmevex.heyjapan.activity.practice.answer;

import android.content.Context;
import android.os.Handler;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.alphabet.docphienamnoivoiphienam.QuestionAdapter;
import com.belmevex.heyjapan.fragment.question.ReadTranscicbleConcatenateTranscicbleFragment;
import com.belmevex.heyjapan.fragment.question.ReadWordConcatenateMeanFragment;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomIncomingImageMessageViewHolder;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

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
import app.common.BaseDecoderUtils;
import app.support4.EmojiInitializer;
import emojiconfig.EmojiConfigHelper;
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.ApiService;
import fontloader.ExecutorCallbackHolder;
import fontloader.ExecutorLoadCallback;
import fontloader.InitializerCallbackHolder;
import ui.ConfigurableCallback;

/**
 * A single Runnable for many call sites. mode fixes how target, firstArg and secondArg are cast,
 * so a mismatched construction throws ClassCastException only when run.
 */
public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public DispatchRunnable(Object object, Object object2, Object object3, int n) {
        this.mode = n;
        this.target = object;
        this.firstArg = object2;
        this.secondArg = object3;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                CompleteTestOutActivity completeTestOutActivity = (CompleteTestOutActivity)this.target;
                ArrayList arrayList = (ArrayList)this.firstArg;
                ArrayList arrayList2 = (ArrayList)this.secondArg;
                boolean[] blArray = completeTestOutActivity.taskCompleted;
                // Nothing is touched, including the toast, once the activity is finishing or
                // destroyed.
                if (completeTestOutActivity.isFinishing() || completeTestOutActivity.isDestroyed()) return;
                completeTestOutActivity.setLoading(false);
                // Results are applied only while task 0 is still pending, so a repeated run does
                // not apply them twice.
                if (!blArray[0]) {
                    completeTestOutActivity.applyResults(arrayList, arrayList2);
                }
                // Report an error once if any task has not completed
                for (boolean bl : blArray) {
                    if (bl) continue;
                    // The break limits this to one toast per run, however many tasks are pending.
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(completeTestOutActivity, 2131952307, 0).show();
                    break;
                }
                // Both flags are forced to true so that checkTasksCompleted sees everything done
                // and later runs skip applyResults.
                blArray[0] = true;
                blArray[1] = true;
                completeTestOutActivity.checkTasksCompleted();
                return;
            }
            case 1: {
                ReadTranscicbleConcatenateTranscicbleFragment readTranscicbleConcatenateTranscicbleFragment = (ReadTranscicbleConcatenateTranscicbleFragment)this.target;
                QuestionAdapter.MyViewlHolder myViewlHolder = (QuestionAdapter.MyViewlHolder)this.firstArg;
                QuestionAdapter.MyViewlHolder myViewlHolder2 = (QuestionAdapter.MyViewlHolder)this.secondArg;
                if (myViewlHolder != null) {
                    // Theme value 0 selects the default card background; any other value selects
                    // the alt one. Null holders are skipped.
                    myViewlHolder.card_item_nghe_noi_phien_am.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ? readTranscicbleConcatenateTranscicbleFragment.cardBackgroundDefault : readTranscicbleConcatenateTranscicbleFragment.cardBackgroundAlt);
                    myViewlHolder.itemView.setClickable(true);
                }
                if (myViewlHolder2 != null) {
                    myViewlHolder2.card_item_nghe_noi_phien_am.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ? readTranscicbleConcatenateTranscicbleFragment.cardBackgroundDefault : readTranscicbleConcatenateTranscicbleFragment.cardBackgroundAlt);
                    myViewlHolder2.itemView.setClickable(true);
                }
                // Both adapters are re-enabled even when both holders are null.
                readTranscicbleConcatenateTranscicbleFragment.leftAdapter.clickEnabled = true;
                readTranscicbleConcatenateTranscicbleFragment.rightAdapter.clickAllowed = true;
                return;
            }
            case 2: {
                ReadWordConcatenateMeanFragment readWordConcatenateMeanFragment = (ReadWordConcatenateMeanFragment)this.target;
                QuestionAdapter.MyViewlHolder myViewlHolder = (QuestionAdapter.MyViewlHolder)this.firstArg;
                QuestionAdapter.MyViewlHolder myViewlHolder3 = (QuestionAdapter.MyViewlHolder)this.secondArg;
                if (myViewlHolder != null) {
                    myViewlHolder.card_item_nghe_noi_phien_am.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ? readWordConcatenateMeanFragment.cardBackgroundDefault : readWordConcatenateMeanFragment.cardBackgroundAlt);
                    myViewlHolder.itemView.setClickable(true);
                }
                if (myViewlHolder3 != null) {
                    myViewlHolder3.card_item_nghe_noi_phien_am.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ? readWordConcatenateMeanFragment.cardBackgroundDefault : readWordConcatenateMeanFragment.cardBackgroundAlt);
                    myViewlHolder3.itemView.setClickable(true);
                }
                readWordConcatenateMeanFragment.leftAdapter.clickEnabled = true;
                readWordConcatenateMeanFragment.rightAdapter.clickAllowed = true;
                return;
            }
            case 3: {
                BaseActivity baseActivity = (BaseActivity)this.target;
                Handler handler = (Handler)this.firstArg;
                ConfigurableCallback configurableCallback = (ConfigurableCallback)this.secondArg;
                // readLine drops line breaks, so the lines "ab" and "cd" are cached as "abcd".
                File file = new File(baseActivity.getFilesDir() + "/jsonCacheDataExam.txt");
                // A missing file or an IOException leaves this empty, and the empty string is
                // still delivered.
                String apiCacheTokenStr = "";
                if (file.exists()) {
                    try {
                        StringBuilder buffer = new StringBuilder();
                        FileInputStream fileInputStream = new FileInputStream(file);
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                        String readBuffer;
                        while ((readBuffer = bufferedReader.readLine()) != null) {
                            buffer.append(readBuffer);
                        }
                        bufferedReader.close();
                        apiCacheTokenStr = buffer.toString();
                    }
                    catch (IOException e) {
                        // A read failure leaves the cache empty
                    }
                }
                // The callback always runs on the handler's thread, whatever the read outcome.
                handler.post(new androidx.media3.common.audio.e_2(15, configurableCallback, apiCacheTokenStr));
                break;
            }
            case 4: {
                CustomIncomingImageMessageViewHolder customIncomingImageMessageViewHolder = (CustomIncomingImageMessageViewHolder)this.target;
                CustomIncomingImageMessageViewHolder.Payload payload = (CustomIncomingImageMessageViewHolder.Payload)this.firstArg;
                Message message = (Message)this.secondArg;
                CustomIncomingImageMessageViewHolder.applyPayload(customIncomingImageMessageViewHolder, payload, message);
                break;
            }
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
