/*
 * Base for settings screens nested inside a parent fragment; each supplies a back-stack label and
 * a short name.
 */
package com.dalrera.labox.settings.parentalcontrols;

import androidx.annotation.Keep;

import com.dalrera.labox.common.LaboxBaseFragment;

@Keep
public abstract class InnerSettingFragment extends LaboxBaseFragment {
    @Keep
    public InnerSettingFragment() {}

    @Keep
    public abstract String getDisplayName();
    @Keep
    public abstract String getName();
}
