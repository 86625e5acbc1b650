package app.services

import app.registry.ServiceRegistry

/**
 * Holds only the registry passed in, with no other state.
 */
class ServiceHolder(val services: ServiceRegistry)
