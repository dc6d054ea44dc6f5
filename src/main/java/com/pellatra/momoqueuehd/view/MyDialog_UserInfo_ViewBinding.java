/*
 * Connects the view fields of MyDialog_UserInfo to views in its inflated layout and sends button
 * clicks to onViewClicked. The constructor looks up each view by ID and fails if a view is missing
 * or has the wrong type. unbind clears those fields and the click listener, and it can succeed
 * only once.
 */
package com.pellatra.momoqueuehd.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellatra.momoqueuehd.R;

public class MyDialog_UserInfo_ViewBinding implements Unbinder {
  private MyDialog_UserInfo target;

  private View btnOkView;

  public MyDialog_UserInfo_ViewBinding(final MyDialog_UserInfo target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // DebouncingOnClickListener ignores clicks that repeat in quick succession, so one press runs
    // the password check once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_Name, "field 'tvUserName'", TextView.class);
    target.etUserPwd = Utils.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'etUserPwd'", EditText.class);
  }

  @Override
  public void unbind() {
    MyDialog_UserInfo target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.tvUserName = null;
    target.etUserPwd = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
