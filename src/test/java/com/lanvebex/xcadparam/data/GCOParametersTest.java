/*
 * Drives GCOParameters directly on the stub store: merging the JSON sent by the UI, parsing the
 * GCO attribute lines, filtering CAD types, and comparing stored parameters with the GCO rows. The
 * rows helper flattens the package-visible _mapping of a GCOHandlerBase into one string per
 * attribute row, so each test checks the outcome as one set. The store is reloaded before each
 * test because the addCustoInfo test stores parameters in it.
 */
package com.lanvebex.xcadparam.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanvebex.xcadparam.infra.XCADAttributeMappingParameter;
import com.lanvebex.xcadparam.infra.XPXCADAttributeMappingHandler;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;

import jakarta.json.Json;
import jakarta.json.JsonObject;

import java.io.StringReader;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import plmstub.PLMStore;

/**
 * The rules the mapping jobs rest on. CAAInteg has a panel file (test data:
 * IEFUPS/CAAUPS_AttributeMapping.json), ICADInteg has none.
 */
class GCOParametersTest
{
	/**
	 * JUnit makes a new instance for each test, so each test gets its own Context.
	 */
	private final Context _context = new Context();

	@BeforeEach
	void load() throws Exception
	{
		PLMStore.load(System.getProperty("plm.store"));
	}

	/**
	 * "cadType cadName Extension Name sync" of each attribute mapping, and the status when set.
	 */
	private static Set<String> rows(GCOHandlerBase iGCO)
	{
		Set<String> aRows = new HashSet<String>();
		for (Map.Entry<String, List<GCOTypeMapping>> aEntry : iGCO._mapping.entrySet())
		{
			for (GCOTypeMapping aType : aEntry.getValue())
			{
				for (GCOAttributeMapping aRow : aType.getAttributeMapping().getGCOAttributeMappingList())
				{
					// An empty Extension gives a double space, and an empty status leaves a
					// trailing space that trim removes, for example "CAAPart Name  V_Name 0".
					aRows.add((aEntry.getKey() + " " + aRow.getCADAttribute() + " " + aRow.getInterface() + " " + aRow.getVPMAttribute()
							+ " " + aRow.getSyncDirection() + " " + aRow.getStatus()).trim());
				}
			}
		}
		return aRows;
	}

	private static String row(String iCADName, String iName, int iSync, String iStatus)
	{
		// Every row built here has an empty Extension and default false.
		return "{\"cadName\":\"" + iCADName + "\",\"Extension\":\"\",\"Name\":\"" + iName + "\",\"Sync\":" + iSync
				+ ",\"default\":false,\"status\":\"" + iStatus + "\"}";
	}

	@Test
	void initializeFromJsonMergesSyncsDropsRemovedRowsAndMapsDisplayNamesBack()
	{
		GCOParameters aGCO = new GCOParameters("CAAInteg", _context);
		JsonObject aJson = Json.createReader(new StringReader("{\"Mapping\":[{\"Type\":\"VPMReference\",\"cadType\":\"CAA Part\",\"AttributeMapping\":["
				+ row("Name", "V_Name", -1, "Deployed") + "," + row("Name", "V_Name", 1, "Deployed") + ","
				+ row("Title", "V_description", -1, "Deployed") + "," + row("Title", "V_description", -1, "Modified") + ","
				+ row("Mass", "AcmeWeight", 1, "Removed") + "," + row("Note", "AcmeNote", 1, "RemovedDeployed") + "]}]}")).readObject();
		// V_Name appears with -1 and with 1 and merges to 0; both V_description rows keep -1; the
		// Removed and RemovedDeployed rows are dropped; and the display name "CAA Part" is mapped
		// back to "CAAPart" through CAAInteg's panel file.
		aGCO.initializeFromJson(aJson);
		assertEquals(Set.of("CAAPart Name  V_Name 0", "CAAPart Title  V_description -1"), rows(aGCO));
	}

