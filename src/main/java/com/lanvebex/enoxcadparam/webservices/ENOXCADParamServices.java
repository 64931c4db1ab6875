/*
 * Serves REST endpoints under /gco that read, update, reset and list connector parameters for an
 * integration, and that list attributes for a type or an extension. Each endpoint first gets a
 * database context from getAuthenticatedContext and checks its query parameters. It then hands the
 * work to GCOParameters or GCODefaultAttributeMapping and writes the result as JSON text. The set
 * and reset endpoints push the context and work inside a transaction, which is committed on
 * success and aborted on an exception; the context is popped in finally. Most failures become 500
 * responses whose body comes from createErrorJson, while the two attribute-listing endpoints
 * return 500 with no JSON error object.
 */
package com.lanvebex.enoxcadparam.webservices;

import com.lanvebex.iPLMDictionaryUnification.interfaces.IPLMDictionaryAttributeItf;
import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.RestService;
import com.lanvebex.xcadparam.data.GCODefaultAttributeMapping;
import com.lanvebex.xcadparam.data.GCOParameters;
import com.lanvebex.xcadparam.mgmt.ENOXCADParamLogMgmt;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.vplm.TeamAttributeCustomize.TeamAttributeCustomize;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonBuilderFactory;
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

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.util.MatrixException;

import org.slf4j.Logger;

@Path("/gco")
public class ENOXCADParamServices extends RestService {
	/**
	 * One logger from ENOXCADParamLogMgmt, used by every endpoint for debug traces of inputs and
	 * outputs and for error reports.
	 */
	private final Logger logger = ENOXCADParamLogMgmt.getLogger();

	/**
	 * GET /gco/get. The calls must run in order: initializeFromDB loads the stored values,
	 * addCustoInfo adds to them, and toJSON serializes the result. The extension JSON is then
	 * merged into the same top-level object.
	 */
	@GET
	@Path("/get")
	@Produces({ "application/json", "application/ds-json" })
	public Response getGCOParam(@Context HttpServletRequest request , @QueryParam("integration") String  integration)
			throws IOException, JsonWebApplicationException, MatrixException {
		logger.debug("ENOXCADParamServices::getGCOParam(HttpServletRequest, String): "
				+ "Function parameters:" + "<-Integration->" + integration);
		boolean isGuestAllowed = false;
		matrix.db.Context cUserContext = null;
		Response vResp = null;
		try {
			cUserContext = getAuthenticatedContext(request, isGuestAllowed);
			// A null or empty integration throws here and is turned into a 500 below. The error
			// text then reads "Cannot get gco description:  integration name is not present in the
			// get request ", with a double space, because the message starts with a space.
			if (null == integration || "".equals(integration)) {
				throw new Exception(" integration name is not present in the get request ");
			}
			GCOParameters gco = new GCOParameters(integration, cUserContext);
			gco.initializeFromDB(cUserContext);
			gco.addCustoInfo(cUserContext);
			JsonObject jsonAttributes = gco.toJSON(cUserContext);
			JsonObjectBuilder jsonb = Json.createObjectBuilder();
			// Copies every top-level key into a builder so the extension keys can be appended to
			// one flat object rather than nested under a key.
			for (String key: jsonAttributes.keySet()) {
				jsonb.add(key, jsonAttributes.get(key));
			}
			// The extension object is optional and null is skipped. Because JsonObjectBuilder.add
			// replaces an existing name, an extension key equal to a parameter key overwrites that
			// parameter's value.
			JsonObject jsonExtentions = gco.getExtesionFromJsonFile();
			if (jsonExtentions != null) {
				for (String key: jsonExtentions.keySet()) {
					jsonb.add(key, jsonExtentions.get(key));
				}
			}
			vResp = Response.status(200).entity(jsonb.build().toString()).build();
			logger.debug("Response status for getGCOParam: " + vResp.getStatus()
					+ " and json response is:" + jsonb.build().toString());
		} catch (Exception e) {
			// Any failure, including a failure to authenticate, returns a 500 whose body is
			// {"errorID":1,"errorMessage":...}, built from the exception message.
			e.printStackTrace();
			final JsonObject vJsonObject = createErrorJson(1, ("Cannot get gco description: " + e.getMessage()));
			vResp = Response.serverError().entity(vJsonObject).build();
			logger.error("Exception Response: " + vJsonObject.toString());
		}
		return vResp;
	}

