/*
 * Runs VK sign-in, sign-out, wall sharing, group joining and app invites through one entry point,
 * execute, and reports each outcome as a boolean to a CallbackVKOperation. execute stores the
 * operation and callback in fields. Logout finishes at once, login starts SDK authorization, and
 * every other operation goes to actionWithToken with the current token. When authorization yields
 * a token, vkSdkListener saves it and re-enters actionWithToken, which reruns the stored
 * operation. Some operations chain: a membership check leads to a join, and a friends list leads
 * to a chooser dialog and then an invite request.
 */
package ru.brivinor.auto.server.vk;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.google.example.games.basegameutils.BaseGameActivity;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKScope;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKSdkListener;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKApiConst;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiLink;
import com.vk.sdk.api.model.VKAttachments;
import com.vk.sdk.dialogs.VKCaptchaDialog;
import com.vk.sdk.dialogs.VKShareDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.dialogs.ChooseFriendDialog;

public class VKCoinsManager
{
    /**
     * Operations accepted by execute. JOIN_VK_GROUP_1 and JOIN_VK_GROUP_2 check membership and
     * then chain to GROUP_1 or GROUP_2, which join. INVITE fetches friends and chains to INVITE_2
     * once one is chosen.
     */
    public enum VkTypeOperation
    {
        LOGIN,
        LOGOUT,
        SHARE,
        JOIN_VK_GROUP_1,
        JOIN_VK_GROUP_2,
        GROUP_1,
        GROUP_2,
        INVITE,
        INVITE_2
    }

    /**
     * Preferences key under which the token is loaded in init, saved on each new token, and
     * removed on logout.
     */
    private static final String      sTokenKey = "VK_ACCESS_TOKEN";
    private Context                  mContext;
    /**
     * Read again inside asynchronous callbacks, so a new execute call before a response arrives
     * changes how that response is handled.
     */
    private VkTypeOperation          mTypeOperation         = null;
    private CallbackVKOperation      mCallbackVKOperation;
    /**
     * Set by the friend chooser just before INVITE_2 runs, which sends its id.
     */
    private Friend                   selectedFriend;

    /**
     * Built in init; used as the text of the share dialog.
     */
    public String wallMessage;
    /**
     * Starts as a copy of wallMessage and is passed as the message of the wall post parameters.
     */
    public String wallMessageSend;
    /**
     * Requested on every authorization, including renewal after expiry and the one started from
     * vkontaktePublish.
     */
    private static final String[] mScope   = new String[]{VKScope.WALL, VKScope.GROUPS, VKScope.PHOTOS};

    /**
     * Must run before execute. It builds the share text from string resources and initialises the
     * SDK with the token stored under sTokenKey, so an earlier sign-in is reused.
     */
    public void init(Context _context)
    {
        mContext= _context;
        wallMessage = mContext.getString(R.string.share_social) + "\n";
        wallMessage += "Google Play: " + _context.getString(R.string.link_google_play_full) + "\n";
        wallMessage += "Apple Store: " + _context.getString(R.string.link_apple_store_full) + "\n\n";
        wallMessage += "Подробнее: " + _context.getString(R.string.link_brivinor);
        wallMessageSend = wallMessage;

        VKSdk.initialize(vkSdkListener, _context.getString(R.string.vk_app_id), VKAccessToken.tokenFromSharedPreferences(mContext.getApplicationContext(), sTokenKey));
    }

    /**
     * Overwrites the stored operation and callback, so only the latest caller receives results,
     * and chained steps pass the same callback back in.
     */
    public void execute(VkTypeOperation vkTypeOperation, CallbackVKOperation callbackVKOperation)
    {
        mTypeOperation = vkTypeOperation;
        mCallbackVKOperation = callbackVKOperation;

        // LOGOUT clears the SDK session and the saved token, then reports true synchronously.
        if(mTypeOperation.equals(VkTypeOperation.LOGOUT))
        {
            VKSdk.logout();
            VKAccessToken.removeTokenAtKey(mContext.getApplicationContext(), sTokenKey);
            mCallbackVKOperation.onResult(true);
        }
        else  if(mTypeOperation.equals(VkTypeOperation.LOGIN))
        {
            GlobalBannerConstatnts.isAfterShowTapJoy = true;
            VKSdk.authorize(mScope);
        }
        else
        {
            // The current token may be null here; only SHARE uses it directly.
            actionWithToken(VKSdk.getAccessToken());
        }
    }



