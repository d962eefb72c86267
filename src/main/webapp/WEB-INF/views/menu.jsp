<p><a href="page.do?v=home">Home</a> | <a href="page.do?v=about">About</a> | <a href="notes.do">Notes</a> | <a href="upload.do">Upload</a></p>
