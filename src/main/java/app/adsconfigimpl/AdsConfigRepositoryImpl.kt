package app.adsconfigimpl

import app.adsconfig.AdsConfigRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The ads config read from Remote Config ("config_ads_v2") through [remoteSource]. */
class AdsConfigRepositoryImpl(
    @JvmField val remoteSource: AdsRemoteConfigSource,
) : AdsConfigRepository

/** Holds the Remote Config instance the ads config is read from. */
class AdsRemoteConfigSource(
    @JvmField val remoteConfig: FirebaseRemoteConfig,
)
