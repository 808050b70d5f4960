/*
 * Lets the home screen hand its shared MyLibrary model to the host activity.
 */
package com.dalrera.labox.home.presentation;

import androidx.annotation.Keep;

import com.dalrera.labox.home.model.MyLibrary;

@Keep
public interface HomeFragmentInterface {
	@Keep
	void setMyLibraryReference(MyLibrary myLibrary);
}
