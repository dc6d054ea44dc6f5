/*
 * Runs the landscape tablet main screen. It draws desk types, the queue list and two numeric
 * keypads, and hands the queue logic to a QueueHelper that calls back through Screen. refresh()
 * reloads desk types with their waiting counts and then showPlates(), which fills the shared
 * plates list for the selected desk and tab (tab 0 waiting, otherwise served or passed). Taking a
 * number goes through helper.takeNumber and then jumps the view to the new ticket's desk on the
 * waiting tab. onRestart re-reads settings after returning from setup, and onDestroy releases the
 * helper before unbinding views.
 */
package com.pellatra.momoqueuehd;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellatra.momoqueuehd.data.Main_Rlv_enableDeskType_Apapters;
import com.pellatra.momoqueuehd.data.Main_Rlv_queuInfo_Adapters;
import com.pellatra.momoqueuehd.data.Rlv_Input_View_Adapters;
import com.pellatra.momoqueuehd.interfaces.OtherEvent_Listeners;
import com.pellatra.momoqueuehd.interfaces.Rlv_itemClick_Listener;
import com.pellatra.momoqueuehd.model.BaseSetting;
import com.pellatra.momoqueuehd.model.EnabledDeskType;
import com.pellatra.momoqueuehd.model.LicensePlate;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.pellatra.momoqueuehd.util.PrinterUtil;
import com.pellatra.momoqueuehd.view.Dialog_Select_Printer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 平板横屏主界面：左边桌型，中间排队列表，右边取号键盘。
 */
public class QueueHDActivity extends BaseActivity implements QueueHelper.Screen {

    TabLayout tabLayout;
    RecyclerView rlvPeople;
    LinearLayout llRefresh;
    LinearLayout llClear;
    LinearLayout llTwo;
    LinearLayout llOne;
    ImageView ivRefreshIco;
    TextView tvRefreshText;
    TextView tvPrinterError;
    RecyclerView rlvInputView;
    Button btnTakeNumber;
    NestedScrollView nsvInputView;
    TextView tvPhone;
    LinearLayout llPhoneView;
    TextView tvPersonNumber;
    LinearLayout llPersonNumberView;
    RecyclerView rlvDeskType;
    RecyclerView rlvQueuing;
    TextView tvStoreName;
    ImageView ivAutoPlayStatus;
    ImageView wx_connect;
    TextView wx_connects_text;
    ImageView wifi_connect;
    TextView tv_time;

    /** 键盘：1-9，空位，0，删除（最后一个，适配器报 -1） */
    private static final String KEYS = "123456789 0";

    private Unbinder unbinder;
    QueueHelper helper;
    /**
     * Filled in place, so the adapters keep the same list instances and only need
     * notifyDataSetChanged.
     */
    private final List<EnabledDeskType> deskTypes = new ArrayList<>();
    private final List<LicensePlate> plates = new ArrayList<>();
    private Main_Rlv_enableDeskType_Apapters deskAdapter;
    /**
     * Index into deskTypes of the desk whose tickets are listed; set by a desk click or by taking
     * a number.
     */
    private int deskIndex;

