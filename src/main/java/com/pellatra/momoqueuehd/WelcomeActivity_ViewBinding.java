/*
 * Looks up the three required views of WelcomeActivity's layout by id and assigns them to its
 * fields; unbind clears them and throws if called twice.
 */
package com.pellatra.momoqueuehd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Searches from the decor view, so a missing id fails here with the field name in the message.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.imga = Utils.findRequiredViewAsType(source, R.id.imga, "field 'imga'", ImageView.class);
    target.imgb = Utils.findRequiredViewAsType(source, R.id.imgb, "field 'imgb'", ImageView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.imga = null;
    target.imgb = null;
  }
}
