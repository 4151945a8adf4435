package callback;

/**
 * Loads the products of a package type for a payment page, and lets go of them when the page
 * closes.
 */
public interface ProductLoader {
    void load(String packageType);

    void release();
}
