/*
 * Lets the operator edit queue settings: the enabled desk types in a list that can be reordered,
 * three switches (WeChat, waiting time, TV display with its IP), and the chosen printer. onCreate
 * binds views, restores the switches from BaseSetting and loads desk types from the database.
 * Switch changes and list edits stay in fields and in the shared list until save(). save() checks
 * that people counts rise in display order, writes each row and stores the BaseSetting.
 * saveToNet() then uploads all rows when CmmUtil.isWifi holds and closes the screen, and the
 * printer label is redrawn when the printer dialog calls OtherEventNotification.
 */
package com.pellatra.momoqueuehd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellatra.momoqueuehd.data.Rlv_enabledDeskType_Adapters;
import com.pellatra.momoqueuehd.interfaces.HorizontalGravity;
import com.pellatra.momoqueuehd.interfaces.NetRequestResult_Listener;
import com.pellatra.momoqueuehd.interfaces.OtherEvent_Listeners;
import com.pellatra.momoqueuehd.interfaces.OtherEvent_Result_Listeners;
import com.pellatra.momoqueuehd.interfaces.VerticalGravity;
import com.pellatra.momoqueuehd.listeners.MyItemTouchHelperCallback;
import com.pellatra.momoqueuehd.listeners.MyObservableTransformer;
import com.pellatra.momoqueuehd.listeners.MyObserver;
import com.pellatra.momoqueuehd.model.BaseSetting;
import com.pellatra.momoqueuehd.model.EnabledDeskType;
import com.pellatra.momoqueuehd.model.EnabledDeskType_Table;
import com.pellatra.momoqueuehd.model.Printer;
import com.pellatra.momoqueuehd.model.Store;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.pellatra.momoqueuehd.util.HttpUtil;
import com.pellatra.momoqueuehd.view.Dialog_Input_IP;
import com.pellatra.momoqueuehd.view.Dialog_Select_Printer;
import com.pellatra.momoqueuehd.view.Dialog_Setup_DeskType;
import com.pellatra.momoqueuehd.view.EasyPopup;
import com.pellatra.momoqueuehd.view.LoadView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.sql.language.Select;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

public class SetupActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, OtherEvent_Listeners {

    /**
     * Assigned by SetupActivity_ViewBinding during ButterKnife.bind, so these are null until
     * onCreate reaches that call and again after unbind.
     */
    TextView tvShowPrinter;
    ImageView ivBack;
    TextView tvSetupDeskType;
    RecyclerView rlvEnabledDeskType;
    SwitchCompat scWeChat;
    SwitchCompat scShowWaitTime;
    SwitchCompat scShowTv;
    TextView tvPrintSetUp;
    private Rlv_enabledDeskType_Adapters rlv_enabledDeskType_adapters;
    /**
     * Same list instance the adapter and the drag callback hold, so their reordering shows up
     * here, and save() reads its order as display order; null until the setupRlvData consumer has
     * run.
     */
    private List<EnabledDeskType> enabledDeskTypeList;
    /**
     * Pending switch states, restored from BaseSetting in initView and written back only by
     * save().
     */
    private boolean isWxChat;
    private boolean isShowWTime;
    private boolean isShowTV;
    /**
     * TV host taken from the IP dialog; kept when the TV switch is turned off again.
     */
    private String IP;
    private boolean isPrintCompatibility;
    public LoadView loadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//默认收起输入法
        setContentView(R.layout.activity_setup);
        // Must run before initView, which uses the bound switches, label and recycler view.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        loadView = new LoadView(this);
        BaseSetting baseSetting = BaseSetting.getBaseSetting(this);
        // With no stored settings the flags stay false, IP stays null and the switches keep their
        // layout state.
        if (baseSetting != null) {
            isWxChat = baseSetting.isWeChat();
            isShowWTime = baseSetting.isShowWTime();
            isShowTV = baseSetting.isShowTV();
            IP = baseSetting.getIP();
            scWeChat.setChecked(isWxChat);
            scShowWaitTime.setChecked(isShowWTime);
            scShowTv.setChecked(isShowTV);
        }
        // Listeners are attached only after the restored values are set, so restoring does not run
        // onCheckedChanged or open the IP dialog.
        setOnCheckedChangeListener(scWeChat, scShowWaitTime, scShowTv);
        showPrinter();

