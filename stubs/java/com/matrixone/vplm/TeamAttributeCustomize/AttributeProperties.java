package com.matrixone.vplm.TeamAttributeCustomize;

import jakarta.json.JsonObject;
import jakarta.json.JsonString;

/**
 * Stand-in for the properties of a team attribute (not part of the module): an entry of a type's
 * teamAttributes in the store of plmstub.PLMStore; a property it does not give is empty or false.
 */
public class AttributeProperties
{
	private final JsonObject _data;

	public AttributeProperties(JsonObject iData)
	{
		_data = iData;
	}

	public String getID() { return _data.getString("id", ""); }
	public String getUserName() { return _data.getString("userName", ""); }
	public String getVPMName() { return _data.getString("vpmName", ""); }
	public String getM1Name() { return _data.getString("m1Name", ""); }
	public String getAttributeType() { return _data.getString("type", "String"); }
	public String getAttributeLength() { return _data.getString("length", "0"); }
	public String getDefaultValue() { return _data.getString("defaultValue", ""); }
	public boolean getReadOnly() { return _data.getBoolean("readOnly", false); }
	public boolean getMandatory() { return _data.getBoolean("mandatory", false); }
	public boolean getIndexed() { return _data.getBoolean("indexed", false); }
	public String getSixWTag() { return _data.getString("sixWTag", ""); }
	public boolean get_3DXMLExpoxed() { return _data.getBoolean("exposedTo3DXML", false); }
	public String get_dimension() { return _data.getString("dimension", ""); }
	public String get_preferredUnit() { return _data.getString("preferredUnit", ""); }
	public boolean get_resetWhenDuplicate() { return _data.getBoolean("resetWhenDuplicate", false); }
	public boolean get_resetWhenRevision() { return _data.getBoolean("resetWhenRevision", false); }
	public boolean isUsedInLifecycleCheck() { return _data.getBoolean("usedInLifecycleCheck", false); }
	public boolean isUsedInSynchro() { return _data.getBoolean("usedInSynchro", false); }
	public boolean isUsedInXCAD() { return _data.getBoolean("usedInXCAD", false); }
	public boolean isDeployed() { return _data.getBoolean("deployed", false); }
	public boolean is_multiValuated() { return _data.getBoolean("multiValuated", false); }

	/**
	 * True when the entry lists authorized values.
	 */
	public boolean getAuthorizedValues() { return _data.containsKey("values"); }

	public String[] getValuesList()
	{
		return _data.containsKey("values") ? _data.getJsonArray("values").getValuesAs(JsonString::getString).toArray(new String[0]) : null;
	}
}
