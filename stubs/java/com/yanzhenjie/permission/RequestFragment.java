// Stand-in for AndPermission's request screen (com.yanzhenjie.permission), which no registry here
// serves: a view-less fragment that asks the system for permissions and receives the answer.
package com.yanzhenjie.permission;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The answer reaches the fragment through its activity's onRequestPermissionsResult. A request
 * the system cancelled (empty results) counts as refused. A fragment recreated by the system has
 * lost its request and only removes itself.
 */
public class RequestFragment extends Fragment {
    private RuntimeRequest request;

    static void request(FragmentActivity activity, RuntimeRequest request) {
        RequestFragment fragment = new RequestFragment();
        fragment.request = request;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, "com.yanzhenjie.permission.RequestFragment")
                .commitNowAllowingStateLoss();
        fragment.requestPermissions(request.permissions(), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (request == null) {
            return;
        }
        List<String> refused = new ArrayList<>();
        if (grantResults.length == 0) {
            refused.addAll(Arrays.asList(request.permissions()));
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        request.dispatch(refused);
    }
}
