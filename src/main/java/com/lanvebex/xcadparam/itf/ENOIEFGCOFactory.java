/*
 * Lazily builds one shared ENOIEFGCOServiceItf, choosing the implementation by whether an
 * application version can be read for sUCADProductName through the passed context. A non-empty
 * version makes it load sConfiguratorClassName by reflection and call its single-Object
 * constructor. Otherwise, or when any listed reflective step fails, it builds ENOIEFGCOServiceImpl
 * instead. The first call fixes the choice, and later calls return the cached object whatever
 * context they pass.
 */
package com.lanvebex.xcadparam.itf;

import com.lanvebex.xcadparam.impl.ENOIEFGCOServiceImpl;
import com.matrixone.apps.domain.util.FrameworkUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import matrix.db.Context;

public class ENOIEFGCOFactory {

	/**
	 * Cached result of the first getInstance call; nothing here ever resets it.
	 */
	private static ENOIEFGCOServiceItf classInstance		= null;
	public static final String sUCADProductName				= "Unified X-CAD Design Management";
	public static final String sConfiguratorClassName		= "com.lanvebex.enopsu.common.services.implementation.ENOPSUConfigurator";
	
	/**
	 * getInstance
	 * @param iKnownContext
	 * @return ENOIEFGCOServiceItf
	 */
	public static synchronized ENOIEFGCOServiceItf getInstance(Object iKnownContext)
	{
		if(null == classInstance)
		{
			// Detect UCAD. If not present, will return the IEF implementation.			
			boolean validContext	= false;
			String sVersion			= "";
			try
			{
				// A failed cast of iKnownContext to Context, or a failed lookup, is swallowed and
				// leaves sVersion empty, which selects the default implementation.
				sVersion = FrameworkUtil.getApplicationVersion((Context)iKnownContext, sUCADProductName);				
			}
			catch (Exception exp)
			{
				
			}
			
			// Null and "" both count as the product being absent.
			if(null != sVersion && !sVersion.isEmpty())
			{
				validContext = true;
			}
			
			if(!validContext)
			{
				classInstance =  new ENOIEFGCOServiceImpl(iKnownContext);
			}
			else
			{
				try
				{
					// Get the constructor
					Class<?> _classConfigurator				= Class.forName(sConfiguratorClassName);
					Class[]  paramTypesconfigurator ={Object.class};
					// The configurator must expose a public constructor taking exactly one Object
					// parameter.
					Constructor<?> ctorConfigurator	= _classConfigurator.getConstructor(paramTypesconfigurator);
					
					// Pass the known context to the constructor
					Object[] initargsConfigurator= { iKnownContext };
					
					// Instantiate the configurator
					classInstance	= (ENOIEFGCOServiceItf)ctorConfigurator.newInstance(initargsConfigurator);
				}
				catch(InstantiationException ex)
				{
					ex.printStackTrace();
					// Every listed catch prints the trace and falls back to the default
					// implementation, so these failures still leave classInstance set.
					classInstance =  new ENOIEFGCOServiceImpl(iKnownContext);
				}catch(IllegalAccessException ex)
				{
					ex.printStackTrace();
					classInstance =  new ENOIEFGCOServiceImpl(iKnownContext);
				}
				catch(IllegalArgumentException ex)
				{
					ex.printStackTrace();
					classInstance =  new ENOIEFGCOServiceImpl(iKnownContext);
				}
				catch(InvocationTargetException ex)
				{
					ex.printStackTrace();
					classInstance =  new ENOIEFGCOServiceImpl(iKnownContext);
				}
				catch(NoSuchMethodException ex)
				{
					ex.printStackTrace();
					classInstance =  new ENOIEFGCOServiceImpl(iKnownContext);
				}
				catch(SecurityException ex)
				{
					ex.printStackTrace();
					classInstance =  new ENOIEFGCOServiceImpl(iKnownContext);
				}
				catch(ClassNotFoundException ex)
				{
					ex.printStackTrace();
					classInstance =  new ENOIEFGCOServiceImpl(iKnownContext);
				}
			}
		}
		return classInstance;
	}
}
