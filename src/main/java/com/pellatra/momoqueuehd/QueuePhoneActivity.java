/*
 * Phone main screen that takes queue numbers and shows the queue. A 3-column keypad types into the
 * phone or party-size field, and its take key hands both values to helper.takeNumber. A 4-column
 * desk-type grid selects which tickets the queue list shows. refresh rebuilds the desk types with
 * a locally built "全部" entry at index 0, then showPlates refills the tickets. The deskTypes and
 * plates lists are handed to their adapters, changed in place, and followed by a notify call.
 * helper.start runs only after the first refresh, and onDestroy releases the helper before the
 * views are unbound.
 */
package com.pellatra.momoqueuehd;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellatra.momoqueuehd.data.MyInput_View_Adapters;
import com.pellatra.momoqueuehd.data.MySelect_DeskType_Adapters;
import com.pellatra.momoqueuehd.data.Rlv_Queu_List_Adapters;
import com.pellatra.momoqueuehd.dialog.SearchDialog;
import com.pellatra.momoqueuehd.model.EnabledDeskType;
import com.pellatra.momoqueuehd.model.LicensePlate;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.pellatra.momoqueuehd.util.PrinterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 手机竖屏主界面：上面桌型和排队列表，下面取号键盘。
 */
public class QueuePhoneActivity extends BaseActivity implements QueueHelper.Screen {

    RecyclerView rlvInputView;
    AppCompatEditText etPhone;
    AppCompatEditText etPeopleNumber;
    ImageView ivInputViewOut;
    ImageView ivInputViewUp;
    RelativeLayout rlvInputOut;
    ImageView wx_connect;
    TextView wx_connect_txt;
    LinearLayout rlvUpControlView;
    RecyclerView rlvDeskView;
    RecyclerView rlvQueueList;
    ImageView ivEmpty;
    RelativeLayout rl_up;
    RelativeLayout rl_del;
    RelativeLayout rl_search;
    RelativeLayout rl_wx;

    private static final String DELETE = "删除";
    private static final String TAKE = "取号";
    /**
     * The order follows the 3-column grid: rows 1-3, 4-6 and 7-9, then delete, 0 and take, so the
     * position passed to itemClick indexes straight into this list.
     */
    private static final List<String> KEYS = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", DELETE, "0", TAKE);

