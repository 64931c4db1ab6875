/*
 * REST endpoints under /gco that read, update, reset and list GCO parameter sets for an
 * integration, and describe attributes of a type or extension. Each endpoint first gets an
 * authenticated, non-guest context from the request. It then delegates to GCOParameters or
 * GCODefaultAttributeMapping and returns the result as a JSON string or an entity. The two writing
 * endpoints, set and reset, push the context and run their whole body inside one transaction. They
 * abort that transaction on failure, commit it in finally if it is still active, then pop the
 * context. Failures become 500 responses, most of them carrying the errorID/errorMessage object
 * built by createErrorJson.
 */
package com.lanvebex.xcadparam.webservices;

import com.lanvebex.iPLMDictionaryUnification.interfaces.IPLMDictionaryAttributeItf;
import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.RestService;
import com.lanvebex.xcadparam.data.GCODefaultAttributeMapping;
import com.lanvebex.xcadparam.data.GCOParameters;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.vplm.TeamAttributeCustomize.TeamAttributeCustomize;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonReader;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.CacheControl;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import matrix.util.MatrixException;

/**
 * 
 * Provides services to Get and Store GCO parameters
 *
 */
@Path("/gco")
public class ENOXCADParamServices extends RestService {
    /**
     * GET service used to get attributes mapping desciption.
     * 
     * @param request
     * @param integration
     * @return a list of attribute descriptions using JSON serialization.
     * @throws IOException
     * @throws JsonWebApplicationException 
     * @throws MatrixException 
     */
	@GET
	@Path("/get")
	@Produces({ "application/json", "application/ds-json" })
	public Response getGCOParam(@Context HttpServletRequest request,@QueryParam("integration") String integration) throws IOException, JsonWebApplicationException, MatrixException {
		boolean isGuestAllowed = false;
		Response returnResponse = null;
		matrix.db.Context context = null;
		
		try {
			// Unlike set and reset, the context is not checked for null here before it is handed
			// to GCOParameters.
			context = getAuthenticatedContext(request, isGuestAllowed);
			GCOParameters params = new GCOParameters(integration,context);

			// Loads stored values, adds customization info, then serializes; set and reset repeat
			// these three steps after writing, so every endpoint returns the same shape.
			params.initializeFromDB(context);
			params.addCustoInfo(context);
			JsonObject json = params.toJSON(context);
			// JsonObject is immutable, so each parameter member is copied into a new builder to
			// allow the extension members to be appended.
			final JsonObjectBuilder builder = Json.createObjectBuilder();
			for(String key : json.keySet()) {
				builder.add(key,json.get(key));
			}
			// A null extension object skips this step. JsonObjectBuilder.add replaces an existing
			// name, so an extension key equal to a parameter key overrides the parameter value.
			JsonObject extensionJOb = params.getExtesionFromJsonFile();
			if(extensionJOb != null)
			{
				for (String key:extensionJOb.keySet())
				{
					builder.add(key, extensionJOb.get(key));
				}
			}
			returnResponse =  Response.status(200).entity(builder.build().toString()).build();
		}
		catch(Exception ex) {
    		// Any failure, including authentication, yields a 500 whose JSON body has errorID 1
    		// and the prefixed exception message.
    		ex.printStackTrace();
			JsonObject jsonError = createErrorJson(1, "Cannot get gco description: " + ex.getMessage());
			returnResponse = Response.serverError().entity(jsonError).build();
		}
		
    	return returnResponse;
	}
	
