import java.util.ArrayList;

import com.selvelin.ep.standards.TransformParameter;
import com.selvelin.ep.standards.TransformUtils;

/*
 * Transforms an XML file by a stylesheet and prints the result.
 * Usage: Example.java XML_FILE STYLESHEET [name=value ...]
 */
public class Example {

	public static void main(String[] args) throws Exception {
		ArrayList<TransformParameter> params = new ArrayList<>();
		for (int i = 2; i < args.length; i++) {
			String[] nameValue = args[i].split("=", 2);
			params.add(new TransformParameter(nameValue[0], nameValue[1]));
		}
		System.out.write(new TransformUtils().transformFile(args[0], args[1], params));
		System.out.flush();
	}
}
