/*
 * Gson type token that keeps the generic ArrayList<SalePercentObject> type for deserialising.
 */
package app.billing

import com.belmevex.heyjapan.iap.SalePercentObject
import com.google.gson.reflect.TypeToken

class SalePercentListToken : TypeToken<ArrayList<SalePercentObject>>()
