// Stand-in for Facebook's SharePhoto; the feed keeps only its caption.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {
    final String caption;

    SharePhoto(String caption) {
        this.caption = caption;
    }

    public static class Builder {
        private String caption;

        /**
         * The bitmap is dropped here; Facebook's builder keeps it.
         */
        public Builder setBitmap(Bitmap bitmap) {
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(caption);
        }
    }
}
