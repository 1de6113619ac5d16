/*
 * Holds one shared Registry, created when this class is first initialized.
 */
package app.registry;

public final class RegistryHolder {

    public static Registry instance;

    static {
        instance = new Registry();
    }

}
