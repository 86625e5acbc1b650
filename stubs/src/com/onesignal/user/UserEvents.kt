// Stand-in for OneSignal's custom-event call (IUserManager.trackEvent, SDK 5.6 and later), which the served
// OneSignal 5.1.20 lacks; like the other analytics stand-ins, the event records nothing.
package com.onesignal.user

fun IUserManager.trackEvent(name: String, properties: Map<String, Any>) {}
