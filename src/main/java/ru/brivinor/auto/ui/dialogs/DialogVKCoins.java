/*
 * Shows a dialog for a VK account where the user can log in or out, send an invite, or join one of
 * two groups. The three state-changing operations can pay coins through the menu fragment's
 * worker. show() inflates the layout, binds the views and builds a VKCoinsManager, then calls
 * initializeStates(). That method fills the header, avatar and login label from the manager's
 * login state and the stored profile. Each VK operation reports through a callback, and its result
 * either refreshes the states or adds coins.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.server.vk.VKCoinsManager;
import ru.brivinor.auto.server.vk.VKCoinsManager.CallbackVKOperation;
import ru.brivinor.auto.server.vk.VKCoinsManager.VkTypeOperation;
import ru.brivinor.auto.ui.menu.MenuFragment;

public class DialogVKCoins implements View.OnClickListener {

    public static final int VIEW_LAYOUT = R.layout.dialog_vk_coins;

    @BindView(R.id.tvLoginValue_DVC)
    TextView mLoginValue;
    @BindView(R.id.tvCaptionVK_DVC)
    TextView tvHeader;
    @BindView(R.id.imAvatar_DVC)
    ImageView imPhoto;

    /**
     * Context and menu fragment are stored by show() and used later by the callbacks, so show()
     * must run before any click can arrive.
     */
    private Context mCTX;
    private VKCoinsManager mVkCoinsManager;
    private MenuFragment mMenuFragment;

    public void show(Context _context, MenuFragment menuFragment) {
        mCTX = _context;
        mMenuFragment = menuFragment;

        final Dialog dialogCoins = new Dialog(_context);
        dialogCoins.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCoins.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialogCoins.setContentView(R.layout.dialog_vk_coins);
        dialogCoins.setCancelable(true);
        dialogCoins.show();

        // Binding must follow setContentView, otherwise the @BindView fields and @OnClick targets
        // cannot be found in the dialog.
        ButterKnife.bind(this, dialogCoins);

        dialogCoins.findViewById(R.id.imCloseCoinsPay_DVC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCoins.dismiss();
            }
        });

        // The manager is created on every show() and must exist before initializeStates() and
        // onClick(), which both call isLoggedIn() on it.
        mVkCoinsManager = new VKCoinsManager();
        mVkCoinsManager.init(mCTX);
        initializeStates();
    }

    private void initializeStates(){
        // There are three outcomes: logged in with a stored name shows the name and avatar; logged
        // in without a name runs LOGIN again; logged out shows the default caption and hides the
        // avatar.
        if (mVkCoinsManager.isLoggedIn()){
            mLoginValue.setText(R.string.logout);
            final String name = SharedPreferencesManager.getUserName(mCTX.getApplicationContext());
            final String photo = SharedPreferencesManager.getUserPhoto(mCTX.getApplicationContext());
            if (!TextUtils.isEmpty(name)){
                imPhoto.setVisibility(View.VISIBLE);
                tvHeader.setText(name);
                // The bot icon is shown while the photo loads and also if loading fails, so a
                // missing or broken photo URL still leaves an image.
                Picasso.with(mCTX).load(photo).placeholder(R.drawable.ic_bot).error(R.drawable.ic_bot).into(imPhoto);
            }else
                // Logged in but no stored profile yet: log in again to fetch it
                mVkCoinsManager.execute(VkTypeOperation.LOGIN, new CallbackVKOperation() {
                    @Override
                    public void onResult(boolean status) {
                        // Calls itself again only on success, and then takes the stored-name
                        // branch once the name has been saved.
                        if(status)
                            initializeStates();
                    }
                });
        }else{
            mLoginValue.setText(R.string.login);
            tvHeader.setText(R.string.vk);
            imPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({
            R.id.rlContainerLogin_DVC,
            R.id.rlContainerInvite_DVC,
            R.id.join_vk_group_1,
            R.id.join_vk_group_2
            })
    public void onClick(final View v) {
        // While logged out, every button except the login row only shows a toast and returns, so
        // no VK operation runs without a login.
        if (!mVkCoinsManager.isLoggedIn()){
            if (v.getId() != R.id.rlContainerLogin_DVC) {
                Toast.makeText(mCTX, R.string.no_authorized, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        switch (v.getId()) {
            case R.id.rlContainerLogin_DVC:
                // The login row toggles: logged in means LOGOUT, logged out means LOGIN. Either
                // way initializeStates() refreshes the labels only if the operation succeeds.
                if (mVkCoinsManager.isLoggedIn())
                    mVkCoinsManager.execute(VkTypeOperation.LOGOUT, new CallbackVKOperation() {
                        @Override
                        public void onResult(boolean status) {
                            if(status)
                                initializeStates();
                        }
                    });
                else
                    mVkCoinsManager.execute(VkTypeOperation.LOGIN, new CallbackVKOperation() {
                        @Override
                        public void onResult(boolean status) {
                            if(status)
                                initializeStates();
                        }
                    });
                break;
            case R.id.rlContainerInvite_DVC:
                mVkCoinsManager.execute(VkTypeOperation.INVITE, new CallbackVKOperation() {
                    @Override
                    public void onResult(boolean status) {
                        // A successful invite adds 40 coins through the menu worker; a failure
                        // changes nothing.
                        if(status)
                            mMenuFragment.menuWorker.changeScoreCoins(40);
                    }
                });
                break;
            case R.id.join_vk_group_1:
                // The progress dialog cannot be cancelled and is closed in the callback whether
                // status is true or false, so the user waits for the result. Success adds 20
                // coins.
                final Dialog pDialog = createProgrssDialog();
                pDialog.show();
                mVkCoinsManager.execute(VkTypeOperation.JOIN_VK_GROUP_1, new CallbackVKOperation() {
                    @Override
                    public void onResult(boolean status) {
                        if(status)
                            mMenuFragment.menuWorker.changeScoreCoins(20);
                        pDialog.dismiss();
                    }
                });
                break;
            case R.id.join_vk_group_2:
                final Dialog progrssDialog = createProgrssDialog();
                progrssDialog.show();
                mVkCoinsManager.execute(VkTypeOperation.JOIN_VK_GROUP_2, new CallbackVKOperation() {
                    @Override
                    public void onResult(boolean status) {
                        if (status)
                            mMenuFragment.menuWorker.changeScoreCoins(20);
                        progrssDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Builds a title-less, non-cancelable dialog with the execute message but does not show it.
     * The caller calls show() and must also dismiss it.
     */
    private Dialog createProgrssDialog(){
        Dialog mDialog = new Dialog(mCTX);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_progress);

        TextView tvMessage = (TextView)mDialog.findViewById(R.id.tvMessage_DP);
        tvMessage.setText(mCTX.getString(R.string.execute));
        mDialog.setCancelable(false);
        return mDialog;
    }
}
