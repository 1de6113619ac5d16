package app.registry;

public final class RegistryHolder {

    public static ObjectRegistry registry;

    static {
        registry = new ObjectRegistry();
    }

}
