/*
 * Links one CAD type to one business type and its optional parent type, and owns the attribute
 * mapping list for that pair. Each add method hands its arguments straight to that list.
 */
package com.lanvebex.xcadparam.data;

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
		// Created here, so the add methods and getAttributeMapping never see a null list.
		_AttMapping = new GCOAttributeMappingList();
	}
    
	/**
	 * The only add path that takes an explicit sync value; the other two leave it to the list's
	 * direction-specific methods.
	 */
	public GCOAttributeMapping add (String cadAttribute, String vpmInterface, String vpmAttribute, int sync, boolean isOOTB)
	{
			return _AttMapping.add(cadAttribute,vpmInterface, vpmAttribute,sync, isOOTB);
	}
	public void addMx2CADAttMapping (String cadAttribute, String vpmInterface, String vpmAttribute, boolean isOOTB)
	{
		_AttMapping.addMx2CADAttMapping(cadAttribute,vpmInterface, vpmAttribute, isOOTB);
	}
	
	public void addCAD2MxAttMapping (String cadAttribute, String vpmInterface, String vpmAttribute, boolean isOOTB)
	{
		_AttMapping.addCAD2MxAttMapping(cadAttribute,vpmInterface, vpmAttribute, isOOTB);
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
