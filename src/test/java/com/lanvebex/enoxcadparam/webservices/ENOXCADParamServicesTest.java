/*
 * Starts one embedded Jetty server for the whole class and drives the xcadparam/gco REST endpoints
 * over real HTTP, checking status codes and the JSON they answer. The PLMStore data is reloaded
 * from the plm.store system property before every test, so what /set and /reset write never
 * reaches another test. The send and json helpers do the HTTP work, and ids, mapping and rows
 * reduce answers to lists and sets that compare easily. The /set and /reset tests then read the
 * store itself, through gco() and PLMStore.parameters(), to check what was persisted beyond the
 * HTTP answer.
 */
package com.lanvebex.enoxcadparam.webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.io.StringReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import plmstub.PLMStore;
import plmstub.WebLauncher;

/**
 * The REST jobs over HTTP, served as the web container joins them: Jetty, Jersey and
 * ENOXCADParamConfig on a free loopback port, over the data of stubs/plm.json.
 */
class ENOXCADParamServicesTest
{
	/**
	 * Static and shared by every test, so the server is started once in start() and stopped once
	 * in stop().
	 */
	private static Server _server;
	/**
	 * Ends with "/" so each test appends only the endpoint name and its query string.
	 */
	private static String _base;
	private static final HttpClient _client = HttpClient.newHttpClient();

	@BeforeAll
	static void start() throws Exception
	{
		// Port 0 lets Jetty pick any free port, so _base can only be built after the server has
		// started and WebLauncher.getPort has read the bound port.
		_server = WebLauncher.start(0);
		_base = "http://127.0.0.1:" + WebLauncher.getPort(_server) + "/resources/xcadparam/gco/";
	}

	@AfterAll
	static void stop() throws Exception
	{
		_server.stop();
	}

	@BeforeEach
	void load() throws Exception
	{
		// Tests run in no fixed order and several of them write the GCO and the parameter list, so
		// the original data must be back in place before each one.
		PLMStore.load(System.getProperty("plm.store"));
	}

	private static HttpResponse<String> send(String iMethod, String iPath, String iBody) throws Exception
	{
		// Every request carries the JSON content type, GET included; a null body becomes noBody(),
		// which is how the GET calls and the POST to /reset are sent.
		HttpRequest aRequest = HttpRequest.newBuilder(URI.create(_base + iPath)).header("Content-Type", "application/json")
				.method(iMethod, iBody == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(iBody)).build();
		return _client.send(aRequest, HttpResponse.BodyHandlers.ofString());
	}

	private static JsonObject json(String iMethod, String iPath, String iBody, int iStatus) throws Exception
	{
		HttpResponse<String> aResponse = send(iMethod, iPath, iBody);
		// The body is the failure message, so a wrong status shows the server's own error JSON.
		assertEquals(iStatus, aResponse.statusCode(), aResponse.body());
		// Error answers are parsed as JSON objects too; a body that is not a JSON object makes the
		// test fail with a parse exception.
		return Json.createReader(new StringReader(aResponse.body())).readObject();
	}

	private static List<String> ids(JsonObject iList)
	{
		List<String> aIds = new ArrayList<String>();
		// Keeps the server's order, so equality with List.of also checks the order of connectors.
		for (JsonObject aConnector : iList.getJsonArray("xcadDescription").getValuesAs(JsonObject.class))
		{
			aIds.add(aConnector.getString("id"));
		}
		return aIds;
	}

	/**
	 * The mapping of one CAD type in an answer of /get, /set or /reset.
	 */
	private static JsonObject mapping(JsonObject iAnswer, String iCADType)
	{
		// Returns the first mapping whose cadType matches; the AssertionError below turns a
		// missing mapping into a test failure with the whole answer in its message.
		for (JsonObject aMapping : iAnswer.getJsonArray("Mapping").getValuesAs(JsonObject.class))
		{
			if (aMapping.getString("cadType").equals(iCADType))
			{
				return aMapping;
			}
		}
		throw new AssertionError("no mapping for " + iCADType + " in " + iAnswer);
	}

