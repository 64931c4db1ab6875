/*
 * Loads the type and attribute mappings of one global configuration for synchronization, and
 * exposes the attribute names to compute for each business type. initializeFromDB reads the
 * type-class and bus-type attributes and keeps only CAD types that have a type class. It assigns a
 * parent type where the dictionary allows one, builds _mapping, and then attaches custom and
 * default attribute mappings to it. getAttributesForComputation reads _mapping, so
 * initializeFromDB must run first.
 */
package com.lanvebex.xcadparam.data;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * GCOHandlerForSynchro is used to get GCO content and initialize the GCOTypeMapping<br>
 * 
 */
public class GCOHandlerForSynchro extends GCOHandlerBase
{
    public GCOHandlerForSynchro(String iGlobalConfigNameBaseType, Context iCxt)
    {
        super(iGlobalConfigNameBaseType, iCxt);
    }      
    
    public void initializeFromDB(Context iCxt) throws MatrixException
    {
    	BusinessObject gcoBo = getBO(iCxt);
    	
		// Load all multiline attribute:
		// MCADInteg-TypeClassMapping
		Map<String, String> line3DXType2TypeClass = getMappableCADTypes(getBOAttributeValueAsStringList(iCxt, gcoBo, "MCADInteg-TypeClassMapping"));
		
		List<String> lineBusTypeMapping = getBOAttributeValueAsStringList(iCxt, gcoBo, "MCADInteg-BusTypeMapping");
		// Only CAD types that have a type class survive here, so the lookup in the switch below
		// never returns null.
		Map<String, String> cad2BusType = get3DExpTypeCADTypes(line3DXType2TypeClass.keySet(), lineBusTypeMapping);
		
		// Get Parent type
		Map<String,String> parentTypeMap = new HashMap<String, String>();
		for(Map.Entry<String, String> line : cad2BusType.entrySet()){
			String parentType;
			// Every type class, listed or not, yields "VPMReference".
			switch (line3DXType2TypeClass.get(line.getKey())){
			case "TYPE_COMPONENT_LIKE":
			case "TYPE_ASSEMBLY_LIKE":
				parentType = "VPMReference";
				break;
			default:
				parentType = "VPMReference";
				break;
			}
			IPLMDictionaryPublicItf dictionaryItf = new IPLMDictionaryPublicFactory().getDictionary();
			try {
				// only Out of the Box types are allowed as parent type in the mapping
				if (!parentType.equals(line.getValue()) && dictionaryItf.isKindOfType(iCxt, line.getValue(), parentType)
						&& dictionaryItf.getClass(iCxt, line.getValue()).isOOTB(iCxt)) {
					// A bus type gets a parent only when it differs from VPMReference and derives
					// from it. Otherwise it stays out of parentTypeMap, and its mappings get a
					// null parent.
					parentTypeMap.put(line.getValue(), parentType);
				}
			} catch (Exception e) {
				// A failing dictionary call drops the parent for that one entry, and the loop goes
				// on.
				e.printStackTrace();
			}
		}
			
    	// Must run before both fillAttributesMapping calls, which look up mappings in _mapping by
    	// CAD type. A second initializeFromDB keeps the first _mapping.
    	createMappingObjects(cad2BusType, parentTypeMap);
    	// Customized attribute mapping only exists on UPS global configurations
	    if (gcoBo.getBusinessType(iCxt).getParents(iCxt).contains("MCADInteg-UPSGlobalConfig")) {
			List<String> lineCustoMx2CADAttributesMapping = getBOAttributeValueAsStringList(iCxt, gcoBo, "Cust-MCADInteg-MxToCADAttribMapping");
			// Custom entries are added first with isDefault false, then the standard attribute
			// below with true; these two-argument calls use this class's private overload.
			fillAttributesMapping(lineCustoMx2CADAttributesMapping, false);
		}
		List<String> line3DXAttributesMapping = getBOAttributeValueAsStringList(iCxt, gcoBo, "MCADInteg-MxToCADAttribMapping");
		
    	fillAttributesMapping(line3DXAttributesMapping, true);
    }
    
