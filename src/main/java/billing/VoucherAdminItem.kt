/*
 * One voucher: id, code, package key, integer discount, global flag and optional start and end
 * dates as strings.
 */
package billing

data class VoucherAdminItem(val id: Long, val code: String, val packageKey: String, val discount: Int, val isGlobal: Boolean, val startDate: String?, val endDate: String?)
