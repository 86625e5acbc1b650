package app.core.wiring

import Th.a_2
import lesson.model.GrammarModel

/**
 * Its b is the Gson type that WordLoader mode 1 uses to parse grammar files.
 */
class TheoryWordListType : a_2<ArrayList<GrammarModel>>()
