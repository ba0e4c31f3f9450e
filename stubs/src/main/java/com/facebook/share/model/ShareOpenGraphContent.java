// Stand-in for Facebook's ShareOpenGraphContent (only asked about through canShow).
package com.facebook.share.model;

public final class ShareOpenGraphContent extends ShareContent {
    private ShareOpenGraphContent() {
        super("");
    }
}
