// Stand-in for Facebook's SharePhotoContent: shows as its photos' captions, one a line.
package com.facebook.share.model;

public final class SharePhotoContent extends ShareContent {
    SharePhotoContent(String text) {
        super(text);
    }

    public static class Builder {
        private final StringBuilder captions = new StringBuilder();

        /**
         * Only the caption is kept; Facebook's builder keeps each photo.
         */
        public Builder addPhoto(SharePhoto photo) {
            if (captions.length() > 0)
                captions.append('\n');
            captions.append(photo.caption);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(captions.toString());
        }
    }
}
