package listener;

/**
 * Hears the device's network coming and going.
 */
public interface NetworkListener {
    void onNetworkConnected();

    void onNetworkDisconnected();
}
