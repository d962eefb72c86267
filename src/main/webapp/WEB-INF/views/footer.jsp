<hr><p>Served by AqsaServlet.</p>
