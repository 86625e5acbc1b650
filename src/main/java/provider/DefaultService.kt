package provider

/** The default service; the factory creates one and keeps it. */
class DefaultService : Service
