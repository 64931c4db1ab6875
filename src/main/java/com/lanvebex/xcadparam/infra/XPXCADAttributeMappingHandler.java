package com.lanvebex.xcadparam.infra;

import com.lanvebex.xcadparam.data.GCOParameters;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;
import com.matrixone.vplm.ParameterizationInfrastructure.XPHandlerBase;
import com.matrixone.vplm.TeamAttributeCustomize.TeamAttributeCustomize;
import com.matrixone.vplm.applicationsIntegrationInfra.AppIntHandler;
import com.matrixone.vplm.parameterizationUtilities.ParameterizationTrace;

import java.util.LinkedList;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * This class allows to manage parameters for XCADAttributeMappingParameter
 * according to the Parameterization framework requirements. UI can Add, Remove
 * or Edit several parameters at the same time. So all methods have to manage
 * lists of parameters.
 * 
 * At any time, a parameter can be whatever "NOT DEPLOYED", "DEPLOYED", "TO BE
 * DELETED", "TO BE DELETED DEPLOYED".<br>
 * Standard operators called by the UI: read, store, deploy, reset, ...
 */
public class XPXCADAttributeMappingHandler extends XPHandlerBase {
	/** Trace service. */
	private static final ParameterizationTrace _trace = ParameterizationTrace
			.get(XPXCADAttributeMappingHandler.class.getSimpleName());

	private static final String DEFAULT_VPMReference_COLLECTION_ID = "VPMReference";

	/**
	 * Name of the collection which has to be used for generating Parameter (instead
	 * of the default one)
	 */
	private String vpmCollectionID = DEFAULT_VPMReference_COLLECTION_ID;

	/**
	 * Returns the name of the collection which has to be used for generating
	 * Parameter (instead of the default one) as needed.
	 * 
	 * @return Name of the collection.
	 */
	public String getVpmCollectionID() {
		return vpmCollectionID;
	}

	/** Return codes. */
	public static final int S_SUCCESS = 2;
	public static final int E_INTERNAL_ERROR = 11;

	/**
	 * Class constructor. <br>
	 * <br>
	 * 
	 * @param context Current user session context.
	 */
	public XPXCADAttributeMappingHandler(Context context) {
		this();
		// The no-argument constructor runs first, so the context is set after the base class is
		// initialised.
		super.setContext(context);
		debug(_trace, "Constructor(Context iContext)");
	}

	/**
	 * Class constructor. <br>
	 * <br>
	 */
	public XPXCADAttributeMappingHandler() {
		super();
		debug(_trace, "Constructor()");
	}

	/**
	 * Gets all mapping configuration which have been settled. <br>
	 * <br>
	 * 
	 * @return Returns a table of {@link IXPParameter}, or null on error.
	 */
	public IXPParameter[] read() {
		debug(_trace, ("read - >> begin >>")); //$NON-NLS-1$

		IXPParameter[] readParam = null;

		// Reads the parameters to be deleted
		List<IXPParameter> params = new LinkedList<IXPParameter>();
		try {

			// Any exception while reading is swallowed and turned into a null result, so callers
			// must check for null.
			IXPParameter[] toBeDeletedParameters = getToBeDeletedParameters();
			if (toBeDeletedParameters != null) {
				for (int i = 0; i < toBeDeletedParameters.length; i++) {
					if (toBeDeletedParameters[i] instanceof XCADAttributeMappingParameter) {
						params.add(toBeDeletedParameters[i]);
					}
				}
			}

			// Parameters still waiting for deletion are added first, then the stored parameters.
			// As a result the returned array lists TO BE DELETED entries before the others.
			IXPParameter[] readedParameters = read(this);
			if (readedParameters != null) {
				for (int i = 0; i < readedParameters.length; i++) {
					// Only XCADAttributeMappingParameters are of interest
					if (readedParameters[i] instanceof XCADAttributeMappingParameter) {
						params.add(readedParameters[i]);
					}
				}
			}
			readParam = params.toArray(new IXPParameter[params.size()]);
			debug(_trace, ("read - " + ((readParam != null) ? readParam.length : 0) + " parameter(s) retrieved.")); // $NON-NLS-1$
			debug(_trace, ("read - << end <<")); //$NON-NLS-1$
			return readParam;
		} catch (Exception e) {
			debug(_trace, ("read - unable to instantiate mapping UI services.")); // $NON-NLS-1$
		}
		debug(_trace, ("read - << end <<")); //$NON-NLS-1$
		return null;
	}

