/*
 * Banner contract: a subclass builds its ad view from a context and receives pause, resume and
 * destroy calls.
 */
package ru.brivinor.auto.banners;

import android.content.Context;
import android.view.View;

public abstract class BannerView {
	
	public abstract View getView(final Context context);
	
	public abstract void destroy();
	
	public abstract void pause();

	public abstract void resume();

}
