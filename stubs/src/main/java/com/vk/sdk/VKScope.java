// Stand-in for VK's permission scope names.
package com.vk.sdk;

public final class VKScope {
    public static final String WALL = "wall", PHOTOS = "photos", GROUPS = "groups";
}
