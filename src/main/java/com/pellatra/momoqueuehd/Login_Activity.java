/*
 * Runs login for store number, user name and password, and then opens the tablet or phone main
 * screen. A click validates the three fields and sends the login request. On success it saves the
 * reply as the store record, stores or clears the remembered password, and switches to online
 * mode. If the request fails, an offline dialog lets the user enter with the store saved by an
 * earlier login. enter() then sets the global store and group IDs, fetches the store name when
 * online, and finally opens the main screen and closes this one.
 */
package com.pellatra.momoqueuehd;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.pellatra.momoqueuehd.dialog.OfflineDialog;
import com.pellatra.momoqueuehd.interfaces.NetRequestResult_Listener;
import com.pellatra.momoqueuehd.listeners.MyObserver;
import com.pellatra.momoqueuehd.model.Store;
import com.pellatra.momoqueuehd.model.StoreModel;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.pellatra.momoqueuehd.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：门店号、用户名、密码。成功后保存门店信息，取门店名称，进入平板或手机主界面；
 * 连不上服务时可离线进入（需有上次保存的门店信息）。
 */
public class Login_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Preference key for the remembered password; an empty value means none is remembered.
     */
    private static final String SAVE_PWD_KEY = "save_pwd_key";
    private static final String STORE_NAME = "store_name";

    private EditText etStoreId, etUserId, etPassword;
    private CheckBox cbRememberPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etStoreId = findViewById(R.id.et_store_id);
        etUserId = findViewById(R.id.et_user_id);
        etPassword = findViewById(R.id.et_password);
        cbRememberPwd = findViewById(R.id.cb_remember_pwd);
        findViewById(R.id.btn_login).setOnClickListener(this);

        // Prefills store number and user from the last saved store, so a returning device usually
        // needs only the password.
        Store store = Store.getStore(this);
        if (store != null) {
            etStoreId.setText(String.valueOf(store.getStoreID()));
            etUserId.setText(store.getUserID());
        }
        // A non-empty saved password means "remember" was on last time, so the checkbox is
        // restored together with it.
        String pwd = CmmUtil.getToSharedPreferences(this, SAVE_PWD_KEY);
        if (!isNull(pwd)) {
            etPassword.setText(pwd);
            cbRememberPwd.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // All three fields are trimmed before the empty check, so input of only spaces counts as
        // missing.
        final String storeId = etStoreId.getText().toString().trim();
        final String userId = etUserId.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        if (isNull(storeId) || isNull(userId) || isNull(password)) {
            CmmUtil.showToast(this, "请输入门店号、用户名和密码");
            return;
        }
        loadView.show(this);
        new HttpUtil(null).Login(storeId, userId, password).subscribe(new MyObserver(this, new NetRequestResult_Listener() {
            @Override
            public void result(String result, String other) {
                loadView.hide();
                try {
                    JSONObject json = new JSONObject(result);
                    // "Success" defaults to true, so a JSON reply without that key counts as a
                    // successful login; only an explicit false shows the server's Message (or a
                    // default text).
                    if (!json.optBoolean("Success", true)) {
                        CmmUtil.showToast(Login_Activity.this, json.optString("Message", "登录失败"));
                        return;
                    }
                } catch (JSONException e) {
                    CmmUtil.showToast(Login_Activity.this, "登录失败");
                    return;
                }
                // The reply must be saved before enter(), because enter() reads the store back
                // through Store.getStore.
                Store.save(Login_Activity.this, result);
                // With the box unchecked an empty string is stored, which onCreate treats as "no
                // saved password".
                CmmUtil.saveToSharedPreferences(Login_Activity.this, SAVE_PWD_KEY, cbRememberPwd.isChecked() ? password : "");
                // isWifi marks online mode; enter() and QueueHelper both branch on it.
                CmmUtil.isWifi = true;
                enter(Store.getStore(Login_Activity.this));
            }

            @Override
            public void error(Throwable ex) {
                loadView.hide();
                OfflineDialog dialog = new OfflineDialog(Login_Activity.this);
                dialog.setRsListener(new OfflineDialog.RsListener() {
                    @Override
                    public void send() {
                        // Offline entry needs a store saved by an earlier successful login on this
                        // device.
                        Store store = Store.getStore(Login_Activity.this);
                        if (store == null) {
                            CmmUtil.showToast(Login_Activity.this, "没有本机的门店信息，无法离线进入");
                            return;
                        }
                        CmmUtil.isWifi = false;
                        enter(store);
                    }
                });
                dialog.showDialog();
            }
        }));
    }

    /**
     * 进入主界面；在线时先取门店名称（打印小票用）
     */
    private void enter(Store store) {
        // The IDs are set before either branch, so later requests and new tickets carry them in
        // both modes.
        MyApp.StoreID = store.getStoreID();
        MyApp.GroupID = store.getGroupID();
        // Offline skips the name lookup; the main screen then shows whatever store name was saved
        // before, if any.
        if (!CmmUtil.isWifi) {
            openMain();
            return;
        }
        new HttpUtil(null).getToNetStoreName(MyApp.GroupID + "", MyApp.StoreID + "")
                .subscribe(new MyObserver(this, new NetRequestResult_Listener() {
                    @Override
                    public void result(String result, String other) {
                        StoreModel storeModel = new Gson().fromJson(result, StoreModel.class);
                        CmmUtil.saveToSharedPreferences(Login_Activity.this, STORE_NAME, storeModel.getStoreName());
                        openMain();
                    }

                    @Override
                    public void error(Throwable ex) {
                        // A failed name lookup still opens the main screen; tickets then print
                        // with the previously saved name.
                        openMain();
                    }
                }));
    }

    private void openMain() {
        // finish() removes login from the back stack, so Back on the main screen does not return
        // here.
        startActivity(MyApp.isPad ? QueueHDActivity.class : QueuePhoneActivity.class);
        finish();
    }
}
