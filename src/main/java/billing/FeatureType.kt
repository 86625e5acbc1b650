package billing

/**
 * The features compared in the upgrade paywall's table, in table order. The ordinals are read by
 * [UpgradeFeatureAvailability]: the first nine are the premium features, the last four the AI and
 * pronunciation features of Platinum.
 */
enum class FeatureType {
    SYSTEMATIC_LESSONS,
    HIRA_KATA_ADVANCED,
    JLPT_TESTS,
    MULTI_DEVICE,
    DUBBED_VIDEOS,
    NO_ADS,
    OFFLINE,
    VIP_MISSIONS,
    TOPIC_COURSES,
    AI_PERSONALIZED_LESSONS,
    AI_DIRECT_CHAT,
    AI_REAL_CONVERSATIONS,
    PRONUNCIATION_ANALYSIS,
}
