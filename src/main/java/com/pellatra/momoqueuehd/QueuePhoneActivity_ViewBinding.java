/*
 * Binds a QueuePhoneActivity's views and click handlers by resource id using ButterKnife's
 * Unbinder pattern. The constructor finds and casts every required view into the activity's
 * fields. For five clickable views it also keeps its own reference and attaches a listener that
 * forwards the click to the activity's onViewClicked. unbind nulls those fields and detaches the
 * listeners, and the instance is used once: construct, then unbind.
 */
package com.pellatra.momoqueuehd;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Lifetime matches one activity instance; the binding becomes unusable after unbind.
 */
public class QueuePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, which uses null to detect a repeated call.
   */
  private QueuePhoneActivity target;

  /**
   * Kept only so unbind can remove listeners after the activity's fields are cleared.
   */
  private View ivInputViewOutView;
  private View rlUpView;
  private View rlDelView;
  private View rlSearchView;
  private View rlWxView;

  /**
   * Looks views up under the window's decor view, so the content view must already be set on the
   * activity.
   */
  public QueuePhoneActivity_ViewBinding(QueuePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing or has the wrong type, so construction either
   * binds all views or stops at the first failure.
   */
  public QueuePhoneActivity_ViewBinding(final QueuePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.rlvInputView = Utils.findRequiredViewAsType(source, R.id.rlv_input_View, "field 'rlvInputView'", RecyclerView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", AppCompatEditText.class);
    target.etPeopleNumber = Utils.findRequiredViewAsType(source, R.id.et_people_Number, "field 'etPeopleNumber'", AppCompatEditText.class);
    // The uncast view is stored before the listener is attached so that unbind can reach it
    // independently of the activity.
    view = Utils.findRequiredView(source, R.id.iv_input_view_out, "field 'ivInputViewOut' and method 'onViewClicked'");
    target.ivInputViewOut = Utils.castView(view, R.id.iv_input_view_out, "field 'ivInputViewOut'", ImageView.class);
    ivInputViewOutView = view;
    // Debouncing ignores a second tap that arrives while an earlier click is still being handled,
    // so onViewClicked is not run twice for a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are found and cast in one step with no click binding, so only their activity
    // fields need clearing later.
    target.ivInputViewUp = Utils.findRequiredViewAsType(source, R.id.iv_input_view_up, "field 'ivInputViewUp'", ImageView.class);
    target.rlvInputOut = Utils.findRequiredViewAsType(source, R.id.rlv_input_out, "field 'rlvInputOut'", RelativeLayout.class);
    target.wx_connect = Utils.findRequiredViewAsType(source, R.id.wx_connect, "field 'wx_connect'", ImageView.class);
    target.wx_connect_txt = Utils.findRequiredViewAsType(source, R.id.wx_connect_txt, "field 'wx_connect_txt'", TextView.class);
    target.rlvUpControlView = Utils.findRequiredViewAsType(source, R.id.rlv_up_control_view, "field 'rlvUpControlView'", LinearLayout.class);
    target.rlvDeskView = Utils.findRequiredViewAsType(source, R.id.rlv_desk_view, "field 'rlvDeskView'", RecyclerView.class);
    target.rlvQueueList = Utils.findRequiredViewAsType(source, R.id.rlv_queue_list, "field 'rlvQueueList'", RecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    // The four rl_ views share the same onViewClicked handler, which must tell them apart by the
    // view passed in.
    view = Utils.findRequiredView(source, R.id.rl_up, "field 'rl_up' and method 'onViewClicked'");
    target.rl_up = Utils.castView(view, R.id.rl_up, "field 'rl_up'", RelativeLayout.class);
    rlUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_del, "field 'rl_del' and method 'onViewClicked'");
    target.rl_del = Utils.castView(view, R.id.rl_del, "field 'rl_del'", RelativeLayout.class);
    rlDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rl_search' and method 'onViewClicked'");
    target.rl_search = Utils.castView(view, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx, "field 'rl_wx' and method 'onViewClicked'");
    target.rl_wx = Utils.castView(view, R.id.rl_wx, "field 'rl_wx'", RelativeLayout.class);
    rlWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException if called a second time, because target is then already null.
   */
  @Override
  public void unbind() {
    QueuePhoneActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared first so a repeated call fails the null check before any other state
    // changes.
    this.target = null;

    target.rlvInputView = null;
    target.etPhone = null;
    target.etPeopleNumber = null;
    target.ivInputViewOut = null;
    target.ivInputViewUp = null;
    target.rlvInputOut = null;
    target.wx_connect = null;
    target.wx_connect_txt = null;
    target.rlvUpControlView = null;
    target.rlvDeskView = null;
    target.rlvQueueList = null;
    target.ivEmpty = null;
    target.rl_up = null;
    target.rl_del = null;
    target.rl_search = null;
    target.rl_wx = null;

    // Each anonymous listener captures target, so detaching it stops the views from keeping the
    // activity alive.
    ivInputViewOutView.setOnClickListener(null);
    ivInputViewOutView = null;
    rlUpView.setOnClickListener(null);
    rlUpView = null;
    rlDelView.setOnClickListener(null);
    rlDelView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    rlWxView.setOnClickListener(null);
    rlWxView = null;
  }
}
