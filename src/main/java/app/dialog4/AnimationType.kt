package app.dialog4

/** How a BaseDialog slides in and out; BaseDialog branches on the declaration order. */
enum class AnimationType {
    BottomTop,
    TopBottom,
    LeftRight,
    RightLeft,
    Zoom,
}
