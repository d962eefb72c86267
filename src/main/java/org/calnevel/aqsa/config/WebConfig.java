/*
 * Loads the mapping XML into lookup tables: controller configs keyed by action path, global views
 * keyed by name, an optional database connection and a global template. The constructor checks the
 * file and its name, creates the tables, then parseMappingXML reads global views, connection and
 * template before walking the actions. Exceptions raised while parsing are caught and printed, so
 * the constructor returns with whatever was filled before the failure. When the file is missing,
 * every getter returns null.
 */
package org.calnevel.aqsa.config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class WebConfig {
	/**
	 * Compared only against the final name component, so the file may sit in any directory.
	 */
	private static final String XML_MAPPING = "aqsa-mapping.xml";
	private Map<String, ControllerConfig> controllers = null;
	private Map<String, String> globalViews = null;
	private DbConnection connection;
	private GlobalTemplate globalTemplate = null;
	private static final String ACTION = "action";
	private static final String VIEW = "view";
	private static final String PATH = "path";
	private static final String CLASS = "class";
	private static final String GLOBAL_VIEWS = "global-views";
	
	private static final String GLOBAL_TEMPLATE = "global-template";
	private static final String LAYOUT = "layout";
	private static final String VIEW_PART = "view-part";

	private static final String NAME = "name";
	private static final String PAGE = "page";
	private static final String CONNECTION = "connection";
	private static final String DRIVER_CLASS = "driverClass";
	private static final String URL = "url";
	private static final String USERNAME = "username";
	private static final String PASSWORD = "password";

	public WebConfig(String mappingFile) {
		File xmlMapping = new File(mappingFile);
		// Only an existing regular file is parsed; otherwise a message is printed and every field
		// stays null.
		if (xmlMapping.isFile() && xmlMapping.exists()) {
			String xmlFileName = xmlMapping.getName();
			if (!xmlFileName.equals(XML_MAPPING)) {
				throw new UnsupportedOperationException(String.format("mapping xml file name should be %s.", XML_MAPPING));
			}
			// These must exist before parseMappingXML runs, since readGlobalViews,
			// configureTemplate and addControllerConfig write into them.
			controllers = new HashMap<String, ControllerConfig>();
			globalViews = new HashMap<String, String>();
			globalTemplate = new GlobalTemplate();
			parseMappingXML(xmlMapping);
		}else {
			System.err.println(new StringBuilder("Not a Mapping file or not exist..").append(xmlMapping.getPath()).toString()) ;
		}
	}

	private void parseMappingXML(File xmlFile) {
		DocumentBuilderFactory dbf = null;
		DocumentBuilder db = null;
		try{
			dbf = DocumentBuilderFactory.newInstance();
			// keep the parser from resolving external entities and DTDs
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			db = dbf.newDocumentBuilder();
			Document doc = db.parse(xmlFile);
			Element root = doc.getDocumentElement();
			// getElementsByTagName searches all descendants, so action elements at any depth are
			// found, in document order.
			NodeList actionList = root.getElementsByTagName(ACTION);
			// These run before the action check, so they are filled even when the file has no
			// action and the exception below is thrown.
			readGlobalViews(root);
			setDbConnection(root);
			configureTemplate(root);
			if (actionList !=null && actionList.getLength()>0) {
				for (int i=0;  i<actionList.getLength(); i++)
				{
					ControllerConfig config = new ControllerConfig();

					Node node = actionList.item(i);
					// Both attributes are required; a missing one makes getNodeArributeValue throw
					// NullPointerException, which the catch below prints, ending the parse.
					String actionUrl = getNodeArributeValue(node, PATH);
					String ctrClassName = getNodeArributeValue(node, CLASS);
					config.setAction(actionUrl);
					config.setControllerClass(ctrClassName);
					Map<String, String> viewConfMap = new HashMap<String, String>();
					if (node.getNodeType() == Node.ELEMENT_NODE)
					{
						Element views = (Element) node;
						NodeList viewList = views.getElementsByTagName(VIEW);
						for(int j=0; j<viewList.getLength(); j++){
							
							Node singleView = viewList.item(j);
							String viewName = getNodeArributeValue(singleView, NAME);
							String pageName = getNodeArributeValue(singleView, PAGE);
							// A repeated view name within one action overwrites the earlier page,
							// whereas global views and actions reject duplicates.
							viewConfMap.put(viewName, pageName);
						}
						config.setViewConfigs(viewConfMap);
					}
					// A duplicate path throws inside the loop, so every later action is skipped.
					addControllerConfig(actionUrl, config);
				}
			}
			else 
			{
				throw new UnsupportedOperationException("action tag is Mandatory. Mapping xml file should contain atleast one action tag.");
			}
		}
		catch(Exception e){
			// Any failure stops parsing at that point; entries already added stay in the maps.
			e.printStackTrace();
		}
	}

	private void readGlobalViews(Element element) {
		NodeList globalViews = element.getElementsByTagName(GLOBAL_VIEWS);
		// Only exactly one global-views element is read; zero or several are skipped silently.
		if (globalViews!=null && globalViews.getLength()==1) {
			Node gViews = globalViews.item(0);
			if (gViews.getNodeType() == Node.ELEMENT_NODE)
			{
				Element views = (Element) gViews;
				NodeList viewList = views.getElementsByTagName(VIEW);
				for(int j=0; j<viewList.getLength(); j++){
					
					Node singleView = viewList.item(j);
					String viewName = getNodeArributeValue(singleView, NAME);
					String pageName = getNodeArributeValue(singleView, PAGE);
					// A duplicate name throws, which parseMappingXML catches and prints.
					if (!this.globalViews.containsKey(viewName))
					{
						this.globalViews.put(viewName, pageName);
					}else {
						throw new UnsupportedOperationException(String.format("Duplicate Glabalview name %s exists.", viewName));
					}
					
				}
			}
		}
	}

	private void configureTemplate(Element element) {
		NodeList gTemp = element.getElementsByTagName(GLOBAL_TEMPLATE);
		// As with global views, the template is read only when exactly one global-template element
		// exists.
		if (gTemp != null && gTemp.getLength() ==1) {
			Node gTempNode = gTemp.item(0);
			if (gTempNode.getNodeType() == Node.ELEMENT_NODE) {
				Element gTempElement = (Element) gTempNode;
				NodeList mainTemp = gTempElement.getElementsByTagName(LAYOUT);
				// Rejects more than one layout element; with none, item(0) is null and the next
				// line throws NullPointerException, caught by parseMappingXML.
				if (mainTemp == null || mainTemp.getLength()>1) {
					throw new UnsupportedOperationException("template-main can't be undefined or null.");
				}else 
				{
					// The layout value is the text of its first child, so <layout>a</layout> gives
					// "a"; an empty layout element has no child and throws.
					Node mainTmp = mainTemp.item(0).getChildNodes().item(0);
					String mainTemplate = mainTmp.getNodeValue();
					this.globalTemplate.setTemplateMain(mainTemplate);
					NodeList viewParts = gTempElement.getElementsByTagName(VIEW_PART);

					// At most four view-part elements are accepted; zero yields an empty map, and
					// a repeated name keeps the last page.
					if (viewParts == null ||viewParts.getLength()>4) {
						throw new UnsupportedOperationException(String.format("view-part is undefined, or length is greater then 4."));
					}
					else {
						Map<String, String> viewMap = new HashMap<String, String>();
						for (int i = 0; i<viewParts.getLength(); i++) {
							Node view = viewParts.item(i);
							String name = getNodeArributeValue(view, NAME);
							String page = getNodeArributeValue(view, PAGE);
							viewMap.put(name, page);
						}

						this.globalTemplate.setViewPart(viewMap);
					}
				}
			}
		}
	}

	private void addControllerConfig(String actionUrl, ControllerConfig controllerConf) {
		// Keys are the raw path attribute values compared exactly, so "/a" and "/a/" count as
		// different actions.
		if (!controllers.containsKey(actionUrl)) {
			controllers.put(actionUrl, controllerConf);
		}else {
			throw new UnsupportedOperationException(String.format("Action %s is already exist. Two controller can't map to one action.",actionUrl));
		}

	}

	private void setDbConnection(Element element) {

		NodeList connection = element.getElementsByTagName(CONNECTION);
		// Only exactly one connection element is read; otherwise getDbConnection returns null.
		if (connection !=null && connection.getLength()==1)
		{
			this.connection = new DbConnection();
			
			Node node = connection.item(0);
			// All five attributes are required; a missing one throws after the DbConnection is
			// already assigned, leaving it partly filled.
			this.connection.setName(getNodeArributeValue(node, NAME));
			this.connection.setDriverClass(getNodeArributeValue(node, DRIVER_CLASS));
			this.connection.setUrl(getNodeArributeValue(node, URL));
			this.connection.setUsername(getNodeArributeValue(node, USERNAME));
			this.connection.setPassword(getNodeArributeValue(node, PASSWORD));
		}
	}

	private String getNodeArributeValue(Node node, String attrib){

		NamedNodeMap map = node.getAttributes();
		// getNamedItem returns null for an absent attribute, so this throws NullPointerException
		// rather than returning null.
		return map.getNamedItem(attrib).getNodeValue();
	}
	
	/**
	 * The getters return the internal maps and objects themselves, so changes made by callers show
	 * up in this config.
	 */
	public Map<String, ControllerConfig> getControllers() {
		return controllers;
	}
	
	public Map<String, String> getGlobalViews() {
		return globalViews;
	}
	
	public DbConnection getDbConnection(){
		return this.connection;
	}
	
	public GlobalTemplate getGlobalTemplate() {
		return this.globalTemplate;
	}
}
