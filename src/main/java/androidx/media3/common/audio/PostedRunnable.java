package androidx.media3.common.audio;

import app.callbacks3.ActionCallback;

import app.ads3.MediaErrorListener;

import app.platinum.pron.PlayerPreparedListener;

import ui.ConfigurableCallback;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;


import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.OldMainActivity;
import com.belmevex.heyjapan.activity.DelayedAction;
import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.exam.ObjectCacheExam;
import com.belmevex.heyjapan.new_jlpt.fragment.QuestionFragment;
import com.belmevex.heyjapan.new_jlpt.utils.AudioCompletionListener;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView;
import com.google.gson.Gson;


import java.io.IOException;
import java.util.List;



import svg.util.SvgUtils;

import app.support3.AppHelpers;

import app.util6.DataStore;

import app.popup2.DelayedTask;


/**
 * One Runnable type for many posted actions. kind picks the case, and target and argument must be the exact types
 * cast there, or run() throws ClassCastException. Any kind outside 0 to 28 falls to the default case.
 */
public final class PostedRunnable implements Runnable {

    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        switch (kind) {
            // kind 0 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 1 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 2 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 3 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 4 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            case 5:
                final OldMainActivity activity1 = (OldMainActivity) target;
                final List obj32 = (List) argument;
                // Same rule as case 4, but ends in onTabSelected on OldMainActivity.
                if (activity1.binding.viewPager
                        .getCurrentItem() !=
                        (int) (Integer) obj32.get(0)) {
                    activity1.binding.viewPager
                            .setCurrentItem((Integer) obj32.get(0), false);
                } else {
                    activity1.binding.navigationView.setSelected((int) (Integer) obj32.get(0));
                    activity1.onTabSelected((Integer) obj32.get(0));
                }
                return;
            // kind 6 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (its only creator, MainLiveDataObserver, is created by nothing).
            case 7:
                final DelayedTask task = (DelayedTask) target;
                final String msg2 = (String) argument;
                // task.target must be an OldMainActivity.
                final OldMainActivity mainActivity2 = (OldMainActivity) task.getTarget();
                int defOldMode2 = OldMainActivity.DEFAULT_MODE;
                mainActivity2.showAlphabetIntroDialog(msg2);
                return;
            // kind 8 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 9 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 10 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 11 moved to androidx.media3.common.audio.PostedRunnableWritingFuriganaKind (its only creator, WritingQuestionView, is left out: nothing creates it).
            case 12:
                QuestionFragment fragment = (QuestionFragment) target;
                final String word4 = (String) argument;
                // Any Throwable from loadContent is logged and then discarded, so a failed load
                // never reaches the thread.
                try {
                    fragment.playAudio(word4);
                } catch (Throwable tr) {
                    Log.e("QuestionFragment", "Error playing audio", tr);
                }
                return;
            // kind 13 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            case 14:
                ActionCallback callback = (ActionCallback) target;
                String url = (String) argument;

                // The previous player is released before a new one replaces the static
                // mediaPlayer, so only the newest stays there.
                SpeakTextHelper.releasePlayer();

                MediaPlayer player = SpeakTextHelper.mediaPlayer = new MediaPlayer();
                try {
                    // Listeners are attached before the source is set, so completion and playback
                    // errors after prepare() reach callback.
                    player.setOnPreparedListener(new PlayerPreparedListener(3));
                    SpeakTextHelper.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(0, callback));
                    SpeakTextHelper.mediaPlayer.setOnErrorListener(new MediaErrorListener(callback, 4));

                    SpeakTextHelper.mediaPlayer.setDataSource(url);
                    SpeakTextHelper.mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build());

                    // prepare() blocks until the source is ready, so for a network URL run()
                    // stalls its thread. IllegalArgumentException and SecurityException from
                    // setDataSource are not caught below.
                    SpeakTextHelper.mediaPlayer.prepare();

                } catch (IOException | IllegalStateException e) {
                    Log.e("SpeakTextHelper", "Error setting up MediaPlayer", e);
                    SpeakTextHelper.releasePlayer();

                    // After the player is released, callback is notified through mainHandler, on
                    // that handler's thread.
                    SpeakTextHelper.mainHandler.post(new DelayedAction(3, callback));
                }
                return;
            case 15:
                final ConfigurableCallback cacheCallback = (ConfigurableCallback) target;
                final String obj = (String) argument;
                ObjectCacheExam obj1 = null;
                int mainMode = cacheCallback.getType();
                // Type 22 and every other type do the same work.
                switch (mainMode) {
                    case 22:
                        int defMainMode = MainActivity.INITIAL_MODE;
                        // obj must be non-null. An empty string, or JSON that Gson rejects, leaves
                        // obj1 null and stores nothing.
                        if (!obj.isEmpty()) try {
                            obj1 = (ObjectCacheExam) new Gson().fromJson(obj, com.google.gson.reflect.TypeToken.get(ObjectCacheExam.class));
                        } catch (com.google.gson.JsonSyntaxException ignored) {
                        }

                        // A row is stored, and the cache flag cleared, only when key and answer
                        // are both non-empty.
                        if (obj1 != null && !obj1.getKeyID().isEmpty() && !obj1.
                                getJsonAnswer().
                                isEmpty()) {
                            DataStore.insertDataItem(
                                    new DataItem(
                                            obj1.getKeyID(),
                                            obj1.getJsonAnswer()
                                    )
                            );
                            AppPreferences.getInstance().setCacheDataExam(false);
                        }
                        break;
                    default:
                        int defOldMode1 = OldMainActivity.DEFAULT_MODE;
                        if (!obj.isEmpty()) try {
                            obj1 = (ObjectCacheExam) new Gson().fromJson(obj, com.google.gson.reflect.TypeToken.get(ObjectCacheExam.class));
                        } catch (com.google.gson.JsonSyntaxException ignored) {
                        }

                        if (obj1 != null && !obj1.getKeyID().isEmpty() && !obj1.
                                getJsonAnswer().
                                isEmpty()) {
                            DataStore.insertDataItem(
                                    new DataItem(
                                            obj1.getKeyID(),
                                            obj1.getJsonAnswer()
                                    )

                            );
                            AppPreferences.getInstance().setCacheDataExam(false);
                        }
                }
                return;
            // kind 16 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 17 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 18 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 19 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 20 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 21 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 22 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 23 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 24 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 25 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 26 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 27 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind 28 moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
            // kind default moved to androidx.media3.common.audio.PostedRunnableUncreatedKinds (nothing creates it).
        }

    }

    /**
     * Arguments come in the order kind, target, argument. Nothing ties kind to the types of target and argument.
     */
    public PostedRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // Selects which action run() performs
    public final int kind;
}
