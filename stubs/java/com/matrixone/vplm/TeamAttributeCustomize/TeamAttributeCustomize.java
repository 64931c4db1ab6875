package com.matrixone.vplm.TeamAttributeCustomize;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;

import java.util.List;

import matrix.db.Context;
import plmstub.PLMStore;

/**
 * Stand-in for the platform's attribute customization (not part of the module): the team
 * attributes and system attribute names that the store of plmstub.PLMStore lists for a type.
 */
public class TeamAttributeCustomize
{
	public TeamAttributeCustomize(Context iContext)
	{
	}

	/**
	 * The attributes added to the type, or null when the type has none listed; the flag is not
	 * read by the stand-in.
	 */
	public AttributeProperties[] getAddedAttributes(String iType, boolean iAll)
	{
		JsonObject aType = PLMStore.get("types", iType);
		if (aType == null || !aType.containsKey("teamAttributes"))
		{
			return null;
		}
		List<JsonObject> aList = aType.getJsonArray("teamAttributes").getValuesAs(JsonObject.class);
		AttributeProperties[] aProperties = new AttributeProperties[aList.size()];
		for (int aIndex = 0; aIndex < aProperties.length; aIndex++)
		{
			aProperties[aIndex] = new AttributeProperties(aList.get(aIndex));
		}
		return aProperties;
	}

	public String[] getM1AttributeNames(String iType)
	{
		JsonObject aType = PLMStore.get("types", iType);
		JsonArray aNames = aType == null ? null : aType.getJsonArray("systemAttributes");
		return aNames == null ? new String[0] : aNames.getValuesAs(JsonString::getString).toArray(new String[0]);
	}
}
