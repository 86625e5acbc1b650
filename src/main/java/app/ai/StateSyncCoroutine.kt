package app.ai

// trackOfferView moved to app/ai/OfferViewTracking.kt (nothing calls it).

// refreshSelection moved to app/ai/PromoSelectionRefresh.kt (nothing calls it).

// loadShareReward moved to app/ai/ShareRewardLoad.kt (nothing calls it).

// AppHelpers.syncUnit moved to app/ai/UnitCollectionSync.kt (nothing calls it).
