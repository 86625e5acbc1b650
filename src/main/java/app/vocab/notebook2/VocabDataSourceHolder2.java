package app.vocab.notebook2;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SoundEffectPlayer;

/**
 * Wraps a single SoundEffectPlayer; the reference never changes after construction.
 */
public final class VocabDataSourceHolder2 {
    public final SoundEffectPlayer player;

    public VocabDataSourceHolder2(SoundEffectPlayer player) {
        this.player = player;
    }

    /** The sound engine of the notebook games: the held player. */
    public final SoundEffectPlayer getEngine() {
        return player;
    }
}