    /**
     * Shows the current time and reposts itself every 1000 ms on the helper's handler, so
     * helper.release() clearing that handler also stops the clock.
     */
    private final Runnable clock = new Runnable() {
        @Override
        public void run() {
            tv_time.setText(new CmmUtil().getDataTime("yyyy-MM-dd HH:mm:ss"));
            helper.handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue_hd);
        unbinder = ButterKnife.bind(this);
        // The helper must exist before the keypads and loadSetting, which use its handler and
        // synthesizer.
        helper = new QueueHelper(this, this);

        String storeName = CmmUtil.getToSharedPreferences(this, "store_name");
        if (!isNull(storeName)) {
            tvStoreName.setText(storeName);
        }
        rlvInputView.setLayoutManager(new GridLayoutManager(this, 3));
        // Phone numbers take up to 11 digits and the people count up to 3, for example "12" plus
        // "3" gives "123", and a fourth key is ignored.
        rlvInputView.setAdapter(keypad(tvPhone, 11));
        rlvPeople.setLayoutManager(new GridLayoutManager(this, 3));
        rlvPeople.setAdapter(keypad(tvPersonNumber, 3));
        // The people keypad is shown first.
        showPeopleKeypad(true);

        rlvDeskType.setLayoutManager(new LinearLayoutManager(this));
        deskAdapter = new Main_Rlv_enableDeskType_Apapters(this, R.layout.main_rlv_desktype_item, deskTypes,
                new Rlv_itemClick_Listener<String>() {
                    @Override
                    public void itemClick(String position) {
                        // The desk adapter reports its position as a string, which is parsed back
                        // to an index here.
                        deskIndex = Integer.parseInt(position);
                        showPlates();
                    }
                });
        rlvDeskType.setAdapter(deskAdapter);
        rlvQueuing.setLayoutManager(new LinearLayoutManager(this));
        // Only an actual tab change redraws the list; reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPlates();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The network icon is dimmed to 0.4 alpha in offline mode.
        wifi_connect.setAlpha(isWifi() ? 1f : 0.4f);
        autoPlaySetting();
        // Must come after the desk adapter is set, because refresh() notifies it, and it installs
        // the queue adapter that showPlates() notifies.
        loadSetting();
        // Called directly once so the time shows at once; later ticks come from the handler.
        clock.run();
        helper.start();
    }

    /** 读设置（等待时间、叫号语音）重建列表适配器，再重画 */
    private void loadSetting() {
        BaseSetting setting = BaseSetting.getBaseSetting(this);
        // The adapter is rebuilt on each call so a changed wait-time setting takes effect; with no
        // saved setting the wait time is hidden.
        rlvQueuing.setAdapter(new Main_Rlv_queuInfo_Adapters(this, R.layout.main_rlv_queue_item, plates,
                setting != null && setting.isShowWTime(), helper.handler, helper.syntherizer));
        refresh();
    }

    /** 自动播报按设置：图标亮暗，开着时开始计时，关着时停止 */
    private void autoPlaySetting() {
        ivAutoPlayStatus.setAlpha(helper.isAutoPlay() ? 1f : 0.4f);
        if (helper.isAutoPlay()) {
            helper.startAutoPlay();
        } else {
            helper.stopAutoPlay();
        }
    }

    /** 一个数字键盘，输入到 target，最多 max 位 */
    private Rlv_Input_View_Adapters keypad(final TextView target, final int max) {
        List<Integer> keys = Arrays.asList(R.mipmap.num_1, R.mipmap.num_2, R.mipmap.num_3, R.mipmap.num_4, R.mipmap.num_5,
                R.mipmap.num_6, R.mipmap.num_7, R.mipmap.num_8, R.mipmap.num_9, null, R.mipmap.num_0, R.mipmap.num_del);
        return new Rlv_Input_View_Adapters(this, R.layout.rlv_input_view_item, keys, new Rlv_itemClick_Listener<Integer>() {
            @Override
            public void itemClick(Integer position) {
                String text = target.getText().toString();
                if (position == -1) {
                    // Delete (-1) removes the last character and leaves an empty field as it is.
                    target.setText(text.isEmpty() ? text : text.substring(0, text.length() - 1));
                } else if (text.length() < max) {
                    target.setText(text + KEYS.charAt(position));
                }
            }
        });
    }

    /** 人数键盘或手机号键盘 */
    private void showPeopleKeypad(boolean people) {
        // The people keypad sits in llTwo and the phone keypad in llOne; the header of the active
        // one is marked selected.
        llTwo.setVisibility(people ? View.VISIBLE : View.GONE);
        llOne.setVisibility(people ? View.GONE : View.VISIBLE);
        llPersonNumberView.setSelected(people);
        llPhoneView.setSelected(!people);
    }

