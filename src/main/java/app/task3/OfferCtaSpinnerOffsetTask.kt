package app.task3

import app.blackfriday3.IapUpgradeFragment

/**
 * Task 3 of the R8-merged app.task3.TaskDispatcher, moved here because its only creation is in
 * app.blackfriday3.OfferUiCollector (accepted for leave-out): places the offer spinner image beside the
 * IapUpgradeFragment CTA text (another version's binding with primaryButton). The lines are as they stood there.
 */
class OfferCtaSpinnerOffsetTask(val payload: Any) : Runnable {
    override fun run() {
        (payload as IapUpgradeFragment).let {
            it.binding?.let { binding ->
                // The offer CTA (primaryButton), next to which OfferUiCollector shows the spinner image.
                binding.primaryButton.let { b ->
                    val w = b.paint.measureText(b.text.toString())
                    // Half of the text width plus this dimension becomes the offset. For
                    // example, text 100px wide and a 20px dimension give tx = 60.
                    val s = it.resources.getDimension(2131166567)
                    // A layoutDirection of 1 (right-to-left) mirrors the shift. The image
                    // moves right by tx instead of left.
                    val f = if (b.layoutDirection != 1) 0 else 1
                    val tx = (w + s) / 2.0f
                    binding.imageView.translationX = if (f == 0) -tx else tx
                }
            }
        }
    }
}
