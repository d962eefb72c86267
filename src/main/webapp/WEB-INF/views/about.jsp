<h2>About</h2>
<p>aqsa maps actions to controllers in <code>WEB-INF/aqsa-mapping.xml</code> and renders their views in a layout.</p>
