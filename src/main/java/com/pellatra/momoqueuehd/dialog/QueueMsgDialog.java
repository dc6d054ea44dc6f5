/*
 * Shows the details of one queue ticket: desk type and number, phone, member name, party size,
 * elapsed time, and a source or sync-status label. The constructor binds views through
 * ButterKnife, which fills the package-visible fields through QueueMsgDialog_ViewBinding. init
 * then copies the ticket into those fields, so they are set before init reads them. showDialog
 * displays the prepared view, and the phone icon dials the stored number.
 */
package com.pellatra.momoqueuehd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellatra.momoqueuehd.MyApp;
import com.pellatra.momoqueuehd.R;
import com.pellatra.momoqueuehd.model.LicensePlate;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.orhanobut.logger.Logger;

public class QueueMsgDialog extends Dialog {
    // bound by QueueMsgDialog_ViewBinding
    TextView tv_queuing_personName;
    /**
     * These fields are package-private rather than private so the binding class in the same
     * package can assign them.
     */
    TextView tv_queuing_time;
    TextView tv_deskType_name;
    TextView tv_queuing_personPhone;
    TextView tv_queuing_personNumber;
    TextView tv_sourceOrstate;
    ImageView call_phone;
    RelativeLayout rl;

    private Activity context;
    private View view;
    /**
     * Set only when the ticket has a phone. The call icon is hidden otherwise, so Onclick only
     * runs once this is set.
     */
    private String phone;

    public QueueMsgDialog(Context context, LicensePlate licensePlate) {
        super(context, R.style.DialogStyle);
        this.context = (Activity) context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_queue_message, null);
        // Must run before init, which dereferences the bound fields.
        ButterKnife.bind(this, view);
        init(licensePlate);
    }

    public QueueMsgDialog showDialog() {
        show();
        Window dialogWindow = getWindow();
        dialogWindow.setContentView(view);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.5f;
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * (MyApp.isPad ? 0.5 : 0.8)); // 宽度

        dialogWindow.setAttributes(lp);
        return this;
    }

    //初始化界面数据
    private void init(LicensePlate licensePlate) {
        // Desk type name followed by the queue number and the number suffix, e.g. a desk type "A"
        // with number 12 reads "A12号".
        tv_deskType_name.setText(licensePlate.getDeskTypeName() + licensePlate.getQueu_number() + "号");
        if (CmmUtil.isNull(licensePlate.getPhone())) {
            tv_queuing_personPhone.setVisibility(View.GONE);
            call_phone.setVisibility(View.GONE);
        } else {
            call_phone.setVisibility(View.VISIBLE);
            phone = licensePlate.getPhone();
            tv_queuing_personPhone.setVisibility(View.VISIBLE);
            tv_queuing_personPhone.setText(licensePlate.getPhone());
        }

        if (CmmUtil.isNull(licensePlate.getMemberName()))
            tv_queuing_personName.setVisibility(View.GONE);
        else {
            tv_queuing_personName.setText(licensePlate.getMemberName());
            tv_queuing_personName.setVisibility(View.VISIBLE);
        }
        tv_queuing_personNumber.setText(licensePlate.getPeopleNumber() + "人");

        String time = "";
        // -1: still waiting in the queue
        if (licensePlate.getStates() == -1) {
            // Both branches pass true, because each flag repeats the branch condition. The waiting
            // case measures from the ticket time together with its source; the finished case uses
            // its update time.
            time = new CmmUtil().getTimeDiff(licensePlate.getSource(), licensePlate.getTime(), licensePlate.getStates() == -1);
        } else {
            time = new CmmUtil().getTimesDiff(licensePlate.getUpdateTime(), licensePlate.getTime(), licensePlate.getStates() != -1);
        }
        // A result that CmmUtil.isNull rejects hides the time row.
        if (CmmUtil.isNull(time))
            tv_queuing_time.setVisibility(View.GONE);
        else {
            tv_queuing_time.setVisibility(View.VISIBLE);
            tv_queuing_time.setText(time);
        }
        Logger.w("同步问题：" + licensePlate.getMemo1());
        // parseBoolean is true only for "true" in any letter case. Null, empty or any other memo
        // value counts as not synced and shows the sync-failure label, which takes priority over
        // the source label.
        if (!Boolean.parseBoolean(licensePlate.getMemo1())) {
            tv_sourceOrstate.setVisibility(View.VISIBLE);
            tv_sourceOrstate.setText("同步云端失败");
            Drawable drawable = context.getResources().getDrawable(R.mipmap.sync);
            // setCompoundDrawables needs explicit bounds; here they form a square whose side is
            // the intrinsic width.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicWidth());
            tv_sourceOrstate.setCompoundDrawables(drawable, null, null, null);
        } else if (licensePlate.getSource() == 1) {
            tv_sourceOrstate.setVisibility(View.VISIBLE);
            tv_sourceOrstate.setText("来自微信");
            Drawable drawable = context.getResources().getDrawable(R.mipmap.wechat);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicWidth());
            tv_sourceOrstate.setCompoundDrawables(drawable, null, null, null);
        } else {
            tv_sourceOrstate.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the binding class through its debounced click listener, not as a
     * View.OnClickListener override.
     */
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.call_phone:
                CmmUtil.callPhone(phone, context);
                break;
        }
    }
}
