<h1>aqsa example</h1>
