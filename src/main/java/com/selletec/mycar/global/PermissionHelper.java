/*
 * Lets any screen run a runtime-permission request and get back one granted-or-denied answer.
 * requestPermissions either answers on the spot or hands the permissions and the callback to a new
 * RequestFragment. The fragment sends the request in onCreate and folds the grant results into a
 * single verdict in onRequestPermissionsResult. It then detaches itself, and only after that calls
 * the callback. The fragment's two fields are the only shared state, and they must be set before
 * it is added.
 */
package com.selletec.mycar.global;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for runtime permissions and reports the outcome to a PermissionCallback. When every
 * permission is already held (or the system grants at install time, before API 23) the callback
 * is answered at once. Otherwise a headless fragment is added to the activity; it makes the
 * request and receives the result itself, so callers need no onRequestPermissionsResult.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * The fragment sends this code and checks it again on the way back, so results of other
     * requests that reach it are ignored.
     */
    private static final int REQUEST_CODE = 71;
    private static final String TAG = "mycar_permission_helper";

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        // An empty permissions array passes allGranted, so it is answered as granted without any
        // fragment.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || allGranted(activity, permissions)) {
            callback.onGranted();
            return;
        }
        // The fields are filled before the transaction because the fragment's onCreate reads them.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Stops at the first permission not held; true only when every one is granted.
     */
    static boolean allGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Requests once it is attached, answers the callback, then removes itself.
     */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Re-created by the system without a caller: nothing to answer.
            if (callback == null) {
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] requested, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            // Starting from length > 0 makes an empty result array count as denied, and one
            // refused entry among several also denies: {GRANTED, DENIED} gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) granted = false;
            }
            // The callback is taken and cleared first, so a second result reaching this fragment
            // finds null and answers nothing; the fragment is removed before the caller runs.
            PermissionCallback answer = callback;
            callback = null;
            // The isAdded check skips the removal when the fragment is no longer attached.
            if (isAdded())
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (answer != null) {
                if (granted) answer.onGranted();
                else answer.onDenied();
            }
        }
    }
}
