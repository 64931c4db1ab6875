/*
 * Checks the lookups that ENOIEFGCOServiceImpl derives from the integration list held in the
 * store, both for known names and for unknown or null ones. The second test loads an empty store
 * to show that, with no list, no integration is known, and then reloads the default data.
 */
package com.lanvebex.xcadparam.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import plmstub.PLMStore;

class ENOIEFGCOServiceImplTest
{
	@Test
	void answersFromTheIntegrationListOfThePage() throws Exception
	{
		PLMStore.load(System.getProperty("plm.store"));
		ENOIEFGCOServiceImpl aService = new ENOIEFGCOServiceImpl(new Context());
		assertEquals(List.of("ICADUPS", "CAAUPS"), aService.getAllUPSSupportedIntegrations());
		assertEquals("ICADInteg", aService.getGCONameFromIntegrationName("ICADUPS"));
		assertEquals("CAAUPS", aService.getIntegrationFromGCOName("CAAInteg"));
		assertEquals("CAA", aService.getCadOriginFor("CAAUPS"));
		assertTrue(aService.isUPSSpecificIntegration("AutoCADUPS"));
		assertEquals(Map.of("gcotype", "ICADInteg-GlobalConfig", "gconame", "ICADInteg", "gcorevision", "TEAM"), aService.getGCOTNRForIntegration("ICADUPS"));

		// An unknown name and null give the same answers: an empty string, false or an empty map,
		// with no exception.
		for (String aUnknown : new String[] { "SWNewArch", null })
		{
			assertEquals("", aService.getGCONameFromIntegrationName(aUnknown));
			assertEquals("", aService.getIntegrationFromGCOName(aUnknown));
			assertEquals("", aService.getCadOriginFor(aUnknown));
			assertFalse(aService.isUPSSpecificIntegration(aUnknown));
			assertEquals(Map.of(), aService.getGCOTNRForIntegration(aUnknown));
		}
	}

	@Test
	void knowsNoIntegrationWithoutThePage(@TempDir Path iDir) throws Exception
	{
		Path aFile = Files.writeString(iDir.resolve("empty.json"), "{\"objects\": []}");
		PLMStore.load(aFile.toString());
		ENOIEFGCOServiceImpl aService = new ENOIEFGCOServiceImpl(new Context());
		assertEquals(List.of(), aService.getAllUPSSupportedIntegrations());
		assertFalse(aService.isUPSSpecificIntegration("ICADUPS"));
		// Reloads the default store so that tests running later see the usual data again.
		PLMStore.load(System.getProperty("plm.store"));
	}
}
