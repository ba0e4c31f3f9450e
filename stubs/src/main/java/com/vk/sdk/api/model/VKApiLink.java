// Stand-in for VK's VKApiLink attachment.
package com.vk.sdk.api.model;

public class VKApiLink {
    public String url, image_src;
}
