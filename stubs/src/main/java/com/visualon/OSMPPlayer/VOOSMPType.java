// Stand-in for the VisualOn player SDK, which no registry serves: only the members the code calls.
package com.visualon.OSMPPlayer;

public class VOOSMPType {
    public enum VO_OSMP_RETURN_CODE {
        VO_OSMP_ERR_NONE(0), VO_OSMP_ERR_STATUS(0x80000008), VO_OSMP_ERR_PARAMID(0x80000004);

        private final int value;

        VO_OSMP_RETURN_CODE(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    /** Idle until open(), loading while the source opens, then playing, paused or stopped. */
    public enum VO_OSMP_STATUS { VO_OSMP_STATUS_INITIALIZING, VO_OSMP_STATUS_LOADING, VO_OSMP_STATUS_PLAYING, VO_OSMP_STATUS_PAUSED, VO_OSMP_STATUS_STOPPED }

    public enum VO_OSMP_ZOOM_MODE { VO_OSMP_ZOOM_PANSCAN, VO_OSMP_ZOOM_MAX }

    public enum VO_OSMP_SRC_FORMAT { VO_OSMP_SRC_AUTO_DETECT }

    public enum VO_OSMP_SRC_FLAG { VO_OSMP_FLAG_SRC_OPEN_ASYNC }

    public enum VO_OSMP_PLAYER_ENGINE { VO_OSMP_VOME2_PLAYER }

    public enum VO_OSMP_DECODER_TYPE {
        VO_OSMP_DEC_VIDEO_SW(0x01), VO_OSMP_DEC_AUDIO_SW(0x04);

        private final int value;

        VO_OSMP_DECODER_TYPE(int value) { this.value = value; }

        public int getValue() { return value; }
    }
}
