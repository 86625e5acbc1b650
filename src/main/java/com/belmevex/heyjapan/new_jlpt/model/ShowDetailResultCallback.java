/*
 * Callback receiving num plus good counts for kanji, grammar, reading and listening.
 */
package com.belmevex.heyjapan.new_jlpt.model;

public interface ShowDetailResultCallback {

  void execute(int num, int goodKanji, int goodGrammar, int goodReading, int goodListening);
}
