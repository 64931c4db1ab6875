package com.lanvebex.xcadparam.impl;

import com.lanvebex.xcadparam.itf.ENOIEFGCOServiceItf;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.db.Page;

/**
 * Answers from the integrationlist of the IEFUPSConfig page object, read once through the context
 * the service is built with. Without a context or a page, and for a name that no entry holds,
 * every method returns an empty list, empty map, empty string or false, never null.
 */
public class ENOIEFGCOServiceImpl implements ENOIEFGCOServiceItf {

	private final List<JsonObject> _integrations = new ArrayList<>();

	public ENOIEFGCOServiceImpl() {
	}

	public ENOIEFGCOServiceImpl(Object context) {
		try {
			String aContents = new Page(PAGEOBJECT_NAME).getContents((Context) context);
			JsonArray aList = Json.createReader(new StringReader(aContents)).readObject().getJsonArray(PAGEOBJECT_INTEGRATIONLIST);
			_integrations.addAll(aList.getValuesAs(JsonObject.class));
		} catch (Exception e) {
			// No readable page: the service knows no integration.
			e.printStackTrace();
		}
	}

	/**
	 * Entries whose showInParameterization is false are left out.
	 */
	public List<String> getAllUPSSupportedIntegrations() {
		List<String> aIntegrations = new ArrayList<>();
		for (JsonObject aEntry : _integrations) {
			if (aEntry.getBoolean(PAGEOBJECT_INTEGRATION_SHOW_IN_PARAMETERIZATION, true)) {
				aIntegrations.add(aEntry.getString(PAGEOBJECT_INTEGRATION_NAME));
			}
		}
		return aIntegrations;
	}

	public String getGCONameFromIntegrationName(String integrationName) {
		return getValue(PAGEOBJECT_INTEGRATION_NAME, integrationName, PAGEOBJECT_INTEGRATION_GCONAME);
	}

	public boolean isUPSSpecificIntegration(String integrationName) {
		return getEntry(PAGEOBJECT_INTEGRATION_NAME, integrationName) != null;
	}

	public Map<String, String> getGCOTNRForIntegration(String integrationName) {
		Map<String, String> aTNR = new HashMap<>();
		JsonObject aEntry = getEntry(PAGEOBJECT_INTEGRATION_NAME, integrationName);
		if (aEntry != null) {
			for (String aKey : new String[] { PAGEOBJECT_INTEGRATION_GCOTYPE, PAGEOBJECT_INTEGRATION_GCONAME, PAGEOBJECT_INTEGRATION_GCOREVISION }) {
				aTNR.put(aKey, aEntry.getString(aKey, ""));
			}
		}
		return aTNR;
	}

	public String getIntegrationFromGCOName(String gcoName) {
		return getValue(PAGEOBJECT_INTEGRATION_GCONAME, gcoName, PAGEOBJECT_INTEGRATION_NAME);
	}

	public String getCadOriginFor(String integrationName) {
		return getValue(PAGEOBJECT_INTEGRATION_NAME, integrationName, PAGEOBJECT_INTEGRATION_CADORIGIN);
	}

	/**
	 * The first entry whose iKey field is iValue, or null.
	 */
	private JsonObject getEntry(String iKey, String iValue) {
		for (JsonObject aEntry : _integrations) {
			if (aEntry.getString(iKey, "").equals(iValue)) {
				return aEntry;
			}
		}
		return null;
	}

	private String getValue(String iKey, String iValue, String iWantedKey) {
		JsonObject aEntry = getEntry(iKey, iValue);
		return aEntry == null ? "" : aEntry.getString(iWantedKey, "");
	}

}
