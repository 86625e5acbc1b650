package app.core.wiring

import Th.a_2
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord

/**
 * Type holder for ArrayList<TheoryFavoriteWord>, the same form as the types passed to Gson.
 */
class FavoriteWordListType : a_2<ArrayList<TheoryFavoriteWord>>()
