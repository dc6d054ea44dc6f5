/*
 * Connects Dialog_Setup_DeskType's grid and its two buttons to the views of the inflated layout.
 * Both buttons get debounced listeners that pass the clicked view to the shared onViewClicked,
 * which tells cancel from save by id. unbind, allowed only once, nulls the fields and removes both
 * listeners.
 */
package com.pellatra.momoqueuehd.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellatra.momoqueuehd.R;

public class Dialog_Setup_DeskType_ViewBinding implements Unbinder {
  private Dialog_Setup_DeskType target;

  private View btnCancelView;

  private View btnSaveView;

  public Dialog_Setup_DeskType_ViewBinding(Dialog_Setup_DeskType target, View source) {
    this.target = target;

    target.rlvDeskType = Utils.findRequiredViewAsType(source, R.id.rlv_deskType, "field 'rlvDeskType'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked branch on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Dialog_Setup_DeskType target = this.target;
    // Clearing target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvDeskType = null;
    target.btnCancel = null;
    target.btnSave = null;

    // The listeners are removed so the buttons no longer reach the dialog.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
