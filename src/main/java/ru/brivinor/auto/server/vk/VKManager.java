/*
 * Builds a wall post from the quiz question and its first two answers, starts the VK SDK with any
 * token saved under a fixed preferences key, and requests wall, photos and groups access. When a
 * new token arrives, the listener saves it and shows an editable dialog prefilled with the post
 * text. On confirm, it posts the edited text with the app link attached to the user's own wall,
 * showing a progress dialog until the request ends. init must run before any listener callback,
 * because the callbacks read the static context and message that init sets.
 */
package ru.brivinor.auto.server.vk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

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

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.server.DialogProgress;

public abstract class VKManager {

	/**
	 * Set by init and used by every callback to build AlertDialogs, read strings and show toasts,
	 * so it has to be a context that can show windows.
	 */
	private static Context mContext;
	private static String mQuestion;

	private static final String[] mScope = new String[] { VKScope.WALL,
			VKScope.PHOTOS, VKScope.GROUPS };
	/**
	 * The same key is used to load the token in init and to save it in onReceiveNewToken, so a
	 * saved token is offered to the SDK on the next init.
	 */
	private static final String sTokenKey = "VK_ACCESS_TOKEN";

	/**
	 * Built once per init and used only as the starting text of the share dialog's edit box.
	 */
	private static String wallMessage;

	/**
	 * Reads answers[0] and answers[1], so an array shorter than two throws
	 * ArrayIndexOutOfBoundsException. The message is built before the SDK calls so it is ready if
	 * a token arrives during authorization.
	 */
	public static void init(Context _context, String[] answers, String question) {
		mContext = _context;
		mQuestion = question;
		wallMessage = mContext.getString(R.string.viktorina_exact_country)
				+ "\n" + mContext.getString(R.string.linkGooglePlay)
				+ mContext.getString(R.string.link_google_play_full)
				+ "\n\n" + mContext.getString(R.string.caption_post)
				+ "\n\n" + mQuestion + "\n -  " + answers[0] + "\n -  "
				+ answers[1] + "\n\n";

		VKSdk.initialize(vkSdkListener, _context.getString(R.string.vk_app_id),
				VKAccessToken.tokenFromSharedPreferences(mContext, sTokenKey));
		// Authorization is requested on every init, even when a stored token was passed in.
		VKSdk.authorize(mScope);
	}

	private static VKSdkListener vkSdkListener = new VKSdkListener() {

		@Override
		public void onCaptchaError(VKError captchaError) {
			new VKCaptchaDialog(captchaError).show();
		}

		@Override
		public void onTokenExpired(VKAccessToken expiredToken) {
			// Re-authorizes with the same scopes; a successful result comes back through
			// onReceiveNewToken, which shows the share dialog again.
			VKSdk.authorize(mScope);
		}

		@Override
		public void onAccessDenied(VKError authorizationError) {
			new AlertDialog.Builder(mContext)
					.setMessage(authorizationError.errorMessage).show();
		}

		@Override
		public void onReceiveNewToken(final VKAccessToken newToken) {
			super.onReceiveNewToken(newToken);
			// Saved through the application context so the next init can pass it to initialize.
			newToken.saveTokenToSharedPreferences(
					mContext.getApplicationContext(), sTokenKey);
			GlobalBannerConstatnts.isAfterShowTapJoy = true;

			EditText editTextContent = new EditText(mContext);
			// getDimension already returns pixels scaled for screen density; the cast drops the
			// fraction.
			int paddingInPx = (int) mContext.getResources().getDimension(
					R.dimen.padding_10dp);
			editTextContent.setPadding(paddingInPx, paddingInPx, paddingInPx,
					paddingInPx);
			editTextContent.setText(wallMessage);

			new AlertDialog.Builder(mContext).setTitle(R.string.share)
					.setView(editTextContent)
					.setPositiveButton(R.string.success, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The share dialog is dismissed first so only the progress dialog
							// stays on screen while the request runs.
							dialog.dismiss();
							DialogProgress.show(mContext);
							VKAttachments attachments = new VKAttachments();
							VKApiLink link = new VKApiLink();
							link.url = mContext
									.getString(R.string.link_url_program);
							attachments.add(link);
							// The text is read from the edit box at click time, so the user's
							// edits are posted. OWNER_ID is the token's own user id, so the post
							// goes to that user's wall.
							VKRequest wallPostRequest = VKApi
									.wall()
									.post(VKParameters.from(VKApiConst.OWNER_ID,
											newToken.userId,
											VKApiConst.MESSAGE, editTextContent.getText().toString(),
											VKApiConst.ATTACHMENTS,
											attachments));
							wallPostRequest
									.executeWithListener(new VKRequest.VKRequestListener() {

										@Override
										public void onError(VKError error) {
											super.onError(error);
											// The progress dialog is dismissed on both error and
											// completion, so it closes whichever way the request
											// ends.
											DialogProgress.dismiss();
											Toast.makeText(mContext,
													error.errorMessage,
													Toast.LENGTH_SHORT).show();
										}

										@Override
										public void onComplete(
												VKResponse response) {
											super.onComplete(response);
											DialogProgress.dismiss();
											Toast.makeText(
													mContext,
													mContext.getString(R.string.succes_post_vk),
													Toast.LENGTH_SHORT).show();
										}
									});
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();

		}
	};

}
