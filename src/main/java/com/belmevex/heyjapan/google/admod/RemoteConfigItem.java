package com.belmevex.heyjapan.google.admod;

/**
 * Gson target of the remote config "config_android" (the ad ids config, stored under the same
 * key). AppPreferences.loadRemoteConfigItem only checks that the stored JSON parses; no field of
 * it is read anywhere, so none is declared.
 */
public class RemoteConfigItem {
}
