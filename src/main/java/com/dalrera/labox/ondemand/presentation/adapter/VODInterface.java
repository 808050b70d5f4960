/*
 * Receives navigation requests from the on-demand adapters: opening full info for an item, and
 * view-all actions that pass either a row's data list and position or a MenuEntity.
 */
package com.dalrera.labox.ondemand.presentation.adapter;

import androidx.annotation.Keep;

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.ondemand.model.MenuEntity;

import java.util.List;

@Keep
public interface VODInterface {
    @Keep
    void startFullInfoActivity(LinearMoreInfoBean linearMoreInfoBean, String menuType);

    @Keep
    void viewAllClick(String navigationTitle, String rowName, List catalogDataList, int rowPosition);

    @Keep
    void onCatalogInterDetailsViewAllClick(String navigationTitle, String rowName, MenuEntity menuEntity);
    @Keep
    void onCatalogToInterDetailsViewAllClick(String navigationTitle, MenuEntity menuEntity);
}
