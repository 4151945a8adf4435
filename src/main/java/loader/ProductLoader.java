package loader;

/**
 * Hears the progress of a product list load.
 */
public interface ProductLoader {
    void onLoadStart();

    void onLoadComplete();

    void onLoadFailed(String message);
}
