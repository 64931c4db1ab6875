/*
 * Exercises XPXCADAttributeMappingHandler through the calls the Parameterization framework makes,
 * and reads the result back through GCOHandlerForSynchro. Each parameter is eight comma-separated
 * arguments: connector, PLM type, extension, attribute, CAD type, CAD name, sync and a final flag.
 * storeAndDeploy writes both the parameters and the GCO attribute lines; reset, deploy and
 * resetImport move parameters between stored, to-be-deleted and deployed. The last test checks the
 * parameter class alone.
 */
package com.lanvebex.xcadparam.infra;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.xcadparam.data.GCOHandlerForSynchro;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import plmstub.PLMStore;

/**
 * The handler as the Parameterization framework calls it, and the synchronization reader.
 */
class XPXCADAttributeMappingHandlerTest
{
	private static final String COLOR = "ICADInteg,VPMReference,AcmeExt,AcmeColor,Part,Color,0,false";
	private static final String COMMENT = "ICADInteg,VPMReference,,V_versionComment,Part,Comment,-1,false";
	private static final String SLDPRT = "SWNewArch,VPMReference,,V_description,SLDPRT,Description,1,false";

	private final Context _context = new Context();
	/**
	 * Made anew after every reload, so handler state never carries over between tests.
	 */
	private XPXCADAttributeMappingHandler _handler;

	@BeforeEach
	void load() throws Exception
	{
		PLMStore.load(System.getProperty("plm.store"));
		_handler = new XPXCADAttributeMappingHandler(_context);
	}

	private static XCADAttributeMappingParameter parameter(String iArguments)
	{
		XCADAttributeMappingParameter aParameter = new XCADAttributeMappingParameter();
		aParameter.setArguments(iArguments.split(",", -1));
		return aParameter;
	}

	private static IXPParameter[] parameters(String... iArguments)
	{
		IXPParameter[] aParameters = new IXPParameter[iArguments.length];
		for (int aIndex = 0; aIndex < iArguments.length; aIndex++)
		{
			aParameters[aIndex] = parameter(iArguments[aIndex]);
		}
		return aParameters;
	}

	private static List<String> arguments(IXPParameter[] iParameters)
	{
		List<String> aArguments = new ArrayList<String>();
		for (IXPParameter aParameter : iParameters)
		{
			// Joins the arguments back together so they compare with the constants above.
			aArguments.add(String.join(",", aParameter.getArguments()));
		}
		return aArguments;
	}

	private static String attribute(String iType, String iName, String iAttribute)
	{
		return PLMStore.object(iType, iName, "TEAM", "eService Administration").get(iAttribute);
	}

	@Test
	void storeAndDeployWritesTheGCOAndReadAnswersTheParameters() throws Exception
	{
		assertEquals(0, _handler.storeAndDeploy(parameters(COLOR, COMMENT, SLDPRT)));
		// read filters by connector, so the SWNewArch parameter is not returned for ICADInteg.
		assertEquals(List.of(COLOR, COMMENT), arguments(_handler.read("ICADInteg")));
		assertEquals(0, _handler.getNotDeployedParameters().length);
		assertEquals("VPMReference,Ext(AcmePkg/AcmeExt).AcmeColor|Part,Color\nVPMReference,V_versionComment|Part,Comment",
				attribute("ICADInteg-GlobalConfig", "ICADInteg", "Cust-MCADInteg-MxToCADAttribMapping"));
		assertEquals("Part,Color|VPMReference,Ext(AcmePkg/AcmeExt).AcmeColor", attribute("ICADInteg-GlobalConfig", "ICADInteg", "Cust-MCADInteg-CADToMxAttribMapping"));
		// The SWNewArch parameter is written to its own GCO under MCADInteg-CADToMxAttribMapping,
		// with no Cust- prefix.
		assertEquals("SLDPRT,Description|VPMReference,V_description", attribute("SolidWorksInteg-GlobalConfig", "SWNewArch", "MCADInteg-CADToMxAttribMapping"));

		GCOHandlerForSynchro aSynchro = new GCOHandlerForSynchro("ICADInteg", _context);
		aSynchro.initializeFromDB(_context);
		// The computation set includes AcmeMaterial and AcmeWeight, which no parameter here sets,
		// and its Ext entries show the package OtbIRPCConfiguration, not AcmePkg.
		assertEquals(Map.of("VPMReference", Set.of("V_Name", "V_versionComment", "Ext(OtbIRPCConfiguration/AcmeExt).AcmeMaterial", "Ext(OtbIRPCConfiguration/AcmeExt).AcmeColor"),
				"AcmePart", Set.of("AcmeWeight")), aSynchro.getAttributesForComputation());
	}

