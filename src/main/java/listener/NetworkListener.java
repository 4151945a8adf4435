package listener;

/**
 * Hears the device's network come and go.
 */
public interface NetworkListener {
    void onNetworkConnected();

    void onNetworkDisconnected();
}
