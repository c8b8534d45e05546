package ads;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Stand-in for the ad networks' servers: the ads in inventory.properties beside this file, keyed by
 * placement or unit id. Read by the ad stand-ins in stubs/.
 */
public final class Inventory {
    public static final Properties ADS = new Properties();

    static {
        try (InputStream in = Inventory.class.getResourceAsStream("inventory.properties")) {
            ADS.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Inventory() {
    }

    /** The field of the ad listed under id, or null. */
    public static String get(String id, String field) {
        return ADS.getProperty(id + "." + field);
    }

    /** Whether the id has an ad to serve. */
    public static boolean fills(String id) {
        return get(id, "title") != null;
    }
}
