/*
 * Loads, edits and saves the attribute mappings between CAD types and dictionary types for one
 * connector configuration business object. Mappings come either from newline-joined attribute
 * values on that object (initializeFromDB with fillAttributesMapping) or from a JSON document sent
 * back by a client (initializeFromJson), and are held per CAD type in the inherited _mapping.
 * addCustoInfo compares them with the parameters read through XPXCADAttributeMappingHandler and
 * tags each attribute mapping with a status, and toJSON renders them with dictionary display
 * names. update writes them back as "Type,VPMAtt|CAD,CADAtt" lines and refreshes the stored
 * parameters, while static helpers list connectors and another group of methods gathers attribute
 * descriptions for a modeling type and its ancestors.
 */
package com.lanvebex.xcadparam.data;

import com.lanvebex.WebServiceHandler.AttributesInSystem;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryUnification.IPLMDictionary;
import com.lanvebex.iPLMDictionaryUnification.implementation.m1.IPLMDictionaryM1Interface;
import com.lanvebex.iPLMDictionaryUnification.interfaces.IPLMDictionaryAttributeItf;
import com.lanvebex.xcadparam.infra.XCADAttributeMappingParameter;
import com.lanvebex.xcadparam.infra.XPXCADAttributeMappingHandler;
import com.lanvebex.xcadparam.itf.ENOIEFGCOFactory;
import com.lanvebex.xcadparam.itf.ENOIEFGCOServiceItf;
import com.lanvebex.xcadparam.itf.XCADParamResourceBundleServicesItf;
import com.lanvebex.xcadparam.itf.XCADParamServiceFactory;
import com.lanvebex.xcadparam.mgmt.ENOXCADParamLogMgmt;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;
import com.matrixone.vplm.TeamAttributeCustomize.AttributeProperties;
import com.matrixone.vplm.TeamAttributeCustomize.TeamAttributeCustomize;

import jakarta.json.Json;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.BusinessInterface;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.Logger;

/**
 * Works on the inherited _mapping, keyed by CAD type, where each value lists one GCOTypeMapping
 * per dictionary type mapped to that CAD type. Each GCOTypeMapping holds attribute mappings
 * identified by the triple (CAD attribute, interface, VPM attribute) plus a sync direction: -1
 * goes only into the Mx-to-CAD lines, 1 only into the CAD-to-Mx lines, and 0 into both.
 */
public class GCOParameters extends GCOHandlerBase
{

	/**
	 * Set once addCustoInfo has merged stored parameters, so later calls on the same instance do
	 * not tag the statuses a second time. It stays false when no stored parameters were found.
	 */
	private boolean _enriched = false;
	/**
	 * Together with CUSTO_PANEL_POSTFIX this forms the classpath resource "/IEFUPS/<integration
	 * name>_AttributeMapping.json". getMappableCADTypes, getExtesionFromJsonFile and
	 * listOfNewDisplayNames each read its "attributes" object.
	 */
	private static final String IEFUPS = "/IEFUPS/";
	private static final String CUSTO_PANEL_POSTFIX = "_AttributeMapping.json";
	/**
	 * Reverse of the display-name table: display name to CAD type. listOfNewDisplayNames fills it
	 * and never clears it, and initializeFromJson uses it to turn a display name sent by a client
	 * back into the CAD type used as a key in _mapping.
	 */
	private Map<String, String> sOLDDisplayMap = new HashMap<String, String>();
	private static final Logger logger = ENOXCADParamLogMgmt.getLogger();

	public GCOParameters(String iGCOName, Context iContext)
	{
		super(iGCOName, iContext);
	}

	/**
	 * Returns {"xcadDescription": [{"id": GCO name, "nlsName": localized title, "icon": CAD
	 * origin}, ...]} for each UPS-supported integration. An integration is listed only when its
	 * GCO business object exists and it is in GCODeclarations.lIntegrationsToPopulateUI.
	 */
	public static JsonObject listConnectors(Context iContext) throws MatrixException
	{
		logger.debug("GCOParameters::listConnectors(Context): Input to listConnectors:<-context->" + iContext);
		JsonBuilderFactory aJB = Json.createBuilderFactory(Collections.emptyMap());
		JsonObjectBuilder jDescription = aJB.createObjectBuilder();
		JsonArrayBuilder jXCADArr = Json.createArrayBuilder();
		ENOIEFGCOServiceItf aGCOService = ENOIEFGCOFactory.getInstance(iContext);
		List<String> aListOfCAD = aGCOService.getAllUPSSupportedIntegrations();
		XCADParamResourceBundleServicesItf aXCADParamResourceBundleServicesItf = XCADParamServiceFactory.getXCADParamResourceBundleServices();
		logger.debug("GCOParameters::listConnectors(Context): Input to XCADParamResourceBundleServicesItf.getProperty():" + aListOfCAD);
		// Collects the localized titles only so they can be logged after the loop.
		List<String> aListNLS = new ArrayList<String>();
		for (String aCAD : aListOfCAD)
		{
			String aGCOName = aGCOService.getGCONameFromIntegrationName(aCAD);
			// A throwaway instance is built for each integration, used only to reach its business
			// object through getBO.
			GCOParameters aGCOParameters = new GCOParameters(aGCOName, iContext);
			BusinessObject aBO = aGCOParameters.getBO(iContext);
			if (aBO.exists(iContext) && GCODeclarations.lIntegrationsToPopulateUI.contains(aCAD))
			{
				JsonObjectBuilder jsonObjectBuilder = aJB.createObjectBuilder();
				// The title comes from the resource bundle key
				// "xcadParam.Server.XCADPLMCollaboration.NLS.Title." followed by the integration
				// name.
				String aNLSName = aXCADParamResourceBundleServicesItf.getProperty(iContext, "xcadParam.Server.XCADPLMCollaboration.NLS.Title." + aCAD);
				aListNLS.add(aNLSName);
				jXCADArr = jXCADArr.add(jsonObjectBuilder.add("id", aGCOName)
						.add("nlsName", aNLSName)
						.add("icon", aGCOService.getCadOriginFor(aCAD)));
			}
		}
		logger.debug("GCOParameters::listConnectors(Context): Result of XCADParamResourceBundleServicesItf.getProperty():" + aListNLS);


		return jDescription.add("xcadDescription", jXCADArr).build();
	}

	/**
	 * Same output as listConnectors, but without the UI filter: every UPS-supported integration
	 * whose GCO object exists is listed.
	 */
	public static JsonObject listAllConnectors(Context aContext) throws MatrixException
	{
		logger.debug("GCOParameters::listAllConnectors(Context): Input to listAllConnectors:<-context->" + aContext);
		JsonBuilderFactory aJB = Json.createBuilderFactory(Collections.emptyMap());
		JsonObjectBuilder jDescription = aJB.createObjectBuilder();
		JsonArrayBuilder jXCADArr = Json.createArrayBuilder();
		ENOIEFGCOServiceItf aGCOService = ENOIEFGCOFactory.getInstance(aContext);
		List<String> aListOfCAD = aGCOService.getAllUPSSupportedIntegrations();
		XCADParamResourceBundleServicesItf aXCADParamResourceBundleServicesItf = XCADParamServiceFactory.getXCADParamResourceBundleServices();
		logger.debug("GCOParameters::listAllConnectors(Context): Input to XCADParamResourceBundleServicesItf.getProperty():" + aListOfCAD);
		List<String> aListNLS = new ArrayList<String>();
		for (String aCAD : aListOfCAD)
		{
			String aGCOName = aGCOService.getGCONameFromIntegrationName(aCAD);
			GCOParameters aGCOParameters = new GCOParameters(aGCOName, aContext);
			BusinessObject aBO = aGCOParameters.getBO(aContext);
			if (aBO.exists(aContext))
			{
				JsonObjectBuilder jsonObjectBuilder = aJB.createObjectBuilder();
				String aNLSName = aXCADParamResourceBundleServicesItf.getProperty(aContext, "xcadParam.Server.XCADPLMCollaboration.NLS.Title." + aCAD);
				aListNLS.add(aNLSName);
				jXCADArr = jXCADArr.add(jsonObjectBuilder.add("id", aGCOName)
						.add("nlsName", aNLSName)
						.add("icon", aGCOService.getCadOriginFor(aCAD)));
			}
		}
		logger.debug("GCOParameters::listAllConnectors(Context): Result of XCADParamResourceBundleServicesItf.getProperty():" + aListNLS);


		//Currently NB List is hardCoded
		GCOParameters aSwnewArchGCO = new GCOParameters("SWNewArch", aContext);
		// Three fixed GCO names are appended after the loop with fixed nlsName and icon strings,
		// each only when its business object exists. Their names do not pass through the
		// integration list or the resource bundle.
		BusinessObject aSWBO = aSwnewArchGCO.getBO(aContext);
		if (aSWBO.exists(aContext))
		{
			jXCADArr = jXCADArr.add(aJB.createObjectBuilder().add("id", "SWNewArch").add("nlsName", "SOLIDWORKS DEC").add("icon", "SLWDEC"));
		}

		GCOParameters aEdrawingsGCO = new GCOParameters("eDrawings", aContext);
		BusinessObject aeDrawingsBO = aEdrawingsGCO.getBO(aContext);
		if (aeDrawingsBO.exists(aContext))
		{
			jXCADArr = jXCADArr.add(aJB.createObjectBuilder().add("id", "eDrawings").add("nlsName", "EDRAWINGS DEC").add("icon", "EDRAWINGSDEC"));
		}

		GCOParameters aAutoCADGCO = new GCOParameters("ACADNewArch", aContext);
		BusinessObject aAutoCADBO = aAutoCADGCO.getBO(aContext);
		if (aAutoCADBO.exists(aContext))
		{
			jXCADArr = jXCADArr.add(aJB.createObjectBuilder().add("id", "ACADNewArch").add("nlsName", "AutoCAD DEC").add("icon", "AUTOCADDEC"));
		}

		return jDescription.add("xcadDescription", jXCADArr).build();
	}

