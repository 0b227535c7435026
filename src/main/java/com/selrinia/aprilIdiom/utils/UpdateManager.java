/*
 * Shows an update dialog built from the server's upgrade info, through a single shared instance.
 */
package com.selrinia.aprilIdiom.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.selrinia.aprilIdiom.common.StringUtils;
import com.selrinia.aprilIdiom.dto.AppUpGradeDto;

public class UpdateManager {

    public static final UpdateManager instance = new UpdateManager();

    /**
     * Offers the server's version when it differs from this app's; the button opens its download.
     */
    public void showUpdate(final Activity activity, final AppUpGradeDto.AppUpGradeInfo info) {
        // Versions are compared only for equality, so any different non-empty version triggers the
        // dialog: server 1.0.1 against installed 1.0.2 still shows it.
        if (StringUtils.isEmpty(info.version) || info.version.equals(AppUtils.getAppVersion())) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.version)
                .setMessage(info.content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download URL opens only on tap; with no negative button, the user
                        // leaves the dialog by pressing back or touching outside it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)));
                    }
                })
                .show();
    }
}
