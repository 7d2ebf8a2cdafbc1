/*
 * Static wrappers that each ask for one Android runtime permission. Each wrapper does nothing when
 * the permission is already granted. Otherwise it requests the permission only when
 * shouldShowRequestPermissionRationale is false. Every request uses code 0, so a result callback
 * must tell the requests apart by the permissions array rather than by the code.
 */
package com.telvenex.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Permisos {

    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 0;
    private static final int MY_PERMISSIONS_REQUEST_WAKE_LOCK = 0;
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 0;
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
    private static final int MY_PERMISSIONS_REQUEST_INTERNET = 0;
    private static final Permisos instance = new Permisos();

    private Permisos(){

    }

    public static Permisos getInstance(){
        return instance;
    }

    public static void sendSms(Activity mActivity) {
        // The rationale check returns false before the first request, so a first-time request goes
        // through. After a denial it can return true, and then no request is made from here.
        if (ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED)
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, android.Manifest.permission.SEND_SMS))
                ActivityCompat.requestPermissions(mActivity, new String[]{android.Manifest.permission.SEND_SMS}, MY_PERMISSIONS_REQUEST_SEND_SMS);
    }

    public static void wakeLock(Activity mActivity) {
        // WAKE_LOCK is a normal permission, granted at install when it is declared in the
        // manifest, so this check normally passes and no dialog appears.
        if (ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED)
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WAKE_LOCK))
                ActivityCompat.requestPermissions(mActivity, new String[]{android.Manifest.permission.WAKE_LOCK}, MY_PERMISSIONS_REQUEST_WAKE_LOCK);
    }

    public static void readContacts(Activity mActivity) {
        if (ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, android.Manifest.permission.READ_CONTACTS))
                ActivityCompat.requestPermissions(mActivity, new String[]{android.Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
    }

    public static void readPhoneState(Activity mActivity) {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_PHONE_STATE))
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
    }

    public static void internet(Activity mActivity) {
        // INTERNET is also a normal, install-time permission, so the request branch is normally
        // skipped in the same way.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED)
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.INTERNET))
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.INTERNET}, MY_PERMISSIONS_REQUEST_INTERNET);
    }
}
