package purchasestore

import android.content.SharedPreferences

/** Where the keys of purchases already reported are kept. */
interface PurchaseStore {
    val preferences: SharedPreferences
}
