package backend;

/**
 * One backend stand-in for the whole test run: the SDK's URL constants are fixed when their classes
 * first load, and Robolectric keeps those classes from one test class to the next.
 */
public final class SharedBackend {

    private static GameBackend backend;

    /**
     * This method is synchronized so that callers on different threads still start only one
     * backend.
     */
    public static synchronized GameBackend get() {
        if (backend == null) {
            backend = GameBackend.start();
            // The property is set only on the first start. It must be set before SDK classes load,
            // or their URL constants miss it.
            System.setProperty("game.sdk.backend", backend.address());
        }
        return backend;
    }
}
