/*
 * Builds, for one type, CAD type and integration, a JSON object listing default attribute entries.
 * getMappedValue calls getDefaultAttributeMappingList, which takes an integration-specific
 * classpath resource if it exists and has its own default table, and otherwise the shared default
 * resource. That resource is parsed by getAttributesShowOnMappingTable into attributes with a
 * direction ("attributeWithDirection") and a plain name list ("listOfAttribute"). createAttrJson
 * then turns each name into one entry, taking the display name and primitive type from the
 * dictionary when it can. The constructor fills attributesList with names whose direction is
 * forced.
 */
package com.lanvebex.xcadparam.data;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonBuilderFactory;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonReader;
import jakarta.json.JsonValue;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class GCODefaultAttributeMapping {

	private static final String IEFUPS = "/IEFUPS/";
	
	private static final String DEFAULT_ATTRIBUTE_POSTFIX = "ENOIEF_AttributeMapping.json";
	
	private static final String CUSTO_PANEL_POSTFIX = "_AttributeMapping.json";
	
	/**
	 * This holds per-instance names that createAttrJson forces to sync -1 with
	 * canDirectionModifiable true, whatever direction the mapping file gives.
	 */
	public List<String> attributesList = new ArrayList<String>();
	
	public GCODefaultAttributeMapping()
	{
		attributesList.add("revision");
		attributesList.add("V_versionComment");
		attributesList.add("current");
		attributesList.add("originated");
	}


	/**
	 * attributeDescription gets one entry per attribute found. attributesSynchronization and
	 * attributesInSystem stay empty, because nothing is added to their builders, and id echoes
	 * iType.
	 */
	public JsonObject getMappedValue(Context aContext, String iType, String iCadType, String iIntegrationName) {

		JsonArrayBuilder mappedAttributesList_Array = Json.createArrayBuilder();
		JsonArrayBuilder mappedAttributesWithInSyncList_Array = Json.createArrayBuilder();

		//getting dictionary for locales..
		IPLMDictionaryPublicFactory dictionaryRepresentationFactory = new IPLMDictionaryPublicFactory();
		// The dictionary may be null. In that case createAttrJson falls back to the attribute name
		// as display name and "String" as type.
		IPLMDictionaryPublicItf dictionary = dictionaryRepresentationFactory.getDictionary();

		JsonBuilderFactory createBuilderFactory = Json.createBuilderFactory(Collections.emptyMap());
		JsonObjectBuilder mappedAttributeValueObjBuilder = createBuilderFactory.createObjectBuilder();
		JsonArrayBuilder mappedAttributeInInventoryListArrayBuilder = createBuilderFactory.createArrayBuilder();

		// The map may lack either key, so either cast can yield null, which the two loops below
		// check.
		Map<String, Object> mappedAttributesListMap =  getDefaultAttributeMappingList(iType, iCadType, iIntegrationName);

		List<String> listOfDefaultAttributes = (List<String>) mappedAttributesListMap.get("listOfAttribute");
		Map<String, Map<String, String>> attributeWithDirectionMap = (Map<String, Map<String, String>>) mappedAttributesListMap.get("attributeWithDirection");
		
		// count gives each attribute, direction-map entries first, an id of its own.
		int count =0;
		// attributeWithDirection is a HashMap, so the ids among these entries follow hash
		// iteration order rather than file order.
		if(attributeWithDirectionMap != null) {
			for (Map.Entry<String, Map<String, String>> mapEntry : attributeWithDirectionMap.entrySet()) {
				String attrName = mapEntry.getKey();
				createAttrJson(count++, aContext, dictionary, iType, attrName, createBuilderFactory, mapEntry.getValue(), mappedAttributeInInventoryListArrayBuilder);
			}
		}

		// Plain-list attributes get no direction map. An attribute present in both sources
		// produces two entries with different ids.
		if(listOfDefaultAttributes != null) {
			for (int index = 0; index < listOfDefaultAttributes.size(); index++) {
				String attrName = listOfDefaultAttributes.get(index);
				createAttrJson(count++, aContext, dictionary, iType, attrName, createBuilderFactory, null, mappedAttributeInInventoryListArrayBuilder);
			}
		}

		mappedAttributeValueObjBuilder.add(GCODeclarations.ATTRIBUTE_Description, mappedAttributeInInventoryListArrayBuilder)
						.add(GCODeclarations.ATTRIBUTE_Synchronization, mappedAttributesList_Array)
						.add(GCODeclarations.ATTRIBUTE_InSystem, mappedAttributesWithInSyncList_Array)
						.add("id", iType);

		return mappedAttributeValueObjBuilder.build();
	}

	private void  createAttrJson(int count, Context aContext, IPLMDictionaryPublicItf dictionary, String iType, String attrName, JsonBuilderFactory  createBuilderFactory, Map<String, String> attrmap,  JsonArrayBuilder mappedAttributeInInventoryListArrayBuilder) {
			
		String attrType = null;		
		String attrNLSName = null;
		String locale = null;
		
		try {			
			if (dictionary != null) {
				IPLMDictionaryPublicEntityItf entity = dictionary.getClass(aContext, iType);
				if (entity != null) {
					IPLMDictionaryPublicAttributeItf anAttribute = entity.getAttribute(aContext, attrName);
					if (anAttribute != null) {
						attrNLSName = anAttribute.getNLSValue(aContext, locale);
						attrType = anAttribute.getPrimitive(aContext);
					}
				}
			}
		}catch (Exception e) {
			// The exception is printed, not rethrown, so the entry is still built from the
			// fallbacks below.
			e.printStackTrace();
		}
			
			if(attrNLSName == null)
				attrNLSName = attrName;
			
			// Each id is the fixed prefix plus count without padding. For example, count 3 gives
			// "OOTB_000003" and count 12 gives "OOTB_0000012".
			JsonObjectBuilder buildObj = createBuilderFactory.createObjectBuilder()
					.add(GCODeclarations.JSONid, "OOTB_00000" + count)
					.add(GCODeclarations.JSONnlsName, attrNLSName);
					JsonObjectBuilder addInternalProp = null;
					// A missing or empty primitive from the dictionary becomes "String".
					if (attrType != null && !attrType.isEmpty()) {
						addInternalProp = buildObj.add(GCODeclarations.Json_Type, attrType);
					}else {
						addInternalProp = buildObj.add(GCODeclarations.Json_Type, "String");
					}
					
					if(attrmap!=null) { 
							String direction = attrmap.get(GCODeclarations.Json_direction);
							if (direction != null)
								addInternalProp = addInternalProp.add(GCODeclarations.Json_Sync, getDirection(direction));
							
							// This key text is written only by getAttributesShowOnMappingTable at
							// its honorDirection check, so both places must use the same text.
							String honorDirection = attrmap.get("honordirectionFromJson");
							if (honorDirection != null && honorDirection.equalsIgnoreCase("true")) 
								addInternalProp = addInternalProp.add(GCODeclarations.Json_honorDir, true);
					  }
					  
					 // Adding sync again replaces the earlier value for that name, so for these
					 // names -1 wins. For example, a file entry of CADToMx for "current" is first
					 // written as 1 and then replaced by -1.
					 if (attributesList.contains(attrName)) {
						 addInternalProp = addInternalProp.add(GCODeclarations.Json_Sync, -1).add(GCODeclarations.JSONCanDirectionModifiable, true);
					 }
					 
				// The remaining fields are the same fixed values for every entry, and both
				// internalName and m1Name carry the internal attribute name.
				mappedAttributeInInventoryListArrayBuilder.add(addInternalProp
					.add(GCODeclarations.Json_InternalName, attrName)
					.add(GCODeclarations.Json_M1Name, attrName)
					.add(GCODeclarations.Json_MaxLength, "0")
					.add(GCODeclarations.Json_DefaultValue, "")
					.add(GCODeclarations.Json_HasAuthValues, false)
					.add(GCODeclarations.Json_IsReadOnly, true)
					.add(GCODeclarations.Json_IsMandatory, "")
					.add(GCODeclarations.Json_Dimension, "")
					.add(GCODeclarations.Json_Preferredunit, "")
					.add(GCODeclarations.Json_IsIndexed, true)
					.add(GCODeclarations.Json_IsExposedTo3DXML, false)
					.add(GCODeclarations.Json_ResetWhenDuplicate, false)
					.add(GCODeclarations.Json_ResetWhenRevision, false)
					.add(GCODeclarations.Json_SixWTag, "")
					.add(GCODeclarations.Json_IsUsedInOther, false)
					.add(GCODeclarations.Json_IsDeployed, true));

	}
	
	/**
	 * The comparison ignores case. "mxtocad" gives -1, "CADTOMX" gives 1, and any other text, such
	 * as "both", gives 0.
	 */
	private int getDirection(String direction) {
		int sync = 0;
		
		if (direction.equalsIgnoreCase(GCODeclarations.Json_MxToCAD)) {
			sync = -1;
		}
		else if (direction.equalsIgnoreCase(GCODeclarations.Json_CADToMx)) { 
			sync = 1;
		}
		return sync;
	}

	/**
	 * Returns an empty map for null input. Under "attributes" only the
	 * defaultSupportedAttributesForType object is read, and every other key is skipped.
	 */
	private Map<String, Object> getAttributesShowOnMappingTable(JsonObject aLoadJson, String iType, String iCadType){
		
		Map<String, Object> attributesMap = new HashMap<String, Object>();
		
		if(aLoadJson != null) {
			JsonObject jsonAttrObject = aLoadJson.getJsonObject(GCODeclarations.attributes);
			
			Iterator<String> keys = jsonAttrObject.keySet().iterator();
			
			Map<String, Map<String, String>> attrWithDirMap = new HashMap<String, Map<String, String>>();
			
			while(keys.hasNext()) {
				String key = keys.next();
				
				if (!key.equals(GCODeclarations.sDefaultAttributesMappingTable)) {
					continue;	
				}
				JsonObject attributeJsonobj = jsonAttrObject.getJsonObject(key);

				// Keys of the form "<cadType>|..." hold attributes for a given CAD type
				Set<String> attrKeys = attributeJsonobj.keySet();
				
					Iterator<String> itr = attrKeys.iterator();
					
					while(itr.hasNext()) {
						String attributKey = itr.next();
						
						if(attributKey.contains("|")) {
							// This substring test is a cheap filter before the exact check. With
							// iCadType "part", the key "assemblyPart|x" passes here but fails at
							// the split check, because its first segment is "assemblyPart".
							if (!attributKey.toLowerCase().contains(iCadType.toLowerCase())) {
								continue;
							}
							
							// The pipe is escaped because split takes a regex. "Part|Drawing"
							// gives ["Part", "Drawing"], and only the first segment is compared,
							// ignoring case.
							String[] split = attributKey.split("\\|");
							if (split[0].equalsIgnoreCase(iCadType))
							{
								JsonArray actualJsonOBj = attributeJsonobj.getJsonArray(attributKey);
								for (JsonValue lsAttribute : actualJsonOBj) {
									JsonObject attrJsonObj = (JsonObject) lsAttribute;
									// Each entry needs string attributeName and direction values,
									// because getString throws otherwise.
									String attrName = attrJsonObj.getString(GCODeclarations.attributeName);
									String dir = attrJsonObj.getString(GCODeclarations.Json_direction);
									Map<String, String> direMap = new HashMap<String, String>();
									// If honorDirection is present, only the text "true" keeps the
									// attribute, stored with its direction and the honor flag, and
									// any other value drops it. Without the key, the attribute is
									// kept with its direction only. honorDirection is read with
									// getString, so the file must hold it as a JSON string.
									if (attrJsonObj.containsKey(GCODeclarations.Json_honorDir)) {
										String honordir = attrJsonObj.getString(GCODeclarations.Json_honorDir);
										if (honordir.equalsIgnoreCase("true")) {
											direMap.put(GCODeclarations.Json_direction, dir);
											direMap.put("honordirectionFromJson", honordir);
											attrWithDirMap.put(attrName, direMap);
										}
									}else {
										direMap.put(GCODeclarations.Json_direction, dir);
										attrWithDirMap.put(attrName, direMap);
									}
									
								}
								attributesMap.put("attributeWithDirection", attrWithDirMap);
							}
						}
					}
					
					// A missing iType key fails instanceof and falls to the else branch, where the
					// null check leaves listOfAttribute unset.
					if(attributeJsonobj.get(iType) instanceof JsonArray) {
						if (attributeJsonobj.get(iType) != null) {
							JsonArray actualJsonOBj = attributeJsonobj.getJsonArray(iType);
							for (JsonValue lsAttribute : actualJsonOBj) {
								JsonObject attrJsonObj = (JsonObject) lsAttribute;
								String attrName = attrJsonObj.getString(GCODeclarations.attributeName);
								String dir = attrJsonObj.getString(GCODeclarations.Json_direction);
								
								Map<String, String> direMap = new HashMap<String, String>();
								direMap.put(GCODeclarations.Json_direction, dir);
								// These entries are put after the CAD-type ones. A name found in
								// both therefore keeps the direction from iType's array and loses
								// any honorDirection flag.
								attrWithDirMap.put(attrName, direMap);
							}
							attributesMap.put("attributeWithDirection", attrWithDirMap);
						}
					}else {
						List<String> listofAttributes = new ArrayList<>();
						if(attributeJsonobj.get(iType) != null) {
							String string = attributeJsonobj.getString(iType);
							// Splits on commas with any surrounding whitespace, so "revision ,
							// current,originated" gives three names.
							String[] array = string.split("\\s*,\\s*");
							listofAttributes = new ArrayList<>(Arrays.asList(array));
							attributesMap.put("listOfAttribute", listofAttributes);
						}
					}
				}
			}
		return attributesMap;
	}
	
	
	
	private Map<String, Object> getDefaultAttributeMappingList(String iType, String iCadType, String iIntegrationName) {		
		Map<String, Object> attributesMap = new HashMap<String, Object>();
		
		String defaultFileName = IEFUPS + DEFAULT_ATTRIBUTE_POSTFIX;

		// For example, iIntegrationName "XYZ" gives "/IEFUPS/XYZ_AttributeMapping.json", and the
		// default file is "/IEFUPS/ENOIEF_AttributeMapping.json".
		String integrationFileName = IEFUPS + iIntegrationName + CUSTO_PANEL_POSTFIX;
		JsonObject jsonObject = getDataFromJsonFile(integrationFileName);
		
		if (jsonObject != null) {
			JsonObject attributesObject = jsonObject.getJsonObject(GCODeclarations.attributes);		
			// An integration file without its own default table falls back to the default file, so
			// none of its content is used here.
			if (attributesObject.containsKey(GCODeclarations.sDefaultAttributesMappingTable)) {
				attributesMap = getAttributesShowOnMappingTable(jsonObject, iType, iCadType);
			}else {
				JsonObject defaultJson = getDataFromJsonFile(defaultFileName);
				attributesMap = getAttributesShowOnMappingTable(defaultJson, iType, iCadType);
			}
		}else {
			JsonObject defaultJson = getDataFromJsonFile(defaultFileName);
			attributesMap = getAttributesShowOnMappingTable(defaultJson, iType, iCadType);
		}
		

		return attributesMap;
	}
	
	/**
	 * Resource path is resolved against the class's loader and returns null when it is missing.
	 */
	public JsonObject getDataFromJsonFile(String attrFileName) {

		// The names built in this class start with "/", which Class.getResourceAsStream treats as
		// absolute from the classpath root. The resource must hold a JSON object at its top level,
		// and closing the reader also closes the stream.
		InputStream inputStream = this.getClass().getResourceAsStream(attrFileName);
		JsonObject jsonData =null;
		if(inputStream!=null) {
			JsonReader jsonReader = Json.createReader(inputStream);
			jsonData = jsonReader.readObject();
			jsonReader.close();
		}
		return jsonData;
	}
}
