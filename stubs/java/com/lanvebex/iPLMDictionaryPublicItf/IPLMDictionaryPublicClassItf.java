package com.lanvebex.iPLMDictionaryPublicItf;

import jakarta.json.JsonObject;
import jakarta.json.JsonString;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import plmstub.PLMStore;

/**
 * Stand-in for a type of the platform's dictionary (not part of the module).
 */
public class IPLMDictionaryPublicClassItf extends IPLMDictionaryPublicEntityItf
{
	IPLMDictionaryPublicClassItf(String iName, JsonObject iData)
	{
		super(iName, iData);
	}

	public boolean isOOTB(Context iContext)
	{
		return _data.getBoolean("ootb", false);
	}

	public boolean isCusto(Context iContext)
	{
		return !isOOTB(iContext);
	}

	/**
	 * The attributes the type declares, and with iInherited those of its ancestors too.
	 */
	public List<IPLMDictionaryPublicAttributeItf> getAttributes(Context iContext, boolean iInherited)
	{
		List<IPLMDictionaryPublicAttributeItf> aAttributes = new ArrayList<IPLMDictionaryPublicAttributeItf>();
		JsonObject aOwn = _data.getJsonObject("attributes");
		if (aOwn != null)
		{
			for (String aName : aOwn.keySet())
			{
				aAttributes.add(new IPLMDictionaryPublicAttributeItf(aName, aOwn.getJsonObject(aName)));
			}
		}
		IPLMDictionaryPublicEntityItf aParent = getParent(iContext);
		if (iInherited && aParent != null)
		{
			aAttributes.addAll(((IPLMDictionaryPublicClassItf) aParent).getAttributes(iContext, true));
		}
		return aAttributes;
	}

	/**
	 * The interfaces that extend the type, and with iInherited those that extend its ancestors too.
	 */
	public List<IPLMDictionaryPublicInterfaceItf> getExtendingInterfaces(Context iContext, boolean iInherited)
	{
		List<String> aTypes = iInherited ? PLMStore.ancestors(_name) : new ArrayList<String>();
		aTypes.add(_name);
		List<IPLMDictionaryPublicInterfaceItf> aInterfaces = new ArrayList<IPLMDictionaryPublicInterfaceItf>();
		for (Map.Entry<String, ?> aEntry : PLMStore.data().getJsonObject("interfaces").entrySet())
		{
			JsonObject aData = (JsonObject) aEntry.getValue();
			for (JsonString aType : aData.getJsonArray("types").getValuesAs(JsonString.class))
			{
				if (aTypes.contains(aType.getString()))
				{
					aInterfaces.add(new IPLMDictionaryPublicInterfaceItf(aEntry.getKey(), aData));
					break;
				}
			}
		}
		return aInterfaces;
	}
}
