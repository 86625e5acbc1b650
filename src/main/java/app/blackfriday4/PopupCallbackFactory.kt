package app.blackfriday4

/**
 * (Written for AnimatorHolder.) The shared owner of the pulse functions that AnimatorHolder's references name, start
 * and stop; the references run them themselves (app.changepassword.ui.ActionDispatcher kind 6 starts the pulse,
 * app.ads3.FunctionReferenceAdapter kind 7 stops it).
 */
class PopupCallbackFactory
