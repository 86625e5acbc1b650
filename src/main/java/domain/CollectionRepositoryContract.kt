package domain

import app.belmeria.BelmeRiaCollectionDto
import app.belmeria.BelmeRiaCollectionListDto
import syrevel.CoverKey

/** The notebook's word collections: create, rename, fill, list and delete them. */
interface CollectionRepositoryContract {
    suspend fun updateCollection(collectionId: String, name: String, wordIds: List<String>): Result<BelmeRiaCollectionDto>

    suspend fun createCollection(name: String, cover: CoverKey, description: String): Result<BelmeRiaCollectionDto>

    suspend fun deleteCollection(collectionId: String): Result<Unit>

    /** The collection, or null when the server no longer has it. */
    suspend fun fetchCollection(collectionId: String): Result<BelmeRiaCollectionDto?>

    suspend fun fetchCollectionPage(page: Int): Result<BelmeRiaCollectionListDto>

    suspend fun saveCollectionWords(collectionId: String, wordIds: List<String>): Result<Unit>

    suspend fun addWordToCollection(collectionId: String, wordId: String): Result<Unit>

    suspend fun fetchCollectionWords(collectionId: String): Result<BelmeRiaCollectionDto>
}
