/*
 * Abstract base fragment that holds swipe and action-mode flags, the DVR item callback and the
 * presenter for its subclasses. The swipe flag has a getter and a setter, while action mode is
 * only readable, so subclasses must assign isActionMode directly.
 */
package com.dalrera.labox.recordings.presentation;

import androidx.annotation.Keep;

import com.dalrera.labox.common.LaboxBaseFragment;

@Keep
public abstract class SwipeFragment extends LaboxBaseFragment {
    @Keep
    protected DVRItemInterface itemInterface;
    @Keep
    protected boolean isActionMode;
    @Keep
    protected boolean mIsSwiped;
    @Keep
    protected RecordingsContract.Presenter mRecordingsPresenter;
    @Keep
    public SwipeFragment() {
    }
    @Keep
    public boolean getIsSwiped() {
        return mIsSwiped;
    }
    @Keep
    public void setIsSwiped(boolean isSwiped) {
        mIsSwiped = isSwiped;
    }
    /**
     * Returns whether action mode is active.
     */
    @Keep
    public boolean isActionMode() {
        return isActionMode;
    }

}
