package com.selvirio.igoshow.common.gif;

import java.io.InputStream;

/**
 * Marks text that shows a GIF once a view animates it: it only keeps the GIF's stream until the
 * chat list swaps it for an AnimatedImageSpan.
 */
public class PreAnimationGifSpan {

    private final InputStream mInputStream;

    public PreAnimationGifSpan(InputStream inputStream) {
        mInputStream = inputStream;
    }

    public InputStream getInputStream() {
        return mInputStream;
    }
}
