package com.lanvebex.WebServiceHandler;

/**
 * Stand-in for the platform's system attribute entry (not part of the module): one attribute name,
 * written out by the JSON writer through its getter.
 */
public class AttributesInSystem
{
	private String sysAttribute;

	public String getSysAttribute()
	{
		return sysAttribute;
	}

	public void setSysAttribute(String iSysAttribute)
	{
		sysAttribute = iSysAttribute;
	}
}
