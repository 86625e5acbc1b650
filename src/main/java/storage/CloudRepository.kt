package storage

/** Cloud storage (AlphabetDataSource kind 10). */
interface CloudRepository
