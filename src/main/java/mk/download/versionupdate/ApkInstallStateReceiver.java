package mk.download.versionupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import mk.download.R;
import mk.download.ui.FileUtils;

/**
 * 安装广播（监听安装成功后删除本地安装包）
 */
public class ApkInstallStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs for any added package. The two lookups below decide whether the added package is
        // this app, and only then is the file deleted.
        if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())){ // 安装
            // 获取安装apk包名
            String installedPackage = intent.getDataString();
            // 获取本app的包名
            String appPackage = context.getPackageName();
            if (("package:" + appPackage).equals(installedPackage)) {
                // 删除已安装的apk
                FileUtils.apkFile.delete();
                // 提示安装包已删除
                Toast.makeText(context,context.getString(R.string.apk_delete_success_tips),Toast.LENGTH_SHORT).show();
            }
        }
        // The removed and replaced actions do nothing.
        if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())){ // 卸载

        }
        if(Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())){ // 替换

        }
    }
}
