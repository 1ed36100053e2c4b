package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/** Tells the service when the default network comes and goes; [callback] is the registered listener. */
class NetworkMonitor(val context: Context, val onAvailable: () -> Unit, val onLost: () -> Unit) {
    var callback: ConnectivityManager.NetworkCallback? = null
}

/** The default-network listener that hands its events to [monitor]. */
class DefaultNetworkCallback(private val monitor: NetworkMonitor) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = monitor.onAvailable()

    override fun onLost(network: Network) = monitor.onLost()
}
