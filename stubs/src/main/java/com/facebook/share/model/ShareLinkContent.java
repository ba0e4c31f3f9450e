// Stand-in for Facebook's ShareLinkContent: shows as title, description and link.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
    ShareLinkContent(String text) {
        super(text);
    }

    public static class Builder {
        private Uri url;
        private String title, description;

        /**
         * The image URL is dropped here; Facebook's builder keeps it.
         */
        public Builder setImageUrl(Uri imageUrl) {
            return this;
        }

        public Builder setContentUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            this.description = description;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(title + "\n" + description + "\n" + url);
        }
    }
}
