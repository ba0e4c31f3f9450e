/*
 * Wraps Facebook SDK login, logout and sharing behind one boolean result callback. init must run
 * first: it initialises the SDK, creates the CallbackManager and builds a hidden LoginButton whose
 * login callback reports to whichever IFacebookCallback was stored last. login, logout, share and
 * postHelp each overwrite that stored callback before starting, so only the most recent caller
 * hears a result. The hosting activity must forward onActivityResult here, or login and share
 * dialog results never arrive. showPostHelp opens an editable preview and, on confirm, posts the
 * edited text with a bundled asset photo through ShareApi.
 */
package ru.brivinor.auto.server.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.IOException;
import java.io.InputStream;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.server.DialogProgress;

public class FacebookManager
{
    private Context               mContext;
    /**
     * Shared by the login button and every ShareDialog; it only receives results through
     * onActivityResult.
     */
    private CallbackManager       mCallbackManager;
    /**
     * Receiver of the next result, replaced on each login, logout, share or postHelp call, so
     * overlapping flows all report to the last one set.
     */
    private IFacebookCallback     mIFacebookCallback;
    /**
     * Never placed in a layout; login drives it through performClick.
     */
    private LoginButton           mFacebookLoginButton;


    /**
     * Must be called before any other method, since the others dereference mContext and
     * mCallbackManager.
     */
    public void init(Context context)
    {
        mContext = context;

        FacebookSdk.sdkInitialize(mContext.getApplicationContext());

        mCallbackManager = CallbackManager.Factory.create();

        initFacebook();
    }

