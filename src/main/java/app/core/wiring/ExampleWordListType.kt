package app.core.wiring

import Th.a_2
import lesson.model.WordModel

/**
 * Its b is the Gson type that WordLoader mode 3 uses to parse word files.
 */
class ExampleWordListType : a_2<ArrayList<WordModel>>()
