package adconfig

data object NoRewardedAd : RewardedDecision
