/*
 * Registers ENOXCADParamServices as the sole REST resource class served under the
 * /resources/xcadparam application path.
 */
package com.lanvebex.enoxcadparam.webservices;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

@ApplicationPath("/resources/xcadparam")

public class ENOXCADParamConfig extends ModelerBase {

	public Class<?>[] getServices() {
		return new Class[] { ENOXCADParamServices.class };
	}
}
