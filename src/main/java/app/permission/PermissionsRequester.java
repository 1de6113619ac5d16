/*
 * Requests a set of permissions through the shared PermissionFragment and returns their results in
 * input order. Each name resolves either to an immediate result or to a subject the fragment will
 * complete later. Names without a pending subject are requested together in one system call with
 * code 42, and the per-name streams are concatenated.
 */
package app.permission;

import io.reactivex.subjects.PublishSubject;
import android.content.pm.PackageManager;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PermissionsRequester implements Function<Object, Observable<Permission>> {
    public final PermissionFragmentHolder holder;
    public final String[] permissions;

    public PermissionsRequester(PermissionFragmentHolder holder, String[] permissions) {
        this.holder = holder;
        this.permissions = permissions;
    }

    @Override
    public Observable<Permission> apply(Object trigger) throws Exception {
        Objects.requireNonNull(holder);
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequestedPermissions = new ArrayList<>();

        // In case of multiple permissions, we create a Observable for each of them.
        // At the end, the observables are combined to have a unique response.
        for (String permission : permissions) {
            Objects.requireNonNull(holder.fragment);
            boolean marshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            // Below API 23 permissions come from install time, so they count as granted; the
            // short-circuit also keeps checkSelfPermission from being called on older versions.
            if (!marshmallow || holder.fragment.getActivity()
                    .checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                // Already granted, or granted at install time
                list.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            // A permission revoked by policy is reported as denied without a system request.
            if (marshmallow && holder.fragment.getActivity().getPackageManager()
                    .isPermissionRevokedByPolicy(permission, holder.fragment.getActivity().getPackageName())) {
                list.add(Observable.just(new Permission(permission, false, false)));

                // Avoid requesting a permission denied
                continue;
            }
            // A permission that is already pending reuses its subject, so it is not asked for
            // again.
            PublishSubject<Permission> subject = holder.fragment.subjects.get(permission);
            // Create a new subject if not exists
            if (subject == null) {
                unrequestedPermissions.add(permission);
                subject = PublishSubject.create();
                holder.fragment.subjects.put(permission, subject);
            }
            list.add(subject);
        }

        if (!unrequestedPermissions.isEmpty()) {
            String[] unrequestedPermissionsArray =
                    unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
            holder.fragment.requestPermissions(unrequestedPermissionsArray, PermissionFragment.PERMISSIONS_REQUEST_CODE);
        }
        // concat keeps the results in input order, which PermissionTransformer's buffer relies on
        // to group the results of one request.
        return Observable.concat(Observable.fromIterable(list));
    }
}
