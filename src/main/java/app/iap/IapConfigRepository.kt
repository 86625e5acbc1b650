package app.iap

/** The in-app purchase configuration (MultiRoleHolder kind 17 holds it with the sale repository). */
interface IapConfigRepository
