/*
 * Downloads the app package from the control server's /api/app/apk endpoint with UpdateApp. When
 * the download reports completion, it opens the system installer on the saved file through a
 * FileProvider URI and closes this screen; no layout is shown meanwhile.
 */
package com.telvenex.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.telvenex.AsyncTask.Update.UpdateApp;
import com.telvenex.utils.Singleton;

import java.io.File;


public class UpdateActivity extends PayallActivity {



    /**
     * Downloads the new version from the operator's server (UpdateApp), then hands the package to
     * the system installer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Singleton singleton = (Singleton) getApplicationContext();
        UpdateApp updateApp = new UpdateApp();
        // Only a completed download acts; other reports are ignored. The installer is launched
        // through runOnUiThread because the listener may be called off the main thread.
        updateApp.addEventListener(resp -> {
            if (resp.complete) {
                // The path and name must match where UpdateApp saves the package, or the installer
                // gets a missing file.
                File apk = new File(Environment.getExternalStorageDirectory() + "/download/", "PayAll.apk");
                runOnUiThread(() -> {
                    // The authority must match the FileProvider declared for this package, and the
                    // read grant lets the installer open the content URI.
                    startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk),
                                    "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    finish();
                });
            }
        });
        // The context is set before execute so the task has it when it starts.
        updateApp.setContext(this);
        updateApp.execute("http://" + singleton.getHostControl() + ":" + singleton.getPortControl() + "/api/app/apk");
    }


}
