<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h2>Notes</h2>
<ol>
	<c:forEach var="note" items="${notes}"><li><c:out value="${note}"/></li></c:forEach>
</ol>
<form method="post" action="notes.do" enctype="multipart/form-data">
	<input type="text" name="text"> <button type="submit">Add</button>
</form>
