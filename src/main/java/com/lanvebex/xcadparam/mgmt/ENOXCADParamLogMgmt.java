package com.lanvebex.xcadparam.mgmt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gives this module the shared IEF_Logger.
 */
public class ENOXCADParamLogMgmt {
	
	private final static String POWERBYUX_LOGGER = "IEF_Logger";

    /**
     * Return an instance of the central Logger from PowerByUX
     * @return org.slf4j.Logger
     */
	public static Logger getLogger()
    {
		// Every caller gets the same named logger, so output follows that logger's configuration.
		return LoggerFactory.getLogger(POWERBYUX_LOGGER);
    }
}
