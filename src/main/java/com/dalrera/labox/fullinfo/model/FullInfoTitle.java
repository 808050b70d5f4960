/*
 * Groups four enums, one each for DVR, VOD, linear and linear-restart content, which map named
 * sections to integers that getValue returns. In every enum each value equals the constant's
 * ordinal, but the numbering differs between enums, so one section name can have different values.
 */
package com.dalrera.labox.fullinfo.model;

public class FullInfoTitle {

    public enum  InfoTypeDVR
    {
        Transparent(0),
        Title(1),
        Cartridge(2),
        ActionButton(3),
        Synopsis(4),
        MoreLikeThis(5),
        Casting(6);

        private final int type;

        InfoTypeDVR(int type) {
            this.type = type;
        }
        public int getValue() {
            return this.type;
        }
    }

    public enum  InfoTypeVOD
    {
        Transparent(0),
        Title(1),
        Cartridge(2),
        ActionButton(3),
        Synopsis(4),
        MoreLikeThis(5),
        Casting(6);

        private final int type;

        InfoTypeVOD(int type) {
            this.type = type;
        }
        public int getValue() {
            return this.type;
        }
    }

    public enum  InfoTypeLinear
    {
        Transparent(0),
        Title(1),
        Cartridge(2),
        ActionButton(3),
        Synopsis(4),
        /**
         * Linear content adds OthersShowing and MoreEpisodes before MoreLikeThis, so MoreLikeThis
         * is 7 here but 5 in the DVR and VOD enums.
         */
        OthersShowing(5),
        MoreEpisodes(6),
        MoreLikeThis(7),
        Casting(8);

        private final int type;

        InfoTypeLinear(int type) {
            this.type = type;
        }
        public int getValue() {
            return this.type;
        }
    }

    public enum InfoTypeLinearRestart
    {
        Transparent(0),
        Title(1),
        Cartridge(2),
        /**
         * There is no ActionButton here, so Synopsis and every later entry sit one lower than in
         * InfoTypeLinear; Synopsis is 3 rather than 4.
         */
        Synopsis(3),
        OthersShowing(4),
        MoreEpisodes(5),
        MoreLikeThis(6),
        Casting(7);

        private final int type;

        InfoTypeLinearRestart(int type)
        {
            this.type = type;
        }
        public int getValue()
        {
            return this.type;
        }

    }
}
