/*
 * Subclass of Registry whose constructor runs only Registry's no-argument constructor.
 */
package app;

import com.pelribex.operateplatform.MyApplication;

import app.registry.Registry;

public class AppComponent extends Registry {

    public AppComponent(MyApplication app) {
        super();
    }
}
