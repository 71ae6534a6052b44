package com.sellarix.background.high.resoultions.Utils;

import android.app.ProgressDialog;
import android.content.Context;

public class Utils {

    /**
     * A loading dialog that the caller shows and dismisses around a request.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
