/*
 * Two-button dialog for the offline case. Each button first calls its own optional listener,
 * RfListener.back for one and RsListener.send for the other, and then dismisses. The caller sets
 * either listener and then calls showDialog, which shows the dialog at a share of the screen
 * width.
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

public class OfflineDialog extends Dialog implements View.OnClickListener {
    private TextView tv_btn, tv_btn_refund, tv_msg;
    private Activity context;
    private View view;
    private LoadView loadView;

    public OfflineDialog(Context context) {
        super(context, R.style.DialogStyle);
        // Requires an Activity; passing another kind of Context fails with ClassCastException.
        this.context = (Activity) context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_offline_layout, null);
        tv_btn = view.findViewById(R.id.btn_send);
        tv_btn_refund = view.findViewById(R.id.btn_refund);
        tv_btn.setOnClickListener(this);
        tv_btn_refund.setOnClickListener(this);
        loadView = new LoadView(context);
    }

    public OfflineDialog showDialog() {
        show();
        Window dialogWindow = getWindow();
        dialogWindow.setContentView(view);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.5f;
        // Width is 50% of the screen on a pad and 80% otherwise, e.g. 800 pixels becomes 400 or
        // 640.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * (MyApp.isPad ? 0.5 : 0.8)); // 宽度

        dialogWindow.setAttributes(lp);
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refund:
                // The listener runs before dismiss, so it sees the dialog still showing; a null
                // listener only skips the call.
                if (rfListener != null)
                    rfListener.back();
                dismiss();
                break;
            case R.id.btn_send:
                if (listener != null)
                    listener.send();
                dismiss();
                break;
        }

    }

    /**
     * Either listener may stay null; onClick checks each one before use.
     */
    RsListener listener;
    RfListener rfListener;

    public void setRsListener(RsListener listener) {
        this.listener = listener;
    }

    public void setRfListener(RfListener rfListener) {
        this.rfListener = rfListener;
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
