package matrix.db;

import java.util.Locale;

import matrix.util.MatrixException;

/**
 * Stand-in for the platform's session context (not part of the module): it reaches the store of
 * plmstub.PLMStore and keeps a transaction flag. Writes go to the store at once; abort does not
 * undo them.
 */
public class Context
{
	private boolean _transactionActive = false;

	public Locale getLocale()
	{
		return Locale.ENGLISH;
	}

	public boolean isTransactionActive()
	{
		return _transactionActive;
	}

	public void start(boolean iUpdate) throws MatrixException
	{
		if (_transactionActive)
		{
			throw new MatrixException("A transaction is already active");
		}
		_transactionActive = true;
	}

	public void commit() throws MatrixException
	{
		if (!_transactionActive)
		{
			throw new MatrixException("No transaction is active");
		}
		_transactionActive = false;
	}

	public void abort() throws MatrixException
	{
		if (!_transactionActive)
		{
			throw new MatrixException("No transaction is active");
		}
		_transactionActive = false;
	}
}