    /**
     * Without this forwarding, the callbacks registered on mCallbackManager in initFacebook and
     * share never fire.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void initFacebook()
    {
        mFacebookLoginButton = new LoginButton(mContext);

        // Asking for a publish permission makes the button run a publish login, which postHelp
        // relies on when it posts without a dialog.
        mFacebookLoginButton.setPublishPermissions("publish_actions");

        // Success reports true; cancel and error both report false; nothing is reported while no
        // callback has been set.
        mFacebookLoginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                if (mIFacebookCallback != null)
                {
                    mIFacebookCallback.resultState(true);
                }
            }

            @Override
            public void onCancel()
            {
                if (mIFacebookCallback != null)
                {
                    mIFacebookCallback.resultState(false);
                }
            }

            @Override
            public void onError(FacebookException e)
            {
                if (mIFacebookCallback != null)
                {
                    mIFacebookCallback.resultState(false);
                }
            }
        });
    }

    /**
     * Expiry is not checked here: any non-null current token counts as logged in.
     */
    public boolean isLoggedIn()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }

    /**
     * The callback is called synchronously right after logOut, so it must be non-null.
     */
    public void logout(FacebookManager.IFacebookCallback iFacebookCallback)
    {
        mIFacebookCallback = iFacebookCallback;

        LoginManager.getInstance().logOut();

        mIFacebookCallback.resultState(true);
    }

    /**
     * The outcome arrives later through the callback registered in initFacebook, once the activity
     * forwards its result; the global flag is set before the login screen opens.
     */
    public void login(IFacebookCallback iFacebookCallback)
    {
        mIFacebookCallback = iFacebookCallback;

        GlobalBannerConstatnts.isAfterShowTapJoy = true;

        mFacebookLoginButton.performClick();
    }

    /**
     * The default description joins two link resources with a separator, then the two-argument
     * share does the work.
     */
    public void share(IFacebookCallback iFacebookCallback)
    {
        String wallMessage = "Google Play: " + mContext.getString(R.string.link_google_play) + " -|- Apple Store: " + mContext.getString(R.string.link_apple_store);

        share(iFacebookCallback, wallMessage);
    }

    /**
     * A new ShareDialog is created and registered on every call, and mContext must be an Activity
     * or the cast fails.
     */
    public void share(IFacebookCallback iFacebookCallback, String wallMessage)
    {
        mIFacebookCallback = iFacebookCallback;

        ShareDialog shareDialog = new ShareDialog((Activity) mContext);

        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>()
        {
            @Override
            public void onSuccess(Sharer.Result result)
            {
                mIFacebookCallback.resultState(true);
            }

            @Override
            public void onCancel()
            {
                mIFacebookCallback.resultState(false);
            }

            @Override
            public void onError(FacebookException error)
            {
                mIFacebookCallback.resultState(false);
            }
        });

        // If the link dialog cannot be shown, nothing happens and the callback is never called.
        if (ShareDialog.canShow(ShareLinkContent.class))
        {
            // The image, content URL and title come from string resources; only the description
            // varies with the caller.
            ShareLinkContent shareLinkContent =
                    new ShareLinkContent.Builder().setImageUrl(Uri.parse(mContext.getString(R.string.link_photo))).setContentUrl(Uri.parse(mContext.getString(R.string.link_brivinor))).setContentTitle(mContext.getString(R.string.share_social)).setContentDescription(wallMessage).build();

            shareDialog.show(shareLinkContent);
        }
    }

    /**
     * Posts through ShareApi with no dialog. The progress dialog shown before the request is
     * dismissed in all three outcomes before the callback runs.
     */
    private void postHelp(IFacebookCallback iFacebookCallback, String caption, String photoName)
    {
        mIFacebookCallback = iFacebookCallback;

        // getPhoto gives null when the asset cannot be read or decoded, and the photo is then
        // built without a bitmap.
        SharePhoto photo = new SharePhoto.Builder().setBitmap(getPhoto(photoName)).setCaption(caption).build();

        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder().addPhoto(photo).build();

        DialogProgress.show(mContext);

        ShareApi.share(sharePhotoContent, new FacebookCallback<Sharer.Result>()
        {
            @Override
            public void onSuccess(Sharer.Result result)
            {
                DialogProgress.dismiss();
                mIFacebookCallback.resultState(true);
            }

            @Override
            public void onCancel()
            {
                DialogProgress.dismiss();
                mIFacebookCallback.resultState(false);
            }

            @Override
            public void onError(FacebookException error)
            {
                DialogProgress.dismiss();
                mIFacebookCallback.resultState(false);
            }
        });
    }

    /**
     * answers must hold at least two entries, since indexes 0 and 1 are read. The built text fills
     * an editable field, and the post uses whatever the user leaves there, not the original
     * string.
     */
    public void showPostHelp(final IFacebookCallback iFacebookCallback, String[] answers, String question)
    {
        String wallMessage = mContext.getString(R.string.viktorina_exact_country) + "\n" + mContext.getString(R.string.linkGooglePlay) + mContext.getString(R.string.link_google_play_full) + "\n\n" + mContext.getString(R.string.caption_post) + "\n\n" + question + "\n -  " + answers[0] + "\n -  " + answers[1] + "\n\n";

        final Dialog mDialog = new Dialog(mContext);

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_fb_preview);

        ((EditText) mDialog.findViewById(R.id.etInfoPostFacebook_DFP)).setText(wallMessage);

        mDialog.findViewById(R.id.imCloseDialogTips_DFP).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mDialog.dismiss();
            }
        });

        mDialog.findViewById(R.id.tvBtnPostFb_DFP).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mDialog.dismiss();

                // A null field text falls back to an empty caption.
                if (((EditText) mDialog.findViewById(R.id.etInfoPostFacebook_DFP)).getText() != null)
                {
                    postHelp(iFacebookCallback, ((EditText) mDialog.findViewById(R.id.etInfoPostFacebook_DFP)).getText().toString(), "pr_source.png");
                }
                else
                {
                    postHelp(iFacebookCallback, "", "pr_source.png");
                }
            }
        });


        // The preview shows the same asset that is later posted; a read failure only leaves the
        // preview empty, and the dialog still opens.
        try (InputStream stream = mContext.getAssets().open(mContext.getString(R.string.assets_folder) + "pr_source.png"))
        {
            Drawable d = Drawable.createFromStream(stream, null);
            ((ImageView)mDialog.findViewById(R.id.imPreviewPhoto_DFP)).setImageDrawable(d);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        mDialog.setCancelable(true);
        mDialog.show();
    }

    /**
     * Reads from the configured assets folder; an IOException is printed and null is returned, as
     * it also is when the stream cannot be decoded.
     */
    private Bitmap getPhoto(String photoName)
    {
        Bitmap b = null;

        try (InputStream stream = mContext.getAssets().open(mContext.getString(R.string.assets_folder) + photoName))
        {
            b = BitmapFactory.decodeStream(stream);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * Single result sink for every flow here: true on success, false on cancel or error.
     */
    public static interface IFacebookCallback
    {
        public void resultState(boolean success);
    }
}
