/*
 * Exposes the single LanguageCodes instance as the constant Companion.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

public interface LanguageConstantsHolder {
    LanguageCodes Companion = LanguageCodes.instance;
}
