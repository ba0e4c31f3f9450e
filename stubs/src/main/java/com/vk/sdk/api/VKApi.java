// Stand-in for VK's VKApi: builds requests for the methods the app calls.
package com.vk.sdk.api;

/**
 * Only four methods exist here; VK's VKApi offers many more sections and methods.
 */
public final class VKApi {
    public static Users users() {
        return new Users();
    }

    public static Groups groups() {
        return new Groups();
    }

    public static Wall wall() {
        return new Wall();
    }

    public static class Users {
        public VKRequest get(VKParameters p) {
            return new VKRequest("users.get", p);
        }
    }

    public static class Groups {
        public VKRequest isMember(VKParameters p) {
            return new VKRequest("groups.isMember", p);
        }

        public VKRequest join(VKParameters p) {
            return new VKRequest("groups.join", p);
        }
    }

    public static class Wall {
        public VKRequest post(VKParameters p) {
            return new VKRequest("wall.post", p);
        }
    }
}
