// Stand-in for VK's VKCaptchaDialog; the in-memory VK never asks a captcha, so show has nothing to do.
package com.vk.sdk.dialogs;

import com.vk.sdk.api.VKError;

public class VKCaptchaDialog {
    public VKCaptchaDialog(VKError captchaError) {
    }

    public void show() {
    }
}
