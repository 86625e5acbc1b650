/*
 * Maps a type to a copy action for one bank detail row: 0 account number, 1 transfer content, 3
 * account holder, and any other value bank name, each logged and then copied from its binding row.
 * Type 2 instead returns the parent fragment, and requireParentFragment throws when the sheet has
 * none.
 */
package app.iap.bank

internal class BankTransferCopyAction(
    private val fragment: IapBankTransferBottomSheet,
    private val type: Int
): Function0<Any> {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                fragment.logFieldCopyClick("account_number")
                fragment.copyToClipboard(fragment.binding.bankInfoTwo.value)
            }
            1 -> {
                fragment.logFieldCopyClick("transfer_content")
                fragment.copyToClipboard(fragment.binding.bankInfoFour.value)
            }
            2 -> {
                return fragment.requireParentFragment()
            }
            3 -> {
                fragment.logFieldCopyClick("account_holder")
                fragment.copyToClipboard(fragment.binding.bankInfoOne.value)
            }
            else -> {
                fragment.logFieldCopyClick("bank_name")
                fragment.copyToClipboard(fragment.binding.bankInfoThree.value)
            }
        }
        return Unit
    }
}