	/**
	 * POST /gco/set. The request body is the JSON object passed to GCOParameters.update. The
	 * response is built from a fresh database read done inside the same transaction, not from the
	 * body.
	 */
	@POST
	@Path("/set")
	@Produces({ "application/json", "application/ds-json" })
	public Response updateMapping(@Context HttpServletRequest request , InputStream pInputStream, @QueryParam("integration") String  integration)
			throws MatrixException, IOException {

		Response vResp = null;
		matrix.db.Context cUserContext = null;
		boolean isGuestAllowed = false;

		boolean isContextPushed = false;
		try {

			// The body is parsed before authentication and before any push. A malformed body
			// therefore fails into the catch as a 500 "Cannot connect: ..." and leaves nothing for
			// finally to pop.
			final JsonReader reader = Json.createReader(pInputStream);
			final JsonObject jsonObject = reader.readObject();

			logger.debug("ENOXCADParamServices::updateMapping(HttpServletRequest, InputStream, String): "
					+ "Function parameters:" + "<-InputStream value->" + jsonObject.toString()
					+ "<-Integration->" + integration);

			cUserContext = getAuthenticatedContext(request, isGuestAllowed);

			// With a null context there is no push and no transaction, and the reply is a 401 with
			// an empty body.
			if(cUserContext!=null){
				ContextUtil.pushContext(cUserContext);
				// The flag is set only after pushContext returns, so finally pops only a context
				// that was actually pushed.
				isContextPushed = true;
				// The transaction is opened before integration is checked. A missing integration
				// therefore throws while the transaction is active, and the catch aborts it.
				ContextUtil.startTransaction(cUserContext, true);
				if (null == integration || "".equals(integration)) {
					throw new Exception(" integration name is not present in the set request ");
				}
				GCOParameters gco = new GCOParameters(integration, cUserContext);
				gco.update(cUserContext, jsonObject);
				// Re-reading after update makes the returned JSON show what the database holds
				// inside this transaction, including the values just written.
				gco.initializeFromDB(cUserContext);
				gco.addCustoInfo(cUserContext);
				JsonObject myjson = gco.toJSON(cUserContext);
				vResp = Response.status(200).entity(myjson.toString()).build();
				logger.debug("Response status for updateMapping: " + vResp.getStatus()
						+ " and json response is:" + myjson.toString());
				// Commits only if the transaction is still active, so a transaction that is no
				// longer active is not committed a second time.
				if (cUserContext.isTransactionActive()) {
					ContextUtil.commitTransaction(cUserContext);;
				}
			}
			else{
				vResp = Response.status(401).build();
				logger.error("Response status for updateMapping: " + vResp.getStatus()
						+ ".\nThere is issue with your Authentication.");
			}
		} catch (Exception e) {
			// Captures the full stack trace as text so that one error log line holds both the JSON
			// reply and the trace.
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			String stackTrace = errors.toString();
			final JsonObject vJsonObject = createErrorJson(1, ("Cannot connect: " + e.getMessage()));
			vResp = Response.serverError().entity(vJsonObject).build();
			logger.error("Exception response: " + vJsonObject.toString() + "\n" + stackTrace);
			try {
				// Aborts only when a context exists and its transaction is still open. A failed
				// abort is printed but leaves the 500 response as it is.
				if (cUserContext != null && cUserContext.isTransactionActive()) {
					ContextUtil.abortTransaction(cUserContext);
				}
			} catch (MatrixException e1) {
				e1.printStackTrace();
			}
		} finally {

			// Runs on success and on failure alike, pairing the pushContext above. A pop failure
			// is logged but does not change the response already chosen.
			if(isContextPushed){
					try {
						ContextUtil.popContext(cUserContext);
					} catch (MatrixException e) {
						e.printStackTrace();
						logger.error("Exception messge inside updateMapping" + e.getMessage());
					}
				
			}
		}
		return vResp;
	}

