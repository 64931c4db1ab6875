package matrix.db;

/**
 * Stand-in for the platform's attribute value (not part of the module).
 */
public class Attribute
{
	private final String _value;

	public Attribute(String iValue)
	{
		_value = iValue;
	}

	public String getValue()
	{
		return _value;
	}
}
