/*
 * Turns an exception's printed stack trace into a String by writing it through a PrintWriter into
 * a StringWriter. A null exception gives an empty string.
 */
package msdk.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class StackTraceUtils {
    public static String toStackTraceString(Exception exception) {
		String result = "";
		
		if(exception != null) {
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			exception.printStackTrace(printWriter);
			result = writer.toString();
		}

		return result;
	 }
}