	/**
	 * "Name Sync status" of each attribute row of a mapping.
	 */
	private static Set<String> rows(JsonObject iMapping)
	{
		Set<String> aRows = new HashSet<String>();
		for (JsonObject aRow : iMapping.getJsonArray("AttributeMapping").getValuesAs(JsonObject.class))
		{
			// Gives strings such as "V_Name 0 Deployed"; getInt throws if a row has no Sync, and
			// the Set ignores row order.
			aRows.add(aRow.getString("Name") + " " + aRow.getInt("Sync") + " " + aRow.getString("status"));
		}
		return aRows;
	}

	private static Map<String, String> gco()
	{
		// The GCO object of ICADInteg, looked up by these four strings, is read directly to see
		// the attribute lines that /set and /reset wrote.
		return PLMStore.object("ICADInteg-GlobalConfig", "ICADInteg", "TEAM", "eService Administration");
	}

	@Test
	void listallAnswersEveryConnectorWhoseGCOExists() throws Exception
	{
		JsonObject aList = json("GET", "listall", null, 200);
		// Three connectors in this exact order, so index 2 on the next line is SWNewArch.
		assertEquals(List.of("ICADInteg", "CAAInteg", "SWNewArch"), ids(aList));
		assertEquals("SOLIDWORKS DEC", aList.getJsonArray("xcadDescription").getJsonObject(2).getString("nlsName"));
	}

	@Test
	void listAnswersTheConnectorsShownInTheUI() throws Exception
	{
		JsonObject aList = json("GET", "list", null, 200);
		assertEquals(List.of("ICADInteg"), ids(aList));
		JsonObject aConnector = aList.getJsonArray("xcadDescription").getJsonObject(0);
		assertEquals("ICAD UPS", aConnector.getString("nlsName"));
		assertEquals("ICAD", aConnector.getString("icon"));
	}

	@Test
	void listextraattAnswersTheDefaultAttributesOfAType() throws Exception
	{
		List<JsonObject> aAttributes = json("GET", "listextraatt?type=VPMReference&integration=ICADInteg", null, 200)
				.getJsonArray("attributeDescription").getValuesAs(JsonObject.class);
		Set<String> aIds = new HashSet<String>();
		List<String> aSynchronized = new ArrayList<String>();
		for (JsonObject aAttribute : aAttributes)
		{
			aIds.add(aAttribute.getString("id"));
			// An attribute without a sync key counts as 0 and is not collected.
			if (aAttribute.getInt("sync", 0) == -1)
			{
				aSynchronized.add(aAttribute.getString("internalName"));
			}
		}
		// Six distinct ids, while the list on the next lines also checks the order of the four
		// attributes whose sync is -1.
		assertEquals(6, aIds.size());
		assertEquals("Title", aAttributes.get(0).getString("nlsName"));
		assertEquals("revision", aAttributes.get(2).getString("nlsName"));
		assertEquals(List.of("revision", "V_versionComment", "current", "originated"), aSynchronized);

		// Leaving out the type parameter gives status 500 with errorID 1 instead of an empty list.
		assertEquals(1, json("GET", "listextraatt?integration=ICADInteg", null, 500).getInt("errorID"));
	}

	@Test
	void getAnswersTheMappingOfAConnector() throws Exception
	{
		JsonObject aAnswer = json("GET", "get?integration=ICADInteg", null, 200);
		assertEquals("ICADInteg", aAnswer.getString("Connector"));
		JsonObject aPart = mapping(aAnswer, "Part");
		assertEquals("VPMReference", aPart.getString("Type"));
		assertEquals("VPMReference", aPart.getString("ParentType"));
		assertEquals("Part", aPart.getString("displayCADType"));
		assertEquals("Physical Product", aPart.getString("VPMObjectName"));
		assertEquals("AcmeExt", aPart.getJsonArray("extensions").getJsonObject(0).getString("Name"));
		assertEquals(Set.of("V_Name 0 Deployed", "AcmeMaterial -1 Deployed", "V_description 1 Deployed"), rows(aPart));
		// Index 1 relies on the row order of the answer, which rows() above does not check.
		JsonObject aMaterial = aPart.getJsonArray("AttributeMapping").getJsonObject(1);
		assertEquals("AcmeExt", aMaterial.getString("Extension"));
		assertEquals("Material", aMaterial.getString("nlsName"));
		JsonObject aAssembly = mapping(aAnswer, "Assembly");
		assertEquals("AcmePart", aAssembly.getString("Type"));
		assertTrue(aAssembly.getBoolean("iscusto"));

		assertEquals(Set.of("V_Name -1 Deployed"), rows(mapping(json("GET", "get?integration=SWNewArch", null, 200), "SLDPRT")));
		// A /get with no integration parameter fails with status 500 and errorID 1.
		assertEquals(1, json("GET", "get", null, 500).getInt("errorID"));
	}

