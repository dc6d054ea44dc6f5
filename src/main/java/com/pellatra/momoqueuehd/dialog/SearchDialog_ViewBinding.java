/*
 * Binds SearchDialog's views by id from a source view and wires the back, cancel and close views
 * to onViewClicked. The constructor assigns the dialog's view fields and keeps each clickable view
 * so that unbind can detach its listener. unbind nulls every field it set and may run only once.
 */
package com.pellatra.momoqueuehd.dialog;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellatra.momoqueuehd.R;

public class SearchDialog_ViewBinding implements Unbinder {
  private SearchDialog target;

  private View backView;
  private View cancelView;
  private View closeView;

  @UiThread
  public SearchDialog_ViewBinding(SearchDialog target) {
    // Uses the dialog window's decor view as the source, so the content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDialog_ViewBinding(final SearchDialog target, View source) {
    this.target = target;
    View view;
    // ButterKnife's findRequiredView throws IllegalStateException if the id is absent from the
    // layout; the text names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView= view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // finished being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onViewClicked'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", TextView.class);
    cancelView= view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView= view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchDialog target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_cancel = null;
    target.iv_close = null;
    target.rv = null;
    target.iv_edit = null;

    // Listeners are removed from the stored views, because the target's fields have just been
    // nulled.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