	/**
	 * Gets all mapping configuration for a connector. <br>
	 * <br>
	 * 
	 * @param connectorName Name of the connector concerned.
	 * @return Returns a table of {@link IXPParameter}, or null on error.
	 */
	public IXPParameter[] read(String connectorName) {
		debug(_trace, ("read - >> begin >>")); //$NON-NLS-1$

		IXPParameter[] readParam = null;

		// Reads the parameters to be deleted
		List<IXPParameter> params = new LinkedList<IXPParameter>();
		try {

			IXPParameter[] toBeDeletedParameters = getToBeDeletedParameters();
			if (toBeDeletedParameters != null) {
				for (int i = 0; i < toBeDeletedParameters.length; i++) {
					// A mapping parameter with no mapping data throws here, and the whole read
					// then returns null.
					if ((toBeDeletedParameters[i] instanceof XCADAttributeMappingParameter)
							&& ((XCADAttributeMappingParameter) toBeDeletedParameters[i]).getConnector()
									.equals(connectorName)) {
						params.add(toBeDeletedParameters[i]);
					}
				}
			}

			IXPParameter[] readedParameters = read(this);
			if (readedParameters != null) {
				for (int i = 0; i < readedParameters.length; i++) {
					// Only XCADAttributeMappingParameters are of interest
					if ((readedParameters[i] instanceof XCADAttributeMappingParameter)
							&& ((XCADAttributeMappingParameter) readedParameters[i]).getConnector()
									.equals(connectorName)) {
						params.add(readedParameters[i]);
					}
				}
			}
			readParam = params.toArray(new IXPParameter[params.size()]);
			debug(_trace, ("read - " + ((readParam != null) ? readParam.length : 0) + " parameter(s) retrieved.")); // $NON-NLS-1$
			debug(_trace, ("read - << end <<")); //$NON-NLS-1$
			return readParam;
		} catch (Exception e) {
			debug(_trace, ("read - unable to instantiate mapping UI services.")); // $NON-NLS-1$
		}
		debug(_trace, ("read - << end <<")); //$NON-NLS-1$
		return null;
	}

	/**
	 * This function defines the list of the prerequisite handlers identified by
	 * their type name referred as a class identifier.<br>
	 * <br>
	 * 
	 * @return Names of the prerequisite handlers.
	 */
	public String[] getHandlerPrereqImpl() {
		// The application integration and team attribute handlers must be processed before this
		// handler.
		String[] prlist = { AppIntHandler.class.getName(), TeamAttributeCustomize.class.getName() };
		debug(_trace, ("getHandlerPrereqImpl : returns \"" // $NON-NLS-1$
				+ prlist[0] + " / " + prlist[1] + "\"")); // $NON-NLS-1$
		return prlist;
	} // getHandlerPrereqImpl()

	/**
	 * Stores parameter item in Parameterization database which have been edited in
	 * the interface <br>
	 * <br>
	 * 
	 * @param iParameters Array of {@link IXPParameter} to handle.
	 * @return Status returned by the parent store, or 1 if there is nothing to
	 *         store or the transaction could not be ended.
	 */
	public int store(IXPParameter[] iParameters) {
		debug(_trace, ("store - >> begin >>"));
		if (iParameters != null && iParameters.length != 0) {
			// Reads the current parameters before storing
			read();
			debug(_trace, ("store - << end <<"));
			// When the parent store returns 0, the open transaction is committed. Any other status
			// aborts it, and that status is passed back to the caller.
			int retInt = super.store(this, iParameters);
			try {
				if (retInt == 0) {
					if (getContext().isTransactionActive()) {
						getContext().commit();
					}
				} else {
					if (getContext().isTransactionActive()) {
						getContext().abort();
					}
				}
				return retInt;
			} catch (MatrixException e) {
				debug(_trace, ("store - unable to commit or abort modifications."));
			}
			debug(_trace, ("store - << end <<"));
			return 1;
		}
		debug(_trace, ("store - nothing to store."));
		debug(_trace, ("store - << end <<"));
		// A null or empty array is counted as a failure (1), not as a no-op success.
		return 1;
	}

