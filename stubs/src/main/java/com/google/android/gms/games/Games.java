// Stand-in for Play Games: players, leaderboards and an in-process real-time match service.
// State is static (one "server" per process); answers are posted on the main looper.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Games {
    private static final Map<String, Long> scores = new HashMap<>();
    private static final List<Seat> seats = new ArrayList<>();
    private static int seq;

    /** Test hook: empties the leaderboards and the match service. */
    public static void reset() {
        scores.clear();
        seats.clear();
    }

    private static String player(GoogleApiClient c) {
        if (!c.isConnected())
            throw new IllegalStateException("GoogleApiClient is not connected");
        return c.getAccountName();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static final class Players {
        public static String getCurrentPlayerId(GoogleApiClient client) {
            return player(client);
        }
    }

    public static final class Leaderboards {
        /** Keeps the player's best score. */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            String key = leaderboardId + "/" + player(client);
            Long best = scores.get(key);
            if (best == null || score > best)
                scores.put(key, score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            player(client);
            return new Intent("gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", leaderboardId);
        }

        /** Test reader: the player's best submitted score, or null. */
        public static Long getScore(String leaderboardId, String playerId) {
            return scores.get(leaderboardId + "/" + playerId);
        }
    }

    /** One client's place in a room; keyed by client, so one account can play itself. */
    private static final class Seat {
        final GoogleApiClient client;
        final RoomConfig config;
        final String room, id, account;
        final int size;
        boolean open = true;

        Seat(GoogleApiClient client, RoomConfig config, String room) {
            this.client = client;
            this.config = config;
            this.room = room;
            id = "p" + ++seq;
            account = player(client);
            size = 1 + config.maxOpponents;
        }
    }

    /** The seat of a client (or participant id) in a room, or null. */
    private static Seat seat(Object who, String room) {
        for (Seat s : seats)
            if (s.room.equals(room) && (s.client == who || s.id.equals(who)))
                return s;
        return null;
    }

    private static List<Seat> seatsIn(String room) {
        List<Seat> l = new ArrayList<>();
        for (Seat s : seats)
            if (s.room.equals(room))
                l.add(s);
        return l;
    }

    /** The room as the viewer sees it: only its own participant has a Player. */
    private static Room view(Seat viewer) {
        ArrayList<Participant> ps = new ArrayList<>();
        List<Seat> in = seatsIn(viewer.room);
        for (Seat s : in) {
            String name = s.account.split("@")[0];
            ps.add(new Participant(s.id, s == viewer ? new Player(s.account) : null, name));
        }
        return new Room(viewer.room, ps);
    }

    public static final class RealTimeMultiplayer {
        /** Joins an open room of the same size that this client is not in, or opens a new one. */
        public static void create(GoogleApiClient client, RoomConfig config) {
            String room = null;
            for (Seat s : seats)
                if (s.open && s.size == 1 + config.maxOpponents && seat(client, s.room) == null) {
                    room = s.room;
                    break;
                }
            final Seat me = new Seat(client, config, room == null ? "r" + ++seq : room);
            seats.add(me);
            final Room created = view(me);
            post(() -> config.updates.onRoomCreated(GamesStatusCodes.STATUS_OK, created));
            List<Seat> in = seatsIn(me.room);
            if (in.size() < me.size)
                return;
            for (final Seat s : in) {
                s.open = false;
                final Room r = view(s);
                post(() -> s.config.updates.onRoomConnected(GamesStatusCodes.STATUS_OK, r));
            }
        }

        public static Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipants) {
            return new Intent("gms.games.SHOW_WAITING_ROOM").putExtra("room", room.getRoomId())
                    .putExtra("min", minParticipants);
        }

        /** Posts the bytes to the recipient's listener; returns a token, or -1 if either is not in the room. */
        public static int sendReliableMessage(GoogleApiClient client, Object sentCallback, byte[] data,
                                              String roomId, String recipientId) {
            final Seat to = seat(recipientId, roomId);
            if (to == null || seat(client, roomId) == null)
                return -1;
            final RealTimeMessage m = new RealTimeMessage(data.clone());
            post(() -> to.config.messages.onRealTimeMessageReceived(m));
            return ++seq;
        }

        public static void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
            seats.remove(seat(client, roomId));
            post(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
        }
    }
}
