package com.dalrera.labox.common.SwipeMenu;

import androidx.annotation.Keep;

/**
 * Callback:
 * notify when object are swiped
 */
@Keep
public interface SwipeListener
{
	/**
	 * Notified when a swipe starts; the other two callbacks report the menu opening or being
	 * reset.
	 */
	@Keep
	void onSwipeStart();

	@Keep
	void onMenuOpen();

	@Keep
	void onReset();
}
