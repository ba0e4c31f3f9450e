// Stand-in for a Play Games player.
package com.google.android.gms.games;

public class Player {
    private final String id, name;

    public Player(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getPlayerId() {
        return id;
    }

    public String getDisplayName() {
        return name;
    }
}
