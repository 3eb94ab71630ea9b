/*
 * Used by FrameLoader to sort archive entries before decoding; null entries sort first.
 */
package com.selvirio.igoshow.ui.animation;

import java.util.Comparator;
import java.util.zip.ZipEntry;

// Orders frame entries by the number in their file name
class ZipEntryComparator implements Comparator<ZipEntry> {
    final FrameGiftAnimation.FrameLoader loader;

    ZipEntryComparator(FrameGiftAnimation.FrameLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compare(ZipEntry lhs, ZipEntry rhs) {
        if (lhs == null && rhs == null) {
            return 0;
        }
        if (lhs == null) {
            return -1;
        }
        if (rhs == null) {
            return 1;
        }
        // Parses the text after the last slash: 'gift/9' and 'gift/10' give 9 and 10, so 9 sorts
        // first; a non-numeric name throws NumberFormatException.
        final Integer i = Integer.parseInt(lhs.getName().substring(lhs.getName().lastIndexOf("/") + 1, lhs.getName().length()));
        final Integer j = Integer.parseInt(rhs.getName().substring(rhs.getName().lastIndexOf("/") + 1, rhs.getName().length()));
        return i - j;
    }
}