	/**
	 * POST /gco/reset. It uses the same push, transaction, commit and abort pattern as
	 * updateMapping, takes no request body, and returns the state read back after the reset.
	 */
	@POST
	@Path("/reset")
	@Produces({ "application/json", "application/ds-json" })
	public Response resetMapping(@Context HttpServletRequest request , @QueryParam("integration") String  integration)
			throws MatrixException, IOException {

		logger.debug("ENOXCADParamServices::resetMapping(HttpServletRequest, String): "
				+ "Function parameters:" + "<-integration->" + integration);

		Response vResp = null;
		matrix.db.Context cUserContext = null;
		boolean isGuestAllowed = false;
		boolean isContextPushed = false;
		try {
			cUserContext = getAuthenticatedContext(request, isGuestAllowed);
			if(cUserContext!=null){
				ContextUtil.pushContext(cUserContext);
				isContextPushed = true;
				ContextUtil.startTransaction(cUserContext, true);
				if (null == integration || "".equals(integration)) {
					throw new Exception(" integration name is not present in the reset request ");
				}
				
				// The reset runs on one instance, and a second, new instance does the reload. The
				// response therefore comes only from what initializeFromDB reads after the reset,
				// not from fields held by the instance that reset.
				GCOParameters gco = new GCOParameters(integration, cUserContext);
				gco.reset(cUserContext);
				GCOParameters gco2 = new GCOParameters(integration, cUserContext);
				gco2.initializeFromDB(cUserContext);
				gco2.addCustoInfo(cUserContext);
				JsonObject myjson = gco2.toJSON(cUserContext);
				vResp = Response.status(200).entity(myjson.toString()).build();
				logger.debug("Response status for resetMapping: " + vResp.getStatus()
						+ " and json response is:" + myjson.toString());
				if (cUserContext.isTransactionActive()) {
					ContextUtil.commitTransaction(cUserContext);;
				}
			}
			else{
				// A null context gives a 401 with no body, and nothing is pushed, so finally does
				// nothing.
				vResp = Response.status(401).build();
				logger.error("Response status for resetMapping: " + vResp.getStatus()
						+ " and response is:" + vResp.getMetadata());
			}
		} catch (Exception e) {
			// Unlike updateMapping, this error log holds only the JSON reply and not the stack
			// trace.
			final JsonObject vJsonObject = createErrorJson(1, ("Cannot reset: " + e.getMessage()));
			vResp = Response.serverError().entity(vJsonObject).build();
			logger.error("Exception Response: " + vJsonObject.toString());
			try {
				if (cUserContext != null && cUserContext.isTransactionActive()) {
					ContextUtil.abortTransaction(cUserContext);
				}
			} catch (MatrixException e1) {
				e1.printStackTrace();
			}
		} finally {

			if(isContextPushed){
					try {
						ContextUtil.popContext(cUserContext);
					} catch (MatrixException e) {
						e.printStackTrace();
						logger.error("Exception message inside resetMapping: " + e.getMessage());
					}
				
			}
		}
		return vResp;
	}

