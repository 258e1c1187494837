package com.valsaro.datsdk.helperlib.sit.mobileconnhelper;

import android.annotation.TargetApi;
import android.net.Network;
import android.os.Build;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A connection provides a URLConnection that is bound to a Network, it also
 * stores current status about that Network.
 */
public class Connection {

    private Network network = null;
    private String urlStr = null;
    private ConnectivityApi connectivityApi = null;
    private ConnectivityCallback connectivityCallback = null;
    private boolean isMobileNetwork = false;

    /**
     * Initialize the connection internals.
     *
     * @param network              The network object
     * @param urlStr               The url string
     * @param connectivityApi      The connectivity api to call when releasing resources
     * @param connectivityCallback The connectivity callback for releasing resources
     * @param isMobileNetwork      Is the active network a mobile network.
     */
    Connection(Network network, String urlStr, ConnectivityApi connectivityApi, ConnectivityCallback connectivityCallback, boolean isMobileNetwork) {
        this.network = network;
        this.urlStr = urlStr;
        this.connectivityApi = connectivityApi;
        this.connectivityCallback = connectivityCallback;
        this.isMobileNetwork = isMobileNetwork;
    }

    /**
     * Without a network, API or callback, this connection opens on the default network and
     * release() does nothing.
     */
    public Connection(String urlStr) {
        this(null, urlStr, null, null, false);
    }

    /**
     * Get the Network for this connection
     *
     * @return The bound network
     */
    public Network getNetwork() {
        return network;
    }

    /**
     * Get the URL for this connection.
     *
     * @return The url bound to this connection.
     */
    public String getUrl() {
        return urlStr;
    }

    /**
     * Get the connectivity callback. This is useful if the callback is needed for releasing resources
     *
     * @return The connectivity callback bound to the active network
     */
    public ConnectivityCallback getConnectivityCallback() {
        return connectivityCallback;
    }

    /**
     * Get if the active on-going network is a mobile network.
     *
     * @return True if the network is a mobile network, else false
     */
    public boolean isMobileNetwork() {
        return isMobileNetwork;
    }

    /**
     * Call this method to open a connection. The connection is opened on the
     * bound network when there is one, otherwise on the default network.
     *
     * @return The opened HttpURLConnection.
     * @throws IOException
     */
    public HttpURLConnection openHttpURLConnection() throws IOException {
        // A malformed urlStr throws MalformedURLException, which is an IOException, before any
        // connection is made.
        URL url = new URL(urlStr);
        // Network.openConnection exists only from API 21, so older devices fall back to the
        // default network even when a network is bound.
        if (network != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return openHttpURLConnection(network, url);
        }
        return openHttpURLConnection(url);
    }

    /**
     * Release resources
     */
    public void release() {
        // Both must be set to unregister. Clearing the callback makes a second release() a no-op
        // instead of unregistering twice.
        if (connectivityApi != null && connectivityCallback != null) {
            connectivityApi.unregisterCallback(connectivityCallback);
            connectivityCallback = null;
        }
    }

    /**
     * This only silences lint; callers must check the SDK level themselves.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private HttpURLConnection openHttpURLConnection(Network network, URL url) throws IOException {
        // The cast holds only for http and https URLs; other schemes throw ClassCastException.
        return (HttpURLConnection) network.openConnection(url);
    }

    private HttpURLConnection openHttpURLConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
}
