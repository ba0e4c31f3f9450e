// Stand-in for Facebook's Sharer and its Result.
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
