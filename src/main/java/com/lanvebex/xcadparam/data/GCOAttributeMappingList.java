/*
 * Keeps attribute mappings in insertion order and merges the sync direction seen in two sheets.
 * add keeps one entry per CAD name, extension and name triple. A new entry from the Mx2CAD path
 * gets sync -1 and one from the CAD2Mx path gets 1. An entry met by both paths ends at 0.
 */
package com.lanvebex.xcadparam.data;

import java.util.ArrayList;
import java.util.List;

public class GCOAttributeMappingList {
			
	List<GCOAttributeMapping> attMappingList=null;	

	public GCOAttributeMappingList()
	{
		attMappingList=new ArrayList<GCOAttributeMapping>();
	}
	
	/**
	 * When the triple already exists, sync and default are updated in place and the existing
	 * object is returned, so a repeated add never creates a second entry.
	 */
	public GCOAttributeMapping add(String iCADName, String iExtension, String iName, int iSync, boolean iDefaultValue)
	{
		GCOAttributeMapping att=null;
		if (this.contains(iCADName,iExtension,iName) == true)
		{
			att=this.get(iCADName,iExtension,iName);
			att.setSync(iSync);
			att.setDefault(iDefaultValue);
		}
		else
		{
			att=new GCOAttributeMapping(iCADName,iExtension,iName,iSync,iDefaultValue);	
			attMappingList.add(att);
		}

		return att;
	}
	
	//Add mapping when Mx2CAD sheet is parsed
	public void addMx2CADAttMapping(String iCADName, String iExtension, String iName, boolean iDefaultValue)
	{	
		if(this.contains(iCADName, iExtension, iName) == true)
		{
			GCOAttributeMapping att=this.get(iCADName,iExtension,iName);
			int sync=att.getSyncDirection();
			// Only a 1 becomes 0, while -1 and 0 are kept. For example, the CAD2Mx sheet creates
			// the entry with sync 1, and this call then sets it to 0.
			if(sync==1)
				sync=0;
			att.setSync(sync);
			att.setDefault(iDefaultValue);
		}
		else
		{
			this.add(iCADName,iExtension,iName,-1,iDefaultValue);
		}
	}
	
	//Add mapping when CAD2Mx sheet is parsed
	public void addCAD2MxAttMapping(String iCADName, String iExtension, String iName, boolean iDefaultValue)
	{			
		if(this.contains(iCADName, iExtension, iName) == true)
		{
			GCOAttributeMapping att=this.get(iCADName,iExtension,iName);
			int sync=att.getSyncDirection();
			// This mirrors the Mx2CAD case: only -1 becomes 0.
			if(sync==-1)
				sync=0;
			att.setSync(sync);
			att.setDefault(iDefaultValue);
		}
		else
		{
			this.add(iCADName, iExtension,iName,1,iDefaultValue);
		}		
	}
	
	public boolean contains(String iCADName, String iExtension, String iName)
	{		
		return (this.get(iCADName, iExtension, iName) != null);		
	}
	
	/**
	 * Scans the list linearly, comparing all three fields with case-sensitive equals, and returns
	 * the first match or null.
	 */
	public GCOAttributeMapping get(String iCADName, String iExtension, String iName)
	{		
		for(GCOAttributeMapping aa : attMappingList)
		{
			if(iCADName.equals(aa.getCADAttribute()) &&
				iExtension.equals(aa.getInterface()) &&
				iName.equals(aa.getVPMAttribute()))
			{
				return aa;
			}
		}
		return null;		
	}
	
	/**
	 * Returns the list object itself rather than a copy, so changes made through it bypass the
	 * triple check in add.
	 */
	public List<GCOAttributeMapping> getGCOAttributeMappingList(){
		return attMappingList;
	}
	
}
