package solvaren;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Keeps the activity it was built with, so an instance should not outlive that activity.
 */
public class PermissionHelper
{
    private final Activity activity;

    public PermissionHelper(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * True only when the check equals PERMISSION_GRANTED.
     */
    public boolean hasWriteStoragePermission()
    {
        return android.support.v4.a.a_2.a(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasReadStoragePermission()
    {
        return android.support.v4.a.a_2.a(activity, Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED;
    }

    public void requestWriteStoragePermission()
    {
        if (android.support.v4.app.a_2.a(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Request code 2 marks write requests and read requests use 7, so result handling can
            // tell them apart.
            android.support.v4.app.a_2.a(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
        }
        else
        {
            android.support.v4.app.a_2.a(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
        }
    }
    public void requestReadStoragePermission()
    {
        if (android.support.v4.app.a_2.a(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            android.support.v4.app.a_2.a(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},7);
        }
        else
        {
            android.support.v4.app.a_2.a(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},7);
        }
    }
}
