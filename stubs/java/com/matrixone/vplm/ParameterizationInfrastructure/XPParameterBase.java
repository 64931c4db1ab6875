package com.matrixone.vplm.ParameterizationInfrastructure;

/**
 * Stand-in for the Parameterization framework's parameter base (not part of the module).
 */
public abstract class XPParameterBase implements IXPParameter
{
	public String getDescription()
	{
		return getClass().getSimpleName();
	}

	public String getRawArguments()
	{
		return String.join(",", getArguments());
	}
}
