/*
 * Sets every registered ad player to the ducked or the restored volume state, as the body of a
 * coroutine. Under DuckingRegistry.lock it prunes cleared weak references from
 * DuckingRegistry.entries. For each live holder it records the ducking flag, adjusts the card
 * button, and pushes the holder's muted flag to the player. It then logs which action ran.
 */
package app.audio.ducking;

import kotlin.Unit;

import app.collections.ListUtils;

import adplayer.AdHandle;
import adplayer.AdPlayerControls;
import adplayer.AdPlayerHolder;
import adplayer.AdVolumeState;
import app.session3.AnalyticsLogger;
import adplayer.CardButtonView;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class AdVolumeDuckingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Chosen when the coroutine is built; true ducks, false restores. create copies it into each
     * new instance.
     */
    public final boolean ducking;

    /**
     * Builds a fresh instance for this launch and runs its body straight away. The body never
     * suspends, so the result is always Unit.
     */
    @Override
    public final Object invoke(Object receiver, Object completion) {
        Continuation create = create((CoroutineScope) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        ((AdVolumeDuckingCoroutine) create).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AdVolumeDuckingCoroutine(this.ducking, completion);
    }

    public AdVolumeDuckingCoroutine(boolean ducking, Continuation completion) {
        // Arity 2 matches the two-argument Function2 this lambda implements.
        super(2, completion);
        this.ducking = ducking;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, this rethrows it before any volume is
        // touched.
        ResultKt.throwOnFailure(value);
        boolean isDucking = this.ducking;
        // Pruning and iterating both happen under one lock, so entries cannot change between the
        // removal pass and the loop.
        synchronized (DuckingRegistry.lock) {
            ArrayList<WeakReference<AdHandle>> list = DuckingRegistry.entries;
            // Drop references whose ads are gone before applying the new volume state.
            app.collections.ListUtils.removeIf(list, ClearedReferencePredicate.INSTANCE);
            for (WeakReference<AdHandle> weakReference : list) {
                AdHandle adHandle = weakReference.get();
                if (adHandle != null) {
                    // Casts without a check. Every live AdHandle in the registry must be an
                    // AdPlayerHolder, or this throws ClassCastException.
                    AdPlayerHolder adPlayerHolder = (AdPlayerHolder) adHandle;
                    AdVolumeState adVolumeState = adPlayerHolder.state;
                    adVolumeState.ducking = isDucking;
                    boolean dState = isDucking;
                    // Ducking a muted ad stops its button. An unmuted ad keeps its stored volume
                    // and plays at 0.2.
                    if (dState) {
                        if (adVolumeState.muted) {
                            CardButtonView button = adVolumeState.button;
                            if (button != null) {
                                button.stop();
                            }
                        } else {
                            // The saved level stays, so a later restore sets the button back to it.
                            CardButtonView button2 = adVolumeState.button;
                            if (button2 != null) {
                                button2.setVolume(0.2f);
                            }
                        }
                    } else if (!adVolumeState.muted) {
                        CardButtonView button3 = adVolumeState.button;
                        if (button3 != null) {
                            button3.setVolume(adVolumeState.volume);
                        }
                    }
                    AdPlayerControls controls = adPlayerHolder.controls;
                    boolean mutedState = adVolumeState.muted;
                    // Runs for every live holder, ducking or not. Ducking therefore never changes
                    // the player's mute, which only mirrors the stored muted flag.
                    controls.player.setMuted(mutedState);
                }
            }
            // Logs once per pass, even when no live ads remain.
            String action = isDucking ? "Ducking" : "Restoring";
            AnalyticsLogger.log(action + " ad audio volume");
            return Unit.INSTANCE;
        }
    }
}
