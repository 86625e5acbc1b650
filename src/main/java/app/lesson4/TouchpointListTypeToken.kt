package app.lesson4

import lesson.model.TheoryProgressModel
import com.google.gson.reflect.TypeToken

/** TypeToken cho List<TheoryTabItemModel>. */
class TouchpointListTypeToken : TypeToken<List<TheoryProgressModel.TheoryTabItemModel>>()
