/*
 * Binds a MenuFragment to its layout: it finds four required views in the source hierarchy, stores
 * the text view in the fragment's field, and routes each view's clicks to a matching fragment
 * handler through debouncing listeners. The fragment and the four views are kept in fields so that
 * unbind can later clear the listeners and references. Unbind may run only once, after
 * construction.
 */
package ru.brivinor.auto.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.brivinor.auto.R;

public class MenuFragment_ViewBinding<T extends MenuFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that null to detect a
   * second call.
   */
  protected T target;

  private View otherGamesView;

  private View tviOSGamesView;

  private View imBtnVkView;

  private View imBtnFacebookView;

  @UiThread
  public MenuFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.other_games_text_view, "field 'mOtherGamesTextView' and method 'onClick'");
    target.mOtherGamesTextView = Utils.castView(view, R.id.other_games_text_view, "field 'mOtherGamesTextView'", TextView.class);
    otherGamesView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tviOSGames_SM, "method 'tviOSGames_SMOnClick'");
    tviOSGamesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tviOSGames_SMOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imBtnVk_SM, "method 'imBtnVk_SMOnClick'");
    imBtnVkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imBtnVk_SMOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imBtnFacebook_SM, "method 'imBtnFacebook_SMOnClick'");
    imBtnFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imBtnFacebook_SMOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOtherGamesTextView = null;

    // Removing each listener releases the anonymous listener's reference to the fragment.
    otherGamesView.setOnClickListener(null);
    otherGamesView = null;

    tviOSGamesView.setOnClickListener(null);
    tviOSGamesView = null;

    imBtnVkView.setOnClickListener(null);
    imBtnVkView = null;

    imBtnFacebookView.setOnClickListener(null);
    imBtnFacebookView = null;

    this.target = null;
  }
}
