package alphabet

import app.alphabet2.AlphabetAssetEntry

/**
 * Type token for ArrayList<AlphabetAssetEntry>.
 */
class LessonListType :
    Th.a_2<ArrayList<AlphabetAssetEntry>>()
