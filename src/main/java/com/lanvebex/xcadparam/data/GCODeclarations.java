/*
 * Gathers the string constants shared by the configuration code: connector type, name, revision
 * and vault values; mapping object type names; type-category tokens; JSON keys for reading and
 * writing attribute mappings; integration names; resource bundle names; and extension prefixes.
 * The only computed member is lIntegrationsToPopulateUI, a list filled once during class
 * initialization by initializeListIntegrationToPopulate. GCODefaultAttributeMapping reads its JSON
 * input and builds its output through keys declared here. Changing a key's value therefore changes
 * both the files that class accepts and the JSON it produces.
 */
package com.lanvebex.xcadparam.data;

import java.util.ArrayList;
import java.util.List;

public class GCODeclarations {

	// Connector types and names
	public static final String SWDEC_Type = "SolidWorksInteg-GlobalConfig";
	public static final String SWDEC_Name = "SWNewArch";
	/**
	 * All three *_Revision constants hold the same value but are separate fields, so editing one
	 * leaves the others unchanged.
	 */
	public static final String SWDEC_Revision = "TEAM"; 

	public static final String EDRAWDEC_Type = "eDrawingsInteg-GlobalConfig";
	public static final String EDRAWDEC_Name = "eDrawings";
	public static final String EDRAWDEC_Revision = "TEAM"; 

        // For AutoCAD
        public static final String ACADDEC_Type = "ACADInteg-GlobalConfig";
        public static final String ACADDEC_Name = "ACADNewArch";
        public static final String ACADDEC_Revision = "TEAM"; 

	// Object types and types
	public static final String MCADInteg_TypeClassMapping = "MCADInteg-TypeClassMapping";
	public static final String MCADInteg_BusTypeMapping = "MCADInteg-BusTypeMapping";
	public static final String MCADInteg_CADToMxAttribMapping = "MCADInteg-CADToMxAttribMapping";
	public static final String MCADInteg_MxToCADAttribMapping = "MCADInteg-MxToCADAttribMapping";
	public static final String MCADInteg_MxToCADRelAttribMapping = "MCADInteg-MxToCADRelAttribMapping";
	public static final String MCADInteg_CADToMxRelAttribMapping = "MCADInteg-CADToMxRelAttribMapping";

	/**
	 * Each Cust_ value is the matching MCADInteg_ value with a "Cust-" prefix. Only the four
	 * attribute-mapping kinds, plain and relationship in both directions, have such a counterpart.
	 */
	public static final String Cust_CADToMxAttribMapping = "Cust-MCADInteg-CADToMxAttribMapping";
	public static final String Cust_MxToCADAttribMapping = "Cust-MCADInteg-MxToCADAttribMapping";

	public static final String Cust_CADToMxRelAttribMapping = "Cust-MCADInteg-CADToMxRelAttribMapping";
	public static final String Cust_MxToCADRelAttribMapping = "Cust-MCADInteg-MxToCADRelAttribMapping";	

	/**
	 * The four *_Vault constants share one value but are separate fields, so editing one does not
	 * change the others.
	 */
	public static final String SWDEC_Vault = "eService Administration";

	public static final String EDRAWDEC_Vault = "eService Administration";

	public static final String ACADDEC_Vault = "eService Administration";

	public static final String DEFAULT_Vault = "eService Administration";	

	public static final String TypeComponentLike = "TYPE_COMPONENT_LIKE";
	public static final String TypeEmbeddedComponentLike = "TYPE_EMBEDDED_COMPONENT_LIKE";
	public static final String TypeObjectWithoutFile = "TYPE_OBJECT_WITHOUT_FILE";
	public static final String TypeAssemblyLike = "TYPE_ASSEMBLY_LIKE";
	public static final String TypeFamilyItemLike = "TYPE_FAMILY_ITEM_LIKE";
	public static final String TypeFamilyLike = "TYPE_FAMILY_LIKE";
	public static final String TypeDrawingLike = "TYPE_DRAWING_LIKE";
	public static final String TypeCADModelLike = "TYPE_CADMODEL_LIKE";
	public static final String TypeCADDocumentLike = "TYPE_CAD_DOCUMENT_LIKE";
	public static final String Type3DRepresentationLike = "TYPE_3DREPRESENTATION_LIKE";

	/**
	 * These three hold the same values as the three connector *_Name constants above.
	 */
	public static final String solidworksdec = "SWNewArch";
	public static final String edrawingsdec = "eDrawings";
	public static final String autocaddec = "ACADNewArch";

