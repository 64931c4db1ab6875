/*
 * Reads a string entry from the enoXCADParamStringResource bundle in the locale of the given
 * session context.
 */
package com.lanvebex.xcadparam.impl;

import com.lanvebex.xcadparam.itf.XCADParamResourceBundleServicesItf;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;

import matrix.db.Context;

public class XCADParamResourceBundleServices implements XCADParamResourceBundleServicesItf {

	public String getProperty(Context ctx, String entry) {
		// ctx must be non-null, since its locale is read before the lookup.
		return EnoviaResourceBundle.getProperty(ctx, "enoXCADParamStringResource", ctx.getLocale(), entry);
	}

}
