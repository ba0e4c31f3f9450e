/*
 * Connects OnlineGameFragment's annotated fields and answer handler to the views of a given layout
 * root. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it to the target, and routes both answer buttons to target.onClick. unbind clears the
 * fields and button listeners and may be called once.
 */
package ru.brivinor.auto.ui.game_online;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.game_online.custom.StatusGameView;
import ru.brivinor.auto.ui.views.TypefaceTextView;

@SuppressWarnings("UnusedDeclaration")
public class OnlineGameFragment_ViewBinding<T extends OnlineGameFragment> implements Unbinder {
  protected T target;

  private View btnAnswer1View;

  private View btnAnswer2View;

  @UiThread
  public OnlineGameFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the described field if the id is absent or the view
    // has another type.
    target.imMyPhoto = Utils.findRequiredViewAsType(source, R.id.imMyPhoto_SOG, "field 'imMyPhoto'", ImageView.class);
    target.imEnemyPhoto = Utils.findRequiredViewAsType(source, R.id.imEnemyPhoto_SOG, "field 'imEnemyPhoto'", ImageView.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tvMyName_SOG, "field 'tvMyName'", TextView.class);
    target.tvEnemeyName = Utils.findRequiredViewAsType(source, R.id.tvEnemeyName_SOG, "field 'tvEnemeyName'", TextView.class);
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_text_view, "field 'questionTextView'", AutofitTextView.class);
    // The view is also kept in btnAnswer1View so its listener can be removed in unbind after the
    // target's field is cleared.
    view = Utils.findRequiredView(source, R.id.btnAnswer1_SOG, "field 'btnAnswer1' and method 'onClick'");
    target.btnAnswer1 = Utils.castView(view, R.id.btnAnswer1_SOG, "field 'btnAnswer1'", TypefaceTextView.class);
    btnAnswer1View = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // handing the click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAnswer2_SOG, "field 'btnAnswer2' and method 'onClick'");
    target.btnAnswer2 = Utils.castView(view, R.id.btnAnswer2_SOG, "field 'btnAnswer2'", TypefaceTextView.class);
    btnAnswer2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myStatus = Utils.findRequiredViewAsType(source, R.id.sgvMe_SOG, "field 'myStatus'", StatusGameView.class);
    target.enemyStatus = Utils.findRequiredViewAsType(source, R.id.sgvEnemy_SOG, "field 'enemyStatus'", StatusGameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    final T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imMyPhoto = null;
    target.imEnemyPhoto = null;
    target.tvMyName = null;
    target.tvEnemeyName = null;
    target.questionTextView = null;
    target.btnAnswer1 = null;
    target.btnAnswer2 = null;
    target.myStatus = null;
    target.enemyStatus = null;

    // Removing the listeners stops the buttons from calling back into the fragment after
    // unbinding.
    btnAnswer1View.setOnClickListener(null);
    btnAnswer1View = null;
    btnAnswer2View.setOnClickListener(null);
    btnAnswer2View = null;

    this.target = null;
  }
}
