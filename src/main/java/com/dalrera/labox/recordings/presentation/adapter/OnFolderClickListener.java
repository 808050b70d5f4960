package com.dalrera.labox.recordings.presentation.adapter;

import androidx.annotation.Keep;

/** Opens a recorded folder: its position in the list, its title and the disk space in use. */
@Keep
public interface OnFolderClickListener {
    @Keep
    void onFolderClicked(int folderlistposition, String parentTitle, int parentSize);
}
