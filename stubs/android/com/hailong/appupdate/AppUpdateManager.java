/*
 * Stand-in for com.hailong.appupdate.AppUpdateManager (ZuoHailong/AppUpdate, not served here): build() shows the
 * update text in a dialog. There is no app store or installer here: it downloads nothing, "立即更新" only tells
 * the address. A forced update can't be put off (no "以后再说", not cancelable).
 */
package com.hailong.appupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

public class AppUpdateManager {

    public static class Builder {
        private final Activity activity;
        private String apkUrl;
        private String[] updateContent = new String[0];
        private boolean updateForce;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder updateContent(String[] updateContent) {
            this.updateContent = updateContent;
            return this;
        }

        public Builder updateForce(boolean updateForce) {
            this.updateForce = updateForce;
            return this;
        }

        public AppUpdateManager build() {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                    .setTitle("发现新版本")
                    .setMessage(TextUtils.join("\n", updateContent))
                    .setCancelable(!updateForce)
                    .setPositiveButton("立即更新", (d, which) ->
                            Toast.makeText(activity, "未下载（此处没有安装包下载）：" + apkUrl, Toast.LENGTH_LONG).show());
            if (!updateForce) {
                dialog.setNegativeButton("以后再说", null);
            }
            dialog.show();
            return new AppUpdateManager();
        }
    }
}
