package com.lanvebex.xcadparam.infra;

import com.lanvebex.xcadparam.data.XCADAttributeMappingInfo;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;
import com.matrixone.vplm.ParameterizationInfrastructure.XPParameterBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Class <b>XCADAttributeMappingParameter</b> declares the functions which
 * provides access to Parameterization Management API.
 * 
 * Used for CAD Data to PLM attribute references synchronization mechanism.
 */
public class XCADAttributeMappingParameter extends XPParameterBase {

	/** Stores attribute mapping data */
	private XCADAttributeMappingInfo attributeMapping = null;

	/**
	 * List of all arguments which describe the mapping : in this order
	 * <ul>
	 * <li>Connector Name
	 * <li>Component
	 * <li>Interface
	 * <li>Attribute
	 * <li>Name of the CAD type
	 * <li>Name of the CAD attribute on CAD type
	 * <li>Synchronization direction, as an integer
	 * <li>Boolean value ('true' ou 'false') to tell if the mapping is default
	 * parameter
	 * </ul>
	 */
	private static final List<String> ARGUMENTS_LABELS = Collections.unmodifiableList(Arrays.asList("Connector",
			"VPMObject", "VPMInterface", "VPMAttribute", "CADType", "CADAttribute", "syncDirection", "isDefault"));

	public XCADAttributeMappingParameter() {
		// Default constructor
	}

	/**
	 * Builds the parameter based on mapping information data. <br>
	 * <br>
	 * 
	 * @param attributeMapping Mapping data
	 */
	public XCADAttributeMappingParameter(XCADAttributeMappingInfo attributeMapping) {
		this.attributeMapping = attributeMapping;
	}

	/**
	 * Retrieves the mapping data associated with this parameter item <br>
	 * <br>
	 * 
	 * @return Mapping data as <I>XCADAttributeMappingInfo</I> object.
	 */
	public XCADAttributeMappingInfo getXCADAttributeMappingInfo() {
		return attributeMapping;
	}

	/**
	 * Retrieves the connector name <br>
	 * <br>
	 * 
	 * @return Connector's name.
	 */
	public String getConnector() {
		// This throws NullPointerException if the instance was built with the no-argument
		// constructor and has no mapping yet.
		return this.attributeMapping.getConnector();
	}

	/*
	 * API ToString
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// getRawArguments and getDescription come from the base class, so this output depends on
		// how that class formats them.
		StringBuffer buffer = new StringBuffer();
		buffer.append("XCADAttributeMappingParameter {\n");
		buffer.append("\tdescription : ");
		buffer.append(getDescription());
		buffer.append(",\n");
		buffer.append("\targuments : ");
		buffer.append(getRawArguments());
		buffer.append("\n}");
		return buffer.toString();
	}

	/**
	 * Edit the parameter definition based on mapping information data. <br>
	 * <br>
	 * 
	 * @param attributeMapping Mapping data.
	 */
	public void setAttributeMapping(XCADAttributeMappingInfo attributeMapping) {
		this.attributeMapping = attributeMapping;
	}

	/*
	 * API getArgumentsLabels
	 * 
	 * Returns the labels of the mapping arguments.
	 */
	public String[] getArgumentsLabels() {
		String[] labels = new String[ARGUMENTS_LABELS.size()];
		return ARGUMENTS_LABELS.toArray(labels);
	}

	/*
	 * API getArguments
	 * 
	 * Returns the mapping arguments in the order of the labels.
	 */
	public String[] getArguments() {
		// The order must match ARGUMENTS_LABELS and setArguments. The direction and default flag
		// are turned into text here, so a round trip through setArguments gives back the same
		// values.
		return new String[] { attributeMapping.getConnector(), attributeMapping.getVPMObject(),
				attributeMapping.getVPMInterface(), attributeMapping.getVPMAttribute(), attributeMapping.getCADType(),
				attributeMapping.getCADAttribute(), Integer.toString(attributeMapping.getSyncDirection()),
				Boolean.toString(attributeMapping.isDefault()) };
	}

	/*
	 * API setArguments
	 * 
	 * Rebuilds the mapping data from the arguments, in the order of the labels.
	 */
	public int setArguments(String[] pList) {
		// Rebuilds the mapping from exactly eight strings in ARGUMENTS_LABELS order. A shorter
		// array throws ArrayIndexOutOfBoundsException, and a non-numeric syncDirection throws
		// NumberFormatException. Any isDefault value other than a case-insensitive "true" becomes
		// false. For example, {"C","Obj","Itf","Att","T","A","2","TRUE"} gives direction 2 and
		// default true.
		attributeMapping = new XCADAttributeMappingInfo(pList[0], pList[1], pList[2], pList[3], pList[4], pList[5],
				Integer.valueOf(pList[6]), Boolean.valueOf(pList[7]));
		return 0;
	}

	/**
	 * Says if current parameter's arguments are the same that another _mapping
	 * parameter's arguments <br>
	 * <br>
	 * 
	 * @param theParameter Another Mapping parameter to be compared with.
	 * @return true if the current parameter's arguments has the same value than the
	 *         other one.
	 */
	@SuppressWarnings("nls")
	public boolean isConflictual(IXPParameter theParameter) {
		boolean conflictual = false;

		// Any parameter that is not a mapping parameter, including null, is never conflictual.
		if (theParameter instanceof XCADAttributeMappingParameter) {
			XCADAttributeMappingParameter mappingParam = (XCADAttributeMappingParameter) theParameter;

			XCADAttributeMappingInfo xcadMapping = mappingParam.getXCADAttributeMappingInfo();
			// Conflict compares the six identity fields only. Two mappings that differ just in
			// syncDirection or isDefault still conflict. A null field on this mapping throws
			// NullPointerException.
			if (attributeMapping.getConnector().equals(xcadMapping.getConnector())
					&& attributeMapping.getVPMObject().equals(xcadMapping.getVPMObject())
					&& attributeMapping.getVPMInterface().equals(xcadMapping.getVPMInterface())
					&& attributeMapping.getVPMAttribute().equals(xcadMapping.getVPMAttribute())
					&& attributeMapping.getCADType().equals(xcadMapping.getCADType())
					&& attributeMapping.getCADAttribute().equals(xcadMapping.getCADAttribute())) {
				// Well so, we can call those two parameters "conflictual"
				conflictual = true;
			}
		}
		return conflictual;
	}

	/**
	 * Tells if current mapping parameter is used by a VPM object. <br>
	 * <br>
	 * 
	 * @param vpmObjectName Name of the VPM object concerned by the check.
	 * @param idAL          Attribute expected.
	 * @return "XCAD" if the current mapping parameter uses the input attribute.
	 *         "" if there isn't any.
	 */
	@SuppressWarnings("nls")
	public String isUsedBy(String vpmObjectName, String idAL) {
		String sRet = "";
		String vpmAttribute = "";
		String vpmInterface = "";

		// Returns "XCAD" only when the object matches and the attribute equals idAL on one of the
		// two interfaces checked below. Otherwise it returns "". Both checks give the same result,
		// so their order does not matter.
		if (vpmObjectName.equals(attributeMapping.getVPMObject())) {
			vpmAttribute = attributeMapping.getVPMAttribute();
			vpmInterface = attributeMapping.getVPMInterface();
			if (vpmInterface.equals("XP_VPMReference_Ext")
					&& vpmAttribute.equals(idAL)) {
				sRet = "XCAD";
			}
			if (vpmInterface.equals("XP_XCADModelRepReference_Ext")
					&& vpmAttribute.equals(idAL)) {
				sRet = "XCAD";
			}
		}
		return sRet;
	}
}
