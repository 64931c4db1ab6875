package com.lanvebex.xcadparam.data;

/**
 * A container for an attribute's Descriptions and properties
 *
 */
public class IEFAttributeDescription {

	/**
	 * Plain holder of attribute settings; no setter checks its value.
	 */
	private String id;
	/**
	 * Kept as a raw int; no range of values is checked here.
	 */
	private int sync;
	private String nlsName;
	private String internalName;
	private String m1Name;
	private String type;
	/**
	 * Kept as text, not a number, so callers parse it if they need the limit.
	 */
	private String maxLength;
	private String defaultValue;
	/**
	 * A Boolean object, so it can be null when never set; unboxing a null value throws.
	 */
	private Boolean hasAuthValues;
	/**
	 * One string, not a list; any separator inside it is left to callers.
	 */
	private String listofAuthValues;
	private boolean isReadOnly;
	private boolean multiValuated;
	private boolean isMandatory;
	private String dimension;
	private String preferredunit;
	private boolean isIndexed;
	private boolean isExposedTo3DXML;
	private boolean resetWhenDuplicate;
	private boolean resetWhenRevision;
	private String sixWTag;
	private String parentType;
	/**
	 * Also a Boolean object and null until set.
	 */
	private Boolean isUsedInOther;
	private boolean isDeployed;
	private String packageName;

	/**
	 * Gets the ID of the attribute
	 *
	 * @return the ID of the attribute
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the ID of the attribute
	 *
	 * @param id
	 *            the ID of the attribute
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Gets the nls name of the attribute
	 *
	 * @return the nls name of the attribute
	 */
	public String getNlsName() {
		return nlsName;
	}

	/**
	 * Sets the nls name of the attribute
	 *
	 * @param nlsName
	 *            the nls name of the attribute
	 */
	public void setNlsName(String nlsName) {
		this.nlsName = nlsName;
	}

	/**
	 * Gets the internal name of the attribute
	 *
	 * @return the internal name of the attribute
	 */
	public String getInternalName() {
		return internalName;
	}

	/**
	 * Sets the internal name of the attribute
	 *
	 * @param internalName
	 *            the internal name of the attribute
	 */
	public void setInternalName(String internalName) {
		this.internalName = internalName;
	}

	/**
	 * Gets the M1 name of the attribute
	 *
	 * @return the M1 name of the attribute
	 */
	public String getM1Name() {
		return m1Name;
	}

	/**
	 * Sets the M1 name of the attribute
	 *
	 * @param m1Name
	 *            the M1 name of the attribute
	 */
	public void setM1Name(String m1Name) {
		this.m1Name = m1Name;
	}

	/**
	 * Gets the type of the attribute
	 *
	 * @return the type of the attribute
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the type of the attribute
	 *
	 * @param type
	 *            the type of the attribute
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Gets the sync of the attribute
	 *
	 * @return the sync of the attribute
	 */
	public int getSync() {
		return sync;
	}

	/**
	 * Sets the sync of the attribute
	 *
	 * @param sync
	 *            the sync of the attribute
	 */
	public void setSync(int sync) {
		this.sync = sync;
	}
	/**
	 * Gets the maxLength of the attribute
	 *
	 * @return the maxLength of the attribute
	 */
	public String getMaxLength() {
		return maxLength;
	}
	/**
	 * Sets the maxLength of the attribute
	 *
	 * @param maxLength
	 *            the maxLength of the attribute
	 */
	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}
	/**
	 * Gets the default value of the attribute
	 *
	 * @return the default value of the attribute
	 */
	public String getDefaultValue() {
		return defaultValue;
	}
	/**
	 * Sets the default value of the attribute
	 *
	 * @param defaultValue
	 *            the default value of the attribute
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	/**
	 * Gets if the attribute has authorized values
	 *
	 * @return if the attribute has authorized values
	 */
	public Boolean getHasAuthValues() {
		return hasAuthValues;
	}
	/**
	 * Sets a flag saying if the attribute has authorized values
	 *
	 * @param hasAuthValues
	 *            a flag saying if the attribute has authorized values
	 */
	public void setHasAuthValues(Boolean hasAuthValues) {
		this.hasAuthValues = hasAuthValues;
	}
	/**
	 * List of authorized values for the attribute
	 *
	 * @return list of authorized values
	 */
	public String getListofAuthValues() {
		return listofAuthValues;
	}
	/**
	 * List of authorized values for the attribute
	 *
	 * @param listofAuthValues
	 *            list of authorized values
	 */
	public void setListofAuthValues(String listofAuthValues) {
		this.listofAuthValues = listofAuthValues;
	}
	/**
	 * Gets if the attribute is read only or not
	 *
	 * @return True if the attribute is read only
	 */
	public boolean isReadOnly() {
		return isReadOnly;
	}
	/**
	 * Set a flag to True is the attribute is read only
	 *
	 * @param isReadOnly
	 *            True if the attribute is read only
	 */
	public void setIsReadOnly(boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}
	/**
	 * Gets a flag if the attribute is multiValuated
	 *
	 * @return True if the attribute is multiValuated
	 */
	public boolean isMultiValuated() {
		return multiValuated;
	}
	/**
	 * Sets a flag saying if the attribute is multiValuated
	 *
	 * @param multiValuated
	 *            a flag saying if the attribute is multiValuated
	 */
	public void setMultiValuated(boolean multiValuated) {
		this.multiValuated = multiValuated;
	}
	/**
	 * Gets a flag saying if the attribute is mandatory
	 *
	 * @return True if the attribute is mandatory
	 */
	public boolean isMandatory() {
		return isMandatory;
	}
	public void setIsMandatory(boolean isMandatory) {
		this.isMandatory = isMandatory;
	}
	public String getDimension() {
		return dimension;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public String getPreferredunit() {
		return preferredunit;
	}

	public void setPreferredunit(String preferredunit) {
		this.preferredunit = preferredunit;
	}

	public boolean isIndexed() {
		return isIndexed;
	}

	public void setIsIndexed(boolean isIndexed) {
		this.isIndexed = isIndexed;
	}

	public boolean isExposedTo3DXML() {
		return isExposedTo3DXML;
	}

	public void setIsExposedTo3DXML(boolean isExposedTo3DXML) {
		this.isExposedTo3DXML = isExposedTo3DXML;
	}

	public boolean isResetWhenDuplicate() {
		return resetWhenDuplicate;
	}

	public void setResetWhenDuplicate(boolean resetWhenDuplicate) {
		this.resetWhenDuplicate = resetWhenDuplicate;
	}

	public boolean isResetWhenRevision() {
		return resetWhenRevision;
	}

	public void setResetWhenRevision(boolean resetWhenRevision) {
		this.resetWhenRevision = resetWhenRevision;
	}

	public String getSixWTag() {
		return sixWTag;
	}

	public void setSixWTag(String sixWTag) {
		this.sixWTag = sixWTag;
	}

	public String getParentType() {
		return parentType;
	}

	public void setParentType(String parentType) {
		this.parentType = parentType;
	}

	public Boolean getIsUsedInOther() {
		return isUsedInOther;
	}

	public void setIsUsedInOther(Boolean isUsedInOther) {
		this.isUsedInOther = isUsedInOther;
	}

	public boolean isDeployed() {
		return isDeployed;
	}

	public void setIsDeployed(boolean isDeployed) {
		this.isDeployed = isDeployed;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

}
