/*
 * Callback for a tapped list item, given its non-null data and its position.
 */
package app.core.callback;

import androidx.annotation.NonNull;

public interface ItemClickCallback<T> {
    void onResult(@NonNull T data, int position);
}
