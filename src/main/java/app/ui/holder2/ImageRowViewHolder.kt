package app.ui.holder2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScreenVariantBinding
import com.bumptech.glide.request.RequestOptions

/**
 * A user-feedback row of the premium screen (MultiViewAdapter view type 2): stars, avatar, name and
 * text in a [ScreenVariantBinding] (variant 17). Every row loads its avatar with the same
 * [requestOptions].
 */
class ImageRowViewHolder(val binding: ScreenVariantBinding) : RecyclerView.ViewHolder(binding.root) {
    val requestOptions: RequestOptions = RequestOptions()
}
