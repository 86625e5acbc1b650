/*
 * A Gson TypeToken that keeps the generic ArrayList<HomePremiumFeedbackModel> type for
 * deserializing.
 */
package iap.ui

import app.billing.model.HomePremiumFeedbackModel
import com.google.gson.reflect.TypeToken

internal class ItemListTypeToken : TypeToken<ArrayList<HomePremiumFeedbackModel>>()
