package androidx.media3.common.audio;

import svg.util.SvgUtils;
import com.belmevex.heyjapan.activity.OldMainActivity;
import app.callbacks3.ActionCallback;
import android.widget.TextView;
import android.widget.HorizontalScrollView;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioTrack;
import android.widget.ImageView;
import androidx.media3.common.util.ConditionVariable;
import androidx.viewpager2.widget.ViewPager2;
import app.functions.SpeakEngine;
import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.practice.ConversationActivity;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.new_jlpt.fragment.explain.WordDSFragment;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomOutcomingTextMessageViewHolder;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;
import com.belmevex.heyjapan.view.view_custom.main.MainNavigationView;
import com.belmevex.heyjapan.view.view_custom.user.AccountTheoryView;
import com.belmevex.heyjapan.view.view_custom.user.GrammarUnsaveCallback;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import app.logging.LogHolder;
import app.logging.Logger2;
import java.util.List;
import services.ChoiceHolder;
import app.media2.ApiCoroutineService;
import app.support3.AppHelpers;
import app.holder.VariantHolder;

/**
 * Kinds of the R8-merged Runnable androidx.media3.common.audio.PostedRunnable, moved here beside it because nothing in
 * the tree creates them (PostedRunnable is built with kinds 5, 7, 11, 12, 14 and 15; kind 1's one creator,
 * app/ads3/SpeakScoringTickReference.kt, is itself left out, and kind 6's, MainLiveDataObserver (OldMainActivity's
 * title marquee), is created by nothing). They are library roles R8 merged in (media3
 * AudioManagerCompat, Adjust ActivityHandler, ExoPlayer 2 event dispatchers/audio sink/network observer,
 * Unity Ads) and app posts whose classes are of another version or in no file (SpeakEngine auto-stop,
 * MainActivity tab switch, conversation mic, questions/test-out furigana, JLPT word explanation, grammar
 * unsave, chat message payload). The lines are as they stood there.
 */
public final class PostedRunnableUncreatedKinds implements Runnable {

    public final Object c;
    public final Object d;