	/**
	 * The answer of /get with the Color row added and V_description turned to Mx2CAD.
	 */
	private static String edited() throws Exception
	{
		// Starts from a live /get answer, so the body sent to /set holds every field the server
		// produced.
		JsonObject aAnswer = json("GET", "get?integration=ICADInteg", null, 200);
		JsonArrayBuilder aMappings = Json.createArrayBuilder();
		for (JsonObject aMapping : aAnswer.getJsonArray("Mapping").getValuesAs(JsonObject.class))
		{
			JsonArrayBuilder aRows = Json.createArrayBuilder();
			for (JsonObject aRow : aMapping.getJsonArray("AttributeMapping").getValuesAs(JsonObject.class))
			{
				// Every mapping that has a V_description row gets Sync -1; all other rows are
				// copied unchanged.
				aRows.add(aRow.getString("Name").equals("V_description") ? Json.createObjectBuilder(aRow).add("Sync", -1) : Json.createObjectBuilder(aRow));
			}
			if (aMapping.getString("cadType").equals("Part"))
			{
				// The new row is added only to the Part mapping, with status New and no nlsName.
				aRows.add(Json.createObjectBuilder().add("cadName", "Color").add("Extension", "AcmeExt").add("Name", "AcmeColor")
						.add("Sync", 0).add("default", false).add("status", "New"));
			}
			aMappings.add(Json.createObjectBuilder(aMapping).add("AttributeMapping", aRows));
		}
		// Only the Mapping key is replaced, so Connector and the other top-level keys are sent
		// back as /get gave them.
		return Json.createObjectBuilder(aAnswer).add("Mapping", aMappings).build().toString();
	}

	@Test
	void setStoresTheMappingInTheGCOAndTheParameters() throws Exception
	{
		// After /set the added Color row is reported as Deployed and the changed V_description row
		// as Modified.
		Set<String> aExpected = Set.of("V_Name 0 Deployed", "AcmeMaterial -1 Deployed", "V_description -1 Modified", "AcmeColor 0 Deployed");
		assertEquals(aExpected, rows(mapping(json("POST", "set?integration=ICADInteg", edited(), 200), "Part")));
		// Reading again with /get shows that the result was persisted, not just echoed back.
		assertEquals(aExpected, rows(mapping(json("GET", "get?integration=ICADInteg", null, 200), "Part")));

		// The row carries only AcmeExt, yet the line holds Ext(AcmePkg/AcmeExt), so the package is
		// looked up on save; the MxToCAD attribute has two lines joined by "\n", one for
		// V_description and one for Color.
		assertEquals("VPMReference,V_description|Part,Description\nVPMReference,Ext(AcmePkg/AcmeExt).AcmeColor|Part,Color",
				gco().get("Cust-MCADInteg-MxToCADAttribMapping"));
		assertEquals("Part,Color|VPMReference,Ext(AcmePkg/AcmeExt).AcmeColor", gco().get("Cust-MCADInteg-CADToMxAttribMapping"));
		// Five stored parameters, each checked to be DEPLOYED in the loop below.
		assertEquals(5, PLMStore.parameters().size());
		for (PLMStore.Parameter aParameter : PLMStore.parameters())
		{
			assertEquals("DEPLOYED", aParameter.state);
		}

		String aError = json("POST", "set?integration=ICADInteg", "not json", 500).getString("errorMessage");
		// A body that is not JSON gives 500, and the error message must hold no stack trace frame
		// ("\tat ").
		assertFalse(aError.contains("\tat "), aError);
	}

