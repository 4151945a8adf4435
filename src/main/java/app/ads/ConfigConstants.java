/*
 * Exposes one shared string constant, configId, as an interface field.
 */
package app.ads;

public interface ConfigConstants {
    String configId = "YOUR_APP_ID";
}
