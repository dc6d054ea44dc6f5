/*
 * Connects CallSettingActivity's widget fields to the views of its inflated layout and routes
 * their clicks back to the activity. The constructor looks up each id under the given root, casts
 * the view to the field's type and stores it in the target. Clickable views get a debouncing
 * listener that calls onViewClicked(View), except the save button, which calls the no-argument
 * onViewClicked. unbind reverses all of this: it clears the target's fields, removes each listener
 * and drops its own references, and it may run only once.
 */
package com.pellatra.momoqueuehd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CallSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings have already been
   * cleared.
   */
  private CallSettingActivity target;

  /**
   * The clickable views are kept here only so that unbind can detach their listeners after the
   * target's fields are cleared.
   */
  private View ivBackView;
  private View tvUpdateAutoPlayTimeSpaceView;
  private View ivLoopSubView;
  private View ivLoopAddView;
  private View ivCallSubView;
  private View ivCallAddView;
  private View btnCancelView;
  private View btnSaveView;

  @UiThread
  public CallSettingActivity_ViewBinding(CallSettingActivity target) {
      // Uses the window's decor view as the search root, so it works only after the activity's
      // content view has been set; before that, the required lookups fail.
      this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallSettingActivity_ViewBinding(final CallSettingActivity target, View source) {
    this.target = target;

    View view;
    // When the id is missing, findRequiredView throws an IllegalStateException that names the
    // field and method from this description, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that arrives immediately after the previous one, so
    // a rapid double tap on an add button increments the counter only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only read or displayed get no listener, so findRequiredViewAsType does the
    // lookup and the cast in one step.
    target.scEnableAutoPlay = Utils.findRequiredViewAsType(source, R.id.sc_enable_autoPlay, "field 'scEnableAutoPlay'", SwitchCompat.class);
    target.tvAutoPlayTimeSpace = Utils.findRequiredViewAsType(source, R.id.tv_autoPlay_timeSpace, "field 'tvAutoPlayTimeSpace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update_autoPlay_timeSpace, "field 'tvUpdateAutoPlayTimeSpace' and method 'onViewClicked'");
    target.tvUpdateAutoPlayTimeSpace = Utils.castView(view, R.id.tv_update_autoPlay_timeSpace, "field 'tvUpdateAutoPlayTimeSpace'", TextView.class);
    tvUpdateAutoPlayTimeSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_loop_sub, "field 'ivLoopSub' and method 'onViewClicked'");
    target.ivLoopSub = Utils.castView(view, R.id.iv_loop_sub, "field 'ivLoopSub'", ImageView.class);
    ivLoopSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLoopNumber = Utils.findRequiredViewAsType(source, R.id.tv_loop_number, "field 'tvLoopNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_loop_add, "field 'ivLoopAdd' and method 'onViewClicked'");
    target.ivLoopAdd = Utils.castView(view, R.id.iv_loop_add, "field 'ivLoopAdd'", ImageView.class);
    ivLoopAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPlayContent = Utils.findRequiredViewAsType(source, R.id.et_play_content, "field 'etPlayContent'", EditText.class);
    target.etCallContent = Utils.findRequiredViewAsType(source, R.id.et_call_content, "field 'etCallContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_call_sub, "field 'ivCallSub' and method 'onViewClicked'");
    target.ivCallSub = Utils.castView(view, R.id.iv_call_sub, "field 'ivCallSub'", ImageView.class);
    ivCallSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCallNumber = Utils.findRequiredViewAsType(source, R.id.tv_call_number, "field 'tvCallNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call_add, "field 'ivCallAdd' and method 'onViewClicked'");
    target.ivCallAdd = Utils.castView(view, R.id.iv_call_add, "field 'ivCallAdd'", ImageView.class);
    ivCallAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Save goes to the no-argument handler, which runs save; the id switch in
        // onViewClicked(View) has no case for btn_save.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallSettingActivity target = this.target;
    // A second call to unbind throws here before changing anything, because the first call already
    // nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, the activity must not use its widgets.
    target.ivBack = null;
    target.scEnableAutoPlay = null;
    target.tvAutoPlayTimeSpace = null;
    target.tvUpdateAutoPlayTimeSpace = null;
    target.ivLoopSub = null;
    target.tvLoopNumber = null;
    target.ivLoopAdd = null;
    target.etPlayContent = null;
    target.etCallContent = null;
    target.ivCallSub = null;
    target.tvCallNumber = null;
    target.ivCallAdd = null;
    target.btnCancel = null;
    target.btnSave = null;

    // Removing the listeners stops the views from holding the activity, which each anonymous
    // listener captures as target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvUpdateAutoPlayTimeSpaceView.setOnClickListener(null);
    tvUpdateAutoPlayTimeSpaceView = null;
    ivLoopSubView.setOnClickListener(null);
    ivLoopSubView = null;
    ivLoopAddView.setOnClickListener(null);
    ivLoopAddView = null;
    ivCallSubView.setOnClickListener(null);
    ivCallSubView = null;
    ivCallAddView.setOnClickListener(null);
    ivCallAddView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