	public static final String JSONConnector = "Connector";
	public static final String JSONMapping = "Mapping";
	public static final String JSONCADType = "cadType";
	public static final String JSONDisplayCADType = "displayCADType";
	public static final String JSONType = "Type";
	public static final String JSONAttrMapping = "AttributeMapping";
	public static final String JSONCADName = "cadName";
	public static final String JSONName = "Name";
	public static final String JSONExtension = "Extension";
	/**
	 * JSONSync is "Sync" with a capital letter, while Json_Sync below is "sync".
	 * GCODefaultAttributeMapping writes only the lower-case one.
	 */
	public static final String JSONSync = "Sync";
	public static final String JSONCanDirectionModifiable="canDirectionModifiable";
	public static final String JSONDefault = "default";
	public static final String JSONStatus = "status";
	/**
	 * getDirection in GCODefaultAttributeMapping compares against Json_MxToCAD and Json_CADToMx,
	 * not against these three values.
	 */
	public static final String JSONSyncBoth = "BOTH";
	public static final String JSONSyncMx2CAD = "Mx2CAD";
	public static final String JSONSyncCAD2Mx = "CAD2Mx";

	// Integrated CAD
	public static final String JSONid                  = "id";
	/**
	 * JSONid and JSONnlsName are the id and display-name keys written on each attribute entry by
	 * createAttrJson. Json_NLSName below has the same value as JSONnlsName.
	 */
	public static final String JSONnlsName             = "nlsName";
	public static final String JSONicon                = "icon";
	public static final String JSONxcadDescription     = "xcadDescription";
	public static final String JSONVPMObjectName       = "VPMObjectName";
	public static final String JSONParentType          = "ParentType";

	/**
	 * These are the integration name values. lIntegrationsToPopulateUI repeats fourteen of these
	 * seventeen values as literals rather than referencing the constants, so changing a value here
	 * does not update that list.
	 */
	public static final String sCATIAV5IntegrationName = "MxCATIAV5";
	public static final String sUPSCATIAV5IntegrationName = "CATIAV5UPS";
	public static final String sSolidWorksIntegrationName = "SOLIDWORKSUPS";
	public static final String sNXIntegrationName="NX";
	public static final String sCREOIntegrationName="CREO";
	public static final String sSolidEdgeIntegrationName = "SolidEdgeUPS";
	public static final String sAltiumUPSIntegrationName = "AltiumUPS";
	public static final String sInventorUPSIntegrationName = "InventorUPS";
	public static final String sAutoCADUPSIntegrationName = "AutoCADUPS";
	public static final String sCAAUPSIntegrationName = "CAAUPS";
	public static final String sCadenceAllegroUPSIntegrationName = "CadenceAllegroUPS";
	public static final String sEPLANUPSIntegrationName = "EPLANUPS";
	public static final String sXVLUPSIntegrationName = "XVLUPS";
	public static final String sDRAFTUPSIntegrationName = "DraftSightUPS";
	public static final String sRevitIntegrationName = "REVITUPS";
	public static final String sICADUPSIntegrationName = "ICADUPS";
	public static final String sSURPACUPSIntegrationName = "Surpac";
	
	public static final String sListofDisplayNameChange = "listOfCADTypeDisplayName";
	public static final String sListOfNonPSTypesToShowOnConsole = "listOfNonPSTypesToShowOnConsole";
	public static final String sListOfCADTypesToShowOnConsole = "listOfCADTypesToShowOnConsole";
	/**
	 * getDefaultAttributeMappingList checks for this key inside the "attributes" object to decide
	 * whether an integration's file has its own default table. It is also the only key under
	 * "attributes" that getAttributesShowOnMappingTable reads.
	 */
	public static final String sDefaultAttributesMappingTable = "defaultSupportedAttributesForType";
	public static final String JsonParent = "Parent";
	/**
	 * This has the same value as extendingInterfaces below.
	 */
	public static final String JsonExtensionName = "ExtendingInterfaces";
	public static final String JsonTypes = "Types";
	
	public static final String custom = "CUSTO";
	public static final String interfaces = "Interfaces";
	public static final String dictionary = "Dictionary";
	public static final String scopeTypes = "ScopeTypes";
	public static final String extensions = "extensions";
	public static final String iscusto = "iscusto";
	public static final String isCloudOrPOD = "isCloudOrPOD";
	
