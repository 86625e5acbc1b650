package alphabet

import com.google.gson.reflect.TypeToken
import app.alphabet2.AlphabetAssetEntry

/**
 * Type token for ArrayList<AlphabetAssetEntry>.
 */
class LessonListType :
    TypeToken<ArrayList<AlphabetAssetEntry>>()
