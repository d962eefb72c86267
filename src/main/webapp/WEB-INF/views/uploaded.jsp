<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h2>Uploaded</h2>
<p>Stored as <c:out value="${file}"/>.</p>
<p><a href="upload.do">Upload another</a></p>
