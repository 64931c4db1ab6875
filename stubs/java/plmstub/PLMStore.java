package plmstub;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's database (not part of the module): one in-memory store, loaded from
 * the JSON file named by the system property plm.store, that the stand-in classes of stubs/java
 * read and write. It holds types, interfaces, business objects with their attribute values, page
 * objects, installed application versions and the Parameterization framework's parameters.
 * Writes last as long as the process.
 */
public final class PLMStore
{
	private static JsonObject _data = JsonValue.EMPTY_JSON_OBJECT;
	private static final Map<String, Map<String, String>> _objects = new HashMap<String, Map<String, String>>();
	private static final List<Parameter> _parameters = new ArrayList<Parameter>();

	/**
	 * One parameter of the Parameterization framework, kept as its handler, its class, its
	 * arguments and its state.
	 */
	public static final class Parameter
	{
		public final String handler;
		public final String className;
		public final String[] arguments;
		public String state;

		public Parameter(String iHandler, String iClassName, String[] iArguments, String iState)
		{
			handler = iHandler;
			className = iClassName;
			arguments = iArguments;
			state = iState;
		}
	}

	/**
	 * Replaces the whole store, parameters included, with the content of the file.
	 */
	public static synchronized void load(String iPath) throws IOException
	{
		try (Reader aReader = Files.newBufferedReader(Paths.get(iPath)))
		{
			_data = Json.createReader(aReader).readObject();
		}
		_objects.clear();
		_parameters.clear();
		for (JsonObject aObject : _data.getJsonArray("objects").getValuesAs(JsonObject.class))
		{
			Map<String, String> aValues = new HashMap<String, String>();
			for (Map.Entry<String, JsonValue> aEntry : aObject.getJsonObject("attributes").entrySet())
			{
				aValues.put(aEntry.getKey(), ((JsonString) aEntry.getValue()).getString());
			}
			_objects.put(key(aObject.getString("type"), aObject.getString("name"), aObject.getString("revision"), aObject.getString("vault")), aValues);
		}
	}

	public static JsonObject data()
	{
		return _data;
	}

	/**
	 * An entry of one section of the file ("types", "interfaces", "pages"), or null.
	 */
	public static JsonObject get(String iSection, String iName)
	{
		JsonObject aSection = _data.getJsonObject(iSection);
		return (aSection == null || iName == null) ? null : aSection.getJsonObject(iName);
	}

	/**
	 * The parent, grand-parent and further ancestors of a type, nearest first.
	 */
	public static List<String> ancestors(String iType)
	{
		List<String> aAncestors = new ArrayList<String>();
		JsonObject aType = get("types", iType);
		while (aType != null && aType.containsKey("parent"))
		{
			String aParent = aType.getString("parent");
			aAncestors.add(aParent);
			aType = get("types", aParent);
		}
		return aAncestors;
	}

	/**
	 * The live attribute values of a business object, or null when it does not exist.
	 */
	public static Map<String, String> object(String iType, String iName, String iRevision, String iVault)
	{
		return _objects.get(key(iType, iName, iRevision, iVault));
	}

	public static List<Parameter> parameters()
	{
		return _parameters;
	}

	private static String key(String iType, String iName, String iRevision, String iVault)
	{
		return iType + "|" + iName + "|" + iRevision + "|" + iVault;
	}
}
