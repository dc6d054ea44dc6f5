/*
 * Shows a non-cancelable dialog asking for an IPv4 address and reports the outcome to a listener
 * as a string. When the constructor binds this object to the inflated layout, the generated
 * ButterKnife binding fills the view fields and wires the clicks. onViewClicked handles the back
 * and OK buttons, and hide dismisses the dialog and releases that binding.
 */
package com.pellatra.momoqueuehd.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pellatra.momoqueuehd.R;
import com.pellatra.momoqueuehd.interfaces.OtherEvent_Result_Listeners;
import com.pellatra.momoqueuehd.util.CmmUtil;

public class Dialog_Input_IP {


    /**
     * 填写当前门店的IP地址
     */
    EditText etIP;
    /**
     * 取消
     */
    Button btnBack;
    /**
     * 确定
     */
    Button btnOk;
    private final AlertDialog alertDialog;
    private final Unbinder unbinder;
    private Context context;
    private OtherEvent_Result_Listeners<String> otherEvent_result_listeners;

    public Dialog_Input_IP(Context mContext, OtherEvent_Result_Listeners<String> otherEvent_result_listeners) {
        this.context = mContext;
        this.otherEvent_result_listeners = otherEvent_result_listeners;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_input_ip, null);
        // setCancelable(false) stops the back key and outside taps from closing it, so the two
        // buttons are the only way out.
        alertDialog = new AlertDialog.Builder(mContext).setView(view).setCancelable(false).create();
        unbinder = ButterKnife.bind(this, view);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Cancel reports the literal string "false" before hiding.
                otherEvent_result_listeners.OtherEventBackResult("false");
                CmmUtil.showToast(context, "操作取消");
                this.hide();
                break;
            case R.id.btn_ok:
                String IP = etIP.getText().toString().trim();
                if (IP.isEmpty()) {
                    CmmUtil.showToast(context, "请输入IP");
                } else {
                    if (new CmmUtil().isIpv4(IP)) {
                        // The dialog is dismissed before the listener runs, so the listener sees
                        // it already closed.
                        this.hide();
                        otherEvent_result_listeners.OtherEventBackResult("true/"+IP);
                    }else {
                        CmmUtil.showToast(context, "IP输入有误");
                    }
                }
                break;
        }
    }

    public void show() {
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * Unbinding nulls etIP and both buttons; the isShowing guard keeps a second hide in a row from
     * unbinding again, which would throw.
     */
    public void hide() {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
            unbinder.unbind();
        }
    }

}
