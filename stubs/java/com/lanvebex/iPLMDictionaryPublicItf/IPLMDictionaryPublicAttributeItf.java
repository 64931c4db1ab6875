package com.lanvebex.iPLMDictionaryPublicItf;

import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * Stand-in for an attribute of the platform's dictionary (not part of the module).
 */
public class IPLMDictionaryPublicAttributeItf
{
	private final String _name;
	private final JsonObject _data;

	IPLMDictionaryPublicAttributeItf(String iName, JsonObject iData)
	{
		_name = iName;
		_data = iData;
	}

	public String getName()
	{
		return _name;
	}

	/**
	 * The attribute's display name; the stand-in has one language, so the second argument is not
	 * read.
	 */
	public String getNLSValue(Context iContext, String iScope)
	{
		return _data.getString("nls", _name);
	}

	public String getPrimitive(Context iContext)
	{
		return _data.getString("type", "String");
	}
}
