/*
 * LazyOwnerFactory case that carries one game submit request to send.
 */
package belmeria

data class Submit(val request: BelmeRiaGameSubmitRequest) : LazyOwnerFactory
