/*
 * Headless fragment that receives the system's permission results and feeds them to subjects
 * waiting per permission name. PermissionsRequester registers a subject for each permission it
 * asks for. When results arrive for request code 42, each matching subject gets one Permission,
 * completes, and is removed from the map.
 */
package app.permission;

import io.reactivex.subjects.PublishSubject;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class PermissionFragment extends Fragment {

    static final int PERMISSIONS_REQUEST_CODE = 42;

    // Contains all the current permission requests.
    // Once granted or denied, they are removed from it.
    public Map<String, PublishSubject<Permission>> subjects;

    public PermissionFragment() {
        subjects = new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the subjects map across configuration changes, so pending
        // requests still get their answers.
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode != PERMISSIONS_REQUEST_CODE) return;

        boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];

        for (int i = 0; i < permissions.length; i++) {
            // Rationale flags are read for every permission first, before any subject is notified.
            shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }

        for (int i = 0, size = permissions.length; i < size; i++) {
            PublishSubject<Permission> subject = subjects.get(permissions[i]);
            if (subject == null) {
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                // An unknown permission ends the whole loop, so later permissions in the same
                // result are not delivered.
                return;
            }
            // The subject is removed before emitting, so a new request made from onNext creates a
            // fresh subject.
            subjects.remove(permissions[i]);
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale[i]));
            subject.onComplete();
        }
    }
}
