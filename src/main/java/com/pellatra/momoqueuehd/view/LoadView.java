/*
 * Wraps a Dialog that holds a loading-indicator layout, so callers can put a spinner over a dimmed
 * screen and later remove it. The constructor builds and styles the dialog once and starts the
 * indicator. show opens the dialog only when it is not already showing, and hide dismisses it. The
 * back key can cancel it, but a touch outside cannot.
 */
package com.pellatra.momoqueuehd.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.pellatra.momoqueuehd.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadView {
    private Dialog mProgressDialog;
    private AVLoadingIndicatorView loadingIndicatorView;

    public LoadView(Context context) {
        View loadView = LayoutInflater.from(context).inflate(R.layout.loading_view, null);
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(context, R.style.LoadingDialog);
            mProgressDialog.setContentView(loadView);
            mProgressDialog.setCancelable(true);
        }
        loadingIndicatorView = loadView.findViewById(R.id.liv_load);
        mProgressDialog.setCanceledOnTouchOutside(false);
        loadingIndicatorView.show();
        // 设置窗口属性
        WindowManager.LayoutParams layoutParams = mProgressDialog.getWindow().getAttributes();
        // A dim amount of 0.6 darkens the content behind the dialog by 60 percent. The
        // FLAG_DIM_BEHIND added below is what makes this amount apply.
        layoutParams.dimAmount = 0.6f;
        mProgressDialog.getWindow().setAttributes(layoutParams);
        mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void show(Context context) {
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hide() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
