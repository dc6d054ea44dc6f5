/*
 * Connects QueueMsgDialog's view fields to the views in its layout and routes phone-icon taps to
 * its Onclick method. The constructor looks up each view by id and assigns it. unbind reverses
 * this by nulling the fields and detaching the click listener. ButterKnife.bind(dialog, view) uses
 * the two-argument constructor.
 */
package com.pellatra.momoqueuehd.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellatra.momoqueuehd.R;

public class QueueMsgDialog_ViewBinding implements Unbinder {
  private QueueMsgDialog target;

  private View callPhoneView;

  @UiThread
  public QueueMsgDialog_ViewBinding(QueueMsgDialog target) {
    // Without a source view it searches the dialog window's decor view, which holds the layout
    // only once a content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueueMsgDialog_ViewBinding(final QueueMsgDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // from the layout or its view has another type.
    target.tv_queuing_personName = Utils.findRequiredViewAsType(source, R.id.tv_queuing_personName, "field 'tv_queuing_personName'", TextView.class);
    target.tv_queuing_time = Utils.findRequiredViewAsType(source, R.id.tv_queuing_time, "field 'tv_queuing_time'", TextView.class);
    target.tv_deskType_name = Utils.findRequiredViewAsType(source, R.id.tv_deskType_name, "field 'tv_deskType_name'", TextView.class);
    target.tv_queuing_personPhone = Utils.findRequiredViewAsType(source, R.id.tv_queuing_personPhone, "field 'tv_queuing_personPhone'", TextView.class);
    target.tv_queuing_personNumber = Utils.findRequiredViewAsType(source, R.id.tv_queuing_personNumber, "field 'tv_queuing_personNumber'", TextView.class);
    target.tv_sourceOrstate = Utils.findRequiredViewAsType(source, R.id.tv_sourceOrstate, "field 'tv_sourceOrstate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_phone, "field 'call_phone' and method 'Onclick'");
    target.call_phone = Utils.castView(view, R.id.call_phone, "field 'call_phone'", ImageView.class);
    // Kept so unbind can detach the listener after the target's field has been cleared.
    callPhoneView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap dials once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueueMsgDialog target = this.target;
    // target doubles as a bound flag, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_queuing_personName = null;
    target.tv_queuing_time = null;
    target.tv_deskType_name = null;
    target.tv_queuing_personPhone = null;
    target.tv_queuing_personNumber = null;
    target.tv_sourceOrstate = null;
    target.call_phone = null;
    target.rl = null;

    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
  }
}