	@Test
	void resetClearsTheCustomMapping() throws Exception
	{
		// Stores a custom mapping first, so the reset below has something to clear.
		json("POST", "set?integration=ICADInteg", edited(), 200);
		JsonObject aAnswer = json("POST", "reset?integration=ICADInteg", null, 200);
		assertEquals(Set.of("V_Name 0 Deployed", "AcmeMaterial -1 Deployed", "V_description 1 Deployed"), rows(mapping(aAnswer, "Part")));
		// The custom GCO attributes are emptied to "", not removed, and no parameter is left.
		assertEquals("", gco().get("Cust-MCADInteg-MxToCADAttribMapping"));
		assertEquals("", gco().get("Cust-MCADInteg-CADToMxAttribMapping"));
		assertTrue(PLMStore.parameters().isEmpty());

		// Resetting SWNewArch, which has no custom rows, still answers 200 with its default
		// mapping.
		assertEquals(Set.of("V_Name -1 Deployed"), rows(mapping(json("POST", "reset?integration=SWNewArch", null, 200), "SLDPRT")));
	}

	@Test
	void listofattributesfortypeAnswersTheAttributesOfACustomType() throws Exception
	{
		// With returnpkg=true each attribute also carries packageName; entries 0 to 2 are checked
		// in order, and the rest are the mapped ones, compared as a set.
		List<JsonObject> aAttributes = json("GET", "listofattributesfortype?type=AcmePart&integration=ICADInteg&isTypeCustom=true&returnpkg=true", null, 200)
				.getJsonArray("attributeDescription").getValuesAs(JsonObject.class);
		assertEquals("AcmeSupplier", aAttributes.get(0).getString("internalName"));
		assertEquals("AcmeTeamPkg", aAttributes.get(0).getString("packageName"));
		assertEquals("North,South", aAttributes.get(0).getString("listofAuthValues"));
		assertEquals("AcmeSysCode", aAttributes.get(1).getString("sysAttribute"));
		assertEquals("AcmeWeight", aAttributes.get(2).getString("internalName"));
		Set<String> aMapped = new HashSet<String>();
		for (JsonObject aAttribute : aAttributes.subList(3, aAttributes.size()))
		{
			aMapped.add(aAttribute.getString("internalName") + " " + aAttribute.getInt("sync"));
		}
		assertEquals(Set.of("V_Name 0", "V_description 1"), aMapped);

		// Without returnpkg the packageName key is absent altogether.
		assertFalse(json("GET", "listofattributesfortype?type=AcmePart&integration=ICADInteg", null, 200)
				.getJsonArray("attributeDescription").getJsonObject(0).containsKey("packageName"));
		// This type with no integration parameter gives 200 and an empty array, not an error.
		assertEquals(JsonValue.EMPTY_JSON_ARRAY, json("GET", "listofattributesfortype?type=AttributeSynchronization", null, 200).getJsonArray("attributeDescription"));
	}

	@Test
	void attributesofextensionAnswersTheAttributesOfAnExtension() throws Exception
	{
		JsonObject aAttribute = json("GET", "attributesofextension?extension=AcmeExt&integration=ICADInteg&returnpkg=true", null, 200)
				.getJsonArray("attribute").getJsonObject(0);
		assertEquals("AcmeExt.AcmeMaterial", aAttribute.getString("fullAttributeName"));
		assertEquals("Material", aAttribute.getString("nlsName"));
		assertEquals("AcmeMaterial", aAttribute.getString("attributeName"));
		assertEquals("String", aAttribute.getString("type"));
		assertEquals("AcmePkg", aAttribute.getString("packageName"));

		// Only the status is checked through send(), since a missing extension parameter gives 500
		// and the body is not parsed here.
		assertEquals(500, send("GET", "attributesofextension?integration=ICADInteg", null).statusCode());
	}
}
