package repositories

import datasources.HomeLocalDataSource

/** The home tab's data; its flags live in [localDataSource]. */
class HomeRepositoryImpl(val localDataSource: HomeLocalDataSource)
