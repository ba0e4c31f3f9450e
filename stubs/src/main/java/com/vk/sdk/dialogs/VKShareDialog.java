// Stand-in for VK's VKShareDialog: show posts the text and link to the signed-in user's wall at once.
package com.vk.sdk.dialogs;

import android.support.v4.app.FragmentManager;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKApiConst;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiLink;
import com.vk.sdk.api.model.VKAttachments;

public class VKShareDialog {
    private String text;
    private final VKAttachments attachments = new VKAttachments();
    private VKShareDialogListener listener;

    public VKShareDialog setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * The title argument is ignored and never stored, unlike the VK SDK, which keeps it and shows
     * it as the link's title in the share dialog.
     */
    public VKShareDialog setAttachmentLink(String title, String url) {
        VKApiLink link = new VKApiLink();
        link.url = url;
        attachments.add(link);
        return this;
    }

    public VKShareDialog setShareDialogListener(VKShareDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The manager and tag are ignored and no dialog appears, unlike the VK SDK, which shows a
     * dialog fragment with them and posts only after the user confirms.
     */
    public void show(FragmentManager manager, String tag) {
        VKAccessToken t = VKSdk.getAccessToken();
        VKApi.wall().post(VKParameters.from(VKApiConst.OWNER_ID, t == null ? null : t.userId, VKApiConst.MESSAGE, text,
                VKApiConst.ATTACHMENTS, attachments)).executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                listener.onVkShareComplete(response.json.optJSONObject("response").optInt("post_id"));
            }

            @Override
            public void onError(VKError error) {
                listener.onVkShareCancel();
            }
        });
    }

    public interface VKShareDialogListener {
        void onVkShareComplete(int postId);

        void onVkShareCancel();
    }
}
