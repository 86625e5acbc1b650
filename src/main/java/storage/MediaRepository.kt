package storage

/** Media storage (AlphabetDataSource kind 9). */
interface MediaRepository
