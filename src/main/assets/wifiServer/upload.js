// Upload page of the phone's web server: /deviceName, then /start, one POST /files per file
// (the Filename part before the file part), and /end.
function get(path, done) {
	var xhr = new XMLHttpRequest();
	xhr.open('GET', path + '?t=' + new Date().getTime());
	xhr.onload = function () { if (done) done(xhr.responseText); };
	xhr.send();
}

window.onload = function () {
	get('/deviceName', function (text) {
		var info = JSON.parse(text);
		if (info.status == 1) document.getElementById('device').textContent = info.model;
	});
};

function sendFiles() {
	var files = document.getElementById('files').files;
	if (files.length == 0) return;
	document.getElementById('send').disabled = true;
	get('/start', function () { sendOne(files, 0); });
}

function sendOne(files, i) {
	if (i == files.length) {
		get('/end');
		document.getElementById('send').disabled = false;
		return;
	}
	var item = document.createElement('li');
	item.textContent = files[i].name + ' ...';
	document.getElementById('status').appendChild(item);
	var form = new FormData();
	form.append('Filename', files[i].name);
	form.append('file', files[i]);
	var xhr = new XMLHttpRequest();
	xhr.open('POST', '/files');
	xhr.onload = function () {
		item.textContent = files[i].name + (xhr.responseText == 'success' ? ' 完成' : ' 失败');
		sendOne(files, i + 1);
	};
	xhr.onerror = xhr.onload;
	xhr.send(form);
}
