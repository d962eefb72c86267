<p><a href="page.do?v=home">Home</a> | <a href="page.do?v=about">About</a></p>
