package com.lanvebex.enoxcadparam.webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jakarta.json.Json;
import jakarta.json.JsonObject;

import java.io.StringReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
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
	private static Server _server;
	private static String _base;
	private static final HttpClient _client = HttpClient.newHttpClient();

	@BeforeAll
	static void start() throws Exception
	{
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
		PLMStore.load(System.getProperty("plm.store"));
	}

	private static HttpResponse<String> send(String iMethod, String iPath, String iBody) throws Exception
	{
		HttpRequest aRequest = HttpRequest.newBuilder(URI.create(_base + iPath)).header("Content-Type", "application/json")
				.method(iMethod, iBody == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(iBody)).build();
		return _client.send(aRequest, HttpResponse.BodyHandlers.ofString());
	}

	private static JsonObject json(String iMethod, String iPath, String iBody, int iStatus) throws Exception
	{
		HttpResponse<String> aResponse = send(iMethod, iPath, iBody);
		assertEquals(iStatus, aResponse.statusCode(), aResponse.body());
		return Json.createReader(new StringReader(aResponse.body())).readObject();
	}

	private static List<String> ids(JsonObject iList)
	{
		List<String> aIds = new ArrayList<String>();
		for (JsonObject aConnector : iList.getJsonArray("xcadDescription").getValuesAs(JsonObject.class))
		{
			aIds.add(aConnector.getString("id"));
		}
		return aIds;
	}

	@Test
	void listallAnswersEveryConnectorWhoseGCOExists() throws Exception
	{
		JsonObject aList = json("GET", "listall", null, 200);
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
			if (aAttribute.getInt("sync", 0) == -1)
			{
				aSynchronized.add(aAttribute.getString("internalName"));
			}
		}
		assertEquals(6, aIds.size());
		assertEquals("Title", aAttributes.get(0).getString("nlsName"));
		assertEquals("revision", aAttributes.get(2).getString("nlsName"));
		assertEquals(List.of("revision", "V_versionComment", "current", "originated"), aSynchronized);

		assertEquals(1, json("GET", "listextraatt?integration=ICADInteg", null, 500).getInt("errorID"));
	}
}
