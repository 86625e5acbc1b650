package app.auth2

import app.account2.UserRepository
import domain.Repository

class TokenGateway(val repository: Repository, kind: Int) {
  /** The app's current language code, as the user repository's language source keeps it. */
  fun getToken(): String {
    // Throws ClassCastException unless the repository is a UserRepository.
    return (repository as UserRepository).localDataSource.getDeviceLanguage()
  }
}
