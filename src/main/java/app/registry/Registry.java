/*
 * Holds a list of components that callers add to; it is empty at creation.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

public class Registry {

    public final List<Object> components;

    public Registry() {
        this.components = new ArrayList<>();
    }


}
