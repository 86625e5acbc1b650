/*
 * Holds one pending survey request; volatile makes writes visible across threads.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import syrevel.BelmeRiaSurveyPending;

public final class LazyRequestHolder {
    public volatile BelmeRiaSurveyPending cachedRequest;
}