    /**
     * Expected info : ObjType,Interface.Attribute   |   SWCatiaDoc,Attribute  
     * @param lineAttributesMapping
     * @param isDefault
     */
    private void fillAttributesMapping(List<String> lineAttributesMapping, boolean isDefault){
    	
		// Lines without a bar, or whose VPM or CAD half has no comma, are skipped without notice.
		for (String entree : lineAttributesMapping) {
			if (entree.contains("|")) {
				String vd[] = entree.split("\\|");
				String vpmObject = vd[0];   // Format : type,attribute or type,Ext(.../interface).attribute
				String cadObject = vd[1];
				if (vpmObject.contains(",")) {
					String sd[] = vpmObject.split(",");
					String type = sd[0];
					String vpmAttribute = sd[1];
					
					String cadType = "";
					if (cadObject.contains(",")) {
						String sdd[] = cadObject.split(",");
						cadType = sdd[0];
						String cadAttribute = sdd[1];
						
						String externName = "";
						String interfaceName = "";
						// For "Ext(x/Iface).attr" the interface is the text between the slash and
						// the closing bracket and the VPM attribute becomes "attr"; otherwise the
						// interface stays empty.
						if (vpmAttribute.startsWith("Ext(")) {
							String sddd[] = vpmAttribute.split("\\.");
							externName = sddd[0];
							vpmAttribute = sddd[1];
							sddd = externName.split("/");
							sddd = sddd[1].split("\\)");
							interfaceName = sddd[0];
						}
						
						// Example: "VPMReference,Ext(Pkg/MyIface).Weight|Part,Mass" adds Mass ->
						// MyIface.Weight to each mapping of CAD type Part whose bus type is
						// VPMReference. An unknown CAD type finds an empty list and adds nothing.
						List<GCOTypeMapping> gcoTypeMappings = checkNull(_mapping.get(cadType));
						for (GCOTypeMapping gcoTypeMapping : gcoTypeMappings) {
							if (gcoTypeMapping != null) {
								if (gcoTypeMapping.getType().equals(type)){
									gcoTypeMapping.addMx2CADAttMapping(cadAttribute, interfaceName, vpmAttribute, isDefault);
								}
							}
						}
					}
				}
			}
		}
    }
    
	private List<GCOTypeMapping> checkNull(List<GCOTypeMapping> list) {
		if (list == null)
			return Collections.emptyList();

		return list;
	}
    
    public Map<String, Set<String>> getAttributesForComputation() {
    	Map<String, Set<String>> ret = new HashMap<String, Set<String>>(); 
    	// Calling this before initializeFromDB throws NullPointerException, since _mapping is
    	// still null.
    	for(String gcoTypeName : _mapping.keySet()) {
    		List<GCOTypeMapping> gcoTypeMappingPlural = _mapping.get(gcoTypeName);
    		for(GCOTypeMapping gcoTypeMappingItem : gcoTypeMappingPlural) {
	    		String busType = gcoTypeMappingItem.getType();
	    		// Bus types shared by several CAD types merge into one set, which also drops
	    		// duplicate names.
	    		Set<String> attributes = ret.get(busType);
	    		if (attributes == null) {
	    			attributes = new HashSet<String>();
	    			ret.put(busType, attributes);
	    		}
	    		GCOAttributeMappingList  attrMappingList = gcoTypeMappingItem.getAttributeMapping();
	    		for(GCOAttributeMapping attrMapping : attrMappingList.getGCOAttributeMappingList()) {
	    			String current3DXMLAttrName = attrMapping.getVPMAttribute();
	    			String currentInterface = attrMapping.getInterface();
	    			if (currentInterface.isEmpty()) {
	    				attributes .add(current3DXMLAttrName);
	    			} else {
	    				// The prefix is fixed, so interface "MyIface" with attribute "Weight"
	    				// gives "Ext(OtbIRPCConfiguration/MyIface).Weight", whatever text stood
	    				// before the slash in the configuration.
	    				StringBuffer str = new StringBuffer("Ext(OtbIRPCConfiguration/");
	    				str.append(currentInterface).append(").").append(current3DXMLAttrName);
	    				attributes.add(str.toString());
	    			}
	    		}
    		}
    	}
    	return ret;
    }
}
