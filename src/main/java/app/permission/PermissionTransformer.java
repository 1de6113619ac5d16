/*
 * Turns each item from a trigger stream into one Boolean that is true only when every requested
 * permission is granted. Each trigger item goes through PermissionsRequester, which emits one
 * Permission per requested name, in order. buffer(permissions.length) then regroups those results
 * into one list per request. If every permission already has a pending subject, an extra request
 * is merged in. That way the results of a request still open, such as one kept across a
 * configuration change, are delivered.
 */
package app.permission;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.List;
import java.util.Objects;

public class PermissionTransformer implements ObservableTransformer {
    public final PermissionFragmentHolder holder;
    public final String[] permissions;

    public PermissionTransformer(PermissionFragmentHolder holder, String[] permissions) {
        this.holder = holder;
        this.permissions = permissions;
    }

    @Override
    public ObservableSource apply(Observable trigger) {
        Objects.requireNonNull(holder);
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException(
                    "RxPermissions.request/requestEach requires at least one input permission");
        }

        // Emits the trigger object only if every permission already has a pending request
        Observable pending = null;
        for (String permission : permissions) {
            if (!holder.fragment.subjects.containsKey(permission)) {
                pending = Observable.empty();
                break;
            }
        }

        if (pending == null) {
            pending = Observable.just(PermissionFragmentHolder.lock);
        }

        return Observable.merge(trigger, pending)
                .flatMap(new PermissionsRequester(holder, permissions))
                .buffer(permissions.length)
                .flatMap(new Function<List<Permission>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(List<Permission> accu) throws Exception {
                        if (accu.isEmpty()) {
                            return Observable.empty();
                        }
                        for (Permission p : accu) {
                            if (!p.granted) {
                                return Observable.just(false);
                            }
                        }
                        return Observable.just(true);
                    }
                });
    }
}
