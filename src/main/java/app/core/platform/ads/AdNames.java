package app.core.platform.ads;

/** Names of ad providers for logs and events. */
public final class AdNames {
    private AdNames() {
    }

    /** A provider without a network name of its own goes by its class name, e.g. "AdManager". */
    public static String nameOf(AdProvider ad) {
        return ad.getClass().getSimpleName();
    }
}
