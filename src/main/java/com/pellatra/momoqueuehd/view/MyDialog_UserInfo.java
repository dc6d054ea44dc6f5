/*
 * Shows a password prompt. When the entered password matches the one saved in shared preferences,
 * it asks the server to delete the queue data for the current group and store. The constructor
 * inflates the layout, has ButterKnife fill the button, name and password fields, shows the stored
 * user ID and prepares a loading dialog. onViewClicked runs the checks, shows the loading dialog
 * and subscribes with MyObserver, passing this object as the listener. result and error then hide
 * the loading dialog and report the outcome through toasts and UserInfo_OK_Listener.
 */
package com.pellatra.momoqueuehd.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pellatra.momoqueuehd.MyApp;
import com.pellatra.momoqueuehd.R;
import com.pellatra.momoqueuehd.interfaces.NetRequestResult_Listener;
import com.pellatra.momoqueuehd.listeners.MyObserver;
import com.pellatra.momoqueuehd.model.Store;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.pellatra.momoqueuehd.util.HttpUtil;

import java.net.UnknownHostException;

public class MyDialog_UserInfo implements NetRequestResult_Listener {
    private final AlertDialog alertDialog;
    private Unbinder unbinder;
    private final Store store;
    private LoadView loadView;

    public interface UserInfo_OK_Listener {
        void UserInfo_OK();
    }
    private UserInfo_OK_Listener userInfo_ok_listener;
    private  Context context;

    public MyDialog_UserInfo( Context context, UserInfo_OK_Listener userInfo_ok_listener) {
        this.context = context;
        this.userInfo_ok_listener = userInfo_ok_listener;
        View view = LayoutInflater.from(context).inflate(R.layout.mydialog_userinfo_view,null);
        alertDialog = new AlertDialog.Builder(context).setView(view).create();
        unbinder = ButterKnife.bind(this, view);
        store = Store.getStore(context);
        // append adds the user ID after any text the layout already gives this view.
        tvUserName.append(store.getUserID());
        loadView = new LoadView(context);
    }

    public void show_dialog() {
        if (null != alertDialog && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public void dismissDialog() {
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
            // Unbinding sets btnOk, tvUserName and etUserPwd to null and removes the click
            // listener, so later code must not rely on those fields.
            unbinder.unbind();
        }
    }

    Button btnOk;
    TextView tvUserName;
    EditText etUserPwd;

    public void onViewClicked() {

        String userPwd = etUserPwd.getText().toString();
        String mPass = CmmUtil.getToSharedPreferences(context, "save_pwd_key");
        // An empty saved password means remember-password is off. The action cannot be verified,
        // so the user is told and the dialog closes.
        if (mPass.isEmpty()) {
            CmmUtil.showToast(context,"未启用记住密码，无法验证此操作");
            dismissDialog();
            return;
        }
          if (userPwd.isEmpty()) {
            CmmUtil.showToast(context,"请输入密码");
          } else if (!userPwd.equals(mPass)) {
              CmmUtil.showToast(context,"密码错误");
          }else {
              // Deletion needs a connection, read from the shared CmmUtil.isWifi flag. When
              // offline, the user is asked to connect and nothing is sent.
              if(CmmUtil.isWifi){
                  loadView.show(context);
                  new HttpUtil(null).delToNetQueuInfo(MyApp.GroupID+"",MyApp.StoreID+"")
                          .subscribe(new MyObserver(context,this));
              }else{
                  CmmUtil.showToast(context,"请联网删除数据");
              }
          }

    }


    @Override
    public void result(String data, String other) {
        loadView.hide();
        // Boolean.parseBoolean returns true only for "true" in any letter case. Any other value,
        // including null, takes the failure branch and closes the dialog.
        if (Boolean.parseBoolean(data)) {
            userInfo_ok_listener.UserInfo_OK();
            CmmUtil.showToast(context,"云端数据删除成功");
        } else {
            CmmUtil.showToast(context,"云端数据删除失败");
            dismissDialog();
        }
    }

    @Override
    public void error(Throwable throwable) {
        loadView.hide();
        // An unknown-host error only hides the loader and shows no toast. Every other error shows
        // its message.
        if (throwable instanceof UnknownHostException) return;
        CmmUtil.showToast(context,throwable.getMessage());
    }
}
