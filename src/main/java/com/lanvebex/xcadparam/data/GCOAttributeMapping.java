/*
 * Holds one attribute mapping: a CAD-side name, a name with an optional extension, an integer sync
 * direction, a default flag and a status that starts empty. The CAD name, extension and name are
 * fixed at construction, while sync, default and status have setters.
 */
package com.lanvebex.xcadparam.data;

public class GCOAttributeMapping 
{	
	private String _cadName="";		
	private String _name="";
	private String _extension="";
	private int _sync=0;
	private boolean _default=false;
	private String _status = "";

	public static final String NEW 				= "New";
	public static final String SYNC_MODIFIED 	= "Modified";
	public static final String DELETED 			= "Removed";
	public static final String EXISTS 			= "Deployed";
	public static final String DELETED_EXISTS 	= "RemovedDeployed";
	public static final String IMPORTED 		= "Stored"; 
	
	public GCOAttributeMapping(String iCADName, String iExtension, String iName, int iSync, boolean iDefaultValue)
	{
		_cadName=iCADName;
		_extension=iExtension;
		_name=iName;
		_sync=iSync;
		_default=iDefaultValue;
	}

	public String getVPMAttribute(){return _name;};
	/**
	 * Joins extension and name with a dot only when the extension is non-empty. For example,
	 * extension "E" and name "n" give "E.n", and an empty extension gives just "n".
	 */
	public String getFullAttribute(){
		String fullName = _name;
		if (_extension.length() > 0)
			fullName = _extension + "." + _name;
		return fullName;
	};
	public String getCADAttribute(){return _cadName;};
	public String getInterface(){return _extension;};
	public int getSyncDirection(){return _sync;};
	public boolean isDefault(){return _default;};
	public String getStatus(){return _status;};
	public boolean hasStatus() {return _status.length() > 0;};

	public void setSync(int iSync){_sync=iSync;};
	public void setDefault(boolean iDefault){_default=iDefault;};
	public void setStatus(String iStatus){_status=iStatus;};

	public void toJSON(){};
}