    /**
     * 
     * POST service used to update the attributes mapping.
     * @param request
     * @param jsonMappingStream
     * @param integration
     * @return the updated parameters using JSON serialization.
     * @throws MatrixException
     * @throws IOException
     */
	@POST
	@Path("/set")
	@Produces({ "application/json", "application/ds-json" })
	public Response updateMapping(@Context HttpServletRequest request,InputStream jsonMappingStream,@QueryParam("integration") String integration) throws MatrixException, IOException {
		Response returnResponse = null;
		matrix.db.Context context = null;
		// Records whether popContext is owed in finally, so a failure before the push never pops a
		// context that was not pushed.
		boolean pushedContext = false;

		try {
			boolean isGuestAllowed = false;
			// The body is parsed before authentication, so a body that is not a JSON object fails
			// with a 500 even for a caller who would get 401.
			JsonReader reader = Json.createReader(jsonMappingStream);
			JsonObject json = reader.readObject();
			context = getAuthenticatedContext(request,isGuestAllowed);
			// A null context gets a bare 401; no push or transaction happens on that path.
			if(context != null) {
				ContextUtil.pushContext(context);
				pushedContext = true;
		        // Everything from update through toJSON runs in this single transaction.
		        ContextUtil.startTransaction(context, true);
		        GCOParameters params = new GCOParameters(integration, context);
				params.update(context, json);
				

				// The parameters are re-read after the update within the same transaction, so the
				// response shows what was stored rather than echoing the request body.
				params.initializeFromDB(context);
				params.addCustoInfo(context);
				JsonObject outjson = params.toJSON(context);

				returnResponse =  Response.status(Response.Status.OK).entity(outjson.toString()).build();
			} else {
				returnResponse = Response.status(401).build();
			}
		} catch(Exception ex) {
			// The stack trace is captured as text and written to stderr. The error message says
			// "Cannot connect" for every failure in this method, including failures inside update.
			StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter( sw ));
            String stackTrace = sw.toString();
			JsonObject jsonError = createErrorJson(1, "Cannot connect: " + ex.getMessage());
			returnResponse = Response.serverError().entity(jsonError).build();
			System.err.println(stackTrace);
			// Rolls back partial writes. The finally block still runs after this and commits only
			// if a transaction is still reported active.
			if(context != null && context.isTransactionActive()){
		        ContextUtil.abortTransaction(context);
		    }
		} finally {
			// On the success path the commit happens here, after the response object is built. An
			// exception thrown here leaves the method instead of the built response.
			if(context != null && context.isTransactionActive()){
		        ContextUtil.commitTransaction(context);
		    }
	    	if(pushedContext) {
	    		// A pop failure is only logged, so it cannot replace the response already chosen.
	    		try {
	    			ContextUtil.popContext(context);
	    		} catch(MatrixException ex) {
	    			ex.printStackTrace();
	    		}
	        }
		}

