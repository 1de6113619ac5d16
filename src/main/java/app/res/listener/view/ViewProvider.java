/*
 * Single-method contract for anything that can supply a View.
 */
package app.res.listener.view;

import android.view.View;

public interface ViewProvider {

    View getView();
}
