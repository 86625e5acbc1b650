package auth

/** Source of the auth screens' messages that CredentialValidator is built with. */
interface MessageSource
