/*
 * Pairs the channel-block view callbacks, which receive full and blocked channel lists, with
 * presenter operations that look up a call sign's list positions and persist lock changes.
 */
package com.dalrera.labox.settings.parentalcontrols.options.presenter;

import androidx.annotation.Keep;

import com.dalrera.labox.global.BasePresenter;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ChannelBlockContract {
    @Keep
    public interface view {

        @Keep
        void loadAllChannels(List allChannels);

        @Keep
        void loadBlockedChannels(List blockedChannels);
    }

    @Keep
    public interface Presenter extends BasePresenter {
        @Keep
        ArrayList getChannels(String guideChannel);

        @Keep
        void updateBlock(List guideChannelLineups);
    }
}
