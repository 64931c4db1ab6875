package com.lanvebex.iPLMDictionaryPublicItf;

import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * Stand-in for an interface of the platform's dictionary (not part of the module).
 */
public class IPLMDictionaryPublicInterfaceItf extends IPLMDictionaryPublicEntityItf
{
	IPLMDictionaryPublicInterfaceItf(String iName, JsonObject iData)
	{
		super(iName, iData);
	}

	public boolean isOOTBInterface(Context iContext)
	{
		return _data.getBoolean("ootb", false);
	}

	public boolean isSpecializable(Context iContext)
	{
		return _data.getBoolean("specializable", false);
	}
}
