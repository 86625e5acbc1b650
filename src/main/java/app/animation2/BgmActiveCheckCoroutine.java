/*
 * Runs one of three audio checks on the SoundController's BlackFridayAudioPlayer, picked by
 * variant. Variant 0 reports whether music is active; variant 1 prepares the main track only when
 * no music is active; any other variant does that and then prepares the intro track. invoke and
 * run both end in invokeSuspend, which never suspends, so the check's value reaches the caller
 * directly.
 */
package app.animation2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.media.AudioManager;

import kotlinx.coroutines.CoroutineScope;

public final class BgmActiveCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the check: 0, 1, or anything else, which behaves as 2.
     */
    public final int variant;
    public final SoundController controller;

    public BgmActiveCheckCoroutine(SoundController soundController, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.controller = soundController;
    }

    /** For running a check directly, outside a coroutine builder. */
    public BgmActiveCheckCoroutine(SoundController soundController, int i) {
        this(soundController, null, i);
    }

    /** Runs the check at once; none of the variants suspends, so this returns the result itself. */
    public final Object run() {
        return invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Each start gets a fresh instance with the same controller and variant; a variant outside 0
     * and 1 becomes 2, which takes the same default branch.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new BgmActiveCheckCoroutine(this.controller, continuation, 0);
            case 1:
                return new BgmActiveCheckCoroutine(this.controller, continuation, 1);
            default:
                return new BgmActiveCheckCoroutine(this.controller, continuation, 2);
        }
    }

    /**
     * Every branch does the same thing: build a frame for the given continuation via create, which
     * ignores the scope, and run it with Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                return ((BgmActiveCheckCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((BgmActiveCheckCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((BgmActiveCheckCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        Object obj2 = null;
        int i2 = 0;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if a Result.Failure was passed in; run and invoke pass Unit, so it
                // cannot fire from them.
                ResultKt.throwOnFailure(obj);
                AudioManager audioManager = (AudioManager) this.controller.players.audioManagerLazy.getValue();
                // No AudioManager counts as no music playing, giving false.
                return Boolean.valueOf(audioManager != null ? audioManager.isMusicActive() : false);
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                BlackFridayAudioPlayer blackFridayAudioPlayer = this.controller.players;
                AudioManager audioManager2 = (AudioManager) blackFridayAudioPlayer.audioManagerLazy.getValue();
                // When music is already active nothing is prepared and the result stays null;
                // otherwise it is playBgm's true or false.
                if (!(audioManager2 != null ? audioManager2.isMusicActive() : false)) {
                    obj2 = Boolean.valueOf(blackFridayAudioPlayer.playBgm());
                }
                return obj2;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                AudioManager audioManager3 = (AudioManager) this.controller.players.audioManagerLazy.getValue();
                // Active music returns null here, whereas a failed preparation below returns
                // false.
                if (audioManager3 != null ? audioManager3.isMusicActive() : false) {
                    return null;
                }
                // The intro is only prepared once the main track was prepared successfully.
                if (this.controller.players.playBgm()) {
                    BlackFridayAudioPlayer blackFridayAudioPlayer2 = this.controller.players;
                    // A throwing createPlayer becomes a failure value, so the check does not
                    // throw; introPlayer keeps its earlier value.
                    try {
                        blackFridayAudioPlayer2.introPlayer = blackFridayAudioPlayer2.createPlayer("event_black_friday/audio_event_black_friday_bgm_intro.ogg");
                        obj2 = unit;
                    } catch (Throwable th) {
                        obj2 = ResultKt.createFailure(th);
                    }
                    // i2 becomes 1 only when both tracks were prepared; e.g. main track ok but
                    // intro failing returns false while bgmPlayer stays set.
                    if (!(obj2 instanceof Result.Failure)) {
                        i2 = 1;
                    }
                }
                return Boolean.valueOf(i2 != 0);
        }
    }
}
