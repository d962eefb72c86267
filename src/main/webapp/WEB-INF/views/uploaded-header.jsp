<h1>aqsa example: file uploaded</h1>
