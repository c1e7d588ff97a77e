/*
 * Exercises TransformUtils against one small text-output stylesheet, through both its file-path
 * and byte-array entry points. Each expected string follows from the stylesheet's parameter
 * defaults and the input document's text, and results are compared after decoding as UTF-8. JUnit
 * supplies temporary directories for the files the file-path tests need.
 */
package com.selvelin.ep.standards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TransformUtilsTest {

	/**
	 * Parameters a and b default to A and B, and the output is a-b:doc text, so "<doc>text</doc>"
	 * with no parameters yields "A-B:text".
	 */
	static final String XSL = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
			+ "<xsl:output method='text'/><xsl:param name='a' select=\"'A'\"/><xsl:param name='b' select=\"'B'\"/>"
			+ "<xsl:template match='/'><xsl:value-of select=\"concat($a, '-', $b, ':', /doc)\"/></xsl:template>"
			+ "</xsl:stylesheet>";

	final TransformUtils utils = new TransformUtils();

	@Test
	void transformFilePassesParameters(@TempDir Path dir) throws Exception {
		Path xml = Files.writeString(dir.resolve("in.xml"), "<doc>text</doc>");
		Path xsl = Files.writeString(dir.resolve("style.xsl"), XSL);
		ArrayList<TransformParameter> params = new ArrayList<>();
		params.add(new TransformParameter("a", "one"));
		params.add(new TransformParameter("b", "two"));

		// Both names match declared stylesheet params, so the supplied values replace the defaults
		// and give "one-two:text".
		byte[] out = utils.transformFile(xml.toString(), xsl.toString(), params);

		assertEquals("one-two:text", new String(out, StandardCharsets.UTF_8));
	}

	@Test
	void transformDataWithoutParametersUsesDefaults() throws Exception {
		// A null parameter list is accepted here and leaves the stylesheet defaults in effect.
		byte[] out = utils.transformData(bytes("<doc>text</doc>"), bytes(XSL), null);

		assertEquals("A-B:text", new String(out, StandardCharsets.UTF_8));
	}

	@Test
	void missingFileThrowsIOException(@TempDir Path dir) {
		// Neither path exists, since nothing is written to the directory, and the test expects an
		// IOException.
		assertThrows(IOException.class,
				() -> utils.transformFile(dir.resolve("missing.xml").toString(), dir.resolve("style.xsl").toString(), null));
	}

	@Test
	void externalEntityIsNotRead(@TempDir Path dir) throws Exception {
		Path secret = Files.writeString(dir.resolve("secret.txt"), "SECRET");
		// The DOCTYPE declares an external entity naming the temporary file and uses it as the
		// document text; the test passes only if that file's content does not appear in the
		// output.
		String xml = "<!DOCTYPE doc [<!ENTITY xxe SYSTEM '" + secret.toUri() + "'>]><doc>&xxe;</doc>";

		byte[] out = utils.transformData(bytes(xml), bytes(XSL), null);

		assertFalse(new String(out, StandardCharsets.UTF_8).contains("SECRET"));
	}

	static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
