package com.altario.kamasutralib.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces a system typeface slot with a font from the app's assets
 *
 */
public final class FontsOverride
{
	/**
	 * Loads the asset's typeface and puts it into the Typeface static field named by the slot,
	 * such as "DEFAULT" or "SERIF".
	 */
	public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName)
	{
		final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
		try
		{
			final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
			staticField.setAccessible(true);
			staticField.set(null, regular);
		}
		catch (NoSuchFieldException | IllegalAccessException e)
		{
			e.printStackTrace();
		}
	}
}
