package app.support.facade;

import app.observable.FlatMapObservable;
import app.observable.IterableObservable;
import app.observable.MapObservable;
import app.observable.ShareObservable;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks3.ActionCallback;
import app.callbacks3.IdTextListener;
import app.callbacks3.MessageActionListener;
import app.callbacks3.ProgressListener;
import app.callbacks3.ValueListener;
import app.checks.Preconditions;
import app.util2.ColorCompat;
import app.continuation.ResultDispatcher;
import app.dailymission.ui.MissionViewHolder;
import app.events.persistence.EventStore;
import app.functions.ApiInterceptor;
import app.furigana.WordItemView;
import app.installations.InstallationToken;
import app.mappers.ErrorMapper;
import app.mappers.ItemMapper;
import app.mappers.SourceMapper;
import app.proto.ResponseMessage;
import app.reactive.Flowable;
import app.callback.RemoteCallback;
import app.streams.ResultObservable;
import login.ActionTask;
import app.ui.binding.ScreenBinding2;
import app.util6.AppTextViewUtils;

import com.belmevex.heyjapan.activity.practice.WritingActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.protobuf.Internal;

import java.util.Date;
import java.util.HashMap;

/**
 * The five fields take a different type in each interface method, so an instance works only for
 * the method matching how it was constructed.
 */
public final class MultiCallback implements Continuation, ActionCallback, ProgressListener, ValueListener, ApiInterceptor {
    public final Object owner;
    public final Object context;
    public final Object callback;
    public final Object lesson;
    public final Object value;

    public MultiCallback(Object owner, Object context, Object callback, Object lesson, Object value) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        this.lesson = lesson;
        this.value = value;
    }

    @Override
    public void onRangeChanged(int progress, int max) {
        MissionViewHolder holder = (MissionViewHolder) owner;
        Context ctx = (Context) context;
        ValueListener listener = (ValueListener) callback;
        DailyMissionObject.Lesson currentLesson = (DailyMissionObject.Lesson) lesson;
        DailyMissionObject mission = (DailyMissionObject) value;

        ScreenBinding2 binding = holder.binding;
        boolean flag;
        if (max > 0 && progress >= max) {
            flag = true;
        } else {
            flag = false;
        }

        TextView label = (TextView) binding.fourthView;
        LinearButton button = (LinearButton) binding.buttonView;
        int current = flag ? max + 1 : progress + 1;
        String text = ctx.getString(2131952236) + ": " + current + "/" + (max + 1);
        label.setText(text);
        ((ImageView) binding.contentView).setImageDrawable(
                ColorCompat.getDrawable(ctx, flag ? 2131231285 : 2131231324)
        );
        // Completed missions drop the click listener. Only incomplete ones get the ActionTask.
        if (!flag) {
            button.applyStyle(new ActionTask(holder, listener, currentLesson, mission, 8));
        } else {
            button.setOnClickListener(null);
        }
    }

    @Override
    public Object apply(Object o) {
        SourceMapper mapper = (SourceMapper) owner;
        String lang = (String) context;
        ItemMapper itemMapper = (ItemMapper) callback;
        ErrorMapper errorMapper = (ErrorMapper) lesson;
        EventStore store = (EventStore) value;
        ResponseMessage response = (ResponseMessage) o;

        Internal.ProtobufList list = response.getItemsList();
        int capacity = Flowable.BUFFER_SIZE;
        Preconditions.requireNonNull(list, "source is null");
        IterableObservable iterable = new IterableObservable(list, 2);
        ItemMapper itemFn = new ItemMapper(mapper, 2);
        MapObservable mapObservable = new MapObservable(iterable, itemFn, 0);
        RemoteCallback remote = new RemoteCallback(
                lang,
                11
        );
        MapObservable flat = new MapObservable(mapObservable, remote, 0);
        FlatMapObservable pipeline = flat.pipe(itemMapper).pipe(errorMapper).pipe(store);
        MapObservable wrapped = new MapObservable(pipeline);
        com.google.android.exoplayer2.metadata.mp4.a_2 comparator = new com.google.android.exoplayer2.metadata.mp4.a_2(2);
        AppServiceHolder serviceHolder = new AppServiceHolder(comparator, 27);
        MapObservable mapped = new MapObservable(wrapped, serviceHolder, 1);
        int bufferSize = Flowable.BUFFER_SIZE;
        Preconditions.verifyPositive(bufferSize, "bufferSize");
        FlatMapObservable buffered = new FlatMapObservable(mapped, bufferSize);
        ShareObservable shared = new ShareObservable(buffered);
        ErrorMapper errorFn = new ErrorMapper(mapper, lang, 0);
        return new ResultObservable(shared, errorFn, 0);
    }

    @Override
    public void onResult(String resultKanji) {
        WritingActivity writingActivity = (WritingActivity) owner;
        int[] counter = (int[]) context;
        String s = (String) callback;
        String kanji = (String) lesson;
        String word = (String) value;

        counter[0]++;

        if (resultKanji != null && !resultKanji.isEmpty()) {
            StrokeObject strokeObj = new StrokeObject(s, resultKanji);
            // A WordItem is saved only when no word exists for kanji yet. The stroke is added
            // either way.
            if (!AppTextViewUtils.wordExists(kanji)) {
                WordItem wordItem = new WordItem(kanji, new Gson().toJson(strokeObj), kanji);
                AppTextViewUtils.saveWordItem(wordItem);
            }
            writingActivity.strokeObjects.add(strokeObj);
        }

        if (counter[0] == word.length()) {
            writingActivity.onAllStrokesLoaded();
        }
    }

    @Override
    public void execute() {
        WordItemView view = (WordItemView) owner;
        Message.TypeMessage typeMessage = (Message.TypeMessage) context;
        MessageActionListener messageActionListener = (MessageActionListener) callback;
        IdTextListener idTextListener = (IdTextListener) lesson;
        String message = (String) value;

        if (typeMessage == null && messageActionListener == null && idTextListener != null && view.enabled) {
            idTextListener.onNotify(view.getIdItem(), message);
        } else if (typeMessage != null && messageActionListener != null && idTextListener == null && view.enabled) {
            messageActionListener.onMessageAction(view.getIdItem(), message, typeMessage);
        }
    }

    @Override
    public Object then(Task task) {
        AdScheduler scheduler = (AdScheduler) owner;
        Task idTask = (Task) context;
        Task tokenTask = (Task) callback;
        Date currentTime = (Date) lesson;
        HashMap attributes = (HashMap) value;

        if (!idTask.isSuccessful()) {
            return Tasks.forException(
                    new app.component.InstallationException(
                            "Firebase Installations failed to get installation ID for fetch.",
                            idTask.getException()));
        } else if (!tokenTask.isSuccessful()) {
            return Tasks.forException(
                    new app.component.InstallationException(
                            "Firebase Installations failed to get installation auth token for fetch.",
                            tokenTask.getException()));
        }

        String installationId = (String) idTask.getResult();
        String authToken = ((InstallationToken) tokenTask.getResult()).token;

        try {
            FetchResult fetchResult = scheduler.fetchConfig(installationId, authToken, currentTime, attributes);
            // A non-zero status is returned without persisting. FetchThrottledException becomes a
            // failed task, and other exceptions propagate out of then.
            if (fetchResult.status != 0) {
                return Tasks.forResult(fetchResult);
            }
            return scheduler.configStorage.persistConfig(fetchResult.config)
                    .onSuccessTask(scheduler.executor, new ResultDispatcher(fetchResult, 19));
        } catch (app.component.FetchThrottledException e) {
            return Tasks.forException(e);
        }
    }
}
