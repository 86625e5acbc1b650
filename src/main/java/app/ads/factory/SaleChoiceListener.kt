package app.ads.factory

import android.content.DialogInterface
import app.sale2.FakeSaleDraft

/**
 * Stores the discount picked for [productId] in the sale test dialog's draft; [options] is the
 * list the dialog labels came from.
 */
class SaleChoiceListener(
    val dialog: TestModeDialog,
    val productId: String,
    val options: List<Int>,
) : DialogInterface.OnClickListener {

    override fun onClick(choice: DialogInterface, which: Int) {
        val liveData = dialog.viewModel.fakeSaleDraft
        val current = liveData.value
        // A null draft leaves the LiveData unchanged.
        if (current != null) {
            liveData.value = FakeSaleDraft(current.enabled, current.adsPercents + (productId to options[which]))
        }
        choice.dismiss()
    }
}
