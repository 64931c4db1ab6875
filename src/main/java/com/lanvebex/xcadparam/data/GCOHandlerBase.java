/*
 * Reads a global configuration object from the database and turns its multiline attributes into
 * maps from CAD types to business types. The constructor resolves the integration for the
 * configuration name, and getBO uses it to pick the object's type, name, revision and vault.
 * getBOAttributeValueAsStringList splits an attribute into lines, which subclasses pass through
 * getMappableCADTypes and get3DExpTypeCADTypes before createMappingObjects fills the shared
 * _mapping once.
 */
package com.lanvebex.xcadparam.data;

import com.lanvebex.xcadparam.itf.ENOIEFGCOFactory;
import com.lanvebex.xcadparam.itf.ENOIEFGCOServiceItf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * 
 * GCOHandlerBase is used to get and parse GCO content.<br>
 * <br>
 * There is no support for members modification and save to it. <br> 
 *
 */
public class GCOHandlerBase
{
	/**
	 * Global Config Object generic name.
	 */
    protected final String _gcoName;
    /**
     * Keyed by CAD type; stays null until createMappingObjects runs, and subclasses read it only
     * after that.
     */
    protected Map<String, List<GCOTypeMapping>> _mapping= null;
    protected final String _integrationName;
    private static final String IEFUPS = "/IEFUPS/";
    private static final String CUSTO_PANEL_POSTFIX = "_AttributeMapping.json";

    public GCOHandlerBase(String iGlobalConfigNameBaseType, Context iCxt)
    {
        _gcoName = iGlobalConfigNameBaseType;
        // The integration is resolved once here, and getBO relies on this final value for every
        // call.
        _integrationName = ENOIEFGCOFactory.getInstance(iCxt).getIntegrationFromGCOName(iGlobalConfigNameBaseType);
    }   

    
    
    /**
     * Does nothing at this level; GCOHandlerForSynchro overrides it to load the mappings.
     */
    public void initializeFromDB(Context iCxt) throws MatrixException
    {
    }
    
                                        

    /**
     * Gets the Business Object of the GCO 
     *
     * @param iCxt
     *            the context used to connect to database
     * @return the Business Object associated to the current GCO
     * @throws MatrixException
     */
    protected BusinessObject getBO(Context iCxt) throws MatrixException
    {
    	String objectType = null;
		String objectName = null;
		String objectRevision = null;
		String objectVault = null;
		
    	ENOIEFGCOServiceItf svcIntf = ENOIEFGCOFactory.getInstance(iCxt);
    	String objectNameFromIntegration = null;
		
    	// The integration check comes first, so a UPS-specific integration takes its type, name
    	// and revision from the service map even when _gcoName is one of the three names below.
    	if (svcIntf.isUPSSpecificIntegration(_integrationName)) {
			Map<?, ?> map = svcIntf.getGCOTNRForIntegration(_integrationName);
			objectType = (String) map.get("gcotype");
			objectNameFromIntegration = (String) map.get("gconame");
			objectName = objectNameFromIntegration;
			objectRevision = (String) map.get("gcorevision");
			objectVault = "eService Administration";

		} else if (_gcoName.equals("SWNewArch")) {
			objectType = "SolidWorksInteg-GlobalConfig";
			objectNameFromIntegration = "SWNewArch";
			objectName = objectNameFromIntegration;
			objectRevision = "TEAM";
			objectVault = "eService Administration";

		} else if (_gcoName.equals("eDrawings")) {
			objectType = "eDrawingsInteg-GlobalConfig";
			objectNameFromIntegration = "eDrawings";
			objectName = objectNameFromIntegration;
			objectRevision = "TEAM";
			objectVault = "eService Administration";

		} else if (_gcoName.equals("ACADNewArch")) {

			objectType = "ACADInteg-GlobalConfig";
			objectNameFromIntegration = "ACADNewArch";
			objectName = objectNameFromIntegration;
			objectRevision = "TEAM";
			objectVault = "eService Administration";
		}
  
        // Any other name with a non-UPS integration leaves all four values null, and they are
        // passed on as they are.
        return new BusinessObject( objectType, objectName, objectRevision, objectVault);
    }
    
