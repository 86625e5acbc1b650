package app.auth2

import app.collections.CollectionUtils
import domain.Repository

class CisCountryGateway(val repository: Repository) {

  companion object {

    /**
     * Codes are lowercase, so lookups match only lowercase input.
     */
    val cisCountryCodes: Set<String> = CollectionUtils.toSet(arrayOf("ru", "by", "kz", "am", "kg", "md", "az", "tj", "uz"))
  }
}
