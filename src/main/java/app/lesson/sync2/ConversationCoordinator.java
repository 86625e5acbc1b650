package app.lesson.sync2;

import app.lesson.model.DialogueItem;
import app.lesson3.DravoVexContextPayload;
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories.DravoVexRepositoryImpl;
import domain.RefreshIdle;
import javax.inject.Inject;
import javax.inject.Singleton;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.LinkedHashMap;

/**
 * One instance for the app: the course list follows its state (is a lesson generating?) and the
 * lesson screen that started the generation follows its results.
 */
@Singleton
public final class ConversationCoordinator {
    public final CoroutineScope scope;
    public final MutableStateFlow<Object> stateFlow;
    public final StateFlow<Object> sharedBuffer;
    /** The dialogues streamed so far in the current generation, by dialogue index. */
    public final LinkedHashMap<Integer, DialogueItem> entries;
    public final MutableSharedFlow<Object> queue;
    public final SharedFlow<Object> queueAdapter;
    public final DravoVexRepositoryImpl repository;
    /**
     * Stays null until a job is assigned.
     */
    public Job activeJob;

    @Inject
    public ConversationCoordinator(DravoVexRepositoryImpl repository) {
        this.repository = repository;
        CompletableJob parentJob = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher coroutineContextHolder = Dispatchers.getDefault();
        this.scope = CoroutineScopeKt.CoroutineScope(parentJob.plus(Dispatchers.getIO()));
        // State starts at RefreshIdle (nothing generating); sharedBuffer wraps this same flow, not a copy.
        MutableStateFlow<Object> mutableStateFlow = StateFlowKt.MutableStateFlow((Object) RefreshIdle.INSTANCE);
        this.stateFlow = mutableStateFlow;
        this.sharedBuffer = FlowKt.asStateFlow(mutableStateFlow);
        // LinkedHashMap keeps entries in insertion order when iterated.
        this.entries = new LinkedHashMap<>();
        this.queue = SharedFlowKt.MutableSharedFlow(16, 16, BufferOverflow.SUSPEND);
        // queueAdapter wraps the same queue instance, so both see the same items.
        this.queueAdapter = FlowKt.asSharedFlow(this.queue);
    }

    /** The generation state as a read-only flow; the same flow as stateFlow. */
    public final StateFlow<Object> getState() {
        return this.sharedBuffer;
    }

    /**
     * The generation results as a read-only flow: DialogueReady per dialogue as it streams in,
     * Error for a dialogue that failed, then Success(lesson) or Failure once for the whole lesson.
     * The last results are replayed, so a collector that starts after prepareGeneration misses none.
     */
    public final SharedFlow<Object> getResult() {
        return this.queueAdapter;
    }

    /**
     * Starts generating a lesson on [topic] at [level] (as the caller passes it) with the topic's
     * context; a generation still running is cancelled first, and the previous results are cleared.
     */
    public final void prepareGeneration(String topic, String level, DravoVexContextPayload context) {
        Job previous = this.activeJob;
        if (previous != null) {
            previous.cancel((java.util.concurrent.CancellationException) null);
        }
        this.entries.clear();
        this.queue.resetReplayCache();
        this.activeJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new LessonGenerationTask(this, topic, level, context));
    }
}
