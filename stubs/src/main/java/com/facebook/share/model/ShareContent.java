// Stand-in for Facebook's ShareContent; text is what the feed shows of it.
package com.facebook.share.model;

public abstract class ShareContent {
    public final String text;

    ShareContent(String text) {
        this.text = text;
    }
}
