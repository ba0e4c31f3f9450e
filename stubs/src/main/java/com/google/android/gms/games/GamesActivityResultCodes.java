// Stand-in for Play Games activity result codes (the waiting room's "left room" result).
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    public static final int RESULT_LEFT_ROOM = 2;
}