	@Test
	void deployAddsARowToTheMappingOfItsTypeOnlyAndSkipsAnUnmappedCADType()
	{
		// Maps Part to both VPMReference and AcmePart; the Drawing parameter has no mapped CAD
		// type and is skipped, so only the AcmeWeight line is written.
		PLMStore.object("ICADInteg-GlobalConfig", "ICADInteg", "TEAM", "eService Administration").put("MCADInteg-BusTypeMapping", "Part|VPMReference,AcmePart");
		assertEquals(0, _handler.storeAndDeploy(parameters("ICADInteg,AcmePart,,AcmeWeight,Part,Weight,-1,false", "ICADInteg,VPMReference,,V_Name,Drawing,Title,-1,false")));
		assertEquals("AcmePart,AcmeWeight|Part,Weight", attribute("ICADInteg-GlobalConfig", "ICADInteg", "Cust-MCADInteg-MxToCADAttribMapping"));
	}

	@Test
	void deployAnswers1WhenTheParametersCannotBeFlaggedDeployed()
	{
		XPXCADAttributeMappingHandler aHandler = new XPXCADAttributeMappingHandler(_context)
		{
			@Override
			public int setIsDeployed(IXPParameter[] iParameters, boolean iDeployed)
			{
				return 1;
			}
		};
		// A failure of setIsDeployed becomes the return value 1 of storeAndDeploy.
		assertEquals(1, aHandler.storeAndDeploy(parameters(COLOR)));
	}

	@Test
	void resetOfAConnectorThenDeployRemovesOnlyItsParameters()
	{
		_handler.storeAndDeploy(parameters(COLOR, SLDPRT));
		// Resetting one connector only marks its parameters to be deleted; the deploy that follows
		// removes them, and the SLDPRT parameter remains.
		assertEquals(0, _handler.reset("ICADInteg"));
		assertEquals(List.of(COLOR), arguments(_handler.getToBeDeletedDeployedParameters()));
		assertEquals(0, _handler.deploy());
		assertEquals(0, _handler.getToBeDeletedParameters().length);
		assertEquals(List.of(SLDPRT), arguments(_handler.getParameters()));
	}

	@Test
	void resetImportDropsNotDeployedParametersAndRevivesToBeDeletedOnes()
	{
		_handler.storeAndDeploy(parameters(COLOR));
		// Marks every stored parameter to be deleted; COMMENT is then stored without being
		// deployed.
		assertEquals(0, _handler.reset(_handler.read()));
		_handler.store(parameters(COMMENT));
		// Drops the undeployed COMMENT and brings COLOR back, leaving nothing pending.
		assertEquals(0, _handler.resetImport());
		assertEquals(List.of(COLOR), arguments(_handler.read()));
		assertEquals(0, _handler.getNotDeployedParameters().length + _handler.getToBeDeletedParameters().length);
	}

	@Test
	void parameterArgumentsConflictsAndUse()
	{
		assertArrayEquals(COLOR.split(",", -1), parameter(COLOR).getArguments());

		// The same first six arguments with a different sync and flag conflict; a different CAD
		// name does not, and null gives false.
		assertTrue(parameter(COLOR).isConflictual(parameter(COLOR.replace(",0,false", ",-1,true"))));
		assertFalse(parameter(COLOR).isConflictual(parameter(COLOR.replace("Color,", "Tint,"))));
		assertFalse(parameter(COLOR).isConflictual(null));

		XCADAttributeMappingParameter aUsed = parameter("ICADInteg,VPMReference,XP_VPMReference_Ext,V_usage,Part,Usage,0,false");
		// Answers "XCAD" only when both the type and the attribute match; COLOR, with AcmeExt,
		// gives "" even for its own type and attribute.
		assertEquals("XCAD", aUsed.isUsedBy("VPMReference", "V_usage"));
		assertEquals("", aUsed.isUsedBy("VPMReference", "V_Name"));
		assertEquals("", aUsed.isUsedBy("AcmePart", "V_usage"));
		assertEquals("", parameter(COLOR).isUsedBy("VPMReference", "AcmeColor"));
	}
}
