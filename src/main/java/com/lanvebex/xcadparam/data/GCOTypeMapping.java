package com.lanvebex.xcadparam.data;

/**
 * Links one CAD type to one business type and holds the attribute mappings found for that pair.
 */
public class  GCOTypeMapping{
	
	private String _cadType = null;
	private String _Type = null;
	private String _ParentType = null;
	private GCOAttributeMappingList _AttMapping= null;
	
	public GCOTypeMapping (String cadType, String type, String parentType)
	{
	   	_cadType=cadType;
		_Type=type;
		_ParentType=parentType;
		// Each mapping starts with its own empty attribute list, so getAttributeMapping never
		// returns null.
		_AttMapping = new GCOAttributeMappingList();
	}
    
	public GCOAttributeMapping add (String vpmAttribute, String _3DXML, String interface1, int index, boolean isOOTB)
	{
			return _AttMapping.add(vpmAttribute,_3DXML, interface1,index, isOOTB);
	}
	public void addMx2CADAttMapping (String vpmAttribute, String _3DXML, String interface1, boolean isOOTB)
	{
		_AttMapping.addMx2CADAttMapping(vpmAttribute,_3DXML, interface1, isOOTB);
	}
	
	public void addCAD2MxAttMapping (String vpmAttribute, String _3DXML, String interface1, boolean isOOTB)
	{
		_AttMapping.addCAD2MxAttMapping(vpmAttribute,_3DXML, interface1, isOOTB);
	}
	
	public String getType() {
		return _Type;
	}
	
	public String getParentType() {
		return _ParentType;
	}
	
	public GCOAttributeMappingList getAttributeMapping() {
		return _AttMapping;
	}
    
	 public void toJSON () {
		 
	 }
	
}