    @Override
    public final void run() {
        switch (b) {
            case 6:
                final OldMainActivity mainActivity = (OldMainActivity) c;
                final String msg = (String) d;
                final String txt = msg;
                int defOldMode = OldMainActivity.DEFAULT_MODE;
                final String itemText;
                // A null title is shown as empty text instead of failing the measurement.
                if (txt == null) {
                    itemText = "";
                } else {
                    itemText = txt;
                }

                TextView tv = mainActivity.binding
                        .titleText;
                float textWidth = tv.getPaint().measureText(itemText);
                // The title view's parent must be a HorizontalScrollView. Before layout its width
                // is 0, so any text with positive width takes the doubling path.
                HorizontalScrollView scrollView = (HorizontalScrollView) tv.getParent();
                final int scrollViewWidth = scrollView.getWidth();

                // Runs on both branches before the title changes, and again below just before a
                // new scroll is scheduled.
                mainActivity.cancelScrollAnimation();

                // Text wider than its scroll view is doubled and scrolled after a delay
                if (textWidth > scrollViewWidth) {
                    // For itemText "Hello" the view shows "Hello   •   Hello".
                    String item = SvgUtils.concatThree(itemText, "   •   ", itemText);
                    mainActivity.binding
                            .titleText
                            .setText(item);
                    mainActivity.cancelScrollAnimation();

                    // The runnable is stored in scrollRunnable before posting. The scroll starts
                    // 1000 ms after the text is set.
                    ActionCallback action = mainActivity.scrollRunnable = new ActionCallback(mainActivity, scrollView, itemText, 13);
                    mainActivity.delayHandler.postDelayed(action, 1000);
                } else {
                    mainActivity.binding
                            .titleText
                            .setText(itemText);
                }
                return;
            case 0:
                AudioManagerCompat.a((Context) c, (ConditionVariable) d);
                return;
            case 1:
                final SpeakEngine engine = (SpeakEngine) c;
                final VariantHolder holder = (VariantHolder) d;
                Logger2 logger = LogHolder.logger;
                logger.tag("SpeakEngine");
                final String msgStop = "auto-stop: ngừng nói";
                logger.log(msgStop);
                // holder.index is read when the task runs, not when it was created.
                engine.handleAutoStop(holder.index);
                return;
            case 2:
                final ActivityHandler handler = (ActivityHandler) c;
                ActivityHandler.U((AdjustThirdPartySharing) d, handler);
                return;
            case 3:
                ActivityHandler.g((ActivityHandler) c, (AdjustConfig) d);
                return;
            case 4:
                final MainActivity activity = (MainActivity) c;
                final List obj3 = (List) d;
                // obj3 must hold an Integer tab index at position 0; an empty list throws
                // IndexOutOfBoundsException. Changing pages skips the smooth-scroll animation and
                // does not call showTab. Only when the pager is already on that page is the nav
                // item selected and showTab called.
                if (((ViewPager2) activity.binding.viewPager)
                        .getCurrentItem() !=
                        (int) (Integer) obj3.get(0)) {
                    ((ViewPager2) activity.binding.viewPager)
                            .setCurrentItem((Integer) obj3.get(0), false);
                } else {
                    ((MainNavigationView) activity.binding.navigationView).setSelected((int) (Integer) obj3.get(0));
                    activity.showTab((Integer) obj3.get(0));
                }
                return;
            case 8:
                final ConversationActivity cnvActivity = (ConversationActivity) c;
                final ImageView imvMic = (ImageView) d;
                int g12 = ConversationActivity.DEFAULT_STATE;
                cnvActivity.handleMicButton(imvMic);
                return;
            case 9:
                final QuestionsActivity qstActivity = (QuestionsActivity) c;
                String word = (String) d;
                // Cases 9 to 11 make the same call and differ only in which activity's odaiText
                // receives the word.
                FuriganaTextView odaiView = (FuriganaTextView) qstActivity.binding.odaiText;
                String install = word;
                AppHelpers.appendFuriganaText(install, new StringBuilder("<b>"), "</b>", odaiView);
                return;
            case 10:
                final TestOutActivity testOutActivity = (TestOutActivity) c;
                String word2 = (String) d;
                FuriganaTextView odaiText = (FuriganaTextView) testOutActivity.binding.odaiText;
                String install2 = word2;
                AppHelpers.appendFuriganaText(install2, new StringBuilder("<b>"), "</b>", odaiText);
                return;
            case 13:
                final WordDSFragment fragment1 = (WordDSFragment) c;
                final WordJSONObject word12 = (WordJSONObject) d;
                // A null result or null data shows the empty state. setLoading(false) is only
                // called on the other path.
                if (word12 == null || word12.getData() == null) {
                    fragment1.showEmpty();
                } else {
                    fragment1.setLoading(false);
                    final String word22 = fragment1.wordOrigin;
                    // wordOrigin is attached only when it is non-empty and differs from word. word
                    // must be non-null whenever wordOrigin is non-empty.
                    if (word22 != null && !word22.isEmpty() && !fragment1.word.equals(fragment1.wordOrigin))
                        word12.setWordOrigin(fragment1.wordOrigin);
                    fragment1.showWord(word12);
                }
                return;
            case 16:
                CustomOutcomingTextMessageViewHolder.handlePayload((CustomOutcomingTextMessageViewHolder.Payload) c, (Message) d);
                return;
            case 17:
                final GrammarUnsaveCallback cb = (GrammarUnsaveCallback) c;
                TheoryGrammarLessonObject.Theorize.Grammar grammar = (TheoryGrammarLessonObject.Theorize.Grammar) d;
                AccountTheoryView unsaveView = cb.view;

                // remove drops the first equal element only. The adapter is notified after the
                // removal, so it sees the shorter list. refresh runs even when nothing was
                // removed.
                unsaveView.grammarList.remove(grammar);
                unsaveView.adapter.notifyDataSetChanged();
                unsaveView.adapter.dataChanged = true;
                unsaveView.refresh(false, true);
                return;
            // From here on, each case passes c and d unchanged to one static method.
            case 18:
                AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher) c, (String) d);
                return;
            case 19:
                DefaultAudioSink.a((AudioTrack) c, (com.google.android.exoplayer2.util.ConditionVariable) d);
                return;
            case 20:
                NetworkTypeObserver.a((NetworkTypeObserver) c, (NetworkTypeObserver.Listener) d);
                return;
            case 21:
                Util.a((ApiCoroutineService) c, (ChoiceHolder) d);
                return;
            case 22:
                VideoRendererEventListener.EventDispatcher.f((VideoRendererEventListener.EventDispatcher) c, (VideoSize) d);
                return;
            case 23:
                VideoRendererEventListener.EventDispatcher.j((VideoRendererEventListener.EventDispatcher) c, (String) d);
                return;
            case 24:
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) c, (Exception) d);
                return;
            case 25:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) c, (SurfaceTexture) d);
                return;
            case 26:
                UnityAdsImplementation.a((IUnityAdsLoadListener) c, (String) d);
                return;
            case 27:
                BiddingBaseManager.a((BiddingBaseManager) c, (BiddingSignals) d);
                return;
            case 28:
                BiddingBaseManager.b((BiddingBaseManager) c, (String) d);
                return;
            default:
                ShowOperationState.b((ShowOperationState) c, (String) d);
        }

    }

    public PostedRunnableUncreatedKinds(int b, Object c, Object d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public final int b;
}
