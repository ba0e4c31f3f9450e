// Stand-in for VK's VKAttachments: a list of attachments.
package com.vk.sdk.api.model;

import java.util.ArrayList;

public class VKAttachments extends ArrayList<VKApiLink> {
}
