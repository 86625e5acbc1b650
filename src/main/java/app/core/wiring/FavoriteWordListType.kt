/*
 * Gson type token for parsing an ArrayList of TheoryFavoriteWord entries.
 */
package app.core.wiring

import com.google.gson.reflect.TypeToken
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord

class FavoriteWordListType : TypeToken<ArrayList<TheoryFavoriteWord>>()
