package matrix.util;

/**
 * Stand-in for the platform's kernel exception (not part of the module).
 */
public class MatrixException extends Exception
{
	public MatrixException(String iMessage)
	{
		super(iMessage);
	}
}
