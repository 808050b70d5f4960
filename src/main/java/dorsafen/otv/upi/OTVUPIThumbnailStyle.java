/*
 * An immutable description of a thumbnail's placement, size and border, made only through its
 * Builder. The Builder collects six ints that each default to 0, and build() copies them into the
 * public final fields through the private constructor, so a built style never changes. Two styles
 * are equal when all six fields match, and hashCode mixes the same six.
 */
package dorsafen.otv.upi;

import androidx.annotation.Keep;

@Keep
@SuppressWarnings("unused")
public class OTVUPIThumbnailStyle
{
    /**
     * Each setter returns this for chaining, and build() can be called repeatedly; each call
     * snapshots the current values, so later setter calls leave styles already built unchanged.
     */
    @Keep
    public static class Builder
    {
        @Keep
        public Builder() {}

        @Keep
        private int mLeft = 0;

        @Keep
        private int mTop = 0;

        @Keep
        public Builder setLeft(int left)
        {
            mLeft = left;
            return this;
        }

        @Keep
        public Builder setTop(int top)
        {
            mTop = top;
            return this;
        }

        @Keep
        private int mWidth = 0;

        @Keep
        public Builder setWidth(int width)
        {
            mWidth = width;
            return this;
        }

        @Keep
        private int mHeight = 0;

        @Keep
        public Builder setHeight(int height)
        {
            mHeight = height;
            return this;
        }

        @Keep
        private int mBorderWidth = 0;

        @Keep
        public Builder setBorderWidth(int borderWidth)
        {
            mBorderWidth = borderWidth;
            return this;
        }

        /**
         * Stored as a raw int; the Builder neither interprets nor validates it.
         */
        @Keep
        private int mBorderColor = 0;

        @Keep
        public Builder setBorderColor(int borderColor)
        {
            mBorderColor = borderColor;
            return this;
        }

        @Keep
        public OTVUPIThumbnailStyle build()
        {
            // Argument order must match the constructor's parameters: all six are ints, so a swap
            // would still compile.
            return new OTVUPIThumbnailStyle(mLeft, mTop, mWidth, mHeight, mBorderWidth, mBorderColor);
        }
    }

    @Keep
    public final int left;

    @Keep
    public final int top;

    @Keep
    public final int width;

    @Keep
    public final int height;

    @Keep
    public final int borderWidth;

    @Keep
    public final int borderColor;

    @Keep
    private OTVUPIThumbnailStyle(int left, int top, int width, int height, int borderWidth, int borderColor)
    {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Keep
    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof OTVUPIThumbnailStyle))
        {
            return false;
        }

        OTVUPIThumbnailStyle thumbnailData = (OTVUPIThumbnailStyle) obj;
        return this.left == thumbnailData.left &&
               this.top == thumbnailData.top &&
               this.width == thumbnailData.width &&
               this.height == thumbnailData.height &&
               this.borderWidth == thumbnailData.borderWidth &&
               this.borderColor == thumbnailData.borderColor;
    }

    @Keep
    @Override
    public int hashCode()
    {
        // Built from the same fields as equals() so equal styles hash alike
        int result = left;
        // Seeded with left and folded with 31 in int arithmetic, which wraps on overflow; left 1
        // with the other five at 0 gives 31 to the fifth power, 28629151.
        result = 31 * result + top;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + borderWidth;
        result = 31 * result + borderColor;
        return result;
    }
}
