/*
 * Wraps a Repository and shares a fixed set of nine lowercase country codes.
 */
package app.auth2

import domain.Repository

class CisCountryGateway(val repository: Repository) {

  companion object {

    val cisCountryCodes: Set<String> = setOf("ru", "by", "kz", "am", "kg", "md", "az", "tj", "uz")
  }
}