	/**
	 * GET /gco/list. It takes no integration and returns whatever the static
	 * GCOParameters.listConnectors builds. Errors become a 500 with errorID 1.
	 */
	@GET
	@Path("/list")
	@Produces({ "application/json", "application/ds-json" })
	public Response listGCOParam(@Context HttpServletRequest request )
			throws IOException, JsonWebApplicationException, MatrixException {
		logger.debug("ENOXCADParamServices::listGCOParam(HttpServletRequest)");
		boolean isGuestAllowed = false;
		
		matrix.db.Context cUserContext = null;
		Response vResp = null;
		try {
			cUserContext = getAuthenticatedContext(request, isGuestAllowed);
			JsonObject jsonAttributes = GCOParameters.listConnectors(cUserContext);
			vResp = Response.status(200).entity(jsonAttributes.toString()).build();
			logger.debug("Response status for listGCOParam: " + vResp.getStatus()
					+ " and response is:" + jsonAttributes.toString());
		} catch (Exception e) {
			e.printStackTrace();
			final JsonObject vJsonObject = createErrorJson(1, ("Cannot get gco list<: " + e.getMessage()));
			vResp = Response.serverError().entity(vJsonObject).build();
			logger.error("Exception Response: " + vJsonObject.toString());
		}
		return vResp;
	}

	/**
	 * GET /gco/listall. It is identical to listGCOParam except that it delegates to
	 * GCOParameters.listAllConnectors.
	 */
	@GET
	@Path("/listall")
	@Produces({ "application/json", "application/ds-json" })
	public Response listAllGCOParam(@Context HttpServletRequest request)
			throws IOException, JsonWebApplicationException, MatrixException {
		logger.debug("ENOXCADParamServices::listAllGCOParam(HttpServletRequest)");
		boolean isGuestAllowed = false;
		matrix.db.Context cUserContext = null;
		Response vResp = null;
		try {
			cUserContext = getAuthenticatedContext(request, isGuestAllowed);
			JsonObject jsonAttributes = GCOParameters.listAllConnectors(cUserContext);
			vResp = Response.status(200).entity(jsonAttributes.toString()).build();
			logger.debug("Response status for listAllGCOParam: " + vResp.getStatus()
					+ " and json response is:" + jsonAttributes.toString());
		} catch (Exception e) {
			e.printStackTrace();
			final JsonObject vJsonObject = createErrorJson(1, ("Cannot get gco list<: " + e.getMessage()));
			vResp = Response.serverError().entity(vJsonObject).build();
			logger.error("Exception Response: " + vJsonObject.toString());
		}
		return vResp;
	}
	
	/**
	 * GET /gco/listextraatt, an overload of listAllGCOParam with a different path. Only type is
	 * required; cadtype and integration are passed on unchecked and may be null.
	 */
	@GET
	@Path("/listextraatt")
	@Produces({ "application/json", "application/ds-json" })
	public Response listAllGCOParam(@Context HttpServletRequest request, @QueryParam("type") String type,
			@QueryParam("cadtype") String cadtype, @QueryParam("integration") String  integration)
			throws IOException, JsonWebApplicationException, MatrixException {
		logger.debug("ENOXCADParamServices::listAllGCOParam(HttpServletRequest, String, String, String): "
				+ "Function parameters:" + "<-type->" + type + "<-cadtype->" 
				+ cadtype+ "<-integration->" +integration);
		boolean isGuestAllowed = false;
		matrix.db.Context cUserContext = null;
		Response vResp = null;
		try {
			cUserContext = getAuthenticatedContext(request, isGuestAllowed);
			GCODefaultAttributeMapping defaultAttributeMapping = new GCODefaultAttributeMapping();

			// A null or empty type throws here and ends as a 500 with errorID 1. The mapping
			// object above has already been created, but nothing has been read.
			if(null == type || "".equals(type))
			{
				throw new Exception(" type is not present in the reset request ");
			}
			
			JsonObject myjson = defaultAttributeMapping.getMappedValue(cUserContext, type, cadtype, integration);
			vResp = Response.status(200).entity(myjson.toString()).build();
			logger.debug("Response status for listAllGCOParam: " + vResp.getStatus()
					+ " and json response is:" + myjson.toString());
		} catch (Exception e) {
			e.printStackTrace();
			final JsonObject vJsonObject = createErrorJson(1, ("Cannot get gco list<: " + e.getMessage()));
			vResp = Response.serverError().entity(vJsonObject).build();
			logger.error("Exception Response: " + vJsonObject.toString());
		}
		return vResp;
	}

