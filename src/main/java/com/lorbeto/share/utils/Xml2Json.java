/*
 * Converts a flat XML file into a JSONObject. Each element directly under the root becomes a key
 * with that element's name, and its value is a JSONObject of the element's attributes as strings.
 * The public overloads open the XML from a raw resource id or an asset file name and pass the
 * stream to the private parser, which closes it. Parse or I/O errors give null.
 */
package com.lorbeto.share.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Xml2Json {

    /**
     * Any exception, including one from opening the resource, is caught and gives null.
     */
    public static JSONObject getJsonFromXml(Context context, int xmlId) {
        try {
            InputStream inputStream = context.getResources().openRawResource(xmlId);
            if (inputStream != null) {
                return getJsonFromXml(context, inputStream);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Only attributes of the root's direct child elements are read; text and deeper elements are
     * ignored, and a repeated element name replaces the earlier entry. For example <c><a
     * x="1"/><b/></c> gives {"a":{"x":"1"},"b":{}}.
     */
    private static JSONObject getJsonFromXml(Context context, InputStream inputStream) {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(inputStream);
            Element element = document.getDocumentElement();
            NodeList rootNodeList = element.getChildNodes();
            JSONObject jRoot = new JSONObject();
            for (int i = 0; i < rootNodeList.getLength(); i++) {
                // A JSONObject is built for each child node, including text nodes, but only an
                // Element's is put into jRoot.
                JSONObject jChild = new JSONObject();
                if (rootNodeList.item(i) instanceof Element) {
                    Element nodeElement = (Element) rootNodeList.item(i);
                    NamedNodeMap map = nodeElement.getAttributes();
                    int length = map.getLength();
                    for (int n = 0; n < length; n++) {
                        Node attr = map.item(n);
                        jChild.put(attr.getNodeName(), attr.getNodeValue());
                    }
                    jRoot.put(nodeElement.getNodeName(), jChild);
                }
            }
            return jRoot;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The stream is closed on both success and failure, so callers must not reuse or close
            // it.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static JSONObject getJsonFromXml(Context context, String xmlFileName) {
        try {
            // Opens the file from assets; if it is missing, open throws IOException and null is
            // returned.
            InputStream inputStream = context.getResources().getAssets().open(xmlFileName);
            return getJsonFromXml(context, inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
