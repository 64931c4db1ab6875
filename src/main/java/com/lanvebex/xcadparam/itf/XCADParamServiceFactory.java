/*
 * Lazily creates and caches one resource bundle services object by loading a fixed class name and
 * calling its no-argument constructor. getInstance returns null when loading fails, and since the
 * cache then stays null, the next call tries again.
 */
package com.lanvebex.xcadparam.itf;

public class XCADParamServiceFactory {

	private static final String sXCADParamResourceBundleServices				= "com.lanvebex.xcadparam.impl.XCADParamResourceBundleServices";
	private static Object resBundleServInstance									= null;
	
	/**
	 * Returns the XCAD Param resource bundle services.
	 * @return XCADParamResourceBundleServicesItf
	 */
	public static synchronized XCADParamResourceBundleServicesItf getXCADParamResourceBundleServices()
	{
		if(resBundleServInstance == null)
		{
			resBundleServInstance = XCADParamServiceFactory.getInstance(sXCADParamResourceBundleServices);			
		}
		
		// Throws ClassCastException if the loaded class does not implement
		// XCADParamResourceBundleServicesItf.
		return (XCADParamResourceBundleServicesItf)resBundleServInstance;
	}
	
	/**
	 * Returns the Service Interface instance
	 * @param iClassName
	 * @return Object
	 */
	private static Object getInstance(String iClassName)
	{
		Object lRet = null;
		try
		{
			// Class.newInstance needs an accessible no-argument constructor.
			lRet = Class.forName(iClassName).newInstance();
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		
		return lRet;
	}
}
