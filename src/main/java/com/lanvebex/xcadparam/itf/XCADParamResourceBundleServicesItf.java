package com.lanvebex.xcadparam.itf;

import matrix.db.Context;

/**
 * Reads localized XCAD Param properties for the given context.
 */
public interface XCADParamResourceBundleServicesItf {
	
	/** 
	 * Get a property on a resource bundle file
	 * @param iContext
	 * @param iKey
	 * @return String
	 */
	public String getProperty(Context iContext,String iKey);
	
}
