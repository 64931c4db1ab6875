package matrix.db;

import matrix.util.MatrixException;

/**
 * Stand-in for the platform's business interface (not part of the module): an interface of the
 * store of plmstub.PLMStore.
 */
public class BusinessInterface
{
	private final String _name;

	public BusinessInterface(String iName)
	{
		_name = iName;
	}

	public String getName()
	{
		return _name;
	}

	public static BusinessInterfaceList getBusinessInterfaces(Context iContext) throws MatrixException
	{
		return new BusinessInterfaceList();
	}
}
