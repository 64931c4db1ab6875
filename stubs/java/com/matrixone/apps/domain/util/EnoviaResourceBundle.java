package com.matrixone.apps.domain.util;

import java.util.Locale;
import java.util.ResourceBundle;

import matrix.db.Context;

/**
 * Stand-in for the platform's string resources (not part of the module): a java.util.ResourceBundle
 * look-up on the class path.
 */
public class EnoviaResourceBundle
{
	public static String getProperty(Context iContext, String iBundle, Locale iLocale, String iKey)
	{
		return ResourceBundle.getBundle(iBundle, iLocale).getString(iKey);
	}
}
