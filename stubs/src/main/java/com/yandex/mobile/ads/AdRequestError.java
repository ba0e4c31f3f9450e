// Stand-in for Yandex's ad load error.
package com.yandex.mobile.ads;

public final class AdRequestError {
    private final String description;

    public AdRequestError(String description) { this.description = description; }

    public String getDescription() { return description; }
}