	/**
	 * Builds {"errorID": code, "errorMessage": message} using a factory with an empty
	 * configuration map, so the default settings apply. For example, code 1 with "Cannot reset: x"
	 * gives {"errorID":1,"errorMessage":"Cannot reset: x"}. Every caller here passes 1.
	 */
	private JsonObject createErrorJson(int code, String message) {
		final Map<String, Object> config = new HashMap<String, Object>();
		final JsonBuilderFactory factory = Json.createBuilderFactory(config);
		final JsonObject vErrorJson = factory.createObjectBuilder().add("errorID", code).add("errorMessage", message)
				.build();
		return vErrorJson;
	}
   
    /**
     * GET /gco/listofattributesfortype. It returns a map whose "attributeDescription" list is
     * filled by GCOParameters. There are two catch levels: the inner one covers gathering
     * attributes and returns a 500 with e.toString() as plain text, and the outer one covers
     * authentication and validation and returns a 500 with no body.
     */
    @GET
    @Produces({"application/json", "application/ds-json", "application/xml"})
    @Path("/listofattributesfortype")
    public Response getListofAttributes(@Context HttpServletRequest request,@QueryParam("type") String  sname,@QueryParam("integration") String  integration,@QueryParam("isTypeCustom") String typeCustom, @QueryParam("returnpkg") String returnpkg) {
    	 logger.debug("ENOXCADParamServices::getListofAttributes(HttpServletRequest, String, String, String, String): "
    	 		+ "Function parameters:" + "<-type->" + sname 
    	 		+ "<-Integration->" + integration + "<-isTypeCustom->" 
    	 		+ typeCustom+ "<-returnpkg->" + returnpkg);
    		matrix.db.Context cUserContext = null;
    		Response vResp = null;
        try {
        	cUserContext = getAuthenticatedContext(request, false);

			// The type check runs before the null-context check. A missing type therefore yields
			// the outer plain 500, even for a request that would otherwise get a 401.
			if(null == sname || "".equals(sname))
			{
				throw new Exception(" type name is not present in the reset request ");
			}
            
			if(cUserContext!=null){				
				try {
	                TeamAttributeCustomize teamAttrCust = new TeamAttributeCustomize(cUserContext);

	                Map<String,Object> attrListDesc = new HashMap<String,Object>();
	                // The same list is handed to getCustomattributes and then to loadAttributes,
	                // so both calls contribute to the one list that is returned.
	                List<Map<String,String>> attsDescList = new ArrayList<Map<String,String>>();
	
					// For the type name "AttributeSynchronization" both lookups are skipped, and
					// the reply is {"attributeDescription":[]}.
					if(!"AttributeSynchronization".equals(sname)){
						GCOParameters gco = new GCOParameters(integration, cUserContext);
						 gco.getCustomattributes(cUserContext, teamAttrCust,  sname, attsDescList, returnpkg);
		                 gco.loadAttributes(cUserContext, sname, typeCustom, teamAttrCust, attsDescList, returnpkg);		
					}
	                attrListDesc.put("attributeDescription", attsDescList);
	                // The Map entity is serialized by whichever JAX-RS provider matches the
	                // negotiated media type. The no-cache header keeps clients from reusing an
	                // older attribute list.
	                vResp =  Response.ok(attrListDesc).cacheControl(getNoCacheHeader()).build();
	        		logger.debug("Response status for getListofAttributes: " + vResp.getStatus()
	        				+ " and response is:" + vResp.getMetadata());
	            }
	            catch (Exception e)
	            {
	            	e.printStackTrace();
	                vResp = Response.serverError().entity(e.toString()).build();
	                logger.error("Exception message inside getListofAttributes: "+e.getMessage());
	            }
				
				
			}
			else{
				vResp = Response.status(401).build();
				logger.error("Response status for getListofAttributes: " + vResp.getStatus()
						+ " and response is:" + vResp.getMetadata());
			}
			

        } catch (Exception e) {
        		vResp = Response.status(500).build();
	            e.printStackTrace();
	            logger.error("Exception message inside getGCOParam: "+e.getMessage());
        } 
        return vResp;
    }

    
    /**
     * Builds a CacheControl with no-cache and must-revalidate set. A max-age of -1 disables the
     * max-age directive in JAX-RS, so no max-age value is sent.
     */
    static CacheControl getNoCacheHeader() {
        CacheControl noCacheControl = new CacheControl();
        noCacheControl.setNoCache(true);
        noCacheControl.setMaxAge(-1);
        noCacheControl.setMustRevalidate(true);
        return noCacheControl;
    }	