    @Override
    public void refresh() {
        deskTypes.clear();
        // Desk types come back with fresh waiting counts, so the counts change after every
        // refresh.
        deskTypes.addAll(helper.deskTypes());
        deskAdapter.notifyDataSetChanged();
        showPlates();
    }

    private void showPlates() {
        plates.clear();
        // After desks are removed deskIndex can point past the end; the list is then left empty
        // rather than failing.
        if (deskIndex < deskTypes.size()) {
            // Tab 0 lists waiting tickets; any other tab lists served or passed tickets.
            plates.addAll(QueueHelper.tickets(deskTypes.get(deskIndex).getUID(), tabLayout.getSelectedTabPosition() == 0));
        }
        rlvQueuing.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void printState(int what) {
        // SUCCESS_PRINT hides the bar; NO_SETUP_PRINT shows the setup hint, and any other code
        // shows the print-failure hint.
        tvPrinterError.setVisibility(what == PrinterUtil.SUCCESS_PRINT ? View.INVISIBLE : View.VISIBLE);
        tvPrinterError.setText(what == PrinterUtil.NO_SETUP_PRINT ? "未配置打印机，点击设置" : "打印失败，点击检查打印机");
    }

    @Override
    public void wxState(boolean connected) {
        wx_connect.setAlpha(connected ? 1f : 0.4f);
        wx_connects_text.setText(connected ? "微信已连接" : "微信未连接");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_refresh:
            case R.id.tv_Refresh_text:
                helper.sync(ivRefreshIco);
                break;
            case R.id.ll_clear:
            case R.id.tv_clear:
                helper.clear();
                break;
            case R.id.tv_printer_error:
                new Dialog_Select_Printer(this, new OtherEvent_Listeners() {
                    @Override
                    public void OtherEventNotification() {
                        tvPrinterError.setVisibility(View.INVISIBLE);
                    }
                }).dialog_show();
                break;
            case R.id.btn_take_number:
                // takeNumber returns null after showing its own toast, so the inputs are kept for
                // correction.
                LicensePlate plate = helper.takeNumber(tvPhone.getText().toString(), tvPersonNumber.getText().toString());
                if (plate != null) {
                    tvPhone.setText("");
                    tvPersonNumber.setText("");
                    // The new ticket raises its desk's count, so desk types are reloaded before
                    // the desk is looked up.
                    refresh();
                    // Finds the new ticket's desk by UID and selects it in both the index and the
                    // adapter.
                    for (int i = 0; i < deskTypes.size(); i++) {
                        if (deskTypes.get(i).getUID().equals(plate.getDeskTypeUID())) {
                            deskIndex = i;
                            deskAdapter.setPosition(i);
                        }
                    }
                    // Switches to the waiting tab; if it was already selected no tab change fires,
                    // hence the explicit showPlates().
                    tabLayout.getTabAt(0).select();
                    showPlates();
                    deskAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_phone_view:
                showPeopleKeypad(false);
                break;
            case R.id.ll_personNumber_view:
                showPeopleKeypad(true);
                break;
            case R.id.iv_auto_play_status:
                // The icon follows the state toggleAutoPlay returns, which stays off when it
                // refuses to turn on.
                ivAutoPlayStatus.setAlpha(helper.toggleAutoPlay() ? 1f : 0.4f);
                break;
            case R.id.wx_connects:
                helper.wxClick();
                break;
            case R.id.wifi_connect:
                helper.wifiClick();
                break;
        }
    }

    /** 点门店名：去设置 */
    public void onViewClicked() {
        startActivity(SetupActivity.class);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from setup re-reads list, auto-play, WeChat and TV settings so changes apply
        // without restarting.
        loadSetting();
        autoPlaySetting();
        helper.applySetting();
    }

    @Override
    protected void onDestroy() {
        // The helper is released first so no late callback reaches the screen while views are
        // unbound.
        helper.release();
        unbinder.unbind();
        super.onDestroy();
    }
}
