/*
 * Built once per dialog view with the target and its root view. The constructor looks up every
 * view before returning and fails on the first one that is missing. unbind must then be called
 * exactly once to clear the target's fields and detach the row listeners.
 */
package ru.brivinor.auto.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.brivinor.auto.R;

/**
 * Binds the dialog's three views and sends taps on its four rows to onClick.
 */
public class DialogVKCoins_ViewBinding<T extends DialogVKCoins> implements Unbinder {
  protected T target;

  /**
   * The four clickable rows are kept only so that unbind can remove their listeners.
   */
  private View loginView;

  private View inviteView;

  private View group1View;

  private View group2View;

  @UiThread
  public DialogVKCoins_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another class, and names
    // the field in the message.
    target.mLoginValue = Utils.findRequiredViewAsType(source, R.id.tvLoginValue_DVC, "field 'mLoginValue'", TextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvCaptionVK_DVC, "field 'tvHeader'", TextView.class);
    target.imPhoto = Utils.findRequiredViewAsType(source, R.id.imAvatar_DVC, "field 'imPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlContainerLogin_DVC, "method 'onClick'");
    loginView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run a posted reset,
    // so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four rows call the same method, so the target has to tell them apart by the id of
        // the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlContainerInvite_DVC, "method 'onClick'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_vk_group_1, "method 'onClick'");
    group1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_vk_group_2, "method 'onClick'");
    group2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginValue = null;
    target.tvHeader = null;
    target.imPhoto = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the row views no
    // longer reference the dialog.
    loginView.setOnClickListener(null);
    loginView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    group1View.setOnClickListener(null);
    group1View = null;
    group2View.setOnClickListener(null);
    group2View = null;

    this.target = null;
  }
}
