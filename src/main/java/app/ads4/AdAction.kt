package app.ads4

/** An ad the app is told to show. */
interface AdAction
