package matrix.db;

import java.util.Map;

import matrix.util.MatrixException;
import plmstub.PLMStore;

/**
 * Stand-in for the platform's business object (not part of the module): an object of the store of
 * plmstub.PLMStore, found by type, name, revision and vault. Attribute values are written to the
 * store at once.
 */
public class BusinessObject
{
	private final String _type;
	private final String _name;
	private final String _revision;
	private final String _vault;

	public BusinessObject(String iType, String iName, String iRevision, String iVault)
	{
		_type = iType;
		_name = iName;
		_revision = iRevision;
		_vault = iVault;
	}

	public boolean exists(Context iContext) throws MatrixException
	{
		return PLMStore.object(_type, _name, _revision, _vault) != null;
	}

	public void open(Context iContext) throws MatrixException
	{
		values();
	}

	public void close(Context iContext) throws MatrixException
	{
		values();
	}

	public void update(Context iContext) throws MatrixException
	{
		values();
	}

	public Attribute getAttributeValues(Context iContext, String iName) throws MatrixException
	{
		return new Attribute(value(iName));
	}

	public void setAttributeValue(Context iContext, String iName, String iValue) throws MatrixException
	{
		value(iName);
		values().put(iName, iValue);
	}

	public BusinessType getBusinessType(Context iContext) throws MatrixException
	{
		values();
		return new BusinessType(_type);
	}

	private Map<String, String> values() throws MatrixException
	{
		Map<String, String> aValues = PLMStore.object(_type, _name, _revision, _vault);
		if (aValues == null)
		{
			throw new MatrixException("Business Object '" + _type + "' '" + _name + "' '" + _revision + "' does not exist");
		}
		return aValues;
	}

	private String value(String iName) throws MatrixException
	{
		String aValue = values().get(iName);
		if (aValue == null)
		{
			throw new MatrixException("Attribute '" + iName + "' is not on '" + _type + "' '" + _name + "'");
		}
		return aValue;
	}
}
