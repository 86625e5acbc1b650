/*
 * VoucherMapType is a Gson type token that keeps the generic Map<String, List<Long>> type
 * available for deserialization.
 */
package voucher

import com.google.gson.reflect.TypeToken

class VoucherMapType : TypeToken<Map<String, List<Long>>>()
