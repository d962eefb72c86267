<h2>Home</h2>
<p>This page is the view <code>home</code>, shown by ParamController for <code>page.do?v=home</code>.</p>
