package app.vocab.notebook2;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.LazyRequestHolder;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookCacheMarker;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.QuestionFragmentCallback;
import syrevel.OutcomeKind;
import logging.ErrorLogger;
import app.survey.repository.TimeProvider;

/**
 * Four collaborators, fixed at construction. Field names differ from their types: settings holds
 * the TimeProvider, and notebookSource holds the NotebookCacheMarker.
 */
public final class VocabDependencies {
    public final NotebookCacheMarker notebookSource;
    public final LazyRequestHolder remoteSource;
    public final TimeProvider settings;
    public final ErrorLogger errorLogger;

    public VocabDependencies(NotebookCacheMarker marker, LazyRequestHolder holder, TimeProvider provider, ErrorLogger logger) {
        this.notebookSource = marker;
        this.remoteSource = holder;
        this.settings = provider;
        this.errorLogger = logger;
    }

    /**
     * Whether a survey can still be offered: some survey moment has not been shown yet. The stored
     * progress (notebookSource, the survey progress cache) lists the moments already shown.
     */
    public boolean isEligible() {
        java.util.Set<String> shown = ((QuestionFragmentCallback) notebookSource).load().getShownMoments();
        for (OutcomeKind kind : OutcomeKind.values()) {
            if (!shown.contains(kind.getValue())) {
                return true;
            }
        }
        return false;
    }
}
