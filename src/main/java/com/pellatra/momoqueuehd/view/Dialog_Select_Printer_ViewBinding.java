/*
 * Connects Dialog_Select_Printer's bound fields to the views of its inflated layout and routes the
 * save button's clicks to onViewClicked. The constructor runs from ButterKnife.bind with the
 * dialog's root view, and unbind undoes it once by nulling the fields and removing the click
 * listener.
 */
package com.pellatra.momoqueuehd.view;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellatra.momoqueuehd.R;

public class Dialog_Select_Printer_ViewBinding implements Unbinder {
  private Dialog_Select_Printer target;

  private View btnPrintSaveView;

  public Dialog_Select_Printer_ViewBinding(Dialog_Select_Printer target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.rbNet = Utils.findRequiredViewAsType(source, R.id.rb_net, "field 'rbNet'", RadioButton.class);
    target.rbBlue = Utils.findRequiredViewAsType(source, R.id.rb_blue, "field 'rbBlue'", RadioButton.class);
    target.rbUsb = Utils.findRequiredViewAsType(source, R.id.rb_usb, "field 'rbUsb'", RadioButton.class);
    target.rgSelectPrinterType = Utils.findRequiredViewAsType(source, R.id.rg_select_printer_type, "field 'rgSelectPrinterType'", RadioGroup.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etNetIp = Utils.findRequiredViewAsType(source, R.id.et_net_ip, "field 'etNetIp'", EditText.class);
    target.acspSelectPrinter = Utils.findRequiredViewAsType(source, R.id.acsp_select_printer, "field 'acspSelectPrinter'", AppCompatSpinner.class);
    target.usbSelectPrinter = Utils.findRequiredViewAsType(source, R.id.usb_select_printer, "field 'usbSelectPrinter'", AppCompatSpinner.class);
    target.llPrinter = Utils.findRequiredViewAsType(source, R.id.ll_printer, "field 'llPrinter'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_print_save, "field 'btnPrintSave' and method 'onViewClicked'");
    target.btnPrintSave = Utils.castView(view, R.id.btn_print_save, "field 'btnPrintSave'", Button.class);
    // Kept so that unbind can remove the click listener after the target's fields are cleared.
    btnPrintSaveView = view;
    // A debounced listener, so taps that arrive before the previous one has been handled are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Dialog_Select_Printer target = this.target;
    // Clearing target first makes a second unbind fail here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbNet = null;
    target.rbBlue = null;
    target.rbUsb = null;
    target.rgSelectPrinterType = null;
    target.tvTitle = null;
    target.etNetIp = null;
    target.acspSelectPrinter = null;
    target.usbSelectPrinter = null;
    target.llPrinter = null;
    target.btnPrintSave = null;

    btnPrintSaveView.setOnClickListener(null);
    btnPrintSaveView = null;
  }
}
