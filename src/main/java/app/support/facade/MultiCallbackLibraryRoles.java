package app.support.facade;

import app.observable.FlatMapObservable;
import app.observable.IterableObservable;
import app.observable.MapObservable;
import app.observable.ShareObservable;
import app.checks.Preconditions;
import app.continuation.ResultDispatcher;
import app.events.persistence.EventStore;
import app.functions.ApiInterceptor;
import app.installations.InstallationToken;
import app.mappers.ErrorMapper;
import app.mappers.ItemMapper;
import app.mappers.SourceMapper;
import app.proto.ResponseMessage;
import app.reactive.Flowable;
import app.callback.RemoteCallback;
import app.streams.ResultObservable;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.protobuf.Internal;
import java.util.Date;
import java.util.HashMap;

/**
 * The two library roles of the R8-merged app.support.facade.MultiCallback, moved here because no app code creates a
 * MultiCallback for them (its creators, DailyMissionAdapter and WordItemView, use the mission-progress and word-click
 * roles): apply, Firebase In-App Messaging's RxJava pipeline over a protobuf response (app.observable, app.mappers,
 * app.reactive, com.google.protobuf: none in the tree), and then, Firebase Remote Config's fetch continuation
 * (installation id and token, fetchConfig, persistConfig). The fields are MultiCallback's five slots. The lines are as
 * they stood there.
 */
public final class MultiCallbackLibraryRoles implements Continuation, ApiInterceptor {
    public final Object owner;
    public final Object context;
    public final Object callback;
    public final Object lesson;
    public final Object value;

    public MultiCallbackLibraryRoles(Object owner, Object context, Object callback, Object lesson, Object value) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        this.lesson = lesson;
        this.value = value;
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
