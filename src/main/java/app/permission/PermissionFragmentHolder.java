/*
 * Finds the tagged PermissionFragment on an activity or adds a new one, so every holder for that
 * activity shares one fragment and its pending subjects.
 */
package app.permission;

import android.app.Activity;
import android.app.FragmentManager;

import androidx.annotation.NonNull;

public class PermissionFragmentHolder {

    public static final Object lock = new Object();

    public PermissionFragment fragment;

    public PermissionFragmentHolder(@NonNull Activity activity) {
        PermissionFragment rxPermissionsFragment = (PermissionFragment) activity.getFragmentManager()
                .findFragmentByTag("RxPermissions");
        if (rxPermissionsFragment == null) {
            rxPermissionsFragment = new PermissionFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .add(rxPermissionsFragment, "RxPermissions")
                    .commitAllowingStateLoss();
            // Runs the add at once so the fragment is attached, and getActivity() returns the
            // activity, before any request is made.
            fragmentManager.executePendingTransactions();
        }
        this.fragment = rxPermissionsFragment;
    }
}
