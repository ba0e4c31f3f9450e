// Stand-in for the room status listener (the match stand-in sends no status updates).
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

/**
 * The stub Builder discards this listener, unlike Play Games, which calls it.
 */
public interface RoomStatusUpdateListener {
    void onRoomConnecting(Room room);

    void onRoomAutoMatching(Room room);

    void onPeerInvitedToRoom(Room room, List<String> peers);

    void onPeerDeclined(Room room, List<String> peers);

    void onPeerJoined(Room room, List<String> peers);

    void onPeerLeft(Room room, List<String> peers);

    void onConnectedToRoom(Room room);

    void onDisconnectedFromRoom(Room room);

    void onPeersConnected(Room room, List<String> peers);

    void onPeersDisconnected(Room room, List<String> peers);

    void onP2PConnected(String participantId);

    void onP2PDisconnected(String participantId);
}
