package app.core.callback;

import androidx.annotation.NonNull;

public interface Callback2<T> {
    void onResult(@NonNull T data, int position);
}
