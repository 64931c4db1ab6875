package com.lanvebex.iPLMDictionaryPublicItf;

import jakarta.json.JsonObject;

import matrix.db.Context;
import plmstub.PLMStore;

/**
 * Stand-in for the platform's dictionary (not part of the module): the types and interfaces of the
 * store of plmstub.PLMStore.
 */
public class IPLMDictionaryPublicItf
{
	public boolean isKindOfType(Context iContext, String iType, String iParent)
	{
		return iType.equals(iParent) || PLMStore.ancestors(iType).contains(iParent);
	}

	/**
	 * The type of that name, or null when the dictionary does not know it.
	 */
	public IPLMDictionaryPublicClassItf getClass(Context iContext, String iName)
	{
		JsonObject aData = PLMStore.get("types", iName);
		return aData == null ? null : new IPLMDictionaryPublicClassItf(iName, aData);
	}

	/**
	 * The interface of that name, or null when the dictionary does not know it.
	 */
	public IPLMDictionaryPublicInterfaceItf getInterface(Context iContext, String iName)
	{
		JsonObject aData = PLMStore.get("interfaces", iName);
		return aData == null ? null : new IPLMDictionaryPublicInterfaceItf(iName, aData);
	}
}
