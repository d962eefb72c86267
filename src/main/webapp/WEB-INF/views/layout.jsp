<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>aqsa example</title></head>
<body>
	<jsp:include page="${requestScope.header}"/>
	<jsp:include page="${requestScope.menu}"/>
	<jsp:include page="${requestScope.body}"/>
	<jsp:include page="${requestScope.footer}"/>
</body>
</html>
