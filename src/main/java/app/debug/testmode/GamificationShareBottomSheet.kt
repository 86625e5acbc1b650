/*
 * Builds a shareable streak card image and lets the user send it to a chosen target. onViewCreated
 * reads the streak count and stage from the arguments, draws the card layout off-screen into a
 * bitmap, rounds its corners, writes it as a PNG to cache and stores its FileProvider URI in
 * shareUri. It then lists share targets filtered by which apps are present; onTargetClick either
 * saves the image through ShareImageSaver or launches a send intent through shareLauncher, whose
 * return closes the sheet. DialogGuard holds the sheet's tag from view creation until view
 * destruction.
 */
package app.debug.testmode

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import android.provider.Telephony
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.ShareTargetAdapter
import app.dialog4.DialogGuard
import app.gamification3.CelebrationItem
import app.gamification3.StageImages
import app.gamification.share.ShareImageSaver
import app.gamification.share.ShareTarget
import common.CommonUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.databinding.GradientPreviewCardBinding
import com.belmevex.heyjapan.databinding.LayoutShareLayoutBinding
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Bottom sheet share ảnh streak. Khi mở: render ngay bitmap thẻ streak, lưu vào cache,
 * rồi hiện icon app Tin nhắn mặc định + icon Facebook / Messenger / Instagram / X nếu app đó đã cài
 * để bấm share thẳng app đó.
 */
class GamificationShareBottomSheet : DialogFragment() {

    /**
     * Cleared in onDestroyView; hasView reads it, and the !! uses in onViewCreated rely on it
     * being set there.
     */
    private var binding: GradientPreviewCardBinding? = null

    /** Whether the sheet's view is still bound (the test-out submit skips its toast and dismiss otherwise). */
    val hasView: Boolean get() = binding != null
    /**
     * Set only after the card PNG is written; while null, shareCurrentImage and onTargetClick do
     * nothing.
     */
    var shareUri: Uri? = null

