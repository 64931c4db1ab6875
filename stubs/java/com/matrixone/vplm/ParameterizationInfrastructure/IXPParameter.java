package com.matrixone.vplm.ParameterizationInfrastructure;

/**
 * Stand-in for a parameter of the Parameterization framework (not part of the module): the store
 * keeps a parameter as its class and its arguments, and rebuilds it from them.
 */
public interface IXPParameter
{
	public String[] getArguments();

	public int setArguments(String[] iArguments);

	public boolean isConflictual(IXPParameter iParameter);
}
