/*
 * Connects the queue screen's views to the fields and click handler of a QueueHDActivity through
 * the ButterKnife Unbinder contract. The constructor looks each view up by resource id under a
 * root view, casts it and stores it in the activity. For clickable views it also keeps its own
 * reference and attaches a listener that forwards the click to the activity's onViewClicked.
 * unbind later reverses both steps, so the activity holds no views and the views hold no listeners
 * that point back to it. Calls must run in order: construct once, then unbind once.
 */
package com.pellatra.momoqueuehd;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * One instance serves one activity instance; creating a second binding for the same activity would
 * overwrite its fields and replace each listener.
 */
public class QueueHDActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as the sign that the bindings
     * were already cleared.
     */
    private QueueHDActivity target;
    /**
     * These View fields duplicate some of the activity's fields, but they are owned here so unbind
     * can still detach each listener after the activity's own references are nulled.
     */
    private View llRefreshView;
    private View llClearView;
    private View tvRefreshTextView;
    private View tvPrinterErrorView;
    private View btnTakeNumberView;
    private View llPhoneClickView;
    private View llPersonNumberClickView;
    private View tvStoreNameView;
    private View ivAutoPlayStatusView;
    private View wxConnectView;
    private View wifiConnectView;
    private View tvClearView;

    /**
     * Uses the window's decor view as the lookup root, so the layout must already be set on the
     * activity, or every required lookup fails.
     */
    public QueueHDActivity_ViewBinding(QueueHDActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws if the id is absent under source or the view has the wrong
     * type, and the quoted description names the field or method in that error. Construction
     * therefore either binds everything or stops at the first missing view, leaving earlier fields
     * set.
     */
    public QueueHDActivity_ViewBinding(final QueueHDActivity target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.rlvPeople = Utils.findRequiredViewAsType(source, R.id.rlv_people, "field 'rlvPeople'", RecyclerView.class);
        // Clickable views follow one pattern: find once, cast for the field, keep the uncast view
        // for unbind, then attach the listener, so field and listener always refer to the same
        // view.
        view = Utils.findRequiredView(source, R.id.ll_refresh, "field 'llRefresh' and method 'onViewClicked'");
        target.llRefresh = Utils.castView(view, R.id.ll_refresh, "field 'llRefresh'", LinearLayout.class);
        llRefreshView = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled, so fast double taps on refresh or take-number do not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clear, "field 'llClear' and method 'onViewClicked'");
        target.llClear = Utils.castView(view, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
        llClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one call and are not kept here,
        // because unbind only needs to null the activity's field for them.
        target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
        target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
        target.ivRefreshIco = Utils.findRequiredViewAsType(source, R.id.iv_Refresh_Ico, "field 'ivRefreshIco'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_Refresh_text, "field 'tvRefreshText' and method 'onViewClicked'");
        target.tvRefreshText = Utils.castView(view, R.id.tv_Refresh_text, "field 'tvRefreshText'", TextView.class);
        tvRefreshTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_printer_error, "field 'tvPrinterError' and method 'onViewClicked'");
        target.tvPrinterError = Utils.castView(view, R.id.tv_printer_error, "field 'tvPrinterError'", TextView.class);
        tvPrinterErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlvInputView = Utils.findRequiredViewAsType(source, R.id.rlv_input_view, "field 'rlvInputView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_take_number, "field 'btnTakeNumber' and method 'onViewClicked'");
        target.btnTakeNumber = Utils.castView(view, R.id.btn_take_number, "field 'btnTakeNumber'", Button.class);
        btnTakeNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.nsvInputView = Utils.findRequiredViewAsType(source, R.id.nsv_input_view, "field 'nsvInputView'", NestedScrollView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_phone_view, "field 'llPhoneView' and method 'onViewClicked'");
        target.llPhoneView = Utils.castView(view, R.id.ll_phone_view, "field 'llPhoneView'", LinearLayout.class);
        llPhoneClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvPersonNumber only shows text; taps are taken by the surrounding llPersonNumberView
        // bound below.
        target.tvPersonNumber = Utils.findRequiredViewAsType(source, R.id.tv_personNumber, "field 'tvPersonNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_personNumber_view, "field 'llPersonNumberView' and method 'onViewClicked'");
        target.llPersonNumberView = Utils.castView(view, R.id.ll_personNumber_view, "field 'llPersonNumberView'", LinearLayout.class);
        llPersonNumberClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlvDeskType = Utils.findRequiredViewAsType(source, R.id.rlv_deskType, "field 'rlvDeskType'", RecyclerView.class);
        target.rlvQueuing = Utils.findRequiredViewAsType(source, R.id.rlv_queuing, "field 'rlvQueuing'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName' and method 'onViewClicked'");
        target.tvStoreName = Utils.castView(view, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
        tvStoreNameView = view;
        // Unlike every other listener in this class, this one calls the no-argument onViewClicked
        // overload, so the handler does not learn which view was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_auto_play_status, "field 'ivAutoPlayStatus' and method 'onViewClicked'");
        target.ivAutoPlayStatus = Utils.castView(view, R.id.iv_auto_play_status, "field 'ivAutoPlayStatus'", ImageView.class);
        ivAutoPlayStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field wx_connect is bound to the view with id wx_connects, while the text beside it
        // uses wx_connects_text.
        view = Utils.findRequiredView(source, R.id.wx_connects, "field 'wx_connect' and method 'onViewClicked'");
        target.wx_connect = Utils.castView(view, R.id.wx_connects, "field 'wx_connect'", ImageView.class);
        wxConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.wx_connects_text = Utils.findRequiredViewAsType(source, R.id.wx_connects_text, "field 'wx_connects_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wifi_connect, "field 'wifi_connect' and method 'onViewClicked'");
        target.wifi_connect = Utils.castView(view, R.id.wifi_connect, "field 'wifi_connect'", ImageView.class);
        wifiConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        // tv_clear gets a click binding but no activity field, so it appears only among the
        // listener views cleared in unbind.
        view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
        tvClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must be called at most once; a second call throws IllegalStateException because target is
     * already null.
     */
    @Override
    public void unbind() {
        QueueHDActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before any other step makes a repeated or reentrant call fail at the
        // null check instead of clearing twice.
        this.target = null;

        // Nulling every bound field keeps the activity from holding views after unbinding; any
        // activity code that reads these fields afterwards gets null.
        target.tabLayout = null;
        target.rlvPeople = null;
        target.llRefresh = null;
        target.llClear = null;
        target.llTwo = null;
        target.llOne = null;
        target.ivRefreshIco = null;
        target.tvRefreshText = null;
        target.tvPrinterError = null;
        target.rlvInputView = null;
        target.btnTakeNumber = null;
        target.nsvInputView = null;
        target.tvPhone = null;
        target.llPhoneView = null;
        target.tvPersonNumber = null;
        target.llPersonNumberView = null;
        target.rlvDeskType = null;
        target.rlvQueuing = null;
        target.tvStoreName = null;
        target.ivAutoPlayStatus = null;
        target.wx_connect = null;
        target.wx_connects_text = null;
        target.wifi_connect = null;
        target.tv_time = null;

        // Removing each listener breaks the link from the view back to the activity, since each
        // anonymous listener captures target; the references are then dropped as well.
        llRefreshView.setOnClickListener(null);
        llRefreshView = null;
        llClearView.setOnClickListener(null);
        llClearView = null;
        tvRefreshTextView.setOnClickListener(null);
        tvRefreshTextView = null;
        tvPrinterErrorView.setOnClickListener(null);
        tvPrinterErrorView = null;
        btnTakeNumberView.setOnClickListener(null);
        btnTakeNumberView = null;
        llPhoneClickView.setOnClickListener(null);
        llPhoneClickView = null;
        llPersonNumberClickView.setOnClickListener(null);
        llPersonNumberClickView = null;
        tvStoreNameView.setOnClickListener(null);
        tvStoreNameView = null;
        ivAutoPlayStatusView.setOnClickListener(null);
        ivAutoPlayStatusView = null;
        wxConnectView.setOnClickListener(null);
        wxConnectView = null;
        wifiConnectView.setOnClickListener(null);
        wifiConnectView = null;
        tvClearView.setOnClickListener(null);
        tvClearView = null;
    }
}
