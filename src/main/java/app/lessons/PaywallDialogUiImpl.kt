/*
 * Holds the views of a paywall screen as plain references. The non-null fields are views that must
 * always be present, and the nullable ones may be missing, so callers must check them before use.
 */
package app.lessons

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout

data class PaywallDialogUiImpl (
    @NonNull
    val root: ConstraintLayout,
    @NonNull
    val layoutPaywallRoot: ConstraintLayout,
    @NonNull
    val layoutBottom: LinearLayout,
    @NonNull
    val scrollContent: NestedScrollView,
    @NonNull
    val recyclerFeatures: RecyclerView,
    @NonNull
    val buttonClose: ImageButton,
    @NonNull
    val buttonViewOtherPromotions: TextButton,
    @NonNull
    val buttonCtaLifetime: ConstraintButton,
    @NonNull
    val textCtaPrice: TextView,
    @NonNull
    val textCtaOriginalPrice: TextView,
    @NonNull
    val textCtaSaleBadge: TextButton,
    @NonNull
    val textOfferEnds: TextView,
    @NonNull
    val countdownHours: TextButton,
    @NonNull
    val countdownMinutes: TextButton,
    @NonNull
    val countdownSeconds: TextButton,
    @NonNull
    val countdownSeparator1: TextView,
    @NonNull
    val countdownSeparator2: TextView,
    @Nullable
    val imageLightEffect: ImageView?,
    @Nullable
    val imageMascotDefault: ImageView?,
    @Nullable
    val imageMascotCentered: ImageView?,
    @Nullable
    val layoutSocialProof: ConstraintLayout?,
    @Nullable
    val layoutTitleHighPerformance: LinearLayout?,
    @Nullable
    val layoutTitleCentered: LinearLayout?,
    @Nullable
    val textRankBadge: TextView?,
    @Nullable
    val textUserCount: TextView?,
    @Nullable
    val textReviewCount: TextView?,
    @Nullable
    val layoutTitlePrefixTokens: FlowLayout?,
    @Nullable
    val textTitlePrefixTemplate: TextView?,
    @Nullable
    val layoutTitleCenteredTokens: FlowLayout?,
    @Nullable
    val textTitleCenteredTemplate: TextView?,
    @Nullable
    val layoutTitleCenteredSuffixTokens: FlowLayout?
)
