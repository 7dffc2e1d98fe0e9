// Stand-in for the maker SDK's permission screen: shows the PtVO texts, asks for the permissions
// and calls onGranted with those granted.
package android.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.anjila.wechat.PermissionCallbacks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionTransferUI extends Activity {
    /** The screen while it is open, else null. */
    public static PermissionTransferUI current;
    private static PtVO pendingVo;
    private static String[] pendingPermissions;
    private static PermissionCallbacks.PermissionUtilsCallback pendingCallback;

    private PtVO vo;
    private String[] permissions;
    private PermissionCallbacks.PermissionUtilsCallback callback;

    public static class PtVO {
        String title;
        int imgLogoID;
        String content;
        String askMsgTemplate;
        String cancel;
        String ok;

        public PtVO setTitle(String title) {
            this.title = title;
            return this;
        }

        public PtVO setImgLogoID(int imgLogoID) {
            this.imgLogoID = imgLogoID;
            return this;
        }

        public PtVO setContent(String content) {
            this.content = content;
            return this;
        }

        public PtVO setAskMsgTemplate(String askMsgTemplate) {
            this.askMsgTemplate = askMsgTemplate;
            return this;
        }

        public PtVO setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public PtVO setOk(String ok) {
            this.ok = ok;
            return this;
        }
    }

    public static void show(Activity activity, PtVO vo, String[] permissions, PermissionCallbacks.PermissionUtilsCallback callback) {
        pendingVo = vo;
        pendingPermissions = permissions;
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, PermissionTransferUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        vo = pendingVo;
        permissions = pendingPermissions;
        callback = pendingCallback;
        setTitle(vo.title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView logo = new ImageView(this);
        logo.setImageResource(vo.imgLogoID);
        root.addView(logo);
        TextView content = new TextView(this);
        content.setText(vo.content);
        root.addView(content);
        TextView ask = new TextView(this);
        ask.setText(vo.askMsgTemplate.replace("${per_list}", Arrays.toString(permissions)));
        root.addView(ask);
        Button cancel = new Button(this);
        cancel.setText(vo.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(cancel);
        Button ok = new Button(this);
        ok.setText(vo.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions(permissions, 1);
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
        List<String> granted = new ArrayList<>();
        for (int i = 0; i < perms.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perms[i]);
            }
        }
        finish();
        if (!granted.isEmpty()) {
            callback.onGranted(granted);
        }
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
