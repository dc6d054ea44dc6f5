/*
 * Splash screen that shows a tablet or phone image, makes sure the external storage write
 * permission is held, then opens Login_Activity after a short delay. On Android M and later the
 * permission is checked first; if it is missing it is requested. onRequestPermissionsResult then
 * either starts the same delay or shows a dialog that closes this screen. Every path to the login
 * screen goes through the handler's delayed message.
 */
package com.pellatra.momoqueuehd;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class WelcomeActivity extends BaseActivity {

    LinearLayout ll;
    ImageView imga;
    ImageView imgb;

    /**
     * Any message on this main-thread handler opens the login screen and closes this one; the
     * message's what value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startActivity(new Intent(WelcomeActivity.this, Login_Activity.class));
            finish();
        }
    };
    private String[] mPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        // Exactly one of the two images is visible, chosen by MyApp.isPad.
        imga.setVisibility(MyApp.isPad ? View.VISIBLE : View.GONE);
        imgb.setVisibility(MyApp.isPad ? View.GONE : View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean granted = (PackageManager.PERMISSION_GRANTED ==
                    getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()));
            if (granted) {
                handler.sendEmptyMessageDelayed(0, 600);
            } else {
                requestPermissions(mPermission, 0);
            }
        } else {
            // Below M the permission is granted at install time, so no runtime request is needed.
            handler.sendEmptyMessageDelayed(0, 600);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 0 matches the request code used in onCreate.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handler.sendEmptyMessageDelayed(0, 600);
            } else {
                permiss_error();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving during the delay opens no login screen afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void permiss_error() {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("请开启sd卡读取权限")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A denial ends with this screen finishing; no login screen is opened.
                        finish();
                    }
                }).show();
    }
}
