/*
 * Drives the menu's VK and Facebook coin dialogs against VKServer and ShareApi. Each dialog
 * refuses its actions until the user logs in. Once logged in, it pays coins for a friend invite,
 * joining groups or a share. Logging out restores the login caption and hides the avatar.
 */
package ru.brivinor.auto.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.facebook.share.ShareApi;
import com.vk.sdk.api.VKServer;

import org.junit.Test;

import ru.brivinor.auto.AppTest;
import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;

/** The VK coins dialog, and the Facebook coins dialog. */
public class SocialCoinsTest extends AppTest {

    private static final String PHOTO = "android.resource://ru.brivinor.auto/drawable/ic_bot";

    @Test
    public void vkLoginInviteGroupsAndLogout() throws Exception {
        VKServer.register(7, "Иван", "Петров", PHOTO);
        // Friend 8 is the single entry that the invite list will show.
        VKServer.addFriend(8, "Олег", "Сидоров", "в пути", PHOTO);
        StartActivity menu = startApp();
        click(menu, R.id.imBtnVk_SM);
        Dialog vk = dialog();
        click(vk, R.id.join_vk_group_1);
        // Joining a group before logging in only gives the not-authorized toast.
        assertEquals(menu.getString(R.string.no_authorized), toast());

        click(vk, R.id.rlContainerLogin_DVC);
        assertEquals("Иван Петров", text(vk, R.id.tvCaptionVK_DVC));
        assertEquals(menu.getString(R.string.logout), text(vk, R.id.tvLoginValue_DVC));
        assertTrue(shown(vk.findViewById(R.id.imAvatar_DVC)));

        click(vk, R.id.rlContainerInvite_DVC);
        ListView friends = dialog().findViewById(R.id.lvFriends_DCF);
        // Clicks row 0 with id 8, the friend added above.
        friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 8);
        idle();
        // An invite pays 40: 300 + 40 = 340.
        assertEquals(340, coins());
        // The invite request is sent to the friend's user id.
        assertEquals(8, VKServer.requests().get(0).get("user_id"));

        click(vk, R.id.join_vk_group_1);
        click(vk, R.id.join_vk_group_2);
        // Each group pays 20: 340 + 20 + 20 = 380.
        assertEquals(380, coins());
        click(vk, R.id.join_vk_group_1);
        // Joining group 1 a second time gives an error and pays nothing.
        assertEquals(menu.getString(R.string.error_group_vk), toast());
        assertEquals(380, coins());

        click(vk, R.id.rlContainerLogin_DVC);
        assertEquals(menu.getString(R.string.login), text(vk, R.id.tvLoginValue_DVC));
        assertFalse(shown(vk.findViewById(R.id.imAvatar_DVC)));
    }

    @Test
    public void facebookLoginShareAndLogout() {
        StartActivity menu = startApp();
        click(menu, R.id.imBtnFacebook_SM);
        Dialog fb = dialog();
        assertEquals(menu.getString(R.string.login), text(fb, R.id.tvLoginValue_DFC));
        click(fb, R.id.rlContainerShare_DFC);
        assertEquals(menu.getString(R.string.no_authorized), toast());
        assertEquals(0, ShareApi.feed().size());

        click(fb, R.id.rlContainerLogin_DFC);
        assertEquals(menu.getString(R.string.logout), text(fb, R.id.tvLoginValue_DFC));
        click(fb, R.id.rlContainerShare_DFC);
        // A logged-in share pays 30 and posts one feed entry.
        assertEquals(330, coins());
        assertEquals(menu.getString(R.string.succes_share_fb), toast());
        assertEquals(1, ShareApi.feed().size());

        click(fb, R.id.rlContainerLogin_DFC);
        assertEquals(menu.getString(R.string.login), text(fb, R.id.tvLoginValue_DFC));
    }
}