	/**
	 * attributes is the top-level key of each attribute-mapping resource. attributeName is read
	 * from each array entry and has the same value as Json_attributeName.
	 */
	public static final String attributes = "attributes";
	public static final String fullAttributeName = "fullAttributeName";
	public static final String attributeName = "attributeName";
	public static final String attribute = "attribute";
	
	//Horizon Dictionary
	public static final String type = "type";
	public static final String extendingInterfaces = "ExtendingInterfaces";
	  
    //Default attributes.
    public static final String JsonListOfAttributes = "listofAttributes";
    /**
     * These are the three keys of the object getMappedValue returns. The first holds the attribute
     * entries, and the other two hold arrays that it leaves empty.
     */
    public static final String ATTRIBUTE_Description = "attributeDescription";
	public static final String ATTRIBUTE_Synchronization = "attributesSynchronization";
	public static final String ATTRIBUTE_InSystem = "attributesInSystem";
	
	/**
	 * These are the keys of each attribute entry built by createAttrJson. Json_Type has the same
	 * value as type above.
	 */
	public static final String Json_InternalName = "internalName";
	public static final String Json_Type = "type";
	public static final String Json_NLSName = "nlsName";
	public static final String Json_M1Name = "m1Name";
	public static final String Json_MaxLength = "maxLength";
	public static final String Json_DefaultValue = "defaultValue";
	public static final String Json_HasAuthValues = "hasAuthValues";
	public static final String Json_IsReadOnly = "isReadOnly";
	public static final String Json_IsMandatory = "isMandatory";
	public static final String Json_Dimension = "dimension";
	public static final String Json_Preferredunit = "preferredunit";
	public static final String Json_IsIndexed = "isIndexed";
	public static final String Json_IsExposedTo3DXML = "isExposedTo3DXML";
	public static final String Json_ResetWhenDuplicate = "resetWhenDuplicate";
	public static final String Json_ResetWhenRevision = "resetWhenRevision";
	public static final String Json_SixWTag = "sixWTag";
	public static final String Json_IsUsedInOther = "isUsedInOther";
	public static final String Json_IsDeployed = "isDeployed";
	
	/**
	 * Json_direction and Json_honorDir are read from each mapping-file entry. Json_Sync is written
	 * with -1, 0 or 1. Json_MxToCAD and Json_CADToMx are the direction texts that getDirection
	 * turns into -1 and 1, compared without regard to case.
	 */
	public static final String Json_Sync="sync";
	public static final String Json_MxToCAD="MxToCAD";
	public static final String Json_CADToMx="CADToMx";
	public static final String Json_attributeName="attributeName";
	public static final String Json_direction="direction";
	public static final String Json_honorDir="honorDirection";
	  
	/**
	 * Filled once at class initialization. The field is final, but every caller sees the same
	 * ArrayList instance.
	 */
	public static final List<String> lIntegrationsToPopulateUI = initializeListIntegrationToPopulate();
    public static final String sUPSGCOType = "MCADInteg-UPSGlobalConfig";
    
    public static final String XCADParam_SERVER_RESOURCEBUNDLE = "enoXCADParamStringResource";
	public static final String XCADParam_RESOURCEBUNDLE_INTEGRATION_NLS = "xcadParam.Server.XCADPLMCollaboration.NLS.Title.";
	
	public static final String referenceType = "VPMReference";
	/**
	 * OOTBExtStart begins with ExtStart's value, so any string that starts with OOTBExtStart also
	 * starts with ExtStart.
	 */
	public static final String ExtStart = "Ext(";
	public static final String OOTBExtStart = "Ext(OtbIRPCConfiguration/";
    
	/**
	 * The order of the adds is the order of the returned list, and duplicates are not checked.
	 */
	private static List<String> initializeListIntegrationToPopulate(){
		List<String> lList = new ArrayList<String>();
		lList.add("CATIAV5UPS");
		lList.add("SOLIDWORKSUPS");
		lList.add("InventorUPS");
		lList.add("XVLUPS");
		lList.add("AltiumUPS");
		lList.add("CadenceAllegroUPS");
		lList.add("SolidEdgeUPS");
		lList.add("NX");
		lList.add("CREO");
		lList.add("DraftSightUPS");
		lList.add("REVITUPS");
		lList.add("EPLANUPS");
		lList.add("ICADUPS");
		lList.add("Surpac");
		return lList;
	}
	
}
