/*
 * Connects a Dialog_Input_IP to its inflated layout. The constructor looks up the IP field and
 * both buttons by id, stores them in the dialog's fields and routes clicks on both buttons to
 * onViewClicked. unbind reverses this by clearing the fields and listeners, and may run only once.
 */
package com.pellatra.momoqueuehd.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellatra.momoqueuehd.R;

public class Dialog_Input_IP_ViewBinding implements Unbinder {
  private Dialog_Input_IP target;

  private View btnBackView;
  private View btnOkView;

  public Dialog_Input_IP_ViewBinding(final Dialog_Input_IP target, View source) {
    this.target = target;

    // The required-view lookups throw at once if an id is absent from the layout, using the quoted
    // text in the error message.
    target.etIP = Utils.findRequiredViewAsType(source, R.id.et_IP, "field 'etIP'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Dialog_Input_IP target = this.target;
    // A null target marks a binding already cleared, so a second unbind throws rather than
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIP = null;
    target.btnBack = null;
    target.btnOk = null;

    // Listeners are removed through the saved views because the dialog's own button fields were
    // already nulled above.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