        RecyclerView.LayoutManager layoutManager;
        // Tablets show four desk types per row, phones a single column.
        if (MyApp.isPad) {
            layoutManager = new GridLayoutManager(this, 4);
        } else {
            layoutManager = new LinearLayoutManager(this);
        }
        rlvEnabledDeskType.setLayoutManager(layoutManager);
        setupRlvData();
    }

    private void setOnCheckedChangeListener(SwitchCompat... sc) {
        for (int i = 0; i < sc.length; i++) {
            sc[i].setOnCheckedChangeListener(this);
        }
    }

    private void setupRlvData() {
        Observable.create(new ObservableOnSubscribe<List<EnabledDeskType>>() {
            @Override
            public void subscribe(ObservableEmitter<List<EnabledDeskType>> e) throws Exception {
                // orderBy with false sorts by people count descending; the consumer reverses it,
                // so the list arrives smallest first, e.g. 6,4,2 becomes 2,4,6.
                List<EnabledDeskType> list = new Select().from(EnabledDeskType.class).orderBy(EnabledDeskType_Table.peopleNumber, false).queryList();
                e.onNext(list);
            }
        })
                .compose(new MyObservableTransformer<List<EnabledDeskType>>())
                .subscribe(new Consumer<List<EnabledDeskType>>() {
                    @Override
                    public void accept(List<EnabledDeskType> list) throws Exception {
                        Collections.reverse(list);
                        rlv_enabledDeskType_adapters = null;
                        rlv_enabledDeskType_adapters = new Rlv_enabledDeskType_Adapters(SetupActivity.this, R.layout.rlv_enable_desktype_item, list);
                        rlvEnabledDeskType.setAdapter(rlv_enabledDeskType_adapters);
                        // The drag callback gets the same list and adapter, so moving an item
                        // changes the order that save() later checks and stores.
                        ItemTouchHelper.Callback callback = new MyItemTouchHelperCallback(SetupActivity.this, list, rlv_enabledDeskType_adapters);
                        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
                        itemTouchHelper.attachToRecyclerView(rlvEnabledDeskType);
                        enabledDeskTypeList = list;
                    }
                });
    }

    /**
     * Click handler for the printer label, wired in SetupActivity_ViewBinding; any exception from
     * opening the dialog is only printed.
     */
    public void onViewClicked() {
        try {
            setup_printer_View();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void setup_printer_View() {
        // Passing this as the listener lets the dialog call OtherEventNotification, which redraws
        // the printer label.
        new Dialog_Select_Printer(SetupActivity.this, this).dialog_show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // WeChat and waiting-time changes only update fields; the TV switch goes through setupIP,
        // which may ask for an IP first.
        switch (buttonView.getId()) {
            case R.id.sc_weChat:
                isWxChat = isChecked;
                break;
            case R.id.sc_show_waitTime:
                isShowWTime = isChecked;
                break;
            case R.id.sc_show_tv:
                setupIP(buttonView, isChecked);
                break;
            default:
                break;

        }
    }

    private void setupIP(CompoundButton buttonView, boolean isChecked) {
        // Turning TV off clears the flag but keeps the last IP.
        if (!isChecked) {
            isShowTV = false;
            return;
        }
        // Already on, e.g. after a successful dialog, so no new prompt is shown.
        if (isShowTV) {
            return;
        }
        Dialog_Input_IP dialog_input_ip = new Dialog_Input_IP(this, new OtherEvent_Result_Listeners<String>() {
            @Override
            public void OtherEventBackResult(String s) {
                // The result is a status before a slash: "true/host" turns TV on with IP "host";
                // anything not starting with "true" unchecks the switch, which re-enters
                // onCheckedChanged with false and clears isShowTV.
                if (s.startsWith("true")) {
                    isShowTV = true;
                    IP = s.split("/")[1];
                } else {
                    buttonView.setChecked(false);
                }
            }
        });
        dialog_input_ip.show();
    }

    /**
     * Builds the label from the stored printer's type ordinal: Bluetooth and USB show the name,
     * network shows the address, and an unmatched type leaves both parts empty.
     */
    private void showPrinter() {
        Printer printer = Printer.getPrint(this);
        if (printer != null) {
            String typeName = "";
            String show = "";
            if (printer.getPrintType() == Printer.Type.Blue.ordinal()) {//蓝牙
                typeName = "蓝牙";
                show = printer.getName();
            } else if (printer.getPrintType() == Printer.Type.Net.ordinal()) {//网络
                typeName = "网络";
                show = printer.getAddress();
            } else if (printer.getPrintType() == Printer.Type.USB.ordinal()) {//usb
                typeName = "usb";
                show = printer.getName();
            }
            tvShowPrinter.setText("已设置:(" + typeName + ")" + show + "/点我重设");
        } else {
            tvShowPrinter.setText("去设置");
        }
    }

    @Override
    public void OtherEventNotification() {
        showPrinter();
    }


    /**
     * Shared click handler for the back, desk-type, save, voice, print and help views; back and
     * save both go through save(), so both exits check and store the settings first.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                save();
                break;
            case R.id.tv_setup_desk_type:
                setup_deskType();
                break;
            case R.id.btn_setup_save:
                save();
                break;
            case R.id.tv_voice_setup:
                startActivity(new Intent(this, CallSettingActivity.class));
                break;
            case R.id.tv_print_setup:
                startActivity(PrintSettingActivity.class);
                break;
            // Reuses the tv_del text view of the popup layout to show the sorting hint beside the
            // tapped view.
            case R.id.tv_what: {
                EasyPopup easyPopup = new EasyPopup(this)
                        .setContentView(R.layout.main_rlv_item_more_op_view)
                        .setFocusAndOutsideEnable(true)
                        .setBackgroundDimEnable(true)
                        .createPopup();
                TextView textView = easyPopup.getView(R.id.tv_del);
                textView.setText("人数需从左到右，从小到大设置，长按拖动可排序。");
                easyPopup.showAtAnchorView(view, VerticalGravity.CENTER, HorizontalGravity.RIGHT, 0, 0);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Opens the desk-type dialog; when it reports a change, the list is reloaded from the database
     * and the adapter redrawn.
     */
    private void setup_deskType() {
        new Dialog_Setup_DeskType(this).dialogShow().setOtherEvent_Listeners(new OtherEvent_Listeners() {
            @Override
            public void OtherEventNotification() {
                // The list is refilled in place so the adapter and drag callback keep seeing it,
                // small to large as setupRlvData shows it.
                enabledDeskTypeList.clear();
                enabledDeskTypeList.addAll(new Select().from(EnabledDeskType.class).orderBy(EnabledDeskType_Table.peopleNumber, true).queryList());
                rlv_enabledDeskType_adapters.notifyDataSetChanged();
            }
        });
    }

    /**
     * Checks the desk types, writes every row, stores BaseSetting, then hands off to saveToNet,
     * which hides the loader and may finish the activity.
     */
    private void save() {
        loadView.show(this);
        Store store = Store.getStore(this);
        // Checks the database, not the list: any stored row with a people count of 0 stops the
        // save before anything is written.
        if (new Select().from(EnabledDeskType.class).where(EnabledDeskType_Table.peopleNumber.is(0)).count() > 0) {
            CmmUtil.showToast(this, "未输入人数或输入人数为0");
            loadView.hide();
            return;
        }
        // MIN_VALUE lets the first row pass, and the check uses <, so equal neighbours pass:
        // 2,4,4,6 is accepted, while 2,6,4 stops at 4.
        int lastPeopleNumber = Integer.MIN_VALUE;
        for (int i = 0; i < enabledDeskTypeList.size(); i++) {
            EnabledDeskType enabledDeskType = enabledDeskTypeList.get(i);
            int peopleNumber = enabledDeskType.getPeopleNumber();
            if (peopleNumber < lastPeopleNumber) {
                CmmUtil.showToast(this, "请保证输入的人数自左向右，依次递增");
                loadView.hide();
                // Nothing is written yet: the rows are updated only once the whole list passes.
                return;
            }
            lastPeopleNumber = peopleNumber;
            // The list position becomes the stored display order, so a drag reorder is kept here.
            enabledDeskType.setDisplayLoc(i);
            enabledDeskType.setAddUser(store.getUID());
            enabledDeskType.setUpdateUser(store.getUID());
            enabledDeskType.setDeskTime(0);
            // Every row gets the same WeChat flag, taken from the switch.
            if (isWxChat) {
                enabledDeskType.setIsWeChat(1);
            } else {
                enabledDeskType.setIsWeChat(0);
            }
            enabledDeskType.setAddTime("");
            enabledDeskType.setUpdateTime("");
            enabledDeskType.setStoreDescribe("");
        }
        // Updates run only after the loop above has checked every row.
        for (EnabledDeskType enabledDeskType : enabledDeskTypeList) {
            enabledDeskType.update();
        }

        Logger.w("isShowWTime:" + isShowWTime);

        // Switch values held since onCheckedChanged are stored together here.
        BaseSetting baseSetting = new BaseSetting(isWxChat, isShowWTime, isShowTV, IP);
        baseSetting.save(this);
        saveToNet();
    }

    private void saveToNet() {//保存数据到web服务器
        Logger.w("EnabledDeskType:" + new Gson().toJson(new Select().from(EnabledDeskType.class).queryList()));
        // Without Wi-Fi the upload is skipped and the screen closes with only the local changes.
        if (CmmUtil.isWifi) {
            new HttpUtil(null)
                    .saveToNetEnabledDesk(new Gson().toJson(new Select().from(EnabledDeskType.class).queryList()))
                    .subscribe(new MyObserver(this, new NetRequestResult_Listener() {
                        @Override
                        public void result(String result, String other) {
                            SetupActivity.this.finish();
                        }

                        @Override
                        public void error(Throwable throwable) {
                            if (throwable instanceof UnknownHostException) {
                            } else {
                                CmmUtil.showToast(SetupActivity.this, throwable.getMessage());
                            }
                        }
                    }));
        } else {
            finish();
        }
        // Called as soon as subscribe returns, not from the result callbacks.
        loadView.hide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back only shows a hint to leave through save; super is not called for any key,
        // so the Activity's own key handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CmmUtil.showToast(this, "请点击保存退出");
            return false;
        }
        return false;
    }


}