	/**
	 * Builds _mapping from the business object. It first selects the mappable CAD types and their
	 * dictionary types, records which of those dictionary types are out-of-the-box kinds of
	 * VPMReference, and creates the type mappings. Attribute mappings are attached afterwards:
	 * custom ones first, then standard ones.
	 */
	@Override
	public void initializeFromDB(Context iContext) throws MatrixException
	{
		logger.debug("GCOParameters::initializeFromDB(Context): Input to initializeFromDB:<-context->" + iContext);
		BusinessObject aBO = getBO(iContext);
		List<String> aValues = getBOAttributeValueAsStringList(iContext, aBO, "MCADInteg-TypeClassMapping");

		// Gives a map from CAD type to class category, such as TYPE_ASSEMBLY_LIKE, after the
		// console filters from the resource file are applied.
		Map<String, String> aMappableCADTypes = getMappableCADTypes(aValues);

		List<String> aBusTypes = getBOAttributeValueAsStringList(iContext, aBO, "MCADInteg-BusTypeMapping");

		// Only the CAD types kept by getMappableCADTypes are passed on, so the dictionary types of
		// filtered-out CAD types never get a type mapping.
		Map<String, String> a3DExpTypeCADTypes = get3DExpTypeCADTypes(aMappableCADTypes.keySet(), aBusTypes);

		Map<String, String> aSubTypeMap = new HashMap<String, String>();
		List<String> aCADInfo = new ArrayList<String>();
		logger.debug("GCOParameters::initializeFromDB(Context): Input to IPLMDictionaryPublicItf.getClass:" + a3DExpTypeCADTypes);
		for (Map.Entry<String, String> anEntry : a3DExpTypeCADTypes.entrySet())
		{
			String aKey = anEntry.getKey();
			String aCADType = aMappableCADTypes.get(aKey);
			String aParent = "";

			// Both the listed categories and the default branch choose VPMReference, so aParent is
			// VPMReference for every entry.
			switch (aCADType)
			{
			case "TYPE_COMPONENT_LIKE":
			case "TYPE_ASSEMBLY_LIKE":
				aParent = "VPMReference";
				break;
			default:
				aParent = "VPMReference";
				break;
			}

			// A new dictionary handle is fetched for each entry of the map.
			IPLMDictionaryPublicFactory anIPLM = new IPLMDictionaryPublicFactory();
			IPLMDictionaryPublicItf aDico = anIPLM.getDictionary();
			try
			{
				// The value can hold several dictionary types separated by commas. Each one is
				// checked on its own.
				String[] aListOf3DExpTypes = anEntry.getValue().split("\\,");
				for (String a3DExpType : aListOf3DExpTypes)
				{
					// A type equal to the parent is skipped. Only a type that is both a kind of
					// VPMReference and out of the box is recorded, as a key mapped to
					// VPMReference.
					if (!aParent.equals(a3DExpType))
					{
						if (aDico.isKindOfType(iContext, a3DExpType, aParent) &&
								aDico.getClass(iContext, a3DExpType).isOOTB(iContext))
						{
							aSubTypeMap.put(a3DExpType, aParent);
						}
					}
				}
			}
			catch (Exception ex)
			{
				// The exception is printed and the rest of this entry's types are skipped. Other
				// entries still go through, and the method carries on.
				ex.printStackTrace();
			}
		}
		logger.debug("GCOParameters::initializeFromDB(Context): Result of to IPLMDictionaryPublicItf.getClass:" + aSubTypeMap);
		// fillAttributesMapping below only attaches attributes to type mappings already present in
		// _mapping, so this step has to come first.
		createMappingObjects(a3DExpTypeCADTypes, aSubTypeMap);

		// Only business objects whose type has MCADInteg-UPSGlobalConfig among its parents carry
		// the Cust- attributes. Their lines are loaded with iStandard false, before the standard
		// lines are loaded with true.
		if (aBO.getBusinessType(iContext).getParents(iContext).contains("MCADInteg-UPSGlobalConfig"))
		{
			List<String> aCustoMx2CAD = getBOAttributeValueAsStringList(iContext, aBO, "Cust-MCADInteg-MxToCADAttribMapping");
			List<String> aCustoCAD2Mx = getBOAttributeValueAsStringList(iContext, aBO, "Cust-MCADInteg-CADToMxAttribMapping");
			fillAttributesMapping(aCustoMx2CAD, aCustoCAD2Mx, false);
		}
		List<String> aMx2CAD = getBOAttributeValueAsStringList(iContext, aBO, "MCADInteg-MxToCADAttribMapping");
		List<String> aCAD2Mx = getBOAttributeValueAsStringList(iContext, aBO, "MCADInteg-CADToMxAttribMapping");

		fillAttributesMapping(aMx2CAD, aCAD2Mx, true);
	}

