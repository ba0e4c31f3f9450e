// Stand-in for a real-time message.
package com.google.android.gms.games.multiplayer.realtime;

/**
 * Data only; no sender id.
 */
public class RealTimeMessage {
    private final byte[] data;

    public RealTimeMessage(byte[] data) {
        this.data = data;
    }

    public byte[] getMessageData() {
        return data;
    }
}