	@Test
	void fillAttributesMappingParsesRowsAndSkipsMalformedOnes()
	{
		GCOParameters aGCO = new GCOParameters("ICADInteg", _context);
		// Only the CAD type Part exists, mapped to VPMReference, so rows for any other CAD type or
		// PLM type are not kept.
		aGCO.createMappingObjects(Map.of("Part", "VPMReference"), Map.of());
		aGCO.fillAttributesMapping(List.of("VPMReference,Ext(AcmePkg/AcmeExt).AcmeColor|Part,Color", "VPMReference,V_Name|Part,Title", "no pipe",
				"VPMReference|Part,Mass", "VPMReference,V_usage|Part", "AcmePart,AcmeWeight|Part,Weight", "VPMReference,V_Name|Other,Title"),
				List.of("Part,Title|VPMReference,V_Name", "Part,Description|VPMReference,V_description", "Part|VPMReference,V_usage"), true);
		// Color is only in the MxToCAD list and gets -1, with AcmeExt taken from
		// Ext(AcmePkg/AcmeExt); Title is in both lists and gets 0; Description is only in the
		// CADToMx list and gets 1; lines lacking a pipe or a comma, and the AcmePart and Other
		// rows, are skipped.
		assertEquals(Set.of("Part Color AcmeExt AcmeColor -1", "Part Title  V_Name 0", "Part Description  V_description 1"), rows(aGCO));
	}

	@Test
	void getMappableCADTypesFiltersByTheConnectorsPanel()
	{
		List<String> aLines = List.of("TYPE_COMPONENT_LIKE|CAAPart,Other", "TYPE_CAD_DOCUMENT_LIKE|CAADoc,CAANote", "TYPE_UNKNOWN|Z", "no pipe");
		// Without a panel every CAD type but the TYPE_CAD_DOCUMENT_LIKE ones
		assertEquals(Map.of("CAAPart", "TYPE_COMPONENT_LIKE", "Other", "TYPE_COMPONENT_LIKE"), new GCOParameters("ICADInteg", _context).getMappableCADTypes(aLines));
		// With a panel its console list and its non-PS list
		assertEquals(Map.of("CAAPart", "TYPE_COMPONENT_LIKE", "CAANote", "TYPE_CAD_DOCUMENT_LIKE"), new GCOParameters("CAAInteg", _context).getMappableCADTypes(aLines));
	}

	private static IXPParameter parameter(String iArguments)
	{
		XCADAttributeMappingParameter aParameter = new XCADAttributeMappingParameter();
		// A limit of -1 keeps empty fields, such as the empty extension, as "".
		aParameter.setArguments(iArguments.split(",", -1));
		return aParameter;
	}

	@Test
	void addCustoInfoComparesTheStoredParametersWithTheGCORows() throws Exception
	{
		XPXCADAttributeMappingHandler aHandler = new XPXCADAttributeMappingHandler(_context);
		aHandler.store(new IXPParameter[] { parameter("ICADInteg,VPMReference,,V_Name,Part,Title,0,true"),
				parameter("ICADInteg,VPMReference,,V_description,Part,Description,-1,true"),
				parameter("ICADInteg,VPMReference,,V_versionComment,Part,Comment,1,false"),
				parameter("CAAInteg,VPMReference,,V_Name,Part,Material,1,false") });
		GCOParameters aGCO = new GCOParameters("ICADInteg", _context);
		aGCO.initializeFromDB(_context);
		// V_Name with the same sync as the GCO is Deployed, V_description with a different sync is
		// Modified, and V_versionComment, absent from the GCO, is Stored; GCO rows with no
		// parameter come out Removed, and the CAAInteg parameter is not applied to ICADInteg.
		aGCO.addCustoInfo(_context);
		assertEquals(Set.of("Part Title  V_Name 0 Deployed", "Part Description  V_description -1 Modified", "Part Comment  V_versionComment 1 Stored",
				"Part Material AcmeExt AcmeMaterial -1 Removed", "Assembly Weight  AcmeWeight -1 Removed"), rows(aGCO));
	}
}
