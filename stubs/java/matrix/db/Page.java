package matrix.db;

import jakarta.json.JsonObject;

import matrix.util.MatrixException;
import plmstub.PLMStore;

/**
 * Stand-in for the platform's page object reader (not part of the module): a page of the store of
 * plmstub.PLMStore, whose contents are JSON.
 */
public class Page
{
	private final String _name;

	public Page(String iName)
	{
		_name = iName;
	}

	public String getContents(Context iContext) throws MatrixException
	{
		JsonObject aPage = PLMStore.get("pages", _name);
		if (aPage == null)
		{
			throw new MatrixException("Page '" + _name + "' does not exist");
		}
		return aPage.toString();
	}
}
