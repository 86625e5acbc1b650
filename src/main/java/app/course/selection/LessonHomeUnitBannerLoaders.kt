package app.course.selection

import androidx.lifecycle.viewModelScope
import app.course.model.ScriptMode
import app.lesson.sync.LessonRepositoryImpl
import app.lesson6.CourseDataRepository
import app.enums.compat.SaleRepositoryImpl
import app.tracking.Holder
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid
import audio.LogUtil
import billing.SubscriptionUtils
import tls.CompatUtils
import kotlinx.coroutines.launch

// First-commit members of LessonHomeViewModel, moved here unchanged (only the receiver added to each header, so the
// bodies read the view model's members as before): nothing in the tree calls any of them, and each calls what the tree
// does not have in that shape - DelegatingHolder.selectTrackBitrate, applyFilterAndLoad, Holder.buildPremiumStatus (a
// status with activeCategory / bannerTop1), loadBannersBlock. The home list's filter and top banners of that version
// (refreshUnits is back in LessonHomeViewModel).

    fun LessonHomeViewModel.applyCurrentFilter() {
        val currentValues = units.value
        val currentLessonMap = lessonMap.value
        val currentCourseSelected = lessonDetail.value
        // The values handed to the block are read here, before the launch.
        val filter = practiceRepo.selectTrackBitrate(currentValues, currentLessonMap, currentCourseSelected, unitIndex, kanaType.value == ScriptMode.KATAKANA)
        val flattenReadings = app.ui4.AppHelpers.flattenReadings(currentCourse?.lessons)
        // Compared against one fixed course key.
        val isSpecialCourse = currentCourseSelected?.courseKeyId == "5d36b694fd0d6e5ac8812b77439cf52d"
        // Cancels the earlier load so its result cannot overwrite the newest filter.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(
            block = applyFilterAndLoad(
                isSpecialCourse, flattenReadings, filter, this,
                currentValues, currentLessonMap
            )
        )
    }

    fun LessonHomeViewModel.loadTopBanners() {
        // The casts assume these concrete repository types, and any other type throws
        // ClassCastException. The same holds in syncProgress, selectCourse and needsUnitSync.
        val localStore = (homeDataSource.repository as LessonRepositoryImpl).localStore as CourseDataRepository
        val userStore = localStore.userStore
        val isPremium = SubscriptionUtils.hasSubscription(userStore.sharedPreferences)
        val course = CompatUtils.getCourseType()
        val status = Holder.buildPremiumStatus(analytics = localStore.analytics, isPremium = isPremium, course = course)
        val sourceLabel = status.activeCategory
        val top1Banners = status.bannerTop1
        
        LogUtil.log(4, "getBannerTop1: isPremium=$isPremium, course=$course, source=$sourceLabel, top1Count=${top1Banners.size}", "HomeLearningDS")
        
        val localSale = (localStore.sessionStore as SaleRepositoryImpl).getFakeBanners()
        val selected = BindingHelpers.repeatToCount(localSale.top1, top1Banners)
        // Presized to the selection's size when it is a Collection, otherwise to 10.
        val converted = ArrayList<BannerAndroid>(if (selected is Collection<*>) selected.size else 10)
        for (item in selected) {
            val banner = BannerAndroid().apply {
                image = item.image
                action = item.action
                link = item.link
                `package` = item.appPackage
                setCourse(item.course)
            }
            // In-house ads carry ad and group ids and a name. Local sale banners carry impression
            // and click keys instead.
            if (item.isFromAdsInHouse) {
                banner.setBannerSaleLocal(false)
                banner.setAdId(item.adsInHouseAdId)
                banner.setAdGroupId(item.adsInHouseAdGroupId)
                banner.name = item.adsInHouseBannerName
            } else {
                banner.setBannerSaleLocal(true)
                banner.setKeyImpression(item.impressionKey)
                banner.setKeyClick(item.clickKey)
            }
            converted.add(banner)
        }
        banners.value = converted
    }

    fun LessonHomeViewModel.refreshBanners() {
        viewModelScope.launch(block = loadBannersBlock(this))
    }
