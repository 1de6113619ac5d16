package app.registry;

import java.util.ArrayList;
import java.util.List;

public class ObjectRegistry {

    public final List<Object> items;

    public ObjectRegistry() {
        new ThreadLocal<>();
        this.items = new ArrayList<>();
    }


}
