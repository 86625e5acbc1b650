/*
 * Shows a horizontal list of creator video cards, picking a fixed set of videos by the device
 * language stored in AppPreferences. The constructor only inflates the layout and checks that the
 * list and title views exist, so nothing is listed until setupData runs. On its first call,
 * setupData creates the adapter and configures the RecyclerView; later calls only submit a new
 * list. Taps are routed through a MultiLambda built from this view and the languageDevice
 * argument, which receives the tapped video's url and author.
 */
package com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui

import app.adapter.MultiTypeAdapter2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import billing.VideoKOL
import app.ui.binding.SettingsScreenBinding
import app.callbacks3.ValueListener
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.instance.AppPreferences
import extensions.setGone
import extensions.setVisible

class HomePremiumKolItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout (context, attrs) {

    private val binding: SettingsScreenBinding
    private var adapter: MultiTypeAdapter2? = null

    /**
     * Listener khi user bấm một video, set qua [setPlayVideoListener].
     */
    @set:JvmName("assignPlayVideoListener")
    var playVideoListener: ValueListener? = null

    /**
     * A plain setter method kept beside the property. The property's JVM setter is renamed to
     * assignPlayVideoListener because otherwise both would compile to
     * setPlayVideoListener(ValueListener) and clash.
     */
    fun setPlayVideoListener(callback: ValueListener?) {
        this.playVideoListener = callback
    }

