// Stand-in for VK's request parameter names.
package com.vk.sdk.api;

public final class VKApiConst {
    public static final String OWNER_ID = "owner_id", MESSAGE = "message", ATTACHMENTS = "attachments",
            FIELDS = "fields", GROUP_ID = "group_id";
}
