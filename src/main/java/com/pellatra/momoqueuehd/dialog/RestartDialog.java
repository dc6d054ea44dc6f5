/*
 * Prompt dialog whose message depends on a type code: 1 for a lost WeChat listening connection,
 * any other value for offline mode. Its cancel button dismisses it. Its confirm button calls
 * RsListener.send and leaves the dialog open. Callers pass the type, set the listener, then call
 * showDialog to display it at a fraction of the screen width.
 */
package com.pellatra.momoqueuehd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellatra.momoqueuehd.MyApp;
import com.pellatra.momoqueuehd.R;

public class RestartDialog extends Dialog implements View.OnClickListener {
    private TextView tv_btn, tv_btn_refund, tv_msg;
    private Activity context;
    private View view;

    public RestartDialog(Context context,int type) {
        super(context, R.style.DialogStyle);
        this.context = (Activity) context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_restart_layout, null);
        tv_btn = view.findViewById(R.id.btn_send);
        tv_btn_refund = view.findViewById(R.id.btn_refund);
        tv_msg = view.findViewById(R.id.tv_msg);
        // Only 1 selects the reconnect prompt; 0, 2 or any other value shows the offline-mode
        // prompt.
        if(type==1){
            tv_msg.setText("微信侦听已断开，是否重新连接");
        }else{
            tv_msg.setText("您处于离线模式，是否连接网络进入在线模式，");

        }
        tv_btn.setOnClickListener(this);
        tv_btn_refund.setOnClickListener(this);
    }

    public RestartDialog showDialog() {
        show();
        Window dialogWindow = getWindow();
        dialogWindow.setContentView(view);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.5f;
        // On a 1080-pixel-wide screen this is 540 pixels on a pad and 864 otherwise.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * (MyApp.isPad ? 0.5 : 0.8)); // 宽度

        dialogWindow.setAttributes(lp);
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refund:
                // Cancel closes the dialog without calling either listener.
                dismiss();
                break;
            case R.id.btn_send:
                // There is no null check here, so setRsListener must be called before the confirm
                // button is tapped. The dialog stays showing unless the listener or caller
                // dismisses it.
                listener.send();
                break;
        }

    }

    /**
     * Each dialog keeps its own listeners, so they go with the dialog and the screen that set them.
     */
    RsListener listener;
    RfListener rflistener;

    public void setRsListener(RsListener listener) {
        this.listener = listener;
    }

    public void setRfListener(RfListener rflistener) {
        this.rflistener = rflistener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public interface RsListener {
        void send();
    }

    public interface RfListener {
        void back();
    }
}
