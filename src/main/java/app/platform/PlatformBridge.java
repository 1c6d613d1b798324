/*
 * Provides Android platform services for a given activity. The constructor writes the channel
 * number from manifest metadata, the first signing certificate as hex and the version name into
 * static C fields, so it must run before code reads them. It also shares text through the system
 * chooser and opens a web dialog on the UI thread. When the phone-state or storage permission is
 * missing, it asks for it.
 */
package app.platform;

import app.core.base.PlatformBase;
import app.core.sdk.api.PlatformHost;
import app.util.StringUtil;
import app.util.codec.HexCodec;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.badlogic.gdx.C;

import java.util.ArrayList;
import java.util.List;

public class PlatformBridge extends PlatformBase implements PlatformHost {
    private final Activity activity;

    public PlatformBridge(Activity activity) {
        this.activity = activity;
        C.channel = readChannel();
        C.sign0 = getSignatureHash();
        C.version = getVersionName();
    }

    @Override
    public void share(String s, String url) {
        String text;
        // 待分享的文本内容
        if (StringUtil.isEmpty(url)) {
            // With no URL only the text is shared; otherwise the two are joined by a space, e.g.
            // "Hi" and "u" give "Hi u".
            text = s;
        } else {
            text = s + " " + url;
        }
        Intent intent = new Intent(Intent.ACTION_SEND); // 启动分享发送的属性
        intent.setType("text/plain"); // 分享发送的数据类型
        intent.putExtra(Intent.EXTRA_TEXT, text); // 分享的内容
        activity.startActivity(Intent.createChooser(intent, "应用分享"));// 目标应用选择对话框的标题
    }

    @Override
    public void exitApp() {
    }

    //读取渠道号
    public int readChannel() {
        int channel;
        try {
            String pkg = activity.getPackageName();
            int flag = PackageManager.GET_META_DATA;
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkg, flag);
            // Reads the integer metadata entry "ch"; if the package lookup fails the channel is 0.
            channel = appInfo.metaData.getInt("ch");
        } catch (PackageManager.NameNotFoundException e) {
            channel = 0;
        }
        return channel;
    }

    // 取签名的Hash值
    public String getSignatureHash() {
        PackageManager pm = activity.getBaseContext().getPackageManager();
        String packageName = activity.getApplicationInfo().packageName;
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the package is not found, so C.sign0 can be null.
            return null;
        }
        Signature[] signatures = packageInfo.signatures;
        // Only the first certificate is used, and its bytes are converted to hex rather than
        // hashed.
        byte[] cert = signatures[0].toByteArray();

        String hexCert = HexCodec.toHex(cert);
        return hexCert;
    }

    @Override
    public void openWebDialog(String url) {
        // Android dialogs must be created on the UI thread, while this method may be called from
        // the game thread.
        activity.runOnUiThread(() -> {
            showDialog(url);
        });
    }

    private void showDialog(String url) {
        new WebDialog(activity, url).show();
    }

    public String getVersionName() {
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns an empty string rather than null when the lookup fails.
            return "";
        }
    }

    @Override
    public void requestPermission() {
        // Runtime permission requests exist only from API level 23 onward.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }

        List<String> lackedPermission = new ArrayList<>();
        if (!(activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (lackedPermission.size() > 0) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // 1024 is the request code that the activity's permission-result callback receives.
            activity.requestPermissions(requestPermissions, 1024);
        }
    }
}