    public boolean isLoggedIn()
    {
        return VKSdk.getAccessToken() != null;
    }

    /**
     * Picks a request for the stored operation, runs it, and handles the response per operation in
     * onComplete. A null operation reports false, and so does LOGOUT, which has no case and leaves
     * the request null.
     */
    private void actionWithToken(final VKAccessToken token)
    {
        VKRequest vkRequest = null;

        if(mTypeOperation == null)
        {
            mCallbackVKOperation.onResult(false);
        }
        else
        {
            switch (mTypeOperation)
            {
                case LOGIN:
                    vkRequest = VKApi.users().get(VKParameters.from(VKApiConst.FIELDS, "photo_50"));
                    break;
                case JOIN_VK_GROUP_1:
                    vkRequest = VKApi.groups().isMember(VKParameters.from(VKApiConst.GROUP_ID, mContext.getString(R.string.vk_group_id_1)));
                    break;
                case JOIN_VK_GROUP_2:
                    vkRequest = VKApi.groups().isMember(VKParameters.from(VKApiConst.GROUP_ID, mContext.getString(R.string.vk_group_id_2)));
                    break;
                case SHARE:

                     // A link attachment built from resource strings goes into the wall post
                     // parameters, with the token's user id as owner, or null without a token.
                     VKAttachments attachments = new VKAttachments();
                     VKApiLink link = new VKApiLink();

                    link.url = mContext.getString(R.string.link_url_program);
                    link.image_src = mContext.getString(R.string.link_photo);

                    attachments.add(link);

                    VKApi.wall().post(VKParameters.from(VKApiConst.OWNER_ID, token == null ? null : token.userId, VKApiConst.MESSAGE, wallMessageSend, VKApiConst.ATTACHMENTS, attachments));

                    // The share result comes from the dialog listener in vkontaktePublish, so the
                    // method returns here instead of reaching the generic request listener.
                    vkontaktePublish(token,wallMessage,mContext.getString(R.string.link_url_program),mContext.getString(R.string.app_name));

                    return;
                case GROUP_1:
                    vkRequest = VKApi.groups().join(VKParameters.from(VKApiConst.GROUP_ID, mContext.getString(R.string.vk_group_id_1)));
                    break;
                case GROUP_2:
                    vkRequest = VKApi.groups().join(VKParameters.from(VKApiConst.GROUP_ID, mContext.getString(R.string.vk_group_id_2)));
                    break;
                case INVITE:
                    // Asks for up to 100 friends with extended data; photo_100 and status are the
                    // fields getParsedList reads.
                    vkRequest = new VKRequest("apps.getFriendsList", VKParameters.from("extended", 1, "count", 100, "fields", "photo_100, status"));
                    break;
                case INVITE_2:
                    // Needs selectedFriend, which the INVITE flow sets before chaining here.
                    vkRequest = new VKRequest("apps.sendRequest", VKParameters.from("user_id",selectedFriend.id,"text", "Test test","type", "invite"));
                    break;
            }

            if (vkRequest != null)
            {
                vkRequest.executeWithListener(new VKRequest.VKRequestListener()
                {
                    @Override
                    public void onError(VKError error)
                    {
                        super.onError(error);

                        // Any request error shows a toast and reports false, whatever the
                        // operation.
                        Toast.makeText(mContext, R.string.error_request, Toast.LENGTH_SHORT).show();
                        mCallbackVKOperation.onResult(false);
                    }

                    @Override
                    public void onComplete(VKResponse response)
                    {
                        super.onComplete(response);

                        // Switches on the field as it is when the response arrives, not on the
                        // value that built the request.
                        switch (mTypeOperation)
                        {
                            case LOGIN:
                                try
                                {
                                    // Expects an array whose first element has first_name,
                                    // last_name and photo_50. The name and photo URL are saved to
                                    // preferences; any missing key reports false.
                                    JSONObject jo = response.json.getJSONArray("response").getJSONObject(0);
                                    String name = jo.getString("first_name") + " " + jo.getString("last_name");
                                    String url = jo.getString("photo_50");

                                    SharedPreferencesManager.saveUserData(mContext.getApplicationContext(), name, url);

                                    mCallbackVKOperation.onResult(true);
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();

                                    mCallbackVKOperation.onResult(false);
                                }
                                break;

                            case JOIN_VK_GROUP_1:
                                try
                                {
                                    // A response of 1 means the user is already a member, which
                                    // reports false with a message. Any other value, including a
                                    // missing key, chains through execute to GROUP_1 with the same
                                    // callback.
                                    if (response.json.has("response") && response.json.getInt("response") == 1)
                                    {
                                        Toast.makeText(mContext, R.string.error_group_vk, Toast.LENGTH_SHORT).show();
                                        mCallbackVKOperation.onResult(false);
                                    }
                                    else
                                    {
                                        execute(VkTypeOperation.GROUP_1, mCallbackVKOperation);
                                    }
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();

                                    mCallbackVKOperation.onResult(false);
                                }
                                break;

                            case JOIN_VK_GROUP_2:
                                try
                                {
                                    // Same check as for the first group, chaining to GROUP_2.
                                    if (response.json.has("response") && response.json.getInt("response") == 1)
                                    {
                                        Toast.makeText(mContext, R.string.error_group_vk, Toast.LENGTH_SHORT).show();
                                        mCallbackVKOperation.onResult(false);
                                    }
                                    else
                                    {
                                        execute(VkTypeOperation.GROUP_2, mCallbackVKOperation);
                                    }
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();

                                    mCallbackVKOperation.onResult(false);
                                }
                                break;

                            case SHARE:
                                mCallbackVKOperation.onResult(true);
                                Toast.makeText(mContext, R.string.succes_share_vk, Toast.LENGTH_SHORT).show();
                                break;

                            case GROUP_1:
                                mCallbackVKOperation.onResult(true);
                                Toast.makeText(mContext, R.string.succes_group_vk, Toast.LENGTH_SHORT).show();
                                break;

                            case GROUP_2:
                                mCallbackVKOperation.onResult(true);
                                Toast.makeText(mContext, R.string.succes_group_vk, Toast.LENGTH_SHORT).show();
                                break;

                            case INVITE:
                                final ArrayList<Friend> friends = getParsedList(response.json);

                                // An empty list reports false without opening the chooser.
                                // getParsedList also returns empty when parsing fails on the first
                                // item.
                                if(friends.size() > 0)
                                {
                                    new ChooseFriendDialog(mContext, new ChooseFriendDialog.IFriendInterface()
                                    {
                                        @Override
                                        public void choosed(Friend friend)
                                        {
                                            // A null friend reports false. Otherwise the friend is
                                            // stored and execute chains to INVITE_2 with the same
                                            // callback.
                                            if(friend == null)
                                            {
                                                mCallbackVKOperation.onResult(false);
                                            }
                                            else
                                            {
                                                selectedFriend = friend;

                                                execute(VkTypeOperation.INVITE_2, mCallbackVKOperation);
                                            }
                                        }
                                    }, friends).show();
                                }
                                else
                                {
                                    mCallbackVKOperation.onResult(false);
                                }
                                break;

                            case INVITE_2:
                                mCallbackVKOperation.onResult(true);
                                Toast.makeText(mContext, R.string.succes_invite_vk, Toast.LENGTH_SHORT).show();
                                break;

                            // Reached for LOGOUT, the one value without a case above.
                            default:
                                mCallbackVKOperation.onResult(false);
                                break;
                        }
                    }
                });
            }
            else
            {
                mCallbackVKOperation.onResult(false);
            }
        }
    }

