package com.matrixone.apps.domain.util;

import matrix.db.Context;
import plmstub.PLMStore;

/**
 * Stand-in for the platform's framework helpers (not part of the module).
 */
public class FrameworkUtil
{
	/**
	 * The version of an installed application, as the store of plmstub.PLMStore lists it, or ""
	 * when it is not installed.
	 */
	public static String getApplicationVersion(Context iContext, String iProductName)
	{
		return PLMStore.data().getJsonObject("applications").getString(iProductName, "");
	}
}
