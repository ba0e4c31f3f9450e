/*
 * Butterknife binding for BaseAdsActivity. The constructor finds R.id.reklama in the source view
 * and stores it in the target's mReklama, failing if the view is missing. unbind clears that field
 * and the target.
 */
package ru.brivinor.auto.ui.base.activities.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.brivinor.auto.R;

public class BaseAdsActivity_ViewBinding<T extends BaseAdsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseAdsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mReklama = Utils.findRequiredViewAsType(source, R.id.reklama, "field 'mReklama'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mReklama = null;

    this.target = null;
  }
}
