// Stand-in for Yandex's ad request.
package com.yandex.mobile.ads;

public final class AdRequest {
    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
