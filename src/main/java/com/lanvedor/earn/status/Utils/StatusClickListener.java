/*
 * Callback for taps on status images; StatusAdapter_New calls only the single-image form, with an
 * empty short text.
 */
package com.lanvedor.earn.status.Utils;

import java.util.List;

public interface StatusClickListener {

    void ImageViewListClicked(String image, String short_text, int position);

    void ImageViewListClickedlist(List<String> image, String noes, int position, String id);
}
