/*
 * Holds one PronunciationTrialStore, fixed at construction in a public final field.
 */
package app.ads5;

import app.selritia.PronunciationTrialStore;

public final class RepositoryHolder {
    public final PronunciationTrialStore source;

    public RepositoryHolder(PronunciationTrialStore source) {
        this.source = source;
    }
}
