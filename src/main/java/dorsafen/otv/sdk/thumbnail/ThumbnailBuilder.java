/*
 * Cuts one sprite-sheet image into a grid of cells and turns each cell into a JPEG-encoded
 * OTVThumbnail with its own start time. createBuilder only stores the sprite's timing, grid size,
 * pixel size and encoded bytes. build decodes the sprite once, walks the cells row by row, left to
 * right, and passes each cell's origin, size and start time to createThumbnail. The returned list
 * is therefore ordered by start time, and any cell that cannot be cut makes the whole build throw
 * IllegalArgumentException.
 */
package dorsafen.otv.sdk.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Keep;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import dorsafen.otv.sdk.OTVLog;

@Keep
class ThumbnailBuilder {
    @Keep
    private final byte[] mSpriteData;
    @Keep
    private final int mColumnCount;
    @Keep
    private final long mSpriteStartTimeUs;
    @Keep
    private final long mSpriteDurationUs;
    @Keep
    private final int mRowCount;
    @Keep
    private final int mSpriteWidth;
    @Keep
    private final int mSpriteHeight;

    /**
     * start and duration are in microseconds. spriteWidth and spriteHeight are the sizes the grid
     * is computed from, not sizes read from the image.
     */
    @Keep
    static ThumbnailBuilder createBuilder(long start,
                                          long duration,
                                          int column,
                                          int row,
                                          int spriteWidth,
                                          int spriteHeight,
                                          byte[] spriteData) {
        return new ThumbnailBuilder(start, duration, column, row, spriteWidth, spriteHeight, spriteData);
    }

    @Keep
    private ThumbnailBuilder(long start,
                             long duration,
                             int column,
                             int row,
                             int spriteWidth,
                             int spriteHeight,
                             byte[] spriteData) {
        this.mSpriteStartTimeUs = start;
        this.mSpriteDurationUs = duration;
        this.mColumnCount = column;
        this.mRowCount = row;
        this.mSpriteData = spriteData;
        this.mSpriteWidth = spriteWidth;
        this.mSpriteHeight = spriteHeight;
    }

    @Keep
    List build() {
        // Kept fractional so origins do not drift: a 1000-pixel sheet with 3 columns gives 333.33,
        // so column 2 starts at pixel 666 and each cell is cut 333 pixels wide.
        double thumbnailWidth = ((double) this.mSpriteWidth) / this.mColumnCount;
        double thumbnailHeight = ((double) this.mSpriteHeight) / this.mRowCount;
        // For example, 60,000,000 microseconds over 5 by 4 cells gives 60000 / 20 = 3000 ms per
        // cell. A zero column or row count makes this division throw ArithmeticException.
        long timePerSpriteMs = ((this.mSpriteDurationUs / 1000) / ((long) this.mColumnCount * this.mRowCount));
        long thumbnailStartMs = this.mSpriteStartTimeUs / 1000;
        List<OTVThumbnail> thumbnails = new ArrayList<>();
        Bitmap spriteBitmap = BitmapFactory.decodeByteArray(this.mSpriteData, 0, this.mSpriteData.length);
        if (spriteBitmap != null) {
            int y = 0;
            while (y < this.mRowCount) {
                int x = 0;
                while (x < this.mColumnCount) {
                    ThumbnailData thumbnailData = new ThumbnailData(thumbnailStartMs, (int) (((double) x) * thumbnailWidth), (int) (((double) y) * thumbnailHeight), (int) thumbnailWidth, (int) thumbnailHeight);
                    OTVThumbnail thumbnail = createThumbnail(spriteBitmap, thumbnailData);
                    if (thumbnail != null) {
                        thumbnails.add(thumbnail);
                        x++;
                        // The start time carries across rows, so a 10,000,000 microsecond start
                        // gives 10000, 13000, 16000 ms and so on.
                        thumbnailStartMs += timePerSpriteMs;
                    } else {
                        OTVLog.w("ThumbnailBuilder", "Generate thumbnail failed :" + thumbnailData);
                        throw new IllegalArgumentException(thumbnailData.toString());
                    }
                }
                y++;
            }
            spriteBitmap.recycle();
            return thumbnails;
        }
        OTVLog.w("ThumbnailBuilder", "Decode sprite into BMP failed");
        throw new IllegalArgumentException("Can not decode sprite into BMP");
    }

    @Keep
    private OTVThumbnail createThumbnail(Bitmap spriteBitmap, ThumbnailData thumbnailData) {
        try {
            // Sizes are clipped to the decoded bitmap. An origin outside the bitmap makes
            // createBitmap throw, which becomes a null return.
            Bitmap bitmap = Bitmap.createBitmap(spriteBitmap, thumbnailData.originX, thumbnailData.originY, Math.min(thumbnailData.width, spriteBitmap.getWidth() - thumbnailData.originX), Math.min(thumbnailData.height, spriteBitmap.getHeight() - thumbnailData.originY));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A failed compress is only logged; the thumbnail still gets whatever bytes the stream
            // holds.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                OTVLog.w("ThumbnailBuilder", "Compress thumbnail to jpeg failed.");
            }
            bitmap.recycle();
            return new OTVThumbnail(thumbnailData.startTime, out.toByteArray());
        } catch (IllegalArgumentException ie) {
            OTVLog.w("ThumbnailBuilder", ie.getMessage());
            return null;
        }
    }
}
