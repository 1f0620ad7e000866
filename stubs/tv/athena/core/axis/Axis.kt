// Stand-in for the maker's service locator (not to be had): finds the service registered for an
// interface in META-INF/services, through java.util.ServiceLoader.
package tv.athena.core.axis

import java.util.ServiceLoader

class Axis {

    companion object {

        fun <T> getService(service : Class<T>) : T? = ServiceLoader.load(service, service.classLoader).firstOrNull()
    }
}