    private Unbinder unbinder;
    QueueHelper helper;
    private final List<EnabledDeskType> deskTypes = new ArrayList<>();
    private final List<LicensePlate> plates = new ArrayList<>();
    private MySelect_DeskType_Adapters deskAdapter;
    /**
     * Position of the selected desk type in deskTypes; 0 is the "全部" entry that refresh inserts.
     */
    private int deskIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue_phone);
        unbinder = ButterKnife.bind(this);
        helper = new QueueHelper(this, this);

        // 只用下面的键盘输入
        etPhone.setShowSoftInputOnFocus(false);
        etPeopleNumber.setShowSoftInputOnFocus(false);
        // Digits go to the party-size field until the phone field takes focus.
        etPeopleNumber.requestFocus();
        rlvInputView.setLayoutManager(new GridLayoutManager(this, 3));
        rlvInputView.setAdapter(new MyInput_View_Adapters(this, R.layout.input_view_item, KEYS,
                new MyInput_View_Adapters.InputClickListener() {
                    @Override
                    public void itemClick(int position) {
                        input(KEYS.get(position));
                    }
                }));

        rlvDeskView.setLayoutManager(new GridLayoutManager(this, 4));
        deskAdapter = new MySelect_DeskType_Adapters(this, R.layout.select_desktype_item, deskTypes,
                new MySelect_DeskType_Adapters.Rlv_ItemClick_Listener() {
                    @Override
                    public void deskType_itemClick(int pos) {
                        // Set before showPlates, which reads deskIndex to pick the desk UID.
                        deskIndex = pos;
                        deskAdapter.setIndex(pos);
                        deskAdapter.notifyDataSetChanged();
                        showPlates();
                    }
                });
        rlvDeskView.setAdapter(deskAdapter);
        rlvQueueList.setLayoutManager(new LinearLayoutManager(this));
        rlvQueueList.setAdapter(new Rlv_Queu_List_Adapters(this, R.layout.rlv_queue_list_item, plates,
                helper.syntherizer, helper.handler));
        // This must come after deskAdapter is assigned, because refresh calls
        // deskAdapter.notifyDataSetChanged.
        refresh();
        helper.start();
    }

    /** 数字和删除改有焦点的输入框，“取号”取号 */
    private void input(String key) {
        // The fields are cleared and the list refreshed only when takeNumber returns a plate; on
        // null the typed values stay so they can be corrected.
        if (TAKE.equals(key)) {
            LicensePlate plate = helper.takeNumber(etPhone.getText().toString(), etPeopleNumber.getText().toString());
            if (plate != null) {
                etPhone.setText("");
                etPeopleNumber.setText("");
                refresh();
            }
            return;
        }
        // The phone field gets the key only while it has focus; in every other case the key goes
        // to the party-size field.
        Editable text = (etPhone.hasFocus() ? etPhone : etPeopleNumber).getText();
        if (DELETE.equals(key)) {
            // Delete on an empty field does nothing; otherwise it removes the last character.
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        } else {
            text.append(key);
        }
    }

    /** 桌型（第一个“全部”）和人数，再画列表 */
    @Override
    public void refresh() {
        // Example: desk types with counts 3 and 5 give a "全部" entry with count 8, inserted at
        // index 0, so the real types move to positions 1 and 2.
        deskTypes.clear();
        deskTypes.addAll(helper.deskTypes());
        int all = 0;
        for (EnabledDeskType desk : deskTypes) {
            all += desk.getCountPeople();
        }
        EnabledDeskType allDesk = new EnabledDeskType("0", "全部", MyApp.StoreID, MyApp.GroupID);
        allDesk.setCountPeople(all);
        deskTypes.add(0, allDesk);
        deskAdapter.notifyDataSetChanged();
        showPlates();
    }

    private void showPlates() {
        plates.clear();
        // If the list shrank below deskIndex, the tickets stay empty and the empty image shows.
        // Index 0 passes null instead of a desk UID.
        if (deskIndex < deskTypes.size()) {
            plates.addAll(QueueHelper.tickets(deskIndex == 0 ? null : deskTypes.get(deskIndex).getUID(), true));
        }
        rlvQueueList.getAdapter().notifyDataSetChanged();
        ivEmpty.setVisibility(plates.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void printState(int what) {
        // Only PRINT_FAIL produces a message; every other state is ignored here.
        if (what == PrinterUtil.PRINT_FAIL) {
            CmmUtil.showToast(this, "打印失败，请检查打印机");
        }
    }

    @Override
    public void wxState(boolean connected) {
        // A disconnected state dims the icon to 40% opacity and changes the label.
        wx_connect.setAlpha(connected ? 1f : 0.4f);
        wx_connect_txt.setText(connected ? "微信已连接" : "微信未连接");
    }

    /**
     * iv_input_view_out hides the keypad panel and shows rl_up; rl_up reverses this. Ids that are
     * not listed fall through with no effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_input_view_out:
                rlvInputOut.setVisibility(View.GONE);
                rl_up.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_up:
                rlvInputOut.setVisibility(View.VISIBLE);
                rl_up.setVisibility(View.GONE);
                break;
            case R.id.rl_search:
                new SearchDialog(this).showDialog();
                break;
            case R.id.rl_del:
                helper.clear();
                break;
            case R.id.rl_wx:
                helper.wxClick();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The helper is released first, while the bound views still exist.
        helper.release();
        unbinder.unbind();
        super.onDestroy();
    }
}
