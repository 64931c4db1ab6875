/*
 * Declares the lookups a GCO service offers: listing supported integrations, mapping between
 * integration names and GCO names, and returning a GCO type and revision map or a CAD origin for
 * an integration. The string constants name a page object record and field keys under it. Callers
 * get an implementation from ENOIEFGCOFactory.getInstance, which picks ENOIEFGCOServiceImpl or the
 * configurator class depending on the context.
 */
package com.lanvebex.xcadparam.itf;

import java.util.List;
import java.util.Map;

public interface ENOIEFGCOServiceItf {

	
	//PLM.PageObject record name
	public static final String PAGEOBJECT_NAME									= "IEFUPSConfig";
	public static final String PAGEOBJECT_INTEGRATIONLIST						= "integrationlist";	
	public static final String PAGEOBJECT_INTEGRATION_NAME						= "name";
	public static final String PAGEOBJECT_INTEGRATION_GCONAME					= "gconame";
	public static final String PAGEOBJECT_INTEGRATION_CADORIGIN					= "cadorigin";
	public static final String PAGEOBJECT_INTEGRATION_LRDDISABLE				= "lrddisable";	
	public static final String PAGEOBJECT_INTEGRATION_GCOTYPE					= "gcotype";
	public static final String PAGEOBJECT_INTEGRATION_GCOREVISION				= "gcorevision";
		
	/**
	 * Unlike the other lowercase keys this one is camelCase and must be spelled exactly as
	 * written.
	 */
	public static final String PAGEOBJECT_INTEGRATION_SHOW_IN_PARAMETERIZATION	= "showInParameterization";
	
	/**
	 * getAllUPSSupportedIntegrations
	 * @return List<String>
	 */
	public List<String> getAllUPSSupportedIntegrations();
	/**
	 * getGCONameFromIntegrationName
	 * @param iUPSIntegrationName
	 * @return String
	 */
	public String getGCONameFromIntegrationName(String iUPSIntegrationName);
	/**
	 * isUPSSpecificIntegration
	 * @param iUPSIntegrationName
	 * @return boolean
	 */
	public boolean isUPSSpecificIntegration(String iUPSIntegrationName);
	/**
	 * getGCOTNRForIntegration
	 * @param iUPSIntegrationName
	 * @return Map<String, String>
	 */
	public Map<String, String> getGCOTNRForIntegration(String iUPSIntegrationName);
	/**
	 * getIntegrationFromGCOName
	 * @param iGCOName
	 * @return String
	 */
	public String getIntegrationFromGCOName(String iGCOName);
	
	/**
	 * getCadOriginFor
	 * @param iUPSIntegrationName
	 * @return String
	 */
	public String getCadOriginFor(String iUPSIntegrationName);
	
}
