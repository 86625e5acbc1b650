/*
 * Carries the full List<TheoryTabItemModel> type that Gson needs to deserialize theory tab lists.
 */
package app.lesson4

import lesson.model.TheoryProgressModel
import com.google.gson.reflect.TypeToken

class TouchpointListSyncTypeToken : TypeToken<List<TheoryProgressModel.TheoryTabItemModel>>()
