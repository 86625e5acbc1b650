package userdata

/** The user's data (AlphabetDataSource kind 11). */
interface UserDataRepository