    /**
     * Given to the SDK in init; routes authorization outcomes back into this manager using the
     * stored operation and callback.
     */
    private VKSdkListener vkSdkListener = new VKSdkListener()
    {
        @Override
        public void onCaptchaError(VKError captchaError)
        {
            // Shows the SDK captcha dialog but reports false at once; the operation is not retried
            // from here.
            new VKCaptchaDialog(captchaError).show();
            mCallbackVKOperation.onResult(false);
        }

        @Override
        public void onTokenExpired(VKAccessToken expiredToken)
        {
            // Renews authorization with the same scopes; the new token returns through
            // onReceiveNewToken, which reruns the stored operation.
            VKSdk.authorize(mScope);
        }

        @Override
        public void onAccessDenied(VKError authorizationError)
        {
            // Reports false, then shows the SDK's error message in a plain alert.
            mCallbackVKOperation.onResult(false);

            new AlertDialog.Builder(mContext).setMessage(authorizationError.errorMessage).show();
        }

        @Override
        public void onReceiveNewToken(VKAccessToken newToken)
        {
            super.onReceiveNewToken(newToken);

            // Saving under sTokenKey lets init and vkontaktePublish reload it later. Then the
            // stored operation runs with the fresh token, for example LOGIN fetches the profile.
            newToken.saveTokenToSharedPreferences(mContext.getApplicationContext(), sTokenKey);

            actionWithToken(newToken);
        }
    };