    /**
     * Registered at construction, as the result API requires; whatever result the target app
     * returns, the sheet closes.
     */
    private val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        dismissAllowingStateLoss()
    }

    fun shareCurrentImage() {
        val uri = shareUri ?: return
        val applicationContext = context?.applicationContext ?: return
        // Saving runs on a fresh scope on the IO dispatcher with the application context rather
        // than the fragment's context; the sheet itself is passed to ShareImageSaver.
        CoroutineScope(Dispatchers.IO).launch {
            ShareImageSaver.save(applicationContext, uri, this@GamificationShareBottomSheet)
        }
    }

    fun showToast(messageRes: Int) {
        // A detached fragment silently shows nothing.
        val context = context ?: return
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }

    /**
     * Full-screen, untitled dialog with a transparent window background, so only the inflated
     * layout is visible.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        Dialog(requireContext(), R.style.FullScreenDialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.let { CommonUtils.setWindowBackground(Color.TRANSPARENT, it) }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bb = GradientPreviewCardBinding.inflate(inflater, container, false)
        binding = bb
        return bb.root
    }

    override fun onDestroyView() {
        DialogGuard.removeTag("GamificationShareBottomSheet")
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DialogGuard.addTag("GamificationShareBottomSheet")
        val context = requireContext()

        // requireArguments throws if the sheet was created without arguments; a missing streak key
        // reads as 0.
        val streakDays = requireArguments().getInt(ARG_STREAK)
        val stage = CelebrationItem.fromName(requireArguments().getString(ARG_STAGE))

        // Render thẻ share ngoài màn hình, chụp thành bitmap bo góc rồi lưu vào cache.
        val bb = LayoutShareLayoutBinding.inflate(LayoutInflater.from(context))
        bb.imageBackground.setImageResource(StageImages.background(stage))
        bb.imageBackgroundTint.setImageResource(StageImages.tint(stage))
        bb.textStreak.text = streakDays.toString()
        val card = bb.root

        val cardWidth = context.resources.getDimensionPixelSize(R.dimen.shareCardWidth)
        val cardHeight = context.resources.getDimensionPixelSize(R.dimen.shareCardHeight)
        // The card is never attached to a window, so it is measured with EXACTLY specs from the
        // two dimens and laid out at the origin before drawing; without this its size would be
        // zero and createBitmap would reject it.
        card.measure(
            View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(cardHeight, View.MeasureSpec.EXACTLY),
        )
        card.layout(0, 0, card.measuredWidth, card.measuredHeight)
        val bitmap = Bitmap.createBitmap(card.measuredWidth, card.measuredHeight, Bitmap.Config.ARGB_8888)
            .also { card.draw(Canvas(it)) }

        val radius = context.resources.getDimension(R.dimen.whiteRadius)
        val rounded = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        // The CLAMP shader paints source pixels only inside the round rect, so everything outside
        // the corner radius stays transparent in the ARGB_8888 copy.
        val bp = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        Canvas(rounded).drawRoundRect(
            RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
            radius,
            radius,
            bp
        )
        // Ảnh gốc đã được vẽ vào bản bo góc — giải phóng ngay.
        bitmap.recycle()

        // Any exception from creating the directory, writing or building the URI gives null; the
        // finally recycles the rounded bitmap on both paths, after compress is done with it.
        val imageUri = try {
            val cacheDir = File(context.cacheDir, "share").apply { mkdirs() }
            // The fixed name means each opening overwrites the previous card.
            val file = File(cacheDir, "kotobago_streak.png")
            // PNG is lossless, so the quality argument 100 has no effect.
            FileOutputStream(file).use { rounded.compress(Bitmap.CompressFormat.PNG, 100, it) }
            FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        } catch (e: Exception) {
            null
        } finally {
            rounded.recycle()
        }

        // Không tạo được ảnh thẻ.
        if (imageUri == null) {
            showToast(R.string.share_failed_toast)
            dismissAllowingStateLoss()
            return
        }
        shareUri = imageUri
        binding!!.previewImage.setImageURI(imageUri)

        binding!!.rootLayout.setOnClickListener { dismissAllowingStateLoss() }
        // An empty listener makes the bar clickable, so taps on it are consumed instead of
        // reaching rootLayout and dismissing the sheet.
        binding!!.bottomBar.setOnClickListener { }
        binding!!.icon.setOnClickListener { dismissAllowingStateLoss() }

        // Đẩy thanh dưới lên trên thanh điều hướng.
        val bottomBar = binding!!.bottomBar
        // The original padding is captured once so repeated inset passes don't stack: with 16px
        // padding and a 48px navigation bar, every pass sets 64px.
        val paddingBottom = bottomBar.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(bottomBar) { v, insets ->
            v.updatePadding(bottom = paddingBottom + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }

        // Package, label and icon of the default SMS app; null when there is none or its info
        // can't be loaded.
        val messageApp = this.context?.let { hostContext ->
            val smsPackage = Telephony.Sms.getDefaultSmsPackage(hostContext)
            if (smsPackage != null) {
                val pm = hostContext.packageManager
                try {
                    val appInfo = pm.getApplicationInfo(smsPackage, 0)
                    Triple(smsPackage, pm.getApplicationLabel(appInfo), pm.getApplicationIcon(appInfo))
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        }
        val messageAppPackage = messageApp?.first

        // getPackageInfo throws for an unknown package, which is taken as not installed.
        val isInstalled: (String) -> Boolean = { pkg ->
            try {
                context.packageManager.getPackageInfo(pkg, 0)
                true
            } catch (e: Exception) {
                false
            }
        }
        // Targets keep the order of ShareTarget.entries; SAVE and MORE always appear, the rest
        // only if their app is found.
        val items = ShareTarget.entries.filter { target ->
            when (target) {
                ShareTarget.SMS -> messageAppPackage != null && isInstalled(messageAppPackage)
                ShareTarget.SAVE, ShareTarget.MORE -> true
                else -> {
                    val targetPackage = when (target) {
                        ShareTarget.MESSENGER -> "com.facebook.orca"
                        ShareTarget.FACEBOOK -> "com.facebook.katana"
                        // Listed only to keep the when exhaustive; the outer when already handles
                        // these three.
                        ShareTarget.SMS, ShareTarget.SAVE, ShareTarget.MORE -> null
                        ShareTarget.INSTAGRAM -> "com.instagram.android"
                        ShareTarget.X -> "com.twitter.android"
                    }
                    targetPackage != null && isInstalled(targetPackage)
                }
            }
        }
        binding!!.targetsRv.layoutManager = GridLayoutManager(context, 5)
        // Labels come from the SMS app itself for SMS and from labelRes otherwise; only SMS gets a
        // supplied icon, every other target receives null.
        binding!!.targetsRv.adapter = ShareTargetAdapter(
            items,
            { target ->
                if (target == ShareTarget.SMS && messageApp != null) messageApp.second else getString(target.labelRes)
            },
            { target -> if (target == ShareTarget.SMS) messageApp?.third else null },
            ::onTargetClick,
        )
    }

    /** Bấm một đích share: mở thẳng app đó với ảnh thẻ, hoặc lưu ảnh. */
    private fun onTargetClick(target: ShareTarget) {
        val uri = shareUri ?: return
        if (target == ShareTarget.SAVE) {
            shareCurrentImage()
            return
        }
        val targetPackage = when (target) {
            ShareTarget.MESSENGER -> "com.facebook.orca"
            ShareTarget.FACEBOOK -> "com.facebook.katana"
            // The default SMS app is queried again at click time and may be null, which falls
            // through to the chooser.
            ShareTarget.SMS -> Telephony.Sms.getDefaultSmsPackage(requireContext())
            ShareTarget.INSTAGRAM -> "com.instagram.android"
            ShareTarget.X -> "com.twitter.android"
            ShareTarget.SAVE, ShareTarget.MORE -> null
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (targetPackage != null) setPackage(targetPackage)
        }
        try {
            // A null package (MORE, or no default SMS app) opens the system chooser; a targeted
            // app that can't take the intent throws, and the failure toast is shown instead.
            shareLauncher.launch(if (targetPackage == null) Intent.createChooser(intent, null) else intent)
        } catch (e: Exception) {
            showToast(R.string.share_failed_toast)
        }
    }

    companion object {
        private const val ARG_STREAK = "arg_streak"
        private const val ARG_STAGE = "arg_stage"
    }
}
