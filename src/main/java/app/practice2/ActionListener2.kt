package app.practice2

/** Store of which pronunciation trials the user has opened. */
interface ActionListener2
