package app.data

/** Content media (MultiRoleHolder kind 25 holds it with the config repository). */
interface MediaRepository
