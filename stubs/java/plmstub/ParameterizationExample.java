package plmstub;

import com.lanvebex.xcadparam.data.GCOHandlerForSynchro;
import com.lanvebex.xcadparam.infra.XCADAttributeMappingParameter;
import com.lanvebex.xcadparam.infra.XPXCADAttributeMappingHandler;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;

import jakarta.json.JsonObject;

import java.util.Map;

import matrix.db.Context;

/**
 * Stand-in for the Parameterization framework and the attribute synchronization (not part of the
 * module), on the store named by the system property plm.store. Arguments: the connector, then
 * one row a parameter, each the eight arguments of XCADAttributeMappingParameter.setArguments
 * separated by commas. It stores and deploys the parameters, prints what the handler reads for the
 * connector, the states in the parameter store and the GCO's attribute mapping attributes (the
 * Cust- ones where the GCO has them), then the attributes the synchronization computes.
 */
public class ParameterizationExample
{
	public static void main(String[] iArgs) throws Exception
	{
		PLMStore.load(System.getProperty("plm.store"));
		Context aContext = new Context();
		String aConnector = iArgs[0];
		IXPParameter[] aParameters = new IXPParameter[iArgs.length - 1];
		for (int aIndex = 1; aIndex < iArgs.length; aIndex++)
		{
			aParameters[aIndex - 1] = new XCADAttributeMappingParameter();
			aParameters[aIndex - 1].setArguments(iArgs[aIndex].split(",", -1));
		}
		XPXCADAttributeMappingHandler aHandler = new XPXCADAttributeMappingHandler(aContext);
		System.out.println("storeAndDeploy: " + aHandler.storeAndDeploy(aParameters));
		for (IXPParameter aParameter : aHandler.read(aConnector))
		{
			System.out.println(aParameter);
		}
		for (PLMStore.Parameter aRecord : PLMStore.parameters())
		{
			System.out.println(aRecord.state + ": " + String.join(",", aRecord.arguments));
		}
		for (JsonObject aObject : PLMStore.data().getJsonArray("objects").getValuesAs(JsonObject.class))
		{
			if (aObject.getString("name").equals(aConnector))
			{
				Map<String, String> aValues = PLMStore.object(aObject.getString("type"), aConnector, aObject.getString("revision"), aObject.getString("vault"));
				String aPrefix = aValues.containsKey("Cust-MCADInteg-MxToCADAttribMapping") ? "Cust-" : "";
				for (String aName : new String[] { aPrefix + "MCADInteg-MxToCADAttribMapping", aPrefix + "MCADInteg-CADToMxAttribMapping" })
				{
					System.out.println(aName + ":\n" + aValues.get(aName));
				}
			}
		}
		GCOHandlerForSynchro aSynchro = new GCOHandlerForSynchro(aConnector, aContext);
		aSynchro.initializeFromDB(aContext);
		System.out.println("getAttributesForComputation: " + aSynchro.getAttributesForComputation());
	}
}
