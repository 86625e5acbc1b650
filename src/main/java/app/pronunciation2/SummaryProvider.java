/*
 * Contract whose one method hands back a CardType value.
 */
package app.pronunciation2;

import app.command.CardType;

public interface SummaryProvider {
    CardType summary();
}
