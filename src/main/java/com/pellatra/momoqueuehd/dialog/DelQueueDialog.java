/*
 * Confirmation dialog with two buttons: one only closes it, the other calls the caller's
 * RsListener, if one is set, and then closes it. Callers set the listener, then call showDialog to
 * display it sized to the screen.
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
import com.pellatra.momoqueuehd.view.LoadView;

public class DelQueueDialog extends Dialog implements View.OnClickListener {
    private TextView tv_btn, tv_btn_refund, tv_msg;
    private Activity context;
    private View view;
    private LoadView loadView;

    public DelQueueDialog(Context context) {
        super(context, R.style.DialogStyle);
        // The cast requires an Activity; any other Context throws ClassCastException here.
        this.context = (Activity) context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_del_queue_layout, null);
        tv_btn = view.findViewById(R.id.btn_send);
        tv_btn_refund = view.findViewById(R.id.btn_refund);
        tv_btn.setOnClickListener(this);
        tv_btn_refund.setOnClickListener(this);
        loadView = new LoadView(context);
    }

    /**
     * Returns this so a call can chain off the constructor. The content view and window attributes
     * are applied after show(), on each call.
     */
    public DelQueueDialog showDialog() {
        show();
        Window dialogWindow = getWindow();
        dialogWindow.setContentView(view);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dims the screen behind the dialog to half brightness.
        lp.dimAmount = 0.5f;
        // Half the screen width on a pad, four fifths elsewhere: a 1280-pixel-wide pad gives 640,
        // a 720-pixel phone gives 576.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * (MyApp.isPad ? 0.5 : 0.8)); // 宽度

        dialogWindow.setAttributes(lp);
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refund:
                dismiss();
                break;
            case R.id.btn_send:
                // A null listener is skipped, so the button still closes the dialog.
                if (listener != null)
                    listener.send();
                dismiss();
                break;
        }

    }

    RsListener listener;

    public void setRsListener(RsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public interface RsListener {
        void send();
    }

}
