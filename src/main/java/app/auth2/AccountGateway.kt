/*
 * Holds a Repository as a public property; kind is only a constructor argument.
 */
package app.auth2

import domain.Repository

class AccountGateway(val repository: Repository, kind: Int) {}
