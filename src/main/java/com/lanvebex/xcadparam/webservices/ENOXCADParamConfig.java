/*
 * Exposes a JAX-RS application under the resources/xcadparam path, whose getServices override
 * returns one fully qualified service class for the base modeler to publish.
 */
package com.lanvebex.xcadparam.webservices;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

/**
 * 
 * Configuration class for xCAD Parameters webservices.
 *
 */
@ApplicationPath("/resources/xcadparam")
public class ENOXCADParamConfig extends ModelerBase {
	@Override
	public Class<?>[] getServices() {
		return new Class<?>[] {
				com.lanvebex.enoxcadparam.webservices.ENOXCADParamServices.class
		};
	}	
}
