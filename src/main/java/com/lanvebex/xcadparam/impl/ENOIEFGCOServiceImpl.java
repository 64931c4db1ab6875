package com.lanvebex.xcadparam.impl;

import com.lanvebex.xcadparam.itf.ENOIEFGCOServiceItf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method returns an empty list, empty map, empty string or false, so callers always get a
 * non-null result whatever the integration or GCO name, including null.
 */
public class ENOIEFGCOServiceImpl implements ENOIEFGCOServiceItf {

	public ENOIEFGCOServiceImpl() {
	}

	public ENOIEFGCOServiceImpl(Object context) {
	}

	public List<String> getAllUPSSupportedIntegrations() {
		return new ArrayList<>();
	}

	public String getGCONameFromIntegrationName(String integrationName) {
		return "";
	}

	public boolean isUPSSpecificIntegration(String integrationName) {
		return false;
	}

	public Map<String, String> getGCOTNRForIntegration(String integrationName) {
		return new HashMap<>();
	}

	public String getIntegrationFromGCOName(String gcoName) {
		return "";
	}

	public String getCadOriginFor(String integrationName) {
		return "";
	}

}