	/**
	 * Handles the parameter deploy action. <br>
	 * <br>
	 * 
	 * @return 0 on success, 1 otherwise.
	 */
	public int deploy() {
		return deploy(true);
	}

	public int deploy(boolean commit) {
		debug(_trace, ("deploy - >> begin >>"));

		// These parameters are pushed to GCO and then flagged DEPLOYED. The to-be-deleted-deployed
		// list is fetched but not used below.
		IXPParameter[] deployedParams = getNotDeployedParameters();
		IXPParameter[] editableToBeDeletedDeployedParams = new IXPParameter[0];

		editableToBeDeletedDeployedParams = getToBeDeletedDeployedParameters();

		try {
			if (commit) {
				// When commit is false, the GCO update is skipped, but the deployed flags and
				// deletions are still committed.
				GCOParameters.update(getContext(), deployedParams);
			}
			// Deletion only runs when flagging succeeds, and both must return 0 for a commit.
			// Otherwise the active transaction, if any, is aborted and the method returns 1.
			if (setIsDeployed(deployedParams, true) == 0
					&& deleteParameters(getToBeDeletedParameters()) == 0) {
				if (getContext().isTransactionActive()) {
					getContext().commit();
				}
			} else {
				if (getContext().isTransactionActive()) {
					getContext().abort();
				}
				debug(_trace, (
						"deploy - unable to set newly deployed parameters to \"DEPLOYED\" and/or to delete parameters to be deleted."));
				debug(_trace, ("deploy - << end <<"));
				return 1;
			}
		} catch (MatrixException e) {
			debug(_trace, ("deploy - unable to commit or abort modifications, mapping object edition has failed."));
			debug(_trace, ("deploy - << end <<"));
			return 1;
		} catch (Exception e) {
			debug(_trace, ("deploy - unable to call mapping edition services."));
			debug(_trace, ("deploy - << end <<"));
			return 1;
		}
		debug(_trace, ("deploy - << end <<"));
		return 0;
	}

	/**
	 * Data retrieving hook; nothing to do for this handler.
	 * 
	 * @return 0
	 */
	public int getData() {
		debug(_trace, ("getData - >> begin >>")); // $NON-NLS-1$
		debug(_trace, ("getData - << end <<")); // $NON-NLS-1$
		return 0;
	}

	/**
	 * Handles the parameter reset of the parameters specified. <br>
	 * <br>
	 * 
	 * @param iParameters Array of {@link IXPParameter} to handle.
	 * @return 0 if all parameters are reseted to be deleted, or 1
	 */
	public int reset(IXPParameter[] iParameters) {
		debug(_trace, ("reset - >> begin >>"));
		// This only marks the parameters TO BE DELETED. Nothing is removed until deploy deletes
		// them.
		if (setToBeDeleted(iParameters) != 0) {
			debug(_trace, "reset - unable to set all requested parameters to \"TO BE DELETED\".");
			debug(_trace, ("reset - << end <<"));
			return 1;
		}
		debug(_trace, ("reset - << end <<"));
		return 0;
	}

	/**
	 * Handles the parameter reset of all database items for this session.
	 * <br>
	 * <br>
	 * 
	 * @return 0 if all parameters are reseted to be deleted, or 1
	 */
	public int reset() {
		debug(_trace, ("reset - >> begin >>"));
		IXPParameter[] _parameters = getParameters();
		if (setToBeDeleted(_parameters) != 0) {
			debug(_trace, "reset - unable to set all parameters to \"TO BE DELETED\".");
			debug(_trace, ("reset - << end <<"));
			return 1;
		}
		debug(_trace, ("reset - << end <<"));
		return 0;
	}

