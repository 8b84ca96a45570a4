/*
 * Checks and requests runtime storage permissions on behalf of one activity. Results arrive in
 * that activity's onRequestPermissionsResult, with request code 2 for write and 7 for read, so the
 * activity must match on those codes.
 */
package solvaren;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionHelper
{
    private final Activity activity;

    public PermissionHelper(Activity activity)
    {
        this.activity = activity;
    }

    public boolean hasWriteStoragePermission()
    {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasReadStoragePermission()
    {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both branches issue the same request with code 2; no rationale is shown here.
     */
    public void requestWriteStoragePermission()
    {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
        }
        else
        {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
        }
    }
    /**
     * Both branches issue the same request with code 7.
     */
    public void requestReadStoragePermission()
    {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},7);
        }
        else
        {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},7);
        }
    }
}