    /**
     * Falls back to the saved token when none is passed. A missing or expired token starts
     * authorization and shows a message without calling the callback; the stored SHARE reruns once
     * a new token arrives. Otherwise the SDK share dialog opens, which needs mContext to be a
     * BaseGameActivity for its fragment manager.
     */
    public final void vkontaktePublish(VKAccessToken token, String message, String link, String linkName)
    {
        if (token == null)
        {
            token = VKAccessToken.tokenFromSharedPreferences(mContext, sTokenKey);
        }

        if (token == null || token.isExpired())
        {
            VKSdk.authorize(mScope, true, false);
            Toast.makeText(mContext, R.string.no_authorized, Toast.LENGTH_SHORT).show();
        }
        else
        {
            new VKShareDialog().setText(message).setAttachmentLink(linkName, link).setShareDialogListener(new VKShareDialog.VKShareDialogListener()
            {
                @Override
                public void onVkShareComplete(int postId)
                {
                    // Completion and cancel each report once and show a toast; the post id is not
                    // used.
                    mCallbackVKOperation.onResult(true);
                    Toast.makeText(mContext, R.string.succes_share_vk, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onVkShareCancel()
                {
                    mCallbackVKOperation.onResult(false);
                    Toast.makeText(mContext, R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }).show(((BaseGameActivity)mContext).getSupportFragmentManager(), "VK_SHARE_DIALOG");
        }
    }

    /**
     * Reads response.items; each item must have first_name, last_name, status, photo_100 and id. A
     * JSON error stops the loop and returns the friends read so far, so with a bad third item the
     * list holds two.
     */
    private ArrayList<Friend> getParsedList(JSONObject json)
    {
        ArrayList<Friend> friends = new ArrayList<Friend>();

        try
        {
            JSONArray array = json.getJSONObject("response").getJSONArray("items");

            for (int i = 0; i < array.length(); i++)
            {
                JSONObject item = array.getJSONObject(i);

                Friend friend = new Friend();

                friend.first_name   = item.getString("first_name");
                friend.last_name    = item.getString("last_name");
                friend.status       = item.getString("status");
                friend.photo_100    = item.getString("photo_100");
                friend.id           = item.getInt("id");

                friends.add(friend);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return friends;
    }

    /**
     * Chained steps reuse the same instance, so the caller hears the outcome of the last step
     * only.
     */
    public interface CallbackVKOperation
    {
        public void onResult(boolean success);
    }
}
