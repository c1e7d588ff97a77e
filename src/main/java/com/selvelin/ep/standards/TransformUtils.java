/*
 * Applies an XSLT stylesheet to an XML document and returns the output as bytes. transformFile
 * reads both files fully into memory and hands them to transformData. transformData wraps each
 * byte array in a SAXSource backed by its own namespace-aware reader with external entities and
 * external DTD loading switched off. It then builds a transformer from the stylesheet with a named
 * factory class and secure processing on, applies the given parameters, and writes the result to
 * an in-memory buffer.
 */
package com.selvelin.ep.standards;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TransformUtils {

	/**
	 * Passed to TransformerFactory.newInstance with a null class loader, so the context class
	 * loader must be able to find this class.
	 */
	static final String transformerClass = "org.apache.xalan.processor.TransformerFactoryImpl";
	
	public byte[] transformFile(String xmlFile, String styleSheet, ArrayList<TransformParameter> transformParams) throws TransformerConfigurationException, TransformerException, IOException {
		
		byte[] inXmlFile = file2ByteArray(xmlFile);
		byte[] xslFile = file2ByteArray(styleSheet);

		return transformData(inXmlFile, xslFile, transformParams);	

	}
	
	
	
	public byte[] transformData(byte[] xmlFileArray, byte[] xslFileArray, ArrayList<TransformParameter> transformParams) throws TransformerConfigurationException, TransformerException {

		SAXSource xslSrc = toSaxSource(xslFileArray);
		SAXSource xmlSrc = toSaxSource(xmlFileArray);


		TransformerFactory transformerFactory = TransformerFactory.newInstance(transformerClass, null);
		transformerFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		StreamResult result = new StreamResult(baos); 
		
		// The stylesheet is parsed here, so errors in it surface as
		// TransformerConfigurationException before any XML is read.
		Transformer t = transformerFactory.newTransformer(xslSrc);

        // set parameters
		if (transformParams != null) {
			// Parameters must be set after newTransformer and before transform for the stylesheet
			// to see them; a null list means none are set.
			for (int i=0;i<=transformParams.size()-1;i++) {
				t.setParameter(transformParams.get(i).name, transformParams.get(i).value);
			}
		}
		
		t.transform(xmlSrc, result);

		return baos.toByteArray();    


	}


	private static SAXSource toSaxSource(byte[] data) throws TransformerException {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			XMLReader reader = spf.newSAXParser().getXMLReader();
			return new SAXSource(reader, new InputSource(new ByteArrayInputStream(data)));
		} catch (ParserConfigurationException | SAXException e) {
			// Parser setup failures are wrapped so callers only handle TransformerException.
			throw new TransformerException(e);
		}
	}


	private byte[] file2ByteArray(String file2Read) throws IOException {
		// A missing or unreadable path fails here with IOException, before either source is built.
		return Files.readAllBytes(Paths.get(file2Read));
	}


}
