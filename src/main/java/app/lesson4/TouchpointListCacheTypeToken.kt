/*
 * Carries the full List<TheoryTabItemModel> type that Gson needs to deserialize theory tab lists.
 */
package app.lesson4

import lesson.model.TheoryProgressModel
import com.google.gson.reflect.TypeToken

class TouchpointListCacheTypeToken : TypeToken<List<TheoryProgressModel.TheoryTabItemModel>>()
