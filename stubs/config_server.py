#!/usr/bin/env python3
"""Stand-in for the app's config server, for trying the app on this machine: GET /config (the
api_url setting) answers with the address of /page, a small page with a file input, served here too.
Run: python3 stubs/config_server.py"""
from http.server import BaseHTTPRequestHandler, HTTPServer

PAGE = b"""<!DOCTYPE html>
<html><body><h1>Upload</h1><form><input type="file" name="file"></form></body></html>
"""


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path == "/config":
            self.answer(b"http://%s/page" % self.headers["Host"].encode(), "text/plain")
        elif self.path == "/page":
            self.answer(PAGE, "text/html")
        else:
            self.send_error(404)

    def answer(self, body, content_type):
        self.send_response(200)
        self.send_header("Content-Type", content_type + "; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


HTTPServer(("localhost", 8765), Handler).serve_forever()
