package voucher

import reflection.TypeCapture

/**
 * The subclass keeps Map<String, List<Long>> visible at runtime, which a plain class literal loses
 * to erasure.
 */
class VoucherMapType : TypeCapture<Map<String, List<Long>>>()
