package com.dalrera.labox.settings.parentalcontrols.model;

import androidx.annotation.Keep;

import com.dalrera.labox.data.localdata.daoentity.GuideChannelLineup;
import com.dalrera.labox.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Current parental lock state, serialized through Gson under the keys given.
 */
@Keep
public class ParentalControlState {

    /**
     * Shows how strongly to hide a blocked item: None shows everything, Image hides the artwork,
     * Title hides the title as well.
     */
    @Keep
    public enum Block {
        @SerializedName("None")
        @Keep
        None(0),

        @SerializedName("Image")
        @Keep
        Image(1),

        @SerializedName("Title")
        @Keep
        Title(2);

        @SerializedName("value")
        @Keep
        private int value;

        @Keep
        Block(int newValue) {
            this.value = newValue;
        }

        @Keep
        public int getValue() {
            return value;
        }
    };

    // currently locked or unlocked state
    @SerializedName("isLocked")
    @Keep
    public boolean isLocked = true;

    // need to show modal
    @SerializedName("isVisible")
    @Keep
    public boolean isVisible = false;

    // is showing pin popup screen currently
    @SerializedName("isPinPopupVisible")
    @Keep
    public boolean isPinPopupVisible = false;

    // modal needs to be dismissed fullscreen or not: entire modal or popup only
    @SerializedName("isPopupDismissedFullscreen")
    @Keep
    public boolean isPopupDismissedFullscreen = false;

    // The on/off state of the various settings
    @SerializedName("settingsMap")
    @Keep
    public HashMap<String, Boolean> settingsMap = null;

    // a set of the blocked channels' callsigns
    @SerializedName("blockedChannels")
    @Keep
    public HashSet<String> blockedChannels = null;

    /**
     * Every settingsMap key that is read must be present. A missing key unboxes null and throws
     * NullPointerException. blockedChannels may be null for the checks, but not for
     * updateChannelBlocks.
     */
    @Keep
    public ParentalControlState(HashMap<String, Boolean> settings, HashSet<String> blockedChannels) {
        this.settingsMap = settings;
        this.blockedChannels = blockedChannels;
    }

    @Keep
    public void updateChannelBlocks(List<GuideChannelLineup> guideChannelLineupList) {
        // Applies lineup entries in order. If a callsign appears more than once, its last entry
        // decides whether it stays blocked.
        for (GuideChannelLineup lineup : guideChannelLineupList) {
            // blocked
            if (lineup.isLocked()) {
                blockedChannels.add(lineup.getCallsign());
            } else { // not blocked
                blockedChannels.remove(lineup.getCallsign());
            }
        }
    }

    /**
     * check if biometric on
     */
    @Keep
    public boolean biometricIsOn() {
        // Throws if the Enable_Biometric_Authentication key is absent.
        return settingsMap.get("Enable_Biometric_Authentication");
    }

    /**
     * check to see if a title should be blocked
     *
     * @param callSign      channel callsign
     * @param rating        rating on program
     * @return              the kind of block to apply to this item
     */
    @Keep
    public Block checkBlocked(String callSign, String rating, String ratingType) {
        // Returns None while unlocked or while Parental_Controls is off. A blocked channel wins
        // over a rating, and the rating is checked only when the channel is not blocked.
        // Hide_Blocked_Titles picks Title over Image.
        Block value = Block.None;

        if (isLocked && settingsMap.get("Parental_Controls")) {

            if (blockedChannels != null && blockedChannels.size() > 0) {
                // check callsign first since fast check
                if (blockedChannels.contains(callSign)) {
                    // if has parental controls on, Hide_Blocked_Titles on
                    if (settingsMap.get("Hide_Blocked_Titles")) {
                        value = Block.Title;
                    } else { // if has parental controls on, Hide_Blocked_Titles off
                        value = Block.Image;
                    }
                    return value;
                }
            }

            // then check rating
            boolean isBlkNotRated = settingsMap.get("Block_Not_Rated");
            // The rating rules live in Utils.isRatingBlocked. Block_Not_Rated is passed in so
            // unrated programs can be blocked too.
            if (Utils.isRatingBlocked(rating, ratingType, isBlkNotRated)) {
                // if has parental controls on, Hide_Blocked_Titles on
                if (settingsMap.get("Hide_Blocked_Titles")) {
                    value = Block.Title;
                } else { // if has parental controls on, Hide_Blocked_Titles off
                    value = Block.Image;
                }
                return value;
            }
        }
        return value;
    }

    /**
     * check to see if a Guide title should be blocked
     *
     * @param callSign      channel callsign
     * @return              the kind of block to apply to this item
     */
    @Keep
    public Block checkBlocked(String callSign) {
        // Guide variant: only the channel is checked, and ratings are ignored.
        Block value = Block.None;

        if (isLocked && settingsMap.get("Parental_Controls")) {

            if (blockedChannels != null && blockedChannels.size() > 0) {
                // check callsign first since fast check
                if (blockedChannels.contains(callSign)) {
                    // if has parental controls on, Hide_Blocked_Titles on
                    if (settingsMap.get("Hide_Blocked_Titles")) {
                        value = Block.Title;
                    } else { // if has parental controls on, Hide_Blocked_Titles off
                        value = Block.Image;
                    }
                    return value;
                }
            }
        }
        return value;
    }

    /**
     * check to see if a title should present password dialog
     *
     * @param callSign      channel callsign
     * @param rating        rating on program
     * @return              true if this item should be blocked
     */
    @Keep
    public boolean isLocked(String callSign, String rating, String ratingType) {
        // Any kind of block, Image or Title, counts as locked and calls for the PIN.
        return checkBlocked(callSign, rating, ratingType) != Block.None;
    }

    /**
     * check if a program is locked
     *
     * @param callSign callsign
     * @param rating rating
     * @return true if the program is blocked
     */
    @Keep
    public boolean isProgramLocked(String callSign, String rating) {
        return checkBlockedProgram(callSign, rating) != Block.None;
    }

    /**
     * Same order as the three-argument checkBlocked, but without a rating type. The rating goes to
     * Utils.isRatingProgramBlocked.
     */
    @Keep
    private Block checkBlockedProgram(String callSign, String rating) {
        Block value = Block.None;
        if (isLocked && settingsMap.get("Parental_Controls")) {

            if (blockedChannels != null && blockedChannels.size() > 0) {
                // check callsign first since fast check
                if (blockedChannels.contains(callSign)) {
                    // if has parental controls on, Hide_Blocked_Titles on
                    if (settingsMap.get("Hide_Blocked_Titles")) {
                        value = Block.Title;
                    } else { // if has parental controls on, Hide_Blocked_Titles off
                        value = Block.Image;
                    }
                    return value;
                }
            }

            boolean isBlkNotRated = settingsMap.get("Block_Not_Rated");
            if (Utils.isRatingProgramBlocked(rating, isBlkNotRated)) {
                // if has parental controls on, Hide_Blocked_Titles on
                if (settingsMap.get("Hide_Blocked_Titles")) {
                    value = Block.Title;
                } else { // if has parental controls on, Hide_Blocked_Titles off
                    value = Block.Image;
                }
                return value;
            }
        }
        return value;
    }
}
