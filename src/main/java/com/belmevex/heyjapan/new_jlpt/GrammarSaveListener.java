/*
 * Callback with one execute method receiving a single GrammarJSONObject.Grammar value.
 */
package com.belmevex.heyjapan.new_jlpt;

import com.belmevex.heyjapan.new_jlpt.model.explain.grammar.GrammarJSONObject;

public interface GrammarSaveListener {
    void execute(GrammarJSONObject.Grammar mGrammar);
}
