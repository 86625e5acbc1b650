/*
 * Holds a OneSignal ServiceProvider, imported under the alias ServiceRegistry, as services.
 */
package app.services

import com.onesignal.common.services.ServiceProvider as ServiceRegistry

class ServiceHolder(val services: ServiceRegistry)