		return returnResponse;
	}
	
	/**
	 * Resets the integration's stored parameters and returns the re-read set, using the same push,
	 * transaction and commit pattern as updateMapping but taking no request body.
	 */
	@POST
	@Path("/reset")
	@Produces({ "application/json", "application/ds-json" })
	public Response resetMapping(@Context HttpServletRequest request,@QueryParam("integration") String integration) throws MatrixException, IOException {
		Response returnResponse = null;
		matrix.db.Context context = null;
		boolean pushedContext = false;

		try {
			boolean isGuestAllowed = false;
			context = getAuthenticatedContext(request,isGuestAllowed);
			if(context != null) {
				ContextUtil.pushContext(context);
				pushedContext = true;
		        ContextUtil.startTransaction(context, true);
				
		        GCOParameters params = new GCOParameters(integration, context);
				params.reset(context);
				// A fresh instance is built after reset, so the response does not reuse state the
				// first instance held from before the reset.
				params = new GCOParameters(integration, context);
				params.initializeFromDB(context);
				params.addCustoInfo(context);
				JsonObject json = params.toJSON(context);
	
				returnResponse = Response.status(200).entity(json.toString()).build();
			} else {
				returnResponse = Response.status(401).build();
			}
		} catch(Exception ex) {
			// Unlike the other endpoints, this handler does not log the exception.
			JsonObject jsonError = createErrorJson(1, "Cannot reset: " + ex.getMessage());
			returnResponse = Response.serverError().entity(jsonError).build();
			if(context != null && context.isTransactionActive()){
		        ContextUtil.abortTransaction(context);
		    }
		} finally {
			if(context != null && context.isTransactionActive()){
		        ContextUtil.commitTransaction(context);
		    }
	    	if(pushedContext) {
	    		try {
	    			ContextUtil.popContext(context);
	    		} catch(MatrixException ex) {
	    			ex.printStackTrace();
	    		}
	        }
		}

		return returnResponse;
	}
	
    /**
     * GET service used to get the list of connectors.
     * 
     * @param request
     * @return a list of connector without integration parameters (only the encapsulating connector)
     * @throws IOException
     * @throws JsonWebApplicationException 
     * @throws MatrixException 
     */
	@GET
	@Path("/list")
	@Produces({ "application/json", "application/ds-json" })
	public Response listGCOParam(@Context HttpServletRequest request) throws IOException, JsonWebApplicationException, MatrixException {
		boolean isGuestAllowed = false;
		Response returnResponse = null;
		matrix.db.Context context = null;
		
		try {
			context = getAuthenticatedContext(request, isGuestAllowed);
			// Static call; no GCOParameters instance or integration is involved, unlike the /get
			// endpoint.
			JsonObject joList = GCOParameters.listConnectors(context);

			returnResponse =  Response.status(200).entity(joList.toString()).build();
		}
		catch(Exception ex) {
    		ex.printStackTrace();
			JsonObject jsonError = createErrorJson(1, "Cannot get gco list<: " + ex.getMessage());
			returnResponse = Response.serverError().entity(jsonError).build();
		}
		
    	return returnResponse;
	}
	
    /**
     * GET service used to get the list of all connectors.
     * 
     * @param request
     * @return a list of all connectors on the model.
     * @throws IOException
     * @throws JsonWebApplicationException 
     * @throws MatrixException 
     */
	@GET
	@Path("/listall")
	@Produces({ "application/json", "application/ds-json" })
	public Response listAllGCOParam(@Context HttpServletRequest request) throws IOException, JsonWebApplicationException, MatrixException {
		boolean isGuestAllowed = false;
		Response returnResponse = null;
		matrix.db.Context context = null;
		
		try {
			context = getAuthenticatedContext(request, isGuestAllowed);
			// Same flow as listGCOParam, but the list comes from listAllConnectors.
			JsonObject joList = GCOParameters.listAllConnectors(context);

			returnResponse =  Response.status(200).entity(joList.toString()).build();
		}
		catch(Exception ex) {
    		ex.printStackTrace();
			JsonObject jsonError = createErrorJson(1, "Cannot get gco list<: " + ex.getMessage());
			returnResponse = Response.serverError().entity(jsonError).build();
		}
		
    	return returnResponse;
	}

    /**
     * GET service used to get the default mapped attribute values for a type.
     * 
     * @param request
     * @param type
     * @param integration
     * @return the mapped values using JSON serialization.
     * @throws IOException
     * @throws JsonWebApplicationException
     * @throws MatrixException
     */
	@GET
	@Path("/listextraatt")
	@Produces({ "application/json", "application/ds-json" })
	public Response listAllGCOParam(@Context HttpServletRequest request,@QueryParam("type") String type,@QueryParam("integration") String integration) throws IOException, JsonWebApplicationException, MatrixException {
		// Overloads the /listall method name; JAX-RS routes to it by its own /listextraatt path,
		// so the shared name does not clash.
		boolean isGuestAllowed = false;
		Response returnResponse = null;
		matrix.db.Context context = null;
		try {
			context = getAuthenticatedContext(request, isGuestAllowed);
			GCODefaultAttributeMapping gdam = new GCODefaultAttributeMapping();
			// The third argument is passed as null; the result is returned as is.
			JsonObject joList = gdam.getMappedValue(context, type, null, integration);

			returnResponse =  Response.status(200).entity(joList.toString()).build();
		}
		catch(Exception ex) {
    		ex.printStackTrace();
			JsonObject jsonError = createErrorJson(1, "Cannot get gco list<: " + ex.getMessage());
			returnResponse = Response.serverError().entity(jsonError).build();
		}
		
    	return returnResponse;
	}
	
    /**
     * Create a Json error object with a custom message.
     * 
     * @param errorId
     * @param errorMessage
     * @return the error object
     */
	private JsonObject createErrorJson(int errorId, String errorMessage) {
		// The builder factory is created with an empty configuration map; every caller in this
		// class passes errorId 1.
		JsonObjectBuilder builderFactory = Json.createBuilderFactory(Collections.<String, Object>emptyMap()).createObjectBuilder();
		JsonObject json = builderFactory.add("errorID", errorId).add("errorMessage", errorMessage).build();
		return json;
	}	
	
	/**
	 * 
	 * @param request
	 * @param type
	 * @param integration
	 * @param isCustomType
	 * @return the attribute descriptions of the type
	 */
	@GET
	@Produces({"application/json", "application/ds-json", "application/xml"})
	@Path("/listofattributesfortype")
	public Response getListofAttributes(@Context HttpServletRequest request, @QueryParam("type") String type, @QueryParam("integration") String integration, @QueryParam("isTypeCustom") String isCustomType) {
		matrix.db.Context context = null;
		Response response;
		try {
			// The outer try covers authentication and returns a bare 500. The inner try covers
			// attribute loading and returns 500 with the exception text as the body.
			context = getAuthenticatedContext(request, false);
			
			if (context != null) {
				try {
					TeamAttributeCustomize teamAttributeCustomize = new TeamAttributeCustomize(context);
					// The map is returned as the entity, so the JAX-RS provider serializes it in
					// one of the declared media types, JSON or XML.
					Map<String, List<?>> result = new HashMap<String, List<?>>();
					
					// builds the list of attribute descriptions
					List l = new ArrayList();
					// For the type "AttributeSynchronization" the list stays empty, so the
					// response is attributeDescription with an empty list.
					if (!"AttributeSynchronization".equals(type)) {
						GCOParameters params = new GCOParameters(integration, context);
						// Both calls append to the same list l, custom attributes first and then
						// the loaded type attributes, each with a null final argument.
						params.getCustomattributes(context, teamAttributeCustomize, type, l, null);
						params.loadAttributes(context, type, isCustomType, teamAttributeCustomize, l, null);
					}
					result.put("attributeDescription", l);
	
					// Only this endpoint adds the no-cache header.
					response = Response.ok(result).cacheControl(getNoCacheHeader()).build();
				} catch(Exception ex) {
		    		ex.printStackTrace();
		    		response = Response.serverError().entity(ex.toString()).build();
				}
			} else {
				response = Response.status(401).build();
			}
		} catch(Exception ex) {
			response = Response.status(500).build();
			ex.printStackTrace();
		}

	    return response;
	}
	
	
	/**
	 * Package-private and static, so it uses no instance state. A max age of -1 is the JAX-RS
	 * value for leaving max-age out of the header.
	 */
	static CacheControl getNoCacheHeader()
	{
		// prevents clients from caching REST answers
		CacheControl cc = new CacheControl();
		cc.setNoCache(true);
		cc.setMaxAge(-1);
		cc.setMustRevalidate(true);
		return cc;
	}
	
	/**
	 * Returns {"attribute":[...]}, with one object per attribute of the named extension holding
	 * fullAttributeName, nlsName, attributeName and type.
	 */
	@GET
	@Produces({"application/json", "application/ds-json", "application/xml"})
	@Path("/attributesofextension")
	public Response getListofAttributesForExtension(@Context HttpServletRequest request, @QueryParam("extension")
   String extension, @QueryParam("integration") String integration) {
	matrix.db.Context context;

	boolean isGuestAllowed = false;

	Response returnResponse = null;

	try {
		// No null check on the context here; any failure from this point is caught below.
		context = getAuthenticatedContext(request, isGuestAllowed);
		GCOParameters params = new GCOParameters(integration,context);
		// If this returns null, the for-each throws, and the catch turns that into a 500.
		List<IPLMDictionaryAttributeItf> listAtt= params.getAttributes(context, extension);
		JsonArrayBuilder jab=Json.createArrayBuilder();
		for (IPLMDictionaryAttributeItf att:listAtt)
		{
			JsonObjectBuilder job = Json.createObjectBuilder();
			job.add("fullAttributeName",att.getFullName(context));
			// The NLS label is looked up by the attribute's short name, not its full name.
			job.add("nlsName",att.getNLSValue(context, att.getName()));
			job.add("attributeName",att.getName());
			// The attribute type is sent as its toString form.
			job.add("type",att.getType(context).toString());
			jab.add(job.build());
		}
		 JsonObjectBuilder job = Json.createObjectBuilder();
		 job.add("attribute",jab);
		 
		returnResponse =  Response.status(200).entity(job.build().toString()).build();
	}catch (Exception ex) {
		ex.printStackTrace();
		// Failures give a bare 500 with no error JSON, unlike the /gco get and set endpoints.
		returnResponse = Response.status(500).build();
	}
		return returnResponse;
	}
}