	/**
	 * Resets all mapping parameters having the same name that connector name <br>
	 * <br>
	 * 
	 * @param connectorName Connector's name as filter.
	 * @return 0 on success, or 1 if there are no parameters or an error occured.
	 */
	public int reset(String connectorName) {
		debug(_trace, ("reset - >> begin >>"));
		int result = 0;
		IXPParameter[] _parameters = getParameters();

		// A null list counts as failure. An empty list, or one with no matching connector, returns
		// 0.
		if (_parameters == null) {
			return 1;
		}

		// Loop on all the parameters
		for (IXPParameter parameter : _parameters) {
			// Find mapping parameter which is linked to the connector name and sets it to be
			// deleted
			if (parameter instanceof XCADAttributeMappingParameter) {
				if (((XCADAttributeMappingParameter) parameter).getConnector().equals(connectorName)) {
					// The loop does not stop on a failed mark, so every matching parameter is
					// still tried and the result reports whether any failed.
					if (setToBeDeleted(parameter) != 0) {
						result = 1;
					}
				}
			}
		}
		debug(_trace, ("reset - << end <<"));

		return result;
	}

	/**
	 * Handles the parameter reset at the import. <br>
	 * Purges the page from NOT_DEPLOYED parameters. <br>
	 * Revives the TO_BE_DELETED parameters. <br>
	 * <br>
	 * 
	 * @return 0 if all changes have been successfully executed; or 1
	 */
	public int resetImport() {
		boolean bError = false;
		debug(_trace, ("resetImport - >> begin >>"));
		// Both lists are captured before any change, so deleting NOT DEPLOYED entries cannot
		// affect which entries are revived.
		IXPParameter[] parameters2Delete = getNotDeployedParameters();
		IXPParameter[] parameters2Revive = getToBeDeletedParameters();
		// Revive is still attempted after a delete failure. A single commit or abort then covers
		// both steps.
		if (deleteParameters(parameters2Delete) != 0) {
			debug(_trace, ("resetImport - unable to delete requested parameters."));
			bError = true;
		}
		if (reviveParameters(parameters2Revive) != 0) {
			debug(_trace, ("resetImport - unable to revive requested parameters."));
			bError = true;
		}
		try {
			if (!bError) {
				if (getContext().isTransactionActive()) {
					getContext().commit();
				}
			} else {
				if (getContext().isTransactionActive()) {
					getContext().abort();
				}
			}
		} catch (MatrixException e) {
			debug(_trace, ("resetImport - unable to commit or abort modifications."));
			bError = true;
		}
		debug(_trace, ("resetImport - << end <<"));
		if (bError) {
			return 1;
		}
		return 0;
	}

	/**
	 * At any time, a parameter can be whatever "NOT DEPLOYED", "DEPLOYED", "TO BE
	 * DELETED", "TO BE DELETED DEPLOYED".<br>
	 * 
	 * Handles the store and the deploy actions from parent class
	 * {@link com.matrixone.vplm.ParameterizationInfrastructure.XPHandlerBase}. <br>
	 * <br>
	 * 
	 * @param iParameters Array of {@link IXPParameter} to handle.
	 * @return 0 if action is successful or 1 otherwise.
	 */
	public int storeAndDeploy(IXPParameter[] iParameters) {
		debug(_trace, ("storeAndDeploy - >> begin >>"));
		int result = 1;
		// Short-circuit evaluation means deploy only runs after a successful store. Because store
		// returns 1 on empty input, calling this with nothing to store never deploys.
		if (store(iParameters) == 0 && deploy() == 0) {
			result = 0;
		} else {
			debug(_trace, ("storeAndDeploy - unable to perform STORE and DEPLOY."));
		}
		debug(_trace, ("storeAndDeploy - << end <<"));

		return result;
	}

}
