package app.dialog

import app.dialog4.DialogGuard

/**
 * Gắn tag [tag] vào [DialogGuard] khi [register], bỏ khi [unregister], idempotent.
 * Tạo bằng lazy() trong fragment → chỉ tồn tại từ lần đầu được chạm tới.
 */
public class ScopedRegistration(
    private val tag: String
) {
    /**
     * Keeps DialogGuard calls paired, so repeated register or unregister calls act only once.
     */
    private var registered: Boolean = false

    public fun register() {
        if (registered) return
        DialogGuard.addTag(tag)
        registered = true
    }

    public fun unregister() {
        if (registered.not()) return
        DialogGuard.removeTag(tag)
        registered = false
    }
}
