/*
 * Connects SetupActivity's fields and click handlers to the views of its layout. The constructor
 * looks up each required view by id, assigns the typed field and installs a debounced click
 * listener, and unbind reverses all of it. The printer label goes to the no-argument
 * onViewClicked. Every other clickable view goes to onViewClicked(View), whose switch on the view
 * id picks the action. The recycler view and the three switches are only assigned here; their
 * behaviour is set up in the activity itself.
 */
package com.pellatra.momoqueuehd;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetupActivity_ViewBinding implements Unbinder {
  private SetupActivity target;

  private View tvShowPrinterView;
  private View ivBackView;
  private View tvSetupDeskTypeView;
  private View tvPrintSetupView;
  private View btnSetupSaveView;
  private View tvVoiceSetupView;
  private View tvWhatView;

  /**
   * Uses the window's decor view as the lookup root, so ids anywhere in the content view are
   * found.
   */
  public SetupActivity_ViewBinding(SetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetupActivity_ViewBinding(final SetupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so a layout without the
    // view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_show_printer, "field 'tvShowPrinter' and method 'onViewClicked'");
    target.tvShowPrinter = Utils.castView(view, R.id.tv_show_printer, "field 'tvShowPrinter'", TextView.class);
    tvShowPrinterView = view;
    // DebouncingOnClickListener drops further taps until the main thread enables clicks again, so
    // a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setup_desk_type, "field 'tvSetupDeskType' and method 'onViewClicked'");
    target.tvSetupDeskType = Utils.castView(view, R.id.tv_setup_desk_type, "field 'tvSetupDeskType'", TextView.class);
    tvSetupDeskTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No click listener here; the activity sets the layout manager, the adapter and the switch
    // listeners.
    target.rlvEnabledDeskType = Utils.findRequiredViewAsType(source, R.id.rlv_enabledDeskType, "field 'rlvEnabledDeskType'", RecyclerView.class);
    target.scWeChat = Utils.findRequiredViewAsType(source, R.id.sc_weChat, "field 'scWeChat'", SwitchCompat.class);
    target.scShowWaitTime = Utils.findRequiredViewAsType(source, R.id.sc_show_waitTime, "field 'scShowWaitTime'", SwitchCompat.class);
    target.scShowTv = Utils.findRequiredViewAsType(source, R.id.sc_show_tv, "field 'scShowTv'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.tv_print_setup, "field 'tvPrintSetUp' and method 'onViewClicked'");
    target.tvPrintSetUp = Utils.castView(view, R.id.tv_print_setup, "field 'tvPrintSetUp'", TextView.class);
    tvPrintSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save, voice and help views have no activity fields; only this binding keeps them, so
    // that unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.btn_setup_save, "method 'onViewClicked'");
    btnSetupSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_setup, "method 'onViewClicked'");
    tvVoiceSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_what, "method 'onViewClicked'");
    tvWhatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetupActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowPrinter = null;
    target.ivBack = null;
    target.tvSetupDeskType = null;
    target.rlvEnabledDeskType = null;
    target.scWeChat = null;
    target.scShowWaitTime = null;
    target.scShowTv = null;
    target.tvPrintSetUp = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listeners.
    tvShowPrinterView.setOnClickListener(null);
    tvShowPrinterView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSetupDeskTypeView.setOnClickListener(null);
    tvSetupDeskTypeView = null;
    tvPrintSetupView.setOnClickListener(null);
    tvPrintSetupView = null;
    btnSetupSaveView.setOnClickListener(null);
    btnSetupSaveView = null;
    tvVoiceSetupView.setOnClickListener(null);
    tvVoiceSetupView = null;
    tvWhatView.setOnClickListener(null);
    tvWhatView = null;
  }
}