    /**
     * GET /gco/attributesofextension. It returns {"attribute":[...]}, where each element has
     * fullAttributeName, nlsName, attributeName and type, plus packageName when returnpkg is
     * requested. Any failure gives a 500 with an empty body.
     */
    @GET
    @Produces({"application/json", "application/ds-json", "application/xml"})
    @Path("/attributesofextension")
    public Response getListofAttributesForExtension(@Context HttpServletRequest request,@QueryParam("extension") String  extension,@QueryParam("integration") String  integration, @QueryParam("returnpkg") String returnpkg) {
    	logger.debug("ENOXCADParamServices::getListofAttributesForExtension(HttpServletRequest, String, String):"
    			+ "Function parameters:" + "<-Extension->" + extension 
    			+ "<-integration->" + integration);
    	boolean isGuestAllowed = false;
    	matrix.db.Context cUserContext = null;
    	Response vResp = null;
         try {
        	 cUserContext = getAuthenticatedContext(request, isGuestAllowed);
        	 // GCOParameters is built before extension is checked, and integration is never
        	 // checked here, so it may reach the constructor as null.
        	 GCOParameters gco = new GCOParameters(integration, cUserContext);

 			if(null == extension || "".equals(extension))
 			{
 				throw new Exception(" extension name is not present in the reset request ");
 			}

         	 List<IPLMDictionaryAttributeItf> attList = gco.getAttributes(cUserContext, extension);
			 JsonArrayBuilder attributes = Json.createArrayBuilder();

			 for (IPLMDictionaryAttributeItf attr: attList) {
				 JsonObjectBuilder attj = Json.createObjectBuilder();
				 attj.add("fullAttributeName", attr.getFullName(cUserContext));
				 attj.add("nlsName", attr.getNLSValue(cUserContext, attr.getName()));
				 attj.add("attributeName", attr.getName());
				 attj.add("type", attr.getType(cUserContext).toString());
				 // Any non-null, non-empty returnpkg turns the package field on; "false" enables
				 // it just as "true" does. The package is looked up again for each attribute,
				 // always with the same extension name.
				 if (null != returnpkg && ! returnpkg.isEmpty()) {
					 attj.add("packageName", gco.getPackage(cUserContext, extension));
				 }
				 attributes.add(attj.build());
			 }
			 JsonObjectBuilder aj = Json.createObjectBuilder();
			 aj.add("attribute", attributes);
			 vResp = Response.status(200).entity(aj.build().toString()).build();
			 logger.debug("Response status for getListofAttributesForExtension: " + vResp.getStatus()
					 + " and json response is:" + aj.build().toString());

         } catch (Exception e) {
	            vResp = Response.status(500).build();
	            e.printStackTrace();
	            logger.error("Exception message inside getListofAttributesForExtension: "+e.getMessage());
         }
         return vResp;
     }
}
