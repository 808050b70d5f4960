package dorsafen.otv.sdk.thumbnail;

import androidx.annotation.Keep;

/** One tile of a thumbnail sprite: its start time and its rectangle in the sprite. */
@Keep
class ThumbnailData {
    @Keep final long startTime;
    @Keep final int originX;
    @Keep final int originY;
    @Keep final int width;
    @Keep final int height;

    ThumbnailData(long startTime, int originX, int originY, int width, int height) {
        this.startTime = startTime;
        this.originX = originX;
        this.originY = originY;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "ThumbnailData[start=" + startTime + ", x=" + originX + ", y=" + originY
                + ", w=" + width + ", h=" + height + "]";
    }
}
