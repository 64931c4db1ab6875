package com.lanvebex.iPLMDictionaryUnification.implementation.m1;

import com.lanvebex.iPLMDictionaryUnification.IPLMDictionary;
import com.lanvebex.iPLMDictionaryUnification.interfaces.IPLMDictionaryAttributeItf;

import jakarta.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

import matrix.db.BusinessInterface;
import matrix.db.Context;
import plmstub.PLMStore;

/**
 * Stand-in for an interface of the platform's unified dictionary (not part of the module): an
 * interface of the store of plmstub.PLMStore.
 */
public class IPLMDictionaryM1Interface
{
	private final String _name;
	private final JsonObject _data;

	public IPLMDictionaryM1Interface(IPLMDictionary iDictionary, BusinessInterface iInterface)
	{
		_name = iInterface.getName();
		_data = PLMStore.get("interfaces", _name);
	}

	/**
	 * The attributes the interface declares; interfaces of the store have no parents.
	 */
	public List<IPLMDictionaryAttributeItf> getAttributes(Context iContext, boolean iInherited)
	{
		List<IPLMDictionaryAttributeItf> aAttributes = new ArrayList<IPLMDictionaryAttributeItf>();
		JsonObject aOwn = _data.getJsonObject("attributes");
		for (String aName : aOwn.keySet())
		{
			aAttributes.add(new IPLMDictionaryAttributeItf(_name, aName, aOwn.getJsonObject(aName)));
		}
		return aAttributes;
	}

	public String getPackageName(Context iContext)
	{
		return _data.getString("package", "");
	}
}
