package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * The action rows of the notebook result screen's list (ResultFragment's word list): row 0 continues,
 * row 1 reviews the words again. Each row calls the callback it was built with.
 */
class BelmeRiaAdapter(
    private val onContinue: () -> Unit,
    private val onReviewAgain: () -> Unit,
) : RecyclerView.Adapter<BelmeRiaAdapter.ActionHolder>() {

    class ActionHolder(val button: TextButton) : RecyclerView.ViewHolder(button)

    override fun getItemCount(): Int = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionHolder =
        ActionHolder(
            TextButton(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        )

    override fun onBindViewHolder(holder: ActionHolder, position: Int) {
        val continues = position == 0
        holder.button.setText(if (continues) R.string.btn_continue else R.string.vocab_result_review_again)
        holder.button.setOnClick { if (continues) onContinue() else onReviewAgain() }
    }
}
