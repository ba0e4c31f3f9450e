/*
 * Dialog for logging in or out of Facebook and for sharing to earn coins. show() keeps the
 * activity and the menu fragment, builds the dialog and gets the FacebookManager from the
 * activity. The instance itself handles clicks on the login and share rows, and every login or
 * logout result re-reads isLoggedIn to relabel the login row. A successful share adds 30 coins
 * through the menu fragment's menuWorker.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ru.brivinor.auto.R;
import ru.brivinor.auto.server.facebook.FacebookManager;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.menu.MenuFragment;

public class DialogFBCoins implements View.OnClickListener {

    private StartActivity mActivity;
    private FacebookManager mFBCoinsManager;
    private RelativeLayout mLoginView;
    private RelativeLayout mShareView;
    private MenuFragment mMenuFragment;

    /**
     * Must run before any click arrives, since onClick and initializeStates use the fields it
     * sets.
     */
    public void show(StartActivity act, MenuFragment menuFragment) {
        mActivity = act;
        mMenuFragment = menuFragment;
        final Dialog dialog = new Dialog(mActivity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_fb_coins);
        dialog.setCancelable(true);
        dialog.show();
        mLoginView = (RelativeLayout)dialog.findViewById(R.id.rlContainerLogin_DFC);
        mShareView = (RelativeLayout)dialog.findViewById(R.id.rlContainerShare_DFC);
        dialog.findViewById(R.id.imCloseCoinsPay_DFC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mLoginView.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        mFBCoinsManager = act.getFacebookManager();
        initializeStates();
    }

    /**
     * Labels the login row with the action it will perform: logout while logged in, login
     * otherwise.
     */
    private void initializeStates() {
        if (mFBCoinsManager.isLoggedIn()) {
            ((TextView)mLoginView.findViewById(R.id.tvLoginValue_DFC)).setText(R.string.logout);
        } else {
            ((TextView)mLoginView.findViewById(R.id.tvLoginValue_DFC)).setText(R.string.login);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a login, only the login row works; the share row just shows the no_authorized
        // toast. For example, tapping share while logged out never reaches share().
        if (!mFBCoinsManager.isLoggedIn() && v.getId() != R.id.rlContainerLogin_DFC) {
            Toast.makeText(mActivity, R.string.no_authorized, Toast.LENGTH_SHORT).show();
        } else {
            switch (v.getId()) {
                case R.id.rlContainerLogin_DFC:
                    if (!mFBCoinsManager.isLoggedIn()) {
                        mFBCoinsManager.login(new FacebookManager.IFacebookCallback() {
                            @Override
                            public void resultState(boolean state) {
                                // The callback's state is ignored, because the label follows
                                // isLoggedIn, so a failed login leaves the label as login.
                                initializeStates();
                            }
                        });
                    } else {
                        mFBCoinsManager.logout(new FacebookManager.IFacebookCallback() {
                            @Override
                            public void resultState(boolean state) {
                                initializeStates();
                            }
                        });
                    }
                    break;
                case R.id.rlContainerShare_DFC:
                    mFBCoinsManager.share(new FacebookManager.IFacebookCallback() {
                        @Override
                        public void resultState(boolean state) {
                            // Coins are added only when the share callback reports true; a false
                            // result shows the error toast for the longer duration.
                            if (state) {
                                mMenuFragment.menuWorker.changeScoreCoins(30);
                                Toast.makeText(mActivity, mActivity.getString(R.string.succes_share_fb), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mActivity, mActivity.getString(R.string.error_posting), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    break;
            }
        }
    }
}
