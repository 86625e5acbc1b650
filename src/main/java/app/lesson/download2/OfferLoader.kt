package app.lesson.download2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

import app.blackfriday.IconState
import app.blackfriday2.EventOfferCatalog

// mode 0: lấy điểm vào hiện tại; mode 1: lấy điểm vào trên priceState rồi báo màn đích;
// mode khác: trả stage của trạng thái event.
internal class OfferLoader(
    private val mode: Int,
    private val owner: SmashViewModel,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (mode) {
        0 -> owner.priceTracker(System.currentTimeMillis())

        1 -> {
            // Mode 0 runs on the view model's IO dispatcher and its result is cast to IconState. Any
            // other type throws ClassCastException.
            val icon = withContext(owner.ioDispatcher, OfferLoader(0, owner)) as IconState

            owner.trackHostScreen(
                EventOfferCatalog.resolveDefaultDestination("OFFER", 0, owner.hostScreenActive, icon, owner.lastStep)
            )

            // Mode 1 returns only Unit; its effect is the trackHostScreen call.
            Unit
        }

        else -> {
            val state = owner.priceRepository.repository.loadBlackFridayState()
            state.stage
        }
    }
}
