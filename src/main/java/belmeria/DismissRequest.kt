package belmeria

/** The mode picker's request to close the picker sheet (its event collector calls the controller's onDismissed). */
object DismissRequest : BelmeRiaKey
