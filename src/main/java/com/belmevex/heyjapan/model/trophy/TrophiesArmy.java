package com.belmevex.heyjapan.model.trophy;

/**
 * The trophy group a {@link TrophyDailyProcessV2} entry carries next to its {@link TrophyJSONObject}.
 * Nothing in the tree reads its contents, so it holds no members of its own.
 */
public class TrophiesArmy {
}
