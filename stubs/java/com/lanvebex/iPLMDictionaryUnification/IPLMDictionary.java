package com.lanvebex.iPLMDictionaryUnification;

/**
 * Stand-in for the platform's unified dictionary (not part of the module): its data is the store
 * of plmstub.PLMStore.
 */
public class IPLMDictionary
{
}
