package matrix.db;

import java.util.List;

import matrix.util.MatrixException;
import plmstub.PLMStore;

/**
 * Stand-in for the platform's business type (not part of the module): a type of the store of
 * plmstub.PLMStore.
 */
public class BusinessType
{
	private final String _name;

	public BusinessType(String iName)
	{
		_name = iName;
	}

	/**
	 * The names of the type's ancestors.
	 */
	public List<String> getParents(Context iContext) throws MatrixException
	{
		return PLMStore.ancestors(_name);
	}
}
