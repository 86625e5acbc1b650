package app.ads.factory

import android.content.DialogInterface
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.coroutines.CoroutineLauncher
import app.testmode3.LifetimePurchaseResetTask
import app.enums.compat.SaleRepositoryImpl
import app.promo2.SaleConfigStore
import app.sale2.AdsOverride
import app.reminder.BelmeRiaTestDataBottomSheet
import app.testmode2.TestModeUiUpdater
import billing.IapPurchaseInfo
import syrevel.ResetAll
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity

/**
 * One listener type serves several hosts. `type` picks the branch, and `target` is cast to the
 * host that branch expects. A `type` paired with the wrong target fails with ClassCastException at
 * click time.
 */
class TestModeDialogClickListener(val target: Any, val type: Int) : DialogInterface.OnClickListener {


        override fun onClick(dialog: DialogInterface?, which: Int) {
            when (type) {
                // Sale reset. Both auto-sale timestamps are zeroed, event, new-user and back-offer
                // sales are cleared, and the ads override goes back to its default. All of this
                // runs before updateSaleState, so the refresh sees the cleared values.
                0 -> {
                    val fragment = target as TestModeDialog
                    // Throws if the framework passes a null dialog.
                    dialog!!.dismiss()
                    val vm = fragment.viewModel
                    val saleRepo = vm.saleConfig.saleRepository as SaleRepositoryImpl
                    val ds = saleRepo.localDataSource as SaleConfigStore
                    ds.preferencesHelper.putValue(0L, "sale_auto_start")
                    ds.preferencesHelper.putValue(0L, "sale_auto_cooldown_end")
                    saleRepo.clearEvent()
                    saleRepo.clearNuSale()
                    saleRepo.clearBackOffer()
                    saleRepo.setFakeAdsOverride(AdsOverride.DEFAULT)
                    vm.updateSaleState()
                    android.widget.Toast.makeText(
                        fragment.requireContext(),
                        "Đã xoá fake sale, về trạng thái thật",
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                    fragment.dismiss()
                }

                1 -> {
                    (target as BelmeRiaTestDataBottomSheet).testDataViewModel
                        .sendAction(ResetAll)
                }

                // (Types 2 and 3, a test-mode item host's compact-view swap (TestModeItemHost) and the
                // GMS update prompt's "rejected" flag (GmsUpdatePromptHost), moved to app.ads.factory.TestModeHostDialogClickListener: another
                // version's listeners; nothing in the tree creates them and their hosts are not in the
                // tree.)

                // (Types 4 and 5, the Vungle SDK's presenter dialog listener and a Yandex Ads prompt listener,
                // moved to app.ads.factory.AdSdkPromptDialogClickListener: library code R8 merged in, no app caller.)

                // kind 6 moved to app.ads.factory.GamificationWipeConfirmListener (nothing creates it: its one builder,
                // app/debug/testmode/GamificationMenuAction, is itself created by nothing).

                else -> {
                    // Covers every type outside 0 to 6, so an unexpected type also lands here and
                    // is cast to TestModeActivity.
                    val activity = target as TestModeActivity

                    dialog!!.dismiss()

                    val viewModel = activity.testModeViewModel

                    val update = TestModeUiUpdater(activity, 3)

                    val value = viewModel.currentPurchase.value as IapPurchaseInfo?
                    val purchaseToken = value?.purchaseToken

                    // A missing or empty purchase token skips the coroutine and reports false
                    // straight to the updater.
                    if (purchaseToken != null && purchaseToken.length != 0) {
                        CoroutineLauncher.launch(
                            viewModel.viewModelScope,
                            null,
                            LifetimePurchaseResetTask(viewModel, purchaseToken, update),
                            3
                        )
                    } else {
                        update.invoke(java.lang.Boolean.FALSE)
                    }

                }
            }


        }

}
