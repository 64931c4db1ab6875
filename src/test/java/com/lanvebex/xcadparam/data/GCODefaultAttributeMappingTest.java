package com.lanvebex.xcadparam.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jakarta.json.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import matrix.db.Context;

import org.junit.jupiter.api.Test;

import plmstub.PLMStore;

/**
 * The default table of a connector's own file (test data: IEFUPS/CAAUPS_AttributeMapping.json).
 */
class GCODefaultAttributeMappingTest
{
	@Test
	void readsDirectionEntriesAndTheCommaList() throws Exception
	{
		// Loaded here, as other tests change the store.
		PLMStore.load(System.getProperty("plm.store"));
		JsonObject aAnswer = new GCODefaultAttributeMapping().getMappedValue(new Context(), "VPMReference", "CAAPart", "CAAUPS");
		Set<String> aIds = new HashSet<String>();
		List<String> aAttributes = new ArrayList<String>();
		for (JsonObject aAttribute : aAnswer.getJsonArray("attributeDescription").getValuesAs(JsonObject.class))
		{
			aIds.add(aAttribute.getString("id"));
			// A missing sync shows as 9, a value no entry uses, so AcmeFinish is seen to have no
			// sync key.
			aAttributes.add(aAttribute.getString("internalName") + " " + aAttribute.getString("type") + " " + aAttribute.getInt("sync", 9)
					+ " " + aAttribute.getBoolean("honorDirection", false));
		}
		// Four distinct ids for four attributes.
		assertEquals(4, aIds.size());
		// Direction entries first, in any order; V_versionComment is dropped, its honorDirection is
		// not "true". Then the comma list, in its order.
		assertEquals(Set.of("V_Name String 1 false", "V_description String -1 true"), new HashSet<String>(aAttributes.subList(0, 2)));
		assertEquals(List.of("AcmeFinish String 9 false", "originated String -1 false"), aAttributes.subList(2, 4));
	}
}