    protected void createMappingObjects(Map<String,String> cad2BusType, Map<String, String> parentTypeMap){
    	// Builds the map at most once; later calls keep the first result even when given different
    	// input.
    	if (_mapping != null) {
    		return;
    	}
    	_mapping = new HashMap<String, List<GCOTypeMapping>>();
    	for(Map.Entry<String, String> cad2Bus : cad2BusType.entrySet()) {
    		String cadType = cad2Bus.getKey();
    		String busType = cad2Bus.getValue();
    		String parentType = null;
        	// The parent is looked up with the whole value before splitting, so for "Part" ->
        	// "A,B" the mappings for A and for B both get the parent stored under "A,B".
        	if (parentTypeMap.containsKey(busType)) {
        		parentType = parentTypeMap.get(busType);
        	}
    		String[] busTypeArray = busType.split("\\,");
    		List<GCOTypeMapping> listGCOMapping = new ArrayList<GCOTypeMapping>();
    		for(String busTypeItem : busTypeArray) {
    			GCOTypeMapping obj = new GCOTypeMapping(cadType, busTypeItem, parentType);
    			listGCOMapping.add(obj);
    		}
    		_mapping.put(cadType, listGCOMapping);
    	}
    }
    
    
    protected void fillAttributesMapping(List<String> line3DXMLAttributesMapping, List<String> lineCAD2MxAttributesMapping, boolean isCustom){
    
    }
    
	private List<GCOTypeMapping> checkNull(List<GCOTypeMapping> list) {
		if (list == null)
			return Collections.emptyList();

		return list;
	}
	
	protected Map<String, String> get3DExpTypeCADTypes(Set<String> cadTypesList, List<String> lines) {
		Map<String, String> ret = new HashMap<String, String>();
		for(String line : lines) {
			if (line.contains("|")) {
				// Each line with a bar must have text after it: "cad|" splits to one element and
				// tmp[1] throws ArrayIndexOutOfBoundsException. Lines without a bar are skipped.
				String[] tmp = line.split("\\|");
				// cadType | 3DX_Type
				String cadType = tmp[0];
				String dsType = tmp[1];
				// Only CAD types in the given set are kept; a repeated CAD type keeps its last
				// line.
				if (cadTypesList.contains(cadType)) {
					ret.put(cadType, dsType);
				}
			}
		}
		return ret;
	}
	
	/**
	 * Inverts each "typeClass|cad1,cad2" line, so "TYPE_ASSEMBLY_LIKE|asm,sub" maps both asm and
	 * sub to TYPE_ASSEMBLY_LIKE. A CAD type listed under two classes keeps the later one.
	 */
	protected Map<String, String> getMappableCADTypes(List<String> line3DXType2TypeClass) {
		Map<String, String> ret = new HashMap<String, String>();
		for(String line : line3DXType2TypeClass) {
			if (line.contains("|")) {
				String[] tmp = line.split("\\|");
				// typeClass | cadType1,cadType2
				String cadTypesList = tmp[1];
				if (cadTypesList.contains(",")) {
					String[] cadTypes = cadTypesList.split(",");
					for(String t : cadTypes) {
						ret.put(t, tmp[0]);
					}
				} else {
					ret.put(cadTypesList, tmp[0]);
				}
			}
		}
		return ret;
	}
	
	/**
	 * Reads a multiline attribute of the business object as a list of lines.
	 */
	protected List<String> getBOAttributeValueAsStringList(Context iCtx, BusinessObject iBO, String attrName) throws MatrixException
	{
		String tag = iBO.getAttributeValues(iCtx, attrName).getValue();
		// Arrays.asList gives a fixed-size list backed by the split array, so callers can't add or
		// remove lines.
		List<String> lines = Arrays.asList(tag.split("\n"));
		return lines;
	}
}
