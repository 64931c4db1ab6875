package com.matrixone.vplm.parameterizationUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the Parameterization framework's trace (not part of the module): a named logger.
 */
public class ParameterizationTrace
{
	private final Logger _logger;

	private ParameterizationTrace(String iName)
	{
		_logger = LoggerFactory.getLogger(iName);
	}

	public static ParameterizationTrace get(String iName)
	{
		return new ParameterizationTrace(iName);
	}

	public void debug(String iMessage)
	{
		_logger.debug(iMessage);
	}
}