	/**
	 * Parses two lists of mapping lines and attaches each line to the type mappings of its CAD
	 * type. Mx-to-CAD lines read "Type,VPMAtt|CADType,CADAtt" and CAD-to-Mx lines read
	 * "CADType,CADAtt|Type,VPMAtt", which are the formats getMxToCADAttMapping and
	 * getCADToMxAttMapping produce. A line without "|", or without a comma on either side, is
	 * ignored.
	 */
	protected void fillAttributesMapping(List<String> iMx2CAD, List<String> iCAD2Mx, boolean iStandard)
	{
		for (String aString : iMx2CAD)
		{
			if (aString.contains("|"))
			{
				String[] aSide = aString.split("\\|");
				String aLeft = aSide[0];
				String aRight = aSide[1];
				if (aLeft.contains(","))
				{
					String[] aValues = aLeft.split(",");
					// aValues[0] is the dictionary type, used below to pick the type mapping.
					// aValues[1] is the VPM attribute, possibly with an extension prefix.
					String aVPMAtt = aValues[1];
					if (aRight.contains(","))
					{
						String[] aRightValues = aRight.split(",");
						String aCADType = aRightValues[0];
						String aCADAtt = aRightValues[1];
						String aInterface = "";
						// For an extension attribute such as "Ext(PkgA/IntfB).attC", splitting on
						// "." gives "Ext(PkgA/IntfB)" and "attC". The part after "/" is "IntfB)",
						// and cutting at ")" leaves the interface "IntfB". The package name is
						// dropped.
						if (aVPMAtt.startsWith("Ext("))
						{
							String[] aExtValues = aVPMAtt.split("\\.");
							String aExt = aExtValues[0];
							aVPMAtt = aExtValues[1];
							aExt = aExt.split("/")[1];
							aInterface = aExt.split("\\)")[0];
						}
						// A CAD type that has no entry in _mapping becomes an empty list through
						// checkNull, so the line adds nothing. Among the type mappings of that CAD
						// type, only the one whose type matches the left side gets the attribute.
						for (GCOTypeMapping aTypeMapping : checkNull(_mapping.get(aCADType)))
						{
							if (aTypeMapping != null && aTypeMapping.getType().equals(aValues[0]))
							{
								aTypeMapping.addMx2CADAttMapping(aCADAtt, aInterface, aVPMAtt, iStandard);
							}
						}
					}
				}
			}

		}
		// In this direction the CAD side comes first. The dictionary type and the VPM attribute
		// are taken from the right side.
		for (String aString : iCAD2Mx)
		{
			if (aString.contains("|"))
			{
				String[] aSide = aString.split("\\|");
				String aLeft = aSide[0];
				String aRight = aSide[1];
				if (aLeft.contains(","))
				{
					String[] aValues = aLeft.split(",");
					String aCADType = aValues[0];
					String aCADAtt = aValues[1];
					if (aRight.contains(","))
					{
						String[] aRightValues = aRight.split(",");
						String aVPMAtt = aRightValues[1];
						String aInterface = "";
						if (aVPMAtt.startsWith("Ext("))
						{
							String[] aExtValues = aVPMAtt.split("\\.");
							String aExt = aExtValues[0];
							aVPMAtt = aExtValues[1];
							aExt = aExt.split("/")[1];
							aInterface = aExt.split("\\)")[0];
						}
						for (GCOTypeMapping aTypeMapping : checkNull(_mapping.get(aCADType)))
						{
							// Here the type mapping is matched against the type on the right side
							// of the line.
							if (aTypeMapping != null && aTypeMapping.getType().equals(aRightValues[0]))
							{
								aTypeMapping.addCAD2MxAttMapping(aCADAtt,
										aInterface,
										aVPMAtt,
										iStandard);
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Lets callers loop over the mappings of a CAD type without checking first whether _mapping
	 * has it.
	 */
	private List<GCOTypeMapping> checkNull(List<GCOTypeMapping> iList)
	{
		return iList == null ? Collections.emptyList() : iList;
	}

	/**
	 * Reads lines "Category|cad1,cad2" and returns a map from CAD type to category for the ten
	 * listed categories. When the resource file sets listOfCADTypesToShowOnConsole, only CAD types
	 * in that list (merged with the non-PS list) are kept. Otherwise every CAD type is kept except
	 * those in TYPE_CAD_DOCUMENT_LIKE, which pass only when they are in
	 * listOfNonPSTypesToShowOnConsole. A CAD type named on several lines keeps the category of the
	 * last one.
	 */
	protected Map<String, String> getMappableCADTypes(List<String> iTypeClassMapping)
	{
		Map<String, String> aRetValue = new HashMap<String, String>();

		String aResourceName = IEFUPS + _integrationName + CUSTO_PANEL_POSTFIX;
		List<String> aListOfNonPS = new ArrayList<String>();
		List<String> aListOfCADDocType = new ArrayList<String>();
		boolean showCADType = false;
		// The resource is optional. Without it neither list is set, showCADType stays false, and
		// only the TYPE_CAD_DOCUMENT_LIKE rule applies.
		InputStream aInputStream = getClass().getResourceAsStream(aResourceName);
		if (aInputStream != null)
		{
			JsonReader aJsonReader = Json.createReader(aInputStream);
			JsonObject aFileContent = aJsonReader.readObject();
			aJsonReader.close();
			JsonObject aAttributesObject = aFileContent.getJsonObject("attributes");
			Set<String> keys = aAttributesObject.keySet();
			for (String aKey : keys)
			{
				if (aKey.equals("listOfCADTypesToShowOnConsole"))
				{
					String aValue = aAttributesObject.getString(aKey);
					// The regular expression also strips spaces around each comma, so "a , b"
					// gives "a" and "b". The list is copied into an ArrayList because addAll is
					// called on it below.
					aListOfCADDocType = new ArrayList<String>(Arrays.asList(aValue.split("\\s*,\\s*")));
					showCADType = true;
				}
				else if (aKey.equals("listOfNonPSTypesToShowOnConsole"))
				{
					String aValue = aAttributesObject.getString(aKey);
					aListOfNonPS = Arrays.asList(aValue.split("\\s*,\\s*"));
				}
			}
		}
		// The non-PS types are added to the whitelist, and the list goes through a HashSet to drop
		// duplicates. Its order does not matter, since it is only used with contains.
		if (aListOfNonPS != null && !aListOfNonPS.isEmpty())
		{
			aListOfCADDocType.addAll(new ArrayList<String>(aListOfNonPS));
			aListOfCADDocType = new ArrayList<String>(new HashSet<String>(aListOfCADDocType));
		}
		for (String aTypeClass : iTypeClassMapping)
		{
			if (aTypeClass.contains("|"))
			{
				String[] aSides = aTypeClass.split("\\|");
				String aType = aSides[0];
				if (aType.equals("TYPE_COMPONENT_LIKE") || aType.equals("TYPE_ASSEMBLY_LIKE") || aType.equals("TYPE_OBJECT_WITHOUT_FILE")
						|| aType.equals("TYPE_EMBEDDED_COMPONENT_LIKE") || aType.equals("TYPE_FAMILY_ITEM_LIKE") || aType.equals("TYPE_FAMILY_LIKE")
						|| aType.equals("TYPE_DRAWING_LIKE") || aType.equals("TYPE_CAD_DOCUMENT_LIKE") || aType.equals("TYPE_CADMODEL_LIKE") || aType.equals(
								"TYPE_3DREPRESENTATION_LIKE"))
				{
					String aMultiTypes = aSides[1];
					if (aMultiTypes.contains(","))
					{
						String[] aCADTypes = aMultiTypes.split(",");
						for (String aCADType : aCADTypes)
						{
							if (showCADType)
							{
								if (aListOfCADDocType.contains(aCADType))
								{
									aRetValue.put(aCADType, aType);
								}
							}
							else
							{
								// Example without a whitelist and with non-PS list [b]:
								// "TYPE_CAD_DOCUMENT_LIKE|a,b" keeps only b, while
								// "TYPE_DRAWING_LIKE|a,b" keeps both a and b.
								if (!aType.equals("TYPE_CAD_DOCUMENT_LIKE") || aListOfNonPS.contains(aCADType))
								{
									aRetValue.put(aCADType, aType);
								}
							}
						}
					}
					else
					{
						if (showCADType)
						{
							if (aListOfCADDocType.contains(aMultiTypes))
							{
								aRetValue.put(aMultiTypes, aType);
							}
						}
						else
						{
							if (!aType.equals("TYPE_CAD_DOCUMENT_LIKE") || aListOfNonPS.contains(aMultiTypes))
							{
								aRetValue.put(aMultiTypes, aType);
							}
						}

					}
				}
			}
		}

		return aRetValue;
	}

	/**
	 * Builds _mapping from a client JSON document shaped like toJSON's output. It runs only when
	 * _mapping is still null; otherwise the call does nothing. The getString, getInt and
	 * getBoolean calls throw when a key is missing, except for the optional "ParentType".
	 */
	public void initializeFromJson(JsonObject iJSon)
	{
		if (_mapping == null)
		{
			_mapping = new HashMap<String, List<GCOTypeMapping>>();
			// Called only for its side effect of filling sOLDDisplayMap. The map it returns is not
			// used here.
			listOfNewDisplayNames();

			for (Iterator<JsonValue> iterator = iJSon.getJsonArray("Mapping").iterator(); iterator.hasNext(); )
			{
				JsonObject aTypeMapping = (JsonObject) iterator.next();
				String aType = aTypeMapping.getString("Type");
				String aCAD = aTypeMapping.getString("cadType");
				if (sOLDDisplayMap != null && !sOLDDisplayMap.isEmpty())
				{
					// A cadType equal to a known display name is replaced by its CAD type, so
					// mappings are grouped under the same keys used elsewhere.
					if (sOLDDisplayMap.containsKey(aCAD))
					{
						aCAD = sOLDDisplayMap.get(aCAD);
					}
				}
				GCOTypeMapping aMapping;
				String aParentType = null;
				if (aTypeMapping.containsKey("ParentType"))
				{
					aParentType = aTypeMapping.getString("ParentType");
				}
				aMapping = new GCOTypeMapping(aCAD, aType, aParentType);

				// Each JSON entry creates a new GCOTypeMapping. Entries with the same CAD type are
				// appended to one list.
				List<GCOTypeMapping> aTypeMappingList = null;
				if (_mapping.containsKey(aCAD))
				{
					aTypeMappingList = _mapping.get(aCAD);
				}
				else
				{
					aTypeMappingList = new ArrayList<GCOTypeMapping>();
					_mapping.put(aCAD, aTypeMappingList);
				}
				aTypeMappingList.add(aMapping);

				for (Iterator<JsonValue> iterator1 = aTypeMapping.getJsonArray("AttributeMapping").iterator(); iterator1.hasNext(); )
				{
					JsonObject aJsonAtt = (JsonObject) iterator1.next();
					String aCADAtt = aJsonAtt.getString("cadName");
					String aVPMAtt = aJsonAtt.getString("Name");
					String aInterface = aJsonAtt.getString("Extension");
					int aSync = aJsonAtt.getInt("Sync");
					boolean aDefault = aJsonAtt.getBoolean("default");
					String aStatus = aJsonAtt.getString("status");
					// Entries marked Removed or RemovedDeployed are left out, so saving the result
					// drops those attribute mappings.
					if (aStatus.equals("Removed") || aStatus.equals("RemovedDeployed"))
					{
						continue;
					}
					// A second entry with the same (CAD attribute, interface, VPM attribute)
					// triple is merged into the first, and its "default" value is ignored.
					GCOAttributeMapping aAttMapping = aMapping.getAttributeMapping().get(aCADAtt, aInterface, aVPMAtt);

					if (aAttMapping != null)
					{
						int aCurrentSync = aAttMapping.getSyncDirection();

						// Merging the sync directions: -1 after 1 or 0 gives 0, and 1 after -1 or
						// 0 gives 0. For example, Sync -1 followed by Sync 1 for one triple ends
						// as 0, so the attribute appears in both line lists. An incoming 0 always
						// sets 0, and any value other than -1, 0 or 1 leaves the existing
						// direction unchanged.
						switch (aSync)
						{
						case -1:
						{
							if (aCurrentSync == 1 || aCurrentSync == 0)
							{
								aAttMapping.setSync(0);
							}
							else
							{
								aAttMapping.setSync(aSync);
							}
						}
						break;
						case 0:
							aAttMapping.setSync(aSync);
							break;
						case 1:
						{
							if (aCurrentSync == -1 || aCurrentSync == 0)
							{
								aAttMapping.setSync(0);
							}
							else
							{
								aAttMapping.setSync(aSync);
							}
						}
						break;
						default:
							break;
						}
					}
					else
					{
						aMapping.add(aCADAtt, aInterface, aVPMAtt, aSync, aDefault);
					}
				}
			}
		}
	}

	// Reset custo table : This is used when custo must be reinitialized
	public void reset(Context iContext) throws MatrixException
	{
		// Clears the customization of this connector. Only a MCADInteg-UPSGlobalConfig subtype has
		// its two Cust- attributes emptied; the standard mapping attributes are never touched. The
		// stored parameters for this GCO are then reset and deployed.
		BusinessObject aBO = getBO(iContext);
		aBO.open(iContext);

		String aCADAttr = null;
		String aVPMAttr = null;

		String aCADAttrValue = null;
		String aVPMAttrValue = null;

		if (aBO.getBusinessType(iContext).getParents(iContext).contains("MCADInteg-UPSGlobalConfig"))
		{
			aCADAttr = "Cust-MCADInteg-MxToCADAttribMapping";
			aVPMAttr = "Cust-MCADInteg-CADToMxAttribMapping";

			aCADAttrValue = "";
			aVPMAttrValue = "";

			aBO.setAttributeValue(iContext, aCADAttr, aCADAttrValue);
			aBO.setAttributeValue(iContext, aVPMAttr, aVPMAttrValue);
		}
		// update writes the attribute changes and runs before close. It is called even when
		// nothing was set.
		aBO.update(iContext);
		aBO.close(iContext);
		// The parameter handler is given the context before reset and deploy are called on it.
		XPXCADAttributeMappingHandler anHdlr = new XPXCADAttributeMappingHandler();
		anHdlr.setContext(iContext);
		anHdlr.reset(_gcoName);
		anHdlr.deploy(false);
	}

	/**
	 * Saves a client JSON edit. It writes the mapping lines to the business object, then rebuilds
	 * the stored parameters from every attribute mapping and deploys them. Because
	 * initializeFromJson does nothing once _mapping is set, this should be called on an instance
	 * that has not been initialized yet.
	 */
	public void update(Context iContext, JsonObject iJSon) throws MatrixException
	{

		initializeFromJson(iJSon);
		updateGCOAttributes(iContext);

		List<IXPParameter> aList = getXPParameters();
		XPXCADAttributeMappingHandler anHdlr = new XPXCADAttributeMappingHandler();
		anHdlr.setContext(iContext);
		IXPParameter[] anAttributeSet = aList.toArray(new IXPParameter[aList.size()]);
		// reset runs before store, so the stored set for this connector reflects exactly the
		// current _mapping.
		anHdlr.reset(_gcoName);
		anHdlr.store(anAttributeSet);
		anHdlr.deploy(false);
	}

	/**
	 * Serializes _mapping into the two mapping attributes, with lines joined by "\n". On a
	 * MCADInteg-UPSGlobalConfig subtype only lines not already present in the standard attributes
	 * are kept, and they go into the Cust- attributes; any other object gets the full lists in its
	 * standard attributes.
	 */
	private void updateGCOAttributes(Context iContext) throws MatrixException
	{
		List<String> aMxToCAD = getMxToCADAttMapping(iContext);
		List<String> aCADToMx = getCADToMxAttMapping(iContext);

		String aCADAttr = "";
		String aVPMAttr = "";
		BusinessObject aBO = getBO(iContext);
		aBO.open(iContext);
		if (aBO.getBusinessType(iContext).getParents(iContext).contains("MCADInteg-UPSGlobalConfig"))
		{
			// A second instance for the same GCO name supplies the business object whose standard
			// attributes are compared against.
			GCOParameters aStdGcoParam = new GCOParameters(_gcoName, iContext);
			BusinessObject aStdBO = aStdGcoParam.getBO(iContext);
			List<String> aStdMxToCAD = getBOAttributeValueAsStringList(iContext, aStdBO, "MCADInteg-MxToCADAttribMapping");
			List<String> aStdCADToMx = getBOAttributeValueAsStringList(iContext, aStdBO, "MCADInteg-CADToMxAttribMapping");

			// The comparison is exact string equality. For example, lines ["T,a|C,x", "T,b|C,y"]
			// checked against a standard list holding "T,a|C,x" leave only "T,b|C,y".
			Iterator<String> aItr = aMxToCAD.iterator();
			while (aItr.hasNext())
			{
				String aMapRef = aItr.next();
				if (aStdMxToCAD.contains(aMapRef))
				{
					aItr.remove();
				}
			}

			aItr = aCADToMx.iterator();
			while (aItr.hasNext())
			{
				String aMapRef = aItr.next();
				if (aStdCADToMx.contains(aMapRef))
				{
					aItr.remove();
				}
			}
			aCADAttr = "Cust-MCADInteg-MxToCADAttribMapping";
			aVPMAttr = "Cust-MCADInteg-CADToMxAttribMapping";
		}
		else
		{
			aCADAttr = "MCADInteg-MxToCADAttribMapping";
			aVPMAttr = "MCADInteg-CADToMxAttribMapping";

		}
		// String.join on an empty list gives an empty string, which clears the attribute.
		aBO.setAttributeValue(iContext, aCADAttr, String.join("\n", aMxToCAD));
		aBO.setAttributeValue(iContext, aVPMAttr, String.join("\n", aCADToMx));
		aBO.update(iContext);
		aBO.close(iContext);
	}


	// Collects the custom specializable extensions of the type and of its custom ancestors
	private void checkSubtypeIsCusto(IPLMDictionaryPublicItf iDico, IPLMDictionaryPublicClassItf iTypename, Set<IPLMDictionaryPublicInterfaceItf> iSetOfExtensions, Context iContext) throws MatrixException
	{

		// The recursion stops at the first out-of-the-box type, so the set ends up with the
		// custom, specializable extensions of the starting type and of every ancestor up to and
		// including that first out-of-the-box one. The set removes duplicates.
		logger.debug("GCOParameters::checkSubtypeIsCusto():function parameters:<-dico->" + iDico + "<-typename->" + iTypename + "<-setOfExtensions->" + iSetOfExtensions + "<-context->" + iContext);
		String aParent;
		if (iTypename.isOOTB(iContext))
		{
			getExtension(iTypename, iDico, iContext, iSetOfExtensions);
		}
		else
		{
			if (iTypename != null)
			{
				logger.debug("GCOParameters::checkSubtypeIsCusto():Input to IPLMDictionaryPublicEntityItf.getParent:<-context->" + iContext);
				// The parent's name is resolved again through the dictionary to get a class object
				// for the recursive call.
				IPLMDictionaryPublicEntityItf aParentTypeName = iTypename.getParent(iContext);
				logger.debug("GCOParameters::checkSubtypeIsCusto():Result of IPLMDictionaryPublicEntityItf.getParent:<-parenttypeName->" + aParentTypeName + "<-value->" + aParentTypeName.getName());
				logger.debug("GCOParameters::checkSubtypeIsCusto():Input to IPLMDictionaryPublicClassItf.getClass:<-context->" + iContext + "<-parenttypeName value->" + aParentTypeName.getName());
				aParent = aParentTypeName.getName();
				IPLMDictionaryPublicClassItf aParentDicoclass = iDico.getClass(iContext, aParent);
				logger.debug("GCOParameters::checkSubtypeIsCusto():Result of IPLMDictionaryPublicClassItf.getClass:<-parenttype->" + aParentDicoclass + "<-value->" + aParentDicoclass.getName());

				getExtension(iTypename, iDico, iContext, iSetOfExtensions);
				checkSubtypeIsCusto(iDico, aParentDicoclass, iSetOfExtensions, iContext);

			}

		}
	}

	/**
	 * Adds to the given set every interface extending the type that is both not out of the box and
	 * specializable. The false flag is passed to getExtendingInterfaces as is.
	 */
	private void getExtension(IPLMDictionaryPublicClassItf iTypename, IPLMDictionaryPublicItf iDico, Context iContext, Set<IPLMDictionaryPublicInterfaceItf> iSetOfExtensions) throws MatrixException
	{

		logger.debug("GCOParameters::checkSubtypeIsCusto:function parameters:<-typename->" + iTypename + "<-dico->" + iDico + "<-context->" + iContext + "<-setofextensions->" + iSetOfExtensions);
		logger.debug("GCOParameters::checkSubtypeIsCusto:Input to IPLMDictionaryPublicClassItf.getExtendingInterfaces:<-context->" + iContext + "<-boolean->false");
		for (IPLMDictionaryPublicInterfaceItf aExtension : iTypename.getExtendingInterfaces(iContext, false))
		{
			if (!aExtension.isOOTBInterface(iContext))
			{
				if (aExtension.isSpecializable(iContext))
				{
					iSetOfExtensions.add(aExtension);
				}
			}
		}
		logger.debug("GCOParameters::checkSubtypeIsCusto:Result of IPLMDictionaryPublicClassItf.getExtendingInterfaces:<-setofextensions->" + iSetOfExtensions);

	}

	/**
	 * Writes "ParentType" as the nearest out-of-the-box type, starting with the type itself and
	 * then its ancestors. For example, custom C2 with custom parent C1 under VPMReference: C2 and
	 * C1 are not out of the box, so the call recurses to C1, whose parent VPMReference is out of
	 * the box and becomes the ParentType.
	 */
	private void getParentType(Context iContext, String iTypename, IPLMDictionaryPublicItf iDico, JsonObjectBuilder iParam) throws MatrixException
	{
		IPLMDictionaryPublicClassItf aTypename = iDico.getClass(iContext, iTypename);
		// The parent is looked up before the type itself is checked, so this step runs even when
		// the type is out of the box.
		String aParentTypeName = aTypename.getParent(iContext).getName();
		IPLMDictionaryPublicClassItf aParentDicoclass = iDico.getClass(iContext, aParentTypeName);
		boolean aParentbool = aParentDicoclass.isOOTB(iContext);
		if (aTypename.isOOTB(iContext))
		{
			iParam.add("ParentType", aTypename.getName());
		}
		else if (aParentbool)
		{
			iParam.add("ParentType", aParentTypeName);
		}
		else
		{
			getParentType(iContext, aParentTypeName, iDico, iParam);
		}
	}

	/**
	 * Renders _mapping as {"Connector": GCO name, "Mapping": [...]}, with one entry per type
	 * mapping. Each entry carries customization flags, extensions, the display and real CAD type,
	 * the dictionary type and its ParentType, a localized type name, and its attribute mappings.
	 * initializeFromJson reads this same shape back.
	 */
	public JsonObject toJSON(Context iContext) throws Exception
	{
		Map<String, JsonValue> aConfig = Collections.emptyMap();
		JsonArrayBuilder jMapping = Json.createArrayBuilder();
		JsonBuilderFactory aJB = Json.createBuilderFactory(aConfig);
		JsonObjectBuilder jResult = aJB.createObjectBuilder().add("Connector", _gcoName);


		IPLMDictionaryPublicFactory anIPLM = new IPLMDictionaryPublicFactory();
		IPLMDictionaryPublicItf aDico = anIPLM.getDictionary();
		// This also refills sOLDDisplayMap, which a later initializeFromJson relies on.
		Map<String, String> aDisplayNames = listOfNewDisplayNames();
		for (String aCAD : _mapping.keySet())
		{
			for (GCOTypeMapping aGCOTypeMapping : _mapping.get(aCAD))
			{
				JsonObjectBuilder jTypeMapping = aJB.createObjectBuilder();

				IPLMDictionaryPublicClassItf aPublicType = aDico.getClass(iContext, aGCOTypeMapping.getType());
				Set<IPLMDictionaryPublicInterfaceItf> aSetOfExtension = new HashSet<IPLMDictionaryPublicInterfaceItf>();
				JsonArrayBuilder jExtsnArr = aJB.createArrayBuilder();
				checkSubtypeIsCusto(aDico, aPublicType, aSetOfExtension, iContext);
				// With the jakarta JSON builder, a later add under the same key replaces the
				// earlier value. When custom extensions exist, "iscusto" is therefore overwritten
				// with true below.
				jTypeMapping = jTypeMapping.add("iscusto", aPublicType.isCusto(iContext));
				boolean aIsExtensionExist = false;
				for (IPLMDictionaryPublicInterfaceItf aExtension : aSetOfExtension)
				{
					aIsExtensionExist = true;
					jExtsnArr = jExtsnArr.add(aJB.createObjectBuilder()
							.add("Name", aExtension.getName())
							.add("nlsName", aExtension.getNLSValue(iContext)));
				}
				if (aIsExtensionExist)
				{
					jTypeMapping = jTypeMapping.add("extensions", jExtsnArr)
							.add("iscusto", true);
				}
				// True when either environment variable checked by the two helpers is non-empty.
				jTypeMapping = jTypeMapping.add("isCloudOrPOD", isCloudEnvironment() || isPODEnvironment());

				// "cadType" always holds the real CAD type. "displayCADType" holds the configured
				// display name, or the CAD type when none is set.
				if (aDisplayNames.containsKey(aCAD))
				{
					jTypeMapping = jTypeMapping.add("displayCADType", aDisplayNames.get(aCAD))
							.add("cadType", aCAD);
				}
				else
				{
					jTypeMapping = jTypeMapping.add("displayCADType", aCAD)
							.add("cadType", aCAD);
				}

				jTypeMapping = jTypeMapping.add("Type", aGCOTypeMapping.getType());
				// A ParentType stored in the mapping is used as is. Otherwise it is computed from
				// the dictionary through getParentType.
				if (aGCOTypeMapping.getParentType() != null)
				{
					jTypeMapping = jTypeMapping.add("ParentType", aGCOTypeMapping.getParentType());
				}
				else
				{
					getParentType(iContext, aPublicType.getName(), aDico, jTypeMapping);
				}
				String aVPMObjectName = null;
				IPLMDictionaryPublicEntityItf aPublicEntityType = null;
				// A failure while looking up the localized type name is printed and ignored, and
				// "VPMObjectName" is then left out.
				try
				{
					if (aDico != null)
					{
						aPublicEntityType = aDico.getClass(iContext, aGCOTypeMapping.getType());
						if (aPublicEntityType != null)
							aVPMObjectName = aPublicEntityType.getNLSValue(iContext);
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}

				if (aVPMObjectName != null)
				{
					jTypeMapping = jTypeMapping.add("VPMObjectName", aVPMObjectName);
				}

				JsonArrayBuilder jAttsArr = aJB.createArrayBuilder();
				for (GCOAttributeMapping aGcoAttributeMapping : aGCOTypeMapping.getAttributeMapping().getGCOAttributeMappingList())
				{

					String aVPMName = null;

					String aInterface = aGcoAttributeMapping.getInterface();
					try
					{
						if (aDico != null)
						{
							IPLMDictionaryPublicEntityItf aPublicInterfaceItf = null;
							IPLMDictionaryPublicClassItf aPublicClassItf = null;
							// An attribute that has an interface is looked up on that interface.
							// Otherwise it is looked up on the class, with the localized type name
							// passed to getNLSValue.
							if (aInterface.length() > 0)
							{
								aPublicInterfaceItf = aDico.getInterface(iContext, aInterface);
							}
							else if (aPublicEntityType != null)
							{
								aPublicClassItf = (IPLMDictionaryPublicClassItf) aPublicEntityType;
							}
							if (aPublicInterfaceItf != null)
							{
								IPLMDictionaryPublicAttributeItf aPublicAtribute = aPublicInterfaceItf.getAttribute(iContext, aGcoAttributeMapping.getVPMAttribute());
								if (aPublicAtribute != null)
								{
									aVPMName = aPublicAtribute.getNLSValue(iContext, aInterface);
								}
							}
							else if (aPublicClassItf != null)
							{
								IPLMDictionaryPublicAttributeItf aPublicAtribute = null;
								aPublicAtribute = aPublicClassItf.getAttribute(iContext, aGcoAttributeMapping.getVPMAttribute());
								if (aPublicAtribute != null)
								{
									aVPMName = aPublicAtribute.getNLSValue(iContext, aVPMObjectName);
								}
							}
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
					// "nlsName" starts as the raw VPM attribute name and is replaced by the
					// localized name when the lookup above found one. A lookup failure therefore
					// still produces an entry.
					JsonObjectBuilder jAttBuilder = aJB.createObjectBuilder()
							.add("cadName", aGcoAttributeMapping.getCADAttribute())
							.add("Extension", aGcoAttributeMapping.getInterface())
							.add("Name", aGcoAttributeMapping.getVPMAttribute())
							.add("nlsName", aGcoAttributeMapping.getVPMAttribute())
							.add("Sync", aGcoAttributeMapping.getSyncDirection())
							.add("default", aGcoAttributeMapping.isDefault())
							.add("status", aGcoAttributeMapping.getStatus());
					if (aVPMName != null)
					{
						jAttBuilder = jAttBuilder.add("nlsName", aVPMName);
					}
					jAttsArr = jAttsArr.add(jAttBuilder);
				}

				jMapping = jMapping.add(jTypeMapping
						.add("AttributeMapping", jAttsArr));

			}
		}

		return jResult.add("Mapping", jMapping).build();
	}

	/**
	 * Reports a cloud deployment when the environment variable DS_IN_CLOUD is set to a non-empty
	 * value.
	 */
	private boolean isCloudEnvironment()
	{
		boolean isCloud = false;
		String  Cloud_Service = System.getenv("DS_IN_CLOUD");
		if(Cloud_Service != null && !Cloud_Service.isEmpty())
		{
			isCloud = true;
		}
		return isCloud;
	}

	/**
	 * Reports a pod deployment when the environment variable PodDefinitionName is set to a
	 * non-empty value.
	 */
	private boolean isPODEnvironment()
	{
		boolean ispod = false;
		String podName = System.getenv("PodDefinitionName");
		if(podName != null && !podName.isEmpty())
		{
			ispod = true;
		}
		return ispod;
	}

	public List<String> getMxToCADAttMapping(Context iContext) throws MatrixException
	{
		List<String> aRetValue = new ArrayList<String>();
		for (String aCAD : _mapping.keySet())
		{
			for (GCOTypeMapping aGCOTypeMapping : _mapping.get(aCAD))
			{
				for (GCOAttributeMapping aGcoAttributeMapping : aGCOTypeMapping.getAttributeMapping().getGCOAttributeMappingList())
				{

					if (aGcoAttributeMapping.getSyncDirection() <= 0)
					{
						String aLeft = aGCOTypeMapping.getType() + ",";
						String aInterface = aGcoAttributeMapping.getInterface();
						if (aInterface.length() > 0)
						{
							// The package is looked up in the database once for each attribute
							// that has an interface.
							String aPackageName = getPackage(iContext, aInterface);

							aLeft += "Ext(" + aPackageName + "/" + aInterface + ").";
						}
						aLeft += aGcoAttributeMapping.getVPMAttribute();
						aRetValue.add(aLeft + "|" + aCAD + "," + aGcoAttributeMapping.getCADAttribute());
					}
				}
			}
		}
		return aRetValue;
	}

	/**
	 * Finds the business interface with the given name and returns the package name reported by
	 * the dictionary wrapper around it.
	 */
	public String getPackage(Context iContext, String ext3DEXP) throws MatrixException
	{
		logger.debug("GCOParameters::getPackage:Funciton parameters:<-context->" + iContext + "<-ext3DEXP->" + ext3DEXP);
		IPLMDictionary iPLMDictionary = new IPLMDictionary();
		BusinessInterface opBusinessInterface = BusinessInterface.getBusinessInterfaces(iContext).find(ext3DEXP);
		IPLMDictionaryM1Interface anIPLMDico = new IPLMDictionaryM1Interface(iPLMDictionary, opBusinessInterface);
		logger.debug("GCOParameters::getPackage:Input to IPLMDictionaryM1Interface.getPackageName:<-context->" + iContext);
		String pack = anIPLMDico.getPackageName(iContext);
		logger.debug("GCOParameters::getPackage:Result of IPLMDictionaryM1Interface.getPackageName:<-pack->" + pack);
		return pack;

	}
	/**
	 * Mirror of getMxToCADAttMapping for sync 1 or 0, with the CAD side first. The same example
	 * gives "C,x|T,Ext(P/I).a". A sync of 0 puts an attribute in both lists.
	 */
	public List<String> getCADToMxAttMapping(Context iContext) throws MatrixException
	{
		List<String> aRetValue = new ArrayList<String>();
		for (String aCAD : _mapping.keySet())
		{
			for (GCOTypeMapping aGCOTypeMapping : _mapping.get(aCAD))
			{
				for (GCOAttributeMapping aGcoAttributeMapping : aGCOTypeMapping.getAttributeMapping().getGCOAttributeMappingList())
				{

					if (aGcoAttributeMapping.getSyncDirection() >= 0)
					{
						String aLeft = aCAD + "," + aGcoAttributeMapping.getCADAttribute() + "|" + aGCOTypeMapping.getType() + ",";
						String aInterface = aGcoAttributeMapping.getInterface();
						if (aInterface.length() > 0)
						{
							String aPackageName = getPackage(iContext, aInterface);

							aLeft += "Ext(" + aPackageName + "/" + aInterface + ").";
						}
						aRetValue.add(aLeft + aGcoAttributeMapping.getVPMAttribute());
					}
				}
			}
		}
		return aRetValue;
	}

	/**
	 * Tags each attribute mapping by comparing _mapping with the parameters stored for this GCO.
	 * "Deployed" means present in both with the same sync, "Modified" means present in both with a
	 * different sync (the stored one is adopted), "Stored" means present only in the stored
	 * parameters (it is added), and "Removed" means present only in _mapping.
	 */
	public void addCustoInfo(Context iContext)
	{
		if (_enriched) return;
		XPXCADAttributeMappingHandler anHdlr = new XPXCADAttributeMappingHandler();
		anHdlr.setContext(iContext);
		IXPParameter[] aParams = anHdlr.read(_gcoName);
		// With no stored parameters, everything is marked Deployed and the method returns without
		// setting _enriched, so a later call reads the parameters again.
		if (aParams == null || aParams.length == 0)
		{
			for (String aCAD : _mapping.keySet())
			{
				for (GCOTypeMapping aGCOTypeMapping : _mapping.get(aCAD))
				{
					for (GCOAttributeMapping aGcoAttributeMapping : aGCOTypeMapping.getAttributeMapping().getGCOAttributeMappingList())
					{
						aGcoAttributeMapping.setStatus("Deployed");
					}
				}
			}
			return;
		}
		for (IXPParameter aParam : aParams)
		{
			if (aParam instanceof XCADAttributeMappingParameter)
			{
				XCADAttributeMappingParameter aTmp = (XCADAttributeMappingParameter) aParam;

				XCADAttributeMappingInfo anInfo = aTmp.getXCADAttributeMappingInfo();
				// Parameters of other connectors and other parameter classes are skipped.
				if (anInfo.getConnector().equals(_gcoName))
				{
					for (GCOTypeMapping aTypeMapping : checkNull(_mapping.get(anInfo.getCADType())))
					{
						if (aTypeMapping == null) continue;
						GCOAttributeMappingList aMapping = aTypeMapping.getAttributeMapping();
						// An attribute is identified by its (CAD attribute, interface, VPM
						// attribute) triple. In both branches, only the type mapping whose type
						// equals the stored VPM object is changed.
						if (!aMapping.contains(anInfo.getCADAttribute(), anInfo.getVPMInterface(), anInfo.getVPMAttribute()))
						{
							if (anInfo.getVPMObject().equals(aTypeMapping.getType()))
							{
								GCOAttributeMapping anAM = aMapping.add(
										anInfo.getCADAttribute(),
										anInfo.getVPMInterface(),
										anInfo.getVPMAttribute(),
										anInfo.getSyncDirection(),
										anInfo.isDefault()
										);
								anAM.setStatus("Stored");
							}
						}
						else
						{
							if (anInfo.getVPMObject().equals(aTypeMapping.getType()))
							{
								GCOAttributeMapping anAM = aMapping.get(anInfo.getCADAttribute(), anInfo.getVPMInterface(), anInfo.getVPMAttribute());
								// The stored default flag always wins, whatever the sync
								// comparison decides.
								anAM.setDefault(anInfo.isDefault());
								if (anInfo.getSyncDirection() != anAM.getSyncDirection())
								{
									anAM.setStatus("Modified");
									anAM.setSync(anInfo.getSyncDirection());

								}
								else
								{
									anAM.setStatus("Deployed");
								}
							}
						}
					}
				}
			}
		}

		// Anything that received no status above exists only in _mapping, so it is tagged Removed.
		for (String aCAD : _mapping.keySet())
		{
			for (GCOTypeMapping aGCOTypeMapping : _mapping.get(aCAD))
			{
				for (GCOAttributeMapping aGcoAttributeMapping : aGCOTypeMapping.getAttributeMapping().getGCOAttributeMappingList())
				{
					if (!aGcoAttributeMapping.hasStatus())
					{
						aGcoAttributeMapping.setStatus("Removed");
					}
				}
			}
		}

		_enriched = true;
	}

	/**
	 * Turns every attribute mapping into a parameter, keeping all its fields, including sync
	 * directions and default flags.
	 */
	public List<IXPParameter> getXPParameters()
	{
		List<IXPParameter> aRetValue = new ArrayList<IXPParameter>();
		for (String aCAD : _mapping.keySet())
		{
			for (GCOTypeMapping aGCOTypeMapping : _mapping.get(aCAD))
			{
				for (GCOAttributeMapping aGcoAttributeMapping : aGCOTypeMapping.getAttributeMapping().getGCOAttributeMappingList())
				{

					XCADAttributeMappingParameter aParam = new XCADAttributeMappingParameter();
					// The constructor arguments are, in order: GCO name, dictionary type,
					// interface, VPM attribute, CAD type, CAD attribute, sync, default. The static
					// update reads parameter arguments by position in that same order.
					XCADAttributeMappingInfo anInfo = new XCADAttributeMappingInfo(_gcoName,
							aGCOTypeMapping.getType(),
							aGcoAttributeMapping.getInterface(),
							aGcoAttributeMapping.getVPMAttribute(),
							aCAD,
							aGcoAttributeMapping.getCADAttribute(),
							aGcoAttributeMapping.getSyncDirection(),
							aGcoAttributeMapping.isDefault()
							);
					aParam.setAttributeMapping(anInfo);
					aRetValue.add(aParam);
				}
			}
		}
		return aRetValue;
	}

	/**
	 * Applies a batch of parameters to the business objects. Each row is added as an attribute
	 * mapping to its connector's type mapping, and each connector touched is then written once
	 * through updateGCOAttributes. The parameter handler is not called here.
	 */
	public static void update(Context iContext, IXPParameter[] iParams) throws MatrixException
	{
		List<String> aList = new ArrayList<String>();
		List<GCOParameters> aListGCOParams = new ArrayList<GCOParameters>();
		for (IXPParameter aParam : iParams)
		{
			String[] anArguments = aParam.getArguments();
			String aGCOName = anArguments[0];
			String aType = anArguments[1];
			String aInterface = anArguments[2];
			String aVPMAttribute = anArguments[3];
			String aCADType = anArguments[4];
			String aCADAttribute = anArguments[5];
			// Integer.valueOf throws NumberFormatException on a non-numeric sync. Boolean.valueOf
			// gives true only for "true", ignoring case.
			int aSync = Integer.valueOf(anArguments[6]);
			boolean aDefault = Boolean.valueOf(anArguments[7]);
			// aList and aListGCOParams are parallel lists, so an index in one finds the same
			// connector in the other. Each connector is therefore loaded from the database once,
			// however many rows name it, and its changes add up.
			int aIndex = aList.indexOf(aGCOName);
			GCOParameters aGCOParams = null;
			if (aIndex >= 0)
			{
				aGCOParams = aListGCOParams.get(aIndex);
			}
			else
			{
				aGCOParams = new GCOParameters(aGCOName, iContext);
				aGCOParams.initializeFromDB(iContext);
				aList.add(aGCOName);
				aListGCOParams.add(aGCOParams);
			}
			// A CAD type with no entry in _mapping gives an empty loop, so the row is skipped. The row
			// is added only to the type mapping of its own type.
			for (GCOTypeMapping aGCOTypeMapping : aGCOParams.checkNull(aGCOParams._mapping.get(aCADType)))
			{
				if (aGCOTypeMapping.getType().equals(aType))
				{
					aGCOTypeMapping.getAttributeMapping().add(aCADAttribute, aInterface, aVPMAttribute, aSync, aDefault);
				}
			}
		}
		// Writing happens after every row is applied, so a connector with many rows is saved once
		// with all of them.
		for (GCOParameters aGCOParams : aListGCOParams)
		{
			aGCOParams.updateGCOAttributes(iContext);
		}

	}

	/**
	 * Returns the "attributes" object of this integration's resource file, or null when the file
	 * is absent.
	 */
	public JsonObject getExtesionFromJsonFile()
	{
		JsonObject aAttributesObject = null;
		String aResourceName = IEFUPS + _integrationName + CUSTO_PANEL_POSTFIX;


		InputStream aInputStream = getClass().getResourceAsStream(aResourceName);
		if (aInputStream != null)
		{
			JsonReader aJsonReader = Json.createReader(aInputStream);
			JsonObject aFileContent = aJsonReader.readObject();
			aJsonReader.close();
			aAttributesObject = aFileContent.getJsonObject("attributes");
		}
		return aAttributesObject;
	}


	/**
	 * Lists the attributes of the business interface with the given name, using the false flag of
	 * the dictionary wrapper.
	 */
	public List<IPLMDictionaryAttributeItf> getAttributes(Context iContext, String iExtensionName) throws MatrixException
	{
		IPLMDictionary iPLMDictionary = new IPLMDictionary();
		BusinessInterface opBusinessInterface = BusinessInterface.getBusinessInterfaces(iContext).find(iExtensionName);
		IPLMDictionaryM1Interface anIPLMDico = new IPLMDictionaryM1Interface(iPLMDictionary, opBusinessInterface);
		logger.debug("GCOParameters::getAttributes(Context, String): Input to getAttributes:<-context->" + iContext.toString() + "<-boolean value->false");
		List<IPLMDictionaryAttributeItf> aListAtt = anIPLMDico.getAttributes(iContext, false);
		logger.debug("GCOParameters::getAttributes(Context, String): Result of getAttributes:<-attributes->" + aListAtt);
		return aListAtt;
	}

	/**
	 * Reads "listOfCADTypeDisplayName" from the resource file. It returns CAD type to display
	 * name, and also records display name to CAD type in sOLDDisplayMap. For {"asm": "Assembly"}
	 * the result is {asm=Assembly} and sOLDDisplayMap gains Assembly=asm; if two CAD types share a
	 * display name, the reverse entry keeps the one read last.
	 */
	protected Map<String, String> listOfNewDisplayNames()
	{
		String aResourceName = IEFUPS + _integrationName + CUSTO_PANEL_POSTFIX;
		Map<String, String> aListOfDisplayByCADType = new HashMap<String, String>();
		InputStream aInputStream = getClass().getResourceAsStream(aResourceName);
		if (aInputStream != null)
		{
			JsonReader aJsonReader = Json.createReader(aInputStream);
			JsonObject aFileContent = aJsonReader.readObject();
			aJsonReader.close();
			JsonObject aAttributesObject = aFileContent.getJsonObject("attributes");
			Set<String> keys = aAttributesObject.keySet();
			for (String aKey : keys)
			{
				if (aKey.equals("listOfCADTypeDisplayName"))
				{
					JsonObject aJSonObject = aAttributesObject.getJsonObject(aKey);
					Set<String> aListOfCADtypes = aJSonObject.keySet();
					for (String aCADType : aListOfCADtypes)
					{
						aListOfDisplayByCADType.put(aCADType, aJSonObject.getString(aCADType));
						sOLDDisplayMap.put(aJSonObject.getString(aCADType), aCADType);
					}
				}
			}
		}

		return aListOfDisplayByCADType;

	}
	/**
	 * Adds attribute descriptions for a modeling type to iAllAttributes. aCusto is true only when
	 * the starting type is not out of the box, and getAttributes needs aCusto in both its
	 * branches, so an out-of-the-box starting type adds nothing.
	 */
	public void loadAttributes(Context iContext, String iModelingType, String iLoadUSAttribute, TeamAttributeCustomize iTeamAttributeCustomize, List iAllAttributes, String iFilterByPackage) throws MatrixException
	{
		boolean aCusto = false;

		IPLMDictionaryPublicFactory anIPLM = new IPLMDictionaryPublicFactory();
		IPLMDictionaryPublicItf aDico = anIPLM.getDictionary();
		IPLMDictionaryPublicClassItf aPublictype = aDico.getClass(iContext, iModelingType);
		if (aPublictype.isOOTB(iContext))
		{
			aCusto = false;
		}
		else
		{
			aCusto = true;
		}
		getAttributes(aDico, iContext, iLoadUSAttribute, iTeamAttributeCustomize, iModelingType, iAllAttributes, aCusto, iFilterByPackage);
	}

	/**
	 * Walks up from a custom type. Each custom type adds its own attributes without a sync and
	 * then recurses to its parent. The first out-of-the-box ancestor adds the attributes named in
	 * the standard mapping lines for that ancestor, each with its sync, followed by the
	 * team-customized and system attributes. Both branches need iLoadUSAttribute to equal "true",
	 * ignoring case.
	 */
	public void getAttributes(IPLMDictionaryPublicItf iDico, Context iContext, String iLoadUSAttribute, TeamAttributeCustomize iTeamAttributeCustomize, String iModelingType, List iAllAttributes, boolean aCusto, String iFilterByPackage) throws MatrixException
	{
		IPLMDictionaryPublicClassItf aPublictype = iDico.getClass(iContext, iModelingType);
		if (aPublictype.isOOTB(iContext))
		{

			if ((iLoadUSAttribute != null) && iLoadUSAttribute.equalsIgnoreCase("true") && aCusto)
			{
				BusinessObject aBO = getBO(iContext);

				List <String> aStringList = getBOAttributeValueAsStringList(iContext, aBO, "MCADInteg-MxToCADAttribMapping");
				String aVPMName = "";

				Map<String, Integer> aHashMap = new HashMap<String, Integer>();
				// Mx-to-CAD lines whose dictionary type is this ancestor mark their VPM attribute
				// with -1.
				for (String aValue : aStringList)
				{
					if (aValue.contains("|"))
					{
						String[] aSides = aValue.split("\\|");
						String aLeft = aSides[0];
						if (aLeft.contains(","))
						{
							String[] aLeftValue = aLeft.split(",");
							if (aLeftValue[0].equals(iModelingType))
							{
								aVPMName = aLeftValue[1];
								aHashMap.put(aVPMName, -1);
							}
						}
					}
				}
				aStringList = getBOAttributeValueAsStringList(iContext, aBO, "MCADInteg-CADToMxAttribMapping");
				for (String aValue : aStringList)
				{
					if (aValue.contains("|"))
					{
						String[] aSides = aValue.split("\\|");
						String aRight = aSides[1];
						if (aRight.contains(","))
						{
							String[] aRightValue = aRight.split(",");
							if (aRightValue[0].equals(iModelingType))
							{
								aVPMName = aRightValue[1];
								// CAD-to-Mx lines for the same type turn an attribute already
								// marked into 0 and mark a new one with 1. For example,
								// "VPMReference,V_desc|C,desc" together with
								// "C,desc|VPMReference,V_desc" gives V_desc = 0.
								if (aHashMap.containsKey(aVPMName))
								{
									aHashMap.put(aVPMName, 0);
								}
								else
								{
									aHashMap.put(aVPMName, 1);
								}
							}
						}
					}
				}
				// The sync values computed here are carried into each description by
				// mappedAtrribute.
				mappedAtrribute(aHashMap, aPublictype, iContext, iAllAttributes);
				getCustomattributes(iContext, iTeamAttributeCustomize, iModelingType, iAllAttributes, iFilterByPackage);


			}
		}
		else if ((iLoadUSAttribute != null) && iLoadUSAttribute.equalsIgnoreCase("true") && aCusto)
		{
			List<IPLMDictionaryPublicAttributeItf> aList = aPublictype.getAttributes(iContext, false);
			for (IPLMDictionaryPublicAttributeItf anAtt : aList)
			{
				IEFAttributeDescription anAttributeDescription = new IEFAttributeDescription();
				anAttributeDescription.setInternalName(anAtt.getName());
				anAttributeDescription.setNlsName(anAtt.getNLSValue(iContext, anAtt.getName()));
				anAttributeDescription.setM1Name(anAtt.getName());
				anAttributeDescription.setType(anAtt.getPrimitive(iContext));
				iAllAttributes.add(anAttributeDescription);
			}
			// Recursion goes up one parent at a time until an out-of-the-box type is reached.
			getAttributes(iDico, iContext, iLoadUSAttribute, iTeamAttributeCustomize, aPublictype.getParent(iContext).getName(), iAllAttributes, aCusto, iFilterByPackage);
		}

	}

	/**
	 * Adds a description, carrying its sync value, for each named attribute that the class
	 * resolves. Names the class does not resolve are skipped and logged as "null".
	 */
	private void mappedAtrribute(Map<String, Integer> iAttributename, IPLMDictionaryPublicClassItf iTypename, Context iContext, List iAllAttributes) throws MatrixException
	{
		StringBuilder aTypedetails = new StringBuilder();
		logger.debug("GCOParameters::mappedAtrribute(Map<String, Integer>, IPLMDictionaryPublicClassItf, Context, List): input to getAttribute:<-map->" + iAttributename);
		for (Map.Entry<String, Integer> anEntry : iAttributename.entrySet())
		{
			IPLMDictionaryPublicAttributeItf aAttDetails = iTypename.getAttribute(iContext, anEntry.getKey());
			aTypedetails.append(aAttDetails != null ? aAttDetails.toString() : "null").append("-");
			if (aAttDetails != null)
			{
				IEFAttributeDescription anAttributeDescription = new IEFAttributeDescription();

				anAttributeDescription.setInternalName(aAttDetails.getName());
				anAttributeDescription.setNlsName(aAttDetails.getNLSValue(iContext, aAttDetails.getName()));
				anAttributeDescription.setM1Name(aAttDetails.getName());
				anAttributeDescription.setType(aAttDetails.getPrimitive(iContext));
				anAttributeDescription.setSync(anEntry.getValue());
				iAllAttributes.add(anAttributeDescription);

			}
		}
		logger.debug("GCOParameters::mappedAtrribute(Map<String, Integer>, IPLMDictionaryPublicClassItf, Context, List): Result of getAttribute:<-typedetails for all input->" + aTypedetails.toString());
	}

	/**
	 * Adds a full description for each attribute added to the modeling type through the team
	 * customization, then one AttributesInSystem entry per system attribute name. Both steps
	 * happen only when getAddedAttributes returns a non-null array. iAllAttributes ends up holding
	 * objects of both classes.
	 */
	public void getCustomattributes(Context iContext, TeamAttributeCustomize iTeamAttributeCustomize, String iModelingType, List iAllAttributes, String iFilterByPackage)
	{

		logger.debug("GCOParameters::getCustomattributes(Context, TeamAttributeCustomize, String, List, String): Input to getAddedAttributes:<-iModelingType->" + iModelingType + "<-boolean->true");
		AttributeProperties[] ap = iTeamAttributeCustomize.getAddedAttributes(iModelingType, true);

		StringBuilder aListofAddedAttribute = new StringBuilder();
		if (ap != null)
		{
			for (AttributeProperties att : ap)
			{
				aListofAddedAttribute.append(att.toString()).append(" ");
				IEFAttributeDescription anAttributeDescription = new IEFAttributeDescription();

				anAttributeDescription.setId(att.getID());
				anAttributeDescription.setNlsName(att.getUserName());
				anAttributeDescription.setInternalName(att.getVPMName());
				anAttributeDescription.setM1Name(att.getM1Name());
				anAttributeDescription.setType(att.getAttributeType());
				anAttributeDescription.setMaxLength(att.getAttributeLength());
				anAttributeDescription.setDefaultValue(att.getDefaultValue());
				anAttributeDescription.setIsReadOnly(att.getReadOnly());
				anAttributeDescription.setIsMandatory(att.getMandatory());
				anAttributeDescription.setIsIndexed(att.getIndexed());
				anAttributeDescription.setSixWTag(att.getSixWTag());
				anAttributeDescription.setIsExposedTo3DXML(att.get_3DXMLExpoxed());
				anAttributeDescription.setDimension(att.get_dimension());
				anAttributeDescription.setPreferredunit(att.get_preferredUnit());
				anAttributeDescription.setResetWhenDuplicate(att.get_resetWhenDuplicate());
				anAttributeDescription.setResetWhenRevision(att.get_resetWhenRevision());
				anAttributeDescription.setIsUsedInOther(att.isUsedInLifecycleCheck() || att.isUsedInSynchro() || att.isUsedInXCAD());
				anAttributeDescription.setIsDeployed(att.isDeployed());
				anAttributeDescription.setMultiValuated(att.is_multiValuated());


				boolean aAuthorizedValues = att.getAuthorizedValues();
				anAttributeDescription.setHasAuthValues(aAuthorizedValues);

				// A non-empty filter only turns on package lookup. The filter text itself is never
				// compared with anything.
				if (null != iFilterByPackage && !iFilterByPackage.isEmpty())
				{
					String aPackageValue = "";
					String aM1fullName = att.getM1Name();
					// The package comes from the part of the M1 name before the first dot. If
					// there is no dot or the lookup fails, the package name stays empty.
					if (null != aM1fullName && !aM1fullName.isEmpty() && aM1fullName.contains("."))
					{
						String[] spltString = aM1fullName.split("\\.");
						try
						{
							aPackageValue = getPackage(iContext, spltString[0]);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					anAttributeDescription.setPackageName(aPackageValue);

				}


				if (aAuthorizedValues)
				{
					String[] aValuesArrayList = att.getValuesList();

					if (aValuesArrayList != null && aValuesArrayList.length > 0)
					{

						// Authorized values are joined with commas. For example, ["S", "M", "L"]
						// becomes "S,M,L".
						String aListofAuthValues = aValuesArrayList[0];
						for (int aIndex = 1; aIndex < aValuesArrayList.length; aIndex++)
						{
							aListofAuthValues = aListofAuthValues + "," + aValuesArrayList[aIndex];
						}
						anAttributeDescription.setListofAuthValues(aListofAuthValues);
					}
				}

				iAllAttributes.add(anAttributeDescription);
			}
			logger.debug("GCOParameters::getCustomattributes(Context, TeamAttributeCustomize, String, List, String): Result of getAddedAttributes:<-listofAddedAttributes->" + aListofAddedAttribute.toString());

			logger.debug("GCOParameters::getCustomattributes(Context, TeamAttributeCustomize, String, List, String): Input to getM1AttributeNames:<-iModelingType->" + iModelingType);
			StringBuilder aListofSysattributes = new StringBuilder();
			// System attribute names are collected only inside the non-null branch, so a null
			// array of added attributes also skips them.
			String[] aListofsyattributes = iTeamAttributeCustomize.getM1AttributeNames(iModelingType);
			for (int i = 0; i < aListofsyattributes.length; i++)
			{
				aListofSysattributes.append(aListofsyattributes[i]).append(" ");
				AttributesInSystem aSSM = new AttributesInSystem();
				aSSM.setSysAttribute(aListofsyattributes[i]);
				iAllAttributes.add(aSSM);
			}

			logger.debug("GCOParameters::getCustomattributes(Context, TeamAttributeCustomize, String, List, String): Result of getM1AttributeNames:<-listofNameOfSystemAttributes->" + aListofSysattributes.toString());

		}

	}

}
