package app.auth2

import app.account2.UserRepository
import app.dalbenex.LessonCacheManager
import domain.Repository

class TokenGateway(val repository: Repository, kind: Int) {
  fun getToken(): String? {
    // Throws ClassCastException unless the repository is a UserRepository backed by
    // LessonCacheManager.
    return ((repository as UserRepository).localDataSource as LessonCacheManager).getToken()
  }
}
