package com.obteria.cws;

/**
 * The output restriction settings of a content license
 */
public class MediaOutputRestrictions {
    private int compressedDigitalVideo;
    private int uncompressedDigitalVideo;
    private int analogVideo;
    private int compressedDigitalAudio;
    private int uncompressedDigitalAudio;
    private boolean miracastAllowed;

    /**
     * All five levels are plain ints in the order compressed video, uncompressed video, analog
     * video, compressed audio, uncompressed audio. Swapping two of them still compiles, so check
     * each call site against this order.
     */
    public MediaOutputRestrictions(int compressedDigitalVideo, int uncompressedDigitalVideo, 
            int analogVideo, int compressedDigitalAudio, int uncompressedDigitalAudio, boolean miracastAllowed) {
        // Levels are stored without checks, so a getter can return a number outside the values its
        // documentation lists.
        this.compressedDigitalVideo = compressedDigitalVideo;
        this.uncompressedDigitalVideo = uncompressedDigitalVideo;
        this.analogVideo = analogVideo;
        this.compressedDigitalAudio = compressedDigitalAudio;
        this.uncompressedDigitalAudio = uncompressedDigitalAudio;
        this.miracastAllowed = miracastAllowed;
    }

    /**
     * Gets the restriction for analog video output
     * 
     * @return the restriction for analog video output
     *         0 : Unprotected
     *         20 : Analog protection enabled
     */
    public int getAnalogVideo() {
        return analogVideo;
    }

    /**
     * Gets the restriction for compressed digital audio output
     * 
     * @return the restriction for compressed digital audio output
     *         0 : Unprotected
     *         100 : Output Limited
     */
    public int getCompressedDigitalAudio() {
        return compressedDigitalAudio;
    }

    /**
     * Gets the restriction for compressed digital video output
     * @return the restriction for compressed digital video output
     *         0 : Unprotected
     *         325 : Streams HD digital content, but SD content is encrypted
     *         400 : Streams HD digital content in a constrained image format, but SD content is encrypted
     *         525 : Streams SD digital content, but HD content is encrypted
     *         600 : Streams analog video
     *         699 : Content is redistributed control via CIT mechanism
     *         700 : Content is image constrained via CIT mechanism
     */
    public int getCompressedDigitalVideo() {
        return compressedDigitalVideo;
    }

    /**
     * Gets the Miracast ALLOWED or NOT ALLOWED settings
     *
     * @return the DRM restrictions on MiracastAllowed
     *         TRUE: MiracastAllowed
     *         FALSE: MiracastNotAllowed
     */
    public boolean getMiracastAllowed() {
        return miracastAllowed;
    }

    /**
     * Gets the restriction for uncompressed digital audio output
     * 
     * @return the restriction for uncompressed digital audio output
     *         0 : Unprotected
     *         100 : Output Limited
     */
    public int getUncompressedDigitalAudio() {
        return uncompressedDigitalAudio;
    }

    /**
     * Gets the restriction for uncompressed digital video output
     * @return the restriction for uncompressed digital video output
     *         0 : Unprotected
     *         325 : Streams HD digital content, but SD content is encrypted
     *         400 : Streams HD digital content in a constrained image format, but SD content is encrypted
     *         525 : Streams SD digital content, but HD content is encrypted
     *         600 : Streams analog video
     *         699 : Content is redistributed control via CIT mechanism
     *         700 : Content is image constrained via CIT mechanism
     */
    public int getUncompressedDigitalVideo() {
        return uncompressedDigitalVideo;
    }
}
