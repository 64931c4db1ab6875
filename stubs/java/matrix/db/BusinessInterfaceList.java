package matrix.db;

import matrix.util.MatrixException;
import plmstub.PLMStore;

/**
 * Stand-in for the platform's list of business interfaces (not part of the module): the
 * interfaces of the store of plmstub.PLMStore.
 */
public class BusinessInterfaceList
{
	public BusinessInterface find(String iName) throws MatrixException
	{
		if (PLMStore.get("interfaces", iName) == null)
		{
			throw new MatrixException("Interface '" + iName + "' does not exist");
		}
		return new BusinessInterface(iName);
	}
}
