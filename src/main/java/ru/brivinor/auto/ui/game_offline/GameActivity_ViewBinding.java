/*
 * Connects GameActivity's tip button, question text and two answer buttons to views in the source
 * view and routes their clicks to the activity's onClick. Each clickable view is kept in a field
 * so unbind() can clear its listener and then the field, after clearing the activity's view
 * fields.
 */
package ru.brivinor.auto.ui.game_offline;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.base.activities.game.BaseAdsActivity_ViewBinding;

public class GameActivity_ViewBinding<T extends GameActivity> extends BaseAdsActivity_ViewBinding<T> {
  /**
   * These are kept only so that unbind() can remove the listeners it set.
   */
  private View btnTipView;

  private View btnAnswer1View;

  private View btnAnswer2View;

  @UiThread
  public GameActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails with the description string if the id is missing, so a layout without
    // this button cannot bind.
    view = Utils.findRequiredView(source, R.id.btnTip_SG, "field 'btnTipSG' and method 'onClick'");
    target.btnTipSG = Utils.castView(view, R.id.btnTip_SG, "field 'btnTipSG'", Button.class);
    btnTipView = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has finished
    // posting, which stops a double tap from answering twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_text_view, "field 'questionTextView'", AutofitTextView.class);
    view = Utils.findRequiredView(source, R.id.btnAnswer1_SG, "field 'btnAnswer1' and method 'onClick'");
    target.btnAnswer1 = Utils.castView(view, R.id.btnAnswer1_SG, "field 'btnAnswer1'", TextView.class);
    btnAnswer1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAnswer2_SG, "field 'btnAnswer2' and method 'onClick'");
    target.btnAnswer2 = Utils.castView(view, R.id.btnAnswer2_SG, "field 'btnAnswer2'", TextView.class);
    btnAnswer2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), and the fields below are cleared
    // through that local.
    T target = this.target;

    super.unbind();
    target.btnTipSG = null;
    target.questionTextView = null;
    target.btnAnswer1 = null;
    target.btnAnswer2 = null;

    // Clearing the listeners stops the removed views from calling back into the activity after
    // unbinding.
    btnTipView.setOnClickListener(null);
    btnTipView = null;
    btnAnswer1View.setOnClickListener(null);
    btnAnswer1View = null;
    btnAnswer2View.setOnClickListener(null);
    btnAnswer2View = null;
  }
}
