package com.lanvebex.iPLMDictionaryPublicItf;

import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * Stand-in for a type or an interface of the platform's dictionary (not part of the module).
 */
public class IPLMDictionaryPublicEntityItf
{
	protected final String _name;
	protected final JsonObject _data;

	IPLMDictionaryPublicEntityItf(String iName, JsonObject iData)
	{
		_name = iName;
		_data = iData;
	}

	public String getName()
	{
		return _name;
	}

	public String getNLSValue(Context iContext)
	{
		return _data.getString("nls", _name);
	}

	/**
	 * The parent type, or null at the top of the hierarchy.
	 */
	public IPLMDictionaryPublicEntityItf getParent(Context iContext)
	{
		return new IPLMDictionaryPublicItf().getClass(iContext, _data.getString("parent", null));
	}

	/**
	 * An attribute of the entity or of its ancestors, or null.
	 */
	public IPLMDictionaryPublicAttributeItf getAttribute(Context iContext, String iName)
	{
		JsonObject aAttributes = _data.getJsonObject("attributes");
		if (aAttributes != null && aAttributes.containsKey(iName))
		{
			return new IPLMDictionaryPublicAttributeItf(iName, aAttributes.getJsonObject(iName));
		}
		IPLMDictionaryPublicEntityItf aParent = getParent(iContext);
		return aParent == null ? null : aParent.getAttribute(iContext, iName);
	}

	@Override
	public boolean equals(Object iOther)
	{
		return iOther != null && iOther.getClass() == getClass() && _name.equals(((IPLMDictionaryPublicEntityItf) iOther)._name);
	}

	@Override
	public int hashCode()
	{
		return _name.hashCode();
	}
}
