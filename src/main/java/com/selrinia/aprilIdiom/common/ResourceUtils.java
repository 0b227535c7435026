/*
 * Returns the application's resources; it throws if called before MyApplication.onCreate sets the
 * instance.
 */
package com.selrinia.aprilIdiom.common;

import android.content.res.Resources;

import com.selrinia.aprilIdiom.application.MyApplication;

public class ResourceUtils {

    public static Resources getResources() {
        return MyApplication.getInstance().getResources();
    }
}
