package provider

/** A service AlphabetDataSource's factory role hands out by type. */
interface Service
