/*
 * Opens the offline game screen and drives its tips popup. The tip button shows and hides the
 * popup, and its rows lead to the coins dialog, to the tips site in a browser, to posting the
 * current question on a VK wall, and to posting it on Facebook. The VK and Facebook tests read the
 * posts back from VKServer and ShareApi. Every tap idles the main looper, so posted work has
 * finished before anything is asserted.
 */
package ru.brivinor.auto.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.facebook.share.ShareApi;
import com.vk.sdk.api.VKServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.brivinor.auto.AppTest;
import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.game_offline.GameActivity;

/** The tips popup, asking VK, and asking Facebook. */
public class TipsTest extends AppTest {

    private static PopupWindow openTips(GameActivity game) {
        click(game, R.id.btnTip_SG);
        // The popup is not reachable from the activity's views, so it is taken from the
        // application shadow as the most recently shown popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void tap(PopupWindow tips, int id) {
        tips.getContentView().findViewById(id).performClick();
        // Clicks in the popup can post their work to the main looper; idling runs that work before
        // the caller asserts.
        idle();
    }

    @Test
    public void tipButtonTogglesPopupWhoseRowsLeadOn() {
        GameActivity game = openGame(startApp());
        PopupWindow tips = openTips(game);
        assertTrue(tips.isShowing());
        // A second press of the same button hides the popup that the first press showed.
        click(game, R.id.btnTip_SG);
        assertFalse(tips.isShowing());

        tap(openTips(game), R.id.tvBuyOrFreeCoins_DT);
        assertFalse(tips.isShowing());
        // The free-coins row identifies the dialog that the buy-or-free-coins row opens.
        assertNotNull(dialog().findViewById(R.id.rlContainerFree_DGC));

        tap(openTips(game), R.id.tvFreeCoinsOnSite_DT);
        Intent site = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(game.getString(R.string.site_tipses), site.getDataString());

        tap(openTips(game), R.id.imCloseDialogTips_DT);
        assertFalse(tips.isShowing());
    }

    @Test
    public void askVkPostsQuestionToWall() throws Exception {
        // Registers a signed-in VK user with id 7; wall(7) reads back what the app posts for that
        // user.
        VKServer.register(7, "Иван", "Петров", "android.resource://ru.brivinor.auto/drawable/ic_bot");
        GameActivity game = openGame(startApp());
        String question = game.currentQuestion.getQuestion();
        tap(openTips(game), R.id.rlQuestionVK_DT);
        AlertDialog post = ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = (EditText) shadowOf(post).getView();
        // The proposed post holds the question followed by the two answer lines, so the user
        // starts from a ready text.
        assertTrue(edit.getText().toString().contains(question + "\n -  Да\n -  Нет"));
        edit.setText("Друзья, подскажите: " + question);

        // The positive button posts the text as edited, not the proposed one.
        post.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Друзья, подскажите: " + question, VKServer.wall(7).get(0));
        assertEquals(game.getString(R.string.succes_post_vk), toast());
    }

    @Test
    public void askVkWithoutAccountShowsDenial() {
        GameActivity game = openGame(startApp());
        tap(openTips(game), R.id.rlQuestionVK_DT);
        ShadowAlertDialog denial = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // With no VK user registered, only a denial message appears: no editable post and no
        // success toast.
        assertEquals("User denied your request", denial.getMessage().toString());
        assertNull(denial.getView());
        assertNull(toast());
    }

    @Test
    public void askFacebookSignsInAndPostsEditedPreview() {
        GameActivity game = openGame(startApp());
        String question = game.currentQuestion.getQuestion();
        tap(openTips(game), R.id.rlQuestionFB_DT);
        Dialog preview = dialog();
        EditText edit = preview.findViewById(R.id.etInfoPostFacebook_DFP);
        assertTrue(edit.getText().toString().contains(question));
        assertNotNull(((ImageView) preview.findViewById(R.id.imPreviewPhoto_DFP)).getDrawable());
        edit.setText("Помогите: " + question);
        click(preview, R.id.tvBtnPostFb_DFP);
        // Facebook likewise posts the edited text from the preview dialog.
        assertEquals("Помогите: " + question, ShareApi.feed().get(0));
        assertEquals(game.getString(R.string.succes_post_fb), toast());

        // Asking a second time posts again without editing, so the feed then holds two entries.
        tap(openTips(game), R.id.rlQuestionFB_DT);
        click(dialog(), R.id.tvBtnPostFb_DFP);
        assertEquals(2, ShareApi.feed().size());
    }
}