    /**
     * languageDevice only reaches the click handler. Which videos appear depends on the stored
     * preference read below, not on this argument.
     */
    fun setupData(languageDevice: String){
        // Matched by exact string, so a value such as zh-CN or ko-KR falls through to the default
        // set.
        val currentLanguageDevice = AppPreferences.getInstance().getLanguageDevice()

        // Follow nation
        val videosKOL = mutableListOf<VideoKOL>()
        // Branch sizes: zh-TW gets 3 videos, ko 5, ru 2, and any other value 5. Several entries
        // recur across branches.
        when(currentLanguageDevice) {
            "zh-TW" -> {
                // The zh-TW set has three videos, all of which also appear in the default set.
                videosKOL.add(
                    VideoKOL(
                        "https://media.example/assets/videos/kol/19xxl1-P-AGYMZGT1rlA9XLulm_Mf-FOe.mp4",
                        "Creator Five",
                        "img_thumb_kol_5",
                        "avt_creator_five"
                    )
                )
                videosKOL.add(
                    VideoKOL(
                        "https://media.example/assets/videos/kol/15gVadoatEapX1GeMOvWnqdAs_Zok0Xl9.mp4",
                        "Creator One",
                        "img_thumb_kol_1",
                        "img_avt_creator_one"
                    )
                )
                videosKOL.add(
                    VideoKOL(
                        "https://media.example/assets/videos/kol/1ivj_dfsN2D9UwvzY5CMFH4XvB9gaFZ1B.mp4",
                        "Creator Two",
                        "img_thumb_kol_2",
                        "img_avt_creator_two"
                    )
                )
            }

            "ko" -> {
                // The ko set opens with one entry found only here, followed by four that also
                // appear in the default set.
                videosKOL.add(
                    VideoKOL(
                        "https://media.example/assets/videos/kol/1PHqoVZzfKgCL2JTmS38qYRgC-RYtUieN.mp4",
                        "Creator Six",
                        "img_thumb_kol_6",
                        "avt_creator_six"
                    )
                )
                videosKOL.add(
                    VideoKOL(
                        "https://media.example/assets/videos/kol/1WWi45vgbL14mlEAhV-cAkQt24TuhQGmM.mp4",
                        "Creator Three",
                        "img_thumb_kol_3",
                        "avt_creator_three"
                    )
                )
                videosKOL.add(
                    VideoKOL(
                        "https://media.example/assets/videos/kol/1zX1UAoRCdyuwOf0OupeK-vgSMZYZz0mL.mp4",
                        "Creator Four",
                        "img_thumb_kol_4",
                        "avt_creator_four"
                    )
                )
                videosKOL.add(
                    VideoKOL(
                        "https://media.example/assets/videos/kol/15gVadoatEapX1GeMOvWnqdAs_Zok0Xl9.mp4",
                        "Creator One",
                        "img_thumb_kol_1",
                        "img_avt_creator_one"
                    )
                )
                videosKOL.add(
                    VideoKOL(
                        "https://media.example/assets/videos/kol/1ivj_dfsN2D9UwvzY5CMFH4XvB9gaFZ1B.mp4",
                        "Creator Two",
                        "img_thumb_kol_2",
                        "img_avt_creator_two"
                    )
                )
            }

            "ru" -> {
                // The ru set pairs one entry found only here with one that every branch includes.
                videosKOL.add(
                    VideoKOL(
                        "https://media.example/assets/videos/kol/1Lc5hEwkqCnF4beqy490h7ldwxs3YBX2S.mp4",
                        "Creator Seven",
                        "img_thumb_kol_7",
                        "avt_creator_seven"
                    )
                )
                videosKOL.add(
                    VideoKOL(
                        "https://media.example/assets/videos/kol/15gVadoatEapX1GeMOvWnqdAs_Zok0Xl9.mp4",
                        "Creator One",
                        "img_thumb_kol_1",
                        "img_avt_creator_one"
                    )
                )
            }

            else ->{
                // The default set has five entries, each of which also appears in the zh-TW or ko
                // set.
                videosKOL.add(
                    VideoKOL(
                        "https://media.example/assets/videos/kol/15gVadoatEapX1GeMOvWnqdAs_Zok0Xl9.mp4",
                        "Creator One",
                        "img_thumb_kol_1",
                        "img_avt_creator_one"
                    )
                )
                videosKOL.add(
                    VideoKOL(
                        "https://media.example/assets/videos/kol/1ivj_dfsN2D9UwvzY5CMFH4XvB9gaFZ1B.mp4",
                        "Creator Two",
                        "img_thumb_kol_2",
                        "img_avt_creator_two"
                    )
                )
                videosKOL.add(
                    VideoKOL(
                        "https://media.example/assets/videos/kol/1WWi45vgbL14mlEAhV-cAkQt24TuhQGmM.mp4",
                        "Creator Three",
                        "img_thumb_kol_3",
                        "avt_creator_three"
                    )
                )
                videosKOL.add(
                    VideoKOL(
                        "https://media.example/assets/videos/kol/1zX1UAoRCdyuwOf0OupeK-vgSMZYZz0mL.mp4",
                        "Creator Four",
                        "img_thumb_kol_4",
                        "avt_creator_four"
                    )
                )
                videosKOL.add(
                    VideoKOL(
                        "https://media.example/assets/videos/kol/19xxl1-P-AGYMZGT1rlA9XLulm_Mf-FOe.mp4",
                        "Creator Five",
                        "img_thumb_kol_5",
                        "avt_creator_five"
                    )
                )
            }
        }

        // Every branch above adds at least two videos, so with the current lists this guard does
        // not hide the view.
        if (videosKOL.isEmpty()) {
            binding.root.setGone()
        } else {
            binding.root.setVisible()
            // First call only: the adapter and RecyclerView are wired once, and later calls skip
            // straight to resubmitting.
            if (adapter == null) {
                // The listener is read at click time, so a listener set after setupData still
                // receives clicks. With no listener, taps are ignored.
                // The click hands the video's url to the listener and logs the creator with the
                // caller's language.
                val onVideoClick = app.coroutines3.MultiLambda(2, this, languageDevice)
                // A null item produces no call.
                adapter = MultiTypeAdapter2 { videoKOL: VideoKOL? ->
                    if (videoKOL != null) onVideoClick(videoKOL.url, videoKOL.author)
                }
                (binding.secondaryView as RecyclerView).apply {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    // Tells RecyclerView that adapter changes do not alter its own size, so list
                    // updates skip relayout of its bounds.
                    setHasFixedSize(true)
                    // The qualified this is needed because inside apply the bare name adapter
                    // refers to the RecyclerView's own property.
                    adapter = this@HomePremiumKolItemView.adapter
                }
                // toList hands the adapter a fresh copy, separate from the local mutable list.
                adapter?.submitList(videosKOL.toList())
            } else {
                adapter?.submitList(videosKOL.toList())
            }
        }

    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.kol_home_premium, this, false)
        addView(view)
        // missingId follows the lookup in progress, so the thrown message names whichever required
        // view is missing first.
        var missingId = 2131365089
        val recyclerView = BindingHelpers.findChildViewById(view, 2131365089) as RecyclerView?
        var hasTitle = false
        if (recyclerView != null) {
            missingId = R.id.text_title
            hasTitle = BindingHelpers.findChildViewById(view, R.id.text_title) as TextView? != null
        }
        if (recyclerView == null || !hasTitle) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = SettingsScreenBinding(view as LinearLayout, recyclerView, 21)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
