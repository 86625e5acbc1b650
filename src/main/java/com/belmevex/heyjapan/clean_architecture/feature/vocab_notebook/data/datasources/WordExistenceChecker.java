/*
 * Contract: reports whether the given word is present under the given int id.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

public interface WordExistenceChecker {
    boolean containsWord(int id, String word);
}
