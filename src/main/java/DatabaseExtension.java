import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.xalan.extensions.XSLProcessorContext;
import org.apache.xalan.templates.ElemExtensionCall;
import org.apache.xpath.DOMHelper;
import org.apache.xpath.objects.XNodeSet;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Xalan extension handler that reads its settings from attributes of the current context node:
 * driver, database, fieldnames, tablename, group-by and order-by.
 */
public class DatabaseExtension 
{
	// This method dynamically loads the database driver
	//
	private static boolean getDriver(String driver)
	{
		boolean hasloaded = false;

		try 
		{
			// Load the database driver
			//
			Class.forName(driver);
			hasloaded = true;
		} 
		catch (Exception exx) 
		{
			// Couldn't load driver class...
			//
			System.out.println("Can't load the database driver " + driver);
			exx.printStackTrace();
		}

		return hasloaded;
	}



	// This method actually queries the database for records and formats them
	// in a table which is then returned via the XNodeSet
	//
	public static XNodeSet accessDatabase(XSLProcessorContext xpc, ElemExtensionCall ex)
		throws SQLException
	{
		XNodeSet xns = null;
		DOMHelper dh = new DOMHelper();
		Document doc = dh.getDOMFactory();

		Connection con  = null;
		Statement st  = null;
		ResultSet rs  = null;
		ResultSetMetaData rsmd = null;
		Element table = null;

		// Get the document in which the nodeset will appear
		//
		Element context_node = (Element) (xpc.getContextNode());

		// Verify driver loading
		//
		if(getDriver(context_node.getAttribute("driver"))){
			// The driver in question has been loaded --- first of all create a
			// query
			//
			try 
			{
				// The query itself is constructed from the node parameters and
				// is embedded into a SQL select query. For obvious reasons, it
				// is a very good idea to disallow other modifications to the
				// database!
				//
				StringBuffer sb = new StringBuffer("select ");
				sb.append(context_node.getAttribute("fieldnames")+" ");
				sb.append("from "+context_node.getAttribute("tablename")+" ");
				String gb = context_node.getAttribute("group-by");
				// getAttribute yields an empty string for a missing attribute
				if (gb != null && gb.length() > 0){
					// Group by must come before order by in SQL, so this order is fixed. For
					// example, fieldnames "a,b", tablename "t" and order-by "a" give "select a,b
					// from t  order by a".
					sb.append(" group by "+gb);
				}
				String ob = context_node.getAttribute("order-by");
				if (ob != null && ob.length() > 0){
					sb.append(" order by "+ob);
				}

				// Connect to the database given by the URL parameter
				//
				con = DriverManager.getConnection(context_node.getAttribute("database"));

				// Execute a query...
				//
				st = con.createStatement();
				rs = st.executeQuery(sb.toString());

				// Now collect the results and put them into a table
				//

				// First retrieve some important meta data...
				//
				rsmd = rs.getMetaData();
				int nocols = rsmd.getColumnCount();

				// Create the table
				//
				table = doc.createElement("table");
				table.setAttribute("border", "1");

				// ... and insert a table line with the field names
				//
				Element tl = doc.createElement("tr");
				// JDBC column indexes start at 1, so the loop runs 1 through nocols inclusive.
				for (int i=1; i<=nocols; i++)
				{
					Element f = doc.createElement("th");
					f.appendChild(doc.createTextNode(rsmd.getColumnName(i)));
					tl.appendChild(f);
				}
				table.appendChild(tl);

				// And after that insert the field contents of all records
				//
				// While the result set has a next element, create a line in the
				// table an insert all fields
				//
				while (rs.next()){
					tl = doc.createElement("tr");
					for (int i=1; i<=nocols; i++)
					{
						Element f = doc.createElement("td");
						f.appendChild(doc.createTextNode(rs.getString(i)));
						tl.appendChild(f);
					}
					table.appendChild(tl);
				}
				// All done, build the XNodeSet...
				//
				xns = new XNodeSet(table);

			} catch (SQLException xcp) 
			{
				System.out.println("Exception: "+xcp);
				throw xcp;
			} 
			finally
			{
				// ... and close the database connection
				//
				if (rs != null) rs.close();
				if (st != null) st.close();
				if (con != null) con.close();
			}
		}
		else System.out.println("Couldn't load the driver!");

		return xns;
	}

}
