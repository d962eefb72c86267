<h2>Upload</h2>
<form method="post" action="upload.do" enctype="multipart/form-data">
	<input type="file" name="file"> <button type="submit">Upload</button>
</form>
<p>Allowed: .txt, .png, .jpg</p>
