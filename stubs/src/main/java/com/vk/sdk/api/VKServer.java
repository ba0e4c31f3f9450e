// Stand-in for VK's servers: the one account a test registers, its friends, groups, walls and app requests.
package com.vk.sdk.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VKServer {
    private static JSONObject account;
    private static String photo;
    private static JSONArray friends = new JSONArray();
    private static final Set<String> GROUPS = new HashSet<>();
    private static final Map<String, List<String>> WALLS = new HashMap<>();
    private static final List<VKParameters> REQUESTS = new ArrayList<>();

    // Test setup: the account that authorize signs in (replaces any earlier one, keeps friends).
    public static void register(int id, String firstName, String lastName, String photoUrl) throws JSONException {
        account = new JSONObject().put("id", id).put("first_name", firstName).put("last_name", lastName);
        photo = photoUrl;
    }

    // Test setup: a friend of the account, as apps.getFriendsList lists it.
    public static void addFriend(int id, String firstName, String lastName, String status, String photo100) throws JSONException {
        friends.put(new JSONObject().put("id", id).put("first_name", firstName).put("last_name", lastName)
                .put("status", status).put("photo_100", photo100));
    }

    // The registered account's id, or null when none.
    public static String accountId() {
        return account == null ? null : account.optString("id");
    }

    // Test reader: messages posted on that owner's wall, oldest first (post id = 1-based position).
    public static List<String> wall(int ownerId) {
        List<String> w = WALLS.get(String.valueOf(ownerId));
        return w == null ? new ArrayList<String>() : w;
    }

    // Test reader: parameters of each apps.sendRequest (user_id, text, type); request id = 1-based position.
    public static List<VKParameters> requests() {
        return REQUESTS;
    }

    public static void reset() {
        account = null;
        photo = null;
        friends = new JSONArray();
        GROUPS.clear();
        WALLS.clear();
        REQUESTS.clear();
    }

    static Object answer(String method, VKParameters p, String userId) throws Exception {
        if (!userId.equals(accountId()))
            throw new IllegalStateException("User authorization failed: invalid access_token.");
        switch (method) {
            case "users.get":
                JSONObject user = new JSONObject(account.toString());
                for (String f : String.valueOf(p.get(VKApiConst.FIELDS)).split(","))
                    if (f.trim().startsWith("photo"))
                        user.put(f.trim(), photo);
                return new JSONArray().put(user);
            case "groups.isMember":
                return GROUPS.contains(String.valueOf(p.get(VKApiConst.GROUP_ID))) ? 1 : 0;
            case "groups.join":
                GROUPS.add(String.valueOf(p.get(VKApiConst.GROUP_ID)));
                return 1;
            case "apps.getFriendsList":
                int n = p.containsKey("count") ? Math.min(friends.length(), Integer.parseInt(String.valueOf(p.get("count")))) : friends.length();
                JSONArray items = new JSONArray();
                for (int i = 0; i < n; i++)
                    items.put(friends.get(i));
                return new JSONObject().put("count", friends.length()).put("items", items);
            case "apps.sendRequest":
                REQUESTS.add(p);
                return REQUESTS.size();
            case "wall.post":
                String owner = String.valueOf(p.get(VKApiConst.OWNER_ID));
                List<String> w = WALLS.get(owner);
                if (w == null)
                    WALLS.put(owner, w = new ArrayList<>());
                w.add(String.valueOf(p.get(VKApiConst.MESSAGE)));
                return new JSONObject().put("post_id", w.size());
        }
        throw new IllegalArgumentException("Unknown method passed: " + method);
    }
}
