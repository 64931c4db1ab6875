package com.lanvebex.xcadparam.data;

/**
 * This class holds one GCO attribute mapping entry.<br>
 * <br>
 * There is no support for members modification. <br> 
 *
 */
public class XCADAttributeMappingInfo
{
	
    /**
     * Every text field starts empty rather than null, but the constructor assigns whatever it
     * receives, null included.
     */
    private String _connector = "";
    private String _cadType = "";
    private String _cadName = "";
    private String _type = "";
    private String _extension = "";
    private String _name ="";
    /**
     * The direction value is stored as given; no range is checked.
     */
    private int _sync = 0;
    private boolean _default = false;
    
    /**
     * Constructor of {@link XCADAttributeMappingInfo}
     */
    public XCADAttributeMappingInfo(String connector, String type, String vpmInterface,String vpmAttribute, String cadType, String cadAttribute, int syncDirection,boolean isOOTB)
    {
    	_connector = connector;
    	_type = type;
    	_extension = vpmInterface;
    	// The vpmAttribute argument becomes the attribute name returned by getVPMAttribute.
    	_name = vpmAttribute;
    	_cadType = cadType;
    	_cadName = cadAttribute;    	
    	_sync = syncDirection;
    	// isOOTB is stored as the default flag, so true means an out of the box mapping.
    	_default = isOOTB;
    }
    
    /**Get connector name
     * @return
     */
    public String getConnector()
    {
        return _connector;
    }

    /**Get VPM object type name
     * @return
     */
    public String getVPMObject()
    {
        return _type;
    }
    
    /**Get VPM interface name
     * @return
     */
    public String getVPMInterface()
    {
        return _extension;
    }

    /**Get VPM Attribute
     * @return
     */
    public String getVPMAttribute()
    {
        return _name;
    }

    /** Get CAD type
     * @return
     */
    public String getCADType()
    {
        return _cadType;
    }
    
    /**Get CAD attribute
     * @return
     */
    public String getCADAttribute()
    {
        return _cadName;
    }
    
    /**Get synchronization direction
     * @return
     */
    public int getSyncDirection()
    {
        return _sync;
    }
    
    /**Get if this mapping is OOB or created by customer
     * @return
     */
    public boolean isDefault()
    {
        return _default;
    }
}
