package com.lanvebex.iPLMDictionaryPublicItf;

/**
 * Stand-in for the platform's dictionary factory (not part of the module).
 */
public class IPLMDictionaryPublicFactory
{
	public IPLMDictionaryPublicItf getDictionary()
	{
		return new IPLMDictionaryPublicItf();
	}
}
