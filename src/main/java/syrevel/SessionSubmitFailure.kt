package syrevel

/** Why sending a finished session to the server failed. */
abstract class SessionSubmitFailure
