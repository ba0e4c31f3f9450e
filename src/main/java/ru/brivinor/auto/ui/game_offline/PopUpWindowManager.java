/*
 * Shows a tips popup above a game button and routes taps inside it. The constructor inflates the
 * tips layout, wires every tappable view to the shared onClick, and measures how tall the popup
 * will be. showTips places the window using that height, and hideTips and isShow report on or
 * close the same PopupWindow. Taps either start a VK or Facebook post of the activity's current
 * question, reuse the activity's add-coins button, open a web page from a string resource, or just
 * close the popup.
 */
package ru.brivinor.auto.ui.game_offline;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.server.facebook.FacebookManager;
import ru.brivinor.auto.server.vk.VKManager;

public class PopUpWindowManager implements View.OnClickListener {
    /**
     * Static, so every instance shares whatever value the last constructor computed; showTips
     * subtracts it from the button's top edge.
     */
    private static int heightPopWindow;
    /**
     * Created only when the layout inflates; showTips, hideTips, isShow and the dismiss calls in
     * onClick all rely on it being set.
     */
    private PopupWindow popupWindow;
    private RelativeLayout vkQuestion, fbQuestion;
    private TextView buyCoins, freeSite;
    private GameActivity mActivity;

    public PopUpWindowManager(GameActivity _context) {
        //init class
        mActivity = _context;
        // Inflated with no parent, so the popup takes its size from the WRAP_CONTENT values given
        // to the PopupWindow below, not from a container.
        View popupLayout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_tips, null);
        //register popup menu
        if (popupLayout != null) {
            //init buttons
            vkQuestion = (RelativeLayout) popupLayout.findViewById(R.id.rlQuestionVK_DT);
            fbQuestion = (RelativeLayout) popupLayout.findViewById(R.id.rlQuestionFB_DT);
            buyCoins = (TextView) popupLayout.findViewById(R.id.tvBuyOrFreeCoins_DT);
            freeSite = (TextView) popupLayout.findViewById(R.id.tvFreeCoinsOnSite_DT);
            //register onClickListener
            vkQuestion.setOnClickListener(this);
            fbQuestion.setOnClickListener(this);
            buyCoins.setOnClickListener(this);
            freeSite.setOnClickListener(this);
            //init close button
            popupLayout.findViewById(R.id.imCloseDialogTips_DT).setOnClickListener(this);
            //init popWindowManager
            popupWindow = new PopupWindow(popupLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A transparent drawable so that only the inflated layout's own drawing is visible
            // around the content.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //calc widget height
            heightPopWindow = (int) (_context.getResources().getDimension(R.dimen.height_dialog_tips) +
                    _context.getResources().getDimension(R.dimen.height_arrow_for_tips) +
                    _context.getResources().getDimension(R.dimen.padding_10dp));
        }
    }

    /**
     * Puts the popup's top edge heightPopWindow pixels above the button's top on screen, so the
     * bottom (arrow and gap) ends just at the button; horizontally it is centred in the window
     * rather than on the button.
     */
    public void showTips(Button but) {
        int[] pos = new int[2];
        but.getLocationOnScreen(pos);
        // With the button's top at y = 900 and heightPopWindow = 230, the popup is drawn from y =
        // 670 with an x offset of 0.
        popupWindow.showAtLocation(but, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                0, pos[1] - heightPopWindow);
    }

    public void hideTips() {
        // Dismiss is called only while the window is showing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlQuestionVK_DT:
                // Set before leaving for the sharing flow; the Facebook branch below sets it the
                // same way.
                GlobalBannerConstatnts.isAfterShowTapJoy = true;
                // Passes the same two answer labels used on the answer buttons and the text of the
                // activity's current question; the popup is left open in this case.
                VKManager.init(mActivity,
                        new String[]{"Да", "Нет"},
                        mActivity.currentQuestion.getQuestion());
                break;
            case R.id.rlQuestionFB_DT:
                GlobalBannerConstatnts.isAfterShowTapJoy = true;
                // When not logged in, login runs first and the post is attempted from its
                // callback; otherwise the post starts at once.
                if (!mActivity.getFacebookManager().isLoggedIn()) {
                    mActivity.getFacebookManager().login(new FacebookManager.IFacebookCallback() {
                        @Override
                        public void resultState(boolean state) {
                            // Posts only if login reported success and the activity reference is
                            // still set; a failed login shows no toast.
                            if (state && mActivity != null) {
                                mActivity.getFacebookManager().
                                        showPostHelp(new FacebookManager.IFacebookCallback() {
                                            @Override
                                            public void resultState(boolean state) {
                                                if (state) {
                                                    Toast.makeText(mActivity,
                                                            R.string.succes_post_fb,
                                                            Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(mActivity,
                                                            R.string.error_posting,
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }, new String[]{"Да", "Нет"}, mActivity.currentQuestion.getQuestion());
                            }
                        }
                    });
                } else {
                    // Already logged in: same post request and same success or error toast as the
                    // login path.
                    mActivity.getFacebookManager().
                            showPostHelp(new FacebookManager.IFacebookCallback() {
                                @Override
                                public void resultState(boolean state) {
                                    if (state) {
                                        Toast.makeText(mActivity,
                                                R.string.succes_post_fb,
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mActivity,
                                                R.string.error_posting,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new String[]{"Да", "Нет"}, mActivity.currentQuestion.getQuestion());
                }
                break;
            case R.id.tvBuyOrFreeCoins_DT:
                //perform click on add coins button
                popupWindow.dismiss();
                // Dismisses first, then simulates a tap on the activity's add-coins button so its
                // own click handler does the work.
                mActivity.mActionGameWorker.addCoins.performClick();
                break;
            case R.id.tvFreeCoinsOnSite_DT:
                popupWindow.dismiss();
                showSiteInNewIntent();
                break;
            case R.id.imCloseDialogTips_DT:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the address held in R.string.site_tipses with an ACTION_VIEW intent, letting the
     * system choose the app that handles it.
     */
    private void showSiteInNewIntent() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                .parse(mActivity.getString(R.string.site_tipses)));
        mActivity.startActivity(browserIntent);
    }
}
