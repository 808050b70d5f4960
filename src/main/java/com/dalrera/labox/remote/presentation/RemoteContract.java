/*
 * Pairs the remote screen's view and presenter. The presenter loads the quick guide and the
 * most-watched data and reports back through the view's callbacks. It also turns a program's full
 * info into an asset id string for streaming on the TV.
 */
package com.dalrera.labox.remote.presentation;

import androidx.annotation.Keep;

import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.global.BaseView;

import java.util.List;

@Keep
public class RemoteContract {

    @Keep
    interface View extends BaseView<Presenter> {

        @Keep
        void setPresenter(Presenter presenter);

        /** BaseView takes any BasePresenter: hand it on as this contract's Presenter. */
        default void setPresenter(BasePresenter presenter) {
            setPresenter((Presenter) presenter);
        }

        /**
         * Gets today's quick-guide airings once the guide is cached; failedLoadQuickGuide is
         * called instead when fetching or querying fails.
         */
        @Keep
        void onRemoteQuickGuideDataReceived(List<GuideProgramAirings> quickGuideEG);

        @Keep
        void failedLoadQuickGuide();

        @Keep
        void onMostWatchedDataReceived();
    }

    @Keep
    interface Presenter extends BasePresenter {

        @Keep
        void getRemoteQuickGuideData();

        /**
         * Returns an asset id chosen from the bean's assets, or "0" when it has none.
         */
        @Keep
        String launchStreamingOnTV(LinearMoreInfoBean bean);

    }
}
