// Stand-in for a real-time room config: its listeners and how many opponents to auto-match.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

public final class RoomConfig {
    public final RoomUpdateListener updates;
    public final RealTimeMessageReceivedListener messages;
    public final int maxOpponents;

    private RoomConfig(Builder b) {
        updates = b.updates;
        messages = b.messages;
        maxOpponents = b.criteria == null ? 1 : b.criteria.getInt("max", 1);
    }

    /** The room fills at 1 + maxOpponents players; min and mask play no part here. */
    public static Bundle createAutoMatchCriteria(int minOpponents, int maxOpponents, long mask) {
        Bundle b = new Bundle();
        b.putInt("max", maxOpponents);
        return b;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    public static final class Builder {
        final RoomUpdateListener updates;
        RealTimeMessageReceivedListener messages;
        Bundle criteria;

        Builder(RoomUpdateListener listener) {
            updates = listener;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            messages = listener;
            return this;
        }

        /** Accepted; no status updates are sent. */
        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            this.criteria = criteria;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
