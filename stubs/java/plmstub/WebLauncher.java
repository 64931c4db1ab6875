package plmstub;

import com.lanvebex.enoxcadparam.webservices.ENOXCADParamConfig;

import jakarta.ws.rs.ApplicationPath;

import java.net.InetSocketAddress;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;

/**
 * Stand-in for the web container that hosts the module (not part of it): loads the store named by
 * the system property plm.store, then serves ENOXCADParamConfig through Jersey in Jetty on
 * 127.0.0.1, at the port of the system property plm.port (8080 when unset).
 */
public class WebLauncher
{
	/**
	 * Starts the server on loopback; port 0 takes a free port.
	 */
	public static Server start(int iPort) throws Exception
	{
		String aPath = ENOXCADParamConfig.class.getAnnotation(ApplicationPath.class).value();
		ServletContextHandler aHandler = new ServletContextHandler();
		aHandler.addServlet(new ServletHolder(new ServletContainer(ResourceConfig.forApplication(new ENOXCADParamConfig()))), aPath + "/*");
		Server aServer = new Server(new InetSocketAddress("127.0.0.1", iPort));
		aServer.setHandler(aHandler);
		aServer.start();
		return aServer;
	}

	public static int getPort(Server iServer)
	{
		return ((ServerConnector) iServer.getConnectors()[0]).getLocalPort();
	}

	public static void main(String[] iArgs) throws Exception
	{
		PLMStore.load(System.getProperty("plm.store"));
		Server aServer = start(Integer.getInteger("plm.port", 8080));
		System.out.println("Serving http://127.0.0.1:" + getPort(aServer) + ENOXCADParamConfig.class.getAnnotation(ApplicationPath.class).value() + "/gco");
		aServer.join();
	}
}
