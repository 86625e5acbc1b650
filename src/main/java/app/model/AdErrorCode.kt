package app.model

/** Code of an ad loading error; implemented by enums of error codes. */
interface AdErrorCode
