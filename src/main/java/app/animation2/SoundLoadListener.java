/*
 * SoundPool load callback with two modes picked by variant: 0 forwards each result to a Function2,
 * and any other value records successful loads in a SoundEffectPlayer.
 */
package app.animation2;

import android.media.SoundPool;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SoundEffectPlayer;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final int variant;
    public final Object onComplete;

    public SoundLoadListener(Object obj, int i) {
        this.variant = i;
        this.onComplete = obj;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int i, int i2) {
        switch (this.variant) {
            // Passes the sample id and whether status was 0, meaning the load succeeded.
            case 0:
                ((kotlin.jvm.functions.Function2) this.onComplete).invoke(Integer.valueOf(i), Boolean.valueOf(i2 == 0));
                break;
            default:
                SoundEffectPlayer soundEffectPlayer = (SoundEffectPlayer) this.onComplete;
                // Failed loads are ignored; successes are added while holding the set's own lock.
                if (i2 == 0) {
                    synchronized (soundEffectPlayer.loadedSoundIds) {
                        soundEffectPlayer.loadedSoundIds.add(i);
                    }
                    break;
                }
                break;
        }
    }
}
