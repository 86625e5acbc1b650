/*
 * Holds a Repository and exposes it through its read-only repository property.
 */
package app.auth2

import domain.Repository

class RepositoryHolder(val repository: Repository, variant: Int)
