package com.dalrera.labox.fullinfo.viewmodel.player

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.pojo.UpdateErrorStatus
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.tasks.fullinfo.FetchLinearMoreInfoTask

/***
 * Method to update the more info bean data in the quick guide more info screen.
 * @param isShowLoading to decide whether we should show the progress or not
 * @param infoBean the more info bean to be updated.
 */
fun PlayerViewModel.updateQuickGuideLinearMoreInfoBeanInner(isShowLoading: Boolean, infoBean: LinearMoreInfoBean) {
    //Enables the progress bar
    if (isShowLoading) {
        // Progress is shown only on request. Both exits still post a dismissal or an error status.
        _mErrorStatus.postValue(UpdateErrorStatus.showProgress())
    }
    try {
        //More info data is fetched to update the more info data.
        val fetchInfoTask = FetchLinearMoreInfoTask(getApplication(),
                infoBean.id)
        // A null or differently typed task result throws here and ends up as an error status
        // below.
        var linearMoreInfoBean = fetchInfoTask.performTask() as LinearMoreInfoBean
        infoBeanOut = LinearMoreInfoBean()
        infoBeanOut = linearMoreInfoBean

        // Runs after infoBeanOut holds the fetched bean and before the module type is set.
        setRecordingsValues()
        //We set the module type of the content to visualize properties according to the content.
        infoBeanOut.moduleType = "LINEAR"
        //Sets the data fetched to the observer bean object
        _quickGuideLinearMoreInfoBean.postValue(infoBeanOut.getBeanCopy(infoBeanOut))
        //Removes the progress bar
        _mErrorStatus.postValue(UpdateErrorStatus.dismissProgress())
    } catch (exception: Exception) {
        LCrashlyticsManager.logException(exception)
        // The error status is posted in place of the progress dismissal.
        _mErrorStatus.postValue(UpdateErrorStatus.markError(exception))
    }
}
