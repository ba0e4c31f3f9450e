// Stand-in for a Play Games room participant; an auto-matched other has no Player.
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.Player;

public class Participant {
    private final String id, name;
    private final Player player;

    public Participant(String id, Player player, String name) {
        this.id = id;
        this.player = player;
        this.name = name;
    }

    public String getParticipantId() {
        return id;
    }

    public Player getPlayer() {
        return player;
    }

    public String getDisplayName() {
        return name;
    }

    /** No picture here (null: Picasso skips it). */
    public String getIconImageUrl() {
        return null;
    }
}
