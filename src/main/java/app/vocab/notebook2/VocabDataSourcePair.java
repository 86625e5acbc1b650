/*
 * Pairs one TimedRetryRunner with one SoundEffectPlayer in public final fields that are set once
 * at construction.
 */
package app.vocab.notebook2;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SoundEffectPlayer;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TimedRetryRunner;

public final class VocabDataSourcePair {
    public final SoundEffectPlayer player;
    public final TimedRetryRunner runner;

    /**
     * The runner comes first here, though the player field is declared first.
     */
    public VocabDataSourcePair(TimedRetryRunner runner, SoundEffectPlayer player) {
        this.runner = runner;
        this.player = player;
    }
}
