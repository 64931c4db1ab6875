package com.lanvebex.iPLMDictionaryUnification.interfaces;

import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * Stand-in for an attribute of the platform's unified dictionary (not part of the module).
 */
public class IPLMDictionaryAttributeItf
{
	private final String _owner;
	private final String _name;
	private final JsonObject _data;

	public IPLMDictionaryAttributeItf(String iOwner, String iName, JsonObject iData)
	{
		_owner = iOwner;
		_name = iName;
		_data = iData;
	}

	/**
	 * The attribute's name prefixed with the interface that declares it: "Iface.attr".
	 */
	public String getFullName(Context iContext)
	{
		return _owner + "." + _name;
	}

	/**
	 * The attribute's display name; the stand-in has one language, so the second argument is not
	 * read.
	 */
	public String getNLSValue(Context iContext, String iScope)
	{
		return _data.getString("nls", _name);
	}

	public String getName()
	{
		return _name;
	}

	public String getType(Context iContext)
	{
		return _data.getString("type", "String");
	}
}
