/*
 * Holds one BelmeRiaRepository2 as a read-only repository property.
 */
package app.session3

import app.vocab.notebook2.BelmeRiaRepository2

class RepositoryAccess(val repository: BelmeRiaRepository2)
